/*
 * Runs the invite-and-income screen: it shows the user's own totals, a configurable header, and a
 * paged list with two tabs (income records and invited friends), and it starts copy-link and
 * multi-platform share actions. All list rows live in one shared mListData that is wrapped in
 * header, footer and load-more adapters, so every network callback changes that list and then
 * notifies mLoadMoreWrapper. One form-POST endpoint serves every action; the action value picks
 * the server operation and the matching branch in each callback. State fields coordinate the
 * flows: the current tab and page number, the load-more flags, the mBooleanIsRequesting gate for
 * copy and share clicks, and the last share payload in shiTuWeChatShare. initView must run before
 * initdata, because the callbacks write straight into views that initView binds.
 */
package com.lz.quwan.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.adapter.shituinvite.ShiTuListInCom;
import com.lz.quwan.adapter.shituinvite.ShiTuListInvite;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.ShiTuMyIncomeBean;
import com.lz.quwan.bean.ShiTuTopEntity;
import com.lz.quwan.bean.ShiTuWeChatShare;
import com.lz.quwan.bean.ShituTopImgBean;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.CacheUtis.CopyBoardContentUtil;
import com.lz.quwan.utils.CacheUtis.SDCardUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.LoadMoreWraper.MyLoadMoreWraper;
import com.lz.quwan.utils.ShareSdk.MyShareSdkUtil;
import com.lz.quwan.utils.ShareSdk.WxShareUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ThreadPoolUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.ShituSharePop;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class ShituInvite extends BaseActivity implements View.OnClickListener {
    /**
     * Bound to the main looper so that posted work (ending the refresh spinner, launching the
     * browser intent) runs on the UI thread whichever thread posts it.
     */
    private Handler mHandler;
    private RelativeLayout mRelativeRoot;
    //空状态布局
    private LinearLayout mLinearFootRoot;
    private ImageView mImageFoot;
    private TextView mTextFoot;
    private View mViewFoot;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mViewHead;
    private RelativeLayout mRelativeHeadAd;
    private ImageView mImageHeadAd;

    //顶部我的数据
    private TextView mTextTudi;
    private TextView mTextAllIncome;
    private TextView mTextHeadZhuli;

    // 标题控件
    private TextView mTextIncome;
    private TextView mTextInvite;
    private View mViewIndicator;
    private ImageView mImageInvite;
    private ImageView mImageInviteDes;
    private ImageView mImageInviteHelp;
    private TextView mTextFuzhilianjie;
    private TextView mTextInviteFriend;

    private LinearLayout mLinearInviteTitle;
    //适配器相关
    private List<ShiTuMyIncomeBean> mListData;
    private MyLoadMoreWraper mLoadMoreWrapper;
    /**
     * Page to request next, starting at 1. A refresh resets it to 1, a load-more adds 1 before
     * sending, and a failed load-more takes it back by 1.
     */
    private int mIntPageNum;
    /**
     * Screen width, indicator width and indicator travel distance, all in pixels; they are
     * computed once in initView and reused by handlerPic and startTranslate.
     */
    private int mIntScreentW, mIntdicatorW, mIntTranslate;
    /**
     * Selected tab: 0 for income records, 1 for invited friends. It picks the list action and lets
     * getListData drop responses for a tab that is no longer shown.
     */
    private int mIntCurrentPosition;
    /**
     * Cleared when a tab switch starts and set again only when the indicator animation ends, so
     * taps during the 200 ms slide are ignored.
     */
    private boolean mBooleanCanClickTitle;
    /**
     * True while the last page that arrived had rows. It becomes false on an empty first page or
     * an empty load-more page, and the load-more listener reads it before paging.
     */
    private boolean mBooleanCanLoadMore;
    /**
     * Stops overlapping load-more requests; it is set before the request and cleared in both the
     * success and the failure callback.
     */
    private boolean mBooleanIsLoadingMore;
    //请求顶部数据相关
    private boolean mBooleanIsRequesting;
    private RelativeLayout mRealtiveBack;
    /**
     * Created on first use in setWebChatShare and then reused, so the same popup and listener
     * serve every share tap.
     */
    private ShituSharePop sharePop;
    /**
     * Share payload from the last successful WeChatShare response. The platform methods read it,
     * and queued background tasks read it again when they run.
     */
    private ShiTuWeChatShare shiTuWeChatShare;

    /**
     * Views and adapters are built before any request goes out, since every response handler
     * writes into them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shitunew);
        initView();
        mIntPageNum = 1;
        initdata();
    }

    /**
     * Binds views, sizes the header, footer and tab indicator in pixels, and stacks the adapters:
     * MultiItemTypeAdapter inside HeaderAndFooterWrapper inside MyLoadMoreWraper.
     */
    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        //true表示黑色字体
        StatusBarUtils.setStatusBarFontColor(this, true);
        mHandler=new Handler(Looper.getMainLooper());
        mRelativeRoot = (RelativeLayout) findViewById(R.id.ll_st_new_root);
        //1是否可以点击tab
        mBooleanCanClickTitle = true;
        //返回按钮
        mRealtiveBack = (RelativeLayout) findViewById(R.id.backarea);
        mRealtiveBack.setOnClickListener(this);
        //下拉刷新控件
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.swiper));
        // A pull-to-refresh reloads all three sources, exactly like the first load.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initdata();
                // Stops the spinner after 2500 ms whatever happens, so it cannot stay on if a
                // request fails. A successful first-page list response may stop it earlier.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2500);
            }
        });
        //rv对象
        mRecyclerView = (RecyclerView) findViewById(R.id.dataListView);

        // Inflated with no parent, so the root's own layout attributes are ignored; the width of
        // the inner root is set by hand just below.
        mViewHead = View.inflate(this, R.layout.view_shitu_header, null);
        //头部宽度设为屏幕宽度
        LinearLayout mLinearRoot = (LinearLayout) mViewHead.findViewById(R.id.ll_head_whole);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mLinearRoot.getLayoutParams();
        // Header root is forced to the full screen width in pixels.
        linearLayoutParams.width = ScreenUtils.getScreenWidth(this);
        mLinearRoot.setLayoutParams(linearLayoutParams);

        //空状态下,要加上去的字view
        mViewFoot = View.inflate(this, R.layout.foot_shitu_list_kong, null);
        mLinearFootRoot = (LinearLayout) mViewFoot.findViewById(R.id.ll_foot_shitu_root);
        //隐藏
        mLinearFootRoot.setVisibility(View.GONE);
        LinearLayout.LayoutParams footLinearLayoutParams = (LinearLayout.LayoutParams) mLinearFootRoot.getLayoutParams();
        footLinearLayoutParams.width = ScreenUtils.getScreenWidth(this);
        mLinearFootRoot.setLayoutParams(footLinearLayoutParams);

        mImageFoot = (ImageView) mViewFoot.findViewById(R.id.iv_foot_shitu);
        mTextFoot = (TextView) mViewFoot.findViewById(R.id.tv_foot_shitu);

        //头部广告布局
        mRelativeHeadAd = (RelativeLayout) mViewHead.findViewById(R.id.rl_shitu_head_ad);

        mImageHeadAd = (ImageView) mViewHead.findViewById(R.id.iv_shitu_head_ad);
        //tab 标签布局
        mLinearInviteTitle = (LinearLayout) mViewHead.findViewById(R.id.ll_head_shitu_invite_title);
        // The invite column title stays hidden until the invite tab loads at least one row.
        mLinearInviteTitle.setVisibility(View.GONE);
        //我的部分数据视图
        mTextTudi = (TextView) mViewHead.findViewById(R.id.tv_shitu_head_tudi);
        mTextAllIncome = (TextView) mViewHead.findViewById(R.id.tv_shitu_head_all_income);
        mTextHeadZhuli = (TextView) mViewHead.findViewById(R.id.tv_shitu_head_zhuli);
        //tab部分
        mTextIncome = (TextView) mViewHead.findViewById(R.id.tv_view_navigationbar_myincome);
        mTextInvite = (TextView) mViewHead.findViewById(R.id.tv_view_navigationbar_myinvite);
        //点击事件
        mTextIncome.setOnClickListener(this);
        mTextInvite.setOnClickListener(this);
        //通过代码设置指示器的属性
        mViewIndicator = (View) mViewHead.findViewById(R.id.view_navigationbar_indicator);

        //获取屏幕宽度
        mIntScreentW = ScreenUtils.getScreenWidth(this);
        //指示器宽度
        mIntdicatorW = (mIntScreentW - ScreenUtils.dp2px(this, 80)) / 8;
        //设置宽度与左边距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewIndicator.getLayoutParams();
        //左边距,表示开始Translate x的值
        int left = (mIntScreentW / 2 - mIntdicatorW) / 2 + ScreenUtils.dp2px(this, 20);
        // Worked example, if dp2px turns 80dp into 240 px, 20dp into 60 and 40dp into 120 on a
        // 1080 px screen: width = (1080-240)/8 = 105, left = (540-105)/2 + 60 = 277, travel =
        // (277-120)*2 + 105 = 419, so the indicator slides between 277 and 696.
        params.width = mIntdicatorW;
        params.leftMargin = left;
        mViewIndicator.setLayoutParams(params);
        mViewIndicator.setVisibility(View.VISIBLE);
        //滑动的距离
        mIntTranslate = (left - ScreenUtils.dp2px(this, 40)) * 2 + mIntdicatorW;
        //默认选中收益记录
        mTextIncome.setSelected(true);
        // Income tab is selected at start, matching the setSelected call above and the indicator's
        // starting margin.
        mIntCurrentPosition = 0;

        //顶部图片
        mImageInvite = (ImageView) mViewHead.findViewById(R.id.iv_shitu_head_invite);
        mImageInviteDes = (ImageView) mViewHead.findViewById(R.id.iv_shitu_head_invite_des);
        mImageInviteHelp = (ImageView) mViewHead.findViewById(R.id.iv_shitu_head_invite_help);
        //顶部的按钮
        mTextFuzhilianjie = (TextView) mViewHead.findViewById(R.id.tv_head_st_new_fuzhilianjie);
        mTextInviteFriend = (TextView) mViewHead.findViewById(R.id.tv_head_st_new_zhuanfayaoqing);

        //设置监听器
        mTextFuzhilianjie.setOnClickListener(this);
        mTextInviteFriend.setOnClickListener(this);

        //适配器相关
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This one list instance is shared by the adapter and both item delegates; callbacks
        // change it in place and never replace it, so each adapter keeps seeing the current rows.
        mListData = new ArrayList<>();
        MultiItemTypeAdapter multiItemTypeAdapter = new MultiItemTypeAdapter(this, mListData);
        //需要前面的list数据,所以传过去
        ShiTuListInCom shiTuListInCom = new ShiTuListInCom(this, mListData);

        // Both delegates sit on one adapter; the type that getListData stamps on each bean is the
        // only mark of which tab a row came from.
        multiItemTypeAdapter.addItemViewDelegate(shiTuListInCom);
        multiItemTypeAdapter.addItemViewDelegate(new ShiTuListInvite(mListData));
        //添加头部数据
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(multiItemTypeAdapter);
        headerAndFooterWrapper.addHeaderView(mViewHead);
        headerAndFooterWrapper.addFootView(mViewFoot);
        // The outermost wrapper is the adapter set on the RecyclerView, so every notify call has
        // to go through mLoadMoreWrapper.
        mLoadMoreWrapper = new MyLoadMoreWraper(headerAndFooterWrapper);
        //加载更多的view设置成空的
        mLoadMoreWrapper.setLoadMoreView(new View(this));
        // Fires when the list reaches its end; it pages only while mBooleanCanLoadMore is true,
        // and getListData also returns early if a load-more is already running.
        mLoadMoreWrapper.setOnLoadMoreListener(new MyLoadMoreWraper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mBooleanCanLoadMore) {
                    getListData(true, mIntCurrentPosition);
                }
            }
        });
        //设置你自己的适配器
        mRecyclerView.setAdapter(mLoadMoreWrapper);
    }

    //默认请求方法
    private void initdata() {
        //顶部图片获取
        getTopPicData();
        //1.我的数据,
        getTopData("MyShituInfo", "");
        //2.默认tab
        getListData(false, mIntCurrentPosition);
    }

    /**
     * 顶部我的数据部分
     *
     * @param action
     * @param plat
     */
    private void getTopData(final String action, final String plat) {
        //标记请求中
        mBooleanIsRequesting = true;

        // Shared sender for the MyShituInfo, CopyShareInfo, WeChatShare and DelShareImg actions.
        // The action and plat passed in are captured, and the success callback branches on them.
        // mBooleanIsRequesting stays true from the send until either callback.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        map.put("plat", plat);

        // Same endpoint as the list and page-config requests; the server tells the operations
        // apart only by the form field "action".
        HttpUtil.getInstance().postFormRequest(ShituInvite.this, "https://app.example/WebService/shitu/TB_Shitu.ashx", map, "", new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                //异步返回的ui线程
                if ("MyShituInfo".equals(action)) {
                    //1收徒我的数据
                    try {
                        // A status of "0" means success here. Any other status goes to the shared
                        // error handler, and parse failures are caught and logged without changing
                        // the views.
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");

                        if ("0".equals(status)) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                ShiTuTopEntity topEntity = mGson.fromJson(data, ShiTuTopEntity.class);

                                // Each total overwrites its view only when non-empty, so an empty
                                // field keeps the value already shown.
                                String allMoney = topEntity.getAllMoney();
                                if (!TextUtils.isEmpty(allMoney)) {
                                    mTextAllIncome.setText(allMoney);
                                }

                                String tdCount = topEntity.getTdCount();
                                if (!TextUtils.isEmpty(tdCount)) {
                                    mTextTudi.setText(tdCount);
                                }
                            }
                        } else {
                            // Only the first status is checked here; the phone-binding statuses
                            // "1" and "2" have no special case in this branch.
                            RequestFailStausUtil.handlerRequestErrorStatus(ShituInvite.this, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("CopyShareInfo".equals(action)) {
                    //2复制个人邀请链接部分
                    setCopyShareInfo(result);
                } else if ("WeChatShare".equals(action)) {
                    // plat is captured from the call, so the response runs the platform the user
                    // picked when the request went out: "1" moments, "2" WeChat friend, "3" QQ
                    // friend, "4" QQ zone, "5" Weibo. Any other value only stores the payload.
                    try {
                        //分享部分请求,分享类型 1 朋友圈 2 微信好友 3 qq好友 4 qq空间 5 微博
                        JSONObject jsonObject = new JSONObject(result);

                        String status = jsonObject.getString("status");
                        if ("0".equals(status)) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                // The payload is saved before dispatch because the platform
                                // methods, and the background tasks they queue, read the field
                                // rather than a parameter.
                                shiTuWeChatShare = mGson.fromJson(data, ShiTuWeChatShare.class);
                                //判断类型 并开始分享
                                if ("1".equals(plat)) {
                                    //微信朋友圈
                                    weiXinPengYouQuan();
                                } else if ("2".equals(plat)) {
                                    //微信好友
                                    weixinhaoyou();
                                } else if ("3".equals(plat)) {
                                    //qq好友
                                    qqhaoyou();
                                } else if ("4".equals(plat)) {
                                    //qq空间
                                    qqkongjian();
                                } else if ("5".equals(plat)) {
                                    //专属微博分享
                                    weibo();
                                }
                            }
                        } else if ("1".equals(status) || "2".equals(status)) {
                            //弹出绑定手机号框
                            String msg = jsonObject.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                // Shown only when msg is non-empty; the message is URI-decoded
                                // before display.
                                DialogUtil.getInstance().showPublicDialog(ShituInvite.this, "请先绑定手机号",
                                        Uri.decode(msg), "手机绑定", "暂不绑定", new IOnBtnClick() {
                                            @Override
                                            public void onClick(Object... params) {
                                                // Button index 0 is the first button ("手机绑定") and
                                                // opens PhoneBind with bind=false; any other index
                                                // just closes the dialog.
                                                int position = (int) params[0];
                                                if (position == 0) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(ShituInvite.this, PhoneBind.class);
                                                    intent.putExtra("bind", false);
                                                    intent.putExtra("title", "绑定手机号");
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                            }
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(ShituInvite.this, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached after every branch, including caught parse errors and actions with no
                // branch such as DelShareImg, so the click gate always reopens after a response.
                mBooleanIsRequesting = false;
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Network failures only reopen the gate; no message or view change follows.
                mBooleanIsRequesting = false;
            }
        });
    }


    /**
     * 开始通过发微博完成专属 好友
     */
    private void weibo() {
        // Returns quietly when no payload has been received yet.
        if (shiTuWeChatShare == null) {
            return;
        }

        //返回文字还是图片
        String stype = shiTuWeChatShare.getStype();
        // stype "0" takes the article form and uses getLimg as its image. Any other stype uses
        // getImg, sending TEXT_ONLY when it is empty and PIC_ONLINE otherwise.
        if ("0".equals(stype)) {
            //文章分享
            try {
                MyShareSdkUtil.shareSinaSDK(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getLimg(), shiTuWeChatShare.getShareurl(), "ARTICLE", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //图文分享
            if (TextUtils.isEmpty(shiTuWeChatShare.getImg())) {
                // Title, description and URL are passed as received from the server, with no
                // Uri.decode.
                MyShareSdkUtil.shareSinaSDK(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getImg(), shiTuWeChatShare.getShareurl(), "TEXT_ONLY", null);
            } else {
                MyShareSdkUtil.shareSinaSDK(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getImg(), shiTuWeChatShare.getShareurl(), "PIC_ONLINE", null);
            }
        }
    }

    /**
     * 开始通过qq空间完成专属 好友
     */
    private void qqkongjian() {
        // Continues when either of the two packages is installed; only when both are missing does
        // it toast and stop.
        if (!ApkFile.isAPKinstall(this, "com.qzone") && !ApkFile.isAPKinstall(this, "com.tencent.mobileqq")) {
            ToastUtils.showShortToast(this, "请先安装完整版qq后再分享");
            return;
        }

        if (shiTuWeChatShare == null) {
            return;
        }

        //返回文字还是图片
        String stype = shiTuWeChatShare.getStype();
        //专属分享
        String dotype = shiTuWeChatShare.getDotype();

        // Same stype split as weibo. Inside the image branch, dotype "5" picks the bypass-approval
        // call, which takes only two text and image values, not title, description and URL.
        if ("0".equals(stype)) {
            //文章分享
            try {
                MyShareSdkUtil.shareQQZoneSDK(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getLimg(), shiTuWeChatShare.getShareurl(), "ARTICLE", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //图文分享
            try {
                // With an empty image the bypass call gets the description as its text; with an
                // image it gets the title.
                if (TextUtils.isEmpty(shiTuWeChatShare.getImg())) {
                    if ("5".equals(dotype)) {
                        //专属分享
                        MyShareSdkUtil.shareQQZoneBypassApproval(shiTuWeChatShare.getDes(), shiTuWeChatShare.getImg(), "TEXT_ONLY", null);
                    } else {
                        MyShareSdkUtil.shareQQZoneSDK(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getImg(), shiTuWeChatShare.getShareurl(), "TEXT_ONLY", null);
                    }
                } else {
                    if ("5".equals(dotype)) {
                        //专属分享
                        MyShareSdkUtil.shareQQZoneBypassApproval(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getImg(), "PIC_ONLINE", null);
                    } else {
                        MyShareSdkUtil.shareQQZoneSDK(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getImg(), shiTuWeChatShare.getShareurl(), "PIC_ONLINE", null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始通过qq完成专属 好友
     */
    private void qqhaoyou() {
        // Returns without a message when there is no payload; unlike the WeChat methods, no
        // install check comes first.
        if (shiTuWeChatShare == null) {
            return;
        }

        //返回文字还是图片
        String stype = shiTuWeChatShare.getStype();
        //专属分享
        String dotype = shiTuWeChatShare.getDotype();


        if ("0".equals(stype)) {
            //文章分享
            try {
                MyShareSdkUtil.shareQQFriendsSDK(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getLimg(), shiTuWeChatShare.getShareurl(), "ARTICLE", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //图文分享
            try {
                // With an empty image the bypass-approval text share is used for every dotype. The
                // plain SDK call is reached only with an image and dotype other than "5".
                if (TextUtils.isEmpty(shiTuWeChatShare.getImg())) {
                    MyShareSdkUtil.shareQQFriendsBypassApproval(shiTuWeChatShare.getDes(), shiTuWeChatShare.getImg(), "TEXT_ONLY", null);
                } else {
                    if ("5".equals(dotype)) {
                        //专属分享
                        MyShareSdkUtil.shareQQFriendsBypassApproval(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getImg(), "PIC_ONLINE", null);
                    } else {
                        MyShareSdkUtil.shareQQFriendsSDK(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getImg(), shiTuWeChatShare.getShareurl(), "PIC_ONLINE", null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始微信好友完成专属 好友
     */
    private void weixinhaoyou() {

        // Install check comes first, so a missing app gets its toast even when there is no
        // payload.
        if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
            ToastUtils.showShortToast(this, "请先安装微信客户端");
            return;
        }
        if (shiTuWeChatShare == null) {
            return;
        }
        //返回文字还是图片
        String stype = shiTuWeChatShare.getStype();
        String dotype = shiTuWeChatShare.getDotype();
        // With stype "0", dotype picks the route: "0" SDK article, "1" WxShareUtil friend share on
        // a pool thread, "2" QQ browser handoff followed by DelShareImg, "3" nothing. Any other
        // dotype does nothing.
        if ("0".equals(stype)) {
            if ("0".equals(dotype)) {
                //文章分享
                MyShareSdkUtil.shareWeChatFriendSDk(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getLimg(), shiTuWeChatShare.getShareurl(), "ARTICLE", null);
            } else if ("1".equals(shiTuWeChatShare.getDotype())) {
                //文字图片分享 微信id
                //开线程,因为有网络请求
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Description and image are URI-decoded inside the task, and the field is
                        // read when the task runs, so a newer WeChatShare response that arrives
                        // first would supply the values.
                        WxShareUtil.shareToFriend(ShituInvite.this, Uri.decode(shiTuWeChatShare.getDes()), Uri.decode(shiTuWeChatShare.getImg()));
                    }
                });
            } else if ("2".equals(dotype)) {
                //qq浏览器文章分享
                shareByQQBrowser(Uri.decode(shiTuWeChatShare.getTitle()), Uri.decode(shiTuWeChatShare.getDes()), Uri.decode(shiTuWeChatShare.getLimg()), Uri.decode(shiTuWeChatShare.getShareurl()), "wx");
                //分享后把图片删除
                getTopData("DelShareImg", "");
            } else if ("3".equals(dotype)) {
                //不做处理
            }
        } else {
            //图文分享之前需要检查内存卡权限
            if (!SDCardUtil.checkSdCardPermission(ShituInvite.this)) {
                // Without storage permission the share stops here; whether a request is shown is
                // up to SDCardUtil.
                return;
            }
            // For image-style payloads the URL argument is always empty; an empty image picks
            // TEXT_ONLY and any other image picks PIC_ONLINE. dotype "2" does nothing on this
            // path.
            if ("0".equals(dotype)) {
                String img = shiTuWeChatShare.getImg();
                if (TextUtils.isEmpty(img)) {
                    MyShareSdkUtil.shareWeChatFriendSDk(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), img, "", "TEXT_ONLY", null);
                } else {
                    MyShareSdkUtil.shareWeChatFriendSDk(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), img, "", "PIC_ONLINE", null);
                }
            } else if ("1".equals(dotype)) {

                //图文分享 微信id
                //开线程,因为有网络请求
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        WxShareUtil.shareToFriend(ShituInvite.this, Uri.decode(shiTuWeChatShare.getDes()), Uri.decode(shiTuWeChatShare.getImg()));
                    }
                });
            } else if ("2".equals(dotype)) {
            } else if ("5".equals(dotype)) {
                //专属分享
                String img = shiTuWeChatShare.getImg();
                // Bypass-approval share: the description is sent when there is no image, the title
                // when there is one.
                if (TextUtils.isEmpty(img)) {
                    //文字分享
                    MyShareSdkUtil.shareWeChatFriendsBypassApproval(shiTuWeChatShare.getDes(), img, "TEXT_ONLY", null);
                } else {
                    MyShareSdkUtil.shareWeChatFriendsBypassApproval(shiTuWeChatShare.getTitle(), img, "PIC_ONLINE", null);
                }
            }
        }
    }

    /**
     * 开始微信朋友圈 完成专属好友
     */
    private void weiXinPengYouQuan() {
        // Same install check and null check as weixinhaoyou, plus an early return when stype is
        // empty.
        if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
            ToastUtils.showShortToast(this, "请先安装微信客户端");
            return;
        }
        if (shiTuWeChatShare == null) {
            return;
        }
        //返回文字还是图片
        String stype = shiTuWeChatShare.getStype();
        // An empty stype stops here instead of falling into the image branch below, which is where
        // a missing stype would otherwise go.
        if (TextUtils.isEmpty(stype)) {
            return;
        }
        String dotype = shiTuWeChatShare.getDotype();
        // Article path: dotype "0" is the SDK article share and "2" goes through the QQ browser
        // with toApp "wxq". "1", "3" and any other value do nothing.
        if ("0".equals(stype)) {
            //文章分享还是图片分享
            if ("0".equals(dotype)) {
                //微信文章分享
                MyShareSdkUtil.shareWeChatMomentSDk(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getLimg(), shiTuWeChatShare.getShareurl(), "ARTICLE", null);
            } else if ("1".equals(dotype)) {
                //不做处理
            } else if ("2".equals(dotype)) {
                //走qq浏览器文章分享
                shareByQQBrowser(Uri.decode(shiTuWeChatShare.getTitle()), Uri.decode(shiTuWeChatShare.getDes()), Uri.decode(shiTuWeChatShare.getLimg()), Uri.decode(shiTuWeChatShare.getShareurl()), "wxq");
                //分享后把图片删除
                getTopData("DelShareImg", "");
            } else if ("3".equals(shiTuWeChatShare.getDotype())) {
                //不做处理
            }
        } else {
            //默认本地文字图片分享  检查图片权限存储权限
            if (!SDCardUtil.checkSdCardPermission(ShituInvite.this)) {
                return;
            }

            // Image path: dotype "0" goes through the SDK with an empty URL, "1" uses
            // WxShareUtil.shareToTimeLine on a pool thread only when an image exists, "2" does
            // nothing, and "5" always sends a PIC_ONLINE bypass share even when the image is
            // empty.
            if ("0".equals(dotype)) {
                if (TextUtils.isEmpty(shiTuWeChatShare.getImg())) {
                    MyShareSdkUtil.shareWeChatMomentSDk(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getImg(), "", "TEXT_ONLY", null);
                } else {
                    MyShareSdkUtil.shareWeChatMomentSDk(shiTuWeChatShare.getTitle(), shiTuWeChatShare.getDes(), shiTuWeChatShare.getImg(), "", "PIC_ONLINE", null);
                }
            } else if ("1".equals(dotype)) {
                //文字图片分享  走本地分享
                if (TextUtils.isEmpty(shiTuWeChatShare.getImg())) {
                } else {
                    //开线程,因为有网络请求
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            WxShareUtil.shareToTimeLine(ShituInvite.this, Uri.decode(shiTuWeChatShare.getDes()), Uri.decode(shiTuWeChatShare.getImg()));
                        }
                    });
                }
            } else if ("2".equals(dotype)) {
            } else if ("5".equals(dotype)) {
                //专属分享
                MyShareSdkUtil.shareWeChatMomentsBypassApproval(shiTuWeChatShare.getDes(), shiTuWeChatShare.getImg(), "PIC_ONLINE", null);
            }
        }
    }

    /**
     * 获取qq浏览器链接分享,调起qq浏览器
     *
     * @param shareTitle
     * @param shareDesc
     * @param shareImg
     * @param shareUrl
     * @param toApp
     */
    private void shareByQQBrowser(String shareTitle, String shareDesc, String shareImg, String shareUrl, String toApp) {
        // Wrapped in one try, so any failure while checking, building or posting is logged and
        // dropped with no message to the user.
        try {
            //如果没有安装qq浏览器,就给提示,让用户安装并分享
            if (!ApkFile.isAPKinstall(this, "com.tencent.mtt")) {
                ToastUtils.showShortToast(this, "请先安装QQ浏览器");
                return;
            }

            if (shiTuWeChatShare == null) {
                ToastUtils.showShortToast(this, "分享内容为空,无法进行分享");
                return;
            }
            //接口返回的浏览器分享地址
            String browserurl = shiTuWeChatShare.getBrowserurl();
            // An empty browserurl returns without a toast; the two checks above do show one.
            if (TextUtils.isEmpty(browserurl)) {
                return;
            }
            // Each value is encoded into the query. The query keeps
            // the fixed order title, des, img, url, toapp, fromapp, fromappname.
            String tempUrl = Uri.decode(shiTuWeChatShare.getBrowserurl()) + "?title=" + Uri.encode(shareTitle) + "&des=" + Uri.encode(shareDesc) + "&img=" + Uri.encode(shareImg) + "&url=" + Uri.encode(shareUrl) + "&toapp=" + toApp + "&fromapp=flt&fromappname=" + Uri.encode("返利淘");
            // The launch is posted to the main-thread handler, so it runs after the current
            // callback returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 获取指定包的PackageInfo对象
                        PackageInfo pinfo = getPackageManager().getPackageInfo("com.tencent.mtt", 0);
                        // 创建一个类别为CATEGOEY_LAUNCHER的该包名的Intent
                        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        resolveIntent.setPackage(pinfo.packageName);
                        // 通过getPackageManager()的queryIntentActivities方法遍历
                        List<ResolveInfo> resolveinfoList = getPackageManager()
                                .queryIntentActivities(resolveIntent, 0);
                        // The first launcher activity found in the package is the explicit target.
                        // An empty list makes next() throw, and the catch below swallows it, so
                        // nothing opens.
                        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
                        if (resolveinfo != null) {
                            String packageName = resolveinfo.activityInfo.packageName;
                            // 这个就是我们要找的该APP的LAUNCHER的Activity
                            String className = resolveinfo.activityInfo.name;
                            // ACTION_VIEW with an explicit class name hands the built URL straight
                            // to that activity, with no app chooser.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(tempUrl));
                            intent.setClassName(packageName, className);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 列表请求
     *
     * @param isLoadMore
     * @param position
     */
    private void getListData(final boolean isLoadMore, final int position) {
        //页码
        if (isLoadMore) {
            // A second load-more while one is running is dropped before the page number changes,
            // so pages are never skipped.
            if (mBooleanIsLoadingMore) {
                return;
            }
            mBooleanIsLoadingMore = true;
            // Incremented before sending. Example: on page 2 a load-more asks for page 3; if that
            // fails, the failure callback resets the number to 2.
            mIntPageNum = mIntPageNum + 1;
        } else {
            mIntPageNum = 1;
        }
        // Snapshot of the page sent, used by the failure callback to tell whether a refresh has
        // reset mIntPageNum since.
        final int pageNum = mIntPageNum;
        //请求的action
        String url = "";
        // Tab 0 asks for the income list and every other position asks for the user list.
        if (position == 0) {
            url = "GetCom_TcList";
        } else {
            url = "GetCom_Userlist";
        }
        // pageno carries the same number as pageNum, written as a decimal string.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", url);
        map.put("pageno", "" + mIntPageNum);
        HttpUtil.getInstance().postFormRequest(ShituInvite.this, "https://app.example/WebService/shitu/TB_Shitu.ashx", map, "", new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                //异步返回的ui线程
                if (isLoadMore) {
                    // The loading flag is cleared before the tab check, so a response for an old
                    // tab still unblocks later load-mores while its rows are thrown away.
                    mBooleanIsLoadingMore = false;
                }
                //防止快速切换,请求数据乱了
                if (position != mIntCurrentPosition) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("0".equals(status)) {
                        String items = jsonObject.getString("items");
                        if (!TextUtils.isEmpty(items)) {
                            List<ShiTuMyIncomeBean> incomeBeanList = mGson.fromJson(items, new TypeToken<ArrayList<ShiTuMyIncomeBean>>() {
                            }.getType());

                            // On a first-page load, the list is cleared only once parsing has
                            // produced a non-null list. A failed parse or a bad status leaves the
                            // old rows on screen.
                            if (!isLoadMore) {
                                //清空之前的
                                if (incomeBeanList != null) {
                                    mListData.clear();
                                    //刷新控制
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setRefreshing(false);
                                        // The load-more flag is updated only inside the null check
                                        // on mRefreshLayout; an empty first page turns paging off.
                                        if (incomeBeanList.size() > 0) {
                                            //未加载完,还可以继续加载
                                            mBooleanCanLoadMore = true;
                                        } else {
                                            mBooleanCanLoadMore = false;
                                        }
                                    }
                                }
                            } else {
                                //通知加载取消
                                if (incomeBeanList == null || incomeBeanList.size() == 0) {
                                    // An empty load-more page turns paging off until the next
                                    // refresh or tab switch, which sets the flag again from the
                                    // new first page.
                                    mBooleanCanLoadMore = false;
                                }
                            }
                            // Null beans are skipped. The rest are stamped with type 0 for the
                            // income tab or 1 for the invite tab, then appended after the rows
                            // already in the list.
                            for (int i = 0; i < incomeBeanList.size(); i++) {
                                ShiTuMyIncomeBean incomeBean = incomeBeanList.get(i);
                                if (incomeBean != null) {

                                    if (position == 0) {
                                        incomeBean.setType(0);
                                    } else {
                                        incomeBean.setType(1);
                                    }
                                    mListData.add(incomeBean);
                                }
                            }
                            // A single full notify on the outer wrapper rebinds header, rows and
                            // footer together.
                            mLoadMoreWrapper.notifyDataSetChanged();
                            //如果列表没有数据,展示提示文字,提示没有收入
                            if (mListData.size() == 0) {
                                // The empty footer swaps its icon and text by tab; on the invite
                                // tab the column title is hidden as well, since there are no rows
                                // to label.
                                mLinearFootRoot.setVisibility(View.VISIBLE);
                                if (position == 0) {
                                    mImageFoot.setImageResource(R.mipmap.invitation_icon_nomoney);
                                    mTextFoot.setText("还没有收入");
                                } else {
                                    mLinearInviteTitle.setVisibility(View.GONE);
                                    mImageFoot.setImageResource(R.mipmap.invitation_icon_nofriends);
                                    mTextFoot.setText("还没有好友");
                                }
                            } else {
                                // Rows exist: on the invite tab the column title is shown, and the
                                // empty footer is hidden on either tab.
                                if (position == 1) {
                                    mLinearInviteTitle.setVisibility(View.VISIBLE);
                                }
                                mLinearFootRoot.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        RequestFailStausUtil.handlerRequestErrorStatus(ShituInvite.this, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Only load-more failures are handled. A failed first-page load keeps the page at
                // 1 and leaves the list as it was.
                if (isLoadMore) {
                    mBooleanIsLoadingMore = false;
                    // If a refresh or tab switch has reset mIntPageNum to 1 in the meantime, the
                    // numbers no longer match and the reset value is left alone.
                    if (mIntPageNum == pageNum) {
                        mIntPageNum = pageNum - 1;
                    }
                }
            }
        });
    }

    /**
     * 顶部文字按钮获取方法 顶部图片获取
     */
    private void getTopPicData() {
        // Loads the page configuration; only the first item of the returned list is applied.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", "GetPageConfig");
        HttpUtil.getInstance().postFormRequest(ShituInvite.this, "https://app.example/WebService/shitu/TB_Shitu.ashx", map, "", new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                //异步返回的ui线程
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("0".equals(status)) {
                        String items = jsonObject.getString("items");
                        if (!TextUtils.isEmpty(items)) {
                            List<ShituTopImgBean> topImgBeanList = mGson.fromJson(items, new TypeToken<ArrayList<ShituTopImgBean>>() {
                            }.getType());
                            // An empty or missing list leaves the layout defaults in place.
                            if (topImgBeanList != null && topImgBeanList.size() > 0) {
                                ShituTopImgBean topImgBean = topImgBeanList.get(0);
                                setTopImgData(topImgBean);
                            }
                        }
                    } else {
                        RequestFailStausUtil.handlerRequestErrorStatus(ShituInvite.this, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the header keeps whatever it showed before.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 设置顶部数据
     *
     * @param topImgBean
     */
    protected void setTopImgData(ShituTopImgBean topImgBean) {
        // Every field is optional. Each visual part changes only when its value is non-empty, so
        // missing config keeps the layout defaults.
        if (topImgBean == null) {
            return;
        }
        //按钮1
        String btnbgscolor1 = topImgBean.getBTNBGSCOLOR1();
        String btnbgecolor1 = topImgBean.getBTNBGECOLOR1();
        if (!TextUtils.isEmpty(btnbgscolor1) && !TextUtils.isEmpty(btnbgecolor1)) {
            // Start and end colors are URL-decoded, then parsed by Color.parseColor, so they must
            // be in a form it accepts, such as #RRGGBB. Both must be present before the gradient
            // replaces the background.
            int[] colors1 = new int[]{Color.parseColor(URLDecoder.decode(btnbgscolor1)), Color.parseColor(URLDecoder.decode(btnbgecolor1))};
            GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors1);
            int radius = ScreenUtils.dp2px(this, 25);
            // Eight values are x and y radii for the four corners. 25dp gives a fully rounded pill
            // when the button is about 50dp tall.
            gd1.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            mTextFuzhilianjie.setBackground(gd1);
        }

        String btntext1 = topImgBean.getBTNTEXT1();
        if (!TextUtils.isEmpty(btntext1)) {
            mTextFuzhilianjie.setText(URLDecoder.decode(btntext1));
        }

        String btntextcolor1 = topImgBean.getBTNTEXTCOLOR1();
        if (!TextUtils.isEmpty(btntextcolor1)) {
            mTextFuzhilianjie.setTextColor(Color.parseColor(URLDecoder.decode(btntextcolor1)));
        }

        //按钮2
        String btnbgscolor2 = topImgBean.getBTNBGSCOLOR2();
        String btnbgecolor2 = topImgBean.getBTNBGECOLOR2();
        if (!TextUtils.isEmpty(btnbgscolor2) && !TextUtils.isEmpty(btnbgecolor2)) {
            int[] colors2 = new int[]{Color.parseColor(URLDecoder.decode(btnbgscolor2)), Color.parseColor(URLDecoder.decode(btnbgecolor2))};
            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors2);
            int radius = ScreenUtils.dp2px(this, 25);
            gd2.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            mTextInviteFriend.setBackground(gd2);
        }

        String btntext2 = topImgBean.getBTNTEXT2();
        if (!TextUtils.isEmpty(btntext2)) {
            mTextInviteFriend.setText(URLDecoder.decode(btntext2));
        }

        String btntextcolor2 = topImgBean.getBTNTEXTCOLOR2();
        if (!TextUtils.isEmpty(btntextcolor2)) {
            mTextInviteFriend.setTextColor(Color.parseColor(URLDecoder.decode(btntextcolor2)));
        }

        //顶部注意事项
        try {
            // TIPSZL is the note text and may hold HTML and one [C]...[/C] marker. TIPSZLCLICK is
            // the encoded ClickBean JSON for the marked words, and TIPSZLBTNCOLOR is their color.
            String tipszlclick = topImgBean.getTIPSZLCLICK();
            String tipszl = topImgBean.getTIPSZL();
            if (TextUtils.isEmpty(tipszl)) {
                mTextHeadZhuli.setVisibility(View.GONE);
            } else {
                mTextHeadZhuli.setVisibility(View.VISIBLE);
                //注意事项的点击事件
                String replaceStr = URLDecoder.decode(tipszl, "UTF-8");
                SpannableString spannableString = new SpannableString(replaceStr);
                String tipszlbtncolor = topImgBean.getTIPSZLBTNCOLOR();
                // The first argument is passed but only text is read from in getClickableSpan.
                SpannableString replaceSpannableString = getClickableSpan(spannableString, replaceStr.toString(), tipszlclick, tipszlbtncolor);
                mTextHeadZhuli.setText(replaceSpannableString);

                //开始点击事件
                mTextHeadZhuli.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //顶部横幅图片
        String topbanner =  topImgBean.getTOPBANNER();
        // Banner and description images are resized to keep their aspect ratio; the banner has no
        // click action.
        handlerPic("img_banner", topbanner, null, mImageInvite, false);
        //顶部按钮图片
        String topbtnimg = topImgBean.getTOPBTNIMG();
        String topbtnclick = topImgBean.getTOPBTNCLICK();
        ClickBean topBtnClickBean = null;
        // The button's click config is URL-decoded, then parsed into a ClickBean. Without it the
        // button image still loads but tapping it does nothing.
        if (!TextUtils.isEmpty(topbtnclick)) {
            topBtnClickBean = mGson.fromJson(URLDecoder.decode(topbtnclick), ClickBean.class);
        }
        handlerPic("img_btn", topbtnimg, topBtnClickBean, mImageInviteHelp, false);

        String topdesimg = topImgBean.getCENTERINTRO();
        // The description image sits in a LinearLayout parent, so isLinear is true and handlerPic
        // casts to LinearLayout.LayoutParams.
        handlerPic("img_des", topdesimg, null, mImageInviteDes, true);
    }

    /**
     * 设置图片点击事件和宽高
     *
     * @param key
     * @param topimg
     * @param image
     * @param isLinear
     */
    private void handlerPic(final String key, String topimg, final ClickBean clickBean, ImageView image, final boolean isLinear) {
        // A null view or empty URL skips both the listener and the load, leaving the view
        // untouched.
        if (image != null && !TextUtils.isEmpty(topimg)) {
            // The listener is set even when clickBean is null; in that case a tap does nothing.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickBean != null) {
                        ClickUtil.click(ShituInvite.this, clickBean);
                    }
                }
            });
            //根据图片比例设置高度
            GlideUtil.loadBitmap(this, image, URLDecoder.decode(topimg), new GlideUtil.IOnLoadSuccess() {
                @Override
                public void onsuccess(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // Intrinsic size of the decoded image in pixels, after any scaling the loader
                    // applied.
                    int height = resource.getIntrinsicHeight();
                    int width = resource.getIntrinsicWidth();
                    // Width over height. Example: 750x300 gives 2.5, and on a 1080 px screen the
                    // new height is 1080 / 2.5 = 432.
                    float w_h = (width * 1.0f) / (height * 1.0f);

                    // Height for a view as wide as the screen; the cast drops the fraction.
                    int temp_heigth = (int) (mIntScreentW / w_h);
                    //按钮图片,高度不变
                    if ("img_btn".equals(key)) {
                    } else {
                        // The LayoutParams type must match the real parent layout, which is why
                        // the caller passes isLinear; a wrong cast would throw ClassCastException.
                        if (isLinear) {
                            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image.getLayoutParams();
                            params1.height = temp_heigth;
                            image.setLayoutParams(params1);
                        } else {
                            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) image.getLayoutParams();
                            params1.height = temp_heigth;
                            image.setLayoutParams(params1);
                        }
                    }
                }
            });
        }
    }


    /**
     * 自定义取消下划线和指定颜色的设置
     */
    public class NoUnderlineSpan extends UnderlineSpan {

        /**
         * Encoded color string; empty means the paint keeps the color it already had.
         */
        private String mColor;

        public NoUnderlineSpan(String color) {
            super();
            mColor = color;
        }

        /**
         * Runs at each draw. The color is URL-decoded into the field and parsed, and the underline
         * that UnderlineSpan would add is turned off.
         */
        @Override
        public void updateDrawState(TextPaint tp) {
            if (!TextUtils.isEmpty(mColor)) {
                mColor = URLDecoder.decode(mColor);
                tp.setColor(Color.parseColor(mColor));
            }
            // Applied after the color, so underline is off whether or not a color was set.
            tp.setUnderlineText(false);
        }
    }

    /**
     * 把[C][/C]标记的文字设置为可点击并染成指定颜色
     *
     * @param text
     */
    private SpannableString getClickableSpan(SpannableString spannableString, String text, String click, String btncolor) {
        // Returns the HTML-rendered text, with the first marked phrase made clickable and colored
        // when it can be found; otherwise the plain rendered text is returned.
        SpannableString spannableString_back = null;
        if (text.contains("[C]")) {
            int index_s = text.indexOf("[C]");//标志开始
            int index_e = text.indexOf("[/C]");//标志结束
            // Example: "Invite [C]rules[/C] now" has [C] at 7 and [/C] at 15, so substring(10, 15)
            // is "rules". This assumes [/C] comes after [C].
            String replaceStr = text.substring(index_s + 3, index_e);
            String temp = text.replace("[C]", "").replace("[/C]", "");//替换掉两个标签
            Spanned fromHtml = Html.fromHtml(temp);//在从span中拿出来
            // The phrase is searched for again in the rendered text, because removing tags and
            // HTML shifts the offsets. Here "Invite rules now" gives a start of 7 and an end of
            // 12; the first match is used, even if it comes before the marked one.
            int speicalS = fromHtml.toString().indexOf(replaceStr);//从新截取标签
            int speicalE = speicalS + replaceStr.length();
            // If rendering changed the phrase so it can't be found, the text is shown with no
            // clickable part.
            if (speicalS != -1) {
                spannableString_back = new SpannableString(fromHtml);
                //需要自定义点击的特殊部分
                spannableString_back.setSpan(new Clickable(click), speicalS, speicalE, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString_back.setSpan(new NoUnderlineSpan(btncolor), speicalS, speicalE, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // Rendering the original text keeps the literal [C] and [/C] markers visible.
                spannableString_back = new SpannableString(Html.fromHtml(text));
            }
        } else {
            spannableString_back = new SpannableString(Html.fromHtml(text));
        }
        return spannableString_back;
    }


    /**
     * Span that holds the encoded ClickBean JSON; a tap on the marked words goes through onClick
     * and on to ClickUtil.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {

        private String mClick;

        public Clickable(String click) {
            mClick = click;
        }

        @Override
        public void onClick(View view) {
            // Empty config does nothing, and a JSON string that parses to null does nothing as
            // well.
            if (!TextUtils.isEmpty(mClick)) {
                // The stored value is decoded once on each click before parsing.
                String click = URLDecoder.decode(mClick);
                ClickBean clickBean = mGson.fromJson(click, ClickBean.class);
                if (clickBean != null) {
                    ClickUtil.click(ShituInvite.this, clickBean);
                }

            }
        }
    }

    /**
     * One handler for back, the copy and share buttons and both tabs. mAntiShake from the base
     * class drops repeated taps before any case runs.
     */
    @Override
    public void onClick(View v) {
        //防连击
        if (mAntiShake.check(v)) {
            return;
        }
        // The copy and share cases are blocked while any getTopData request is in flight, so a tap
        // during MyShituInfo loading is dropped too.
        switch (v.getId()) {
            case R.id.backarea:
                finish();
                break;
            case R.id.tv_head_st_new_fuzhilianjie:
                //复制个人邀请链接
                if (mBooleanIsRequesting) {
                    return;
                }
                // The result arrives through setCopyShareInfo from the CopyShareInfo branch of the
                // getTopData callback.
                getTopData("CopyShareInfo", "");
                break;
            case R.id.tv_head_st_new_zhuanfayaoqing:
                //去分享
                if (mBooleanIsRequesting) {
                    return;
                }
                //弹出分享平台选择框
                setWebChatShare();
                break;
            case R.id.tv_view_navigationbar_myincome:
                //1我的收益
                if (!mBooleanCanClickTitle || mIntCurrentPosition == 0) {
                    return;
                }
                // Position is set before the request so that late responses for the old tab fail
                // the tab check in getListData. A switch always loads page 1.
                mIntCurrentPosition = 0;
                // Stays false until the indicator animation ends; the repeat-tap guard above also
                // returns when this tab is already selected.
                mBooleanCanClickTitle = false;
                mLinearInviteTitle.setVisibility(View.GONE);
                getListData(false, mIntCurrentPosition);
                startTranslate(0);
                break;
            case R.id.tv_view_navigationbar_myinvite:
                //2我的邀请
                if (!mBooleanCanClickTitle || mIntCurrentPosition == 1) {
                    return;
                }
                // Unlike the income case, the column title is not hidden here; getListData shows
                // it only when invite rows arrive.
                mIntCurrentPosition = 1;
                mBooleanCanClickTitle = false;
                getListData(false, mIntCurrentPosition);
                startTranslate(1);
                break;
        }
    }

    /**
     * 分享内容设置
     */
    private void setWebChatShare() {
        // The popup reports the chosen platform through iOnBtnClick, which starts a WeChatShare
        // request.
        if (sharePop == null) {
            sharePop = new ShituSharePop(this, iOnBtnClick);
        }
        //如果这时候已经显示了
        if (sharePop.popWindow != null && sharePop.popWindow.isShowing()) {
            // A second tap while the popup is open does nothing, so it is not shown twice.
            return;
        }
        sharePop.showPopup(mRelativeRoot);
    }

    /**
     * 处理复制个人邀请链接方法
     *
     * @param result
     */
    private void setCopyShareInfo(String result) {
        // Handles the CopyShareInfo response. It reads msg with getString, so a status-"0"
        // response with no msg throws, and the outer catch skips the copy.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if ("0".equals(status)) {
                String data = jsonObject.getString("data");
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject1 = new JSONObject(data);
                    // Without a tgUrl key nothing is copied and no dialog appears.
                    if (jsonObject1.has("tgUrl")) {
                        String tgUrl = "";
                        try {
                            tgUrl = jsonObject1.getString("tgUrl");
                            // The URI-decoded link goes to the clipboard before the dialog is
                            // shown, so it is copied even when msg is empty and no dialog follows.
                            CopyBoardContentUtil.setCopyContent(ShituInvite.this, Uri.decode(tgUrl));
                            if (!TextUtils.isEmpty(msg)) {
                                DialogUtil.getInstance().showPublicDialog(ShituInvite.this, "个人邀请链接复制成功", Uri.decode(msg), "知道了", "", null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else if ("1".equals(status) || "2".equals(status)) {
                //弹出绑定手机号框
                String msg = jsonObject.getString("msg");
                // Same phone-binding prompt as in the WeChatShare branch of getTopData.
                if (!TextUtils.isEmpty(msg)) {
                    DialogUtil.getInstance().showPublicDialog(ShituInvite.this, "请先绑定手机号",
                            Uri.decode(msg), "手机绑定", "暂不绑定", new IOnBtnClick() {
                                @Override
                                public void onClick(Object... params) {
                                    // Index 0 is the first button ("手机绑定") and opens PhoneBind;
                                    // any other index just closes the dialog.
                                    int position = (int) params[0];
                                    if (position == 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(ShituInvite.this, PhoneBind.class);
                                        intent.putExtra("bind", false);
                                        intent.putExtra("title", "绑定手机号");
                                        startActivity(intent);
                                    }
                                }
                            });
                }
            } else {
                RequestFailStausUtil.handlerRequestErrorStatus(ShituInvite.this, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始平移动画
     *
     * @param mIntCurrentPosition
     */
    private void startTranslate(int mIntCurrentPosition) {
        //设置指示器滑动,
        int temp_translate = mIntTranslate;
        //如果返回到收入,则平移距离为负值
        if (mIntCurrentPosition == 0) {
            // Moving to income reverses the travel; the target tab is set selected and the other
            // cleared before the slide begins.
            temp_translate = -mIntTranslate;
            mTextIncome.setSelected(true);
            mTextInvite.setSelected(false);
        } else {
            mTextIncome.setSelected(false);
            mTextInvite.setSelected(true);
        }
        //滑动的传递参数,需要控制x轴,所以ofInt，
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, temp_translate);
        // Slides from 0 to plus or minus mIntTranslate in 200 ms. With the numbers from initView
        // this moves from 277 to 696 going to invite, and from 696 to 277 going back.
        valueAnimator.setDuration(200);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewIndicator.getLayoutParams();
        // Margin captured once at the start; each frame adds its offset to this base, so the
        // result never drifts.
        final int leftMargin = params.leftMargin;
        //基于开始时的左边距加上当前的增量
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewIndicator.getLayoutParams();
                // Setting LayoutParams again triggers a new layout at the updated margin on each
                // frame.
                params.leftMargin = leftMargin + animatedValue;
                mViewIndicator.setLayoutParams(params);

            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Tab taps are allowed again only here, so the base margin of the next slide is
                // always a finished end position.
                mBooleanCanClickTitle = true;
            }
        });
        valueAnimator.start();
    }

    //图文分享带来的监听,1朋友圈 2微信好友 3qq好友 4qq空间 5 专属微博分享
    private IOnBtnClick iOnBtnClick = new IOnBtnClick() {
        // Maps the popup's platform index to the plat value sent with WeChatShare; each case is
        // dropped while a request is in flight.
        @Override
        public void onClick(Object... params) {
            // The first argument must be an Integer; any other type makes the cast throw.
            int position = (int) params[0];
            // Only 1 to 5 start a request; any other index is ignored.
            switch (position) {
                case 1:
                    //1朋友圈
                    if (mBooleanIsRequesting) {
                        return;
                    }
                    getTopData("WeChatShare", "1");
                    break;
                case 2:
                    //2微信好友
                    if (mBooleanIsRequesting) {
                        return;
                    }
                    getTopData("WeChatShare", "2");
                    break;
                case 3:
                    //3qq好友
                    if (mBooleanIsRequesting) {
                        return;
                    }
                    getTopData("WeChatShare", "3");
                    break;
                case 4:
                    //4qq空间
                    if (mBooleanIsRequesting) {
                        return;
                    }
                    getTopData("WeChatShare", "4");
                    break;
                case 5:
                    //5 专属微博分享
                    if (mBooleanIsRequesting) {
                        return;
                    }
                    getTopData("WeChatShare", "5");
                    break;
            }
        }
    };
}
