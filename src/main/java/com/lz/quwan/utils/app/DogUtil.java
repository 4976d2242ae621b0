/*
 * Runs a one-shot timeout on the main thread: the constructor posts a delayed runnable, and if it
 * fires it sets the timeout flag and calls the listener. cancelDog removes the pending runnable
 * but leaves the flag false, while setTimeOutState sets the flag and removes the runnable, so
 * checkTimeout reports true without the listener being called.
 */
package com.lz.quwan.utils.app;

import android.os.Handler;
import android.os.Looper;

/**
 * 超时看门狗：创建后开始计时，到时在主线程回调一次
 */
public class DogUtil {

    public interface IOnTimeout {
        void onTimeOut();
    }

    /**
     * Bound to the main looper, so the timeout callback always runs on the UI thread, whichever
     * thread built the object.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mBooleanTimeout = false;
    private IOnTimeout mIOnTimeout;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag guard keeps the listener from firing after setTimeOutState, or a second
            // time.
            if (mBooleanTimeout) {
                return;
            }
            mBooleanTimeout = true;
            if (mIOnTimeout != null) {
                mIOnTimeout.onTimeOut();
            }
        }
    };

    public DogUtil(long timeout, IOnTimeout iOnTimeout) {
        mIOnTimeout = iOnTimeout;
        // Timing starts here; there is no separate start call.
        mHandler.postDelayed(mRunnable, timeout);
    }

    /**
     * 是否已经超时
     */
    public boolean checkTimeout() {
        return mBooleanTimeout;
    }

    /**
     * 取消计时
     */
    public void cancelDog() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * 标记为已超时，不再回调
     */
    public void setTimeOutState() {
        mBooleanTimeout = true;
        mHandler.removeCallbacks(mRunnable);
    }
}
