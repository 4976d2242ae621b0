/*
 * Calls a named JavaScript function in a WebView from Java by building a javascript: URL and
 * loading it on the view's thread. The call runs only if the name resolves to a function, and any
 * script error is caught and discarded inside the page.
 */
package com.lz.quwan.utils.JsUtils;

import android.text.TextUtils;
import android.webkit.WebView;

public class JsUtil {

    public static void webLoadJs(final WebView webView, final String method, Object... values) {

        if (webView == null || TextUtils.isEmpty(method)) {
            return;
        }


        if (values != null && values.length > 0) {
            String js = "javascript:try {if (typeof (" + method + ") == 'function') {"
                    + method + "(";
            for (Object value : values) {
                if (value == null) {
                    value = "";
                }
                // Strings become single-quoted literals with backslash, quote, CR and LF escaped,
                // and nulls become ''. Other values use their string form, e.g. webLoadJs(v, "f",
                // 5, "a'b") yields f(5,'a\'b').
                if (value instanceof String) {
                    // 转义后作为JS字符串字面量传入
                    js += "'" + ((String) value).replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r") + "',";
                } else {
                    js += value + ",";
                }
            }
            // Each argument appends a comma, so the last one is dropped before closing the call.
            if (js.endsWith(",")) {
                js = js.substring(0, js.length() - 1) + ")  }                 } catch (e) {                }";
            } else {
                js = js + ")  }                 } catch (e) {                }";
            }

            final String data = js;
            // post defers loadUrl to the view's own thread, so callers may invoke this from any
            // thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(data);
                }
            });

        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String js = "javascript:try { if (typeof (" + method + ") == 'function') {"
                            + method
                            + "()  }                 } catch (e) {                }";
                    final String data = js;
                    webView.loadUrl(data);
                }
            });

        }
    }
}
