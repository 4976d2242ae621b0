/*
 * Counts down a verification-code button: each tick disables the TextView and shows the remaining
 * seconds in grey, and on finish it restores a label chosen by the code type and notifies the
 * optional listener. The timer does not run until the caller calls start() inherited from
 * CountDownTimer.
 */
package com.lz.quwan.utils.app;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 验证码倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {

    public interface IOnTimeFinish {
        void onTimeFinisk();
    }

    private TextView mTextView;
    private String mStringType;
    private IOnTimeFinish mIOnTimeFinish;

    /**
     * @param type 验证码类型，"1"或空为短信，其他为语音
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, String type, IOnTimeFinish iOnTimeFinish) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mStringType = type;
        mIOnTimeFinish = iOnTimeFinish;
    }

    /**
     * Changing the type before the countdown ends changes which label onFinish shows.
     */
    public void setmStringType(String mStringType) {
        this.mStringType = mStringType;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setTextColor(Color.parseColor("#999999"));
        // Integer division truncates, so 59999 ms left displays 59 and the last tick can show 0.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // An empty or "1" type restores the SMS label; any other value restores the voice label.
        if (TextUtils.isEmpty(mStringType) || "1".equals(mStringType)) {
            mTextView.setText("获取验证码");
        } else {
            mTextView.setText("语音验证码");
        }
        if (mIOnTimeFinish != null) {
            mIOnTimeFinish.onTimeFinisk();
        }
    }
}
