/*
 * Hosts a full-screen WebView page with pull-to-refresh and connects it to a JS bridge service and
 * a Java interface for page scripts. initView configures the WebView and its clients, then creates
 * the bridge and loads the page. onPageFinished runs the bridge's ready sequence once per page
 * start. onPageVisible and onPageFinished together deliver one pending autoDeal value set through
 * setmStringType. Refresh and visibility events are also forwarded, tagged "tab_hb", to the
 * activity's control WebView.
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
import com.lz.quwan.utils.JsBridge.LDJSActivityInterface;
import com.lz.quwan.utils.JsBridge.LDJSService;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

public class FragmentOneMoney extends BaseLazyMainFragment{
    private WebView mWebView;
    /**
     * True from construction and from each onPageStarted until the next onPageFinished, so it is
     * false only while a loaded page is showing. It both gates the one-time ready sequence and
     * tells onPageVisible whether the page can take scripts yet.
     */
    private boolean isWebviewStarted = true;
    private Handler mHandler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    protected LDJSService jsBridgeService;
    /**
     * Used once: whichever of onPageVisible or onPageFinished sends it resets it to empty, so the
     * page never receives the same value twice.
     */
    private String mStringType = "";//待传给页面 autoDeal 的参数

    public WebView getmWebView() {
        return mWebView;
    }

    public void setmStringType(String stringType) {
        this.mStringType = stringType;
    }

    public FragmentOneMoney() {
        // Bound to the main looper, so the delayed spinner reset runs on the UI thread whatever
        // thread posts it.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_one_money;
    }

    @Override
    protected void onPageVisible() {
        // The value is sent here only after the page has finished loading; while a load is pending
        // it is left for onPageFinished, which sends it after the bridge is ready.
        if (!isWebviewStarted && !TextUtils.isEmpty(mStringType)) {
            if (mWebView != null) {
                JsUtil.webLoadJs(mWebView,"autoDeal",mStringType);
                mStringType = "";
            }
        }

        mActivity.loadNoticeData();
        mActivity.versionCheck();
        if(mWebView!=null)
        {
            // Sent on every visibility, unlike pageViewDidLoaded, which is sent once per page
            // load.
            JsUtil.webLoadJs(mWebView,"pageViewDidAppear");
        }
        if(mActivity.getmWebControl()!=null)
        {
            JsUtil.webLoadJs(mActivity.getmWebControl(),"pageViewDidAppear","tab_hb");
        }
    }

    @Override
    protected void initView(View view) {
        try {
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sw_one_money);
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.swiper));
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (mWebView != null) {
                        JsUtil.webLoadJs(mWebView,"onRefresh");
                    }
                    // The spinner is cleared after a fixed 1000 ms whether or not the page reacts,
                    // because the page's onRefresh handler gives no completion signal to Java;
                    // onPageFinished also clears it if a reload occurs.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mSwipeRefreshLayout!=null)
                                mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                    if(mActivity.getmWebControl()!=null)
                    {
                        JsUtil.webLoadJs(mActivity.getmWebControl(),"pageViewDidRefresh","tab_hb");
                    }
                }
            });
            mWebView = (WebView) view.findViewById(R.id.web_one_money);
            WebSettings websetting = mWebView.getSettings();
            HttpUtil.getInstance().setWebViewUserAgent(mWebView);
            websetting.setJavaScriptEnabled(true);
            websetting.setDomStorageEnabled(true);// 开启DOM storage API功能`
            websetting.setAllowFileAccess(true); // 设置允许访问文件数据
            websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
            websetting.setDefaultTextEncodingName("UTF-8");
            websetting.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
            websetting.setTextZoom(100);// 用来设置文本的缩放百分比
            // 5.0以上开启混合模式加载
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The method exists only from LOLLIPOP, hence the version check.
                    websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            mWebView.setWebChromeClient(new WebChromeClient() {  // 他运行JS的弹框的回调

                // Returning true means the WebView shows no dialog of its own; a non-empty message
                // becomes a short toast instead.
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    if (!TextUtils.isEmpty(message)) {
                        //toast接受的message
                        ToastUtils.showShortToast(mActivity, message);
                    }
                    // The result must be confirmed, or the script that called alert() stays
                    // blocked waiting for the dialog to close.
                    result.confirm();
                    return true;
                }

            });

            mWebView.setWebViewClient(new WebViewClient() {

                   public boolean shouldOverrideUrlLoading(WebView view, String url) {
                       // URLs with the bridge scheme are messages from page script, not pages: the
                       // bridge service handles them and returning true stops the WebView from
                       // navigating.
                       if (url.startsWith("ldjsbridge")) {
                            jsBridgeService.handleURLFromWebview(url);
                            return true;
                       }
                       return super.shouldOverrideUrlLoading(view,url);
                    }
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        // Any load error replaces the current content with the bundled error page.
                        view.loadUrl("file:///android_asset/html/error.html");
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // On any SSL error the request is cancelled rather than allowed to
                        // proceed.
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
                        // Runs only for the first onPageFinished after an onPageStarted, so the
                        // bridge ready event and pageViewDidLoaded are sent once per load even if
                        // the callback repeats.
                        if(isWebviewStarted == true){
                            jsBridgeService.onWebPageFinished();
                            jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                            JsUtil.webLoadJs(mWebView,"pageViewDidLoaded");
                            if (!TextUtils.isEmpty(mStringType)) {
                                JsUtil.webLoadJs(mWebView,"autoDeal",mStringType);
                                mStringType = "";
                            }
                        }
                        isWebviewStarted = false;
                       if (mSwipeRefreshLayout != null)
                           mSwipeRefreshLayout.setRefreshing(false);
                   }
            });

            // The bridge must exist before loadUrl, because the WebViewClient above calls into it
            // on page events; the null check keeps one existing service if initView runs again.
            if (jsBridgeService == null) {
                jsBridgeService = new LDJSService(mWebView, new LDJSActivityInterface() {
                    @Override
                    public Activity getActivity() {
                        return FragmentOneMoney.this.mActivity;
                    }

                    @Override
                    public Context getContext() {
                        return FragmentOneMoney.this.mActivity.getApplicationContext();
                    }
                }, "PluginConfig.json");


            }

            // Page scripts reach this object under the global name "android".
            mWebView.addJavascriptInterface(new JavaScriptInterface(mActivity), "android");
            // Loading comes last so the settings, clients and bridge are all in place before the
            // first page event.
            loadUrl();
        } catch (Exception e) {
            // Any exception stops the rest of setup and is only printed; the null checks on
            // mWebView elsewhere cover a view that was never found.
            e.printStackTrace();
        }
    }

    /**
     * Public, so callers can reload the page; the address is first passed through
     * HttpUtil.joinUrlConfig, and nothing loads if the WebView was never created.
     */
    public void loadUrl() {
            String Url = "https://pages.example/page/1ywxhb/1ywxhb.aspx";
            String url = HttpUtil.getInstance().joinUrlConfig(mActivity, Url, "", null);
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        }

}
