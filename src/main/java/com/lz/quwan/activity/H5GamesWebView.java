/*
 * Hosts one H5 game in a full-screen WebView, chosen by the gid in the "config" intent extra.
 * onCreate sends two requests at once, for the player's saved game data and for the game's
 * settings; the settings reply builds the page, and loadGameUrl runs only after both have arrived,
 * picking an extracted package, a bundled asset zip, a downloaded zip or the online URL. A Handler
 * loop counts play seconds only while the player keeps touching, uploads time in 30-second chunks
 * and triggers time rewards. Public ad, ranking and config methods answer through an
 * LDJSCallbackContext, ad results as "1000" or "1001".
 */
package com.lz.quwan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lz.quwan.R;
import com.lz.quwan.bean.GameInfoBean;
import com.lz.quwan.interfac.GameCallBackInstance;
import com.lz.quwan.interfac.IOnAdSuccessAward;
import com.lz.quwan.interfac.IOnZipFileStatus;
import com.lz.quwan.utils.AdUtils.AdShowUtils;
import com.lz.quwan.utils.AdUtils.GDTAdUtil;
import com.lz.quwan.utils.AdUtils.TTAdUtil;
import com.lz.quwan.utils.FCMUtil;
import com.lz.quwan.utils.JsBridge.LDJSActivityInterface;
import com.lz.quwan.utils.JsBridge.LDJSCallbackContext;
import com.lz.quwan.utils.JsBridge.LDJSService;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.LittleGameUtils.GameUpLoadUtil;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.DogUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.utils.zip4j.ZipUtil;
import com.lz.quwan.view.H5GitfView;
import com.lz.quwan.view.LoadingView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * h5游戏界面
 */
public class H5GamesWebView extends BaseActivity implements View.OnClickListener, LDJSActivityInterface {
    /**
     * Message codes for mHandler: CONTINUETIME (re)posts the play-time runnable, REMOVETIEM
     * cancels a posted runnable.
     */
    private static final int CONTINUETIME = 102;
    private static final int REMOVETIEM = 101;
    /**
     * Seconds of real play collected before one upload call; the runnable subtracts this amount
     * from mIntPlayTimeRealTime each time it uploads.
     */
    private static final int mIntUploadTimePer = 30; //上传游戏时长的间隔
    private LinearLayout mLinearGameLoading;
    private TextView mTextGameLoadingPercent;
    private ProgressBar mPbGameLoading;
    private ImageView mImageGameLoading;
    private String mStringGid = "";
    /**
     * Read from the "finishapp" extra. "1" turns on the FCMUtil login check, hides the title bar,
     * makes back work as a plain back press and, in onDestroy, can end the app through AppManager.
     */
    private String mStringFinishApp; //是否直接返回 为1的时候直接返回原生页面
    private GameInfoBean mGameInfoBean;
    private RelativeLayout mRelativeRoot;
    private LinearLayout mLinearTitleContainer;
    private RelativeLayout mRelativeClose;
    private TextView mTextMoreGame;
    private TextView mTextNewGameCount;
    private FrameLayout mFrameBanner;
    private FrameLayout mFrameLayoutXXLAd;

    private int mIntScreenWidth;
    private int mIntScreenHeight;
    private LDJSCallbackContext mLDJSCallbackContext;
    /**
     * Raw map of the game's saved progress. It is replaced wholesale when the "gamedata" key loads
     * and is serialized back to the server by setAppLocalData.
     */
    private HashMap mHashMapGameDate = new HashMap(); //页面的游戏数据
    /**
     * Set once a banner is placed and cleared by hideBannerAd, so showBannerAd places at most one
     * banner until it is hidden.
     */
    private boolean mBooleanShowBannerOneTime; //是否显示过Bannner
    /**
     * Single-shot guard for showXXLAd, cleared by hideXXLAd whether the ad closes, fails or is
     * disliked.
     */
    private boolean mBooleanShowOneTimeXXl; //是否显示过下下量
    /**
     * Set on success and on failure of the saved-data request; loadGameUrl waits for it so the
     * game never starts before that request has finished.
     */
    private boolean mBooleanGetGameDataSuccess; //是否成功获取游戏的历史进度数据
    private UnifiedBannerView mBannerView; //广点通banner
    //webview
    private boolean isWebviewStarted = false;
    private WebView mWebView;
    //web通用
    protected LDJSService jsBridgeService;
    //圆圈加载页面
    private LoadingView loadingView;
    private TTNativeExpressAd mDiaologTTNativeExpressAd;//弹窗广告

    /**
     * Idle window in seconds: a tick counts as play only if the last touch was less than
     * mIntHoldTime * 1000 ms ago.
     */
    private int mIntHoldTime = 3; //距上次操作3秒内才算有效游戏时长
    /**
     * Time of the most recent touch on the WebView, first seeded in initPage. The touch listener
     * and the runnable both compare against it.
     */
    private long mLongCurrentTimeMills;//时间戳
    /**
     * Seconds counted toward the time reward. It is reset to 0 after a reward upload succeeds and
     * reduced by cut_time when an unclaimed gift is dismissed with cut_nullify "1".
     */
    private int mIntPlayTime;//玩的总时间
    /**
     * Seconds not yet uploaded. The runnable removes 30 each time it uploads a chunk, and
     * onDestroy uploads what remains.
     */
    private int mIntPlayTimeRealTime;//真实游戏时长，用于上传
    /**
     * Defaults to Integer.MAX_VALUE and changes only through setmIntGameStartTime.
     */
    private int mIntGameStartTime = Integer.MAX_VALUE;
    private LinearLayout mLinearMoreGame; //退出游戏
    /**
     * Passed to the exit dialogs; starts true and is changed only through its setter.
     */
    private boolean mBooleanHasStartGameAndUploadStage = true; //首次进去没有开始游戏
    /**
     * Rendered exit-ad view and its success flag, filled by loadChuanshanjiaGameEndNativeExpressAd
     * and exposed through getters and setters.
     */
    private View mViewGameEndAd; //游戏退出广告 穿山甲信息流广告渲染好的view
    private boolean mBooleanGameEndAdSuccess;
    private TTNativeExpressAd mTTAdGameEnd;

    /**
     * Busy flag for showGameAds. It is set true before an ad request and set false by each error,
     * show or close callback.
     */
    private boolean mBooleanAdLoading = false; //正在加载广告
    private H5GitfView mGitView;
    /**
     * Built with the looper of the creating thread, so the runnable and every UI call it triggers
     * run on that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Removing before posting keeps at most one copy of the runnable queued, even when
                // onResume, a touch and an ad close each send CONTINUETIME.
                case CONTINUETIME:
                    mHandler.removeCallbacks(mRunnableTime);
                    mHandler.post(mRunnableTime);
                    break;
                // Drops only the posted runnable. A CONTINUETIME message already queued still
                // fires and posts it again, and the idle check inside the runnable then decides
                // whether counting goes on.
                case REMOVETIEM:
                    mHandler.removeCallbacks(mRunnableTime);
                    break;
            }
        }
    };
    /**
     * One tick of the play clock. While touches stay within mIntHoldTime seconds it adds one
     * second to both counters and schedules the next tick. Once the player idles it stops
     * rescheduling itself, so the loop ends until a touch, onResume or an ad close restarts it.
     */
    private Runnable mRunnableTime = new Runnable() {
        @Override
        public void run() {
            long currentTimeMills = System.currentTimeMillis();
            // mGameInfoBean is also required because the reward settings are read from it below.
            if ((currentTimeMills - mLongCurrentTimeMills) < mIntHoldTime * 1000 && mGameInfoBean!=null) {
                mIntPlayTime++;
                mIntPlayTimeRealTime++;
                // The next tick is queued before any network work, so a slow reward check or
                // upload does not delay the clock.
                mHandler.sendEmptyMessageDelayed(CONTINUETIME, 1000);//1秒循环一次
                String sCut_award = mGameInfoBean.getCut_award();
                String sCutTime = mGameInfoBean.getCut_time();
                // Rewards fire on multiples of cut_time. With cut_time "60", checks run when
                // mIntPlayTime reaches 60, 120 and so on; a value of 0 or less is skipped, which
                // also avoids a modulo by zero.
                if ("1".equals(sCut_award) && !TextUtils.isEmpty(sCutTime) && Integer.parseInt(sCutTime)>0) {
                    int i = Integer.parseInt(sCutTime);
                    boolean b = mIntPlayTime % i == 0;
                    if (b) {
                        checkCutDownTimeAward();
                    }
                }
                // Uploads in fixed chunks. After 75 counted seconds, chunks of 30 went up at 30
                // and 60, so the counter holds 15 for onDestroy to send.
                if (mIntPlayTimeRealTime % mIntUploadTimePer == 0) {
                    mIntPlayTimeRealTime -= mIntUploadTimePer;
                    GameUpLoadUtil.upLoadGamePlayTime(H5GamesWebView.this, mStringGid, "0", mIntUploadTimePer + "");
                }
            }
        }
    };
    /**
     * Epoch seconds of the last game-data upload, 0 until the first one, so the first non-forced
     * setAppLocalData call is never throttled.
     */
    private int mIntLastSubmitGameDataTime = 0;

    public String getmStringGid() {
        return mStringGid;
    }

    public GameInfoBean getmGameInfoBean() {
        return mGameInfoBean;
    }

    public int getmIntScreenWidth() {
        return mIntScreenWidth;
    }

    public int getmIntScreenHeight() {
        return mIntScreenHeight;
    }

    /**
     * Returns the live map instance, so entries a caller puts in it are what setAppLocalData later
     * uploads.
     */
    public HashMap getmHashMapGameDate() {
        return mHashMapGameDate;
    }

    public int getmIntPlayTime() {
        return mIntPlayTime;
    }

    public int getmIntGameStartTime() {
        return mIntGameStartTime;
    }

    public void setmIntGameStartTime(int mIntGameStartTime) {
        this.mIntGameStartTime = mIntGameStartTime;
    }

    public void setmBooleanHasStartGameAndUploadStage(boolean mBooleanHasStartGameAndUploadStage) {
        this.mBooleanHasStartGameAndUploadStage = mBooleanHasStartGameAndUploadStage;
    }

    /**
     * The layout is not set here; setContentView waits until the game settings arrive in initPage.
     * A missing config or gid finishes the activity before any request is sent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String sConfig = "";
        // Reading extras is wrapped so that a failure, including one inside the FCMUtil start-up,
        // leaves sConfig empty and leads to the "empty address" finish below.
        try {
            sConfig = getIntent().getStringExtra("config");
            mStringFinishApp = getIntent().getStringExtra("finishapp");
            if ("1".equals(mStringFinishApp)) {
                //初始化防沉迷工具
                FCMUtil.init();
                FCMUtil.setListers(this);
                FCMUtil.checkAndstartLogin();
            }
        } catch (Exception e) {
            sConfig = "";
        }
        if (!TextUtils.isEmpty(sConfig)) {
            try {
                // Only the "gid" field of the config JSON is used. A parse failure leaves
                // mStringGid empty, which finishes the activity at the next check.
                JSONObject jsonObject = new JSONObject(sConfig);
                if (jsonObject.has("gid"))
                    mStringGid = jsonObject.getString("gid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShortToast(this, "地址为空");
            finish();
            return;
        }
        if (TextUtils.isEmpty(mStringGid)) {
            ToastUtils.showShortToast(this, "游戏暂不能体验");
            finish();
            return;
        }
        //获取游戏所有key的数据
        getUserGameDataAllKey();
        //拿到数据 初始化界面
        getPageDataThroughId();
    }


    /**
     * 获取游戏所有key 的数据
     */
    private void getUserGameDataAllKey() {
        // Asks the server for every stored key of this gid, then hands off to loadGameUrl. It runs
        // in parallel with getPageDataThroughId, so either callback may be the one that finally
        // starts the game.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("action", "getUserGameDataAllKey");
        stringStringHashMap.put("gid", mStringGid);
        HttpUtil.getInstance().getFormRequest(this, "https://api.example//webservice/h5game/h5gameData.ashx", stringStringHashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                //不论是否存在游戏数据 都让可以加载
                mBooleanGetGameDataSuccess = true;
                // The game still loads on a network failure, just without saved progress.
                loadGameUrl();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            JSONArray items = jsonObject.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jsonObject1 = items.getJSONObject(i);
                                // Only the first item whose KEY is "gamedata" is used. Its DATA is
                                // URL-decoded, then parsed by Gson into a plain HashMap.
                                if (jsonObject1.has("KEY") && "gamedata".equals(jsonObject1.getString("KEY"))) {
                                    String data = jsonObject1.getString("DATA");
                                    mHashMapGameDate = mGson.fromJson(URLDecoder.decode(data), HashMap.class);
                                    break;
                                }
                            }
                        } else {
                            //作弊逻辑
                            RequestFailStausUtil.handlerRequestErrorStatus(H5GamesWebView.this, result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //不论是否存在游戏数据 都让可以加载
                mBooleanGetGameDataSuccess = true;
                // Reached whether the data parsed, was absent or failed to parse. loadGameUrl does
                // nothing here if the WebView from initPage does not yet exist.
                loadGameUrl();
            }
        });
    }

    /**
     * 通过id获取页面数据
     */
    private void getPageDataThroughId() {
        // Fetches the game's settings into mGameInfoBean. Status 0 records a click and builds the
        // page; any other status goes to RequestFailStausUtil. An empty body or null bean returns
        // without building the page.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("action", "getGameInfo");
        stringStringHashMap.put("gid", mStringGid);
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/h5game/h5game.ashx", stringStringHashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Without settings there is nothing to show, so a failed request toasts and closes
                // the activity.
                ToastUtils.showShortToast(H5GamesWebView.this, "游戏暂不能体验");
                finish();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result))
                    return;
                mGameInfoBean = mGson.fromJson(result, GameInfoBean.class);
                if (mGameInfoBean == null)
                    return;
                if (mGameInfoBean.getStatus() == 0) {
                    String gname = mGameInfoBean.getGname();
                    // The game name arrives URL-encoded and is decoded before being reported; a
                    // missing name is sent as an empty string.
                    GameUpLoadUtil.uploadUserClickGame(H5GamesWebView.this, "0", mStringGid, TextUtils.isEmpty(gname) ? "" : URLDecoder.decode(gname));
                    initPage();//初始化页面
                } else {
                    //作弊逻辑
                    RequestFailStausUtil.handlerRequestErrorStatus(H5GamesWebView.this, result);
                }
            }
        });
    }

    /**
     * h5加载游戏配置文件
     */
    public void queryH5GameConfig(String gid, LDJSCallbackContext callbackContext) {
        // Sends the server's raw getGameCfg reply to the bridge callback. On network failure the
        // callback is not called at all.
        if (TextUtils.isEmpty(gid) || callbackContext == null) {
            return;
        }
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("action", "getGameCfg");
        stringStringHashMap.put("gid", gid);
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/h5game/h5game.ashx", stringStringHashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                callbackContext.success(result);
            }
        });
    }


    /**
     * 页面初始化
     */
    @SuppressLint("JavascriptInterface")
    private void initPage() {
        // Sets orientation and layout, wires the views and the play-clock touch listener,
        // configures the WebView and its bridge, then starts the game load, title placement and
        // the two pre-loaded ads. It needs mGameInfoBean to be set.
        if (mGameInfoBean == null)
            return;
        //获取屏幕长宽
        mIntScreenHeight = ScreenUtils.getScreenHeight(this);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        //是否横竖屏
        if ("horizontal".equals(mGameInfoBean.getDirection())) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//不能用SCREEN_ORIENTATION_SENSOR 会因为手机的状态栏位置不同而显示横向不同
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The views below exist only after this call; any path that touches them earlier, such as
        // hideXXLAd, meets null fields.
        setContentView(R.layout.activity_h5game_webview);
        mRelativeRoot = findViewById(R.id.rl_h5game_root);
        mLinearTitleContainer = findViewById(R.id.ll_h5game_title_whole);
        mRelativeClose = findViewById(R.id.rl_h5game_close);
        mLinearMoreGame = findViewById(R.id.rl_h5game_more_game);
        mTextMoreGame = findViewById(R.id.tv_more_game);
        String sMoreGame = mGameInfoBean.getExit_btn();
        if (!TextUtils.isEmpty(sMoreGame)) {
            mTextMoreGame.setText(Html.fromHtml(URLDecoder.decode(sMoreGame)));
        } else {
            mTextMoreGame.setText("更多游戏");
        }
        mLinearMoreGame.setOnClickListener(this);
        mTextNewGameCount = findViewById(R.id.tv_newgame_count);
        // Math.random() * 7 + 3 lies in [3, 10), so the cast shows a count from 3 to 9.
        int i = (int) (Math.random() * 7 + 3);
        mTextNewGameCount.setText(i + "");
        mLinearGameLoading = findViewById(R.id.ll_game_loading);
        mTextGameLoadingPercent = findViewById(R.id.tv_game_loading_percent);
        mPbGameLoading = findViewById(R.id.pb_game_loading);
        mImageGameLoading = findViewById(R.id.iv_game_loading);
        mRelativeClose.setOnClickListener(this);
        mFrameBanner = findViewById(R.id.fl_banner);
        mFrameLayoutXXLAd = findViewById(R.id.fl_xxl);
        mWebView = findViewById(R.id.web_game);
        // Seeds the touch clock so that a first touch within 3 seconds of page creation already
        // starts counting.
        mLongCurrentTimeMills = System.currentTimeMillis();
        // Counts play time from touch rhythm. A touch under 3 s after the previous one starts the
        // tick loop if no CONTINUETIME is pending; a touch after a longer gap cancels the
        // runnable. Touches at 0 s and 1.5 s start counting; a touch at 10 s after that stops it.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - mLongCurrentTimeMills) < mIntHoldTime * 1000) {
                    if (!mHandler.hasMessages(CONTINUETIME)) {
                        //没有避免循环message的创造 只能在这加条件
                        mHandler.sendEmptyMessageDelayed(CONTINUETIME, 1000);
                    }
                } else {
                    //移除
                    if (mHandler.hasMessages(CONTINUETIME)) {
                        mHandler.sendEmptyMessage(REMOVETIEM);
                    }
                }
                mLongCurrentTimeMills = currentTimeMillis;
                // Returning false leaves the event to the WebView so the game still receives every
                // touch.
                return false;
            }
        });
        // The user agent is set before the first load so every request from the game carries it.
        HttpUtil.getInstance().setWebViewUserAgent(mWebView);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);//设置适应Html5 重点是这个设置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置浏览器是否阻止自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //表单数据 缓存表单数据
        webSettings.setSaveFormData(true);
        // open_cache "0" clears the WebView cache and disables caching so each launch fetches
        // fresh game files; any other value uses the default cache.
        if ("0".equals(mGameInfoBean.getOpen_cache())) {
            mWebView.clearCache(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(false);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setAppCacheEnabled(true);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setTextZoom(100);// 设置文本的缩放百分比
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //在5.0中的系统中,http和https并存,http允许,https不允许,需要设置,兼容模式放行http图片等,解决页面空白问题
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToast(H5GamesWebView.this, message);
                }
                result.confirm();
                /**
                 返回 JsResult的confirm() 表示WebView将继续执行JavaScript代码。
                 返回JsResult的cancel() 表示停止执行JavaScript代码。
                 如果，不返回任何信息，WebView会弹出一个默认的处理，具体行为依赖于WebView的实现。
                 */
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs starting with "ldjsbridge" are bridge calls, not navigations; they go to
                // LDJSService and the load is cancelled by returning true.
                if (url.startsWith("ldjsbridge")) {
                    jsBridgeService.handleURLFromWebview(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // A certificate error cancels the request instead of continuing.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败 不继续加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Pairs with onPageFinished so the bridge events below fire once per page that
                // actually started, not on extra finish callbacks.
                isWebviewStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After the page loads, the bridge is told the page finished, the
                // "LDJSBridgeServiceReady" event is sent, then the "pageViewDidLoaded" script
                // runs, in that order.
                if (isWebviewStarted) {
                    jsBridgeService.onWebPageFinished();
                    // 通知游戏的web服务已经准备就绪
                    jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                    //加载js
                    JsUtil.webLoadJs(mWebView,"pageViewDidLoaded");
                }
                isWebviewStarted = false;
            }
        });
        //jsBridge
        if (jsBridgeService == null) {
            // Created before loadGameUrl below, so shouldOverrideUrlLoading and onPageFinished
            // find jsBridgeService set by the time any page runs.
            jsBridgeService = new LDJSService(mWebView, this, "PluginConfig.json");
        }
        //官方Js
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "android");

        // The game loads here only if the saved-data request has already finished; otherwise that
        // request's callback starts it.
        loadGameUrl();//打开游戏链接
        initTitleStatus();//加载标题
        loadChuanshanjiaGameEndNativeExpressAd();//加载穿山甲退出游戏广告
        loadGDTBannerAd();//加载广点通banner
    }


    /**
     * The flag and view are set by the exit-ad render callback; the setters let other code clear
     * or replace them.
     */
    public boolean ismBooleanGameEndAdSuccess() {
        return mBooleanGameEndAdSuccess;
    }

    public void setmBooleanGameEndAdSuccess(boolean mBooleanGameEndAdSuccess) {
        this.mBooleanGameEndAdSuccess = mBooleanGameEndAdSuccess;
    }


    public View getmViewGameEndAd() {
        return mViewGameEndAd;
    }

    public void setmViewGameEndAd(View mViewGameEndAd) {
        this.mViewGameEndAd = mViewGameEndAd;
    }

    public TTNativeExpressAd getmTTAdGameEnd() {
        return mTTAdGameEnd;
    }

    public void setmTTAdGameEnd(TTNativeExpressAd mTTAdGameEnd) {
        this.mTTAdGameEnd = mTTAdGameEnd;
    }

    /**
     * 加载穿山甲退出游戏广告
     */
    public void loadChuanshanjiaGameEndNativeExpressAd() {
        // Loads and renders one exit ad ahead of time, only when csj_xxl_codeid is set and
        // ad_status_exit is "1". On render success the view is kept in mViewGameEndAd; load and
        // render failures leave the fields untouched.
        if (mGameInfoBean == null) {
            return;
        }
        String csj_xxl_codeid = mGameInfoBean.getCsj_xxl_codeid();
        String ad_status_exit = mGameInfoBean.getAd_status_exit();
        if (TextUtils.isEmpty(csj_xxl_codeid) || !"1".equals(ad_status_exit)) {
            return;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        //获取屏幕宽高
        int iScreenMin;
        int screenMax = ScreenUtils.getScreenHeight(this);
        int screenMin = ScreenUtils.getScreenWidth(this);
        int iWidth;
        float imgWidth;
        float imgHeight = 0;
        // In landscape the longer side is used (held in iScreenMin despite its name). With a long
        // side of 2000 px and density 3: (1800 - 120) / 2 = 840 px, minus 99 px is 741 px = 247 dp
        // wide, and 247 / 1.4 ≈ 176 dp high.
        if ("horizontal".equals(mGameInfoBean.getDirection())) {
            if (screenMin > screenMax) {
                iScreenMin = screenMin;
            } else {
                iScreenMin = screenMax;
            }
            //横屏 取最长边
            int newX = (int) (iScreenMin * 0.9 - ScreenUtils.dp2px(this, 40)) / 2;
            iWidth = ScreenUtils.dp2px(this, 33);
            imgWidth = ScreenUtils.px2dp(this, newX - iWidth);
            imgHeight = (float) (imgWidth / 1.4);
        } else {
            // In portrait the width is the shorter side minus 80 dp. imgHeight stays 0 here.
            if (screenMin > screenMax) {
                iScreenMin = screenMax;
            } else {
                iScreenMin = screenMin;
            }
            //竖屏 取最短边
            iWidth = ScreenUtils.dp2px(this, 80);
            imgWidth = ScreenUtils.px2dp(this, iScreenMin - iWidth);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csj_xxl_codeid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(imgWidth, imgHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is used; an empty or null list ends the load quietly.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAdGameEnd = ads.get(0);
                if (mTTAdGameEnd == null) {
                    return;
                }
                mTTAdGameEnd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Click and show events are reported with the exit-ad code id; the two
                        // calls differ in the action ("1" vs "2") and the last argument (1 vs 0).
                        GameUpLoadUtil.submitAdAction(H5GamesWebView.this, "0", "1", mStringGid, csj_xxl_codeid, "2", "4", 1);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        GameUpLoadUtil.submitAdAction(H5GamesWebView.this, "0", "2", mStringGid, csj_xxl_codeid, "2", "4", 0);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        mBooleanGameEndAdSuccess = true;
                        mViewGameEndAd = view;
                    }
                });
                mTTAdGameEnd.render();
            }
        });
    }

    /**
     * 加载广点通BannerAd广告
     */
    private void loadGDTBannerAd() {
        // Only constructs the banner view and its listener, and only when gdt_bn_codeid is set and
        // ad_status_bn is not "0". The ad itself is requested later in showBannerAd, and an
        // existing view is reused.
        if (mGameInfoBean == null) {
            return;
        }
        String gdt_bn_codeid = mGameInfoBean.getGdt_bn_codeid();
        String ad_status_bn = mGameInfoBean.getAd_status_bn();
        if (TextUtils.isEmpty(gdt_bn_codeid) || "0".equals(ad_status_bn)) {
            return;
        }
        if (mBannerView == null) {
            mBannerView = new UnifiedBannerView(this, gdt_bn_codeid, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    // A failed banner reports "1001" to the bridge, then hideBannerAd(false)
                    // destroys and nulls mBannerView, so showBannerAd keeps failing until
                    // loadGDTBannerAd runs again.
                    adErrorAction();
                    hideBannerAd(false);
                }

                @Override
                public void onADReceive() {

                }

                @Override
                public void onADExposure() {
                    // "1000" goes to the bridge only on exposure, not on receipt, so the page
                    // hears of success once the banner is actually on screen.
                    adSuccessAction();
                    GameUpLoadUtil.submitAdAction(H5GamesWebView.this, "0", "2", mStringGid, gdt_bn_codeid, "1", "5", 0);
                }

                @Override
                public void onADClosed() {
                    hideBannerAd(false);
                }

                @Override
                public void onADClicked() {
                    GameUpLoadUtil.submitAdAction(H5GamesWebView.this, "0", "1", mStringGid, gdt_bn_codeid, "1", "5", 1);
                }

                @Override
                public void onADLeftApplication() {

                }
            });
        }
    }

    /**
     * 显示圆角Banner 在没广告位置或者广告过度之地
     */
    public void showBannerAd(float x, float y) {
        // Places the banner centred on a point given as screen fractions (x from the left, y from
        // the bottom of the game's orientation), clamps it inside the screen, then requests the
        // ad. A missing view, a disabled status or a banner already shown answers "1001".
        try {
            if (mGameInfoBean == null) {
                return;
            }
            String ad_status_bn = mGameInfoBean.getAd_status_bn();
            if (mFrameBanner == null || mBannerView == null || mBooleanShowBannerOneTime || "0".equals(ad_status_bn)) {
                adErrorAction();
                return;
            }
            // Refresh 0 keeps the banner from rotating while it stays on screen.
            mBannerView.setRefresh(0);//不自动刷新
            mBooleanShowBannerOneTime = true;
            //如果已经显示过banner 就不重复显示
            mFrameBanner.setVisibility(View.VISIBLE);
            mFrameBanner.removeAllViews();
            //A. 最小边得6.4倍 高度是宽度除以6.4
            int width = 0;
            int iScreenHeight = ScreenUtils.getScreenHeight(this);
            int iScreenWidth = ScreenUtils.getScreenWidth(this);
            int screenHeight;//屏幕横屏状态下最长的边
            int screenWidth; //屏幕横屏状态下最短的边
            // Both branches end with width equal to the shorter screen side, whatever the current
            // orientation.
            if (iScreenWidth > iScreenHeight) {
//                横屏
                screenHeight = iScreenWidth;
                screenWidth = iScreenHeight;
            } else {
//                竖屏
                screenHeight = iScreenHeight;
                screenWidth = iScreenWidth;
            }
            if (screenHeight > screenWidth) {
                width = screenWidth;
            } else {
                width = screenHeight;
            }
            // Banner aspect is 6.4:1. With a 1080 px short side the height is 168.75, laid out as
            // Math.round = 169 px.
            float height = width / 6.4f;
            //宽高带小数不好算
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, Math.round(height));
            mFrameBanner.addView(mBannerView, layoutParams);
            int maxScreenWidth = 1;//横屏时最长的边
            int minScreenWidth = 1; //横屏时最下短的边
            // Axes follow the game's orientation, not the device's: in landscape x runs along the
            // long side and y along the short side, and in portrait the other way round.
            if ("horizontal".equals(mGameInfoBean.getDirection())) {
                //横屏 A 点
                if (iScreenWidth > iScreenHeight) {
                    //平板
                    maxScreenWidth = iScreenWidth;
                } else {
                    maxScreenWidth = iScreenHeight;
                }
                if (iScreenWidth > iScreenHeight) {
                    //平板
                    minScreenWidth = iScreenHeight;
                } else {
                    minScreenWidth = iScreenWidth;
                }
            } else {
                //竖屏
                if (iScreenWidth > iScreenHeight) {
                    //平板
                    maxScreenWidth = iScreenHeight;
                } else {
                    maxScreenWidth = iScreenWidth;
                }
                if (iScreenWidth > iScreenHeight) {
                    //平板
                    minScreenWidth = iScreenWidth;
                } else {
                    minScreenWidth = iScreenHeight;
                }
            }
            //获取关键位置的具体值
            float maxX = maxScreenWidth * x;
            // y is inverted, so y = 0.1 places the centre near the bottom edge.
            float maxY = minScreenWidth * (1 - y);
            // Clamps the centre so the whole banner stays on screen. Math.round(height) / 2 is
            // integer division, 169 / 2 = 84. Landscape 2000×1080 with x = 0.5, y = 0.1: centre
            // (1000, 972); 972 + 84 < 1080, so nothing moves.
            if (maxY <= Math.round(height) / 2) {
                //Y的最小限制 超出了就位移最小限制
                maxY = Math.round(height) / 2;
            } else if (maxY + Math.round(height) / 2 >= minScreenWidth) {
                //下限
                maxY = minScreenWidth - Math.round(height) / 2;
            }
            if (maxX <= width / 2) {
                //X的最小限制 超出了就位移最小限制
                maxX = width / 2;
            } else if (maxX + width / 2 >= maxScreenWidth) {
                //下限
                maxX = maxScreenWidth - width / 2;

            }
            // The cast requires fl_banner to sit inside a RelativeLayout; a ClassCastException
            // would be swallowed by the catch below.
            RelativeLayout.LayoutParams layoutParamsNew = (RelativeLayout.LayoutParams) mFrameBanner.getLayoutParams();
            // Margins turn the centre into a top-left corner: for the example above, left = 1000 -
            // 540 = 460 and top = 972 - 84 = 888.
            int leftMargin = (int) (maxX - width / 2);
            layoutParamsNew.leftMargin = leftMargin;
            int topMargin = (int) (maxY - Math.round(height) / 2);
            layoutParamsNew.topMargin = topMargin;
            mFrameBanner.setLayoutParams(layoutParamsNew);
            // The ad is requested only after the view is sized and placed.
            mBannerView.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏圆角Banner
     */
    public void hideBannerAd(boolean isLoadAd) {
        // Clears the one-shot flag and destroys the banner view. Passing true builds a fresh
        // banner view with loadGDTBannerAd so a later showBannerAd can work again.
        try {
            if (mFrameBanner == null)
                return;
            mBooleanShowBannerOneTime = false;
            mFrameBanner.removeAllViews();
            mFrameBanner.setVisibility(View.GONE);
            if (mBannerView != null) {
                mBannerView.destroy();
                mBannerView = null;
            }
            if (isLoadAd) {
                loadGDTBannerAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示信息流广告 宽度为屏幕最短边的比例 高度为宽度的比例
     */
    public void showXXLAd(float x, float y, float width, float height) {
        // Shows an in-game feed ad centred on fractional coordinates like showBannerAd. Width is a
        // fraction of the shorter screen side and height a fraction of that width. Any failed
        // precondition answers "1001" through the callback and clears it.
        try {
            if (mGameInfoBean == null || TextUtils.isEmpty(mGameInfoBean.getCsj_xxl_codeid()) || mFrameLayoutXXLAd == null || mBooleanShowOneTimeXXl ||width<=0 ||height<=0) {
                // The reply is posted to the WebView's thread, and the null check is repeated
                // inside because the callback may be cleared before the Runnable runs.
                if (mLDJSCallbackContext != null && mWebView != null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 拿到回调的人 和 哪个webview
                            if (mLDJSCallbackContext != null) {
                                mLDJSCallbackContext.success("1001");
                                mLDJSCallbackContext = null;
                            }
                        }
                    });
                }
                return;
            }
            // Set before the async load so a second call during loading is refused.
            mBooleanShowOneTimeXXl = true;
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
            //获取屏幕宽高
            int iWidth;
            float fHeight;
            int iScreenMin;
            int screenMax = ScreenUtils.getScreenHeight(this);
            int screenMin = ScreenUtils.getScreenWidth(this);
            if (screenMin > screenMax) {
                iScreenMin = screenMin;
            } else {
                iScreenMin = screenMax;
            }
            if (screenMin > screenMax) {
                iWidth = screenMax;
            } else {
                iWidth = screenMin;
            }
            // With a 1080 px short side, width 0.8 and height 0.5: iWidth = 864 px and fHeight =
            // 432 px.
            iWidth = (int) (iWidth * width);
            fHeight = iWidth * height;
            mFrameLayoutXXLAd.setVisibility(View.VISIBLE);
            mFrameLayoutXXLAd.removeAllViews();
            //先设置宽高
            int maxScreenWidth = 1; //横屏时最长的边
            int minScreenWidth = 1; //横屏时最下短的边
            // Same axis rule as showBannerAd: in landscape x follows the longer side, in portrait
            // x follows the shorter side.
            if ("horizontal".equals(mGameInfoBean.getDirection())) {
                //横屏 A 点
                if (screenMin > screenMax) {
                    //平板
                    maxScreenWidth = iScreenMin;
                } else {
                    maxScreenWidth = screenMax;
                }
                if (screenMin > screenMax) {
                    //平板
                    minScreenWidth = screenMax;
                } else {
                    minScreenWidth = screenMin;
                }
            } else {
                //竖屏
                if (screenMin > screenMax) {
                    //平板
                    maxScreenWidth = screenMax;
                } else {
                    maxScreenWidth = screenMin;
                }
                if (screenMin > screenMax) {
                    //平板
                    minScreenWidth = screenMin;
                } else {
                    minScreenWidth = screenMax;
                }
            }
            //获取关键位置的具体值
            float maxX = maxScreenWidth * x;
            // Portrait 1080×2000, x = 0.5, y = 0.5: centre (540, 1000). 540 + 432 = 972 fits, so
            // left = 108 and top = 784.
            float maxY = minScreenWidth * (1 - y);
            if (maxY <= fHeight / 2f) {
                //Y的最小限制 超出了就位移最小限制
                maxY = fHeight / 2f;
            } else if (maxY + fHeight / 2f >= minScreenWidth) {
                //下限
                maxY = minScreenWidth - fHeight / 2f;
            }
            if (maxX <= iWidth / 2f) {
                //X的最小限制 超出了就位移最小限制
                maxX = iWidth / 2f;
            } else if (maxX + iWidth / 2f >= maxScreenWidth) {
                //下限
                maxX = maxScreenWidth - iWidth / 2f;

            }

            // Fixes the container to the computed pixel size before the ad arrives, so the
            // rendered view fills the planned area.
            RelativeLayout.LayoutParams layoutParamsNew = (RelativeLayout.LayoutParams) mFrameLayoutXXLAd.getLayoutParams();
            layoutParamsNew.width = iWidth;
            layoutParamsNew.height = (int) fHeight;
            int leftMargin = (int) (maxX - iWidth / 2f);
            layoutParamsNew.leftMargin = leftMargin;
            int topMargin = (int) (maxY - fHeight / 2f);
            layoutParamsNew.topMargin = topMargin;
            mFrameLayoutXXLAd.setLayoutParams(layoutParamsNew);
            // The SDK expects dp, so the pixel size is converted with px2dp.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mGameInfoBean.getCsj_xxl_codeid())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(ScreenUtils.px2dp(this, (float) iWidth), ScreenUtils.px2dp(this, fHeight)) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640, 320)
                    .build();
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Load error sends "1001" through adErrorAction, which keeps the callback,
                    // while the empty-list and render-failure paths below also clear it.
                    adErrorAction();
                    hideXXLAd();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Each failure path answers "1001", clears the callback, then hides and
                    // destroys the ad so the single-shot flag is reset.
                    if (ads == null || ads.size() == 0) {
                        if (mLDJSCallbackContext != null && mWebView != null) {
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 拿到回调的人 和 哪个webview
                                    if (mLDJSCallbackContext != null) {
                                        mLDJSCallbackContext.success("1001");
                                        mLDJSCallbackContext = null;
                                    }
                                }
                            });
                        }
                        hideXXLAd();
                        return;
                    }
                    mDiaologTTNativeExpressAd = ads.get(0);
                    if (mDiaologTTNativeExpressAd == null) {
                        if (mLDJSCallbackContext != null && mWebView != null) {
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 拿到回调的人 和 哪个webview
                                    if (mLDJSCallbackContext != null) {
                                        mLDJSCallbackContext.success("1001");
                                        mLDJSCallbackContext = null;
                                    }
                                }
                            });
                        }
                        hideXXLAd();
                        return;
                    }
                    mDiaologTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            GameUpLoadUtil.submitAdAction(H5GamesWebView.this, "0", "1", mStringGid, mGameInfoBean.getCsj_xxl_codeid(), "2", "4", 1);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            GameUpLoadUtil.submitAdAction(H5GamesWebView.this, "0", "2", mStringGid, mGameInfoBean.getCsj_xxl_codeid(), "2", "4", 0);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            if (mLDJSCallbackContext != null && mWebView != null) {
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 拿到回调的人 和 哪个webview
                                        if (mLDJSCallbackContext != null) {
                                            mLDJSCallbackContext.success("1001");
                                            mLDJSCallbackContext = null;
                                        }
                                    }
                                });
                            }
                            hideXXLAd();
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // The ad view is added to the pre-sized container only when rendering
                            // succeeds.
                            mFrameLayoutXXLAd.addView(view);
                        }
                    });
                    //设置dislike监听
                    mDiaologTTNativeExpressAd.setDislikeCallback(H5GamesWebView.this, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            //用户选择不喜欢原因后,移除广告展示
                            hideXXLAd();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onShow() {
                        }
                    });
                    // The ad is rendered only after the interaction and dislike listeners are
                    // attached.
                    mDiaologTTNativeExpressAd.render();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏信息流广告
     */
    public void hideXXLAd() {
        // Resets the single-shot flag and destroys the loaded ad. If the page was never built,
        // mFrameLayoutXXLAd is null and the exception is caught after the flag has already been
        // reset.
        try {
            mBooleanShowOneTimeXXl = false;
            mFrameLayoutXXLAd.removeAllViews();
            mFrameLayoutXXLAd.setVisibility(View.GONE);
            if (mDiaologTTNativeExpressAd != null) {
                mDiaologTTNativeExpressAd.destroy();
                mDiaologTTNativeExpressAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题栏状态和位置
     */
    private void initTitleStatus() {
        // Hides or shows the floating title bar from tlstatus. In portrait it is placed at
        // fractions tlx and tly of the screen and kept inside it, assuming a 128×29 dp bar.
        try {
            if (mGameInfoBean == null) {
                return;
            }
            // Launches with finishapp "1" always hide the title bar by overwriting tlstatus.
            if ("1".equals(mStringFinishApp)) {
                mGameInfoBean.setTlstatus("0");
            }
            if ("0".equals(mGameInfoBean.getTlstatus())) {
                mLinearTitleContainer.setVisibility(View.GONE);
            } else {
                mLinearTitleContainer.setVisibility(View.VISIBLE);
                //动态设置位置 只有竖屏有效 横屏位置不可改变
                if (!"horizontal".equals(mGameInfoBean.getDirection())) {
                    String stringTitlePointX = TextUtils.isEmpty(mGameInfoBean.getTlx()) ? "0" : mGameInfoBean.getTlx();
                    String stringTitlePointY = TextUtils.isEmpty(mGameInfoBean.getTly()) ? "0" : mGameInfoBean.getTly();
                    // With a 1080 px width, density 3 and tlx 0.9: x = 972, and 972 + 384 > 1080,
                    // so x becomes 1080 - 384 - 30 = 666.
                    int iTitlePointX = (int) (mIntScreenWidth * Float.parseFloat(stringTitlePointX));
                    int iTitlePointY = (int) (mIntScreenHeight * Float.parseFloat(stringTitlePointY));
                    //x 计算位于屏幕左侧的往回校正右 右侧往回校正左
                    if ((iTitlePointX + ScreenUtils.dp2px(this, 128)) > mIntScreenWidth) {
                        //超出屏幕右侧显示往回移动10dp
                        iTitlePointX = mIntScreenWidth - ScreenUtils.dp2px(this, 128) - ScreenUtils.dp2px(this, 10);
                    }
                    if ((iTitlePointY + ScreenUtils.dp2px(this, 29)) > mIntScreenHeight) {
                        //超出屏幕点往上移10dp
                        iTitlePointY = mIntScreenHeight - ScreenUtils.dp2px(this, 29) - ScreenUtils.dp2px(this, 10);
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLinearTitleContainer.getLayoutParams();
                    params.leftMargin = iTitlePointX;
                    params.topMargin = iTitlePointY;
                    mLinearTitleContainer.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Refreshes the cached screen size and places the title bar again with the same
        // fraction-and-clamp rule. Unlike initTitleStatus, this runs for both orientations.
        super.onConfigurationChanged(newConfig);
        mIntScreenHeight = ScreenUtils.getScreenHeight(this);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        if (mGameInfoBean == null) {
            return;
        }
        if (mLinearTitleContainer == null) {
            return;
        }
        String stringTitlePointX = TextUtils.isEmpty(mGameInfoBean.getTlx()) ? "0" : mGameInfoBean.getTlx();
        String stringTitlePointY = TextUtils.isEmpty(mGameInfoBean.getTly()) ? "0" : mGameInfoBean.getTly();
        int iTitlePointX = (int) (mIntScreenWidth * Float.parseFloat(stringTitlePointX));
        int iTitlePointY = (int) (mIntScreenHeight * Float.parseFloat(stringTitlePointY));
        //x 计算位于屏幕左侧的往回校正右 右侧往回校正左
        if ((iTitlePointX + ScreenUtils.dp2px(this, 128)) > mIntScreenWidth) {
            //超出屏幕右侧显示往回移动10dp
            iTitlePointX = mIntScreenWidth - ScreenUtils.dp2px(this, 128) - ScreenUtils.dp2px(this, 10);
        }
        if ((iTitlePointY + ScreenUtils.dp2px(this, 29)) > mIntScreenHeight) {
            //超出屏幕点往上移10dp
            iTitlePointY = mIntScreenHeight - ScreenUtils.dp2px(this, 29) - ScreenUtils.dp2px(this, 10);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLinearTitleContainer.getLayoutParams();
        params.leftMargin = iTitlePointX;
        params.topMargin = iTitlePointY;
        mLinearTitleContainer.setLayoutParams(params);

        // Stretches the window to the display width and anchors it to the bottom after the change.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        p.width = d.getWidth();  // 宽度设置为屏幕
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the tick loop one second after resuming. The runnable still counts only if the
        // last touch was recent.
        if (!mHandler.hasMessages(CONTINUETIME)) {
            //没有避免循环message的创造 只能在这加条件
            mHandler.sendEmptyMessageDelayed(CONTINUETIME, 1000);
        }
        // Tells the page it is visible again through the "pageViewDidAppear" script.
        if (mWebView != null)
            JsUtil.webLoadJs(mWebView,"pageViewDidAppear");
    }

    /**
     * h5onPuase
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops counting while the activity is in the background.
        if (mHandler.hasMessages(CONTINUETIME)) {
            mHandler.sendEmptyMessage(REMOVETIEM);
        }
    }

    @Override
    public void onBackPressed() {
        // finishapp "1" returns directly. Otherwise an exit dialog matching the game's orientation
        // is shown, and without settings the plain back press is used.
        if ("1".equals(mStringFinishApp)) {
            super.onBackPressed();
        } else {
            if (mGameInfoBean != null) {
                if ("horizontal".equals(mGameInfoBean.getDirection())) {
                    DialogUtil.getInstance().showFinishOutDialogHor(this, mBooleanHasStartGameAndUploadStage);
                } else {
                    DialogUtil.getInstance().showFinishOutDialog(this, mBooleanHasStartGameAndUploadStage);
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 禁用返回键 因为游戏会有大量返回操作
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With forbidback "1" both press and release of the back key are consumed, so
        // onBackPressed is never reached.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mGameInfoBean != null && "1".equals(mGameInfoBean.getForbidback())) {
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Releases ads, forces a final game-data upload, blanks and destroys the WebView, runs the
        // registered game callback, then uploads the leftover real play seconds, for example 15
        // after 75 counted seconds.
        super.onDestroy();
        TTAdUtil.getInstance().releaseNativeExpressAd();
        GDTAdUtil.getInstance().releaseQpAd();
        GDTAdUtil.getInstance().releasrCPAd();
        hideBannerAd(false);
        // Forced, so the delaysubmitsec throttle does not skip the last save.
        setAppLocalData(this, true);//退出一次本地存储
        try {
            if (mWebView != null) {
                // Loading about:blank before destroy stops the game page's scripts and media
                // first.
                mWebView.loadUrl("about:blank");
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //销毁回调
        try {
            // With a registered callback, games without cut_award "1" report total play time.
            // Otherwise finishapp "1" exits the whole app. The callback is released in both cases.
            if (GameCallBackInstance.getInstance().getCallback() != null) {
                //结束回调
                if (mGameInfoBean != null && !"1".equals(mGameInfoBean.getCut_award())) {
                    GameCallBackInstance.getInstance().getCallback().gamePlayTimeCallback(mStringGid,"",mIntPlayTime);
                }else if ("1".equals(mStringFinishApp)){
                    AppManager.getInstance().appExit();
                }
                GameCallBackInstance.getInstance().onCallBackDestory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //上传用户时长
        GameUpLoadUtil.upLoadGamePlayTime(this, mStringGid, "0", mIntPlayTimeRealTime + "");

    }

    /**
     * 加载游戏链接 打开游戏链接 这是游戏的入口
     */
    private void loadGameUrl() {
        // Entry point of the game load, called from initPage, from the saved-data callback and
        // after each unzip. It proceeds only when the WebView, the saved-data flag and the
        // settings are all present.
        if (mWebView == null)
            return;
        if (!mBooleanGetGameDataSuccess)
            return;
        if (mGameInfoBean == null)
            return;
        // Without zipurl, zipfolder and zipversion, or when they resolve outside the lzgames
        // folder, the game opens from its online URL.
        String zipurl = mGameInfoBean.getZipurl();
        String zipfolder = mGameInfoBean.getZipfolder();
        String zipversion = mGameInfoBean.getZipversion();
        //没有资源包 直接链接访问
        if(TextUtils.isEmpty(zipurl) || TextUtils.isEmpty(zipfolder) || TextUtils.isEmpty(zipversion)
                || !isInGameCacheDir(zipfolder, zipversion)){
            if (mLinearGameLoading.getVisibility() != View.GONE) {
                mLinearGameLoading.setVisibility(View.GONE);
            }
            loadGameWithRealUrl();
            return;
        }
        //查磁盘是否存有
        boolean bExit = ZipUtil.gameExitInCache(this, zipfolder, zipversion);
        // Tries sources in order: extracted folder on disk, then the zip in assets, then a
        // download. Each unzip re-enters this method, relying on ZipUtil.gameExitInCache then
        // finding the folder.
        if (bExit) {
            //存在就本地打开
            //关闭加载资源文件
            if (mLinearGameLoading.getVisibility() != View.GONE) {
                mLinearGameLoading.setVisibility(View.GONE);
            }
            // Local entry is lzgames/<zipfolder>/<zipversion>/index.html under getDiskCacheDir.
            String stringBaseUrl = "file://" + getDiskCacheDir(this) + "/lzgames/"
                    + zipfolder + "/" + zipversion + "/index.html";
            String stringParamUrl = "";

            //替换参数
            if ( !TextUtils.isEmpty(mGameInfoBean.getGurl()) ) {
                String urlDecode = URLDecoder.decode(mGameInfoBean.getGurl());
                // Only the query of the online URL is carried over: a decoded gurl of
                // "a/b.html?uid=1&ch=2" gives "index.html?uid=1&ch=2". Text after a second '?' is
                // dropped.
                String[] split = urlDecode.split("\\?");
                if(split!=null && split.length>1){
                    stringParamUrl = split[1];
                }
            }
            String stringUrl;
            //替换参数
            if ( !TextUtils.isEmpty(stringParamUrl) ) {
                stringUrl = stringBaseUrl + "?" + stringParamUrl;
            } else {
                stringUrl = stringBaseUrl;
            }
            mWebView.loadUrl(stringUrl);
        } else {
            //再查assets有没有
            boolean exitInAsset = ZipUtil.gameExitInAsset(this, zipfolder, zipversion + ".zip");
            // The bundled zip is looked up as <zipfolder>/<zipversion>.zip and extracted into
            // lzgames/<zipfolder>.
            if (exitInAsset) {
                //assets有 拷贝到磁盘解压并本地打开
                if (mLinearGameLoading.getVisibility() != View.VISIBLE) {
                    mLinearGameLoading.setVisibility(View.VISIBLE);
                }
                mImageGameLoading.setImageResource(R.mipmap.jya);
                ZipUtil.unZipAssetsFolderToGame(this, zipfolder + "/" + zipversion + ".zip",
                        getDiskCacheDir(this) + "/lzgames/" + zipfolder, new IOnZipFileStatus() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int iPercent) {
                                // Zero is ignored and anything at or above 100 shows as 100%.
                                if (iPercent > 0) {
                                    if (iPercent >= 100) {
                                        mPbGameLoading.setProgress(100);
                                        mTextGameLoadingPercent.setText("100%");

                                    } else {
                                        mPbGameLoading.setProgress(iPercent);
                                        mTextGameLoadingPercent.setText(iPercent + "%");
                                    }
                                }

                            }

                            // Re-entering loadGameUrl should now take the extracted-folder branch.
                            @Override
                            public void onComplete() {
                                //文件解压完毕循环访问
                                loadGameUrl();
                            }

                            // A failed extraction falls back to the online URL instead of
                            // retrying.
                            @Override
                            public void onError(String error) {
                                //出错了
                                loadGameWithRealUrl();
                            }
                        });

            } else {
                //去下载游戏
                if (mLinearGameLoading.getVisibility() != View.VISIBLE) {
                    mLinearGameLoading.setVisibility(View.VISIBLE);
                }
                mImageGameLoading.setImageResource(R.mipmap.zyzb);
                // The zip is downloaded into the game's folder, next to the version folders.
                String stringTargetFile = getDiskCacheDir(this) + "/lzgames/" + zipfolder + "/" + zipversion + ".zip";
                //开始下载游戏 播放资源加载布局
                startDownLoadZip(zipurl, stringTargetFile, new IOndownload() {
                    @Override
                    public void progress(int iPercent) {
                        if (iPercent > 0) {
                            if (iPercent >= 100) {
                                mPbGameLoading.setProgress(100);
                                mTextGameLoadingPercent.setText("100%");

                            } else {
                                mPbGameLoading.setProgress(iPercent);
                                mTextGameLoadingPercent.setText(iPercent + "%");
                            }
                        }
                    }

                    @Override
                    public void error(String errorMessage) {
                        //下载出错 直接打开链接
                        loadGameWithRealUrl();
                    }

                    @Override
                    public void complete() {
                        //下载完毕 切换为解压logo
                        mImageGameLoading.setImageResource(R.mipmap.jya);
                        //开始解压指定文件夹
                        deleteDirIgnoreGameZip(new File(getDiskCacheDir(H5GamesWebView.this) + "/lzgames/"
                                + zipfolder));
                        // Before extracting, every subfolder of the game folder is deleted, so
                        // older versions go away while the new zip, a plain file, survives.
                        ZipUtil.unZipCacheFolderToGame(stringTargetFile, getDiskCacheDir(H5GamesWebView.this)
                                + "/lzgames/" + zipfolder, new IOnZipFileStatus() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int iPercent) {
                                if (iPercent > 0) {
                                    if (iPercent >= 100) {
                                        mPbGameLoading.setProgress(100);
                                        mTextGameLoadingPercent.setText("100%");

                                    } else {
                                        mPbGameLoading.setProgress(iPercent);
                                        mTextGameLoadingPercent.setText(iPercent + "%");
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                //删除原文件
                                File file = new File(stringTargetFile);
                                // The zip is removed only after a successful extraction; on error
                                // it stays and the online URL is loaded.
                                if (file.exists() && file.isFile())
                                    file.delete();
                                //文件解压完毕循环访问地址
                                loadGameUrl();
                            }

                            @Override
                            public void onError(String error) {
                                //出错了
                                loadGameWithRealUrl();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 游戏目录是否位于lzgames缓存目录之内
     */
    private boolean isInGameCacheDir(String zipfolder, String zipversion) {
        // Compares canonical paths, so "." and ".." segments in zipfolder or zipversion are
        // resolved first; a result outside lzgames, or equal to it, returns false. An IOException
        // also returns false.
        try {
            File base = new File(getDiskCacheDir(this), "lzgames").getCanonicalFile();
            File target = new File(new File(base, zipfolder), zipversion).getCanonicalFile();
            // Adding the separator stops a sibling such as "lzgames2" from passing the prefix
            // test.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 删除文件夹 忽略zip文件
     *
     * @param dir
     * @return
     */
    private boolean deleteDirIgnoreGameZip(File dir) {
        //目录存在
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // Deletes only the subfolders of dir; files directly inside it are kept. Returns true
            // when dir existed as a folder.
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file != null && file.isDirectory()) {
                    deleteDirWihtFile(file);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 递归删除 目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     */
    private void deleteDirWihtFile(File dir) {
        // Depth-first: files and nested folders are removed before the folder itself.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    file.delete(); // 删除所有文件
                } else if (file.isDirectory()) {
                    deleteDirWihtFile(file); // 递规的方式删除文件夹
                }
            }
            dir.delete();// 删除目录本身
        }
    }


    public static String getDiskCacheDir(Context context) {
        // Uses the app's external files folder when external storage is mounted or not removable,
        // otherwise the internal files folder.
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalFilesDir(null).getPath();
        } else {
            cachePath = context.getFilesDir().getPath();
        }
        return cachePath;
    }


    /**
     * Progress, completion and failure callbacks for startDownLoadZip; progress is a whole
     * percentage.
     */
    public interface IOndownload {
        void progress(int iPercent);//百分比

        void complete();

        void error(String errorMessage);
    }

    /**
     * 开启下载
     */
    private void startDownLoadZip(String sUrl, String sTargetPath, IOndownload callback) {
        //去下载游戏
        if (TextUtils.isEmpty(sUrl) || TextUtils.isEmpty(sTargetPath)) {
            // Missing URL or path reports error("") at once, so the caller falls back to the
            // online URL.
            if (callback != null) {
                callback.error("");
            }
            return;
        }
        FileDownloadListener fileDownloadListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
            }

            // When totalBytes is 0, the double division yields NaN or Infinity, which the int cast
            // turns into 0 or Integer.MAX_VALUE; callers ignore 0 and show anything at or above
            // 100 as 100%.
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                //进度
                int iPer = (int) (((double) soFarBytes / (double) (totalBytes)) * 100);
                if (callback != null) {
                    callback.progress(iPer);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                //完毕
                if (callback != null) {
                    callback.complete();
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                //出错
                if (callback != null) {
                    callback.error(e.getMessage());
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };

        // The URL is decoded before use, one automatic retry is allowed, and the task is added to
        // a queue tied to this listener.
        FileDownloader.getImpl().create(URLDecoder.decode(sUrl))
                .setPath(sTargetPath)
                .setAutoRetryTimes(1)
                .setListener(fileDownloadListener)
                .asInQueueTask()
                .enqueue();
        // Starts the queued tasks bound to this listener; false asks for parallel, not serial,
        // running.
        FileDownloader.getImpl().start(fileDownloadListener, false);
    }

    /**
     * 如果本地没有 直接联网了
     */
    private void loadGameWithRealUrl() {
        // Loads the decoded online game URL. An empty gurl leaves the WebView unloaded.
        if (mGameInfoBean == null)
            return;
        if (mWebView == null) {
            return;
        }
        if (mWebView != null)
            if (!TextUtils.isEmpty(mGameInfoBean.getGurl())) {
                String url = URLDecoder.decode(mGameInfoBean.getGurl());
                mWebView.loadUrl(url);
            }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // mAntiShake filters rapid repeat clicks before any action.
        if (mAntiShake.check(v))
            return;
        switch (id) {
            case R.id.rl_h5game_close:
                //退出
                if (mGameInfoBean != null) {
                    if ("horizontal".equals(mGameInfoBean.getDirection())) {
                        DialogUtil.getInstance().showFinishOutDialogHor(this, mBooleanHasStartGameAndUploadStage);
                    } else {
                        DialogUtil.getInstance().showFinishOutDialog(this, mBooleanHasStartGameAndUploadStage);
                    }
                } else {
                    finish();
                }
                break;
            // The more-games button reuses the close button's handler, so it opens the same exit
            // dialog.
            case R.id.rl_h5game_more_game:
                //更多游戏
                mRelativeClose.performClick();
                break;
        }
    }

    /**
     * Stores the bridge callback that ad results are sent to. Some failure paths clear it after
     * replying, so it must be set again before the next ad request.
     */
    public void setmLDJSCallbackContext(LDJSCallbackContext mLDJSCallbackContext) {
        this.mLDJSCallbackContext = mLDJSCallbackContext;
    }

    public boolean ismBooleanAdLoading() {
        return mBooleanAdLoading;
    }

    public void setmBooleanAdLoading(boolean mBooleanAdLoading) {
        this.mBooleanAdLoading = mBooleanAdLoading;
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    /**
     * 显示游戏广告 尽力拉起广告
     *
     * @param iAdType 广告类型
     *                0：全屏激励视频
     *                1：插屏激励视频
     *                2：全屏视频广告
     *                3：积分墙（插屏）
     *                4.插屏广告
     *                5.信息流
     */
    public void showGameAds(int iAdType, DogUtil dogUtil) {
        // Shows a full-screen style ad of the given type. A timed-out watchdog ends the call
        // first. Types 0 to 2 show a loading dialog; each listener reports "1000" or "1001" to the
        // page and pauses the play clock while the ad is on screen.
        if (dogUtil != null && dogUtil.checkTimeout()) {
            return;
        }
        //空配置返回
        if (mGameInfoBean == null) {
            if (loadingView != null)
                loadingView.dismiss();
            return;
        }
        // Type 3 goes through the same full-screen path but shows no loading dialog.
        if (iAdType == 0 || iAdType == 1 || iAdType == 2) {
            if (loadingView == null) {
                loadingView = new LoadingView(this, R.style.AlertDialog);
            }
            if (!loadingView.isShowing()) {
                loadingView.show();
            }
        }
        switch (iAdType) {
            case 0:
            case 1:
            {
                AdShowUtils.IonShowAdStatus adStatusListener = new AdShowUtils.IonShowAdStatus() {
                    @Override
                    public void onAdError(String erroMessage) {
                        adErrorAction();
                        // The "no ad" toast appears only while the watchdog is still alive; the
                        // watchdog is cancelled so it cannot also fire.
                        if (dogUtil != null && !dogUtil.checkTimeout()) {
                            dogUtil.cancelDog();
                            ToastUtils.showShortToast(H5GamesWebView.this, "暂无广告，请稍后体验");
                        }
                        mBooleanAdLoading = false;
                        if (loadingView != null)
                            loadingView.dismiss();
                    }

                    @Override
                    public void onAdShow(String message) {
                        mBooleanAdLoading = false;
                        if (loadingView != null)
                            loadingView.dismiss();
                        // Play time stops counting while an ad is on screen.
                        if (mHandler.hasMessages(CONTINUETIME)) {
                            mHandler.sendEmptyMessage(REMOVETIEM);
                        }
                    }

                    @Override
                    public void onAdClose(String message) {
                        //看完
                        if (loadingView != null)
                            loadingView.dismiss();
                        mBooleanAdLoading = false;
                        adSuccessAction();
                        // Counting resumes one second after the ad closes.
                        if (!mHandler.hasMessages(CONTINUETIME)) {
                            //没有避免循环message的创造 只能在这加条件
                            mHandler.sendEmptyMessageDelayed(CONTINUETIME, 1000);
                        }
                    }

                    @Override
                    public void onAdClick(String message, int iType) {
                    }
                };
                // In portrait the vertical code id is copied into the horizontal variable, so a
                // single id and orientation (1 portrait, 2 landscape) reach AdShowUtils.
                String csj_aw_h_codeid = mGameInfoBean.getCsj_aw_h_codeid();
                String csj_aw_v_codeid = mGameInfoBean.getCsj_aw_v_codeid();
                String gdt_aw_codeid = mGameInfoBean.getGdt_aw_codeid();
                int iAdOrientation = 1; //默认竖屏激励视频
                mBooleanAdLoading = true;
                if ("horizontal".equals(mGameInfoBean.getDirection())) {
                    //横屏激励视频
                    iAdOrientation = 2;
                } else {
                    //竖屏激励视频
                    csj_aw_h_codeid = csj_aw_v_codeid;
                }
                // The int array gives the fallback order: type 0 tries 0 then 1, type 1 tries 1
                // then 0.
                if (iAdType == 0) {
                    //优先加载激励视频
                    AdShowUtils.showJlAd(this, csj_aw_h_codeid, gdt_aw_codeid, iAdOrientation, 0, new int[]{0, 1}, "0", mStringGid, adStatusListener, dogUtil);
                } else {
                    //优先加载插屏视频
                    AdShowUtils.showJlAd(this, csj_aw_h_codeid, gdt_aw_codeid, iAdOrientation, 0, new int[]{1, 0}, "0", mStringGid, adStatusListener, dogUtil);
                }
            }
            break;
            case 2:
            case 3: {
                AdShowUtils.IonShowAdStatus adStatusListener = new AdShowUtils.IonShowAdStatus() {
                    @Override
                    public void onAdError(String erroMessage) {
                        adErrorAction();
                        mBooleanAdLoading = false;
                        if (loadingView != null)
                            loadingView.dismiss();
                    }

                    @Override
                    public void onAdShow(String message) {
                        mBooleanAdLoading = false;
                        if (loadingView != null)
                            loadingView.dismiss();
                        if (mHandler.hasMessages(CONTINUETIME)) {
                            mHandler.sendEmptyMessage(REMOVETIEM);
                        }
                    }

                    @Override
                    public void onAdClose(String message) {
                        //看完
                        if (loadingView != null)
                            loadingView.dismiss();
                        mBooleanAdLoading = false;
                        adSuccessAction();
                        if (!mHandler.hasMessages(CONTINUETIME)) {
                            //没有避免循环message的创造 只能在这加条件
                            mHandler.sendEmptyMessageDelayed(CONTINUETIME, 1000);
                        }
                    }

                    @Override
                    public void onAdClick(String message, int iType) {
                    }
                };
                // Same orientation rule as the reward video. Type 2 tries {2, 3} and type 3 tries
                // {3, 2}.
                String csj_fs_h_codeid = mGameInfoBean.getCsj_fs_h_codeid();
                String csj_fs_v_codeid = mGameInfoBean.getCsj_fs_v_codeid();
                String gdt_fs_codeid = mGameInfoBean.getGdt_fs_codeid();
                int iAdOrientation = 1; //默认竖屏视频
                mBooleanAdLoading = true;
                if ("horizontal".equals(mGameInfoBean.getDirection())) {
                    //横屏视频
                    iAdOrientation = 2;
                } else {
                    //竖屏视频
                    csj_fs_h_codeid = csj_fs_v_codeid;
                }
                if (iAdType == 2) {
                    //优先加载全屏视频
                    AdShowUtils.showQPAd(this, csj_fs_h_codeid, gdt_fs_codeid, iAdOrientation, 0, new int[]{2, 3}, "0", mStringGid, adStatusListener, dogUtil);
                } else {
                    //优先加载积分视频
                    AdShowUtils.showQPAd(this, csj_fs_h_codeid, gdt_fs_codeid, iAdOrientation, 0, new int[]{3, 2}, "0", mStringGid, adStatusListener, dogUtil);
                }
            }
            break;
            case 4:
            case 5: {
                // Type 4 is refused in landscape with "1001"; type 5 is allowed there.
                if (iAdType == 4 && "horizontal".equals(mGameInfoBean.getDirection())) {
                    //横屏插屏不显示
                    mBooleanAdLoading = false;
                    adErrorAction();
                    return;
                }
                String csj_cp_codeid = mGameInfoBean.getCsj_cp_codeid();
                String gdt_cp_codeid = mGameInfoBean.getGdt_cp_codeid();
                int iWidth;
                int iHeight;
                mBooleanAdLoading = true;
                // Landscape uses 80% of the shorter side as height at 3:2, so 2000×1080 gives 864
                // high × 1296 wide. Portrait uses 80% of the width at 2:3, so 1080 wide gives 864
                // × 576.
                if ("horizontal".equals(mGameInfoBean.getDirection())) {
                    //横屏 3：2
                    int tempHeight = mIntScreenHeight;
                    int tempWidth = mIntScreenWidth;
                    if (tempHeight > tempWidth) {
                        tempHeight = mIntScreenWidth;
                    }
                    iHeight = (int) (tempHeight * 0.8);
                    iWidth = (int) (iHeight * 3f / 2f);
                } else {
                    //竖屏 2：3
                    iWidth = (int) (mIntScreenWidth * 0.8);
                    iHeight = (int) (iWidth * 2f / 3f);
                }
                AdShowUtils.IonShowAdStatus adStatusListener = new AdShowUtils.IonShowAdStatus() {
                    @Override
                    public void onAdError(String erroMessage) {
                        adErrorAction();
                        //这个是没广告时 重置次按钮 供点击
                        mBooleanAdLoading = false;
                        if (loadingView != null)
                            loadingView.dismiss();
                    }

                    @Override
                    public void onAdShow(String message) {
                        mBooleanAdLoading = false;
                        if (loadingView != null)
                            loadingView.dismiss();
                        if (mHandler.hasMessages(CONTINUETIME)) {
                            mHandler.sendEmptyMessage(REMOVETIEM);
                        }
                    }

                    @Override
                    public void onAdClose(String message) {
                        //看完
                        if (loadingView != null)
                            loadingView.dismiss();
                        mBooleanAdLoading = false;
                        adSuccessAction();
                        if (!mHandler.hasMessages(CONTINUETIME)) {
                            //没有避免循环message的创造 只能在这加条件
                            mHandler.sendEmptyMessageDelayed(CONTINUETIME, 1000);
                        }
                    }

                    @Override
                    public void onAdClick(String message, int iType) {
                    }
                };
                // Type 4 tries {4, 5} and type 5 tries {5, 4}.
                if (iAdType == 4) {
                    //插屏
                    AdShowUtils.showCPAd(this, csj_cp_codeid, gdt_cp_codeid, iWidth, iHeight, 0, new int[]{4, 5}, "0", mStringGid, adStatusListener);
                } else {
                    //信息流插屏
                    AdShowUtils.showCPAd(this, csj_cp_codeid, gdt_cp_codeid, iWidth, iHeight, 0, new int[]{5, 4}, "0", mStringGid, adStatusListener);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 广告显示异常 重置按钮
     */
    private void adErrorAction() {
        // Posts "1001" to the page on the WebView's thread. The callback is kept, so a later
        // result can still reach it.
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mLDJSCallbackContext != null) {
                        mLDJSCallbackContext.success("1001");
                    }
                }
            });
        }
    }

    /**
     * Listener called once on the next ad success, then cleared.
     */
    public void setIOnAdShowSuccess(IOnAdShowSuccess iOnAdShowSuccess) {
        this.iOnAdShowSuccess = iOnAdShowSuccess;
    }

    public interface IOnAdShowSuccess {
        void onSuccess();
    }

    private IOnAdShowSuccess iOnAdShowSuccess;

    /**
     * 广告成功正常显示 重置按钮
     */
    private void adSuccessAction() {
        // Posts "1000" to the page, then fires and clears the one-shot success listener.
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mLDJSCallbackContext != null) {
                        mLDJSCallbackContext.success("1000");
                    }
                }
            });
        }
        if (iOnAdShowSuccess != null) {
            iOnAdShowSuccess.onSuccess();
            iOnAdShowSuccess = null;
        }
    }


    @Override
    public Context getContext() {
        // The bridge gets the application context, while getActivity below returns this activity.
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 用于存储页面参数
     *
     * @param activity
     */
    public void setAppLocalData(H5GamesWebView activity, boolean isForceSubmit) {
        // Uploads mHashMapGameDate as URL-encoded JSON under the "gamedata" key. Non-forced calls
        // are throttled by delaysubmitsec. Nothing is sent without settings or with a null map.
        if (activity == null || mGameInfoBean == null) {
            return;
        }
        HashMap hashMap = activity.getmHashMapGameDate();
        if (hashMap == null) {
            return;
        }
        // Epoch seconds, compared with mIntLastSubmitGameDataTime.
        int mIntLastSubmitGameDataTimeCompare = (int) (System.currentTimeMillis() / 1000);
        if (!isForceSubmit) {
            //不是强制上传 判断是否允许延迟上传
            if (!TextUtils.isEmpty(mGameInfoBean.getDelaysubmitsec())) {
                // With delaysubmitsec "10", a last upload at second 1000 and now at 1005, the gap
                // is 5 < 10 and the call returns; at 1010 it uploads.
                int iTime = Integer.parseInt(mGameInfoBean.getDelaysubmitsec());
                int iDetal = mIntLastSubmitGameDataTimeCompare - mIntLastSubmitGameDataTime;
                if (iDetal < iTime) {
                    //小于可延迟上传的时间 发回
                    return;
                }
            }
        }
        // The time is recorded before the request is sent, so a failed upload still starts a new
        // throttle window.
        mIntLastSubmitGameDataTime = mIntLastSubmitGameDataTimeCompare;
        String s = mGson.toJson(hashMap);
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("action", "setUserGameDataWithKey");
        stringHashMap.put("gid", mStringGid);
        stringHashMap.put("key", "gamedata");
        // URL-encoded so the server's value matches the URL-decoding done when it is loaded again.
        stringHashMap.put("data", URLEncoder.encode(s));
        // The tag "upload_game_data_all" is passed with a null callback, so the result of the
        // upload is not handled here.
        HttpUtil.getInstance().postFormRequest(activity, "https://api.example//webservice/h5game/h5gameData.ashx", stringHashMap, "upload_game_data_all", null);
    }

    /**
     * 检查游戏时长奖励
     */
    private void checkCutDownTimeAward() {
        // Asks the server whether the current play time earns a reward. The snapshot nowPlayTime
        // is what is later uploaded with the signed claim, even if the counter moves on meanwhile.
        int nowPlayTime = mIntPlayTime;
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "preSCAward");
        map.put("gtype", "0");
        map.put("gid", mStringGid);
        map.put("gtime", nowPlayTime + "");
        map.put("rworigin", "1");
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/h5game/h5game.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    String ts = "";
                    if (jsonObject.has("ts")) {
                        ts = jsonObject.getString("ts");
                    }
                    String sign = "";
                    if (jsonObject.has("sign")) {
                        sign = jsonObject.getString("sign");
                    }
                    // A reply without "status" counts as 0 and shows the gift; missing ts, sign,
                    // rwcoin and mult default to "".
                    int status = 0;
                    if (jsonObject.has("status")) {
                        status = jsonObject.getInt("status");
                    }
                    String rwcoin = "";
                    if (jsonObject.has("rwcoin")) {
                        rwcoin = jsonObject.getString("rwcoin");
                    }
                    String mult = "";
                    if (jsonObject.has("mult")) {
                        mult = jsonObject.getString("mult");
                    }
                    if (status == 0) {
                        //加顶部飞图
                        addFlyImg(rwcoin, mult, ts, sign, nowPlayTime);
                    } else {
                        //作弊逻辑
                        RequestFailStausUtil.handlerRequestErrorStatus(H5GamesWebView.this, result);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加小礼物飞图
     *
     * @param rwCoin
     * @param ts
     * @param sign
     * @param iPlayTime
     */
    private void addFlyImg(String rwCoin, String mult, String ts, String sign, int iPlayTime) {
        // Replaces any gift already shown. It needs fly_img, fly_img_w and fly_time; the area
        // height and top come from fly_area_h and fly_area_y as screen-height fractions, 0 when
        // blank.
        removeFlyImg();
        if (mGameInfoBean == null)
            return;
        float height = TextUtils.isEmpty(mGameInfoBean.getFly_area_h()) ? 0f : Float.parseFloat(mGameInfoBean.getFly_area_h());
        float piontY = TextUtils.isEmpty(mGameInfoBean.getFly_area_y()) ? 0f : Float.parseFloat(mGameInfoBean.getFly_area_y());
        String fly_img = mGameInfoBean.getFly_img();
        String fly_img_w = mGameInfoBean.getFly_img_w();
        String fly_time = mGameInfoBean.getFly_time();
        if (TextUtils.isEmpty(fly_img)
                || TextUtils.isEmpty(fly_img_w)
                || TextUtils.isEmpty(fly_time))
            return;
        mGitView = new H5GitfView(this, null, height);
        mGitView.setData(URLDecoder.decode(fly_img), fly_time, fly_img_w, new H5GitfView.IonGiftViewStatus() {
            @Override
            public void onClickStatue() {
                //点开礼物
                int iMult = 1;
                // Multiplier defaults to 1 and only a positive parsed value replaces it.
                if (!TextUtils.isEmpty(mult)) {
                    int mutl = Integer.parseInt(mult);
                    if (mutl > 0) {
                        iMult = mutl;
                    }
                }
                DialogUtil.getInstance().showH5GameGetAward(H5GamesWebView.this, rwCoin, iMult, new IOnAdSuccessAward() {
                    @Override
                    public void onSuccessAward(int mult) {
                        GameUpLoadUtil.uploadUserPlayGameTime(H5GamesWebView.this, "0", mStringGid, iPlayTime, "1", mult + "", rwCoin, ts, sign, new GameUpLoadUtil.IOnUpLoad() {
                            @Override
                            public void success() {
                                // A successful claim restarts the reward count at 0 and tells the
                                // page through "gameTimeAwardSuccess".
                                mIntPlayTime = 0;
                                if(mWebView!=null)
                                JsUtil.webLoadJs(mWebView,"gameTimeAwardSuccess");
                            }

                            @Override
                            public void faile() {

                            }
                        });
                    }
                });
                removeFlyImg();
            }

            @Override
            public void onDismissStatus() {
                //移除按钮
                removeFlyImg();
                // With cut_nullify "1", a dismissed gift costs one reward period: 125 seconds with
                // cut_time 60 becomes 65, and the result never goes below 0.
                if ("1".equals(mGameInfoBean.getCut_nullify())) {
                    mIntPlayTime -= Integer.parseInt((mGameInfoBean.getCut_time()));
                    mIntPlayTime = mIntPlayTime > 0 ? mIntPlayTime : 0;
                }
            }
        });
        // Full screen width. With a 2000 px screen height, fly_area_h 0.2 and fly_area_y 0.1, the
        // gift area is 400 px high starting 200 px from the top.
        float fHeight = ScreenUtils.getScreenHeight(this) * height;
        RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), (int) fHeight);
        int tempMarginTop = (int) (ScreenUtils.getScreenHeight(this) * piontY);
        fl.topMargin = tempMarginTop;
        mGitView.setLayoutParams(fl);
        mRelativeRoot.addView(mGitView);
    }

    /**
     * 移除礼物图片
     */
    private void removeFlyImg() {
        // Safe to call repeatedly; the field is cleared so the view is removed only once.
        if (mGitView != null) {
            mRelativeRoot.removeView(mGitView);
            mGitView = null;
        }
    }


    /**
     * 获取某款游戏排行榜
     *
     * @param callbackContext
     */
    public void getRankingData(LDJSCallbackContext callbackContext) {
        // Sends the server's raw ranking reply for the current gid to the bridge callback; on
        // network failure the callback is not called.
        if (TextUtils.isEmpty(mStringGid) || callbackContext == null)
            return;
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("action", "getRanking");
        stringStringHashMap.put("gid", mStringGid);
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/h5game/h5game.ashx", stringStringHashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String str) throws Exception {
                if (callbackContext != null) {
                    callbackContext.success(str);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }
}
