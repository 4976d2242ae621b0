/*
 * Horizontal RecyclerView that scrolls its content left at a steady pace by posting a runnable
 * that moves the content a few pixels and then reposts itself every 20 ms. start and stop set a
 * running flag and add or remove that callback. Attaching to a window restarts scrolling if the
 * flag is set, and detaching removes the callback but leaves the flag alone.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 跑马灯：横向RecyclerView匀速向左滚动（适配器条目数需足够大以循环）
 */
public class MarqueeView extends RecyclerView {
    /**
     * Delay in milliseconds between scroll steps, which gives about 50 steps per second.
     */
    private static final int SCROLL_DELAY = 20;
    private boolean mBooleanRunning;
    private int mIntSpeed;

    private Runnable mRunnableScroll = new Runnable() {
        @Override
        public void run() {
            scrollBy(mIntSpeed, 0);
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pixels per step equal the screen density truncated to an int, with a minimum of 1; for
        // example, density 2.75 gives 2 px every 20 ms, about 100 px per second.
        mIntSpeed = Math.max(1, (int) getResources().getDisplayMetrics().density);
    }

    public void start() {
        mBooleanRunning = true;
        // Removing the callback first stops repeated start calls from stacking several loops,
        // which would make the scrolling faster.
        removeCallbacks(mRunnableScroll);
        postDelayed(mRunnableScroll, SCROLL_DELAY);
    }

    public void stop() {
        mBooleanRunning = false;
        removeCallbacks(mRunnableScroll);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBooleanRunning) {
            removeCallbacks(mRunnableScroll);
            postDelayed(mRunnableScroll, SCROLL_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the callback is removed here; mBooleanRunning stays set, so attaching the view
        // again resumes scrolling.
        removeCallbacks(mRunnableScroll);
        super.onDetachedFromWindow();
    }
}
