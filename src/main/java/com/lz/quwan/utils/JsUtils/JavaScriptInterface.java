/*
 * Exposes methods that page script in a WebView can call through the Android JavaScript bridge
 * once an instance is registered with the view. The host activity passed in serves three roles: it
 * supplies screen metrics, it is the source of game key-value data when it is an H5GamesWebView,
 * and it owns the share popup and runs it on its UI thread.
 */
package com.lz.quwan.utils.JsUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lz.quwan.activity.H5GamesWebView;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.WebSharePop;

import java.util.HashMap;

/**
 * H5游戏JS注入接口
 */
public class JavaScriptInterface {

    private Activity mActivity;

    /**
     * Created on the first share request and kept for later ones, so repeated calls update the
     * same popup.
     */
    private WebSharePop sharePop;

    public JavaScriptInterface(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public String getAppLocalData(String key) {
        // Returns an empty string, never null, when the host is not an H5GamesWebView, the key is
        // empty, the map is null, or the stored value is missing or empty.
        String localData = "";
        if(mActivity != null && mActivity instanceof H5GamesWebView){
            HashMap<String, String> hash = ((H5GamesWebView)mActivity).getmHashMapGameDate();
            if(!TextUtils.isEmpty(key) && hash != null){
                localData = hash.get(key);
                if(TextUtils.isEmpty(localData)){
                    localData = "";
                }
            }
        }
        return localData;
    }

    @JavascriptInterface
    public float dp2RateScreenH(int dp) {
        float rate = 0;
        if(dp> 0) {
            // Fraction of the screen height plus status bar height that dp covers; e.g. if dp
            // converts to 300 px and the sum is 2000 px, the result is 0.15. Zero or negative dp
            // returns 0.
            rate = ScreenUtils.dp2px(mActivity, dp) * 1.0f / (ScreenUtils.getScreenHeight(mActivity) + StatusBarUtils.getStatusBarHeight(mActivity) )*1.0f;
        }
        return rate;
    }

    @JavascriptInterface
    public float dp2RateScreenW(int dp) {
        float rate = 0;
        if(dp> 0) {
            rate = ScreenUtils.dp2px(mActivity, dp) * 1.0f / ScreenUtils.getScreenWidth(mActivity)*1.0f;
        }
        return rate;
    }

    @JavascriptInterface
    public void ShowSharePannel(final String appName,final String imgUrl) {
        if(mActivity != null&& !TextUtils.isEmpty(imgUrl)) {
            // Page script calls in on the WebView's bridge thread; the popup is built and shown on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if(sharePop == null) {
                        sharePop = new WebSharePop(mActivity);
                    }
                    sharePop.setShareData(mActivity, appName, imgUrl);
                    // Shows the popup only if it was never shown or is not currently showing; when
                    // it is already visible, only its data is updated.
                    if(sharePop.popWindow == null || !sharePop.popWindow.isShowing()) {
                        sharePop.showPopup();
                    }
                }
            });
        }
    }
}
