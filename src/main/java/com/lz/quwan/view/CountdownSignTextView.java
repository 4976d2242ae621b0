/*
 * Counts down once per second on the main thread by reposting mRunnableTick. Each step redraws the
 * text through the overridable formatTime and fires IOnTimeFinished when the count reaches zero.
 * init sets the count and an elapsed-realtime deadline. Detaching stops the ticks, and reattaching
 * recomputes the remaining seconds from that deadline. reset stops the ticks and zeroes the count,
 * so a later attach does not restart it.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 签到倒计时：每秒显示剩余时间（时:分:秒），结束时回调
 */
public class CountdownSignTextView extends TextView {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mIntSeconds;
    private long mLongEndTime;
    private IOnTimeFinished iOnTimeFinished;

    /**
     * Each tick lowers the count by one and shows it. At zero or below it calls the listener once
     * and stops rescheduling.
     */
    private Runnable mRunnableTick = new Runnable() {
        @Override
        public void run() {
            mIntSeconds--;
            showTime();
            if (mIntSeconds <= 0) {
                if (iOnTimeFinished != null) {
                    iOnTimeFinished.onTimeFinish();
                }
                return;
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public CountdownSignTextView(Context context) {
        super(context);
    }

    public CountdownSignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownSignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setiOnTimeFinished(IOnTimeFinished iOnTimeFinished) {
        this.iOnTimeFinished = iOnTimeFinished;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a countdown still running, because finishing or reset leaves the count at 0
        // or below. The remaining time rounds up with a floor of 1: 2500 ms left gives (2500 +
        // 999) / 1000 = 3, and a passed deadline gives 1, so the next tick fires onTimeFinish.
        if (mIntSeconds > 0) {
            // The time spent detached, e.g. scrolled off in a list header, still counts.
            mIntSeconds = (int) Math.max(1, (mLongEndTime - SystemClock.elapsedRealtime() + 999) / 1000);
            showTime();
            // Removing first keeps any earlier queued tick from running alongside the new one.
            mHandler.removeCallbacks(mRunnableTick);
            mHandler.postDelayed(mRunnableTick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The deadline is kept while detached, so onAttachedToWindow can resume from it.
        mHandler.removeCallbacks(mRunnableTick);
        super.onDetachedFromWindow();
    }

    /**
     * 开始倒计时
     *
     * @param seconds 秒数
     */
    public void init(int seconds) {
        mHandler.removeCallbacks(mRunnableTick);
        mIntSeconds = seconds;
        // 1000L makes this long arithmetic. elapsedRealtime is unaffected by changes to the wall
        // clock.
        mLongEndTime = SystemClock.elapsedRealtime() + seconds * 1000L;
        showTime();
        // Zero or negative seconds still schedule one tick. That tick drops the count below zero
        // and fires onTimeFinish a second later.
        mHandler.postDelayed(mRunnableTick, 1000);
    }

    /**
     * 停止倒计时
     */
    public void reset() {
        mHandler.removeCallbacks(mRunnableTick);
        mIntSeconds = 0;
    }

    private void showTime() {
        // Clamped so that a count below zero displays as zero.
        setText(formatTime(mIntSeconds > 0 ? mIntSeconds : 0));
    }

    protected String formatTime(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public interface IOnTimeFinished {
        void onTimeFinish();
    }
}
