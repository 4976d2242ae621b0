/*
 * Lays children out in rows from left to right, starting a new row when the next child's width
 * plus margins would pass the content width, and can cap the number of rows. onMeasure and
 * onLayout walk the visible children with the same wrapping rule. Measuring adds up row heights
 * and keeps the widest row. Layout places each child at its margin-offset position and collapses
 * children past the row cap to an empty rect. The LayoutParams overrides make every child carry
 * MarginLayoutParams, which both passes cast to.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行，子控件的margin保留
 */
public class FlowLayout extends ViewGroup {
    //最多显示的行数，0为不限制
    private int mIntMaxRows = 0;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmIntMaxRows(int mIntMaxRows) {
        this.mIntMaxRows = mIntMaxRows;
        // The row cap changes both size and placement, so a fresh measure and layout is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An unbounded width never wraps, so every child stays on the first row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // No width or height is counted as used, so each child is measured as if it had the
            // whole content area to itself.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check keeps a child wider than maxLineWidth on its own row instead
            // of leaving an empty one. For example, with maxLineWidth 300 and children of 120, 120
            // and 120, the third makes 360 > 300 and starts row two.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                //换行
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
                rows++;
                // With a cap of 2, the second wrap adds row two's height, resets lineHeight to 0
                // and breaks. The lines after the loop then add nothing, so exactly two rows are
                // measured.
                if (mIntMaxRows > 0 && rows >= mIntMaxRows) {
                    break;
                }
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, which never reached a wrap.
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY takes the parent's size. Otherwise the size is the content plus padding, clipped
        // to the limit under AT_MOST; the same applies to height.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping here follows the final bounds, not the spec that onMeasure saw.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineWidth = 0;
        int lineHeight = 0;
        int rows = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Once full, no further wraps are counted and every remaining visible child is hidden.
            if (!full && lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                rows++;
                if (mIntMaxRows > 0 && rows >= mIntMaxRows) {
                    // Matches onMeasure: with a cap of 2, the second wrap sets full, so the child
                    // that would open row three and all children after it get 0,0,0,0.
                    full = true;
                }
                top += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            if (full) {
                //超出最大行数的不显示
                child.layout(0, 0, 0, 0);
                continue;
            }
            // The left margin offsets this child. The row width then advances by both margins, so
            // the next child starts after this one's right margin.
            int childLeft = left + lineWidth + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only MarginLayoutParams pass, so addView converts any other params through
        // generateLayoutParams before the casts in measure and layout.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the layout_margin attributes from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Plain LayoutParams keep their width and height and get zero margins.
        return new MarginLayoutParams(p);
    }
}
