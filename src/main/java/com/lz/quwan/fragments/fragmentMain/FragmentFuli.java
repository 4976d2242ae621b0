/*
 * Shows a web page in a WebView inside a pull-to-refresh layout, and talks with it both ways. It
 * calls named JS functions through JsUtil.webLoadJs, and the page calls back through ldjsbridge
 * urls and an object added as "android". initView sets up the refresh layout, the settings, both
 * clients and the bridge, then loadUrl loads the page. isWebviewStarted and mStringType are shared
 * by onPageVisible and onPageFinished, so a pending autoDeal value is sent by one of them, and
 * each sender clears it.
 */
package com.lz.quwan.fragments.fragmentMain;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lz.quwan.R;
import com.lz.quwan.bean.UrlFinal;
import com.lz.quwan.utils.JsBridge.LDJSActivityInterface;
import com.lz.quwan.utils.JsBridge.LDJSService;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

/**
 * 福利（网页）
 */
public class FragmentFuli extends BaseLazyMainFragment {
    private WebView mWebView;
    /**
     * Starts true, so a tab shown before the first load finishes leaves mStringType for
     * onPageFinished. onPageStarted sets it true again, and onPageFinished sets it false.
     */
    private boolean isWebviewStarted = true;
    /**
     * Built on the main looper in the constructor, so the delayed refresh stop runs on the UI
     * thread.
     */
    private Handler mHandler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    protected LDJSService jsBridgeService;
    private String mStringType = "";//待传给页面 autoDeal 的参数

    public WebView getmWebView() {
        return mWebView;
    }

    /**
     * Only stores the value. It reaches the page's autoDeal on the next onPageVisible or
     * onPageFinished.
     */
    public void setmStringType(String stringType) {
        this.mStringType = stringType;
    }

    public FragmentFuli() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_fuli;
    }

    @Override
    protected void onPageVisible() {
        // 页面还在加载时，由onPageFinished传给页面
        if (!isWebviewStarted && !TextUtils.isEmpty(mStringType)) {
            // If mWebView is null, the value stays pending. Clearing it after sending keeps the
            // next finished reload from sending it again.
            if (mWebView != null) {
                JsUtil.webLoadJs(mWebView, "autoDeal", mStringType);
                mStringType = "";
            }
        }

        // Each time the tab shows, the activity reloads notices and checks the version. The page
        // and the activity's web control are both told the tab appeared; the web control also gets
        // the name tab_fuli.
        mActivity.loadNoticeData();
        mActivity.versionCheck();
        if (mWebView != null) {
            JsUtil.webLoadJs(mWebView, "pageViewDidAppear");
        }
        if (mActivity.getmWebControl() != null) {
            JsUtil.webLoadJs(mActivity.getmWebControl(), "pageViewDidAppear", "tab_fuli");
        }
    }

    @Override
    protected void initView(View view) {
        try {
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sw_fuli);
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.swiper));
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (mWebView != null) {
                        JsUtil.webLoadJs(mWebView, "onRefresh");
                    }
                    // Stops the spinner after 1000 ms even if the page never answers.
                    // onPageFinished also stops it when a reload completes.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSwipeRefreshLayout != null)
                                mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                    if (mActivity.getmWebControl() != null) {
                        JsUtil.webLoadJs(mActivity.getmWebControl(), "pageViewDidRefresh", "tab_fuli");
                    }
                }
            });
            mWebView = (WebView) view.findViewById(R.id.web_fuli);
            WebSettings websetting = mWebView.getSettings();
            HttpUtil.getInstance().setWebViewUserAgent(mWebView);
            websetting.setJavaScriptEnabled(true);
            websetting.setDomStorageEnabled(true);// 开启DOM storage API功能
            websetting.setAllowFileAccess(true); // 设置允许访问文件数据
            websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
            websetting.setDefaultTextEncodingName("UTF-8");
            websetting.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
            websetting.setTextZoom(100);// 用来设置文本的缩放百分比
            // 5.0以上开启混合模式加载
            try {
                // The API level check keeps setMixedContentMode, which exists only from Lollipop
                // on, from running on older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mWebView.setWebChromeClient(new WebChromeClient() {

                // Page alerts become short toasts. Confirming the JsResult at once lets the page
                // script go on, as no dialog is ever shown.
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShortToast(mActivity, message);
                    }
                    result.confirm();
                    return true;
                }

            });

            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Urls starting with ldjsbridge are commands from the page: they go to the
                    // bridge, and returning true keeps them out of navigation. jsBridgeService is
                    // made before loadUrl runs, so it exists when these arrive.
                    if (url.startsWith("ldjsbridge")) {
                        jsBridgeService.handleURLFromWebview(url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Any load error reported here replaces the content with UrlFinal.ERROR_PAGE.
                    view.loadUrl(UrlFinal.ERROR_PAGE);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel(); //证书校验失败时不继续加载
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    isWebviewStarted = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Only a load that passed onPageStarted fires the bridge ready event,
                    // pageViewDidLoaded and a pending autoDeal. The flag is then cleared, so
                    // onPageVisible sends later values itself.
                    if (isWebviewStarted) {
                        jsBridgeService.onWebPageFinished();
                        jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                        JsUtil.webLoadJs(mWebView, "pageViewDidLoaded");
                        if (!TextUtils.isEmpty(mStringType)) {
                            JsUtil.webLoadJs(mWebView, "autoDeal", mStringType);
                            mStringType = "";
                        }
                    }
                    isWebviewStarted = false;
                    if (mSwipeRefreshLayout != null)
                        mSwipeRefreshLayout.setRefreshing(false);
                }
            });

            //JS与android交互接口注入
            if (jsBridgeService == null) {
                // Created only when null, so a later initView reuses the existing service. It
                // reads PluginConfig.json and reaches the activity through mActivity.
                jsBridgeService = new LDJSService(mWebView, new LDJSActivityInterface() {
                    @Override
                    public Activity getActivity() {
                        return FragmentFuli.this.mActivity;
                    }

                    @Override
                    public Context getContext() {
                        return FragmentFuli.this.mActivity.getApplicationContext();
                    }
                }, "PluginConfig.json");
            }

            mWebView.addJavascriptInterface(new JavaScriptInterface(mActivity), "android");
            loadUrl();
        } catch (Exception e) {
            // A failure during setup is printed and swallowed, which can leave mWebView null; the
            // other methods check it before use.
            e.printStackTrace();
        }
    }

    public void loadUrl() {
        // Builds the url from FULI_URL through HttpUtil. Calling this again reloads the page, and
        // it does nothing while mWebView is null.
        String url = HttpUtil.getInstance().joinUrlConfig(mActivity, UrlFinal.FULI_URL, "", null);
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

}
