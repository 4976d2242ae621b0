/*
 * Shows a web page under a row of switchable titles, where each title loads its own URL into one
 * shared WebView. handTitles parses the JSON "config" intent extra into a page list and a selected
 * index, builds one equal-width title view per page and places the indicator bar under the
 * selected one. initView then sets up the WebView, its clients and the JS bridge, and loads the
 * selected page. A title click clears every title's selected state, slides the indicator with
 * translateIndicator and loads that page through setCurrentUrl. mIntCurrentPositon is shared by
 * the click handler, the slide animation and onRefresh, which reloads the current page.
 */
package com.lz.quwan.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.MyWebViewTitleBean;
import com.lz.quwan.bean.MyWebViewTitleBean.PagesBean;
import com.lz.quwan.utils.JsBridge.LDJSActivityInterface;
import com.lz.quwan.utils.JsBridge.LDJSService;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.net.URLDecoder;
import java.util.List;

/**
 * use:带标题的webview
 */
@SuppressLint("SetJavaScriptEnabled")
public class MyWebViewContainTitles extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LDJSActivityInterface {
    // 标题可以切换的webview
    private WebView mWebView;
    /**
     * Pull-to-refresh wrapper around the WebView; its spinner is stopped by onPageFinished or by
     * the 2500 ms timeout in onRefresh, whichever comes first.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageButton mImageButtonBack;
    /**
     * Last URL handed to loadUrl, as built by joinUrlConfig from the decoded page URL.
     */
    private String subUrl;
    private RelativeLayout mRelativeLayoutRoot;
    // 标题容器
    private LinearLayout mLinearTitles;
    // 记录点击位置
    private int mIntCurrentPositon;
    // 默认可以点击切换标题
    private boolean mBooleanCanClickTitle = true;
    // 标题list
    private List<PagesBean> mTitlePages;
    // 切换标题的指示器
    private View mViewIndocator;
    /**
     * Pixel width of one title slot: screen width minus 80 dp, split evenly among the pages. For
     * example, a 1080 px screen where 80 dp is 240 px, with 3 pages, gives (1080 - 240) / 3 = 280.
     */
    private int textTitleWidth;
    // 需要监测webview是否刚开始加载
    private boolean isWebviewStarted = false;
    /**
     * Bound to the main looper so the delayed refresh timeout touches the SwipeRefreshLayout on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Gson mGson;
    /**
     * Created once in initView; receives the ldjsbridge URLs the page navigates to and the
     * page-finished events.
     */
    protected LDJSService jsBridgeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_contain_title);
        //沉浸状态栏
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        initView();
    }

    /**
     * Order matters here: handTitles needs mGson already built, and the final setCurrentUrl relies
     * on the mTitlePages and mIntCurrentPositon that handTitles sets. Any exception during setup
     * is caught and printed, so the activity stays open with whatever was set up before it.
     */
    private void initView() {
        try {
            // Must exist before handTitles parses the config.
            mGson = new Gson();
            //获取到外部传来的数据
            handTitles();
            mRelativeLayoutRoot = (RelativeLayout) findViewById(R.id.rootView);
            //添加padding值
            mRelativeLayoutRoot.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sw_web);
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(
                    R.color.swiper));
            //headimage back
            mImageButtonBack = (ImageButton) findViewById(R.id.top_back);
            mImageButtonBack.setOnClickListener(this);
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mWebView = (WebView) findViewById(R.id.web_common);

            WebSettings ws = mWebView.getSettings();
            HttpUtil.getInstance().setWebViewUserAgent(mWebView);
            // 设置webview的js可以点击
            ws.setJavaScriptEnabled(true);
            // 设置存储机制
            ws.setDomStorageEnabled(true);

            ws.setAllowFileAccess(true); // 设置可以访问文件
            //设置排版引擎
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // With no cache, every load, including a pull-to-refresh, goes to the network.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setDefaultTextEncodingName("UTF-8");//设置字符编码
            ws.setRenderPriority(WebSettings.RenderPriority.HIGH);  //提高渲染的优先级
            ws.setTextZoom(100);  //设置字体百分比
            //混合加载http https
            try {
                // setMixedContentMode exists only from API 21; compatibility mode lets an https
                // page load some http sub-resources.
                if (Build.VERSION.SDK_INT >= 21) {
                    ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                @Override
                public boolean onJsAlert(WebView view, String url,
                                         String message, JsResult result) {
                    // JS alert() text is shown as a short toast instead of a dialog. Confirming
                    // the result lets the script continue, and returning true stops the WebView
                    // from showing its own dialog.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShortToast(MyWebViewContainTitles.this, message);
                    }
                    result.confirm();
                    return true;
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {
                /**
                 * 拦截JSBridge协议的链接，交给JS交互服务处理
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // URLs with the ldjsbridge prefix are never navigated to; the bridge service
                    // handles them. All other URLs get the default behaviour.
                    if (url.startsWith("ldjsbridge")) {
                        jsBridgeService.handleURLFromWebview(url);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }

                /**
                 * Webview接收网页错误代码问题
                 */
                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description,
                            failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError error) {//证书有问题时不加载
                    // Any SSL error cancels the load, so a page with a certificate problem is not
                    // shown.
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Set here and read in onPageFinished, so the bridge ready events fire only
                    // for a finish that follows a start.
                    isWebviewStarted = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Tells the bridge the page is done, fires LDJSBridgeServiceReady and runs the
                    // pageViewDidLoaded script. The flag is then cleared so a second finish
                    // without a new start does not repeat them.
                    if (isWebviewStarted) {
                        jsBridgeService.onWebPageFinished();
                        jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                        JsUtil.webLoadJs(mWebView, "pageViewDidLoaded");
                    }
                    isWebviewStarted = false;
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            // Created only when absent, so running initView again keeps the existing service.
            if (jsBridgeService == null) {//加入JS交互服务
                jsBridgeService = new LDJSService(mWebView, this, "PluginConfig.json");
            }
            // Exposes a JavaScriptInterface to page scripts under the global name "android".
            mWebView.addJavascriptInterface(new JavaScriptInterface(this), "android");
            //加载网址
            setCurrentUrl(mTitlePages.get(mIntCurrentPositon));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换标题
     *
     * @param position 目标标题的位置
     */
    private void translateIndicator(int position) {
        // Blocks further title clicks until the slide ends.
        mBooleanCanClickTitle = false;
        // The animated offset runs from 0 to the slot distance. For example, moving from slot 0 to
        // slot 2 with 280 px slots animates 0 to 560; moving left gives a negative end value.
        ValueAnimator anim = ValueAnimator.ofInt(0, (position - mIntCurrentPositon) * textTitleWidth);
        // 设置动画时长
        anim.setDuration(200);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewIndocator.getLayoutParams();
        // The starting margin is captured once, so each frame sets left + value instead of adding
        // to the previous frame's margin.
        final int left = params.leftMargin;
        // 添加动画更新监听
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // 设置view的新的left边距
                params.leftMargin = left + value;
                mViewIndocator.setLayoutParams(params);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-enables clicks and records the target slot once the bar has arrived.
                mBooleanCanClickTitle = true;
                mIntCurrentPositon = position;
            }
        });
        // 开始动画
        anim.start();
    }

    /**
     * 接收外部传来的标题配置
     */
    private void handTitles() {
        //取到外部传来的字符串
        String configJson = getIntent().getStringExtra("config");
        // A missing or empty config closes the activity.
        if (TextUtils.isEmpty(configJson)) {//如果是空的直接返回
            finish();
            return;
        }
        MyWebViewTitleBean intentData = mGson.fromJson(configJson, MyWebViewTitleBean.class);
        // A config that fails to parse to pages, or has a null or empty page list, also closes the
        // activity.
        if (intentData == null || intentData.getPages() == null || intentData.getPages().size() <= 0) {
            finish();
            return;
        }
        mTitlePages = intentData.getPages();
        if (mTitlePages == null || mTitlePages.size() <= 0) {
            finish();
            return;
        }
        // 默认选中
        mIntCurrentPositon = intentData.getSelected();
        // 标题切换指示条
        mViewIndocator = findViewById(R.id.view_mywebview_indocator);
        // 标题切换
        mLinearTitles = (LinearLayout) findViewById(R.id.ll_mywebview_title);
        for (int i = 0; i < mTitlePages.size(); i++) {//生成切换的标题
            final PagesBean pagesBean = mTitlePages.get(i);
            TextView tvTitle = new TextView(this);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // A width of 0 with weight 1 gives every title an equal share of the container width.
            linearLayoutParams.width = 0;
            linearLayoutParams.weight = 1;
            linearLayoutParams.gravity = Gravity.CENTER;
            tvTitle.setLayoutParams(linearLayoutParams);

            // Titles arrive URL-encoded and may carry HTML markup, so they are decoded first and
            // then rendered through Html.fromHtml.
            tvTitle.setText(Html.fromHtml(URLDecoder.decode(pagesBean
                    .getTitle())));
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvTitle.getPaint().setFakeBoldText(true);
            // 设置标题选择器
            tvTitle.setTextColor(getResources().getColorStateList(
                    R.drawable.selector_high_task_hongbao_title));
            final int finalI = i;
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already-current title, or clicking while the indicator is still
                    // sliding, does nothing.
                    if (mIntCurrentPositon == finalI) {
                        return;
                    }
                    if (!mBooleanCanClickTitle) {
                        return;
                    }
                    // 设置切换
                    int childCount = mLinearTitles.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View childAt = mLinearTitles.getChildAt(j);
                        if (childAt != null) {
                            childAt.setSelected(false);
                        }
                    }
                    // 切换标题指示条
                    translateIndicator(finalI);
                    mIntCurrentPositon = finalI;
                    tvTitle.setSelected(true);
                    setCurrentUrl(pagesBean);
                }
            });
            mLinearTitles.addView(tvTitle);

            if (mIntCurrentPositon == i) {//选中指定的切换标签
                tvTitle.setSelected(true);
            } else {
                tvTitle.setSelected(false);
            }

            // With a single page, the title is drawn in plain, non-bold fixed-colour text, and the
            // indicator is hidden further down.
            if (mTitlePages.size() == 1) {
                tvTitle.getPaint().setFakeBoldText(false);
                tvTitle.setTextColor(Color.parseColor("#2d2d2d"));
            }

        }

        // 80 dp of the screen width is not shared among the titles; the first 40 dp of it is the
        // left offset added to the indicator position below.
        textTitleWidth = (ScreenUtils.getScreenWidth(this) -
                ScreenUtils.dp2px(this, 80)) / mTitlePages.size();
        // 指示条的宽度
        int indocatorW = (int) (0.5 * textTitleWidth);
        // 标题缝隙的宽度（右）
        int gap = (textTitleWidth - indocatorW) / 2;
        int l = ScreenUtils.dp2px(this, 40) + gap + mIntCurrentPositon * textTitleWidth;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewIndocator
                .getLayoutParams();
        layoutParams.leftMargin = l;
        layoutParams.width = indocatorW;
        mViewIndocator.setLayoutParams(layoutParams);
        mViewIndocator.setVisibility(View.VISIBLE);
        if (mTitlePages.size() == 1) {
            mViewIndocator.setVisibility(View.GONE);
        }
    }

    /**
     * load url 一个标签一个url呀
     */
    private void setCurrentUrl(PagesBean pBean) {
        // A null page or empty URL loads nothing, and the WebView keeps its current page.
        // Otherwise the URL is decoded, passed through joinUrlConfig, and loaded only if the
        // result is non-empty and the WebView exists.
        if (pBean == null) {
            return;
        }
        String url = pBean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = URLDecoder.decode(url);
        subUrl = HttpUtil.getInstance().joinUrlConfig(this, url, "", null);
        if (!TextUtils.isEmpty(subUrl) && mWebView != null) {
            mWebView.loadUrl(subUrl);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // Runs the pageViewDidAppear script on every resume, including the first one after
            // onCreate.
            JsUtil.webLoadJs(mWebView, "pageViewDidAppear");
        }
    }

    @Override
    public void onClick(View v) {
        //防抖
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // The bounds check guards the reload. The spinner is forced off after 2500 ms even if the
        // page has not finished.
        if (mTitlePages != null && mIntCurrentPositon < mTitlePages.size()) {
            setCurrentUrl(mTitlePages.get(mIntCurrentPositon));
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 2500);
    }

    @Override
    public Context getContext() {
        // Bridge hook: it hands out the application context, while getActivity returns this
        // activity.
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
