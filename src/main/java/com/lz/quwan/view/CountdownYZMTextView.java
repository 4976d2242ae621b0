/*
 * Verification-code countdown that keeps the parent's ticking and only changes the label to a
 * retry text with the raw seconds. For example, 60 shows "重新获取(60s)".
 */
package com.lz.quwan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 验证码倒计时：同签到倒计时，显示剩余秒数，是否恢复可点击由调用者决定
 */
public class CountdownYZMTextView extends CountdownSignTextView {

    public CountdownYZMTextView(Context context) {
        super(context);
    }

    public CountdownYZMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownYZMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(long seconds) {
        // Narrows to int before starting the parent countdown.
        init((int) seconds);
    }

    @Override
    protected String formatTime(int seconds) {
        return "重新获取(" + seconds + "s)";
    }
}
