/*
 * Reports OCPC conversion events through the bytedance AppLog SDK: init configures and starts it,
 * the lifecycle methods forward to it, and the two upload methods each send their event at most
 * once while their SharedPreferences flag stays set, writing the flag before sending.
 */
package com.lz.quwan.utils.ocpc;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;

/**
 * 穿山甲提供的ocpc
 */
public class ChuanShanJiaOcpcUtil {
    public static void init(Context context) {
        InitConfig config = new InitConfig("YOUR_APP_ID", "your_channel_1");
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(context, config);
    }

    /**
     * Forwards the host screen's resume to AppLog, presumably from onResume.
     */
    public static void onResume(Context context) {
        AppLog.onResume(context);
    }

    public static void onPause(Context context) {
        AppLog.onPause(context);
    }

    //上传注册
    public static void uploadRegister(Context context) {
        // A flag already set means registration was reported before, so nothing is sent.
        if (SharedPreferencesUtil.getInstance(context).getHasUploadRegister()) {//判断是否注册过
            return;
        }
        SharedPreferencesUtil.getInstance(context).setHasUploadRegister(true);//设置已经注册过
        GameReportHelper.onEventRegister("wechat", true);
    }

    //上传付费
    public static void uploadPurchase(Context context) {
        if (SharedPreferencesUtil.getInstance(context).getHasUploadPurcase()) {//判断是否穿山甲充值付费
            return;
        }
        SharedPreferencesUtil.getInstance(context).setHasUploadPurcase(true);//设置已经穿山甲充值付费
        // Every call sends the same literal purchase values, including a count and amount of 1,
        // regardless of any real order.
        GameReportHelper.onEventPurchase("gift","flower","008",1, "wechat", "¥",true,1);
    }
}
