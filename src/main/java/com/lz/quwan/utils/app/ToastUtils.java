/*
 * Shows short toasts from any thread, posting to the main looper when called off it, and uses the
 * application context so the toast holds no activity.
 */
package com.lz.quwan.utils.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

    /**
     * A main-looper handler, so posted toasts are shown on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(final Context context, final String msg) {
        // A null context or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 不传context，用当前最上层的页面
     */
    public static void showEToast(String msg) {
        // The top activity may be null, and showShortToast then shows nothing.
        Activity activity = AppManager.getInstance().getTopActivity();
        showShortToast(activity, msg);
    }
}
