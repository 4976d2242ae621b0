/*
 * Shows one quick CPA trial task, identified by the "adid" intent extra. initData loads the ad
 * detail, and setData fills the header and reward list, then fetches the button configuration in a
 * separate request. showDownLoadButton stores the first button item in info and the download type,
 * and decides which button to show. A tap on the button first makes sure usage access is granted,
 * then asks the server to check the user, then runs executeDownLoad: an in-app APK download with
 * progress, a browser jump, or starting AdMonitorService when the package is already installed.
 * Download events arrive through a callback registered on the DownloadListener singleton and only
 * touch the screen when the task's tag equals this screen's adid.
 */
package com.lz.quwan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lz.quwan.R;
import com.lz.quwan.adapter.taskquicknormal.QuickTaskNormalCpaAdapter;
import com.lz.quwan.bean.AwardList;
import com.lz.quwan.bean.CPLAdDetail;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.ShowBtnInfo;
import com.lz.quwan.service.AdMonitorService;
import com.lz.quwan.utils.CacheUtis.SDCardUtil;
import com.lz.quwan.utils.FileDownLoad.DownloadListener;
import com.lz.quwan.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.Md5Util;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.StrokeTextView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 极速任务 CPA任务
 */

public class QuickTaskCpaActivity extends BaseActivity implements View.OnClickListener{


    private ImageView mImageHeadAdPic;
    private TextView mTextHeadQi;
    private StrokeTextView mTextHeadAdName;
    private TextView mTextHeadAdSzie;
    private TextView mTextHeadAdPrice;
    private TextView mTextPb;
    /**
     * Task id from the "adid" extra; it is sent with every request, mixed into the APK file name
     * and compared with each download task's tag.
     */
    private String mStringAdid;
    /**
     * First item of the button configuration; it stays null until fillButtonInfo succeeds, and
     * CheckUser and executeDownLoad do nothing while it is null.
     */
    private ShowBtnInfo.ItemsBean info;
    /**
     * Kept still URL-encoded; it is decoded only when the download-complete callback starts
     * AdMonitorService.
     */
    private String apkurlid="";
    private String packageName="";
    private boolean mBooleanIsLingqujiangli=false;
    private ProgressBar mPbDownloadProgress;
    private TextView mTextDownloadDes;
    /**
     * Taken from DOWNTYPE only after ISSHOW equals 1, so it stays null (and executeDownLoad does
     * nothing) when the button is hidden or the configuration has not loaded.
     */
    private String mStringDownType;
    private RelativeLayout mRelativePb;
    private LinearLayout mLinearTwoButton;
    private Button mButtonOne;
    private Button mButtonContinueTask;
    private Button mButtonGetAward;
    private View mViewHead;
    private SwipeRefreshLayout mSwiperRefresh;
    private RelativeLayout mRelativeBack;
    private Handler mHandler;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private RecyclerView mRecyclerView;
    private List<AwardList> mListData;
    /**
     * Latest ad detail; executeDownLoad cases "2" and "3" read getIsbind from it, so initData must
     * have succeeded before those branches run.
     */
    private CPLAdDetail mCplDateBean;
    private LinearLayout mLinearHeadDes1;
    private LinearLayout mLinearHeadTitle;
    /**
     * Last raw button-configuration reply; an identical later reply is skipped so the buttons are
     * not rebuilt.
     */
    private String mStringBtnInfo;
    /**
     * Set just before sending the user to the usage-access settings; onResume reads and clears it
     * once so the result toast appears only after that trip.
     */
    private boolean mBooleanGone;
    /**
     * The "showinfo" text from the user check; shown above the progress bar while a download runs.
     */
    private String mStringDownLoadDes;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quicktask_normal);
        // All views and the download callback are set up once here; data is loaded in onResume
        // instead.
        initView();
    }


    @Override
    protected void onResume() {
        // Reloading on every resume picks up changes made while the user was away, such as an app
        // installed or permission granted.
        super.onResume();
        //请求当前任务数据
        initData();

        if (mBooleanGone){
            // Clearing the flag before the check keeps the toast from repeating on later resumes.
            mBooleanGone=false;
            boolean isRight=isNoSwitch();
            if (!isRight){
                ToastUtils.showShortToast(QuickTaskCpaActivity.this,"权限开启失败！");
            }else {
                ToastUtils.showShortToast(QuickTaskCpaActivity.this,"加油，继续试玩赚取奖励");
            }

        }
    }

    /**
     * Grants are judged indirectly: it asks for usage stats from time 0 to now, and a null or
     * empty list is read as "usage access not granted". The only caller that sets mBooleanGone
     * sits inside the LOLLIPOP check in CheckUser, so onResume reaches this only on devices that
     * have UsageStatsManager.
     */
    @SuppressLint("NewApi")
    private boolean isNoSwitch() {
        long ts = System.currentTimeMillis();

        UsageStatsManager usageStatsManager = (UsageStatsManager)
                getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> queryUsageStats = null;

        queryUsageStats = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_BEST, 0, ts);
        return !(queryUsageStats == null || queryUsageStats.isEmpty());
    }

    /**
     * 检测系统中是否存在 Action 为 android.settings.USAGE_ACCESS_SETTINGS 的 activity
     */

    private boolean isNoOption() {
        // True when at least one activity handles the usage-access settings action. CheckUser uses
        // it so the user is never sent to a settings screen the device lacks, since startActivity
        // would throw without a handler.
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,

                PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() >0;

    }

    /**
     * Wires the title bar, pull-to-refresh, buttons, progress area and the list with its header.
     */
    private void initView() {
        try {
            // finish() only schedules the close; the rest of initView still runs with a null or
            // empty adid.
            mStringAdid = getIntent().getStringExtra("adid");
            if (TextUtils.isEmpty(mStringAdid)){
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //设置下载监听
        DownloadListener.getInstance().setFileDownLoaderCallBack(createDownLoadListener());
        mHandler = new Handler(Looper.getMainLooper());
        //修改状态栏颜色
        StatusBarUtils.setStatusBarBg(this,getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this,true);
        mRelativeBack = (RelativeLayout) findViewById(R.id.backarea);
        mRelativeBack.setOnClickListener(this);
        TextView textTitle = (TextView) findViewById(R.id.top_title);
        textTitle.setText("极速任务");

        mSwiperRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        //设置下拉进度条的颜色
        mSwiperRefresh.setColorSchemeColors(getResources().getColor(R.color.swiper));
        //监听下拉刷新的动作
        mSwiperRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // The spinner is stopped either by initData's success callback or by this 2.5 s
               // timer, because a failed request never stops it.
               initData();
                //延迟一段事件结束 刷新
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwiperRefresh!=null){
                            mSwiperRefresh.setRefreshing(false);
                        }
                    }
                }, 2500);
            }
        });

        //试玩任务按钮
        mButtonOne = (Button) findViewById(R.id.bt_high_task_hongbao_one_btn);
        mButtonOne.setOnClickListener(this);

        mLinearTwoButton = (LinearLayout) findViewById(R.id.ll_high_task_hongbao_two_button);
        mButtonContinueTask = (Button) findViewById(R.id.jixushiwan);
        mButtonGetAward = (Button) findViewById(R.id.lingqujiangli);
        mButtonContinueTask.setOnClickListener(this);
        mButtonGetAward.setOnClickListener(this);
        mButtonGetAward.setText("领取奖励");

        mRelativePb = (RelativeLayout) findViewById(R.id.rl_high_task_bongbao_progressarea);
        //下载进度
        mPbDownloadProgress = (ProgressBar) findViewById(R.id.pb_high_task_hongbao);
        mTextPb = (TextView) findViewById(R.id.tv_high_task_hongbao_loadprogress);
        //下载任务提示
        mTextDownloadDes = (TextView) findViewById(R.id.tv_adtask_toupload_des);

        //头部布局
        mViewHead = View.inflate(this, R.layout.head_quick_task_normal, null);
        mImageHeadAdPic = (ImageView)mViewHead.findViewById(R.id.adpic);
        mTextHeadQi = (TextView) mViewHead.findViewById(R.id.qi);
        mTextHeadAdName = (StrokeTextView) mViewHead.findViewById(R.id.adname);
        mTextHeadAdSzie = (TextView) mViewHead.findViewById(R.id.addesc);
        mTextHeadAdPrice = (TextView) mViewHead.findViewById(R.id.adprice);
        mLinearHeadDes1 = (LinearLayout) mViewHead.findViewById(R.id.ll_headadtask_des1);
        mLinearHeadTitle = (LinearLayout) mViewHead.findViewById(R.id.ll_head_high_task_hongbao_title);

        mRecyclerView = (RecyclerView) findViewById(R.id.dataListView);
        //初始化布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This list instance is shared with the adapter; fillListData changes it in place and
        // notifies the wrapper rather than creating a new list.
        mListData = new ArrayList<>();
        //初始化适配器
        QuickTaskNormalCpaAdapter adapter = new QuickTaskNormalCpaAdapter(QuickTaskCpaActivity.this,R.layout.item_quick_task_normal_cpa,mListData);
        // The wrapper shifts item positions by the header count, so change notifications must go
        // through mHeaderAndFooterWrapper and not the inner adapter.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        //添加头布局
        mHeaderAndFooterWrapper.addHeaderView(mViewHead);
        //给RV设置适配器
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);

    }

    /**
     * Posts action "getAdInfo" with the adid. A status of "0" with non-empty data parses
     * CPLAdDetail, shows the layer popup if present and calls setData. "-8" and "-9" go to
     * RequestFailStausUtil, and any other status shows the decoded msg. Parse errors and network
     * failures are ignored silently.
     */
    private void initData() {
        HashMap<String,String> map=new HashMap<>();
        map.put("action","getAdInfo");
        map.put("adid",mStringAdid);

        HttpUtil.getInstance().postFormRequest(QuickTaskCpaActivity.this, "https://tasks.example/WebService/appad/AppAd_KS_Info.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (mSwiperRefresh!=null){
                    mSwiperRefresh.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("0".equals(status)){
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)){
                            mCplDateBean = mGson.fromJson(data, CPLAdDetail.class);
                            if (mCplDateBean!=null){

                                //弹窗消息
                                if (mCplDateBean.getLayermsg() != null) {
                                    CPLAdDetail.LayerMsg layerMsg = mCplDateBean.getLayermsg();
                                    // The popup appears only when both title and message are
                                    // non-empty; the server sends both URL-encoded, so they are
                                    // decoded before display.
                                    if (layerMsg != null && !TextUtils.isEmpty(layerMsg.getTitle()) && !TextUtils.isEmpty(layerMsg.getMsg())) {

                                        DialogUtil.getInstance().showPublicDialog(QuickTaskCpaActivity.this,
                                                URLDecoder.decode(layerMsg.getTitle()),
                                                URLDecoder.decode(layerMsg.getMsg()), "知道了", "",null);
                                    }
                                }

                                setData();
                            }
                        }
                    }else if ("-8".equals(status)||"-9".equals(status)){
                        RequestFailStausUtil.handlerRequestErrorStatus(QuickTaskCpaActivity.this,result);
                    }else {
                        if (jsonObject.has("msg")){
                            String msg = jsonObject.getString("msg");
                            if (!TextUtils.isEmpty(msg)){
                                ToastUtils.showShortToast(QuickTaskCpaActivity.this,URLDecoder.decode(msg));
                            }
                        }
                    }


                } catch (Exception e) {
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }



    /**
     * The header, title and list are filled synchronously from mCplDateBean. fillButtonInfo starts
     * its own request, so the buttons can appear after the rest of the page.
     */
    protected void setData() {
        //填充信息界面
        fillAdInfo();
        //填充标题数据
        fillTitleArray();
        //填充界面数据
        fillListData();
        //填充按钮信息
        fillButtonInfo();
    }

    //填充按钮信息
    private void fillButtonInfo() {
        // Requests the button configuration for the adid and passes the reply to
        // showDownLoadButton. It is called after every detail load and again from each
        // download-end callback.
        HashMap<String,String> map=new HashMap<>();
        map.put("adid",mStringAdid);
        HttpUtil.getInstance().postFormRequest(QuickTaskCpaActivity.this, "https://tasks.example/WebService/TryAD/try_AD_ButtonInfo_show.ashx", map, "task_btn_info", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String json) throws Exception {
                //页面动态显示按钮
                if (!TextUtils.isEmpty(mStringBtnInfo)&& mStringBtnInfo.equals(json)){
                    return;
                }
                mStringBtnInfo = json;
                showDownLoadButton(json);
            }


            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }

    /**
     * 根据返回的json数据 显示按钮
     * @param json
     */
    protected void showDownLoadButton(String json) {

        // Sequence: parse; require status 0 and a first item; keep the progress UI if that item's
        // APK is already downloading; hide every action area; then show mButtonOne with a label
        // chosen from ISSHOW, installed state, ISBIND and BUTTONTYPE. Any parse or number error is
        // caught and leaves the areas as they were at that point.
        try{
            ShowBtnInfo showBtnInfo = mGson.fromJson(json, ShowBtnInfo.class);
            if (showBtnInfo==null){
                return;
            }
            int status = showBtnInfo.getStatus();
            if (status==0){
                List<ShowBtnInfo.ItemsBean> items = showBtnInfo.getItems();
                if (items==null||items.size()<=0){
                    return;
                }
                info = items.get(0);
                if (info==null){
                    return;
                }

                // Stored still encoded for the download-complete callback, which decodes them
                // itself.
                apkurlid = info.getAPPURLID();
                packageName= info.getPAGENAME();
                //如果没定义下载地址 那么直接显示正常按钮走正常请求，如果定义了 判断是否正在下载
                if (!TextUtils.isEmpty(info.getAPPURL())){
                    //判断是否有sd卡完全读写权限
                    boolean hasSDCardExPermission = false;

                    // Storage permission is checked only for targetSdk below Q; at Q or above the
                    // flag stays false and the downloading check is skipped.
                    if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q) {

                        hasSDCardExPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    }

                    if (hasSDCardExPermission){
                        // Built exactly as in executeDownLoad case "1" (MD5 of adid plus decoded
                        // URL), so the same task and URL map to the same file and isDownLoading
                        // can recognise a running download.
                        String downLoadPath = ApkFile.getDownLoadPath(this,"ddzad_"+ Md5Util.MD5(mStringAdid+ URLDecoder.decode(info.getAPPURL()))+".apk");
                        //正在下载时不改变按钮
                        if (FileDownLoadUtil.isDownLoading(URLDecoder.decode(info.getAPPURL()),downLoadPath)) {
                            // Returning here leaves the progress bar that the progress callback
                            // keeps updating.
                            return;
                        }
                    }
                }

                //隐藏第二个按钮
                mButtonOne.setVisibility(View.GONE);
                mLinearTwoButton.setVisibility(View.GONE);
                //隐藏进度条
                mRelativePb.setVisibility(View.GONE);
                //隐藏下载提示
                mTextDownloadDes.setVisibility(View.GONE);


                // ISSHOW is decoded and parsed as an integer; anything but 1 leaves all buttons
                // hidden. A non-numeric value throws and is caught, with the same result.
                if (info.getISSHOW()==null||Integer.valueOf(URLDecoder.decode(info.getISSHOW(),"UTF-8"))!=1){
                    return;
                }

                mStringDownType = info.getDOWNTYPE();


                // Package installed with ISBIND "0" means the phone cannot join: the button turns
                // gray with an explanation, and when ISLIMITPAGENAME is "1" the server is also
                // told through hasInstalled.
                if (!TextUtils.isEmpty(info.getPAGENAME()) && ApkFile.isAPKinstall(this,URLDecoder.decode(info.getPAGENAME(),"UTF-8")) && !TextUtils.isEmpty(info.getISBIND()) && "0".equals(URLDecoder.decode(info.getISBIND(),"UTF-8"))){
                    //设置按钮灰色 提示 该手机已安装，无法参与任务
                    mButtonOne.setText("该手机已安装，无法参与任务");
                    mButtonOne.setBackgroundResource(R.drawable.background_task_btn_gray);
                    mButtonOne.setVisibility(View.VISIBLE);
                    //判断是否需要请求服务器接口
                    if ("1".equals(info.getISLIMITPAGENAME())){
                        hasInstalled();
                    }
                    return;
                }

                if (!TextUtils.isEmpty(info.getV_BUTTONNAME())){
                    //填充按钮名
                    mButtonOne.setText(URLDecoder.decode(info.getV_BUTTONNAME(),"UTF-8"));
                }

                //未配置包名时直接显示按钮
                if (TextUtils.isEmpty(info.getPAGENAME())){
                    //显示试玩任务按钮
                    mButtonOne.setVisibility(View.VISIBLE);
                    return;
                }

                //按钮类型为3时置灰，未绑定则不可点击，已安装则显示立即试玩
                if (info.getBUTTONTYPE()!=null && Integer.valueOf(URLDecoder.decode(info.getBUTTONTYPE(),"UTF-8")) == 3){
                    mButtonOne.setBackgroundResource(R.drawable.background_task_btn_gray);
                    //判断是否绑定激活
                    if (!TextUtils.isEmpty(info.getISBIND()) && Integer.valueOf(URLDecoder.decode(info.getISBIND(),"UTF-8")) == 0){
                        mButtonOne.setClickable(false);
                    }else if (!TextUtils.isEmpty(info.getPAGENAME())&&ApkFile.isAPKinstall(this,URLDecoder.decode(info.getPAGENAME(),"UTF-8"))) {
                        //已安装 那么显示立即试玩字样
                        mButtonOne.setClickable(true);
                        mButtonOne.setText("立即试玩");
                    }
                }else {
                    //判断按钮是否显示下载并安装
                    if (Integer.valueOf(URLDecoder.decode(info.getBUTTONTYPE(),"UTF-8"))==2&&!ApkFile.isAPKinstall(this,URLDecoder.decode(info.getPAGENAME(),"UTF-8"))){
                        mButtonOne.setText("下载安装");
                    }
                }
                mButtonOne.setVisibility(View.VISIBLE);
            }else {
                // Here only -8 is passed to the shared error handler; every other non-zero status
                // shows the decoded msg if one exists.
                if (status == -8){
                    RequestFailStausUtil.handlerRequestErrorStatus(QuickTaskCpaActivity.this,json);
                }else {
                    String msg = showBtnInfo.getMsg();
                    if (!TextUtils.isEmpty(msg)){
                        ToastUtils.showShortToast(QuickTaskCpaActivity.this,URLDecoder.decode(msg));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the rows with the award list of the first ad task only. On any missing piece it
     * returns early and the previous rows stay.
     */
    private void fillListData() {
        //填充下方数据
        try{
            if (mCplDateBean==null||mCplDateBean.getAdtasks()==null||mCplDateBean.getAdtasks().size()<=0){

                return;
            }
            List<CPLAdDetail.Adtasks> adtasks = mCplDateBean.getAdtasks();
            if (adtasks.size()<=0){
                return;
            }
            CPLAdDetail.Adtasks adtask = adtasks.get(0);
            if (adtask==null||adtask.getAwardList()==null){

                return;
            }

            //加载数据
            mListData.clear();
            mListData.addAll(adtask.getAwardList());
            // Notifying the wrapper rebinds the header as well, so header fields set by fillAdInfo
            // stay in place.
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one header title from the first ad task's decoded name. removeAllViews runs first so
     * repeated loads do not stack titles.
     */
    private void fillTitleArray() {
        if (mCplDateBean==null||mCplDateBean.getAdtasks()==null||mCplDateBean.getAdtasks().size()<=0){
            return;
        }
        List<CPLAdDetail.Adtasks> adtasks = mCplDateBean.getAdtasks();
        mLinearHeadTitle.removeAllViews();
        if (adtasks.size()>0){
            //标题1
            CPLAdDetail.Adtasks adtask1 = adtasks.get(0);
            //数据1
            if (adtask1==null){
                return;
            }
            TextView textTitle1 = new TextView(this);
            if (!TextUtils.isEmpty(adtask1.getName())) {
                textTitle1.setText(URLDecoder.decode(adtask1.getName()));
            }

            mLinearHeadTitle.addView(textTitle1);
            // After addView the parent has given the child LinearLayout.LayoutParams, so the cast
            // holds. Gravity, colour, 13dp size and bold are applied only inside this non-null
            // branch.
            LinearLayout.LayoutParams  param = (LinearLayout.LayoutParams) textTitle1.getLayoutParams();
            if (param!=null){
                param.width= ViewGroup.LayoutParams.WRAP_CONTENT;
                param.height=ViewGroup.LayoutParams.MATCH_PARENT;
                param.leftMargin=ScreenUtils.dp2px(this,14);

                textTitle1.setGravity(Gravity.CENTER);
                textTitle1.setTextColor(Color.parseColor("#0f0f0f"));
                textTitle1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                textTitle1.setLayoutParams(param);

                //加粗
                textTitle1.getPaint().setFakeBoldText(true);
            }
        }
    }

    /**
     * Fills the header picture, tag, name, size and price from mCplDateBean, decoding each field
     * and skipping empty ones.
     */
    private void fillAdInfo() {
        //填充广告信息
        if (mCplDateBean==null){
            return;
        }
        try{
            mLinearHeadDes1.setVisibility(View.VISIBLE);
            //填充头部页面信息
            if (!TextUtils.isEmpty(mCplDateBean.getImgurl())){
                GlideUtil.loadRoundBitmap(this,mImageHeadAdPic, URLDecoder.decode(mCplDateBean.getImgurl()), ScreenUtils.dp2px(this,8),ScreenUtils.dp2px(this,60),R.mipmap.zwt);
            }
            String tag = mCplDateBean.getTag();
            if (!TextUtils.isEmpty(tag)){
                mTextHeadQi.setVisibility(View.VISIBLE);
                // The tag is URL-decoded and then rendered as HTML, so the server can style it
                // with markup.
                mTextHeadQi.setText(Html.fromHtml(URLDecoder.decode(tag)));
            }
            if (!TextUtils.isEmpty(mCplDateBean.getAdname())) {
                mTextHeadAdName.setText(Uri.decode(mCplDateBean.getAdname()));
            }
            if (!TextUtils.isEmpty(mCplDateBean.getAppsize())) {
                mTextHeadAdSzie.setText(Uri.decode(mCplDateBean.getAppsize()));
            }
            if (!TextUtils.isEmpty(mCplDateBean.getDisplayeggs())) {
                // Example: a decoded value of "+1.5元" is shown as "1.5", with the currency sign
                // and plus removed.
                mTextHeadAdPrice.setText(Uri.decode(mCplDateBean.getDisplayeggs()).replace("元","").replace("+",""));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * 通知服务器 该应用已安装过
     */
    private void hasInstalled() {
        // Fire-and-forget: with a null callback, the reply and any failure are ignored.
        HashMap<String,String> map=new HashMap<>();
        map.put("adid",mStringAdid);
        HttpUtil.getInstance().postFormRequest(QuickTaskCpaActivity.this, "https://tasks.example/WebService/TryAD/try_AD_Limit.ashx", map, "task_btn_info", null);
    }

    @Override
    public void onClick(View v) {
        // A click is dropped when mAntiShake.check returns true for the view.
        if (mAntiShake.check(v)){
            return;
        }
        switch (v.getId()){
            case R.id.backarea://退出
                finish();
                break;
            case R.id.bt_high_task_hongbao_one_btn://第一个按钮试玩任务
                // Both trial buttons go through the same user check, passing the tapped view on to
                // executeDownLoad.
                CheckUser(mButtonOne);
                break;
            case R.id.jixushiwan://继续试玩下载Apk
                CheckUser(mButtonContinueTask);
                break;

        }
    }

    /**
     * 请求服务器验证用户 参数 当前任务的idapkid
     */
    private void CheckUser(final View viewClick) {
        // Nothing happens until the button configuration has loaded and set info.
        if (info==null){
            return;
        }

        if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.LOLLIPOP){

            // Usage access is missing while its settings screen exists: the settings open with
            // StartPermisonPop on top, and the flag makes onResume report the result. The server
            // is not contacted, so the user has to tap again after coming back.
            if (isNoOption() && !isNoSwitch()) {
                mBooleanGone=true;
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                try {
                    startActivity(new Intent(this,StartPermisonPop.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            }
        }

        HashMap<String,String> map=new HashMap<>();
        map.put("adid",mStringAdid);
        // APPURLID is sent decoded, while adid is sent as received.
        map.put("apkurlid", URLDecoder.decode(info.getAPPURLID()));
        HttpUtil.getInstance().postFormRequest(QuickTaskCpaActivity.this, "https://tasks.example/WebService/TryAD/try_AD_ButtonCheckUserV2.ashx", map, "check_task_btn_click", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                try{
                    if (TextUtils.isEmpty(result)){
                        return;
                    }
                    // The status is read with getInt, so a missing or non-numeric status throws
                    // and the reply is dropped.
                    JSONObject jsonObject=new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    String msg ="";
                    // msg and showinfo are read inside their own try. A reply without "msg" throws
                    // before showinfo is read, so both stay empty and the status is still handled.
                    try {
                        msg = jsonObject.getString("msg");
                        if (jsonObject.has("showinfo")){
                            mStringDownLoadDes = jsonObject.getString("showinfo");
                            if (!TextUtils.isEmpty(mStringDownLoadDes)){
                                mTextDownloadDes.setText(URLDecoder.decode(mStringDownLoadDes));
                            }
                        }
                    }catch (Exception e){
                        msg = "";
                    }

                    if (status==0){
                       // Only status 0 lets the download or jump go ahead.
                       executeDownLoad(viewClick);
                    }else {
                        if (status == -8 || status == -9) {
                            RequestFailStausUtil.handlerRequestErrorStatus(QuickTaskCpaActivity.this, result);
                            return;
                        }
                        if (!TextUtils.isEmpty(msg)){
                            ToastUtils.showShortToast(QuickTaskCpaActivity.this,URLDecoder.decode(msg));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }



    /**
     * 执行下载任务
     */
    protected void executeDownLoad(View viewClick) {
        // Installed packages are handled first and never download. Otherwise mStringDownType picks
        // one of three paths: "1" downloads the APK in the app, "2" may record the click and then
        // monitors an installed app or opens APPURL in the browser, and "3" may record the click
        // and then always opens the browser.
        if (info==null){
            return;
        }
        //先判断是否安装了，如果有安装 按是否绑定分别处理
        if (!TextUtils.isEmpty(info.getPAGENAME()) && ApkFile.isAPKinstall(this,info.getPAGENAME())){
            //证明已安装
            if (!TextUtils.isEmpty(info.getISBIND()) && "0".equals(info.getISBIND())){
                //代表不绑定,
                String isReceive = info.getISLIMITPAGENAME();
                if ("0".equals(isReceive)){
                    //卸载已安装的应用
                    ApkFile.uninstallApk(this,info.getPAGENAME());
                }else if ("1".equals(isReceive)){
                    ToastUtils.showShortToast(QuickTaskCpaActivity.this,"您之前已安装过该应用了暂时无法获得奖励");
                }

            }else if (!TextUtils.isEmpty(info.getISBIND()) && "1".equals(info.getISBIND())){
                //需绑定
                try {
                    Intent intent = new Intent(QuickTaskCpaActivity.this, AdMonitorService.class);
                    intent.putExtra("adid",mStringAdid);
                    intent.putExtra("packagename", URLDecoder.decode(info.getPAGENAME(),"UTF-8"));
                    intent.putExtra("urlid", URLDecoder.decode(info.getAPPURLID(),"UTF-8"));
                    startService(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Every installed case stops here, so an installed package never reaches the download
            // switch.
            return;
        }

        // Null when ISSHOW was not 1 or the configuration never loaded, so the switch is skipped.
        if (mStringDownType == null) {
            return;
        }

        //1 直接点击下载 2 上传记录 3 浏览器方式
        switch (mStringDownType) {
            case "1"://直接下载安装
                //targetSdk低于29时校验存储权限
                boolean hasSDCardExPermission = false;

                if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q) {

                    hasSDCardExPermission = ActivityCompat.checkSelfPermission(QuickTaskCpaActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }

                // Only targetSdk below Q needs runtime storage permission; the tapped view is
                // saved through setClickDownloadView before the permission request, and this tap
                // ends here.
                if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q && !hasSDCardExPermission) {
                    //保存点击的按钮 授权后继续
                    setClickDownloadView(viewClick);
                    ActivityCompat.requestPermissions(QuickTaskCpaActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            105);
                    return;
                }

                //判断当前存储卡是否可用
                if (!SDCardUtil.checkSdCardPermission(this)){
                    return;
                }

                try {
                    if (TextUtils.isEmpty(URLDecoder.decode(info.getAPPURL(), "UTF-8"))) {
                        return;
                    }
                    //获取下载路径 调用下载Util方法下载
                    String downLoadPath = ApkFile.getDownLoadPath(this, "ddzad_" + Md5Util.MD5(mStringAdid + URLDecoder.decode(info.getAPPURL(), "UTF-8")) + ".apk");

                    //设置监听
                    if (DownloadListener.getInstance().getFileDownLoaderCallBack() == null) {
                        DownloadListener.getInstance().setFileDownLoaderCallBack(createDownLoadListener());
                    }
                    // mStringAdid is passed with the task; the callbacks react only to tasks whose
                    // tag equals mStringAdid.
                    FileDownLoadUtil.startDownLoadFile(QuickTaskCpaActivity.this, URLDecoder.decode(info.getAPPURL(), "UTF-8"), downLoadPath, mStringAdid, URLDecoder.decode(info.getAPPURLID()), true);
                    //显示进度条 隐藏按钮
                    if (mRelativePb == null || mTextDownloadDes == null || mPbDownloadProgress == null || mTextPb == null || mLinearTwoButton == null || mButtonOne == null || mStringAdid == null) {
                        return;
                    }
                    mRelativePb.setVisibility(View.VISIBLE);
                    //显示下载中提示
                    if (!TextUtils.isEmpty(mStringDownLoadDes)){
                        mTextDownloadDes.setVisibility(View.VISIBLE);
                        mTextDownloadDes.setText(URLDecoder.decode(mStringDownLoadDes));
                    }

                    // Progress is reset to 0% before the first progress event arrives.
                    mPbDownloadProgress.setProgress(0);

                    mTextPb.setText("下载0%");

                    mLinearTwoButton.setVisibility(View.GONE);
                    mButtonOne.setVisibility(View.GONE);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "2":
                // When the detail's isbind is 0, the click is first recorded with btype 0. Only
                // after status "0" does it monitor the installed package or open APPURL in the
                // browser. With any other isbind, the same choice is made without recording.
                if (mCplDateBean.getIsbind() == 0) {
                    //未绑定 先上传记录 再跳转
                    HashMap map=new HashMap<>();
                    map.put("adid",mStringAdid);
                    map.put("apkurlid", URLDecoder.decode(info.getAPPURLID())+"");
                    map.put("btype",0);
                    HttpUtil.getInstance().postFormRequest(QuickTaskCpaActivity.this, "https://tasks.example/WebService/TryAD/try_AD_ButtonRecord_new.ashx", map, "ad_download_upload", new HttpUtil.DataCallBack() {
                        @Override
                        public void requestSuccess(String result) throws Exception {
                            try {
                                JSONObject jsonObject=new JSONObject(result);
                                String status = jsonObject.getString("status");
                                if ("0".equals(status)){
                                    //如果已经安装 那么继续绑定
                                    if (!TextUtils.isEmpty(URLDecoder.decode(info.getPAGENAME())) && ApkFile.isAPKinstall(QuickTaskCpaActivity.this,URLDecoder.decode(info.getPAGENAME()))){
                                        try{
                                            Intent intent = new Intent(QuickTaskCpaActivity.this, AdMonitorService.class);
                                            intent.putExtra("adid",mStringAdid);
                                            intent.putExtra("packagename",URLDecoder.decode(info.getPAGENAME()));
                                            intent.putExtra("urlid",URLDecoder.decode(info.getAPPURLID()));
                                            startService(intent);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }else {
                                        ClickBean clickBean = new ClickBean();
                                        clickBean.setMethod("Browser");
                                        clickBean.setUrl(URLDecoder.decode(info.getAPPURL()));
                                        ClickUtil.click(QuickTaskCpaActivity.this,clickBean);
                                    }
                                }else {
                                    if ("-8".equals(status) || "-9".equals(status)) {
                                        RequestFailStausUtil.handlerRequestErrorStatus(QuickTaskCpaActivity.this, result);
                                        return;
                                    }
                                    if (jsonObject.has("msg")){
                                        String msg = jsonObject.getString("msg");
                                        if (!TextUtils.isEmpty(msg)){
                                            ToastUtils.showShortToast(QuickTaskCpaActivity.this,URLDecoder.decode(msg));
                                        }
                                    }
                                }

                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void requestFailure(Request request, IOException e) {

                        }
                    });


                } else {
                    if (!TextUtils.isEmpty(URLDecoder.decode(info.getPAGENAME())) && ApkFile.isAPKinstall(this,URLDecoder.decode(info.getPAGENAME()))){
                        try{
                            Intent intent = new Intent(QuickTaskCpaActivity.this, AdMonitorService.class);
                            intent.putExtra("adid",mStringAdid);
                            intent.putExtra("packagename",URLDecoder.decode(info.getPAGENAME()));
                            intent.putExtra("urlid",URLDecoder.decode(info.getAPPURLID()));
                            startService(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("Browser");
                        clickBean.setUrl(URLDecoder.decode(info.getAPPURL()));
                        ClickUtil.click(QuickTaskCpaActivity.this,clickBean);
                    }
                }
                break;
            case "3":
                //未绑定 先上传记录 再跳转到浏览器下载
                if (mCplDateBean.getIsbind() == 0) {
                    HashMap map=new HashMap<>();
                    map.put("adid",mStringAdid);
                    map.put("apkurlid", URLDecoder.decode(info.getAPPURLID())+"");
                    map.put("btype",0);
                    HttpUtil.getInstance().postFormRequest(QuickTaskCpaActivity.this, "https://tasks.example/WebService/TryAD/try_AD_ButtonRecord_new.ashx", map, "ad_download_upload", new HttpUtil.DataCallBack() {
                        @Override
                        public void requestSuccess(String result) throws Exception {
                            try {
                                JSONObject jsonObject=new JSONObject(result);
                                String status = jsonObject.getString("status");
                                if ("0".equals(status)){
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("Browser");
                                    clickBean.setUrl(URLDecoder.decode(info.getAPPURL()));
                                    ClickUtil.click(QuickTaskCpaActivity.this,clickBean);
                                }else {
                                    if ("-8".equals(status) || "-9".equals(status)) {
                                        RequestFailStausUtil.handlerRequestErrorStatus(QuickTaskCpaActivity.this, result);
                                        return;
                                    }
                                    if (jsonObject.has("msg")){
                                        String msg = jsonObject.getString("msg");
                                        if (!TextUtils.isEmpty(msg)){
                                            ToastUtils.showShortToast(QuickTaskCpaActivity.this,URLDecoder.decode(msg));
                                        }
                                    }
                                }

                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void requestFailure(Request request, IOException e) {

                        }
                    });


                } else {
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("Browser");
                    clickBean.setUrl(URLDecoder.decode(info.getAPPURL()));
                    ClickUtil.click(QuickTaskCpaActivity.this,clickBean);
                }

                break;
        }

    }

    /**
     * 生成一个监听 分别对不同的状态进行处理 完成 错误 暂停 进度
     */
    private FileDownLoadUtil.FileDownLoaderCallBack createDownLoadListener() {


        // Each handler reads the task tag as a String and returns unless it equals mStringAdid and
        // all progress views exist, so events for other tasks or a torn-down screen change
        // nothing.
        FileDownLoadUtil.FileDownLoaderCallBack callBack = new FileDownLoadUtil.FileDownLoaderCallBack() {
            //下载完成
            @Override
            public void downLoadComplated(BaseDownloadTask baseDownloadTask) {

                // On completion it starts AdMonitorService with packageName and apkurlid, restores
                // the button area and refreshes the button configuration.
                try{
                    //还原界面
                    String tadAdid = "";
                    Object tag = baseDownloadTask.getTag();
                    if (tag!=null&&tag instanceof String){
                        tadAdid = (String) tag;
                    }

                    if (mRelativePb == null || mTextDownloadDes == null || mPbDownloadProgress == null || mTextPb == null || mLinearTwoButton == null || mButtonOne == null || mStringAdid == null) {
                        return;
                    }
                    if (!mStringAdid.equals(tadAdid)) {
                        return;
                    }
                    // Monitoring starts after the tag check, with this screen's packageName and
                    // apkurlid as set by the last showDownLoadButton.
                    Intent intent = new Intent(QuickTaskCpaActivity.this, AdMonitorService.class);
                    intent.putExtra("adid",mStringAdid);
                    intent.putExtra("packagename",URLDecoder.decode(packageName));
                    intent.putExtra("urlid",URLDecoder.decode(apkurlid));
                    startService(intent);

                    mRelativePb.setVisibility(View.GONE);
                    //隐藏下载提示
                    mTextDownloadDes.setVisibility(View.GONE);
                    mLinearTwoButton.setVisibility(View.GONE);
                    mButtonOne.setVisibility(View.VISIBLE);

                    try {
                        //直接填充按钮
                        fillButtonInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            //出错
            @Override
            public void downLoadError(BaseDownloadTask baseDownloadTask, Throwable e) {

                try {
                    //如果下载失败 那么就删除
                    File downLoadFile = new File(baseDownloadTask.getPath());
                    if (downLoadFile.exists()) {
                        downLoadFile.delete();
                    }

                    //还原界面
                    String tadAdid = "";
                    Object tag = baseDownloadTask.getTag();
                    if (tag!=null&&tag instanceof String){
                        tadAdid = (String) tag;
                    }

                    if (mRelativePb == null || mTextDownloadDes == null || mPbDownloadProgress == null || mTextPb == null || mLinearTwoButton == null || mButtonOne == null || mStringAdid == null) {
                        return;
                    }
                    if (!mStringAdid.equals(tadAdid)) {
                        return;
                    }
                    mRelativePb.setVisibility(View.GONE);
                    //隐藏下载提示
                    mTextDownloadDes.setVisibility(View.GONE);
                    mLinearTwoButton.setVisibility(View.GONE);

                    mButtonOne.setVisibility(View.VISIBLE);

                    // Unlike the other two end callbacks, this refresh is not wrapped in its own
                    // try; the outer catch covers it.
                    fillButtonInfo();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            //暂停
            @Override
            public void downLoadPause(BaseDownloadTask baseDownloadTask, int i, int i1) {
                //还原界面
                String tadAdid = "";
                // On pause the progress area is hidden and the button comes back, but the file is
                // kept, unlike in the error handler.
                Object tag = baseDownloadTask.getTag();
                if (tag!=null&&tag instanceof String){
                    tadAdid = (String) tag;
                }

                if (mRelativePb == null || mTextDownloadDes == null || mPbDownloadProgress == null || mTextPb == null || mLinearTwoButton == null || mButtonOne == null || mStringAdid == null) {
                    return;
                }
                if (!mStringAdid.equals(tadAdid)) {
                    return;
                }
                mRelativePb.setVisibility(View.GONE);
                //隐藏下载提示
                mTextDownloadDes.setVisibility(View.GONE);
                mLinearTwoButton.setVisibility(View.GONE);
                mButtonOne.setVisibility(View.VISIBLE);

                try {
                    fillButtonInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            //进度回调
            @Override
            public void downLoadProgress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                // Doubles keep the ratio from being cut to 0 by integer division. For example,
                // 3,000,000 of 12,000,000 bytes gives 0.25, which shows as 25. An unknown
                // total (0 or less) shows 0.
                double progess = (double) soFarBytes / (double) totalBytes;
                int currentIndex = totalBytes > 0 ? (int) (progess * 100) : 0;

                //更新进度界面
                String tadAdid = "";
                Object tag = baseDownloadTask.getTag();
                if (tag!=null&&tag instanceof String){
                    tadAdid = (String) tag;
                }

                if (mRelativePb == null || mTextDownloadDes == null || mPbDownloadProgress == null || mTextPb == null || mLinearTwoButton == null || mButtonOne == null || mStringAdid == null) {
                    return;
                }
                if (!mStringAdid.equals(tadAdid)) {
                    return;
                }

                // Every progress event shows the progress area again and hides the buttons, so
                // even after showDownLoadButton has reset the views, the next event restores the
                // download view.
                mRelativePb.setVisibility(View.VISIBLE);
                //显示下载中提示
                if (!TextUtils.isEmpty(mStringDownLoadDes)){
                    mTextDownloadDes.setVisibility(View.VISIBLE);
                    mTextDownloadDes.setText(URLDecoder.decode(mStringDownLoadDes));
                }

                mPbDownloadProgress.setProgress(currentIndex);

                mTextPb.setText("下载" + currentIndex + "%");
                mLinearTwoButton.setVisibility(View.GONE);

                mButtonOne.setVisibility(View.GONE);

            }
        };

        return callBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the singleton's callback stops download events from reaching this destroyed
        // screen's views; a new screen registers its own in initView.
        DownloadListener.getInstance().release();
    }
}
