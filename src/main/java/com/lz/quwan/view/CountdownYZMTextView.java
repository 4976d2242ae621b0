package com.lz.quwan.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 验证码倒计时：每秒显示剩余秒数，结束时回调，是否恢复可点击由调用者决定
 */
public class CountdownYZMTextView extends TextView {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLongSeconds;
    private IOnTimeFinished iOnTimeFinished;

    private Runnable mRunnableTick = new Runnable() {
        @Override
        public void run() {
            mLongSeconds--;
            if (mLongSeconds <= 0) {
                if (iOnTimeFinished != null) {
                    iOnTimeFinished.onTimeFinish();
                }
                return;
            }
            showTime();
            mHandler.postDelayed(this, 1000);
        }
    };

    public CountdownYZMTextView(Context context) {
        super(context);
    }

    public CountdownYZMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownYZMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setiOnTimeFinished(IOnTimeFinished iOnTimeFinished) {
        this.iOnTimeFinished = iOnTimeFinished;
    }

    /**
     * 开始倒计时
     *
     * @param seconds 秒数
     */
    public void init(long seconds) {
        mHandler.removeCallbacks(mRunnableTick);
        mLongSeconds = seconds;
        showTime();
        mHandler.postDelayed(mRunnableTick, 1000);
    }

    /**
     * 停止倒计时
     */
    public void reset() {
        mHandler.removeCallbacks(mRunnableTick);
        mLongSeconds = 0;
    }

    private void showTime() {
        setText("重新获取(" + mLongSeconds + "s)");
    }

    public interface IOnTimeFinished {
        void onTimeFinish();
    }
}
