/*
 * Parses an API response and acts on its status field: -8 clears login and sends the user to log
 * in, -9 shows the URL-decoded msg as a toast. Any other status is ignored.
 */
package com.lz.quwan.utils.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * 接口错误状态处理：-8登录失效，回到登录；-9提示服务器返回的msg
 */
public class RequestFailStausUtil {

    public static void handlerRequestErrorStatus(Context context, String result) {
        if (context == null || TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing status reads as 0 and is ignored. A non-JSON result throws, and the catch
            // below swallows it.
            int status = jsonObject.optInt("status", 0);
            if (status == -8) {
                // Falls back to the top activity for non-Activity contexts; turnLogin ignores a
                // null result.
                Activity activity = context instanceof Activity ? (Activity) context : AppManager.getInstance().getTopActivity();
                PageUtils.turnLogin(activity);
            } else if (status == -9) {
                String msg = jsonObject.optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortToast(context, URLDecoder.decode(msg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
