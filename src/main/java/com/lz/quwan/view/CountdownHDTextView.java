/*
 * Countdown text that prefixes a day count when at least a full day remains, and formats the
 * remainder with the parent's hours:minutes:seconds layout.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 活动倒计时：同签到倒计时，超过一天时带天数
 */
public class CountdownHDTextView extends CountdownSignTextView {

    public CountdownHDTextView(Context context) {
        super(context);
    }

    public CountdownHDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownHDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String formatTime(int seconds) {
        int days = seconds / 86400;
        // For example, 90061 seconds is 1 day plus 3661 seconds and shows "1天01:01:01". Under
        // 86400 seconds, no prefix is added.
        String time = super.formatTime(seconds % 86400);
        return days > 0 ? days + "天" + time : time;
    }
}
