/*
 * Shares text or a downloaded image to a WeChat chat or timeline through the WeChat open SDK. Both
 * public methods go through share, which takes the app id from preferences or falls back to
 * Config.WX_APPID. It then registers that id, builds a text or image message, and sends one
 * request. The image download runs on the calling thread, so callers must be off the UI thread;
 * only the failure toast is posted to it.
 */
package com.lz.quwan.utils.ShareSdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lz.quwan.bean.Config;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 微信sdk分享，图片要从网络下载，在子线程调用
 */
public class WxShareUtil {

    /**
     * Thumbnail width in pixels; the height is derived so the aspect ratio is kept.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * 分享到朋友圈
     */
    public static void shareToTimeLine(Activity activity, String text, String imgUrl) {
        share(activity, text, imgUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享给微信好友
     */
    public static void shareToFriend(Activity activity, String text, String imgUrl) {
        share(activity, text, imgUrl, SendMessageToWX.Req.WXSceneSession);
    }

    private static void share(final Activity activity, String text, String imgUrl, int scene) {
        if (activity == null) {
            return;
        }
        String appId = SharedPreferencesUtil.getInstance(activity).getWxShareAppid();
        if (TextUtils.isEmpty(appId)) {
            appId = Config.WX_APPID;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        api.registerApp(appId);

        WXMediaMessage msg;
        if (TextUtils.isEmpty(imgUrl)) {
            msg = new WXMediaMessage(new WXTextObject(text));
        } else {
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(imgUrl).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the image cannot be loaded, the share is dropped and no request is sent.
            if (bitmap == null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(activity, "分享图片加载失败");
                    }
                });
                return;
            }
            msg = new WXMediaMessage(new WXImageObject(bitmap));
            // Example: a 600x400 image gives 150*400/600 = 100. Multiplying before dividing keeps
            // integer precision, and max keeps the height at least 1 for very wide images.
            int thumbHeight = Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth());
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, thumbHeight, true));
        }
        // The text is also set as the description on image messages.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
