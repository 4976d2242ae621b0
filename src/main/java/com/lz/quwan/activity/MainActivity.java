/*
 * Runs the app's main screen, from first-launch consent through to the tab bar, and routes later
 * intents to a tab. Startup is a callback chain: privacy consent, the init config request, the
 * READ_PHONE_STATE check, the start config request, then ad and share SDK setup. After that, the
 * splash-ad request and the account request run side by side. The account step builds the tabs
 * through startMainPage, in game mode or web mode as chosen by the server's menumodel. It also
 * sets up a hidden control WebView with a JS bridge and fetches game-entry data. The
 * mBooleanAdComplete flag, set when the splash closes, holds back phone login and the automatic
 * game launch until the splash is gone.
 */
package com.lz.quwan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.mainBottom.BottomTaskListAdapter;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.InitAppBean;
import com.lz.quwan.bean.MainNoticeBean;
import com.lz.quwan.bean.MainOpenGameBean;
import com.lz.quwan.bean.MoneyTaskTitleBean;
import com.lz.quwan.bean.MyTaskListBean;
import com.lz.quwan.bean.SplashAdMode;
import com.lz.quwan.bean.StartAppConfigBean;
import com.lz.quwan.bean.UnreadMsgBean;
import com.lz.quwan.bean.UserAccountBean;
import com.lz.quwan.fragments.fragmentMain.FragmentFuli;
import com.lz.quwan.fragments.fragmentMain.FragmentIndex;
import com.lz.quwan.fragments.fragmentMain.FragmentMine;
import com.lz.quwan.fragments.fragmentMain.FragmentMoney;
import com.lz.quwan.fragments.fragmentMain.FragmentOneMoney;
import com.lz.quwan.gameabout.fragment.FragmentIndexGame;
import com.lz.quwan.gameabout.fragment.FragmentMyGame;
import com.lz.quwan.gameabout.fragment.FragmentRankGame;
import com.lz.quwan.gameabout.fragment.FragmentSearchGame;
import com.lz.quwan.interfac.GameCallBackInstance;
import com.lz.quwan.interfac.IGamePlayTimeCallback;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.interfac.IOnWxLoginOrBind;
import com.lz.quwan.utils.AdUtils.GDTAdUtil;
import com.lz.quwan.utils.AdUtils.TTAdUtil;
import com.lz.quwan.utils.CacheUtis.CopyBoardContentUtil;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.JsBridge.LDJSActivityInterface;
import com.lz.quwan.utils.JsBridge.LDJSCallbackContext;
import com.lz.quwan.utils.JsBridge.LDJSService;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.LittleGameUtils.BaoquGameUtil;
import com.lz.quwan.utils.LittleGameUtils.GameUpLoadUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.PageUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.SoundPoolUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.utils.oaid.OaidHelper;
import com.lz.quwan.utils.svga.SvgaUtil;
import com.mob.MobSDK;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies mGson and mAntiShake and the versionCheck call used below.
 * Handles its own clicks for the bottom task float.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab ids that toMenuPage maps to fragment positions. TAB_INDEX is also sent to the control
     * page as the toapptab query value and as the argument to the pageViewDidLoaded and
     * pageViewDidAppear JS calls.
     */
    public static final String TAB_INDEX = "tab_index";
    public static final String TAB_MONEY = "tab_task";
    public static final String TAB_FULI = "tab_fuli";
    public static final String TAB_HONGBAO = "tab_hb";
    public static final String TAB_SHITU = "tab_invite";
    public static final String TAB_MYEGGS = "tab_mine";
    /**
     * Unlike the other tab ids this one is not final. toMenuPage compares against its current
     * value, so changing it at run time changes which tabid string opens the search tab.
     */
    public static String MENU_SEARCH = "menu_search";

    //入口模式（0|默认网页模式（H5管理），1|原生模式（游戏模式））
    private boolean MODEL_MENU_GAME = false;

    /**
     * The flag is false until getStartAppConfig reads menumodel "1", so a caller asking before
     * that response arrives sees web mode. startMainPage, selectedMenu and toMenuPage all branch
     * on it.
     */
    public boolean isMODEL_MENU_GAME() {
        return MODEL_MENU_GAME;
    }
    /**
     * Set to false in onResume and true in onStop. It stays true while the activity is fully
     * hidden behind another one.
     */
    private boolean mBooleanPageStop; //是否页面stop
    /**
     * Only stored and read through the accessors below. Nothing in this class sets it.
     */
    private long mLongInTaskTime; //进入任务的时间
    private WebView mWebControl;
    private EasyNavigationBar mEasyNatigationBar;
    private TextView mTextMenu1;
    private TextView mTextMenu2;
    private TextView mTextMenu3;
    private TextView mTextMenu4;
    private ImageView mImageMenu1;
    private ImageView mImageMenu2;
    private ImageView mImageMenu3;
    private ImageView mImageMenu4;
    private SVGAImageView mImageSvgaMenu1;
    private SVGAImageView mImageSvgaMenu2;
    private SVGAImageView mImageSvgaMenu3;
    private SVGAImageView mImageSvgaMenu4;

    /**
     * A horizontal list inside the bottom task float. Its rows come from setBottomListTaskData.
     */
    private RecyclerView mRecyclerBottomList; //底部列表
    private BottomTaskListAdapter mBottomTaskListAdapter;
    /**
     * This same list instance is handed to the adapter in initView. Update it in place, as
     * setBottomListTaskData does, and never replace it, or the adapter keeps showing the old list.
     */
    private List<MyTaskListBean.ItemsBean> mListBottomTask; //底部列表任务数据

    private RelativeLayout mRelativeHb;
    private View mViewMenuZhanwei;

    private RelativeLayout mRelativeNotice; //通知公告浮层
    private RelativeLayout mRelativeLogin; //登陆浮层
    private RelativeLayout mRelativeCommonFc; //通用浮层
    private RelativeLayout mRelativeUpdataFc; //版本更新浮层
    /**
     * Exposed through getmPopNativeMap for other components; this class never reads or writes
     * entries itself.
     */
    private HashMap<String, View> mPopNativeMap = new HashMap<>(); //原生广告弹窗容器

    private FragmentIndex mFragmentIndex;
    private FragmentFuli mFragmentFuli;
    private FragmentOneMoney mFragmentOneMoney;
    private FragmentMoney mFragmentTask; //任务页
    private FragmentMine mFragmentMine;
    /**
     * The order of entries fixes the tab positions used by getPagePosition, isSelectedPage and
     * toMenuPage. Game mode adds four fragments. Web mode adds five, the third being the centre
     * tab.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Rebuilt on each startRequestPermission call, holding only the permissions that are not yet
     * granted.
     */
    private List<String> mPermissionList = new ArrayList<>();
    private MoneyTaskTitleBean mMoneyTaskTitleBean;

    //游戏
    private FragmentIndexGame mFragmentIndexGame;
    private FragmentSearchGame mFragmentSearchGame;
    private FragmentRankGame mFragmentRankGame;
    private FragmentMyGame mFragmentMyGame;


    //渠道号
    private int mIntPid = 0;

    public long getmLongInTaskTime() {
        return mLongInTaskTime;
    }
    public void setmLongInTaskTime(long mLongInTaskTime) {
        this.mLongInTaskTime = mLongInTaskTime;
    }
    public HashMap<String, View> getmPopNativeMap() {
        return mPopNativeMap;
    }
    public RelativeLayout getmRelativeCommonFc() {
        return mRelativeCommonFc;
    }
    public FragmentFuli getmFragmentFuli() {
        return mFragmentFuli;
    }
    public FragmentOneMoney getmFragmentOneMoney() {
        return mFragmentOneMoney;
    }

    public MoneyTaskTitleBean getmMoneyTaskTitleBean() {
        return mMoneyTaskTitleBean;
    }
    public boolean ismBooleanPageStop() {
        return mBooleanPageStop;
    }

    /**
     * Replaced by showLogin and turnPhoneLogin with a handler that closes the login overlay and
     * starts the main page. Other components fetch it through the getter to report a login or bind
     * result.
     */
    private IOnWxLoginOrBind iOnWxLoginOrBind;

    public IOnWxLoginOrBind getiOnWxLoginOrBind() {
        return iOnWxLoginOrBind;
    }
    public void setiOnWxLoginOrBind(IOnWxLoginOrBind iOnWxLoginOrBind) {
        this.iOnWxLoginOrBind = iOnWxLoginOrBind;
    }
    public WebView getmWebControl() {
        return mWebControl;
    }

    protected LDJSService jsBridgeService;
    /**
     * Set in onPageStarted and cleared in onPageFinished. The bridge-ready events fire only for a
     * finish that follows a start.
     */
    private boolean isWebviewStarted = false;
    private FrameLayout mFrameLayoutSplashAdContainer;
    private LinearLayout mLinearSplash;
    /**
     * Set only by hideSpalshAd, whether the ad closed, failed or was never requested.
     * turnPhoneLogin and initMainGame do nothing while it is false.
     */
    private boolean mBooleanAdComplete; //广告是否完成
    /**
     * Set when auto-login asks for phone login. turnPhoneLogin clears it once it actually opens
     * the phone login screen, so hideSpalshAd can retry a request that came in while the splash
     * was still showing.
     */
    private boolean mBooleanNeedToGoPhoneLogin; //是否需要到达手机号登陆

    private FrameLayout mFrameMyTaskFloat; //底部悬浮任务列表总布局
    private LinearLayout mLinearMyTaskContent; //底部悬浮任务列表主内容
    private LinearLayout mLinearGoMyTaskDetail; //去任务详情列表
    /**
     * Returns the live list backing the bottom adapter, not a copy.
     */
    public List<MyTaskListBean.ItemsBean> getmListBottomTask() {
        return mListBottomTask;
    }

    /**
     * The layout is set before the flag check, so views exist even on the early-finish path, but
     * initView and the startup chain never run there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //被带到前台启动时直接结束
        if ((getIntent().getFlags()&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes at
            // once and returns before initView.
            finish();
            return;
        }

        // initView binds views and starts the startup chain, either directly or after the consent
        // dialogs.
        initView();
    }

    /**
     * The super call is skipped, so nothing is written to outState. After a recreation no fragment
     * state is restored, and the activity runs its normal startup again.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        //不保存页面状态
    }

    //初始化
    private void initView(){
        // The stored new-version string is blanked on every launch.
        SharedPreferencesUtil.getInstance(this).setNewVerison("");
        // First-launch time is written once, as epoch milliseconds in string form. It is kept on
        // later launches because the stored value is no longer empty.
        if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getFirstInTime())){
            SharedPreferencesUtil.getInstance(this).setFirstInTime(System.currentTimeMillis()+"");
        }
        // Launch counter: read the stored count, then write it back plus one. For example, 4
        // becomes 5.
        int launchTimes = SharedPreferencesUtil.getInstance(this).getLaunchTimes();
        SharedPreferencesUtil.getInstance(this).setLaunchTimes(launchTimes+1);

        // Binds the hidden control WebView, the four custom tab items (text, static icon and SVGA
        // icon each), the overlay containers and the splash views. All later methods expect these
        // fields to be non-null.
        mWebControl = findViewById(R.id.web_control);

        mEasyNatigationBar = findViewById(R.id.navigationBar);
        mTextMenu1 = findViewById(R.id.tv_menu_index);
        mTextMenu2 = findViewById(R.id.tv_menu_money);
        mTextMenu3 = findViewById(R.id.tv_menu_fuli);
        mTextMenu4 = findViewById(R.id.tv_menu_mine);

        mImageMenu1 = findViewById(R.id.iv_menu_index);
        mImageMenu2 = findViewById(R.id.iv_menu_money);
        mImageMenu3 = findViewById(R.id.iv_menu_fuli);
        mImageMenu4 = findViewById(R.id.iv_menu_mine);

        mImageSvgaMenu1 = findViewById(R.id.svga_menu_index);
        mImageSvgaMenu2 = findViewById(R.id.svga_menu_money);
        mImageSvgaMenu3 = findViewById(R.id.svga_menu_fuli);
        mImageSvgaMenu4 = findViewById(R.id.svga_menu_mine);

        mRelativeHb = findViewById(R.id.rl_menu_hb);
        mViewMenuZhanwei = findViewById(R.id.view_menu_zhanwei);

        mRelativeNotice = findViewById(R.id.rl_notice_fuceng);
        mRelativeLogin = findViewById(R.id.rl_login);
        mRelativeCommonFc = findViewById(R.id.rl_common_fuceng);
        mRelativeUpdataFc = findViewById(R.id.rl_version_updata_fuceng);

        mFrameLayoutSplashAdContainer = findViewById(R.id.splash_container);
        mLinearSplash = findViewById(R.id.ll_splashad);
        //背景适配
        ImageView imageQdbg = findViewById(R.id.iv_qdbg);
        // Scales the launch background to the full screen width at a 750:1154 aspect ratio, using
        // integer arithmetic. For example, width 1080 gives 1080*1154/750 = 1661 (1661.76
        // truncated).
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageQdbg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = layoutParams.width*1154/750;
        imageQdbg.setLayoutParams(layoutParams);

        //底部任务列表
        mFrameMyTaskFloat = findViewById(R.id.fl_my_task_float);
        // Tapping the dimmed float area closes the bottom task list. Tapping the detail row opens
        // the task page through ClickUtil.
        mFrameMyTaskFloat.setOnClickListener(this);
        mLinearMyTaskContent = findViewById(R.id.ll_my_task_content);
        mLinearGoMyTaskDetail = findViewById(R.id.ll_go_my_task_detail);
        mLinearGoMyTaskDetail.setOnClickListener(this);

        mRecyclerBottomList = findViewById(R.id.recycler_main_bottom_task);
        // Horizontal, not reversed. setBottomListTaskData scrolls back to item 0 after each
        // refill.
        mRecyclerBottomList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mListBottomTask = new ArrayList<>();
        mBottomTaskListAdapter = new BottomTaskListAdapter(this,R.layout.item_main_bottom_item,mListBottomTask);
        mRecyclerBottomList.setAdapter(mBottomTaskListAdapter);
        //滑动回弹
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerBottomList,OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // Reads the integer meta-data PCDD_CHANNEL_ID into mIntPid. A missing key gives 0 from
        // getInt. A missing meta-data bundle throws, which is caught here, and mIntPid stays 0. A
        // value of 0 selects the non-channel permission behaviour below, and values 2 to 99 change
        // the download-dialog default in doAfterGetPermmison.
        try {
            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            int channelId = applicationInfo.metaData.getInt("PCDD_CHANNEL_ID");
            mIntPid = channelId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //显示隐私协议
        if(SharedPreferencesUtil.getInstance(this).getHasShowysxy() || !TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
            // Consent dialogs are skipped when consent was already recorded or a login token is
            // stored.
            getAppInitConfig();
        }else{
            // Up to three dialogs in a row. In each one, data[0] == 0 means agree and continues to
            // getAppInitConfig, and 1 means decline and opens the next dialog. A decline on the
            // third dialog has no branch, so the startup chain does not continue in that session.
            DialogUtil.getInstance().showYinSiXieYiDialog(this, false, new IOnBtnClick() {
                @Override
                public void onClick(Object... data) {
                    if(((int)data[0]) == 0){
                        //同意
                        getAppInitConfig();
                    }else if(1 == ((int)data[0])){
                        DialogUtil.getInstance().showDisagreeYinsiXieYiDialog(MainActivity.this, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... data) {
                                if(((int)data[0]) == 0){
                                    getAppInitConfig();
                                }else if(1 == ((int)data[0])){
                                    DialogUtil.getInstance().showDisagreeYinsiXieYiDialogAgain(MainActivity.this, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... data) {
                                            if(((int)data[0]) == 0){
                                                //同意
                                                getAppInitConfig();
                                            }
                                        }
                                    });

                                }
                            }
                        });
                    }
                }
            });
        }
    }

    //初始化应用配置
    private void getAppInitConfig(){
        // ANDROID_ID is saved before the first request, so it is available to anything HttpUtil
        // adds to later requests.
        SharedPreferencesUtil.getInstance(this).setAnZhuoid(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        HashMap<String,String> params = new HashMap<>();
        params.put("action","getAppInitConfig");
        // The tag string identifies this request to HttpUtil. The same endpoint is called again
        // with action getAppConfig in getStartAppConfig.
        HttpUtil.getInstance().postFormRequest(this, "https://api.service.example//webservice/config/appConfig.ashx", params, "init_app_config", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if(TextUtils.isEmpty(result)){
                    return;
                }
                InitAppBean initAppBean = mGson.fromJson(result,InitAppBean.class);
                // Only the exact string "1" turns on the READ_PHONE_STATE request. Any other
                // value, or a missing one, leaves the permission array empty.
                needRequestReadPhoneStatus = "1".equals(initAppBean.getNeed_get_auth());

                startRequestPermission();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // On network failure the chain still moves on, with needRequestReadPhoneStatus
                // left at its default false, so no permission is requested.
                startRequestPermission();
            }
        });
    }

    //获取启动app整体控制
    private void getStartAppConfig(){

        //读取设备信息
        try {
            // Phone identifiers are read only when READ_PHONE_STATE is already granted, and are
            // stored on the HttpUtil singleton. Empty or null values become "". An empty device id
            // is not stored at all. Any exception here is swallowed and the config request below
            // is still sent.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                //deviceId
                String strDeviceId = phoneMgr.getDeviceId();
                if(!TextUtils.isEmpty(strDeviceId)){HttpUtil.getInstance().setmStringDeviceid(strDeviceId);}
                //simtype
                String strSimType = phoneMgr.getNetworkOperatorName();
                //simid
                @SuppressLint("MissingPermission") String strSimId = phoneMgr.getSubscriberId();
                strSimType = TextUtils.isEmpty(strSimType) ? "" : strSimType;
                strSimId = TextUtils.isEmpty(strSimId) ? "" : strSimId;
                HttpUtil.getInstance().setmStringSimtype(strSimType);
                HttpUtil.getInstance().setmStringSimid(strSimId);

                // getImei(slot) exists from API 26. On older devices the two IMEI fields on
                // HttpUtil are never set here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    @SuppressLint("MissingPermission") String strImei0 = phoneMgr.getImei(0);//sim1
                    @SuppressLint("MissingPermission") String strImei1 = phoneMgr.getImei(1);//sim2
                    strImei0 = strImei0 == null ? "" : strImei0;
                    strImei1 = strImei1 == null ? "" : strImei1;
                    HttpUtil.getInstance().setmStringImei0(strImei0);
                    HttpUtil.getInstance().setmStringImei1(strImei1);
                }
            }
        }catch (Exception e){
        }

        HashMap<String,String> params = new HashMap<>();
        params.put("action","getAppConfig");
        // Both callbacks end in doAfterGetPermmison. On failure, MODEL_MENU_GAME, install mode and
        // the download-dialog flag keep whatever values they already had.
        HttpUtil.getInstance().postFormRequest(this, "https://api.service.example//webservice/config/appConfig.ashx", params, "start_app_config", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if(TextUtils.isEmpty(result)){
                    return;
                }
                StartAppConfigBean startAppConfigBean = mGson.fromJson(result,StartAppConfigBean.class);
                if(startAppConfigBean == null){
                    return;
                }
                String csjOpenDownloaddialog = startAppConfigBean.getShow_csj_download_dlg();
                String installMode = startAppConfigBean.getInstall_auth_mode();
                String menuMode = startAppConfigBean.getMenumodel();
                String strOaidCert = startAppConfigBean.getOaid_cert();

                //oaid
                if(!TextUtils.isEmpty(strOaidCert)){
                    // The OAID certificate arrives URL-encoded and is decoded before use. The id
                    // comes back through the callback and is saved only when non-empty. Any
                    // exception from the helper is caught, so it cannot stop the rest of this
                    // response handler.
                    try {
                        OaidHelper oaidHelper = new OaidHelper(new OaidHelper.AppIdsUpdater() {
                            @Override
                            public void OnIdsAvalid(@NonNull String ids) {
                                if(!TextUtils.isEmpty(ids)){
                                    SharedPreferencesUtil.getInstance(MainActivity.this).setOaid(ids);
                                }
                            }
                        });
                        String cert = URLDecoder.decode(strOaidCert);
                        oaidHelper.getDeviceIds(MainActivity.this,cert);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Fixes the tab layout for this session. startMainPage reads it once to choose the
                // fragment set, so it must be set before the account step calls startMainPage.
                MODEL_MENU_GAME = "1".equals(menuMode);
                if(!TextUtils.isEmpty(installMode)){SharedPreferencesUtil.getInstance(MainActivity.this).setInstallMode(installMode);}
                // Install mode is kept when the new value is empty, but the download-dialog flag
                // is overwritten every time. doAfterGetPermmison reads it back from preferences
                // right after this.
                SharedPreferencesUtil.getInstance(MainActivity.this).setCsjOpenDownloaddialog(csjOpenDownloaddialog);
                doAfterGetPermmison();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                doAfterGetPermmison();

            }
        });
    }

    //请求权限
    boolean needRequestReadPhoneStatus = false;
    /**
     * The permission array is either empty or READ_PHONE_STATE, depending on
     * needRequestReadPhoneStatus. Channel builds (mIntPid != 0) ask the system at most once across
     * launches, tracked by the HasShowPermission preference. Non-channel builds ask whenever
     * something is missing. When nothing is asked, the chain goes straight to getStartAppConfig
     * and loadNoticeData. When a request is made, onRequestPermissionsResult continues the chain
     * with getStartAppConfig only, and loadNoticeData is not called on that path.
     */
    private void startRequestPermission(){
        mPermissionList.clear();
        String[] permission = needRequestReadPhoneStatus ? new String[]{Manifest.permission.READ_PHONE_STATE} : new String[]{};
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                //权限没有通过
                mPermissionList.add(permission[i]);
            }
        }

        if (mIntPid != 0) {
            if(!SharedPreferencesUtil.getInstance(this).getHasShowPermission()){
                if(mPermissionList.size()>0) {
                    SharedPreferencesUtil.getInstance(this).setHasShowPermission(true);
                    // Request code 100 is the code onRequestPermissionsResult checks for.
                    ActivityCompat.requestPermissions(this,permission , 100);
                }else{
                    getStartAppConfig();
                    loadNoticeData();
                }
            }else{
                //已经请求过权限则不再请求
                getStartAppConfig();
                loadNoticeData();
            }

        }else{
            if(mPermissionList.size()>0) {//请求权限
                ActivityCompat.requestPermissions(this,permission , 100);
            }else{
                getStartAppConfig();
                loadNoticeData();
            }
        }
    }

    //权限申请回调
    private boolean mBooleanHasShowPermissonDialog;
    /**
     * Continues the startup chain after the system permission dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            //渠道版本不判断权限，直接走流程
            if(mIntPid != 0) {
                // Channel builds go on whatever the user chose.
                getStartAppConfig();
                return;
            }
            boolean bool = false;
            // The first denied permission that still allows a rationale shows a dialog and
            // returns, without going on. A denial with no rationale allowed (the user chose not to
            // be asked again) sets bool and keeps scanning.
            for (int i = 0; i < grantResults.length; i++) {
                //权限被拒绝时，判断是否还能再次提示
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (shouldShowRequestPermissionRationale) {

                        //只弹1次授权
                        if(!mBooleanHasShowPermissonDialog) {
                            // Per-instance flag: the first rationale shows the two-step notice,
                            // and later rationales go straight to the disagree notice. Each of
                            // these dialogs calls startRequestPermission again when data[0] is 0.
                            mBooleanHasShowPermissonDialog = true;
                            DialogUtil.getInstance().showPermissionNotice(MainActivity.this, new IOnBtnClick() {
                                @Override
                                public void onClick(Object... data) {
                                    //同意、重新请求权限
                                    if (((int) data[0]) == 0) {
                                        startRequestPermission();
                                    } else if (1 == ((int) data[0])) {
                                        DialogUtil.getInstance().showPermissionNoticeDisagree(MainActivity.this, new IOnBtnClick() {
                                            @Override
                                            public void onClick(Object... data) {
                                                if (((int) data[0]) == 0) {
                                                    startRequestPermission();
                                                }
                                            }
                                        });
                                    }
                                }
                            });

                        }else{
                            DialogUtil.getInstance().showPermissionNoticeDisagree(MainActivity.this, new IOnBtnClick() {
                                @Override
                                public void onClick(Object... data) {
                                    if (((int) data[0]) == 0) {
                                        startRequestPermission();
                                    }
                                }
                            });
                        }

                        return;
                    } else {
                        bool = true;
                    }
                }
            }
            //拒绝授权并且勾选过不再提醒
            if (bool) {
                //引导去设置界面开启权限
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Shown when a permission was denied with no rationale allowed. The dialog cannot
                // be cancelled and both buttons call startRequestPermission again. The negative
                // button also opens this app's system settings page.
                builder.setTitle("温馨提示");
                builder.setMessage("请去设置界面打开读取手机状态和储存权限");
                builder.setCancelable(false);
                builder.setPositiveButton("已开启权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                    }
                });
                builder.setNegativeButton("去设置界面", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                        ApkFile.toSelfSetting(MainActivity.this);
                    }
                });
                builder.create().show();
                return;

            } else {
                // All permissions granted, so the chain continues.
                getStartAppConfig();
            }
        }
    }

    /**
     * Runs once the permission step is over, on the success and failure paths alike. It
     * initialises both ad SDKs, records share SDK consent, then starts the splash-ad request and
     * the account request side by side.
     */
    private void doAfterGetPermmison(){
        //初始化广点通广告
        GDTAdUtil.getInstance().init(this);

        boolean boolChuanshanjiaDialog = false;
        try {
            // Channels 2 to 99 default to the TTAdUtil download dialog. For example, mIntPid 5
            // gives true, while 0, 1 or 100 give false.
            if(mIntPid > 1 && mIntPid < 100){//指定渠道默认使用穿山甲下载弹窗
                boolChuanshanjiaDialog = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        String csjOpenDownloaddialog = SharedPreferencesUtil.getInstance(this).getCsjOpenDownloaddialog();
        // A non-empty server value overrides the channel default. "1" gives true and any other
        // non-empty value gives false. For example, channel 5 with stored "0" ends up false. An
        // empty value keeps the channel default.
        if(!TextUtils.isEmpty(csjOpenDownloaddialog)){//当穿山甲参数值不为空时
            if("1".equals(csjOpenDownloaddialog)){//参数为1时，是穿山甲系统下载弹窗方式，否则走老APP方式
                boolChuanshanjiaDialog = true;
            }else{
                boolChuanshanjiaDialog = false;
            }
        }
        TTAdUtil.getInstance().init(this,boolChuanshanjiaDialog);

        //初始化shareSDK
        MobSDK.submitPolicyGrantResult(true, null);
        //弹出开屏广告
        loadSplashMode();//加载开屏信息
        // The two requests race. hideSpalshAd, which the splash path reaches, is what lets a
        // pending phone login and the game launch go ahead. loadUserAccount builds the tabs on its
        // own, whether or not the splash has finished.
        loadUserAccount();//注册用户
    }


    /**
     * The first run registers an account. The done-flag is saved before the request, so a failed
     * registration is not retried on the next launch and falls into the auto-login branch. Later
     * runs auto-login with the cached userid and token, or open the login overlay when either is
     * empty.
     */
    private void loadUserAccount(){
        String strCacheUserid = SharedPreferencesUtil.getInstance(this).getUserid();
        String strCacheToken = SharedPreferencesUtil.getInstance(this).getToken();

        boolean hasdonautoregiste = SharedPreferencesUtil.getInstance(this).getHasdonautoregiste();
        String strUrl ;
        String strTag;
        HashMap<String,String> params = new HashMap<>();
        if(!hasdonautoregiste){//如果没做自动注册
            SharedPreferencesUtil.getInstance(this).setHasdonautoregiste(true);
            // The tuid comes from CopyBoardContentUtil and is sent with the registration request.
            String strTuid = CopyBoardContentUtil.getTUID(MainActivity.this);//获取tuid
            params.put("uid", "8");//此参数固定传8
            params.put("tuid", strTuid);
            strUrl = "https://api.service.example/WebService/base/UserRegister.ashx";
            strTag = "register_tag";
        }else{//已经自动注册过，走自动登录
            if(TextUtils.isEmpty(strCacheUserid) || TextUtils.isEmpty(strCacheToken)) {
                showLogin();//显示登陆dialog
                return;
            }

            params.put("cid", "");
            strUrl = "https://api.service.example/WebService/base/autologinplus.ashx";
            strTag = "auto_login_tag";
        }

        HttpUtil.getInstance().postFormRequest(this, strUrl, params, strTag, new HttpUtil.DataCallBack() {
            // Status 0 saves the userid (only when non-empty) and the token, then builds the tabs
            // and runs the version check. Any other status goes either to phone login or to the
            // generic error handler.
            @Override
            public void requestSuccess(String result) throws Exception {
                if(TextUtils.isEmpty(result))
                    return;
                UserAccountBean userAccountBean = mGson.fromJson(result, UserAccountBean.class);
                if(userAccountBean == null){
                    return;
                }
                if (userAccountBean.getStatus() == 0) {
                    String strUserid = userAccountBean.getUserid();
                    String strToken = userAccountBean.getToken();
                    if(!TextUtils.isEmpty(strUserid)){
                        SharedPreferencesUtil.getInstance(MainActivity.this).setUserid(strUserid);
                    }
                    SharedPreferencesUtil.getInstance(MainActivity.this).setToken(strToken);

                    startMainPage();
                    versionCheck();//检测版本号

                    String strIsnewreg = userAccountBean.getIsnewreg();
                    boolean boolNewReg = "1".equals(strIsnewreg);
                } else{
                    //是否需要到达手机号登陆,启动页还没结束，过去开屏广告结束之后去登陆
                    if("phone".equals(userAccountBean.getLogintype())){
                        // If the splash is still up, turnPhoneLogin returns without doing anything
                        // and leaves this flag set, so hideSpalshAd opens phone login later.
                        mBooleanNeedToGoPhoneLogin = true;
                        turnPhoneLogin();
                        return;
                    }

                    // The status is rewritten to -8 before the bean is serialised back to JSON and
                    // passed to RequestFailStausUtil. The server's own non-zero status is
                    // therefore not what the handler receives.
                    userAccountBean.setStatus(-8);
                    String userAccountBeanStr = mGson.toJson(userAccountBean);
                    RequestFailStausUtil.handlerRequestErrorStatus(MainActivity.this, userAccountBeanStr);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Network failure still opens the tabs, using whatever credentials are cached.
                startMainPage();
            }
        });
    }

    //显示登陆dialog
    public void showLogin(){
        //登陆、绑定操作
        setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
            @Override
            public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                // The same handler is installed by turnPhoneLogin. It closes the login overlay,
                // builds the tabs if startMainPage has not run yet, and tells whichever index
                // fragment exists in this mode to refresh its login state.
                hideFuCeng(mRelativeLogin);
                // Guards against building the tabs a second time, because startMainPage appends to
                // mFragments without clearing it.
                if(!mBooleanShowMain){
                    startMainPage();
                }
                if(mFragmentIndex != null){mFragmentIndex.onLogin();}//通知首页网页更新登陆状态
                if(mFragmentIndexGame != null){mFragmentIndexGame.onLogin();}

            }
        });
        // The login UI is drawn inside mRelativeLogin, and the index tab is selected behind it.
        // The handler above must be set first so a result has somewhere to go.
        DialogUtil.getInstance().showMainLogin(MainActivity.this,mRelativeLogin);
        PageUtils.selectPage(MainActivity.this, TAB_INDEX, "");
    }

    //获取移动开屏配置
    private void loadSplashMode(){
        HashMap<String,String> params = new HashMap<>();
        // Sends the last splash type shown and how many launches in a row showed it. The response
        // picks the next type and carries the ad unit ids and share keys.
        params.put("lastadtype", SharedPreferencesUtil.getInstance(MainActivity.this).getLastshowSplashAdType());
        params.put("continueadcount", SharedPreferencesUtil.getInstance(MainActivity.this).getContinueSplashadCount()+"");
        HttpUtil.getInstance().postFormRequest(this,
                "https://api.service.example/WebService/TryAD/getLaunchAdType.ashx",
                params,
                "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        try {
                            if (TextUtils.isEmpty(result)) {
                                hideSpalshAd();
                                return;
                            }
                            SplashAdMode splashAdMode = mGson.fromJson(result, SplashAdMode.class);
                            if(splashAdMode == null){
                                hideSpalshAd();
                                return;
                            }
                            if(splashAdMode.getStatus() == 0){
                                String strAdId = splashAdMode.getLanuchadid();
                                String strLanuchAdType = splashAdMode.getLanuchAdType();
                                String csj_aw_codeid = splashAdMode.getCsj_aw_codeid();
                                String gdt_aw_codeid = splashAdMode.getGdt_aw_codeid();
                                String csj_cp_codeid = splashAdMode.getCsj_cp_codeid();
                                String gdt_cp_codeid = splashAdMode.getGdt_cp_codeid();
                                String gdt_xxl_codeid = splashAdMode.getGdt_xxl_codeid();
                                String csj_xxl_codeid = splashAdMode.getCsj_xxl_codeid();
                                String wxappid = splashAdMode.getWxappid();
                                String wxappsecret = splashAdMode.getWxappsecret();
                                String strCsjxxlid_zfb = splashAdMode.getCsj_xxl_codeid_zfb();
                                String strCsjawidZFB = splashAdMode.getCsj_aw_codeid_zfb();
                                String strGdtawidZFB = splashAdMode.getGdt_aw_codeid_zfb();
                                // Each id is saved only when non-empty, so an absent value keeps
                                // the id from an earlier launch. The three _zfb ids are the
                                // exception: an absent value clears them to "".
                                if(!TextUtils.isEmpty(csj_aw_codeid)){SharedPreferencesUtil.getInstance(MainActivity.this).setFlTtRewardid(csj_aw_codeid);}
                                if(!TextUtils.isEmpty(gdt_aw_codeid)){SharedPreferencesUtil.getInstance(MainActivity.this).setFlGdtRewardid(gdt_aw_codeid);}
                                if(!TextUtils.isEmpty(csj_cp_codeid)){SharedPreferencesUtil.getInstance(MainActivity.this).setFlTtNativeid(csj_cp_codeid);}
                                if(!TextUtils.isEmpty(gdt_cp_codeid)){SharedPreferencesUtil.getInstance(MainActivity.this).setFlGdtNativeid(gdt_cp_codeid);}
                                if(!TextUtils.isEmpty(gdt_xxl_codeid)){SharedPreferencesUtil.getInstance(MainActivity.this).setFlGdtXxlid(gdt_xxl_codeid);}
                                if(!TextUtils.isEmpty(csj_xxl_codeid)){SharedPreferencesUtil.getInstance(MainActivity.this).setFlTtXxlid(csj_xxl_codeid);}
                                if(!TextUtils.isEmpty(wxappid)){SharedPreferencesUtil.getInstance(MainActivity.this).setWxShareAppid(wxappid);}
                                if(!TextUtils.isEmpty(wxappsecret)){SharedPreferencesUtil.getInstance(MainActivity.this).setWxShareKey(wxappsecret);}
                                if(!TextUtils.isEmpty(strCsjxxlid_zfb)){SharedPreferencesUtil.getInstance(MainActivity.this).setFlTtXxlidZFB(strCsjxxlid_zfb);}
                                else{SharedPreferencesUtil.getInstance(MainActivity.this).setFlTtXxlidZFB("");}
                                if(!TextUtils.isEmpty(strCsjawidZFB)){SharedPreferencesUtil.getInstance(MainActivity.this).setFlTtRewardidZFB(strCsjawidZFB);}
                                else{SharedPreferencesUtil.getInstance(MainActivity.this).setFlTtRewardidZFB("");}
                                if(!TextUtils.isEmpty(strGdtawidZFB)){SharedPreferencesUtil.getInstance(MainActivity.this).setFlGdtRewardidZFB(strGdtawidZFB);}
                                else{SharedPreferencesUtil.getInstance(MainActivity.this).setFlGdtRewardidZFB("");}

                                int continueSplashadCount = SharedPreferencesUtil.getInstance(MainActivity.this).getContinueSplashadCount();
                                String strLastShowSplashAdType = SharedPreferencesUtil.getInstance(MainActivity.this).getLastshowSplashAdType();

                                // Consecutive-count update. If last type "2" is shown again with
                                // count 3, the count becomes 4. If type "3" comes after "2", the
                                // count resets to 1. Both values are saved before the ad loads and
                                // are sent on the next launch.
                                if(strLastShowSplashAdType.equals(strLanuchAdType)){
                                    continueSplashadCount += 1;
                                }else{
                                    continueSplashadCount = 1;
                                }
                                SharedPreferencesUtil.getInstance(MainActivity.this).setContinueSplashadCount(continueSplashadCount);
                                SharedPreferencesUtil.getInstance(MainActivity.this).setLastShowSpalshAdType(strLanuchAdType);
                                //加载广点通
                                if ("2".equals(strLanuchAdType)) {
                                    // Type "2" loads through GDTAdUtil and type "3" through
                                    // TTAdUtil. Any other type skips the splash.
                                    loadGDTSplashAd(strAdId);
                                } else if ("3".equals(strLanuchAdType)) {//加载穿山甲
                                    loadChuanShanJiaSplashAd(strAdId);
                                } else {
                                    hideSpalshAd();
                                }
                            }else{
                                // A non-zero status goes to the shared error handler, and the
                                // splash is still closed.
                                RequestFailStausUtil.handlerRequestErrorStatus(MainActivity.this, result);

                                hideSpalshAd();
                            }
                        }catch (Exception e){
                            // Any parse or load exception closes the splash, so startup is never
                            // left waiting behind it.
                            hideSpalshAd();
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        hideSpalshAd();
                    }
                });
    }

    //加载穿山甲开屏
    private void loadChuanShanJiaSplashAd(String adid) {
        // Loads the splash into the container. An error or a close both end in hideSpalshAd. Click
        // and close are reported through GameUpLoadUtil, and these reports differ from the GDT
        // ones only by the fifth argument, "2" here and "1" there.
        TTAdUtil.getInstance().loadSplashAd(this, mFrameLayoutSplashAdContainer, adid, new TTAdUtil.IonShowTTAdStatus() {
            @Override
            public void onAdError(String adid) {
                hideSpalshAd();
            }

            @Override
            public void onAdShow(String adid) {
            }

            @Override
            public void onAdClick(String adid,int useTime) {
                // The click report passes the click time from the SDK callback. The close report
                // below passes 0.
                GameUpLoadUtil.submitAdAction(MainActivity.this,"-1","1","0",adid,"2","3",useTime);
            }

            @Override
            public void onAdClose(String adid) {
                hideSpalshAd();

                GameUpLoadUtil.submitAdAction(MainActivity.this,"-1","2","0",adid,"2","3",0);
            }
        });
    }

    //加载广点通开屏
    private void loadGDTSplashAd(String adid){
        // Same flow as loadChuanShanJiaSplashAd, through GDTAdUtil.
        GDTAdUtil.getInstance().loadSplashAd(this, mFrameLayoutSplashAdContainer, adid, new GDTAdUtil.IonShowGDTAdStatus() {
            @Override
            public void onAdError(String adid) {
                hideSpalshAd();
            }

            @Override
            public void onAdShow(String adid) {
            }

            @Override
            public void onAdClick(String adid,int useTime) {
                GameUpLoadUtil.submitAdAction(MainActivity.this,"-1","1","0",adid,"1","3",useTime);
            }

            @Override
            public void onAdClose(String adid) {
                hideSpalshAd();

                GameUpLoadUtil.submitAdAction(MainActivity.this,"-1","2","0",adid,"1","3",0);
            }
        });
    }

    //隐藏开屏广告
    private void hideSpalshAd(){
        // The flag is set before the visibility check. Once the exit animation has finished and
        // the view is GONE, later calls only set the flag and return, without rerunning phone
        // login or the game launch.
        mBooleanAdComplete = true;//广告完成
        if(mLinearSplash.getVisibility() == View.GONE){
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(MainActivity.this,R.anim.splash_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the animation ends, the splash is hidden and the ad views are removed. The
                // control page is then told the index tab has appeared, if the WebView exists.
                mLinearSplash.setVisibility(View.GONE);
                mFrameLayoutSplashAdContainer.removeAllViews();

                //首页通知页面显示
                if(mWebControl != null) {
                    JsUtil.webLoadJs(mWebControl,"pageViewDidAppear",TAB_INDEX);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLinearSplash.startAnimation(animation);

        // Handles a phone-login request that arrived while the splash was showing.
        if(mBooleanNeedToGoPhoneLogin){//是否需要显示手机登陆
            turnPhoneLogin();
        }

        // One of the two triggers for the game launch. initOpenGame is the other, and whichever of
        // the two runs while both the bean is set and the ad is done does the work.
        initMainGame(mMainOpenGameBean);
    }

    //加载公告栏数据
    public void loadNoticeData(){
        // A GET with no parameters. Every field is URL-decoded, and an empty field becomes "". The
        // notice is shown unless its id equals the stored id of the last notice seen.
        HttpUtil.getInstance().getFormRequest(MainActivity.this, "http://notice.service.example/notice/gg.htm", null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if(TextUtils.isEmpty(result)){
                    return;
                }
                MainNoticeBean mainNoticeBean = mGson.fromJson(result,MainNoticeBean.class);
                if(mainNoticeBean == null){
                    return;
                }

                String strId = mainNoticeBean.getId();
                String strTitle = mainNoticeBean.getTitle();
                String strMsg = mainNoticeBean.getMsg();
                String strBtntext = mainNoticeBean.getBtntext();
                String strBtnclick = mainNoticeBean.getBtnclick();
                strId = TextUtils.isEmpty(strId) ? "" : URLDecoder.decode(strId);
                strTitle = TextUtils.isEmpty(strTitle) ? "" : URLDecoder.decode(strTitle);
                strMsg = TextUtils.isEmpty(strMsg) ? "" : URLDecoder.decode(strMsg);
                strBtntext = TextUtils.isEmpty(strBtntext) ? "" : URLDecoder.decode(strBtntext);
                strBtnclick = TextUtils.isEmpty(strBtnclick) ? "" : URLDecoder.decode(strBtnclick);

                if(!SharedPreferencesUtil.getInstance(MainActivity.this).getMainNoticeID().equals(strId)) {//如果没看过
                    DialogUtil.getInstance().showMainNotice(MainActivity.this, mRelativeNotice,strId,strTitle,strMsg,strBtntext,strBtnclick, null);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    //开始主页面
    private boolean mBooleanShowMain;//显示首页，false时手机登陆会显示
    /**
     * Fills mFragments and builds the navigation bar for the mode fixed by MODEL_MENU_GAME, then
     * highlights tab 0. An exception inside is only printed. The control WebView, the task titles
     * and the game-entry request are started after the try block, so they run even if building the
     * bar fails.
     */
    private void startMainPage() {
        try {
            mBooleanShowMain = true;
            if (MODEL_MENU_GAME) {//游戏模式
                mFragmentIndexGame = new FragmentIndexGame();
                mFragmentSearchGame = new FragmentSearchGame();
                mFragmentRankGame = new FragmentRankGame();
                mFragmentMyGame = new FragmentMyGame();

                // Game mode has four fragments, one per tab: index, search, rank, mine.
                mFragments.add(mFragmentIndexGame);
                mFragments.add(mFragmentSearchGame);
                mFragments.add(mFragmentRankGame);
                mFragments.add(mFragmentMyGame);
                String[] arrTitle = new String[]{"首页","搜索","排行","我的"};
                mTextMenu1.setText("首页");
                mTextMenu2.setText("搜索");
                mTextMenu3.setText("排行");
                mTextMenu4.setText("我的");
                int[] arrUnSelectIconRes = new int[]{
                        R.mipmap.index_n_game,
                        R.mipmap.search_n_game,
                        R.mipmap.ranking_n_game,
                        R.mipmap.mine_n_game};
                int[] arrSelectIconRes = new int[]{
                        R.mipmap.index_s_game,
                        R.mipmap.search_s_game,
                        R.mipmap.ranking_s_game,
                        R.mipmap.mine_s_game};

                // Tabs cannot be swiped and switch without animation. The red-dot size and colour
                // apply to setHintPoint in getUnreadMsgStatus.
                mEasyNatigationBar
                        .titleItems(arrTitle)
                        .normalIconItems(arrUnSelectIconRes)
                        .selectIconItems(arrSelectIconRes)
                        .anim(Anim.BounceIn)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .setTabContentRule(-1)
                        .tabTextSize(11)
                        .iconSize(21)
                        .setSelectIconSize(21)
                        .setTabContentBottomMargin(5)
                        .navigationHeight(50)
                        .normalTextColor(Color.parseColor("#a9a9a9"))
                        .selectTextColor(Color.parseColor("#ff6400"))
                        .canScroll(false)
                        .smoothScroll(false)
                        .fragmentList(mFragments)
                        .fragmentManager(getSupportFragmentManager())
                        .hintPointSize(7)//未读小白点大小
                        .setMsgPointColor(Color.parseColor("#ff6400"))//设置未读消息背景颜色
                        .setOnTabLoadListener(new EasyNavigationBar.OnTabLoadListener() {
                            @Override
                            public void onTabLoadCompleteEvent() {
                                // The unread-message check runs once the tabs have finished
                                // loading, so setHintPoint has tabs to mark.
                                getUnreadMsgStatus();
                            }
                        })
                        .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                            @Override
                            public boolean onTabSelectEvent(View view, int position) {
                                // Returning false lets the bar carry on with its own tab switch,
                                // after the custom icons are updated.
                                selectedMenu(position);
                                return false;
                            }

                            @Override
                            public boolean onTabReSelectEvent(View view, int position) {
                                return false;
                            }
                        })
                        .build();

            } else {//网页模式
                mFragmentIndex = new FragmentIndex();
                mFragmentFuli = new FragmentFuli();
                mFragmentOneMoney = new FragmentOneMoney();
                mFragmentTask = new FragmentMoney();
                mFragmentMine = new FragmentMine();

                // Web mode has five fragments. FragmentOneMoney at position 2 is the raised centre
                // tab set up by mode(1), and the four titles label the side tabs. toMenuPage
                // converts page positions to side-tab indexes with this layout in mind.
                mFragments.add(mFragmentIndex);
                mFragments.add(mFragmentTask);
                mFragments.add(mFragmentOneMoney);
                mFragments.add(mFragmentFuli);
                mFragments.add(mFragmentMine);
                String[] arrTitle = new String[]{"首页","赚钱","福利","我的"};
                mTextMenu1.setText("首页");
                mTextMenu2.setText("赚钱");
                mTextMenu3.setText("福利");
                mTextMenu4.setText("我的");
                int[] arrUnSelectIconRes = new int[]{
                        R.mipmap.index_normal,
                        R.mipmap.money_normal,
                        R.mipmap.well_nomal,
                        R.mipmap.mine_normal};
                int[] arrSelectIconRes = new int[]{
                        R.mipmap.index_select,
                        R.mipmap.money_select,
                        R.mipmap.well_select,
                        R.mipmap.mine_select};

                mEasyNatigationBar
                        .titleItems(arrTitle)
                        .normalIconItems(arrUnSelectIconRes)
                        .selectIconItems(arrSelectIconRes)
                        .anim(Anim.BounceIn)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .setTabContentRule(-1)
                        .tabTextSize(11)
                        .iconSize(21)
                        .setSelectIconSize(21)
                        .setTabContentBottomMargin(5)
                        .navigationHeight(50)
                        .normalTextColor(Color.parseColor("#a9a9a9"))
                        .selectTextColor(Color.parseColor("#ff6400"))
                        .canScroll(false)
                        .smoothScroll(false)
                        .mode(1)
                        .centerImageRes(R.mipmap.yytx)
                        .centerIconSize(68)
                        .centerLayoutHeight(78)
                        .centerLayoutRule(0)
                        .setOnCenterTabClickListener(new EasyNavigationBar.OnCenterTabSelectListener() {
                            // Selecting the centre tab greys all four side items and stops their
                            // SVGA animations, because no side tab is selected then.
                            @Override
                            public boolean onCenterTabSelectEvent(View view) {
                                //关闭svga
                                int textNoSelectColor = Color.parseColor("#787878");
                                mTextMenu1.setTextColor(textNoSelectColor);
                                mImageSvgaMenu1.setVisibility(View.GONE);
                                mImageSvgaMenu1.clear();
                                mImageMenu1.setImageResource(R.mipmap.index_normal);
                                mTextMenu2.setTextColor(textNoSelectColor);
                                mImageSvgaMenu2.setVisibility(View.GONE);
                                mImageSvgaMenu2.clear();
                                mImageMenu2.setImageResource(R.mipmap.money_normal);
                                mTextMenu3.setTextColor(textNoSelectColor);
                                mImageSvgaMenu3.setVisibility(View.GONE);
                                mImageSvgaMenu3.clear();
                                mImageMenu3.setImageResource(R.mipmap.well_nomal);

                                mTextMenu4.setTextColor(textNoSelectColor);
                                mImageSvgaMenu4.setVisibility(View.GONE);
                                mImageSvgaMenu4.clear();
                                mImageMenu4.setImageResource(R.mipmap.mine_normal);
                                return false;
                            }
                        })
                        .fragmentList(mFragments)
                        .fragmentManager(getSupportFragmentManager())
                        .hintPointSize(7)//未读小白点大小
                        .setMsgPointColor(Color.parseColor("#ff6400"))//设置未读消息背景颜色
                        .setOnTabLoadListener(new EasyNavigationBar.OnTabLoadListener() {
                            @Override
                            public void onTabLoadCompleteEvent() {
                                getUnreadMsgStatus();
                            }
                        })
                        .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                            @Override
                            public boolean onTabSelectEvent(View view, int position) {
                                selectedMenu(position);
                                return false;
                            }

                            @Override
                            public boolean onTabReSelectEvent(View view, int position) {
                                return false;
                            }
                        })
                        .build();
            }
            // Highlights the first side tab even before the user taps anything.
            selectedMenu(0);//首先选择默认菜单项

        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs in both modes, so the control WebView and JS bridge exist in game mode as well.
        initControlWeb();//加载首页webview
        getMoneyPageTitleData();//获取任务
        initOpenGame();//初始化是否有开启的游戏
    }

    //设置底部任务列表数据
    public void setBottomListTaskData(List<MyTaskListBean.ItemsBean> data){
        // A null or empty list clears the bar's rows but does not hide the float.
        if(data == null || data.size() <= 0){
            mListBottomTask.clear();
            mBottomTaskListAdapter.notifyDataSetChanged();
            return;
        }
        mListBottomTask.clear();
        mListBottomTask.addAll(data);
        mBottomTaskListAdapter.notifyDataSetChanged();
        // Jumps back to the first item after each refill.
        mRecyclerBottomList.scrollToPosition(0);
    }

    @Override
    public void onClick(View view) {

        // When mAntiShake.check returns true, the click is dropped.
        if(mAntiShake.check(view)){
            return;
        }

        switch (view.getId()){
            case R.id.fl_my_task_float:{//底部任务浮层点击
                // The running slide-in animation is cleared before hiding, so it cannot keep
                // drawing on a GONE view.
                mLinearMyTaskContent.clearAnimation();
                mFrameMyTaskFloat.setVisibility(View.GONE);
                break;
            }
            case R.id.ll_go_my_task_detail:{//去任务详情列表
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("OpenMyTask");
                ClickUtil.click(MainActivity.this,clickBean);
                break;
            }
        }
    }

    //显示底部列表
    public void showBottomListFloat(){
        // Leaves the float and its running animation alone if the float is already visible.
        if(mFrameMyTaskFloat.getVisibility() == View.VISIBLE)return; //如果已经显示则不再做操作
        //显示底部任务列表
        mFrameMyTaskFloat.setVisibility(View.VISIBLE);
        mLinearMyTaskContent.clearAnimation();
        Animation showAnimationTask = AnimationUtils.loadAnimation(MainActivity.this,R.anim.activity_bottom_in);
        mLinearMyTaskContent.startAnimation(showAnimationTask);
    }

    //选择菜单项
    private void selectedMenu(int position) {
        // Game mode: hide the red-packet item and the placeholder, reset all four items to their
        // normal static icons and grey text, then highlight the one at position. A position
        // outside 0 to 3 leaves every item unselected.
        if(MODEL_MENU_GAME){
            int textSColor = Color.parseColor("#787878");
            int textSelectColor = Color.parseColor("#fca000");
            mRelativeHb.setVisibility(View.GONE);
            mViewMenuZhanwei.setVisibility(View.GONE);

            mImageSvgaMenu1.setVisibility(View.GONE);
            mImageSvgaMenu2.setVisibility(View.GONE);
            mImageSvgaMenu3.setVisibility(View.GONE);
            mImageSvgaMenu4.setVisibility(View.GONE);
            mImageMenu1.setImageResource(R.mipmap.index_n_game);
            mImageMenu2.setImageResource(R.mipmap.search_n_game);
            mImageMenu3.setImageResource(R.mipmap.ranking_n_game);
            mImageMenu4.setImageResource(R.mipmap.mine_n_game);

            mTextMenu1.setTextColor(textSColor);
            mTextMenu2.setTextColor(textSColor);
            mTextMenu3.setTextColor(textSColor);
            mTextMenu4.setTextColor(textSColor);
            switch (position){
                case 0:{
                    mTextMenu1.setTextColor(textSelectColor);
                    mImageMenu1.setImageResource(R.mipmap.index_s_game);
                    break;
                }
                case 1:{
                    mTextMenu2.setTextColor(textSelectColor);
                    mImageMenu2.setImageResource(R.mipmap.search_s_game);
                    break;
                }
                case 2:{
                    mTextMenu3.setTextColor(textSelectColor);
                    mImageMenu3.setImageResource(R.mipmap.ranking_s_game);
                    break;
                }
                case 3:{
                    mTextMenu4.setTextColor(textSelectColor);
                    mImageMenu4.setImageResource(R.mipmap.mine_s_game);
                    break;
                }
            }
        }else{
            int textSColor = Color.parseColor("#787878");
            int textSelectColor = Color.parseColor("#fca000");

            // Web mode uses an animated SVGA icon for the selected item. Each case returns early
            // when its SVGA view is already visible, so choosing the same tab again does not
            // restart the animation. A position outside 0 to 3 changes nothing.
            switch (position){
                case 0:{
                    if(mImageSvgaMenu1.getVisibility() == View.VISIBLE){return;}
                    mTextMenu1.setTextColor(textSelectColor);
                    mImageSvgaMenu1.setVisibility(View.VISIBLE);
                    // Loads the named SVGA asset into the view. The static icon is then cleared so
                    // the two do not overlap.
                    SvgaUtil.loadLocalSvga(MainActivity.this,"index_on.svga",mImageSvgaMenu1,1);
                    mImageMenu1.setImageDrawable(null);

                    mTextMenu2.setTextColor(textSColor);
                    mImageSvgaMenu2.setVisibility(View.GONE);
                    mImageSvgaMenu2.clear();
                    mImageMenu2.setImageResource(R.mipmap.money_normal);
                    mTextMenu3.setTextColor(textSColor);
                    mImageSvgaMenu3.setVisibility(View.GONE);
                    mImageSvgaMenu3.clear();
                    mImageMenu3.setImageResource(R.mipmap.well_nomal);

                    mTextMenu4.setTextColor(textSColor);
                    mImageSvgaMenu4.setVisibility(View.GONE);
                    mImageSvgaMenu4.clear();
                    mImageMenu4.setImageResource(R.mipmap.mine_normal);
                    break;
                }
                case 1:{
                    if(mImageSvgaMenu2.getVisibility() == View.VISIBLE){return;}
                    mTextMenu2.setTextColor(textSelectColor);
                    mImageSvgaMenu2.setVisibility(View.VISIBLE);
                    SvgaUtil.loadLocalSvga(MainActivity.this,"money_on.svga",mImageSvgaMenu2,1);
                    mImageMenu2.setImageDrawable(null);

                    mTextMenu1.setTextColor(textSColor);
                    mImageSvgaMenu1.setVisibility(View.GONE);
                    mImageSvgaMenu1.clear();
                    mImageMenu1.setImageResource(R.mipmap.index_normal);
                    mTextMenu3.setTextColor(textSColor);
                    mImageSvgaMenu3.setVisibility(View.GONE);
                    mImageSvgaMenu3.clear();
                    mImageMenu3.setImageResource(R.mipmap.well_nomal);

                    mTextMenu4.setTextColor(textSColor);
                    mImageSvgaMenu4.setVisibility(View.GONE);
                    mImageSvgaMenu4.clear();
                    mImageMenu4.setImageResource(R.mipmap.mine_normal);
                    break;
                }
                case 2:{
                    if(mImageSvgaMenu3.getVisibility() == View.VISIBLE){return;}
                    mTextMenu3.setTextColor(textSelectColor);
                    mImageSvgaMenu3.setVisibility(View.VISIBLE);
                    SvgaUtil.loadLocalSvga(MainActivity.this,"prite_on.svga",mImageSvgaMenu3,1);
                    mImageMenu3.setImageDrawable(null);

                    mTextMenu1.setTextColor(textSColor);
                    mImageSvgaMenu1.setVisibility(View.GONE);
                    mImageSvgaMenu1.clear();
                    mImageMenu1.setImageResource(R.mipmap.index_normal);
                    mTextMenu2.setTextColor(textSColor);
                    mImageSvgaMenu2.setVisibility(View.GONE);
                    mImageSvgaMenu2.clear();
                    mImageMenu2.setImageResource(R.mipmap.money_normal);

                    mTextMenu4.setTextColor(textSColor);
                    mImageSvgaMenu4.setVisibility(View.GONE);
                    mImageSvgaMenu4.clear();
                    mImageMenu4.setImageResource(R.mipmap.mine_normal);
                    break;
                }
                case 3:{
                    if(mImageSvgaMenu4.getVisibility() == View.VISIBLE){return;}
                    mTextMenu4.setTextColor(textSelectColor);
                    mImageSvgaMenu4.setVisibility(View.VISIBLE);
                    SvgaUtil.loadLocalSvga(MainActivity.this,"mine_on.svga",mImageSvgaMenu4,1);
                    mImageMenu4.setImageDrawable(null);

                    mTextMenu1.setTextColor(textSColor);
                    mImageSvgaMenu1.setVisibility(View.GONE);
                    mImageSvgaMenu1.clear();
                    mImageMenu1.setImageResource(R.mipmap.index_normal);
                    mTextMenu2.setTextColor(textSColor);
                    mImageSvgaMenu2.setVisibility(View.GONE);
                    mImageSvgaMenu2.clear();
                    mImageMenu2.setImageResource(R.mipmap.money_normal);
                    mTextMenu3.setTextColor(textSColor);
                    mImageSvgaMenu3.setVisibility(View.GONE);
                    mImageSvgaMenu3.clear();
                    mImageMenu3.setImageResource(R.mipmap.well_nomal);
                    break;
                }
            }
        }
    }

    //初始化webview
    private void initControlWeb() {

        // The control page needs JavaScript and DOM storage. HttpUtil sets the user agent before
        // any load.
        WebSettings mWebviewSettings = mWebControl.getSettings();
        HttpUtil.getInstance().setWebViewUserAgent(mWebControl);
        mWebviewSettings.setJavaScriptEnabled(true);//支持Js
        mWebviewSettings.setDomStorageEnabled(true);
        //开启file域
        mWebviewSettings.setAllowFileAccess(true);
        mWebviewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Caching is off, so every load fetches the page again.
        mWebviewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebviewSettings.setDefaultTextEncodingName("UTF-8");// 设置默认编码
        mWebviewSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//先渲染文字

        //固定字体缩放比例
        mWebviewSettings.setTextZoom(100);

        //解决http和https混合问题
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http sub-resources. The setter
                // exists from API 21, hence the version check.
                mWebviewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mWebControl.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Page alerts become toasts. confirm() releases the page's blocked alert() call.
                // Returning true stops the default dialog.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToast(MainActivity.this, message);
                }

                result.confirm();
                return true;
            }
        });

        mWebControl.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with the ldjsbridge scheme go to the bridge service and are not navigated.
                // jsBridgeService is created further down this method, before loadUrl, so it is in
                // place before the page can send such URLs.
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

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // The load is cancelled on any SSL certificate error.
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

                // Bridge-ready and pageViewDidLoaded fire once per started load. Resetting the
                // flag makes a finish without a matching start do nothing.
                if (isWebviewStarted) {
                    jsBridgeService.onWebPageFinished();
                    jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                    JsUtil.webLoadJs(mWebControl,"pageViewDidLoaded",TAB_INDEX);
                }
                isWebviewStarted = false;
            }
        });

        //初始化JS过程
        if (jsBridgeService == null) {
            // Created only once. Later reloads through reloadMainWebs reuse the same service and
            // the PluginConfig.json plugin setup.
            jsBridgeService = new LDJSService(mWebControl,
                    new LDJSActivityInterface() {
                        @Override
                        public Activity getActivity() {
                            return MainActivity.this;
                        }

                        @Override
                        public Context getContext() {
                            return getApplicationContext();
                        }
                    }, "PluginConfig.json");
        }

        // Page scripts reach JavaScriptInterface through the global name android.
        mWebControl.addJavascriptInterface(new JavaScriptInterface(MainActivity.this),"android");

        // The control page is loaded with toapptab set to the index tab id. joinUrlConfig then
        // adds the app's common parameters.
        String strInitUrl = "https://api.service.example//page/weblayer/weblayerCtrl.aspx"+"?toapptab="+TAB_INDEX;
        String strInitUrl_c = HttpUtil.getInstance().joinUrlConfig(MainActivity.this,strInitUrl,"",null);
        mWebControl.loadUrl(strInitUrl_c);
    }

    //初始化报趣游戏
    private MainOpenGameBean mMainOpenGameBean;
    /**
     * Fetches the game-platform user and ad ids, initialises the BaoquGameUtil SDK with them, then
     * offers the bean to initMainGame. The bean is kept in a field so hideSpalshAd can offer it
     * again if the splash was still up.
     */
    private void initOpenGame(){
        HashMap<String,String> params = new HashMap<>();
        params.put("action","getBaoQuUser");
        HttpUtil.getInstance().postFormRequest(MainActivity.this, "https://api.service.example//WebService/h5game/h5gameBq.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String data) throws Exception {
                if(TextUtils.isEmpty(data)){
                    return;
                }
                mMainOpenGameBean = mGson.fromJson(data,MainOpenGameBean.class);
                if(mMainOpenGameBean == null){
                    return;
                }

                if(mMainOpenGameBean.getStatus() == 0){//请求成功
                    String strBquser = mMainOpenGameBean.getBquser();//报趣用户名
                    String baoqurewardgdtid = mMainOpenGameBean.getBaoqurewardgdtid();
                    String baoqurewardgdtrate = mMainOpenGameBean.getBaoqurewardgdtrate();

                    String baoqulistfeedcsjid = mMainOpenGameBean.getBaoqulistfeedcsjid();
                    String baoquendfeedadcsjid = mMainOpenGameBean.getBaoquendfeedadcsjid();
                    String baoquloadingnativecsjid = mMainOpenGameBean.getBaoquloadingnativecsjid();
                    String baoqurewardcsjid = mMainOpenGameBean.getBaoqurewardcsjid();

                    String baoqufullcsjid = mMainOpenGameBean.getBaoqufullcsjid();
                    String baoqubannercsjid = mMainOpenGameBean.getBaoqubannercsjid();
                    String baoqunativecsjid = mMainOpenGameBean.getBaoqunativecsjid();

                    //初始化报趣SDK
                    BaoquGameUtil.initBaoquGameSsdk(MainActivity.this,strBquser,baoqurewardcsjid,
                            baoqufullcsjid,baoqubannercsjid,baoqunativecsjid,baoquloadingnativecsjid,baoqulistfeedcsjid,
                            baoquendfeedadcsjid,baoqurewardgdtid,Integer.parseInt(TextUtils.isEmpty(baoqurewardgdtrate)?"0":baoqurewardgdtrate));
                    //游戏入口
                    initMainGame(mMainOpenGameBean);
                }else{
                    RequestFailStausUtil.handlerRequestErrorStatus(MainActivity.this, data);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    //初始化主页对接游戏
    private void initMainGame(MainOpenGameBean data){

        // Does nothing until both the bean and the finished splash are present. Being called from
        // both initOpenGame and hideSpalshAd, it runs when the later of the two arrives. The bean
        // is cleared at the end of most paths, so a following call returns here.
        if(data == null){return;}
        //广告未展示完成，则不进行对接游戏处理
        if(!mBooleanAdComplete)return;

        String mStringGameExistFinishApp = data.getBaoququitapp();
        View viewZheZhao = findViewById(R.id.view_zhezhao);

        // baoququitapp "1" keeps a mask over the screen. The same value is passed on so the game
        // can close the app when it ends.
        if("1".equals(mStringGameExistFinishApp)){
            viewZheZhao.setVisibility(View.VISIBLE);//显示遮罩
        }else{
            viewZheZhao.setVisibility(View.GONE);//隐藏遮罩
        }

        String gotogamedetailplat = data.getGotogamedetailplat();//游戏平台
        String gotogamedetailid = data.getGotogamedetailid();//游戏id
        String defaultclick = data.getDefaultclick();
        //默认点击
        if(!TextUtils.isEmpty(defaultclick)) {
            // A non-empty defaultclick takes priority: it is URL-decoded, parsed as a ClickBean
            // and run. The launch counter goes up by one and the mask is removed after 1000 ms.
            // Platform and game id are then blanked, so no game is opened in addition.
            viewZheZhao.setVisibility(View.VISIBLE);//显示遮罩

            defaultclick = URLDecoder.decode(defaultclick);
            ClickBean clickBean = mGson.fromJson(defaultclick, ClickBean.class);
            ClickUtil.click(this, clickBean);
            int myPlayTimesWithoutAward = SharedPreferencesUtil.getInstance(this).getMainOpenGameTimes();
            SharedPreferencesUtil.getInstance(this).setMainOpenGameTimes(myPlayTimesWithoutAward+1);

            //隐藏遮罩
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              viewZheZhao.setVisibility(View.GONE);

                                          }
                                      },
                    1000);

            gotogamedetailplat = "";
            gotogamedetailid = "";
        }
        if(!TextUtils.isEmpty(gotogamedetailplat) && !TextUtils.isEmpty(gotogamedetailid)){

            // Count of games opened from the main screen, incremented only when a game is actually
            // launched below.
            int myPlayTimesWithoutAward = SharedPreferencesUtil.getInstance(this).getMainOpenGameTimes();

            //报趣平台
            if("baoqu".equals(gotogamedetailplat)){
                // A baoqu game opens only if BaoquGameUtil reports it has that id. Otherwise
                // nothing opens and the counter is unchanged.
                boolean boolHasGame = BaoquGameUtil.hasBaoquGame(gotogamedetailid);
                if(boolHasGame) {
                    BaoquGameUtil.openBaoquGame(MainActivity.this,mStringGameExistFinishApp,gotogamedetailid);
                    myPlayTimesWithoutAward++;
                    SharedPreferencesUtil.getInstance(this).setMainOpenGameTimes(myPlayTimesWithoutAward);
                }

            }else if("nanfeng".equals(gotogamedetailplat) || "aiwan".equals(gotogamedetailplat)){//爱玩，南风平台
                // This path returns early below API 23 without clearing mMainOpenGameBean.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)return;
                try {
                    // Builds {"gid": id}, URL-decodes its text and passes it as the config extra
                    // to H5GamesWebView, together with the quit-app flag.
                    JSONObject config = new JSONObject();
                    config.put("gid", gotogamedetailid);
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, H5GamesWebView.class);
                    intent.putExtra("config", URLDecoder.decode(config.toString()));
                    intent.putExtra("finishapp",mStringGameExistFinishApp);
                    startActivity(intent);
                    myPlayTimesWithoutAward++;
                    SharedPreferencesUtil.getInstance(this).setMainOpenGameTimes(myPlayTimesWithoutAward);

                    //游戏时长回调
                    GameCallBackInstance.getInstance().setCallback(new IGamePlayTimeCallback() {
                        @Override
                        public void gamePlayTimeCallback(String gameId, String lastGameName, int time) {
                            // When the game reports its play time, the time award is checked. With
                            // quit-app flag "1" the app exits after that check, whether it
                            // succeeded or failed.
                            GameUpLoadUtil.checkTimeAward(MainActivity.this,"0", gameId , time+"", new GameUpLoadUtil.IOnUpLoad() {
                                @Override
                                public void faile() {
                                    //根据是否有退出游戏参数值判断是否需要退出应用
                                    if("1".equals(mStringGameExistFinishApp)) {
                                        AppManager.getInstance().appExit();
                                    }
                                }

                                @Override
                                public void success() {
                                    //根据是否有退出游戏参数值判断是否需要退出应用
                                    if("1".equals(mStringGameExistFinishApp)) {
                                        AppManager.getInstance().appExit();
                                    }
                                }
                            });
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if("mgc".equals(gotogamedetailplat)){//mgc平台

            }

            // Clearing the bean makes the other trigger's later call return at the null check.
            mMainOpenGameBean = null;
        }else{
            mMainOpenGameBean = null;
        }
    }

    //获取任务页面上方title
    private void getMoneyPageTitleData(){
        HashMap<String,String> params = new HashMap<>();
        params.put("action","getAdList_Adtype");
        HttpUtil.getInstance().postFormRequest(this, "https://api.service.example//WebService/appad/AppAd_List_GeNew.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if(TextUtils.isEmpty(result)){
                    return;
                }
                // The bean is kept even when its status is non-zero, and getmMoneyTaskTitleBean
                // returns it as it is. A non-zero status is also passed to the shared error
                // handler.
                mMoneyTaskTitleBean = mGson.fromJson(result,MoneyTaskTitleBean.class);
                if(mMoneyTaskTitleBean == null){
                    return;
                }

                if(mMoneyTaskTitleBean.getStatus() != 0){
                    RequestFailStausUtil.handlerRequestErrorStatus(MainActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    //隐藏通用浮层
    public void hideFuCeng(ViewGroup viewGroup){
        if(viewGroup == null){
            return;
        }
        // Children are removed and the container is hidden only when the exit animation ends, so
        // the content stays on screen while it animates out.
        Animation animation = AnimationUtils.loadAnimation(MainActivity.this,R.anim.notice_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewGroup.removeAllViews();
                viewGroup.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        viewGroup.startAnimation(animation);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the status-bar setup, so ismBooleanPageStop reads false as soon as the
        // activity is back in front.
        mBooleanPageStop  = false;
        //设置沉浸式状态栏
        StatusBarUtils.setTranslucentStatusBar(this);
        //状态栏字体颜色
        StatusBarUtils.setStatusBarFontColor(this,true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop().
        mBooleanPageStop  = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared SoundPoolUtil instance when this activity is destroyed.
        SoundPoolUtil.getInstance().release();
    }

    //当前选中的菜单页是否为某个页面
    public boolean isSelectedPage(Class<?> cls) {
        // Compares the exact runtime class of the fragment at the pager's current item, so a
        // subclass of cls does not match. It also returns false when the bar or its pager is not
        // built yet.
        if(mEasyNatigationBar == null || cls == null)return false;
        ViewPager vp = mEasyNatigationBar.getViewPager();
        if(vp == null){return false;}
        int currentItem = vp.getCurrentItem();
        if(currentItem >= mFragments.size()){
            return false;
        }
        Fragment fragment = mFragments.get(currentItem);
        if(fragment == null)return false;
        if(cls.equals(fragment.getClass()))
            return true;
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The type extra selects the action: "login" opens the login overlay, and "menu" jumps to
        // the tab named by tabid, with tagid passed on to that tab. Any other value is ignored.
        if(intent == null)return;
        String strType = intent.getStringExtra("type");
        if("login".equals(strType)){//登陆页面
            showLogin();
            return;
        }
        if("menu".equals(strType)){//跳转到某个菜单页面
            String strTabid = intent.getStringExtra("tabid");
            String strTagid = intent.getStringExtra("tagid");
            toMenuPage(strTabid,strTagid);
            return;
        }

    }

    //跳转到某个菜单页
    private void toMenuPage(String tabid,String tagid){
        // Each tab id becomes a fragment position. The index and mine ids fall back to the
        // game-mode fragments when the web-mode ones are not in the list. Tag ids for money and
        // search are URL-decoded before being handed to the fragment.
        if(TextUtils.isEmpty(tabid) || mEasyNatigationBar == null)return;
        int mIntPagePosition = -1;
        if(TAB_INDEX.equals(tabid)){//首页
            mIntPagePosition = getPagePosition(FragmentIndex.class);
            if (mIntPagePosition < 0 || mIntPagePosition >= mFragments.size()){
                mIntPagePosition = getPagePosition(FragmentIndexGame.class);
            }
        }else if(TAB_MONEY.equals(tabid)){//赚钱
            mIntPagePosition = getPagePosition(FragmentMoney.class);
            if(!TextUtils.isEmpty(tagid) && mFragmentTask != null) {
                mFragmentTask.setmIntWillSelctPage(URLDecoder.decode(tagid));
            }
        }else if(TAB_FULI.equals(tabid)){//福利
            mIntPagePosition = getPagePosition(FragmentFuli.class);
            if(!TextUtils.isEmpty(tagid) && mFragmentFuli != null) {
                mFragmentFuli.setmStringType(tagid);
            }

        }else if(TAB_HONGBAO.equals(tabid)){//红包
            mIntPagePosition = getPagePosition(FragmentOneMoney.class);
            if(!TextUtils.isEmpty(tagid) && mFragmentOneMoney != null) {
                mFragmentOneMoney.setmStringType(tagid);
            }

        }else if(TAB_MYEGGS.equals(tabid)){//我的
            mIntPagePosition = getPagePosition(FragmentMine.class);
            if (mIntPagePosition < 0 || mIntPagePosition >= mFragments.size()){
                mIntPagePosition = getPagePosition(FragmentMyGame.class);
            }
        }else if(MainActivity.MENU_SEARCH.equals(tabid)){//搜索
            mIntPagePosition = getPagePosition(FragmentSearchGame.class);
            if(!TextUtils.isEmpty(tagid)&&mFragmentSearchGame!=null) {//附带跳转游戏
                mFragmentSearchGame.setmStringWillSelectClass(URLDecoder.decode(tagid));
            }
        }
        if(mIntPagePosition >= 0){
            mEasyNatigationBar.selectTab(mIntPagePosition,false);//选择某个菜单
            if(MODEL_MENU_GAME) {
                selectedMenu(mIntPagePosition);
            }else{
                // Maps a page position to a side-tab index in web mode. With 5 fragments,
                // middleIndex is (5-1)/2 = 2. Page 2, the centre tab, greys every side item. Pages
                // 0 and 1 map to items 0 and 1, and pages 3 and 4 map to items 2 and 3. Game mode
                // uses the position as it is.
                int middleIndex = (mFragments.size()-1)/2;
                if(mIntPagePosition == middleIndex){
                    //关闭svga
                    int textNoSelectColor = Color.parseColor("#787878");
                    mTextMenu1.setTextColor(textNoSelectColor);
                    mImageSvgaMenu1.setVisibility(View.GONE);
                    mImageSvgaMenu1.clear();
                    mImageMenu1.setImageResource(R.mipmap.index_normal);
                    mTextMenu2.setTextColor(textNoSelectColor);
                    mImageSvgaMenu2.setVisibility(View.GONE);
                    mImageSvgaMenu2.clear();
                    mImageMenu2.setImageResource(R.mipmap.money_normal);
                    mTextMenu3.setTextColor(textNoSelectColor);
                    mImageSvgaMenu3.setVisibility(View.GONE);
                    mImageSvgaMenu3.clear();
                    mImageMenu3.setImageResource(R.mipmap.well_nomal);

                    mTextMenu4.setTextColor(textNoSelectColor);
                    mImageSvgaMenu4.setVisibility(View.GONE);
                    mImageSvgaMenu4.clear();
                    mImageMenu4.setImageResource(R.mipmap.mine_normal);
                }else if(mIntPagePosition < middleIndex){
                    selectedMenu(mIntPagePosition);
                }else{
                    selectedMenu(mIntPagePosition-1);
                }
            }
        }
    }

    private int getPagePosition(Class<?> cls){
        // Returns the index of the first fragment whose class is exactly cls, or -1 when there is
        // none or the list is empty.
        if(mFragments == null || cls == null || mFragments.size() <= 0)return -1;
        for(int i = 0;i<mFragments.size();i++){
            Fragment fragment = mFragments.get(i);
            if(fragment == null)continue;
            if(cls.equals(fragment.getClass())){
                return i;
            }
        }
        return -1;
    }

    //加载WebView
    public void reloadMainWebs(){
        // Reloads the control page with the same URL as initControlWeb, so joinUrlConfig adds
        // fresh parameters. The red-packet and welfare fragments are then asked to reload their
        // pages.
        if(mWebControl != null) {
            String strInitUrl = "https://api.service.example//page/weblayer/weblayerCtrl.aspx" + "?toapptab=" + TAB_INDEX;
            String strInitUrl_c = HttpUtil.getInstance().joinUrlConfig(MainActivity.this, strInitUrl, "", null);
            mWebControl.loadUrl(strInitUrl_c);
        }

        if(mFragmentOneMoney != null){
            mFragmentOneMoney.loadUrl();
        }
        if(mFragmentFuli != null){
            mFragmentFuli.loadUrl();
        }
    }

    public static String getTopActivity(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for one running task and returns its top activity's class name. Since Android
            // 5.0 this call only reports the caller's own tasks. Any exception gives "".
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            if(runningTaskInfos != null){
                return runningTaskInfos.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //关闭通用浮层
    public void hideCommonFuceng(){
        // Hides the shared overlay whose container getmRelativeCommonFc exposes.
        hideFuCeng(mRelativeCommonFc);
    }

    //显示活动区域
    public void showHuoDongArea(String dataa,LDJSCallbackContext callbackContext){
        // Passes the call to the index fragment. That fragment exists only in web mode, so in game
        // mode the call does nothing.
        if(mFragmentIndex != null){
            mFragmentIndex.showHuoDongArea(dataa,callbackContext);

        }
    }
    //显示活动区域
    public void showHuoDongArea2(String dataa,LDJSCallbackContext callbackContext){
        if(mFragmentIndex != null){
            mFragmentIndex.showHuoDongArea2(dataa,callbackContext);

        }
    }

    //隐藏首页小金币
    public void hideIndexSmallHB(){
        // Does nothing in game mode, where mFragmentIndex is never created.
        if(mFragmentIndex != null){
            mFragmentIndex.hideIndexSmallHB();
        }
    }

    //隐藏首页小金币
    public void hideIndexSmallHB2(){
        if(mFragmentIndex != null){
            mFragmentIndex.hideIndexSmallHB2();
        }
    }


    /**
     * Time of the last first back press, compared against a 2000 ms window.
     */
    private long exitTime=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK&& event.getAction()==KeyEvent.ACTION_DOWN){
            // Double press to exit. A press at t=10000 shows a toast and stores 10000. A press at
            // 11500 is 1500 ms later, within the window, so the app exits. A press at 12500 is
            // 2500 ms later, so the toast shows again and the time is reset. The back key is
            // always consumed here.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showShortToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                AppManager.getInstance().appExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    //显示版本更新界面
    public void showVerisonUpdate(String versionName,String versionCode,String updateDesc,String updateUrl,String updateOn){
        // The update UI is drawn into mRelativeUpdataFc, and all five values go to DialogUtil as
        // they are.
        DialogUtil.getInstance().showMainUpdateVerison(MainActivity.this,mRelativeUpdataFc,versionName,versionCode,updateDesc,updateUrl,updateOn);
    }

    //获取是否有未读消息
    public  void getUnreadMsgStatus(){
        // Called once the tabs finish loading. A count above zero turns on the unread badge in
        // whichever mine fragment exists in this mode and puts a red dot on its tab. Zero or an
        // empty count clears both. A non-numeric count throws out of this handler.
        HashMap<String,String> params = new HashMap<>();
        params.put("action","getUnReadMsg");
        HttpUtil.getInstance().postFormRequest(this, "https://api.service.example/webservice/account/UnreadMsgCount.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String data) throws Exception {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                UnreadMsgBean unreadMsgBean = mGson.fromJson(data, UnreadMsgBean.class);
                if (unreadMsgBean == null) {
                    return;
                }

                if (unreadMsgBean.getStatus() == 0) {
                    String unreadmsgcount = unreadMsgBean.getUnreadmsgcount();

                    if(!TextUtils.isEmpty(unreadmsgcount) && Integer.parseInt(unreadmsgcount) > 0){
                        if(mFragmentMine != null){
                            mFragmentMine.showUnreadMsg(true);
                            int tabPosition = getPagePosition(FragmentMine.class);
                            if (tabPosition >= 0 && tabPosition < mFragments.size()){
                                mEasyNatigationBar.setHintPoint(tabPosition,true);
                            }
                        }
                        if(mFragmentMyGame != null){
                            mFragmentMyGame.showUnreadMsg(true);
                            int tabPosition = getPagePosition(FragmentMyGame.class);
                            if (tabPosition >= 0 && tabPosition < mFragments.size()){
                                mEasyNatigationBar.setHintPoint(tabPosition,true);
                            }
                        }
                    }else{
                        if(mFragmentMine != null){
                            mFragmentMine.showUnreadMsg(false);
                            int tabPosition = getPagePosition(FragmentMine.class);
                            if (tabPosition >= 0 && tabPosition < mFragments.size()){
                                mEasyNatigationBar.setHintPoint(tabPosition,false);
                            }
                        }
                        if(mFragmentMyGame != null){
                            mFragmentMyGame.showUnreadMsg(false);
                            int tabPosition = getPagePosition(FragmentMyGame.class);
                            if (tabPosition >= 0 && tabPosition < mFragments.size()){
                                mEasyNatigationBar.setHintPoint(tabPosition,false);
                            }
                        }
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MainActivity.this, data);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }

    //去使用手机登陆
    private void turnPhoneLogin(){
        // Returns while the splash is still up and leaves mBooleanNeedToGoPhoneLogin set, so
        // hideSpalshAd calls this again later.
        if(!mBooleanAdComplete){//如果广告页没显示完成，则不显示登陆
            return;
        }
        // Cleared before launching, so a later hideSpalshAd does not open the phone login screen a
        // second time.
        mBooleanNeedToGoPhoneLogin = false;

        //登陆、绑定操作
        setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
            @Override
            public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                hideFuCeng(mRelativeLogin);
                if(!mBooleanShowMain){
                    startMainPage();
                }
                if(mFragmentIndex != null){mFragmentIndex.onLogin();}//通知首页网页更新登陆状态
                if(mFragmentIndexGame != null){mFragmentIndexGame.onLogin();}
            }
        });

        // Opens PhoneLoginActivity with fh_status "1". The login handler installed just above
        // closes the overlay and builds the tabs if needed.
        Intent intent = new Intent(MainActivity.this, PhoneLoginActivity.class);
        intent.putExtra("fh_status","1");
        startActivity(intent);
    }
}
