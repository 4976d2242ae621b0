/*
 * Base class for native plugins. LDJSService sets webView and activityInterface, calls
 * pluginInitialize, and then sends each page call to execute, which subclasses override.
 */
package com.lz.quwan.utils.JsBridge;

import android.webkit.WebView;

import org.json.JSONException;

/**
 * JS插件基类，由LDJSService按PluginConfig.json创建
 */
public class LDJSPlugin {

    public WebView webView;

    public LDJSActivityInterface activityInterface;

    /**
     * webView和activityInterface设置好后调用
     */
    public void pluginInitialize() {
    }

    /**
     * 执行网页调用的方法，处理了返回true
     */
    public boolean execute(String realMethod, LDJSParams args, LDJSCallbackContext callbackContext) throws JSONException {
        return false;
    }
}
