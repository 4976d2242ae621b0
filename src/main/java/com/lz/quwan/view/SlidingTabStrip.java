/*
 * Horizontal LinearLayout that holds the tab views and draws three things over its background: an
 * indicator bar under the selected tab, a full-width bottom border, and vertical dividers between
 * neighbouring tabs. SlidingTabLayout pushes the page position and swipe fraction through
 * onViewPagerPageChanged, and each setter calls invalidate so the next draw uses the new values.
 * The border is drawn after the indicator, so it covers the indicator where they overlap.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * SlidingTabLayout里放标签的横向布局，画选中指示条、底边线和分隔线
 */
public class SlidingTabStrip extends LinearLayout {
    private int mIntBottomBorderHeight;
    private final Paint mPaintBottomBorder;

    private int mIntSelectedIndicatorHeight;
    private final Paint mPaintSelectedIndicator;

    private float mFloatDividerHeightScale = 0.5f;
    private final Paint mPaintDivider;

    /**
     * Index of the tab the indicator starts from; mFloatSelectionOffset, from 0 up to but not
     * including 1, is how far the indicator has moved toward the next tab.
     */
    private int mIntSelectedPosition;
    private float mFloatSelectionOffset;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default when it has no background; this turns drawing on.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;

        // Defaults in pixels: a 2dp border, a 3dp indicator and a 1dp divider stroke, each
        // truncated to an int.
        mIntBottomBorderHeight = (int) (2 * density);
        mPaintBottomBorder = new Paint();
        mPaintBottomBorder.setColor(Color.parseColor("#26000000"));

        mIntSelectedIndicatorHeight = (int) (3 * density);
        mPaintSelectedIndicator = new Paint();
        mPaintSelectedIndicator.setColor(Color.parseColor("#f9db58"));

        mPaintDivider = new Paint();
        mPaintDivider.setColor(Color.parseColor("#20000000"));
        mPaintDivider.setStrokeWidth((int) density);
    }

    void setSelectedIndicatorHeight(int height) {
        mIntSelectedIndicatorHeight = height;
        invalidate();
    }

    void setBottomBorder(int color, int height) {
        mPaintBottomBorder.setColor(color);
        mIntBottomBorderHeight = height;
        invalidate();
    }

    void setDividerHeightScale(float scale, int thickness) {
        mFloatDividerHeightScale = scale;
        mPaintDivider.setStrokeWidth(thickness);
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        mIntSelectedPosition = position;
        mFloatSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        //选中指示条，滑动时在两个标签间过渡
        if (childCount > 0 && mIntSelectedPosition < childCount && mIntSelectedIndicatorHeight > 0) {
            View selectedTitle = getChildAt(mIntSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // The indicator blends only when it is moving past a tab that has a right neighbour;
            // on the last tab it stays under that tab.
            if (mFloatSelectionOffset > 0f && mIntSelectedPosition < childCount - 1) {
                View nextTitle = getChildAt(mIntSelectedPosition + 1);
                // Linear blend of the two tabs' edges; for example, offset 0.25 from left 0 toward
                // a next left of 200 gives 50.
                left = (int) (mFloatSelectionOffset * nextTitle.getLeft() + (1.0f - mFloatSelectionOffset) * left);
                right = (int) (mFloatSelectionOffset * nextTitle.getRight() + (1.0f - mFloatSelectionOffset) * right);
            }
            // The bar sits flush with the bottom edge and is mIntSelectedIndicatorHeight pixels
            // tall.
            canvas.drawRect(left, height - mIntSelectedIndicatorHeight, right, height, mPaintSelectedIndicator);
        }

        if (mIntBottomBorderHeight > 0) {
            canvas.drawRect(0, height - mIntBottomBorderHeight, getWidth(), height, mPaintBottomBorder);
        }

        // A zero scale or a zero stroke width turns the dividers off.
        if (mFloatDividerHeightScale > 0 && mPaintDivider.getStrokeWidth() > 0) {
            // The scale is clamped to 0–1 of the strip's height; for example, 0.5 of 48 px gives
            // 24 px starting at top 12, so the dividers are vertically centred.
            int dividerHeightPx = (int) (Math.min(Math.max(0f, mFloatDividerHeightScale), 1f) * height);
            int top = (height - dividerHeightPx) / 2;
            // Draws one divider at the right edge of each tab except the last, so n tabs get n - 1
            // lines.
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                canvas.drawLine(child.getRight(), top, child.getRight(), top + dividerHeightPx, mPaintDivider);
            }
        }
    }
}
