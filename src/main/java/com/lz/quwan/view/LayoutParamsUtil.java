/*
 * Builds new FrameLayout or LinearLayout params with the given width, height and optional margins
 * and installs them on a view, replacing the params it had before; the caller picks the method
 * that matches the view's parent layout.
 */
package com.lz.quwan.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 代码里设置控件宽高和外边距
 */
public class LayoutParamsUtil {

    /**
     * @param margins 左、上、右、下外边距，可为null
     */
    public static void setFrameLayoutParams(View view, int width, int height, int[] margins) {
        // A null view is ignored, so callers need no null check.
        if (view == null) return;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Margins are used only when the array has at least four entries, in left, top, right,
        // bottom order; a shorter array leaves every margin at zero, and entries past the fourth
        // are ignored.
        if (margins != null && margins.length >= 4) {
            layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * @param margins 左、上、右、下外边距，可为null
     */
    public static void setLinearLayoutParams(View view, int width, int height, int[] margins) {
        if (view == null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        if (margins != null && margins.length >= 4) {
            layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        view.setLayoutParams(layoutParams);
    }
}
