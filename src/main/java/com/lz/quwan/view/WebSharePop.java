/*
 * Bottom share panel with five share targets, inflated into a full-screen PopupWindow.
 * setShareData clears the title, description, image and link and refills them from a JSON config
 * or a bare image address. showPopup shows the panel, and tapping a target closes it and passes
 * the stored data to a share helper. When a link is present the content is shared as an article,
 * otherwise as an online picture. The two WeChat targets first check that the client is installed,
 * and when there is no link they share the image on a pool thread.
 */
package com.lz.quwan.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.utils.ShareSdk.MyShareSdkUtil;
import com.lz.quwan.utils.ShareSdk.WxShareUtil;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.ThreadPoolUtils;
import com.lz.quwan.utils.app.ToastUtils;

import org.json.JSONObject;

/**
 * 网页的分享面板。config为分享配置JSON（title、des、img、shareurl），或直接是一张图片地址：
 * 有shareurl时分享网页，否则分享图片
 */
public class WebSharePop implements View.OnClickListener {

    /**
     * Replaced by each setShareData call, so install checks, toasts and the popup's anchor use the
     * latest activity, while the panel view keeps the activity it was inflated with.
     */
    private Activity mActivity;
    private View mView;
    public PopupWindow popWindow;

    private String mStringTitle = "";
    private String mStringDes = "";
    private String mStringImg = "";
    private String mStringShareUrl = "";

    public WebSharePop(Activity activity) {
        this.mActivity = activity;
        mView = View.inflate(mActivity, R.layout.shitu_share_pop, null);
        if (popWindow == null) {
            // Full-screen and focusable; turning clipping off lets the popup extend past the
            // screen bounds.
            popWindow = new PopupWindow(mView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popWindow.setClippingEnabled(false);
        }
        TextView pengyouquan = (TextView) mView.findViewById(R.id.weixin_pengyouquan);
        TextView weixin = (TextView) mView.findViewById(R.id.weixin_haoyou);
        TextView qqhaoyou = (TextView) mView.findViewById(R.id.qq_haoyou);
        TextView qqkongjian = (TextView) mView.findViewById(R.id.qq_kongjian);
        TextView weibo = (TextView) mView.findViewById(R.id.weibo);
        pengyouquan.setOnClickListener(this);
        weixin.setOnClickListener(this);
        qqhaoyou.setOnClickListener(this);
        qqkongjian.setOnClickListener(this);
        weibo.setOnClickListener(this);
    }

    public void setShareData(Activity activity, String title, String config) {
        this.mActivity = activity;
        // A non-empty title argument takes priority over the title in the config.
        mStringTitle = TextUtils.isEmpty(title) ? "" : title;
        // Earlier share data is cleared on every call, so nothing carries over from a previous
        // page.
        mStringDes = "";
        mStringImg = "";
        mStringShareUrl = "";
        if (TextUtils.isEmpty(config)) {
            return;
        }
        // Leading whitespace is ignored when deciding whether the config is JSON; any other text
        // is taken as an image address.
        if (config.trim().startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                // The JSON title is used only when the caller passed no title.
                if (jsonObject.has("title") && TextUtils.isEmpty(mStringTitle)) {
                    mStringTitle = jsonObject.getString("title");
                }
                if (jsonObject.has("des")) {
                    mStringDes = jsonObject.getString("des");
                }
                if (jsonObject.has("img")) {
                    mStringImg = jsonObject.getString("img");
                }
                if (jsonObject.has("shareurl")) {
                    mStringShareUrl = jsonObject.getString("shareurl");
                }
            } catch (Exception e) {
                // Parse errors are only logged, and any fields not yet read keep their cleared
                // values.
                e.printStackTrace();
            }
        } else {
            //只给了图片地址
            mStringImg = config;
        }
    }

    /**
     * 显示在页面底部
     */
    public void showPopup() {
        try {
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(false);
            // A background drawable is set so the popup tints the screen and, since it is
            // focusable, closes on the back key.
            popWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            //点面板外关闭
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (popWindow != null) {
                        popWindow.dismiss();
                    }
                    // Returns false, so the touch is not consumed after the popup is dismissed.
                    return false;
                }
            });
            // The panel consumes its own touches so they never reach the root listener, which
            // would otherwise close the popup.
            mView.findViewById(R.id.rl_share).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        } catch (Exception e) {
            // Any failure while showing the popup is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The panel closes before the share starts, even when an install check below fails.
        popWindow.dismiss();
        // Copied into finals so the background runnables can use them.
        final Activity activity = mActivity;
        final String title = mStringTitle;
        final String img = mStringImg;
        // The share type follows the link: no link means a picture-only share, otherwise an
        // article.
        String type = TextUtils.isEmpty(mStringShareUrl) ? "PIC_ONLINE" : "ARTICLE";
        switch (v.getId()) {
            case R.id.weixin_pengyouquan://微信朋友圈
                // Checked by package name; if the client is missing, a toast is shown and nothing
                // is shared.
                if (!ApkFile.isAPKinstall(activity, "com.tencent.mm")) {
                    ToastUtils.showShortToast(activity, "请先安装微信客户端");
                    return;
                }
                if (TextUtils.isEmpty(mStringShareUrl)) {
                    // Without a link, the image share runs off the main thread with the title and
                    // image URI-decoded first, while the SDK path receives the raw stored strings.
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            WxShareUtil.shareToTimeLine(activity, Uri.decode(title), Uri.decode(img));
                        }
                    });
                } else {
                    MyShareSdkUtil.shareWeChatMomentSDk(mStringTitle, mStringDes, mStringImg, mStringShareUrl, type, null);
                }
                break;
            case R.id.weixin_haoyou://微信好友
                if (!ApkFile.isAPKinstall(activity, "com.tencent.mm")) {
                    ToastUtils.showShortToast(activity, "请先安装微信客户端");
                    return;
                }
                if (TextUtils.isEmpty(mStringShareUrl)) {
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            WxShareUtil.shareToFriend(activity, Uri.decode(title), Uri.decode(img));
                        }
                    });
                } else {
                    MyShareSdkUtil.shareWeChatFriendSDk(mStringTitle, mStringDes, mStringImg, mStringShareUrl, type, null);
                }
                break;
            case R.id.qq_haoyou://qq好友
                // The QQ friend and Weibo targets have no install check here, unlike the other
                // three targets.
                MyShareSdkUtil.shareQQFriendsSDK(mStringTitle, mStringDes, mStringImg, mStringShareUrl, type, null);
                break;
            case R.id.qq_kongjian://qq空间
                // Either of the two package names counts as installed for the QQ space share.
                if (ApkFile.isAPKinstall(activity, "com.qzone") || ApkFile.isAPKinstall(activity, "com.tencent.mobileqq")) {
                    MyShareSdkUtil.shareQQZoneSDK(mStringTitle, mStringDes, mStringImg, mStringShareUrl, type, null);
                } else {
                    ToastUtils.showShortToast(activity, "请先安装完整版qq后再分享");
                }
                break;
            case R.id.weibo://微博
                MyShareSdkUtil.shareSinaSDK(mStringTitle, mStringDes, mStringImg, mStringShareUrl, type, null);
                break;
            default:
                break;
        }
    }
}
