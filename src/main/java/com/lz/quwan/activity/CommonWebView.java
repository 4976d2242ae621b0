/*
 * Hosts a WebView whose layout and behaviour come from a JSON "config" intent extra with the keys
 * titleStatus, url, refreshStatus and backfinish. initview parses that config, chooses between a
 * title bar and a floating back button, configures the WebView and installs chrome and view
 * clients. It then creates the LDJSService bridge and the "android" JavaScript interface, and
 * loads the url after HttpUtil.joinUrlConfig adds its parameters. Page lifecycle events,
 * pull-to-refresh and download progress are passed to the page as JavaScript calls through
 * JsUtil.webLoadJs. A download listener is registered in a shared singleton during setup and
 * released in onDestroy.
 */
package com.lz.quwan.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.UrlFinal;
import com.lz.quwan.interfac.DownloadListenerToWeb;
import com.lz.quwan.utils.FileDownLoad.DownloadListenerToWebInstance;
import com.lz.quwan.utils.JsBridge.LDJSActivityInterface;
import com.lz.quwan.utils.JsBridge.LDJSService;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.net.URLDecoder;

import org.json.JSONObject;

public class CommonWebView extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LDJSActivityInterface {

    private LinearLayout mLinearLayoutRoot;
    private RelativeLayout mRelativeTitle;
    private RelativeLayout mRelativeBackFullsc;
    private TextView mTextTitle;
    /**
     * "1" means full screen: no title bar, page titles ignored and a floating back button shown.
     */
    private String mStringTitleStatus = "0";
    private String mStringUrl;
    /**
     * "2" disables pull-to-refresh. "1" hands refresh to the page's JavaScript. Any other value
     * reloads the page.
     */
    private String mStringRefreshStatus;
    /**
     * "1" makes the back button step back through web history before closing.
     */
    private String mStringIsFinish;
    private WebView mWebView;
    private RelativeLayout mRelativeBack;

    private Handler mHandler;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so bridge-ready events fire only for
     * finishes that had a matching start.
     */
    private boolean isWebviewStarted = false;


    /**
     * Routes "ldjsbridge" URLs and page-ready events. It is created at most once, in initview.
     */
    protected LDJSService jsBridgeService;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        // Posts the delayed stop of the refresh spinner on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        initview();
    }

    private void initview() {

        try {
            // Registered before the config is checked. An activity that finishes at once still
            // releases it in onDestroy.
            DownloadListenerToWebInstance.getInstance().setDownloadListenerToWeb(createDownLoadListener());

            String config = getIntent().getStringExtra("config");

            if (TextUtils.isEmpty(config)) {
                finish();
                return;
            }
            // Malformed config JSON throws here and lands in the outer catch, which only prints it
            // and leaves the views unset up.
            JSONObject jsonObject = new JSONObject(config);

            if (jsonObject.has("titleStatus")) {
                mStringTitleStatus = jsonObject.getString("titleStatus");
            }

            if (jsonObject.has("url")) {
                mStringUrl = jsonObject.getString("url");
            }

            if (jsonObject.has("refreshStatus")) {
                mStringRefreshStatus = jsonObject.getString("refreshStatus");
            }

            if (jsonObject.has("backfinish")) {
                mStringIsFinish = jsonObject.getString("backfinish");
            }

            if (TextUtils.isEmpty(mStringUrl)) {
                finish();
                return;
            }
            mStringUrl = URLDecoder.decode(mStringUrl);

            mLinearLayoutRoot = findViewById(R.id.ll_root);
            mRelativeTitle = findViewById(R.id.rl_tile);
            mRelativeBackFullsc = findViewById(R.id.rl_back_fullsc);
            mTextTitle = findViewById(R.id.tv_title);
            mSwipeRefreshLayout = findViewById(R.id.sw_web);
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.swiper));

            mRelativeBack = findViewById(R.id.rl_back);
            mRelativeBack.setOnClickListener(this);

            if ("2".equals(mStringRefreshStatus)) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setOnRefreshListener(this);
            }

            // In full screen the root has no padding, and the floating back button is pushed below
            // the status bar by a top margin equal to its height. Otherwise the whole root is
            // padded by that height.
            if ("1".equals(mStringTitleStatus)) {
                mLinearLayoutRoot.setPadding(0, 0, 0, 0);
                mRelativeTitle.setVisibility(View.GONE);

                mRelativeBackFullsc.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) mRelativeBackFullsc.getLayoutParams();
                layoutParam.topMargin = StatusBarUtils.getStatusBarHeight(this);
                mRelativeBackFullsc.setLayoutParams(layoutParam);
                mRelativeBackFullsc.setOnClickListener(this);
            } else {
                mLinearLayoutRoot.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
                mRelativeTitle.setVisibility(View.VISIBLE);
            }

            mWebView = findViewById(R.id.web_common);
            WebSettings webSettings = mWebView.getSettings();
            HttpUtil.getInstance().setWebViewUserAgent(mWebView);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);   //适应内容大小
            // Pages are always fetched from the network, never from the WebView cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // A fixed zoom of 100 keeps page text from following the system font scale.
            webSettings.setTextZoom(100);

            try {
                // setMixedContentMode exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if ("1".equals(mStringTitleStatus)) {
                        return;
                    }
                    try {
                        if (null != mTextTitle && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getUrl()) && !URLDecoder.decode(view.getUrl()).contains(URLDecoder.decode(title))) {
                            mTextTitle.setText(title);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShortToast(CommonWebView.this, message);
                    }
                    // Confirming lets the page script continue, and returning true suppresses the
                    // default dialog, so the message appears only as a toast.
                    result.confirm();

                    return true;
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Bridge URLs are handed to jsBridgeService and never loaded.
                    if (url.startsWith("ldjsbridge")) {
                        jsBridgeService.handleURLFromWebview(url);
                        return true;
                    }

                    String host = Uri.parse(url).getHost();
                    // Links to the host in the condition or any of its subdomains are reloaded
                    // with the joinUrlConfig parameters added. Other URLs load as the WebView
                    // would by default.
                    if (host != null && (host.equals("host.example") || host.endsWith(".host.example"))) {
                        String urlWithParam = HttpUtil.getInstance().joinUrlConfig(CommonWebView.this, url, "", null);

                        view.loadUrl(urlWithParam);
                        return true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // The bundled error page replaces the failed one. loadUrl tests for
                    // UrlFinal.ERROR_PAGE so that a refresh goes back to the configured url
                    // instead of reloading this page.
                    view.loadUrl("file:///android_asset/html/error.html");

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // pages with an invalid certificate are not loaded
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    isWebviewStarted = true;
                }


                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Tells the bridge and the page that loading is done, then clears the flag for
                    // the next navigation.
                    if (isWebviewStarted) {
                        jsBridgeService.onWebPageFinished();
                        jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                        JsUtil.webLoadJs(mWebView, "pageViewDidLoaded");
                    }

                    isWebviewStarted = false;

                    // Also ends a pull-to-refresh spinner before the timer in onRefresh does.
                    if (null != mSwipeRefreshLayout) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

            //JS与android交互接口注入
            if(jsBridgeService == null){
                jsBridgeService = new LDJSService(mWebView, this, "PluginConfig.json");
            }
            // Exposes JavaScriptInterface to page scripts under the name "android".
            mWebView.addJavascriptInterface(new JavaScriptInterface( this), "android"); //JS调用Java
            loadUrl(); //加载页面

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener set in initview, so download callbacks stop reaching this WebView.
        DownloadListenerToWebInstance.getInstance().release();

    }

    /**
     * Forwards each download event, with its appId, to a matching page JavaScript function. Calls
     * are skipped while mWebView is null.
     */
    private DownloadListenerToWeb createDownLoadListener() {
        return new DownloadListenerToWeb() {

            @Override
            public void downLoadComplated(String appId, String localUrl) {
                if (null != mWebView) {
                    JsUtil.webLoadJs(mWebView, "downloadApkFileFinishListener", appId, localUrl);
                }
            }

            @Override
            public void downLoadError(String appId, String errorMessage) {
                if (null != mWebView) {
                    JsUtil.webLoadJs(mWebView, "downloadApkFileErrorListener", appId, errorMessage);
                }
            }

            @Override
            public void downLoadProgress(String appId, int progress) {
                if (null != mWebView) {
                    JsUtil.webLoadJs(mWebView, "downloadApkFileProcessListener", appId, progress);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        if (null != mWebView) {
            // Runs on every resume, including the first, so the page hears about each return to
            // the screen.
            JsUtil.webLoadJs(mWebView, "pageViewDidAppear");
        }

    }

    /**
     * Reloads the current page unless there is none or it is the error page. In those cases it
     * rebuilds the address from mStringUrl.
     */
    private void loadUrl() {
        if (null == mWebView) {
            return;
        }
        String currentWebUrl = mWebView.getUrl();
        if (!TextUtils.isEmpty(currentWebUrl) && !currentWebUrl.startsWith(UrlFinal.ERROR_PAGE)) {
            mWebView.loadUrl(currentWebUrl);
        } else {
            currentWebUrl = HttpUtil.getInstance().joinUrlConfig(this, mStringUrl, "", null);
            mWebView.loadUrl(currentWebUrl);
        }


    }

    /**
     * Unlike loadUrl, this ignores the current page and always loads the configured url with its
     * parameters.
     */
    public void loadUrlOnErrorPage() {
        String currentWebUrl = HttpUtil.getInstance().joinUrlConfig(this, mStringUrl, "", null);

        if (null != mWebView) {
            mWebView.loadUrl(currentWebUrl);
        }
    }

    @Override
    public void onRefresh() {
        int delay;

        // With refreshStatus "1" the page handles refresh and the spinner stops after 1000 ms.
        // Otherwise the page reloads and the spinner stops after 2500 ms, or earlier if
        // onPageFinished comes first.
        if ("1".equals(mStringRefreshStatus)) {
            if (null != mWebView) {
                JsUtil.webLoadJs(mWebView, "onRefresh");
                delay = 1000;
            } else {
                delay = 2500;
            }
        } else {
            loadUrl();
            delay = 2500;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, delay);


    }


    @Override
    public void onClick(View v) {
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();

        switch (id) {
            // The floating back button reuses the title bar button's handler, so both follow the
            // backfinish rule.
            case R.id.rl_back_fullsc:
                mRelativeBack.performClick();
                break;
            case R.id.rl_back:
                // With backfinish "1", back walks the WebView history and closes only when there
                // is nothing to go back to. Any other value closes at once.
                if ("1".equals(mStringIsFinish)) {
                    if (null != mWebView) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            finish();
                        }

                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Public, so it can be called from outside to hide the floating back button. It does nothing
     * before the views exist.
     */
    public void hideBackBtn() {
        if (null != mRelativeBackFullsc) {
            mRelativeBackFullsc.setVisibility(View.GONE);
        }
    }


    /**
     * The bridge gets the application context from here, while getActivity returns this activity
     * itself.
     */
    @Override
    public Context getContext() {
        return this.getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
