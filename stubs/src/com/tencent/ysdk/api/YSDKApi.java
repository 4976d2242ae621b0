// Stand-in for YSDK's API (com.tencent.ysdk.api.YSDKApi): a login answers on the main thread that the user is not logged in; no anti-addiction instruction or real-name window ever comes.
package com.tencent.ysdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {
    /**
     * The login flag for "not logged in, or the login has expired".
     */
    private static final int FLAG_NOT_LOGGED_IN = 3100;

    private static UserListener sUserListener;

    public static void init() {
    }

    public static void login(ePlatform platform) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sUserListener != null) {
                    UserLoginRet ret = new UserLoginRet();
                    ret.flag = FLAG_NOT_LOGGED_IN;
                    sUserListener.OnLoginNotify(ret);
                }
            }
        });
    }

    public static void setUserListener(UserListener listener) {
        sUserListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
    }

    public static void setAntiAddictGameStart() {
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
    }
}
