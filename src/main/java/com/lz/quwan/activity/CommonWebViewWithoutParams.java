/*
 * Hosts a web page in a WebView, configured by a JSON string in the "config" intent extra; without
 * that string or a "url" key the activity closes at once. onCreate sets the layout and status bar,
 * then initview reads titleStatus, url, refreshStatus and backfinish, lays out either a title bar
 * or a floating fullscreen back button, configures the WebView and its clients, creates the
 * jsBridgeService and finally calls loadUrl. loadUrl prefixes relative paths with a fixed base and
 * adds an appname query parameter before any fragment. Pull-to-refresh, the back buttons and the
 * page lifecycle calls (pageViewDidLoaded, pageViewDidAppear) all read the options parsed in
 * initview.
 */
package com.lz.quwan.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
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
import com.lz.quwan.utils.JsBridge.LDJSActivityInterface;
import com.lz.quwan.utils.JsBridge.LDJSService;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CommonWebViewWithoutParams extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LDJSActivityInterface {

    private LinearLayout mLinearLayoutRoot;
    private RelativeLayout mRelativeTitle;
    private RelativeLayout mRelativeBackFullsc;
    private TextView mTextTitle;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Defaults to "0", the titled layout; only "1" selects the fullscreen layout.
     */
    private String mStringTitleStatus = "0";
    private String mStringUrl;
    /**
     * "2" disables pull-to-refresh and "1" asks the page to refresh itself through JavaScript. Any
     * other value, including null, reloads the URL.
     */
    private String mStringRefreshStatus;
    private WebView mWebView;
    private RelativeLayout mRelativeBack;
    /**
     * Only "1" makes the back button step through WebView history before closing; any other value
     * closes at once.
     */
    private String mStringIsFinish;

    /**
     *记录是否已经加载过webview
     */
    private boolean isWebviewStarted = false;

    /**
     * Bound to the main looper so the delayed stop of the refresh spinner runs on the UI thread.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());

    /**
     * Created in initview before loadUrl is called, so the WebViewClient callbacks that use it
     * find it set.
     */
    protected LDJSService jsBridgeService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        initview();
    }

    private void initview() {
        try {
            // An empty or missing extra finishes the activity before any view is touched.
            String stringExtra = getIntent().getStringExtra("config");
            if(TextUtils.isEmpty(stringExtra)){
                finish();
                return;
            }
            JSONObject config=new JSONObject(stringExtra);
            if(config.has("titleStatus")){
                mStringTitleStatus = config.getString("titleStatus");
            }
            if(config.has("url")){
                mStringUrl = config.getString("url");
            }
            if(config.has("refreshStatus")){
                mStringRefreshStatus = config.getString("refreshStatus");
            }
            if(config.has("backfinish")){
                mStringIsFinish = config.getString("backfinish");
            }
            if(TextUtils.isEmpty(mStringUrl)){
                finish();
                return;
            }
            // The URL arrives encoded and is decoded once with the platform default charset; for
            // example "a%2Fb" becomes "a/b", and a "+" becomes a space.
            mStringUrl = URLDecoder.decode(mStringUrl);
            
            mLinearLayoutRoot = (LinearLayout) findViewById(R.id.ll_root);
            mRelativeTitle = (RelativeLayout) findViewById(R.id.rl_tile);
            mRelativeBackFullsc = (RelativeLayout) findViewById(R.id.rl_back_fullsc);
            mTextTitle = (TextView) findViewById(R.id.tv_title);
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sw_web);
            mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#ffc33e"));
            mRelativeBack = (RelativeLayout) findViewById(R.id.rl_back);
            mRelativeBack.setOnClickListener(this);
            // With refresh disabled no listener is registered, so onRefresh can run only for other
            // statuses.
            if("2".equals(mStringRefreshStatus)){
                mSwipeRefreshLayout.setEnabled(false);
            }else{
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setOnRefreshListener(this);
            }
            
            // In fullscreen the root gets no top padding and the floating back button is pushed
            // down by the status bar height so it sits below the translucent bar.
            if("1".equals(mStringTitleStatus)){
                //全屏
                mLinearLayoutRoot.setPadding(0, 0,0,0);
                mRelativeTitle.setVisibility(View.GONE);

                mRelativeBackFullsc.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeBackFullsc.getLayoutParams();
                layoutParams.topMargin=StatusBarUtils.getStatusBarHeight(this);
                mRelativeBackFullsc.setLayoutParams(layoutParams);
                
                mRelativeBackFullsc.setOnClickListener(this);
            }else{
                // In titled mode the whole root is padded by the status bar height, keeping the
                // title bar clear of the translucent bar.
                mLinearLayoutRoot.setPadding(0,StatusBarUtils.getStatusBarHeight(this),0,0);
                mRelativeTitle.setVisibility(View.VISIBLE);
            }
            
            mWebView = (WebView)findViewById(R.id.web_common);
            //WebView加载web资源
            WebSettings webSettings = mWebView.getSettings();
            //获取到WebView的Setting对象
            HttpUtil.getInstance().setWebViewUserAgent(mWebView);
            webSettings.setJavaScriptEnabled(true);
            //是否开启支持javascript
            webSettings.setAllowFileAccess(true);                         // 设置允许访问文件数据
            webSettings.setDomStorageEnabled(true);                       // 缓存、本地存储
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            //设置是否启用网页布局算法
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);          // 缓存设置，这里使用不使用缓存
            webSettings.setDefaultTextEncodingName("UTF-8");   // 默认使用UTF-8字符集
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置加载优先级
            // 字体缩放
            webSettings.setTextZoom(100);
            try{
                // Mixed content mode exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= 21) {

                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    try {
                        // The title is shown only in titled mode, and only when the decoded page
                        // URL does not contain the decoded title, so a title that is just part of
                        // the URL is not shown. A malformed escape makes URLDecoder throw
                        // IllegalArgumentException, which is caught and leaves the old title.
                        if(!"1".equals(mStringTitleStatus) && mTextTitle!=null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getUrl())&&!URLDecoder.decode(view.getUrl()).contains(URLDecoder.decode(title))){
                            mTextTitle.setText(title);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // Alerts become short toasts; confirm() releases the script waiting on
                    // alert(), and returning true stops the WebView from showing its own dialog.
                    if(!TextUtils.isEmpty(message)){
                        ToastUtils.showShortToast(CommonWebViewWithoutParams.this,message);
                    }
                    result.confirm();
                    return true;
                }
            });


            mWebView.setWebViewClient(new WebViewClient() {
                //控制界面中继续使用WebView加载URL资源，如果不写，就是由系统的浏览器加载 资源
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // URLs starting with "ldjsbridge" are bridge calls passed to jsBridgeService
                    // and never loaded; any other URL goes to the default handling.
                    if(url.startsWith("ldjsbridge")){
                        jsBridgeService.handleURLFromWebview(url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view,url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling makes any page with a certificate error fail to load instead of
                    // continuing.
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    isWebviewStarted = true;
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    // The order is fixed: the service is told the page finished, then the ready
                    // event is fired, then the page's pageViewDidLoaded is called.
                    if(isWebviewStarted){
                        jsBridgeService.onWebPageFinished();
                        jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                        JsUtil.webLoadJs(mWebView,"pageViewDidLoaded");
                    }

                    isWebviewStarted=false;
                    // Also stops a spinner left by a reload that onRefresh started.
                    if(mSwipeRefreshLayout!=null){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            // The null check keeps an existing service from being replaced.
            if(jsBridgeService==null){
                jsBridgeService = new LDJSService(mWebView, this, "PluginConfig.json");
            }
            // Page scripts reach JavaScriptInterface under the name "android".
            mWebView.addJavascriptInterface(new JavaScriptInterface(this), "android");
            loadUrl();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The status bar is reapplied on each resume, and the page gets pageViewDidAppear, also on
        // the first resume right after onCreate.
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        if(mWebView!=null){
            JsUtil.webLoadJs(mWebView,"pageViewDidAppear");
        }
    }

    /**
     * Rewrites mStringUrl in place, so later refreshes reuse the rewritten form. For example
     * "path?x=1#top" gets the base prefix, then becomes "...path?x=1&appname=N#top", where N is
     * the URL-encoded app name; without a "?" it would be "?appname=N". The contains check skips
     * this when appname is already present, so repeated refreshes don't add it twice.
     */
    private void loadUrl(){
        if(TextUtils.isEmpty(mStringUrl)){
            return;
        }
        if(!(mStringUrl.startsWith("http://") || mStringUrl.startsWith("https://"))){
            mStringUrl = "https://api.example/"+mStringUrl;
        }

        if(!mStringUrl.contains("appname=" + URLEncoder.encode(getResources().getString(R.string.app_name)))){
            // The split is at the first "#", so the parameter always lands before the fragment.
            String fragment = mStringUrl.contains("#") ? mStringUrl.substring(mStringUrl.indexOf("#")) : "";
            mStringUrl = mStringUrl.substring(0, mStringUrl.length() - fragment.length());
            if(mStringUrl.contains("?")){
                mStringUrl += "&appname=" + URLEncoder.encode(getResources().getString(R.string.app_name));
            }else{
                mStringUrl += "?appname=" + URLEncoder.encode(getResources().getString(R.string.app_name));
            }
            mStringUrl += fragment;
        }
        if(mWebView!=null){
            mWebView.loadUrl(mStringUrl);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped after 2500 ms for a reload, or after 1000 ms when the page
        // handles refresh itself.
        int delayTime=2500;
        // If the WebView is null here, nothing is sent, but the spinner is still stopped after
        // 2500 ms.
        if("1".equals(mStringRefreshStatus)){
            //调用H5的JS方法，由H5来实现下拉刷新方法
            if(mWebView!=null){
                JsUtil.webLoadJs(mWebView,"onRefresh");
                delayTime=1000;
            }
        }else{
            //刷新webview
            loadUrl();
        }
        // The stop is timed and does not wait for the load; onPageFinished may stop the spinner
        // earlier.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mSwipeRefreshLayout!=null){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        },delayTime);
    }

    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                if("1".equals(mStringIsFinish)){
                    if(mWebView!=null&&mWebView.canGoBack()){
                        mWebView.goBack();
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
                break;
            case R.id.rl_back_fullsc:
                // The fullscreen button reuses the rl_back handling, so both buttons follow the
                // same backfinish rule.
                mRelativeBack.performClick();
                break;
        }
    }


    //隐藏全屏时的返回按钮
    public void hideBackBtn(){
        // The null check covers calls made before initview assigned the view or after it finished
        // early.
        if(mRelativeBackFullsc!=null){
            mRelativeBackFullsc.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity; callers that need the activity use
        // getActivity.
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
