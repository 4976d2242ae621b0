/*
 * A RecyclerView that freezes an attached NoScrollViewPager while a finger is on it. It calls
 * setNoScroll(true) on ACTION_DOWN and setNoScroll(false) on ACTION_UP or ACTION_CANCEL, then
 * passes the event on unchanged. Until setViewPager is called, nothing is locked.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在NoScrollViewPager里的横向RecyclerView，手指按住时ViewPager不滑动
 */
public class BetterRecyclerView extends RecyclerView {
    private NoScrollViewPager mViewPager;

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewPager(NoScrollViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mViewPager != null) {
            // Done in dispatchTouchEvent, so the pager is toggled even when a child consumes the
            // gesture. CANCEL also unlocks, otherwise an intercepted gesture would leave the pager
            // frozen.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mViewPager.setNoScroll(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mViewPager.setNoScroll(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
