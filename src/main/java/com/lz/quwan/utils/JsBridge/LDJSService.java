/*
 * Connects page JavaScript to native plugins. The constructor reads a JSON config asset listing
 * plugin names and classes, creates each plugin by reflection, and then loads the bridge script
 * asset. onWebPageFinished injects that script into the page, and readyWithEventName fires an
 * event in the page. handleURLFromWebview splits an ldjsbridge URL into plugin, method, parameters
 * and callback id, then calls the plugin's execute. An exception while reading the config skips
 * every later plugin and leaves the script unloaded.
 */
package com.lz.quwan.utils.JsBridge;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 网页与原生交互服务。网页调用地址：
 * ldjsbridge://插件名/方法名?p=参数0&p1=参数1&p2=参数2#回调id （参数经过URL编码）
 */
public class LDJSService {

    private static final String SCHEME = "ldjsbridge://";

    //注入网页的JS
    private static final String BRIDGE_JS = "ldjsbridge.js";

    private WebView mWebView;

    private HashMap<String, LDJSPlugin> mHashMapPlugins = new HashMap<>();

    private String mStringBridgeJs;

    public LDJSService(WebView webView, LDJSActivityInterface activityInterface, String configFile) {
        this.mWebView = webView;
        try {
            // The config must be an object with a plugins array. Each entry needs pluginname and
            // pluginclass, and each class must extend LDJSPlugin and have a public no-argument
            // constructor.
            JSONArray plugins = new JSONObject(readAsset(activityInterface, configFile)).getJSONArray("plugins");
            for (int i = 0; i < plugins.length(); i++) {
                JSONObject pluginConfig = plugins.getJSONObject(i);
                LDJSPlugin plugin = (LDJSPlugin) Class.forName(pluginConfig.getString("pluginclass")).newInstance();
                plugin.webView = webView;
                plugin.activityInterface = activityInterface;
                // pluginInitialize runs only after both fields are set, so plugins can use them
                // there.
                plugin.pluginInitialize();
                // A duplicate pluginname replaces the plugin stored earlier under that name.
                mHashMapPlugins.put(pluginConfig.getString("pluginname"), plugin);
            }
            mStringBridgeJs = readAsset(activityInterface, BRIDGE_JS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理网页发来的ldjsbridge地址，交给对应插件执行
     */
    public void handleURLFromWebview(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(SCHEME)) {
            return;
        }
        try {
            String callbackId = "";
            int index = url.indexOf('#');
            if (index >= 0) {
                callbackId = url.substring(index + 1);
                url = url.substring(0, index);
            }
            String query = "";
            index = url.indexOf('?');
            if (index >= 0) {
                query = url.substring(index + 1);
                url = url.substring(0, index);
            }
            String[] path = url.substring(SCHEME.length()).split("/");
            // A plugin name and a method are both required; any path segments after them are
            // ignored.
            if (path.length < 2) {
                return;
            }
            LDJSPlugin plugin = mHashMapPlugins.get(path[0]);
            if (plugin == null) {
                return;
            }

            //p是第0个参数，p1、p2...依次是后面的参数
            List<String> params = new ArrayList<>();
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0 || !pair.substring(0, eq).matches("p\\d*")) {
                    continue;
                }
                // Key p maps to position 0 and pN maps to position N; gaps are filled with empty
                // strings. For example, p=a&p2=c gives [a, "", c]. Keys that do not match p plus
                // digits are dropped.
                int position = eq == 1 ? 0 : Integer.parseInt(pair.substring(1, eq));
                while (params.size() <= position) {
                    params.add("");
                }
                params.set(position, URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }

            // The result of execute is not checked, so a method that no plugin handles just does
            // nothing.
            plugin.execute(path[1], new LDJSParams(params), new LDJSCallbackContext(callbackId, mWebView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面加载完成，注入交互JS（window.mapp）
     */
    public void onWebPageFinished() {
        if (mWebView == null || TextUtils.isEmpty(mStringBridgeJs)) {
            return;
        }
        // The whole asset is sent as one javascript: URL once the page has finished loading.
        mWebView.loadUrl("javascript:" + mStringBridgeJs);
    }

    /**
     * 在网页中触发事件，网页用document.addEventListener(name, ...)监听
     */
    public void readyWithEventName(String name) {
        if (mWebView == null || TextUtils.isEmpty(name)) {
            return;
        }
        mWebView.loadUrl("javascript:mapp.disPatchEvent('" + name + "')");
    }

    private String readAsset(LDJSActivityInterface activityInterface, String fileName) throws Exception {
        InputStream inputStream = activityInterface.getContext().getAssets().open(fileName);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }
}
