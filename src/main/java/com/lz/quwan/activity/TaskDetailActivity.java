/*
 * Shows one ad task, chosen by the "adid" intent extra. The screen has a collapsing header with
 * the ad's image, name, size, reward, tags and time left, a row of sub-task tabs whose content
 * FragmentTaskDetail shows, game-account notes, and a bottom button area for download, install,
 * uninstall or claiming the reward. getPageData posts getAdInfo on every onResume and refresh;
 * setPageData hands the parsed data to the fill methods, and fillButtonInfo fetches the button
 * state in a separate request. Button taps go to the server through CheckUser, then
 * executeDownLoad and startDownload, while a shared DownloadListener callback updates progress for
 * tasks tagged with this adid. Boolean fields act as in-flight locks so each request type runs
 * once at a time.
 */
package com.lz.quwan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lz.quwan.R;
import com.lz.quwan.bean.CPLAdDetail;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.ShowBtnInfo;
import com.lz.quwan.bean.TaskDetailBean;
import com.lz.quwan.bean.UserAccountBean;
import com.lz.quwan.fragments.fragmentTaskDetail.FragmentTaskDetail;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.interfac.IOnWxLoginOrBind;
import com.lz.quwan.utils.FileDownLoad.DownloadListener;
import com.lz.quwan.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.Md5Util;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.behavior.AppBarStateChangeListener;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.ArcImageView;
import com.lz.quwan.view.FlowLayout;
import com.lz.quwan.view.StrokeTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情
 */
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pull-to-refresh container; the AppBar listener in initView enables it only while the header
     * is fully expanded.
     */
    private SwipeRefreshLayout mRefresh;
    /**
     * Ad id from the intent; it is sent with every request, goes into the APK file name and is
     * compared with download task tags.
     */
    private String mStringAdid = "";
    private ArcImageView mImageBg;//顶部广告图片
    private ArcImageView mImageBgZheZhao;//顶部广告图片遮罩
    private TextView mTextHeadTags;//头部广告打标
    private FlowLayout mFlowHeadTags;//头部广告打标(流式布局)
    private ImageView mImageIcon;
    private TextView mTextQi;//期数
    private AppBarLayout mAppbar;//AppBar布局
    private FrameLayout mFrameList;//内容fragment布局
    private ImageView mImageGonglue;//攻略
    private ImageView mImageGonglueTitle;//攻略
    private TextView mTextAdName;//广告名称
    private TextView mTextAdSize;//广告大小
    private TextView mTextTitle;//标题
    private TextView mTextMoney;//获得鸡蛋数
    private LinearLayout mLinearMoney;
    private TextView mTextDay;//距离结束天数的"天"
    private TextView mTextLastTime;//距离结束天数（天、时分）
    private LinearLayout mLinearLastTimeWhole;//总的外层部分
    private LinearLayout mLinearIndicator;//上下游导航布局
    private StrokeTextView mTextWenxintishi;
    private LinearLayout mLinearLayoutUserGameAccount;//中间部分-游戏账号类
    private TextView mButtonOne;//仅有一个下载按钮时的按钮
    private TextView mTextNoAccount;//没有游戏账号情况下，的一个描述
    private TextView mTextAccountTips;//账号提示
    private TextView mTextAccount;//游戏账号
    private TextView mTextWxLog;//微信绑定提示类


    private LinearLayout mLinearTwoButton;//两个按钮的时候，显示的带分隔线的布局
    private TextView mButtonContinueTask;//底部-第二个选项（两个选项）-去完成任务
    private TextView mButtonGetAward;//底部-第二个选项（两个选项）-领取奖励

    private RelativeLayout mRelativePb;
    private TextView mTextDownloadDes;
    private ProgressBar mPbDownloadProgress;
    private TextView mTextPb;
    /**
     * Set while a getAdInfo request is running, so overlapping calls from onResume,
     * pull-to-refresh and the refresh button are dropped. Both callbacks clear it.
     */
    private boolean mBooleanIsGetPageData;

    private TaskDetailBean.DataBean.NoyeggsmsgBean mNoyeggsmsgBean;//领取奖励失败（因为没有鸡蛋）的时候，弹框的提示文字

    /**
     * Fragments for the tabs, reused by tab index across refreshes and only ever appended to.
     */
    private List<FragmentTaskDetail> mBaseFragment;//切换fragment数据源
    /**
     * Main-looper handler that hides the refresh spinner after a fixed delay.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * switchFrament compares this with its target, so tapping the tab already shown skips the
     * fragment transaction.
     */
    private FragmentTaskDetail mContent;//当前显示的fragment
    private boolean mBooleanClickRefresh;//用来判断是否用户点击右上角刷新按钮进行的数据刷新
    /**
     * getPageData sets this to null and setHeadAdInfo sets it again, so methods that return early
     * on null do nothing while a reload is running.
     */
    private TaskDetailBean.DataBean.AdinfoBean mAdinfo;//广告信息
    private boolean mBooleanIsLingqujiangli;//是否正在请求领取奖励，防止重复点击
    /**
     * Source list for the tabs; switchFrament passes the entry at mIntCurrentPostion to the
     * fragment.
     */
    private List<TaskDetailBean.DataBean.AwardinfoBean.AdtasksBean> mAdtasks;//任务列表
    /**
     * WeChat-bind prompt that startLingQuJiangLi shows before claiming when its fcstatus is "1".
     * Setting it to null skips that step, and the next page load fills it again.
     */
    private TaskDetailBean.DataBean.WxbindfcBean mWxbindfcBean;//绑定微信提示框信息
    /**
     * Icon URL, still URL-encoded, taken from the intent or the ad info and handed to the download
     * confirmation dialog.
     */
    private String mStringIconImg;
    /**
     * Real-name prompt that startLingQuJiangLi checks after the WeChat one; setting it to null
     * skips that step.
     */
    private TaskDetailBean.DataBean.SmrzfcBean mSmrzfcBean;
    /**
     * First item of the button-info response. CheckUser, executeDownLoad and startDownload all
     * return without doing anything while it is null.
     */
    private ShowBtnInfo.ItemsBean mButtonInfo;
    /**
     * Lock for the CheckUser request; both of its callbacks clear it.
     */
    private boolean mBooleanIsCheckUser;
    /**
     * Settings for the download confirmation; a positive getIskqdownfc makes executeDownLoad ask
     * before downloading.
     */
    private TaskDetailBean.DataBean.DownfcinfoBean mDownfcinfoBean;
    /**
     * Encoded showinfo text from the check response; it is shown under the progress bar on every
     * progress update.
     */
    private String mStringDownLoadDes;
    /**
     * Kept across refreshes unless the number of tabs changes.
     */
    private int mIntCurrentPostion = 0;//当前选中的导航位置
    /**
     * Holds the visible FdInfo badges of the tabs; the AppBar listener fades them in the opposite
     * direction to the title bar.
     */
    private List<TextView> mTextTags = new ArrayList();//头尾界面需要动态改变透明度的view

    /**
     * Gives access to the pull-to-refresh container; it is null until initView has run in
     * onCreate.
     */
    public SwipeRefreshLayout getmRefresh() {
        return mRefresh;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskdetail);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page every time the screen comes back to the front, so changes made
        // elsewhere, such as an install or a binding, show up.
        getPageData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared download listener singleton that initView registered for this
        // screen.
        DownloadListener.getInstance().release();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(TaskDetailActivity.this, true);
        mStringAdid = getIntent().getStringExtra("adid");
        // finish() only schedules closing, so the rest of initView still runs with the empty adid.
        if (TextUtils.isEmpty(mStringAdid)) finish();

        //文件下载相关
        DownloadListener.getInstance().setFileDownLoaderCallBack(createDownLoadListener());

        //设置返回按钮(透明层)和悬浮按钮布局
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        RelativeLayout relativeLayoutBack = findViewById(R.id.rl_back_page);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeLayoutBack.getLayoutParams();
        // Moves the back area below the translucent status bar.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        relativeLayoutBack.setLayoutParams(layoutParams);
        relativeLayoutBack.setOnClickListener(this);


        //攻略布局
        mImageGonglue = findViewById(R.id.iv_gonglue);
        mImageGonglueTitle = findViewById(R.id.iv_gonglue_title);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageGonglue.getLayoutParams();
        // Places the strategy icon 15dp below the status bar.
        params.topMargin = StatusBarUtils.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 15);
        mImageGonglue.setLayoutParams(params);


        //悬浮按钮（刷新）
        View linearLayoutRefresh = findViewById(R.id.ll_refresh);
        linearLayoutRefresh.setOnClickListener(this);


        //刷新
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mRefresh.setEnabled(true);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.swiper));
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull reloads the page. The spinner is hidden after 2.5 seconds even if the
                // response has not arrived, and getPageData's success callback also hides it.
                getPageData();//获取数据
                //刷新控件消失的隐藏
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefresh != null) {
                            mRefresh.setRefreshing(false);
                        }
                    }
                }, 2500);
            }
        });
        //设置toolbar跟随状态栏平移
        final RelativeLayout relativeTitle = findViewById(R.id.rl_title);
        // The title bar is as tall as the status bar plus 45dp, with the status bar height as top
        // padding so its content sits below the status bar.
        relativeTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        Toolbar.LayoutParams params2 = (Toolbar.LayoutParams) relativeTitle.getLayoutParams();
        params2.height = StatusBarUtils.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 45);
        relativeTitle.setLayoutParams(params2);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The AppBar callbacks show the toolbar once the content scrolls up into the fade band.
        toolbar.setVisibility(View.GONE);//默认隐藏


        //设置透明布局的高度
        LinearLayout linearLayoutTop = findViewById(R.id.layout_top);
        linearLayoutTop.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // The header overlay is 214dp plus the status bar. frame_top gets the same height, so the
        // scrolling content starts under the overlay instead of behind it.
        final int topLayoutHeight = ScreenUtils.dp2px(this, 214) + StatusBarUtils.getStatusBarHeight(this);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutTop.getLayoutParams();
        lp.height = topLayoutHeight;
        linearLayoutTop.setLayoutParams(lp);

        //设置顶部占位布局的高度，与透明布局保持一致
        FrameLayout frameLayoutTop = findViewById(R.id.frame_top);
        LinearLayout.LayoutParams paramsA = (LinearLayout.LayoutParams) frameLayoutTop.getLayoutParams();
        paramsA.height = topLayoutHeight;
        frameLayoutTop.setLayoutParams(paramsA);

        //头部打标
        mFlowHeadTags = findViewById(R.id.flow_head_tag);
        mTextHeadTags = findViewById(R.id.tv_tophead_tag);
        mImageIcon = findViewById(R.id.iv_ad_icon);
        mTextQi = findViewById(R.id.tv_qi);

        //中间的背景图片
        mImageBg = findViewById(R.id.iv_head_bg);
        mImageBgZheZhao = findViewById(R.id.iv_head_zhezhao);


        mAppbar = findViewById(R.id.appbar);
        mFrameList = findViewById(R.id.fl_content);
        //设置标题导航部分导航样式为显示&渐变
        final int startChangeY = ScreenUtils.dp2px(this, 85) + StatusBarUtils.getStatusBarHeight(this);
        final int endChangeY = startChangeY + ScreenUtils.dp2px(this, 90);

        // onStateChanged handles the fully collapsed state and switches pull-to-refresh on or off.
        // onOffsetChanged fades the title and tab badges at every scroll step.
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    relativeTitle.setAlpha(1);
                    toolbar.setVisibility(View.VISIBLE);
                    if (mTextTags != null && mTextTags.size() > 0) {
                        for (TextView textView : mTextTags) {
                            textView.setAlpha(0f);
                        }
                    }
                }
                // Pull-to-refresh is allowed only when fully expanded, so a downward drag on a
                // collapsed header scrolls the AppBar instead of reloading.
                if (state == State.EXPANDED) {
                    //展开状态
                    mRefresh.setEnabled(true);
                } else {
                    mRefresh.setEnabled(false);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {
                // Content top at or above startChangeY means the header is mostly scrolled away:
                // the title is opaque and the badges invisible.
                if (mFrameList.getTop() <= startChangeY) {
                    relativeTitle.setAlpha(1);
                    toolbar.setVisibility(View.VISIBLE);
                    if (mTextTags != null && mTextTags.size() > 0) {
                        for (TextView textView : mTextTags) {
                            textView.setAlpha(0f);
                        }
                    }
                } else {
                    // Content top at or below endChangeY means the header is fully shown: the
                    // title is hidden and the badges opaque.
                    if (mFrameList.getTop() >= endChangeY) {
                        relativeTitle.setAlpha(0);
                        toolbar.setVisibility(View.GONE);
                        if (mTextTags != null && mTextTags.size() > 0) {
                            for (TextView textView : mTextTags) {
                                textView.setAlpha(1f);
                            }
                        }
                    } else {
                        // Linear fade between the two limits. With 85dp as 255px, 90dp as 270px
                        // and a 72px status bar, startChangeY is 327 and endChangeY is 597. A top
                        // of 462 gives alpha 135/270 = 0.5, so the title and the badges are both
                        // at half opacity.
                        float alpha = (float) (mFrameList.getTop() - startChangeY) / ((float) (endChangeY - startChangeY));
                        relativeTitle.setAlpha(1 - alpha);
                        toolbar.setVisibility(View.VISIBLE);
                        if (mTextTags != null && mTextTags.size() > 0) {
                            for (TextView textView : mTextTags) {
                                textView.setAlpha(alpha);
                            }
                        }
                    }
                }
            }
        });


        //头部主图
        String stringdecode1 = getIntent().getStringExtra("imgurl");
        // Shows the icon passed by the caller at once, before getAdInfo returns; setHeadAdInfo
        // later replaces it with the ad info's image. The value is URL-encoded and is decoded
        // before loading.
        if (!TextUtils.isEmpty(stringdecode1)) {
            mStringIconImg = stringdecode1;
            GlideUtil.loadRoundBitmap(this, mImageIcon, URLDecoder.decode(stringdecode1), ScreenUtils.dp2px(this, 8), ScreenUtils.dp2px(this, 61));
            GlideUtil.loadBitmapBlur(this, mImageBg, URLDecoder.decode(stringdecode1), 23, 1);//高斯模糊图片
        }
        // Gray overlay drawn over the blurred background image.
        mImageBgZheZhao.setImageResource(R.mipmap.gameyop_gray);
        //广告名称
        mTextAdName = findViewById(R.id.tv_ad_name);
        mTextAdSize = findViewById(R.id.tv_ad_size);
        mTextMoney = findViewById(R.id.tv_ad_money);
        mLinearMoney = findViewById(R.id.ll_money);
        //标题
        mTextTitle = findViewById(R.id.tv_task_detail_title);
        //时间
        mLinearLastTimeWhole = findViewById(R.id.ll_days_whole);
        mTextLastTime = findViewById(R.id.tv_ad_day_count);
        mTextDay = findViewById(R.id.tv_head_day);

        //游戏账号配置和使用说明部分
        //上下游导航
        mLinearIndicator = findViewById(R.id.ll_task_detail_indicator);
        mTextWenxintishi = findViewById(R.id.tv_head_tishi);
        mLinearLayoutUserGameAccount = findViewById(R.id.ll_user_game_account);
        mTextNoAccount = findViewById(R.id.tv_no_account);
        //标题字体加粗
        mTextNoAccount.getPaint().setFakeBoldText(true);
        mTextAccountTips = findViewById(R.id.tv_account_tips);
        mTextAccount = findViewById(R.id.tv_account);
        mTextWxLog = findViewById(R.id.tv_wxlog);

        //正常情况下的安装按钮
        mButtonOne = findViewById(R.id.tv_one_btn);
        mLinearTwoButton = findViewById(R.id.ll_two_btns);
        mButtonContinueTask = findViewById(R.id.jixushiwan);
        mButtonGetAward = findViewById(R.id.lingqujiangli);

        //文件下载显示部分
        mRelativePb = findViewById(R.id.rl_high_task_bongbao_progressarea);
        mTextDownloadDes = findViewById(R.id.tv_adtask_toupload_des);
        mPbDownloadProgress = findViewById(R.id.pb_high_task_hongbao);
        mTextPb = findViewById(R.id.tv_high_task_hongbao_loadprogress);


        mButtonOne.setOnClickListener(this);    //仅有一个按钮时的底部按钮
        mButtonContinueTask.setOnClickListener(this);//两个按钮时的底部按钮
        mButtonGetAward.setOnClickListener(this);//两个按钮时的底部按钮
    }

    /**
     * 获取当前广告信息
     */
    private void getPageData() {
        // Returns at once while another load is running.
        if (mBooleanIsGetPageData) return;
        //清空广告信息，等待请求返回后重新赋值
        mAdinfo = null;
        // Locks further loads until a callback runs. Because mAdinfo was just cleared,
        // startLingQuJiangLi and fillGonglueImage do nothing until setHeadAdInfo fills it again.
        mBooleanIsGetPageData = true;

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "getAdInfo");
        params.put("adid", mStringAdid);
        // Posts action=getAdInfo with the adid; the response is parsed into TaskDetailBean with
        // the shared mGson.
        HttpUtil.getInstance().postFormRequest(this, "https://app.example/WebService/appad/AppAd_GE_InfoNew.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The lock and the spinner are reset before parsing, so every path after this,
                // including an empty body, leaves the screen able to reload.
                mBooleanIsGetPageData = false;
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
                // The success toast follows only a tap on the refresh button, and it appears even
                // when the body then turns out empty or carries an error status.
                if (mBooleanClickRefresh) {
                    mBooleanClickRefresh = false;
                    ToastUtils.showShortToast(TaskDetailActivity.this, "刷新成功");
                }
                if (TextUtils.isEmpty(result)) return;
                TaskDetailBean taskDetailBean = mGson.fromJson(result, TaskDetailBean.class);
                if (taskDetailBean == null) return;
                if (taskDetailBean.getStatus() == 0) {
                    //数据加载
                    TaskDetailBean.DataBean data = taskDetailBean.getData();
                    // The prompt beans are stored because the claim and download flows read them
                    // later; when data is null they keep their previous values.
                    if (data != null) {
                        mWxbindfcBean = data.getWxbindfc();
                        mSmrzfcBean = data.getSmrzfc();
                        mDownfcinfoBean = data.getDownfcinfo();
                    }
                    setPageData(data);
                } else {
                    // A non-zero status goes to the shared error-status handler, and the page
                    // keeps its old content.
                    RequestFailStausUtil.handlerRequestErrorStatus(TaskDetailActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only releases the lock; mAdinfo stays null until the next
                // successful load.
                mBooleanIsGetPageData = false;
            }
        });
    }

    /**
     * 页面数据填充
     *
     * @param data
     */
    private void setPageData(TaskDetailBean.DataBean data) {
        // Order matters. setHeadAdInfo sets mAdinfo before fillButtonInfo, whose response reads
        // isinstall and isaward, and before fillGonglueImage, which returns on null. setFuCengData
        // runs first, so its notice dialog opens on every load that carries a title and a message.
        if (data == null) return;
        //设置广告信息
        setFuCengData(data);
        setHeadAdInfo(data);
        setHeadTagInfo(data);
        setUserGameAccountData(data);
        setTitleAndListPageData(data);
        fillButtonInfo();
        fillGonglueImage();
    }

    /**
     * Renders the server tags into the flow layout, reusing views inflated on earlier loads.
     * Without tags it falls back to the single static tag view.
     */
    private void setHeadTagInfo(TaskDetailBean.DataBean data) {
        if (data == null) {
            mFlowHeadTags.setVisibility(View.GONE);
            mTextHeadTags.setVisibility(View.VISIBLE);
            return;
        }
        List<TaskDetailBean.DataBean.HeadTagBean> headtaginfo = data.getHeadtaginfo();
        if (headtaginfo != null && headtaginfo.size() > 0) {
            mFlowHeadTags.setVisibility(View.VISIBLE);
            mTextHeadTags.setVisibility(View.GONE);
            // Views from an earlier load are hidden first and shown again only for indexes that
            // still have a tag, so a shorter list leaves the extra views hidden instead of
            // removing them.
            int count = mFlowHeadTags.getChildCount();
            //先隐藏所有已有的标签
            for (int i = 0; i < count; i++) {
                View childAt = mFlowHeadTags.getChildAt(i);
                if (childAt != null) {
                    childAt.setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < headtaginfo.size(); i++) {
                TaskDetailBean.DataBean.HeadTagBean headTagBean = headtaginfo.get(i);
                // A null entry is skipped, and its slot stays hidden from the step above.
                if (headTagBean == null) {
                    continue;
                }
                final View childAt;
                // An index below the old child count reuses the child at that index. Otherwise a
                // new view_tag_adinfo is inflated and appended with wrap-content width.
                if (i < count) {
                    childAt = (View) mFlowHeadTags.getChildAt(i);
                    childAt.setVisibility(View.VISIBLE);
                } else {
                    childAt = View.inflate(this, R.layout.view_tag_adinfo, null);
                    mFlowHeadTags.addView(childAt);
                    ViewGroup.LayoutParams lp = childAt.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    childAt.setLayoutParams(lp);
                }
                TextView tvTag = childAt.findViewById(R.id.tv_tag);
                View viewFenge = childAt.findViewById(R.id.view_fenge);
                String title = headTagBean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // Tag titles arrive as URL-encoded HTML.
                    tvTag.setText(Html.fromHtml(URLDecoder.decode(title)));
                }
                final ClickBean clickevent = headTagBean.getClickevent();
                if (clickevent != null) {
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickUtil.click(TaskDetailActivity.this, clickevent);
                        }
                    });
                } else {
                    // A reused view may still carry the listener from the previous load, so the
                    // listener is cleared when this tag has no click event.
                    childAt.setOnClickListener(null);
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTag.getLayoutParams();
                // Spacing rule: a single tag has no margins and no separator; the first tag gets
                // an 11dp right margin and a separator, the last an 11dp left margin and no
                // separator, and middle tags get both margins and a separator. Three tags give
                // [0|11 sep] [11|11 sep] [11|0].
                if (headtaginfo.size() == 1) {
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    viewFenge.setVisibility(View.GONE);
                } else if (i == 0) {
                    //第一个
                    lp.leftMargin = 0;
                    lp.rightMargin = ScreenUtils.dp2px(this, 11);
                    viewFenge.setVisibility(View.VISIBLE);
                } else if (i == headtaginfo.size() - 1) {
                    //最后一个
                    lp.leftMargin = ScreenUtils.dp2px(this, 11);
                    lp.rightMargin = 0;
                    viewFenge.setVisibility(View.GONE);
                } else {
                    //中间的
                    lp.leftMargin = ScreenUtils.dp2px(this, 11);
                    lp.rightMargin = ScreenUtils.dp2px(this, 11);
                    viewFenge.setVisibility(View.VISIBLE);
                }
                tvTag.setLayoutParams(lp);
            }
        } else {
            mFlowHeadTags.setVisibility(View.GONE);
            mTextHeadTags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the strategy icons when glstatus is 0 and points both of them at the gllist URL.
     */
    private void fillGonglueImage() {
        try {
            if (mAdinfo == null) return;
            if (mAdinfo.getGlstatus() == 0) {
                mImageGonglue.setVisibility(View.VISIBLE);
                mImageGonglueTitle.setVisibility(View.VISIBLE);
            } else {
                mImageGonglue.setVisibility(View.GONE);
                mImageGonglueTitle.setVisibility(View.GONE);
            }
            String gllist = mAdinfo.getGllist();
            if (!TextUtils.isEmpty(gllist)) {
                final ClickBean clickBean = new ClickBean();
                // Opens the decoded gllist URL through ClickUtil's OpenWebViewWithTabs method.
                clickBean.setMethod("OpenWebViewWithTabs");
                clickBean.setUrl(URLDecoder.decode(gllist));
                mImageGonglue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap is dropped when mAntiShake.check returns true.
                        if (mAntiShake.check(view)) return;
                        ClickUtil.click(TaskDetailActivity.this, clickBean);
                    }
                });
                mImageGonglueTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title image forwards its tap to the icon, so both share one click
                        // path and one anti-shake check.
                        mImageGonglue.performClick();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the bottom button state for this adid; only the first item is used, and it goes to
     * showDownLoadButton. Failures are ignored, and the buttons stay as they were.
     */
    private void fillButtonInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("adid", mStringAdid);
        HttpUtil.getInstance().postFormRequest(this, "https://app.example/WebService/TryAD/try_AD_ButtonInfo_show.ashx", params, "task_btn_info", new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) return;
                ShowBtnInfo showBtnInfo = mGson.fromJson(result, ShowBtnInfo.class);
                if (showBtnInfo == null) return;
                if (showBtnInfo.getStatus() == 0) {
                    List<ShowBtnInfo.ItemsBean> items = showBtnInfo.getItems();
                    // An empty item list leaves mButtonInfo and the buttons unchanged.
                    if (items == null || items.size() <= 0) return;
                    ShowBtnInfo.ItemsBean button = items.get(0);
                    showDownLoadButton(button);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(TaskDetailActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * Chooses between the single button, the two-button row or no change, based on the button info
     * and mAdinfo. Decoding errors are caught and leave whatever was already shown.
     */
    private void showDownLoadButton(ShowBtnInfo.ItemsBean button) {
        if (button == null) return;
        mButtonInfo = button;
        try {
            //判断文件是否正在下载
            if (!TextUtils.isEmpty(mButtonInfo.getAPPURL()) && getApplicationInfo().targetSdkVersion < 29
                    && ActivityCompat.checkSelfPermission(TaskDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // This path must stay identical to the one in startDownload: "ddzad_", then the
                // MD5 of the adid plus the decoded URL, then ".apk". The check runs only when the
                // target SDK is below 29 and write permission is granted.
                String path = ApkFile.getDownLoadPath(TaskDetailActivity.this, "ddzad_" + Md5Util.MD5(mStringAdid + URLDecoder.decode(mButtonInfo.getAPPURL())) + ".apk");
                // While that file is still downloading the method returns, so the progress area
                // stays in place of the buttons.
                if (FileDownLoadUtil.isDownLoading(URLDecoder.decode(button.getAPPURL()), path)) {
                    return;
                }
            }
            String isshow = button.getISSHOW();
            // Buttons are updated only when ISSHOW is "1"; any other value leaves the layout
            // untouched.
            if ("1".equals(isshow)) {//按钮显示
                // An isinstall of 1 takes priority over every other case and shows a single button
                // saying the app was installed before.
                if (mAdinfo != null && mAdinfo.getIsinstall() == 1) {
                    mButtonOne.setVisibility(View.VISIBLE);
                    mLinearTwoButton.setVisibility(View.GONE);
                    mRelativePb.setVisibility(View.GONE);
                    mTextDownloadDes.setVisibility(View.GONE);
                    mButtonOne.setText("之前已安装,无法获得奖励");
                    return;
                } else if ("1".equals(URLDecoder.decode(button.getISBIND(), "utf-8"))) {
                    // ISBIND "1" shows two buttons, continue-task and claim-award. The claim
                    // button looks active only when isaward is 1, the same test startLingQuJiangLi
                    // uses.
                    mButtonOne.setVisibility(View.GONE);
                    mLinearTwoButton.setVisibility(View.VISIBLE);
                    mRelativePb.setVisibility(View.GONE);
                    mTextDownloadDes.setVisibility(View.GONE);
                    //去完成任务
                    if (!TextUtils.isEmpty(button.getV_BUTTONNAME())) {
                        mButtonContinueTask.setText(URLDecoder.decode(button.getV_BUTTONNAME(), "utf-8"));
                    }
                    if (mAdinfo != null && mAdinfo.getIsaward() == 1) {
                        mButtonGetAward.setBackgroundResource(R.drawable.bg_btn_start_task_new);
                    } else {
                        mButtonGetAward.setBackgroundResource(R.drawable.background_adtask_lingqujiangli_hui);
                    }
                    //判断是否安装了该应用,没有安装就显示"下载安装"
                    if (TextUtils.isEmpty(button.getPAGENAME()) || !ApkFile.isAPKinstall(TaskDetailActivity.this, URLDecoder.decode(button.getPAGENAME(), "UTF-8"))) {
                        // The continue label becomes a download-and-install label when the package
                        // name is empty or that package is not installed.
                        mButtonContinueTask.setText("下载安装");
                    }
                } else {
                    mButtonOne.setVisibility(View.VISIBLE);
                    mLinearTwoButton.setVisibility(View.GONE);
                    mRelativePb.setVisibility(View.GONE);
                    mTextDownloadDes.setVisibility(View.GONE);
                    // Single-button case. If the package is installed, ISLIMITPAGENAME "0" asks
                    // the user to uninstall and explains why, "1" says no reward can be earned,
                    // and any other value keeps the previous text.
                    if (!TextUtils.isEmpty(button.getPAGENAME()) && ApkFile.isAPKinstall(TaskDetailActivity.this, URLDecoder.decode(button.getPAGENAME(), "UTF-8"))) {
                        //已安装该应用：提示去卸载，或提示无法获得奖励
                        String isLimitPageName = button.getISLIMITPAGENAME(); //1,显示"之前已安装,无法获得奖励"
                        if ("0".equals(isLimitPageName)) {
                            // CheckUser's status-110 branch compares the button text with this
                            // exact string, so the two must be changed together.
                            mButtonOne.setText("马上去卸载");
                            if (mTextDownloadDes != null) {
                                mTextDownloadDes.setTextColor(Color.parseColor("#ffffff"));
                                mTextDownloadDes.setText("当前安装的" + URLDecoder.decode(button.getADNAME()) + "非" + getResources().getString(R.string.app_name) + "平台安装包，无法获得奖励，请卸载重新安装");
                                mTextDownloadDes.setVisibility(View.VISIBLE);
                            }
                            mButtonOne.setBackgroundResource(R.drawable.background_task_btn_blue);
                        } else if ("1".equals(isLimitPageName)) {
                            mButtonOne.setText("之前已安装,无法获得奖励");
                            mButtonOne.setBackgroundResource(R.drawable.bg_btn_task_detail_start);
                        }

                    } else {
                        if (!TextUtils.isEmpty(button.getV_BUTTONNAME())) {
                            mButtonOne.setText(URLDecoder.decode(button.getV_BUTTONNAME(), "utf-8"));
                            mButtonOne.setBackgroundResource(R.drawable.bg_btn_task_detail_start);
                        }
                        // BUTTONTYPE "3" greys the button and makes it non-clickable.
                        if (!TextUtils.isEmpty(button.getBUTTONTYPE()) && "3".equals(URLDecoder.decode(button.getBUTTONTYPE(), "utf-8"))) {
                            mButtonOne.setBackgroundResource(R.drawable.background_task_btn_gray);
                            mButtonOne.setClickable(false);
                        }
                    }


                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充头部基础数据数据
     *
     * @param data
     */
    private void setHeadAdInfo(TaskDetailBean.DataBean data) {
        // Fills the header from adinfo and stores mNoyeggsmsgBean and mAdinfo for the claim flow.
        // Any exception, such as an unparsable stoptime, is caught and ends the method at that
        // point, and later fields keep their old values.
        if (data == null) return;
        try {
            mNoyeggsmsgBean = data.getNoyeggsmsg();
            mAdinfo = data.getAdinfo();
            if (mAdinfo == null) return;
            String wxlqcon = mAdinfo.getWxlqcon();
            //微信绑定提示类(优先绑定提示类)
            if (!TextUtils.isEmpty(wxlqcon)) {
                // A WeChat note replaces the warm-tip line. setUserGameAccountData runs afterwards
                // and can still hide that line when adusertitle is empty.
                mTextWxLog.setVisibility(View.VISIBLE);
                mTextWenxintishi.setVisibility(View.GONE);
                mTextWxLog.setText(Html.fromHtml(URLDecoder.decode(wxlqcon)));
            } else {
                mTextWxLog.setVisibility(View.GONE);
                mTextWenxintishi.setVisibility(View.VISIBLE);
            }

            //广告主图
            String imgurl = mAdinfo.getImgurl();
            if (!TextUtils.isEmpty(imgurl)) {
                // Replaces the intent's icon with the server image and reloads both the icon and
                // the blurred background.
                mStringIconImg = imgurl;
                GlideUtil.loadRoundBitmap(this, mImageIcon, URLDecoder.decode(imgurl), ScreenUtils.dp2px(this, 8), ScreenUtils.dp2px(this, 63));
                GlideUtil.loadBitmapBlur(this, mImageBg, URLDecoder.decode(imgurl), 23, 1);//高斯模糊图片
            }
            //期数
            String tag = mAdinfo.getTag();
            if (!TextUtils.isEmpty(tag)) {
                mTextQi.setText(Html.fromHtml(URLDecoder.decode(tag)));
                mTextQi.setVisibility(View.VISIBLE);
            } else {
                mTextQi.setVisibility(View.GONE);
            }
            //广告主名称
            String adname = mAdinfo.getAdname();
            if (!TextUtils.isEmpty(adname)) {
                // The name goes to both the header and the collapsed title bar.
                mTextAdName.setText(URLDecoder.decode(adname));
                mTextTitle.setText(URLDecoder.decode(adname));
            }

            //广告大小
            String appsize = mAdinfo.getAppsize();
            if (!TextUtils.isEmpty(appsize)) {
                mTextAdSize.setText(URLDecoder.decode(appsize));
            }
            String displayeggs = mAdinfo.getDisplayeggs();
            if (!TextUtils.isEmpty(displayeggs)) {
                displayeggs = URLDecoder.decode(displayeggs);
                mLinearMoney.setVisibility(View.VISIBLE);
                // Strips "元" and "+", so "+1.5元" is shown as "1.5".
                mTextMoney.setText(displayeggs.replace("元", "").replace("+", ""));
            } else {
                mLinearMoney.setVisibility(View.GONE);
            }
            //获取结束时间,用来计算
            String stoptime = mAdinfo.getStoptime();
            if (!TextUtils.isEmpty(stoptime)) {
                // Slashes are turned into dashes before parsing with yyyy-MM-dd HH:mm:ss, so both
                // separators are accepted.
                stoptime = URLDecoder.decode(stoptime);
                //定义时间格式规则
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //日期转换
                Date stopDate = sdf.parse((stoptime.replaceAll("/", "-")));
                // The remaining time is split with integer division. For 2 days, 5 hours and 30
                // minutes (192,600,000 ms): diffDays is 2, diffHours is 53 - 48 = 5, and
                // diffMinutes is 3210 - 2880 - 300 = 30.
                Date currentDate = new Date();
                long diffMS = stopDate.getTime() - currentDate.getTime();
                //计算距离结束还有多少天
                long diffDays = diffMS / (1000 * 60 * 60 * 24);
                //计算不足一天部分的小时数
                long diffHours = diffMS / (1000 * 60 * 60) - 24 * diffDays;
                //计算不足一小时部分的分钟数
                long diffMinutes = diffMS / (1000 * 60) - 24 * diffDays * 60 - 60 * diffHours;
                //计算距离结束还有多少个多秒钟
                long diffSeconds = diffMS / (1000);
                // The countdown is hidden when the end has passed or is more than 100 whole days
                // away.
                if (diffDays > 100 || diffMS <= 0) {
                    mLinearLastTimeWhole.setVisibility(View.GONE);
                } else {
                    mLinearLastTimeWhole.setVisibility(View.VISIBLE);
                    //距离结束超过一天时显示天数（多加一天）
                    if (diffDays > 0) {
                        // Whole days are rounded up by adding one, so 2 days and 5 hours shows "3"
                        // with the day label.
                        diffDays = diffDays + 1;
                        String stringTemp = "";
                        stringTemp = "" + diffDays;
                        mTextLastTime.setText(stringTemp);
                        mTextDay.setVisibility(View.VISIBLE);
                    } else {
                        // Under one day, zero-padded hours and minutes are shown: 3 hours and 7
                        // minutes gives "03:07".
                        mTextDay.setVisibility(View.GONE);
                        String stringH = "";
                        stringH = "" + diffHours;
                        if (diffHours < 10) {
                            stringH = 0 + stringH;
                        }
                        stringH = stringH + ":";
                        String stringM = "";
                        stringM = "" + diffMinutes;
                        if (diffMinutes < 10) {
                            stringM = 0 + stringM;
                        }
                        String stringTume = stringH + stringM;
                        mTextLastTime.setText(stringTume);
                    }
                }
            } else {
                mLinearLastTimeWhole.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 填充游戏账号及导航部分
     *
     * @param bean
     */
    private void setUserGameAccountData(TaskDetailBean.DataBean bean) {
        // Builds the account section from aduserinfo.list. By stype, 2 is the no-account text, 3 a
        // highlighted tip, 4 a plain tip, 5 the account text, and 0 and 1 are account rows. For
        // types 2 to 5 a later entry overwrites an earlier one.
        if (bean == null) return;
        TaskDetailBean.DataBean.AduserinfoBean aduserinfo = bean.getAduserinfo();
        if (aduserinfo == null) return;
        String adusertitle = aduserinfo.getAdusertitle();
        if (!TextUtils.isEmpty(adusertitle)) {
            // StrokeTextView keeps an outline copy, which gets the same HTML text when present.
            mTextWenxintishi.setText(Html.fromHtml(URLDecoder.decode(adusertitle)));
            if (mTextWenxintishi.getOutlineTextView() != null)
                mTextWenxintishi.getOutlineTextView().setText(Html.fromHtml(URLDecoder.decode(adusertitle)));
        } else {
            mTextWenxintishi.setVisibility(View.GONE);
            mTextWenxintishi.setText("");
            if (mTextWenxintishi.getOutlineTextView() != null)
                mTextWenxintishi.getOutlineTextView().setText("");
        }
        // Ends up matching the last entry of type 0, 1 or 2 in list order: types 0 and 1 set it,
        // and type 2 clears it.
        boolean isHaveAcount = false;
        //账号提示是否使用高亮背景
        boolean isTipHighlight = false;
        // Default text when the list is missing or empty. A non-empty list clears it, so only a
        // type-2 entry can supply the text then.
        String noaccount = "尚未注册登录";
        String accouttistip = "";
        String account = "";
        List<TaskDetailBean.DataBean.AduserinfoBean.ListBean> list = aduserinfo.getList();
        List<TaskDetailBean.DataBean.AduserinfoBean.ListBean> listAccount = new ArrayList<>();
        if (list != null && list.size() > 0) {
            noaccount = "";
            for (TaskDetailBean.DataBean.AduserinfoBean.ListBean listBean : list) {
                if (listBean == null) continue;
                int stype = listBean.getSType();
                if (stype == 2) {
                    //没有游戏帐号情况下的文字提示
                    isHaveAcount = false;
                    noaccount = listBean.getShowStr();
                } else if (stype == 3) {
                    if (!TextUtils.isEmpty(listBean.getShowStr())) {
                        // A type-3 tip sets the highlight flag, which nothing in the loop clears,
                        // so a later type-4 tip keeps the highlighted background while showing its
                        // own text.
                        isTipHighlight = true;
                        accouttistip = listBean.getShowStr();
                    }
                } else if (stype == 4) {
                    if (!TextUtils.isEmpty(listBean.getShowStr())) {
                        accouttistip = listBean.getShowStr();
                    }
                } else if (stype == 5) {
                    account = listBean.getShowStr();
                } else if (stype == 0 || 1 == stype) {
                    listAccount.add(listBean);
                    isHaveAcount = true;
                }
            }
        } else {
            isHaveAcount = false;
        }
        if (isHaveAcount) {
            // Rows are rebuilt on every load; removeAllViews drops the ones from the previous
            // response.
            mLinearLayoutUserGameAccount.setVisibility(View.VISIBLE);
            mTextNoAccount.setVisibility(View.GONE);
            //清空游戏账号数据
            mLinearLayoutUserGameAccount.removeAllViews();
            for (int i = 0; i < listAccount.size(); i++) {
                TaskDetailBean.DataBean.AduserinfoBean.ListBean listBean = listAccount.get(i);
                if (listBean == null) continue;
                int isCenter = listBean.getIsCenter();
                int stype = listBean.getSType();
                String showStr = listBean.getShowStr();
                //stype为1：整行显示
                if (stype == 1 && !TextUtils.isEmpty(showStr)) {
                    // A type-1 entry is a full-width row holding one 12sp gray text; entries with
                    // empty text are skipped.
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayoutParams.topMargin = ScreenUtils.dp2px(this, 2);
                    textView.setLayoutParams(linearLayoutParams);
                    textView.setTextColor(Color.parseColor("#7b7b7b"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    //设置居中显示
                    if (isCenter == 1) {
                        textView.setGravity(Gravity.CENTER);
                    }
                    String s = URLDecoder.decode(showStr);
                    SpannableString spannableString = new SpannableString(s);
                    // Text between [G] and [/G] becomes a span without underline (see
                    // getClickableSpan), and LinkMovementMethod lets that span receive taps.
                    SpannableString spannedString = getClickableSpan(spannableString, s.toString());
                    textView.setText(spannedString);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    linearLayout.addView(textView);
                    mLinearLayoutUserGameAccount.addView(linearLayout);
                }
                //显示游戏账号类
                else if (stype == 0 && !TextUtils.isEmpty(showStr)) {
                    //一行显示两个
                    if (i + 1 < listAccount.size() && listAccount.get(i + 1).getSType() == 0 && !TextUtils.isEmpty(listAccount.get(i + 1).getShowStr())) {
                        // Two consecutive non-empty type-0 entries share one row, each half as
                        // wide through zero width and weight 1, and i then skips the partner. For
                        // types [0,0,0,1], the first two share a row, the third gets its own line,
                        // and the type-1 entry gets a full-width row.
                        LinearLayout linearLayout = new LinearLayout(this);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        TextView textView = new TextView(this);
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                        linearLayoutParams.topMargin = ScreenUtils.dp2px(this, 2);
                        linearLayoutParams.width = 0;
                        linearLayoutParams.weight = 1.0f;
                        textView.setTextColor(Color.parseColor("#7b7b7b"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        //设置居中显示
                        if (isCenter == 1) {
                            textView.setGravity(Gravity.CENTER);
                        }
                        textView.setLayoutParams(linearLayoutParams);
                        String s = URLDecoder.decode(showStr);
                        SpannableString spannableString = new SpannableString(s);
                        SpannableString spannedString = getClickableSpan(spannableString, s.toString());
                        textView.setText(spannedString);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        linearLayout.addView(textView);

                        TextView textView1 = new TextView(this);
                        LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                        linearLayoutParams1.width = 0;
                        linearLayoutParams1.weight = 1.0f;
                        linearLayoutParams1.topMargin = ScreenUtils.dp2px(this, 2);
                        textView1.setLayoutParams(linearLayoutParams1);
                        textView1.setTextColor(Color.parseColor("#7b7b7b"));
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        //设置居中显示
                        if (isCenter == 1) {
                            textView1.setGravity(Gravity.CENTER);
                        }

                        String s1 = URLDecoder.decode(listAccount.get(i + 1).getShowStr());
                        SpannableString spannableString1 = new SpannableString(s1);
                        SpannableString spannedString1 = getClickableSpan(spannableString1, s1.toString());
                        textView1.setText(spannedString1);
                        textView1.setMovementMethod(LinkMovementMethod.getInstance());
                        // The right cell is centred when either entry has isCenter 1, because it
                        // already took the left entry's setting above.
                        if (listAccount.get(i + 1).getIsCenter() == 1) {
                            textView1.setGravity(Gravity.CENTER);
                        }
                        linearLayout.addView(textView1);
                        mLinearLayoutUserGameAccount.addView(linearLayout);
                        i = i + 1;
                        //一行一个显示
                    } else {
                        // A type-0 entry without a type-0 partner after it is added directly, with
                        // no wrapping row.
                        TextView textView = new TextView(this);
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayoutParams.topMargin = ScreenUtils.dp2px(this, 2);
                        textView.setTextColor(Color.parseColor("#7b7b7b"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        if (isCenter == 1) {
                            textView.setGravity(Gravity.CENTER);
                        }
                        textView.setLayoutParams(linearLayoutParams);
                        String s = URLDecoder.decode(showStr);
                        SpannableString spannableString = new SpannableString(s);
                        SpannableString spannedString = getClickableSpan(spannableString, s.toString());
                        textView.setText(spannedString);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        if (isCenter == 1) {
                            textView.setGravity(Gravity.CENTER);
                        }
                        mLinearLayoutUserGameAccount.addView(textView);
                    }

                }
            }
        } else {
            mLinearLayoutUserGameAccount.setVisibility(View.GONE);
            mTextNoAccount.setVisibility(View.VISIBLE);
            // Shown as HTML after URL decoding; with empty text the view keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(noaccount))
                mTextNoAccount.setText(Html.fromHtml(URLDecoder.decode(noaccount)));
        }
        if (!TextUtils.isEmpty(accouttistip)) {
            // Highlighted background for a type-3 tip, gray for a type-4 tip.
            if (isTipHighlight) {
                mTextAccountTips.setBackgroundResource(R.mipmap.hh);

            } else {
                mTextAccountTips.setBackgroundResource(R.mipmap.gray);
            }
            mTextAccountTips.setVisibility(View.VISIBLE);
            mTextAccountTips.setText(Html.fromHtml(URLDecoder.decode(accouttistip)));
        } else {
            mTextAccountTips.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(account)) {
            mTextAccount.setVisibility(View.VISIBLE);
            mTextAccount.setText(Html.fromHtml(URLDecoder.decode(account)));
        } else {
            mTextAccount.setVisibility(View.GONE);
        }
    }

    /**
     * 添加点击事件
     */
    private SpannableString getClickableSpan(SpannableString spannableString, final String s) {
        // Returns the string rendered as HTML, with the text between [G] and [/G] covered by
        // Clickable and NoUnderlineSpan. For "Tap [G]here[/G] now" the target is "here" and the
        // rendered text is "Tap here now", so the spans cover offsets 4 to 8.
        if (s.contains("[G]")) {
            //0,得到[G]与[/G]中间的内容，即需要点击的文字
            final String target = s.substring(s.indexOf("[G]") + 3, s.indexOf("[/G]"));

            Spanned spanned1 = Html.fromHtml(s.replace("[G]", "").replace("[/G]", ""));
            //1,得到要点击的文字的位置
            int start = spanned1.toString().indexOf(target);
            // Offsets are searched in the rendered text rather than the raw string, because the
            // markers and HTML tags shift positions; the first occurrence of the target is used.
            int end = target.length() + start;
            if (start != -1) {
                //2,生成可设置样式的文本
                SpannableString spannedString11 = new SpannableString(spanned1);
                //3，设置点击事件
                spannedString11.setSpan(new Clickable(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //4,重新设置文本下环线线消失,android本身带下划线
                spannedString11.setSpan(new NoUnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return spannedString11;
            } else {
                //5 没有需要点击的文字
                spannableString = new SpannableString(Html.fromHtml(s));
                // When the target is not found in the rendered text, the original string, markers
                // included, is rendered as HTML without spans.
                return spannableString;
            }
        }
        spannableString = new SpannableString(Html.fromHtml(s));
        return spannableString;
    }

    class Clickable extends ClickableSpan implements View.OnClickListener {
        @Override
        public void onClick(View widget) {
            //文字的点击事件
        }
    }

    //去掉下环线
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Turns off the underline that ClickableSpan draws by default; this span is set over
            // the same range.
            ds.setUnderlineText(false);
        }
    }

    /**
     * 1，设置页面上半部分导航Indicator
     * 2，设置中间fragment布局内容
     *
     * @param data
     */
    private void setTitleAndListPageData(TaskDetailBean.DataBean data) {
        // Builds one tab per sub-task and shows the selected tab's fragment. A missing awardinfo
        // or task list leaves the previous tabs in place; an empty list hides both the tab row and
        // the content area.
        if (data == null) return;
        TaskDetailBean.DataBean.AwardinfoBean awardinfo = data.getAwardinfo();
        if (awardinfo == null) return;
        mAdtasks = awardinfo.getAdtasks();
        if (mAdtasks == null) return;
        if (mAdtasks.size() <= 0) {
            // The badge list is cleared so the fade code no longer touches views from removed
            // tabs.
            mTextTags.clear();
            mLinearIndicator.setVisibility(View.GONE);
            mFrameList.setVisibility(View.GONE);
            return;
        } else {
            mLinearIndicator.setVisibility(View.VISIBLE);
            mFrameList.setVisibility(View.VISIBLE);
        }
        if (mBaseFragment == null) {
            mBaseFragment = new ArrayList<>();
        }
        // The indicator's child count stands for the previous number of tabs. When the number of
        // tabs changes, the selection goes back to the first tab.
        if (mLinearIndicator.getChildCount() != mAdtasks.size()) {
            mIntCurrentPostion = 0;
        }
        // Tabs are rebuilt on every load, and mTextTags is refilled with the new badges.
        mLinearIndicator.removeAllViews();
        mTextTags.clear();
        for (int i = 0; i < mAdtasks.size(); i++) {
            TaskDetailBean.DataBean.AwardinfoBean.AdtasksBean adtasksBean = mAdtasks.get(i);
            if (adtasksBean == null) continue;
            // A fragment is created only when none exists at this index yet, so fragments survive
            // refreshes and stay attached to the FragmentManager.
            if (i > mBaseFragment.size() - 1) {
                FragmentTaskDetail fragment = new FragmentTaskDetail();
                fragment.setAdidAndActivity(this, mStringAdid);
                mBaseFragment.add(fragment);
            }
            String titleShow = TextUtils.isEmpty(adtasksBean.getName()) ? "" : URLDecoder.decode(adtasksBean.getName());
            final int finalI = i;
            final FrameLayout frameLayout = new FrameLayout(this);
            final TextView textView = new TextView(this);
            // A fixed id lets the click handler find each tab's title among the indicator's
            // children.
            textView.setId(R.id.tv_title_task_detail);
            //设置居中
            textView.setText(titleShow);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#767676"));
            textView.getPaint().setFakeBoldText(false);
            frameLayout.addView(textView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


            final TextView textViewFdInfo = new TextView(this);

            //TextView自适应字体大小，setAutoSizeTextTypeUniformWithConfiguration需在setAutoSizeTextTypeWithDefaults之后调用
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textViewFdInfo, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            //1,该控件宽度定义为固定dp宽度85.其高度定义为40dp
            //2,字体大小范围为5dp到12dp（像素值）
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textViewFdInfo, ScreenUtils.dp2px(this, 5), ScreenUtils.dp2px(this, 12), 1, TypedValue.COMPLEX_UNIT_PX);

            textViewFdInfo.setLines(1);
            textViewFdInfo.setBackgroundResource(R.mipmap.czcf_icon);
            // The badge is 85dp by 40dp, centred horizontally and raised 26dp so it overlaps the
            // tab's top edge; its 17dp top padding puts the text in the lower part of the
            // background.
            FrameLayout.LayoutParams paramsWarn = new FrameLayout.LayoutParams(ScreenUtils.dp2px(this, 85), ScreenUtils.dp2px(this, 40));
            paramsWarn.gravity = Gravity.CENTER_HORIZONTAL;
            paramsWarn.topMargin = -ScreenUtils.dp2px(this, 26);
            textViewFdInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dp2px(this, 12));
            textViewFdInfo.setTextColor(Color.parseColor("#ffffff"));
            textViewFdInfo.setGravity(Gravity.CENTER);
            textViewFdInfo.setPadding(ScreenUtils.dp2px(this, 5), ScreenUtils.dp2px(this, 17), ScreenUtils.dp2px(this, 5), 0);
            String adtaskTag = adtasksBean.getFdInfo();
            // A tab without FdInfo gets an empty, hidden badge that is not added to mTextTags, so
            // the fade code never shows it.
            if (TextUtils.isEmpty(adtaskTag)) {
                textViewFdInfo.setText("");
                textViewFdInfo.setVisibility(View.GONE);
            } else {
                textViewFdInfo.setVisibility(View.VISIBLE);
                textViewFdInfo.setText(URLDecoder.decode(adtaskTag));
                mTextTags.add(textViewFdInfo);
            }
            frameLayout.addView(textViewFdInfo, paramsWarn);
            mLinearIndicator.addView(frameLayout);


            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Zero width with weight 1 splits the row evenly among the tabs.
            params.width = 0;
            params.weight = 1.0f;
            frameLayout.setLayoutParams(params);
            //初始化全部为没背景状态
            frameLayout.setBackground(null);
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAntiShake.check(v)) return;
                    // Resets every tab, then styles the tapped one by position (first, last or
                    // middle background) with dark bold text.
                    int childCount = mLinearIndicator.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        FrameLayout linearLayout = (FrameLayout) mLinearIndicator.getChildAt(j);
                        linearLayout.setBackground(null);
                        TextView textViewGet = linearLayout.findViewById(R.id.tv_title_task_detail);
                        textViewGet.setTextColor(Color.parseColor("#767676"));
                        textViewGet.getPaint().setFakeBoldText(false);
                    }
                    if (finalI == 0) {
                        frameLayout.setBackgroundResource(R.drawable.bg_task_detail_title_indicator1);
                    } else if (finalI == childCount - 1) {
                        frameLayout.setBackgroundResource(R.drawable.bg_task_detail_title_indicator3);
                    } else {
                        frameLayout.setBackgroundResource(R.drawable.bg_task_detail_title_indicator2);
                    }
                    textView.setTextColor(Color.parseColor("#1e1e1e"));
                    textView.getPaint().setFakeBoldText(true);
                    // The selection is stored before switching, because switchFrament reads
                    // mAdtasks at mIntCurrentPostion.
                    mIntCurrentPostion = finalI;
                    switchFrament(mContent, mBaseFragment.get(finalI), data);
                }
            });

            //根据选中状态进行item背景和颜色进行对应设置
            if (mIntCurrentPostion == i) {
                // Restores the selected tab's look on each rebuild and pushes the new data into
                // its fragment; switchFrament skips the transaction when that fragment is already
                // shown.
                if (mIntCurrentPostion == 0) {
                    frameLayout.setBackgroundResource(R.drawable.bg_task_detail_title_indicator1);
                } else if (mIntCurrentPostion == mAdtasks.size() - 1) {
                    frameLayout.setBackgroundResource(R.drawable.bg_task_detail_title_indicator3);
                } else {
                    frameLayout.setBackgroundResource(R.drawable.bg_task_detail_title_indicator2);
                }
                textView.setTextColor(Color.parseColor("#1e1e1e"));
                textView.getPaint().setFakeBoldText(true);
                switchFrament(mContent, mBaseFragment.get(mIntCurrentPostion), data);
            }
        }
    }

    /**
     * 开始切换fragment，并将数据同步传递给fragment
     *
     * @param from
     * @param to
     * @param data 传递给fragment的广告信息
     */
    private void switchFrament(FragmentTaskDetail from, FragmentTaskDetail to, TaskDetailBean.DataBean data) {
        // Only a different target starts a transaction: the current fragment is hidden, and the
        // target is added to fl_content the first time and shown after that. Fragments are hidden,
        // never removed, so they keep their state.
        if (from != to) {
            mContent = to;
            //先判断是否被add过
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { //隐藏当前的fragment，add下一个fragment
                if (from != null) {
                    transaction.hide(from);
                }
                if (to != null) {
                    transaction.add(R.id.fl_content, to).commit();
                }
            } else {//隐藏当前的fragment，显示下一个fragment
                if (from != null) {
                    transaction.hide(from);
                }
                if (to != null) {
                    transaction.show(to).commit();
                }
            }
        }
        // Data is pushed on every call, reselection included: the task at mIntCurrentPostion,
        // awardinfo's bonus and wxdcmsg.
        if (to != null) {
            to.setData(mAdtasks.get(mIntCurrentPostion), data.getAwardinfo().getBouns(), data.getWxdcmsg());
        }

        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppbar.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            // Lets the AppBar be dragged directly by touch.
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * 赋值父级弹层（广告还需要注意的小内容）
     *
     * @param data
     */
    private void setFuCengData(TaskDetailBean.DataBean data) {
        // Shows a notice dialog when layermsg carries both a title and a message; because it runs
        // on each successful load, the notice appears again after every onResume.
        if (data == null) return;
        if (data.getLayermsg() != null) {
            CPLAdDetail.LayerMsg layermsg = data.getLayermsg();
            if (layermsg != null) {
                String title = layermsg.getTitle();
                String msg = layermsg.getMsg();
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(msg)) {
                    DialogUtil.getInstance().showPublicDialog(this, URLDecoder.decode(title), URLDecoder.decode(msg), "知道了", "", null);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click passes the anti-shake check first.
        if (mAntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_back_page://返回键1
            case R.id.rl_back://返回键2
                finish();
                break;
            case R.id.ll_refresh://刷新按钮
                // Marks the load as user-started so the success toast appears. If a load is
                // already running, the flag stays set and that load's success shows the toast.
                mBooleanClickRefresh = true;
                getPageData();
                break;
            case R.id.tv_one_btn://下载按钮
                // Both download-type buttons go through the server check first; the claim button
                // has its own flow.
                CheckUser(mButtonOne);
                break;
            case R.id.jixushiwan:    //继续完成任务
                CheckUser(mButtonContinueTask);
                break;
            case R.id.lingqujiangli://领取奖励
                startLingQuJiangLi();
                break;
        }
    }


    /**
     * 开始走领取奖励的流程,网络请求在微信绑定后可能执行
     */
    private void startLingQuJiangLi() {
        // A chain of gates, each of which returns early: nothing to claim, the WeChat-bind prompt,
        // the real-name prompt, and then the claim request. A dialog choice that skips a step sets
        // its bean to null and calls this method again, so the next gate is checked.
        if (mAdinfo == null) return;
        //判断是否获得奖励
        if (mAdinfo.getIsaward() != 1) {
            // An isaward other than 1 means there is nothing to claim yet. The server's noyeggs
            // text is shown as a toast when it has no title, otherwise as a dialog.
            if (mNoyeggsmsgBean != null) {
                String title = mNoyeggsmsgBean.getTitle();
                String msg = mNoyeggsmsgBean.getMsg();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShortToast(this, TextUtils.isEmpty(msg) ? "" : URLDecoder.decode(msg));
                } else {
                    title = URLDecoder.decode(title);
                    msg = TextUtils.isEmpty(msg) ? "" : URLDecoder.decode(msg);
                    DialogUtil.getInstance().showDialogNoticeWithTag(TaskDetailActivity.this, title, msg, "知道了", R.mipmap.tx_tb_wjl, null);
                }
            }
            return;
        }
        // WeChat binding prompt: button 0 starts binding, button 1 skips it.
        if (mWxbindfcBean != null && "1".equals(mWxbindfcBean.getFcstatus()) && mWxbindfcBean.getFcinfo() != null) {
            TaskDetailBean.DataBean.WxbindfcBean.FcinfoBean fcinfo = mWxbindfcBean.getFcinfo();
            String title = fcinfo.getTitle();
            String msg = fcinfo.getMsg();
            String btn1 = fcinfo.getBtn1();
            String btn2 = fcinfo.getBtn2();
            final String isgoonclick = fcinfo.getIsgoonclick();
            DialogUtil.getInstance().showGetAwardDialogNoticeBindWx(this, title, msg, btn1, btn2, new IOnBtnClick() {
                @Override
                public void onClick(Object... values) {
                    int position = (int) values[0];
                    //去绑定
                    if (position == 0) {
                        // The binding result arrives through MainActivity, so the callback is set
                        // there; if AppManager holds no MainActivity, the tap does nothing.
                        MainActivity mainActivity = (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
                        if (mainActivity != null) {
                            mainActivity.setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                                @Override
                                public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                                    if (userAccountBean == null) return;
                                    if (userAccountBean.getStatus() == 0) {
                                        // With isgoonclick "1" the claim continues right after a
                                        // successful bind; otherwise the page reloads and the user
                                        // has to tap again.
                                        if ("1".equals(isgoonclick)) {
                                            mWxbindfcBean = null;
                                            startLingQuJiangLi();
                                        } else {
                                            //绑定成功进行数据刷新
                                            getPageData();
                                        }
                                    }
                                    // The server message is shown as a toast whether or not the
                                    // binding succeeded.
                                    String msg1 = userAccountBean.getMsg();
                                    if (!TextUtils.isEmpty(msg1)) {
                                        ToastUtils.showShortToast(TaskDetailActivity.this, URLDecoder.decode(msg1));
                                    }
                                }
                            });
                            try {
                                String APP_ID = "YOUR_WECHAT_APP_ID";
                                IWXAPI api = WXAPIFactory.createWXAPI(TaskDetailActivity.this, APP_ID, false);
                                api.registerApp(APP_ID);
                                // Without the WeChat client installed, only a toast is shown.
                                if (!api.isWXAppInstalled()) {
                                    ToastUtils.showShortToast(TaskDetailActivity.this, "您的设备未安装微信客户端");
                                    return;
                                }
                                final SendAuth.Req req = new SendAuth.Req();
                                // Asks for the snsapi_userinfo scope; WeChat returns the state
                                // value with the auth response.
                                req.scope = "snsapi_userinfo";
                                req.state = "wechat_bind";
                                api.sendReq(req);
                            } catch (Exception e) {
                            }
                        }
                    }
                    //我不绑定
                    else if (1 == position) {
                        // Skipping the bind also drops the real-name prompt, so the claim goes
                        // straight to the request.
                        mSmrzfcBean = null;
                        mWxbindfcBean = null;
                        startLingQuJiangLi();
                    }
                }
            });
            return;
        }
        // Real-name prompt: button 0 runs its click event, button 1 skips it and continues the
        // claim.
        if (mSmrzfcBean != null && "1".equals(mSmrzfcBean.getFcstatus()) && mSmrzfcBean.getFcinfo() != null) {
            TaskDetailBean.DataBean.SmrzfcBean.FcinfoBean fcinfo = mSmrzfcBean.getFcinfo();
            String title = fcinfo.getTitle();
            String msg = fcinfo.getMsg();
            String btn1 = fcinfo.getBtn1();
            String btn2 = fcinfo.getBtn2();
            final String clickevent = mSmrzfcBean.getClickevent();
            DialogUtil.getInstance().showPublicDialogWithClose(this, title, msg, btn1, btn2, R.mipmap.tx_tb_cglq, new IOnBtnClick() {
                @Override
                public void onClick(Object... values) {
                    int position = (int) values[0];
                    //去认证
                    if (position == 0) {
                        if (!TextUtils.isEmpty(clickevent)) {
                            // clickevent is a URL-encoded JSON string that is parsed into a
                            // ClickBean.
                            ClickBean clickBean = mGson.fromJson(URLDecoder.decode(clickevent), ClickBean.class);
                            ClickUtil.click(TaskDetailActivity.this, clickBean);
                        }
                    }
                    //跳过，继续领取
                    else if (1 == position) {
                        mSmrzfcBean = null;
                        startLingQuJiangLi();
                    }
                }
            });
            return;
        }
        //防止重复点击
        if (mBooleanIsLingqujiangli) return;
        // The lock is released in both callbacks.
        mBooleanIsLingqujiangli = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("adid", mStringAdid);
        params.put("action", "getAdAward");
        // Posts action=getAdAward to the same endpoint that getAdInfo uses.
        HttpUtil.getInstance().postFormRequest(this, "https://app.example/WebService/appad/AppAd_GE_InfoNew.ashx", params, "", new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsLingqujiangli = false;
                try {
                    if (TextUtils.isEmpty(result)) return;
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");

                    // A successful claim reloads the page so isaward and the buttons update.
                    if (status == 0) {
                        getPageData();
                    }
                    //弹出领取结果的Dialog
                    String msg = json.getString("msg").toString();
                    // A response without msg makes getString throw; the outer catch swallows it
                    // and no result is shown. With a title, a result dialog shows the message and
                    // the YEGGS count; with an empty title, a toast. Without a title key, msg is
                    // shown as a toast.
                    if (json.has("title")) {
                        String title = json.getString("title");
                        title = TextUtils.isEmpty(title) ? "" : URLDecoder.decode(title);
                        msg = TextUtils.isEmpty(msg) ? "" : URLDecoder.decode(msg);
                        if (TextUtils.isEmpty(title)) {
                            ToastUtils.showShortToast(TaskDetailActivity.this, msg);
                        } else {
                            String yeggs = "";
                            //获得的鸡蛋数量
                            if (json.has("YEGGS")) {
                                yeggs = json.getString("YEGGS");
                            }
                            //弹框的提示图片
                            String vipfcimg = "";
                            if (json.has("vipfcimg")) {
                                vipfcimg = json.getString("vipfcimg");
                            }
                            final String finalVipfcimg = vipfcimg;
                            // Confirming the result dialog opens the vipfcimg picture dialog when
                            // one was sent.
                            DialogUtil.getInstance().AlertTixianSuccess(TaskDetailActivity.this, title, msg, "知道了", yeggs, new IOnBtnClick() {
                                @Override
                                public void onClick(Object... values) {
                                    //展示弹框图片
                                    if (!TextUtils.isEmpty(finalVipfcimg)) {
                                        DialogUtil.getInstance().showPicDialog(TaskDetailActivity.this, URLDecoder.decode(finalVipfcimg), 0.8f, 0.5f, 0.4f, 0, 0, 0, 0, new IOnBtnClick() {
                                            @Override
                                            public void onClick(Object... values) {
                                                // The picture dialog passes itself as the second
                                                // value; in any other case the dialog stays open.
                                                if (values == null || values.length <= 1) return;
                                                Object object = values[1];
                                                if (!(object instanceof Dialog)) return;
                                                ((Dialog) object).dismiss();
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShortToast(TaskDetailActivity.this, URLDecoder.decode(msg));
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsLingqujiangli = false;
            }
        });
    }

    /**
     * 向服务器检查用户是否可以进行下载，检查通过后执行下载
     *
     * @param view 用户点击的按钮
     */
    private void CheckUser(View view) {
        // Needs mButtonInfo from fillButtonInfo; the lock drops taps while a check is running.
        if (mButtonInfo == null) return;
        if (mBooleanIsCheckUser) return;
        mBooleanIsCheckUser = true;
        String appurlid = mButtonInfo.getAPPURLID();
        Map<String, String> params = new HashMap<String, String>();
        params.put("adid", mStringAdid);
        //apkurlid 应用内下载ID
        params.put("apkurlid", URLDecoder.decode(appurlid));
        // Sends the adid and the decoded apkurlid. Status 0 allows the download, -8 goes to the
        // shared error handler, 110 uninstalls when the single button shows the uninstall text,
        // and any other status is shown as a toast.
        HttpUtil.getInstance().postFormRequest(this, "https://app.example/WebService/TryAD/try_AD_ButtonCheckUserV2.ashx", params, "check_task_btn_click", new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                //关闭锁
                mBooleanIsCheckUser = false;
                try {
                    if (TextUtils.isEmpty(result)) return;
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    String msg;
                    try {
                        // msg is optional; a missing key becomes an empty string.
                        msg = json.getString("msg");
                    } catch (Exception e) {
                        msg = "";
                    }
                    if (status == 0) {
                        // view is the tapped button, passed on for the permission path in
                        // startDownload.
                        executeDownLoad(json, view);
                    } else if (-8 == status) {
                        RequestFailStausUtil.handlerRequestErrorStatus(TaskDetailActivity.this, result);
                    } else if (110 == status) {
                        //当前按钮为"马上去卸载"时直接执行卸载，否则提示
                        if (mButtonInfo != null && mButtonOne != null && "马上去卸载".equals(mButtonOne.getText().toString())) {
                            ApkFile.uninstallApk(TaskDetailActivity.this, mButtonInfo.getPAGENAME());
                        } else {
                            ToastUtils.showShortToast(TaskDetailActivity.this, URLDecoder.decode(msg));
                        }
                    } else {
                        ToastUtils.showShortToast(TaskDetailActivity.this, URLDecoder.decode(msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                //关闭锁
                mBooleanIsCheckUser = false;
            }
        });
    }

    /**
     * @param json
     */
    private void executeDownLoad(JSONObject json, View view) {
        // An installed package means no download. With ISBIND "0", the app is uninstalled when
        // ISLIMITPAGENAME is "0", or a toast is shown and the server notified through hasInstalled
        // when it is "1". With ISBIND "1", the app is launched.
        if (mButtonInfo == null) return;
        //之前已下载过应用有安装,无需再次下载,直接打开
        if (!TextUtils.isEmpty(mButtonInfo.getPAGENAME()) && ApkFile.isAPKinstall(this, mButtonInfo.getPAGENAME())) {
            if ("0".equals(mButtonInfo.getISBIND())) {  //不绑定即下载
                String isLimitPageName = mButtonInfo.getISLIMITPAGENAME();  //1,提示无法获得奖励
                if (mTextDownloadDes != null) {
                    mTextDownloadDes.setVisibility(View.GONE);
                }
                if ("0".equals(isLimitPageName)) { //不在限制安装的包名中,回调卸载
                    ApkFile.uninstallApk(TaskDetailActivity.this, mButtonInfo.getPAGENAME());
                } else if ("1".equals(isLimitPageName)) {
                    ToastUtils.showShortToast(getBaseContext(), "您之前已安装过该应用了暂时无法获得奖励");
                    hasInstalled();//通知后台已安装
                }
            } else if (!TextUtils.isEmpty(mButtonInfo.getISBIND()) && "1".equals(mButtonInfo.getISBIND())) {
                try {
                    ApkFile.startAnotherApp(this, URLDecoder.decode(mButtonInfo.getPAGENAME(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        //如果需要提示弹框的话
        if (mDownfcinfoBean != null && mDownfcinfoBean.getIskqdownfc() > 0) {
            // A positive getIskqdownfc shows a confirmation dialog; only button 0 starts the
            // download, and any other choice ends the flow.
            DialogUtil.getInstance().showDownloadInfoDialog(this, mStringIconImg, mDownfcinfoBean, new IOnBtnClick() {
                @Override
                public void onClick(Object... values) {
                    int position = (int) values[0];
                    //确认下载
                    if (position == 0) {
                        startDownload(json, view);
                    }
                }
            });
        }
        //不需要提示弹框的话就直接下载
        else {
            startDownload(json, view);
        }

    }


    /**
     * 开始下载
     *
     * @param json
     * @param view
     */
    private void startDownload(JSONObject json, View view) {
        // Stores the showinfo text, then either asks for storage permission or starts the download
        // and swaps the buttons for the progress area.
        if (json == null) return;
        //下载开始提示
        try {
            if ((json != null) && json.has("showinfo")) {
                // Kept encoded in mStringDownLoadDes and decoded each time it is shown, here and
                // in the progress callback.
                mStringDownLoadDes = json.getString("showinfo");
                if (!TextUtils.isEmpty(mStringDownLoadDes)) {
                    mTextDownloadDes.setTextColor(Color.parseColor("#decd3a"));
                    mTextDownloadDes.setText(URLDecoder.decode(mStringDownLoadDes));
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        //需要授权的，请求SD读写权限
        if (getApplicationInfo().targetSdkVersion < 29 && ActivityCompat.checkSelfPermission(TaskDetailActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //设置下载按钮资源
            setClickDownloadView(view);
            //申请权限
            ActivityCompat.requestPermissions(TaskDetailActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
        } else if (checkSdCardPermission(TaskDetailActivity.this)) {
            // Reached only when checkSdCardPermission found write permission. When the permission
            // was missing, that method has just requested it, and this tap starts nothing.
            try {
                //判断下载链接是否为空
                if (TextUtils.isEmpty(URLDecoder.decode(mButtonInfo.getAPPURL(), "UTF-8"))) {
                    return;
                }
                // Same file-name formula as in showDownLoadButton, so the in-progress check there
                // finds this download.
                final String path = ApkFile.getDownLoadPath(TaskDetailActivity.this, "ddzad_" + Md5Util.MD5(mStringAdid + URLDecoder.decode(mButtonInfo.getAPPURL())) + ".apk");
                // Registers the callback again when the shared DownloadListener holds none.
                if (DownloadListener.getInstance().getFileDownLoaderCallBack() == null) {
                    DownloadListener.getInstance().setFileDownLoaderCallBack(createDownLoadListener());
                }
                FileDownLoadUtil.startDownLoadFile(this, URLDecoder.decode(mButtonInfo.getAPPURL(), "UTF-8"), path, mStringAdid, mButtonInfo.getAPPURLID(), true);
                if (mRelativePb == null || mTextDownloadDes == null || mPbDownloadProgress == null || mTextPb == null || mLinearTwoButton == null || mButtonOne == null || mStringAdid == null)
                    return;
                // Shows the progress area at 0% and hides both button layouts; the download
                // callbacks bring back the two-button row on completion, error or pause.
                mRelativePb.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mStringDownLoadDes)) {
                    mTextDownloadDes.setTextColor(Color.parseColor("#decd3a"));
                    mTextDownloadDes.setVisibility(View.VISIBLE);
                    mTextDownloadDes.setText(URLDecoder.decode(mStringDownLoadDes));
                }
                //设置进度为0
                mPbDownloadProgress.setProgress(0);
                mTextPb.setText("下载" + "0" + "%");
                mLinearTwoButton.setVisibility(View.GONE);
                mButtonOne.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //文件下载监听
    private FileDownLoadUtil.FileDownLoaderCallBack createDownLoadListener() {
        // Every callback acts only when the task's tag equals this screen's adid, so downloads for
        // other ads leave these views alone.
        return new FileDownLoadUtil.FileDownLoaderCallBack() {
            @Override
            public void downLoadComplated(BaseDownloadTask task) {
                try {
                    String adid = "";
                    Object tag = task.getTag();
                    if (tag != null && tag instanceof String) {
                        adid = (String) tag;
                    }
                    // Completion hides the progress area and shows the two-button row, not the
                    // single button.
                    if (mRelativePb != null && mTextDownloadDes != null && mPbDownloadProgress != null && mTextPb != null && mLinearTwoButton != null && mButtonOne != null && mStringAdid != null && mStringAdid.equals(adid)) {
                        mRelativePb.setVisibility(View.GONE);
                        mTextDownloadDes.setVisibility(View.GONE);
                        mLinearTwoButton.setVisibility(View.VISIBLE);
                        mButtonOne.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void downLoadError(BaseDownloadTask task, Throwable e) {
                try {
                    // The partial file at the task's path is deleted before the buttons are
                    // restored.
                    File file = new File(task.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                    String adid = "";
                    Object tag = task.getTag();
                    if (tag != null && tag instanceof String) {
                        adid = (String) tag;
                    }
                    if (mRelativePb != null && mTextDownloadDes != null && mPbDownloadProgress != null && mTextPb != null && mLinearTwoButton != null && mButtonOne != null && mStringAdid != null && mStringAdid.equals(adid)) {
                        mRelativePb.setVisibility(View.GONE);
                        mTextDownloadDes.setVisibility(View.GONE);
                        mLinearTwoButton.setVisibility(View.VISIBLE);
                        mButtonOne.setVisibility(View.GONE);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void downLoadPause(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                String adid = "";
                Object tag = task.getTag();
                if (tag != null && tag instanceof String) {
                    adid = (String) tag;
                }
                if (mRelativePb != null && mTextDownloadDes != null && mPbDownloadProgress != null && mTextPb != null && mLinearTwoButton != null && mButtonOne != null && mStringAdid != null && mStringAdid.equals(adid)) {
                    mRelativePb.setVisibility(View.GONE);
                    mTextDownloadDes.setVisibility(View.GONE);
                    mLinearTwoButton.setVisibility(View.VISIBLE);
                    mButtonOne.setVisibility(View.GONE);
                    try {
                        // A pause also fetches the button info again, which redraws the buttons
                        // from the server's state.
                        fillButtonInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The percentage is truncated, so 3,500,000 of 10,000,000 bytes gives 35. An unknown
                // total (0 or less) shows 0.
                int mFileProgressI = totalBytes > 0 ? (int) ((double) soFarBytes / totalBytes * 100) : 0;
                String adid = "";
                Object tag = task.getTag();
                if (tag != null && tag instanceof String) {
                    adid = (String) tag;
                }
                if (mRelativePb != null && mTextDownloadDes != null && mPbDownloadProgress != null && mTextPb != null && mLinearTwoButton != null && mButtonOne != null && mStringAdid != null && mStringAdid.equals(adid)) {
                    // Every update sets the progress layout again: progress area visible, showinfo
                    // text shown, both button layouts hidden.
                    mRelativePb.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mStringDownLoadDes)) {
                        mTextDownloadDes.setTextColor(Color.parseColor("#decd3a"));
                        mTextDownloadDes.setVisibility(View.VISIBLE);
                        mTextDownloadDes.setText(URLDecoder.decode(mStringDownLoadDes));
                    }
                    mPbDownloadProgress.setProgress(mFileProgressI);
                    mTextPb.setText("下载" + mFileProgressI + "%");
                    mLinearTwoButton.setVisibility(View.GONE);
                    mButtonOne.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * 检查SD权限
     *
     * @param activity activity
     * @return true 有SD权限，false无SD权限
     */
    public static boolean checkSdCardPermission(Activity activity) {
        // Returns whether write permission is held. When it is not, it also requests read and
        // write permission with request code 105 and returns false. Any exception counts as no
        // permission.
        boolean state;
        try {
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
                state = false;
            } else {
                state = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * 限制安装，安装本机的应用通知后台
     */
    private void hasInstalled() {
        // Tells the server the app was installed before; the request has a null callback, so its
        // result is ignored.
        Map<String, String> params = new HashMap<String, String>();
        params.put("adid", mStringAdid);
        HttpUtil.getInstance().postFormRequest(this, "https://app.example/WebService/TryAD/try_AD_Limit.ashx", params, "task_btn_info", null);
    }

    /**
     * 上报广告按钮操作记录
     */
    public static void add_downloadinfo(Context context, int downloadtype, String adid, String apkurlid) {
        // Records a button action of type downloadtype for an ad. Null or empty ids are sent as
        // empty strings, a null context sends nothing, and the result is ignored.
        if (context == null) return;
        adid = TextUtils.isEmpty(adid) ? "" : adid;
        apkurlid = TextUtils.isEmpty(apkurlid) ? "" : apkurlid;
        Map<String, String> params = new HashMap<String, String>();
        params.put("adid", adid);
        //apkurlid 应用内下载ID
        params.put("apkurlid", apkurlid);
        //btype 上报类型
        params.put("btype", downloadtype + "");
        HttpUtil.getInstance().postFormRequest(context, "https://app.example/WebService/TryAD/try_AD_ButtonRecord_new.ashx", params, "ad_download_upload", null);
    }
}
