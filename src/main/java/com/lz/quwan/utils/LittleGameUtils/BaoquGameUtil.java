/*
 * Gates opening a Baoqu mini game. The title-based open ignores a null context and shows a toast
 * below Android 5.0 (Lollipop). Otherwise it opens through the requestId/appid overload only if
 * hasBaoquGame accepts the title, and toasts that the game is unavailable if not. A private helper
 * finds this process's name by matching its pid among running processes.
 */
package com.lz.quwan.utils.LittleGameUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.utils.app.ToastUtils;

/**
 * 宝趣小游戏工具类
 */
public class BaoquGameUtil {

    /**
     * 初始化宝趣小游戏
     */
    public static void initBaoquGameSsdk(MainActivity activity, String gameAdTypeVal, String appId, String appKey, String uuid,
                                         String deviceModel, String deviceName, String adTypeVal, String ssdkCtype, String adIds,
                                         int countAdCount) {

    }

    /**
     * 体验宝趣小游戏
     */
    public static void openBaoquGame(Context context, String requestId, String appid) {

    }

    /**
     * 请求宝趣小游戏
     */
    public static boolean hasBaoquGame(String requestId) {

        return false;
    }

    /**
     * 体验宝趣小游戏
     */
    public static void openBaoquGame(Context context, String appTitle) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.showShortToast(context, "手机系统版本过低，暂无法体验");
            return;
        }

        // The title serves as the request id for the check and as the appid for opening, with an
        // empty requestId.
        if (BaoquGameUtil.hasBaoquGame(appTitle)) {
            openBaoquGame(context, "", appTitle);
        } else {
            ToastUtils.showShortToast(context, "该小游戏暂不能体验，请稍后再试");
        }
    }

    /**
     * 获取当前对应的进程名称
     */
    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        if(context == null) {
            return processName;
        }
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The loop keeps the name of the last entry whose pid matches; a null context returns an
        // empty name.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
}
