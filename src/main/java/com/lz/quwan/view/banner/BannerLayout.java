/*
 * Runs a horizontal, page-at-a-time carousel of adapter items and draws a row of dots over it for
 * the current page. A snapping horizontal RecyclerView holds the pages. One self-reposting
 * runnable turns to the next page every interval. An idle-scroll listener syncs the index after
 * manual swipes. The page count, current index and the single pending runnable are shared by the
 * auto-play loop, the scroll listener and dispatchDraw. Setters, window attach and finger-up all
 * go through restartPlay, which keeps at most one turn pending.
 */
package com.lz.quwan.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 轮播图：横向一页一张，自动翻页，底部圆点指示当前页。图片与点击由传入的适配器负责
 */
public class BannerLayout extends FrameLayout {
    /**
     * Milliseconds between automatic page turns, and also the first delay after each restartPlay.
     */
    private static final int PLAY_INTERVAL = 4000;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * Page count used by dots and auto-play; it comes from the caller, not from the adapter's item
     * count.
     */
    private int mIntBannerCount;
    /**
     * Index of the highlighted dot, written both by the auto-play runnable and by the idle-scroll
     * listener.
     */
    private int mIntCurrentIndex;
    private boolean mBooleanShowIndicator = true;
    private boolean mBooleanAutoPlaying = true;

    private Paint mPaintIndicator;
    private int mIntIndicatorRadius;
    private int mIntIndicatorSpace;
    private int mIntIndicatorMarginBottom;

    /**
     * Each run reposts itself, so one removeCallbacks stops the whole cycle.
     */
    private Runnable mRunnablePlay = new Runnable() {
        @Override
        public void run() {
            // With zero or one page, returning without reposting ends the loop until restartPlay
            // posts it again.
            if (mIntBannerCount <= 1) {
                return;
            }
            // Example: count 3 and current 2 gives (2 + 1) % 3 = 0, the wrap case.
            int next = (mIntCurrentIndex + 1) % mIntBannerCount;
            // On wrap it jumps straight to the first page instead of smooth-scrolling back across
            // every page.
            if (next == 0) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.smoothScrollToPosition(next);
            }
            // The dot moves as the scroll starts; when the scroll goes idle the listener sets the
            // same index again, which changes nothing.
            setCurrentIndex(next);
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dot sizes are in dp turned into pixels; at density 2 that is radius 6, gap 12 and bottom
        // margin 16.
        float density = getResources().getDisplayMetrics().density;
        mIntIndicatorRadius = (int) (3 * density);
        mIntIndicatorSpace = (int) (6 * density);
        mIntIndicatorMarginBottom = (int) (8 * density);
        mPaintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Makes a fling or drag settle on exactly one page.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After snapping, the fully visible item is the shown page; -1 (nothing fully
                    // visible) is skipped.
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0) {
                        setCurrentIndex(position);
                    }
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public RecyclerView.Adapter getAdatper() {
        return mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter, int bannerCount) {
        mAdapter = adapter;
        mIntBannerCount = bannerCount;
        // The index resets to 0 without scrolling, since a newly set adapter starts at position 0.
        mIntCurrentIndex = 0;
        mRecyclerView.setAdapter(adapter);
        invalidate();
        restartPlay();
    }

    /**
     * Keeps the index in range when the count shrinks: index 4 with a new count of 3 goes back to
     * page 0 and scrolls there.
     */
    public void setBannerCount(int bannerCount) {
        mIntBannerCount = bannerCount;
        if (mIntCurrentIndex >= bannerCount) {
            mIntCurrentIndex = 0;
            mRecyclerView.scrollToPosition(0);
        }
        invalidate();
        restartPlay();
    }

    public void setShowIndicator(boolean showIndicator) {
        mBooleanShowIndicator = showIndicator;
        invalidate();
    }

    public void setAutoPlaying(boolean autoPlaying) {
        mBooleanAutoPlaying = autoPlaying;
        restartPlay();
    }

    /**
     * Only redraws on a real change, so the listener's repeat confirmation costs nothing.
     */
    private void setCurrentIndex(int index) {
        if (mIntCurrentIndex != index) {
            mIntCurrentIndex = index;
            invalidate();
        }
    }

    private void restartPlay() {
        // Removing first means repeated calls never leave two turns pending.
        removeCallbacks(mRunnablePlay);
        if (mBooleanAutoPlaying && mIntBannerCount > 1) {
            postDelayed(mRunnablePlay, PLAY_INTERVAL);
        }
    }

    /**
     * On finger down the pending turn is dropped so the page can't move under the finger. Up or
     * cancel restarts a full interval. Events still go to super so the list can be swiped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //手指按住时暂停轮播
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mRunnablePlay);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restartPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending turn on detach stops the runnable from reposting while off screen.
        removeCallbacks(mRunnablePlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Dots are drawn after the children so they sit on top of the pages.
        super.dispatchDraw(canvas);
        if (!mBooleanShowIndicator || mIntBannerCount <= 1) {
            return;
        }
        // Example: 3 pages, radius 6, gap 12 gives 3 * 12 + 2 * 12 = 60 px; the first centre is at
        // (width - 60) / 2 + 6.
        int totalWidth = mIntBannerCount * mIntIndicatorRadius * 2 + (mIntBannerCount - 1) * mIntIndicatorSpace;
        float cx = (getWidth() - totalWidth) / 2f + mIntIndicatorRadius;
        float cy = getHeight() - mIntIndicatorMarginBottom - mIntIndicatorRadius;
        for (int i = 0; i < mIntBannerCount; i++) {
            // The current page's dot is solid white; the others are translucent white.
            mPaintIndicator.setColor(i == mIntCurrentIndex ? Color.WHITE : Color.parseColor("#80ffffff"));
            canvas.drawCircle(cx, cy, mIntIndicatorRadius, mPaintIndicator);
            cx += mIntIndicatorRadius * 2 + mIntIndicatorSpace;
        }
    }
}
