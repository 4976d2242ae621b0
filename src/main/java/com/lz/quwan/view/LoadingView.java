/*
 * Modal loading dialog built entirely in code: a vertical, centred box with a rounded background
 * holds a spinner above one line of text, and setText replaces that text. The theme passed in
 * styles the window, and touching outside the box does not close it.
 */
package com.lz.quwan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lz.quwan.utils.app.ScreenUtils;

/**
 * 加载中弹窗：转圈加一行文字
 */
public class LoadingView extends Dialog {
    private TextView mTextContent;

    public LoadingView(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout linearRoot = new LinearLayout(context);
        linearRoot.setOrientation(LinearLayout.VERTICAL);
        linearRoot.setGravity(Gravity.CENTER);
        // Every size goes through dp2px so the box keeps the same proportions on any screen
        // density: 20dp padding, 120dp minimum width and 8dp corners.
        int padding = ScreenUtils.dp2px(context, 20);
        linearRoot.setPadding(padding, padding, padding, padding);
        linearRoot.setMinimumWidth(ScreenUtils.dp2px(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#cc000000"));
        background.setCornerRadius(ScreenUtils.dp2px(context, 8));
        linearRoot.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        // The spinner is fixed at 40dp square instead of the ProgressBar default size.
        linearRoot.addView(progressBar, new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 40), ScreenUtils.dp2px(context, 40)));

        mTextContent = new TextView(context);
        mTextContent.setTextColor(Color.WHITE);
        mTextContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTextContent.setText("加载中...");
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 10dp gap between the spinner and the text.
        textParams.topMargin = ScreenUtils.dp2px(context, 10);
        linearRoot.addView(mTextContent, textParams);

        setContentView(linearRoot);
        // Only outside touches are blocked; back-key cancelling keeps the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Works before or after show(), because the text view is created in the constructor.
     */
    public void setText(String text) {
        mTextContent.setText(text);
    }
}
