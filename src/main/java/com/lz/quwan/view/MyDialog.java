/*
 * Dialog that shows a view supplied by the caller, filling the whole window over a transparent
 * background, so the view draws any dimming or panel itself. The view is set in onCreate, so it
 * appears the first time show() is called.
 */
package com.lz.quwan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 以传入的View为内容的全屏弹窗
 */
public class MyDialog extends Dialog {
    private View mView;

    public MyDialog(Context context, int themeResId, View view) {
        super(context, themeResId);
        this.mView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        Window window = getWindow();
        // Window styling is applied only when a window exists; the MATCH_PARENT size overrides the
        // width the theme gives the dialog.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
