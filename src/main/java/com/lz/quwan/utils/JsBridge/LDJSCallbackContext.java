/*
 * Sends a plugin's result back to the web page. It loads a javascript: URL that calls
 * mapp.execGlobalCallback with the callback id and the result as a quoted JS string.
 */
package com.lz.quwan.utils.JsBridge;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 把结果回调给网页：javascript:mapp.execGlobalCallback(回调id,'结果')
 */
public class LDJSCallbackContext {

    private String mStringCallbackId;

    private WebView mWebView;

    public LDJSCallbackContext(String callbackId, WebView webView) {
        this.mStringCallbackId = callbackId;
        this.mWebView = webView;
    }

    public void success(String message) {
        // 网页调用时没有带回调id，不回调
        if (mWebView == null || TextUtils.isEmpty(mStringCallbackId)) {
            return;
        }
        if (message == null) {
            message = "";
        }
        // 转义后作为JS字符串字面量传入；javascript:地址会被解码一次，所以%写成\x25
        String value = message.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
        // The id is inserted without quotes, so it must be a valid JS expression such as a number.
        // For example, id 3 and message it's give mapp.execGlobalCallback(3,'it\'s').
        final String js = "javascript:mapp.execGlobalCallback(" + mStringCallbackId + ",'" + value + "')";
        // 可在任意线程调用，loadUrl放到WebView的线程执行
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(js);
            }
        });
    }

    public void success(JSONObject message) {
        // A null JSON object is sent as an empty string result.
        success(message == null ? "" : message.toString());
    }

    public void success(int message) {
        success(String.valueOf(message));
    }
}
