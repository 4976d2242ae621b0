/*
 * Shares a title, text, link or online image to a chosen app through the system ACTION_SEND
 * intent. Each public method only picks a target, either an explicit WeChat activity or a package
 * name, and hands everything to share. share decodes the inputs, builds the text according to
 * type, and starts the intent from the top Activity in AppManager. For PIC_ONLINE with an image
 * URL, the image is first downloaded to the cache on a pool thread, then attached as a
 * FileProvider stream on the UI thread.
 */
package com.lz.quwan.utils.ShareSdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lz.quwan.bean.Config;
import com.lz.quwan.interfac.IOnCallback;
import com.lz.quwan.utils.CacheUtis.SDCardUtil;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ThreadPoolUtils;
import com.lz.quwan.utils.app.ToastUtils;

import java.io.File;
import java.net.URL;

/**
 * 分享：通过系统分享把内容发给指定的应用
 * type: ARTICLE 网页文章，TEXT_ONLY 纯文字，PIC_ONLINE 网络图片
 * 参数都是url编码过的；listener回调true表示已打开分享页面，false表示分享失败
 */
public class MyShareSdkUtil {

    private static final String PACKAGE_SINA = "com.sina.weibo";
    private static final String WX_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WX_MOMENT_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * 微信朋友圈
     */
    public static void shareWeChatMomentSDk(String title, String des, String img, String url, String type, IOnCallback listener) {
        // WeChat targets name an exact share activity inside its package. The other targets only
        // set a package, and the system picks the matching activity there.
        share(new ComponentName(Config.WeChatPackageName, WX_MOMENT_UI), null, title, des, img, url, type, listener);
    }

    /**
     * 微信好友
     */
    public static void shareWeChatFriendSDk(String title, String des, String img, String url, String type, IOnCallback listener) {
        share(new ComponentName(Config.WeChatPackageName, WX_FRIEND_UI), null, title, des, img, url, type, listener);
    }

    /**
     * QQ好友
     */
    public static void shareQQFriendsSDK(String title, String des, String img, String url, String type, IOnCallback listener) {
        share(null, Config.WEIXINAPPPACKAGEQQ, title, des, img, url, type, listener);
    }

    /**
     * QQ空间，没装QQ空间就交给QQ
     */
    public static void shareQQZoneSDK(String title, String des, String img, String url, String type, IOnCallback listener) {
        share(null, getQZonePackage(), title, des, img, url, type, listener);
    }

    /**
     * 新浪微博
     */
    public static void shareSinaSDK(String title, String des, String img, String url, String type, IOnCallback listener) {
        share(null, PACKAGE_SINA, title, des, img, url, type, listener);
    }

    /**
     * 免审核分享：微信朋友圈
     */
    public static void shareWeChatMomentsBypassApproval(String text, String img, String type, IOnCallback listener) {
        // Bypass variants pass no title or url, so text goes in des and becomes the whole shared
        // text.
        share(new ComponentName(Config.WeChatPackageName, WX_MOMENT_UI), null, "", text, img, "", type, listener);
    }

    /**
     * 免审核分享：微信好友
     */
    public static void shareWeChatFriendsBypassApproval(String text, String img, String type, IOnCallback listener) {
        share(new ComponentName(Config.WeChatPackageName, WX_FRIEND_UI), null, "", text, img, "", type, listener);
    }

    /**
     * 免审核分享：QQ好友
     */
    public static void shareQQFriendsBypassApproval(String text, String img, String type, IOnCallback listener) {
        share(null, Config.WEIXINAPPPACKAGEQQ, "", text, img, "", type, listener);
    }

    /**
     * 免审核分享：QQ空间
     */
    public static void shareQQZoneBypassApproval(String text, String img, String type, IOnCallback listener) {
        share(null, getQZonePackage(), "", text, img, "", type, listener);
    }

    /**
     * Uses the top Activity for the install check. When no Activity is open, the Qzone package is
     * returned without checking.
     */
    private static String getQZonePackage() {
        Activity activity = AppManager.getInstance().getTopActivity();
        if (activity != null && !ApkFile.isAPKinstall(activity, Config.QZONE_PAGE)) {
            return Config.WEIXINAPPPACKAGEQQ;
        }
        return Config.QZONE_PAGE;
    }

    private static void share(final ComponentName component, final String packageName, String title, String des,
                              String img, String url, String type, final IOnCallback listener) {
        // Everything is launched from the top Activity. Without one, nothing happens and the
        // listener is never called.
        final Activity activity = AppManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // Inputs arrive URL-encoded, so Uri.decode turns a%20b into a b. Null or empty input
        // becomes an empty string.
        title = TextUtils.isEmpty(title) ? "" : Uri.decode(title);
        des = TextUtils.isEmpty(des) ? "" : Uri.decode(des);
        img = TextUtils.isEmpty(img) ? "" : Uri.decode(img);
        url = TextUtils.isEmpty(url) ? "" : Uri.decode(url);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        if (component != null) {
            intent.setComponent(component);
        } else {
            intent.setPackage(packageName);
        }
        final StringBuilder text = new StringBuilder();
        // ARTICLE joins the non-empty parts with newlines: title T, empty des and url U give T\nU.
        // Other types send des, or title when des is empty.
        if ("ARTICLE".equals(type)) {
            text.append(title);
            if (!TextUtils.isEmpty(des)) {
                text.append(text.length() > 0 ? "\n" : "").append(des);
            }
            if (!TextUtils.isEmpty(url)) {
                text.append(text.length() > 0 ? "\n" : "").append(url);
            }
        } else {
            text.append(TextUtils.isEmpty(des) ? title : des);
        }
        // The subject is always the title, even when it is empty.
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());

        // Any type other than PIC_ONLINE, or PIC_ONLINE without an image, is sent at once as plain
        // text.
        if (!"PIC_ONLINE".equals(type) || TextUtils.isEmpty(img)) {
            intent.setType("text/plain");
            startShare(activity, intent, listener);
            return;
        }
        //网络图片先下载到缓存再分享
        final String imgUrl = img;
        // The download runs on a pool thread because it does network I/O. The intent is completed
        // and started back on the UI thread through runOnUiThread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final File file = downloadImage(activity, imgUrl);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download shows a toast and reports false; nothing is shared.
                        if (file == null) {
                            ToastUtils.showShortToast(activity, "分享图片加载失败");
                            if (listener != null) {
                                listener.onCallback(false);
                            }
                            return;
                        }
                        // The cache file is exposed through the FileProvider authority, and the
                        // receiving app is granted read access. The provider's paths must cover
                        // the cache share folder, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(activity, ApkFile.getProviderAuthor(activity), file);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startShare(activity, intent, listener);
                    }
                });
            }
        });
    }

    /**
     * true only means that a share screen opened, not that the user finished sharing. When no app
     * handles the intent, a toast is shown and false is reported.
     */
    private static void startShare(Activity activity, Intent intent, IOnCallback listener) {
        try {
            activity.startActivity(intent);
            if (listener != null) {
                listener.onCallback(true);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(activity, "请先安装客户端后再分享");
            if (listener != null) {
                listener.onCallback(false);
            }
        }
    }

    /**
     * Each call writes a new file named by timestamp under cacheDir/share. A failed download
     * deletes the partial file and returns null.
     */
    private static File downloadImage(Activity activity, String imgUrl) {
        File dir = new File(activity.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try {
            SDCardUtil.writeToFile(new URL(imgUrl).openStream(), file);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }
}
