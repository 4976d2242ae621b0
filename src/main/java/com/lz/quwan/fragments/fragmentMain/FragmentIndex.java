/*
 * Builds and runs the home tab. It is a pull-to-refresh RecyclerView whose header holds the user's
 * balance, a withdrawal marquee, up to four activity tabs and a new-user banner, followed by
 * server-driven cells of several layouts. Around the list sit a floating sign-in button, a bottom
 * strip for the user's first task, and two floating promo images placed from JSON passed in
 * through showHuoDongArea and showHuoDongArea2. onPageVisible and the refresh listener fan out to
 * the get* methods. Each get* method posts a form request through HttpUtil and parses the JSON
 * reply with Gson. A status-0 reply updates views, directly or through a set* method; any other
 * status goes to RequestFailStausUtil. All but the sign-in fetch are kept from overlapping by a
 * boolean flag that is set before the request and cleared in both callbacks, and countdown timers
 * call the fetches again when they run out.
 */
package com.lz.quwan.fragments.fragmentMain;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.adapter.indexAdapter.IndexBannerAdapter;
import com.lz.quwan.adapter.indexAdapter.IndexBannerLeftAndRightAdapter;
import com.lz.quwan.adapter.indexAdapter.IndexNewGameAdapter;
import com.lz.quwan.adapter.indexAdapter.IndexNormalAdapter;
import com.lz.quwan.adapter.indexAdapter.IndexTaskAdapter;
import com.lz.quwan.adapter.indexAdapter.IndexTitleAdapter;
import com.lz.quwan.adapter.indexAdapter.MarqueeAdapter;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.IndexListBean;
import com.lz.quwan.bean.IndexMidTabBean;
import com.lz.quwan.bean.MyTaskListBean;
import com.lz.quwan.bean.NewPersonStatusBean;
import com.lz.quwan.bean.SignStatusBean;
import com.lz.quwan.bean.TaskItemBannerBean;
import com.lz.quwan.bean.TiXianBean;
import com.lz.quwan.bean.UserInfoBean;
import com.lz.quwan.interfac.IOnLoadSvgaSuccess;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.JsBridge.LDJSCallbackContext;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.LoadMoreWraper.MyLoadMoreWraper;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.PageUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.utils.svga.SvgaUtil;
import com.lz.quwan.view.CountdownHDTextView;
import com.lz.quwan.view.CountdownSignTextView;
import com.lz.quwan.view.MarqueeView;
import com.next.easynavigation.constant.Anim;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class FragmentIndex extends BaseLazyMainFragment implements View.OnClickListener {

    /**
     * Set true when a list page comes back non-empty and false when one comes back empty. The
     * load-more listener only asks for the next page while it is true, so one empty page stops
     * paging until a refresh returns data again.
     */
    private boolean mBooleanCanLoadMore;
    private RecyclerView mRecyclerViewIndex;
    private MyLoadMoreWraper mLoadMoreWrapper;
    private IndexTaskAdapter mIndexTaskAdapter;
    /**
     * Backing list of the inner MultiItemTypeAdapter. setListData replaces its contents on refresh
     * and appends on load-more, then notifies the outermost load-more wrapper, because that
     * wrapper is the adapter actually set on the RecyclerView.
     */
    private List<IndexListBean.ItemsBean> mListData;
    private View mViewHeader;
    LinearLayoutManager linearLayoutManager;
    private View mViewClickToTop;
    private RelativeLayout mRelativeTop;
    /**
     * Screen width in pixels, read once in initView. setHeadBg derives the new-user banner height
     * from it, and the double-tap strip over the top bar is 30% of it.
     */
    public int mIntScreenW;
    public int mIntScreenH;
    private LinearLayout mLinearTixian;
    private SwipeRefreshLayout mSwipeRefresh;
    private ImageView mImageHuodong;

    /**
     * True until the first onPageVisible. Only that first visit loads the cell list and the
     * marquee; later visits only tell the task adapter it is visible again, leaving reloads to
     * pull-to-refresh.
     */
    private boolean mBooleanFirstShow=true;

    private boolean mBooleanIsLoadUserInfo;
    private ImageView mImageHeadBg;
    private ImageView mImageHead;
    private TextView mTextCoin;
    private TextView mTextYuE;
    private ImageView mImageMidTab1, mImageMidTab2, mImageMidTab3, mImageMidTab4;
    private SVGAImageView mSvgaTab1, mSvgaTab2, mSvgaTab3, mSvgaTab4;
    private RelativeLayout mRelativeMidDjs1, mRelativeMidDjs2, mRelativeMidDjs3, mRelativeMidDjs4;
    private CountdownSignTextView mTextMidDjs1, mTextMidDjs2, mTextMidDjs3, mTextMidDjs4;
    private boolean mBooleanIsGetMidTabData;
    private LinearLayout mLinearMidHuodongTabWhole, mLinearMidHuodongTab1, mLinearMidHuodongTab2, mLinearMidHuodongTab3, mLinearMidHuodongTab4;
    private TextView mTextMidTab1, mTextMidTab2, mTextMidTab3, mTextMidTab4;

    private RelativeLayout mRelativeHbFlyContainer;
    private View mViewNotNewPersonBg;
    private MarqueeView mMarqueeView;
    private MarqueeAdapter mMarqueeAdapter;

    private LinearLayout mLinearHuodong;//活动图片1
    private SVGAImageView mSvgaHuodong;//活动图片1svga格式
    private CountdownHDTextView mTextCut;//活动图片1倒计时
    private LinearLayout mLinearHuodong2;//活动图片2
    private ImageView mImageHuodong2;//活动图片2
    private SVGAImageView mSvgaHuodong2;//活动图片2svga格式
    private CountdownHDTextView mTextCut2;//活动图片2倒计时

    private boolean mBooleaIsLoadTixian;

    private SVGAImageView mImageQianDaoSvga;
    private CountdownSignTextView mTextSignDjs;
    private ImageView mImageQianDaoOff;
    private FrameLayout mFrameQianDao;

    private FrameLayout mFrameBottomMyTask;
    private ImageView mImageBottomMyTask;
    private TextView mTextBottomMyTaskQi;
    private TextView mTextBottomMyTaskName;
    private TextView mTextBottomMyTaskMoney;
    private FrameLayout mFrameBottomTaskPic;
    private LinearLayout mLinearBottomTaskItem;
    private ImageView mImageBottomShowTaskList;
    private boolean mBooleanIsGetMyTaskData;

    /**
     * Adtype titles taken from the first task cell (celltype 2) ever received. Every later task
     * cell, including those from refreshes, has its adtype overwritten with this list, so the task
     * titles keep the first response's values.
     */
    private List<IndexListBean.ItemsBean.AdtypeBean> mItemsTaskTitle;
    /**
     * Window for the double-tap-to-top gesture. lastClickTime is static, so the last recorded tap
     * is shared by every instance of this fragment class.
     */
    private static final long CLICK_INTERVAL_TIME = 300;
    private static long lastClickTime;
    /**
     * Number of the last requested list page. It is reset to 1 on refresh and raised before a
     * load-more request. It is lowered again when that load-more request fails or returns a
     * non-zero status, so the next attempt asks for the same page.
     */
    private int mIntPageNum;
    private boolean mBooleanIsLoadList;
    private LinearLayout mLinearNewPersonLeftTime;
    private ImageView mImageHeadLJCYBtn;
    private RelativeLayout mRelativeHeadBg;
    /**
     * Marquee data shared by reference with mMarqueeAdapter. getTiXianScrollData clears and
     * refills this same list, so it must not be replaced with a new list object.
     */
    List<TiXianBean.ItemsBean> mListTixainBean;
    /**
     * Handler on the main looper. It drives the one-second new-user countdown through mRunnable
     * and the 2.5-second pull-to-refresh spinner timeout. onDestroy removes only mRunnable from
     * it.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());
    /**
     * Raw text of the last activity-tab response. A later response with identical text is ignored,
     * so running tab countdowns and SVGA animations are not reset by a refresh that changed
     * nothing.
     */
    private String mStringMidTabData = "";
    private boolean mBooleanIsGetNewPersonData;
    /**
     * True while the zoom-in entrance of the first floating promo is playing. A reload during that
     * time skips the entrance instead of restarting it, and the animation's end listener clears
     * the flag. mBooleanIsHbAnimation2 does the same for the second promo.
     */
    private boolean mBooleanIsHbAnimation;
    private boolean mBooleanIsHbAnimation2;
    /**
     * Handles of the endless wobble animation on each floating promo image. They are kept so the
     * next show or hide call can stop the running wobble before starting another or hiding the
     * promo.
     */
    private YoYo.YoYoString mImageYoYoXhbString;
    private YoYo.YoYoString mImageYoYoXhbString2;
    private LinearLayout mLinearHead;
    /**
     * Vertical scroll in pixels summed from onScrolled deltas, used to fade in the top bar
     * background. It is reset to 0 whenever the list can no longer scroll up, that is, when it is
     * back at its top.
     */
    private int mDistance;
    /**
     * Seconds left in the new-user countdown. It is set from the server's djs value in
     * getNewPersonStatus and lowered by one on each mRunnable tick.
     */
    private int mIntNewPersonLeftTime = 0;
    /**
     * One tick of the new-user countdown. It redraws and reposts itself while the value is still
     * at least 0, and at exactly 0 it also asks the server for the new state. Starting from 2: the
     * first tick shows 1 and reposts; the next shows 0, reposts and fetches; the one after drops
     * to -1 and stops. getNewPersonStatus can restart it with a fresh value.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mIntNewPersonLeftTime--;
            if (mIntNewPersonLeftTime >= 0) {
                setNewPersonLeftTime(mIntNewPersonLeftTime);
                mHandler.postDelayed(mRunnable, 1000);
            }
            if (mIntNewPersonLeftTime == 0) {
                getNewPersonStatus();
            }
        }
    };
    /**
     * Looping pulse on the new-user join button. It is created once when switching into the
     * new-user layout, and cancelled and nulled when switching out, so repeated calls with the
     * same state never stack a second animator.
     */
    private AnimatorSet mAnimatorSetLijicanyu;
    private TextView mTextNewPersonLeftTime1, mTextNewPersonLeftTime2, mTextNewPersonLeftTime3, mTextNewPersonLeftTime4, mTextNewPersonLeftTime5, mTextNewPersonLeftTime6;

    /**
     * Runs each time this tab becomes visible. The first visit loads the list and the marquee.
     * Every visit refreshes the activity tabs, balance, new-user state, sign-in button and bottom
     * task strip, and also asks the activity to load notices and check the version. If a web
     * bridge is present, a pageViewDidAppear event for tab_index is sent into it.
     */
    @Override
    protected void onPageVisible() {
        if(mBooleanFirstShow){
            mBooleanFirstShow=false;
            getListData(false);
            getTiXianScrollData();
        }else{
            // On later visits the list keeps its data; the task adapter is only told it is visible
            // again.
            if(mIndexTaskAdapter!=null){
                mIndexTaskAdapter.setsetUserVisibleHint();
            }
        }
        getMidTabIconData();
        getUserData();
        mActivity.loadNoticeData();
        if(mActivity.getmWebControl()!=null){
            JsUtil.webLoadJs(mActivity.getmWebControl(),"pageViewDidAppear","tab_index");
        }
        getNewPersonStatus();//查询新人活动状态
        getSignStatus();//获取底部签到活动状态
        mActivity.versionCheck();
        getMyTaskData();
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_index;
    }

    /**
     * Looks up and wires the views of fragment_index and of the inflated head_index header. It
     * builds the adapter chain: MultiItemTypeAdapter, wrapped by HeaderAndFooterWrapper, wrapped
     * by MyLoadMoreWraper. It also attaches the scroll listeners. setHeadBg(false) is called last
     * because it reads views found above and assigns mLinearTixian, which the marquee fetch later
     * shows and hides.
     */
    @Override
    protected void initView(View viewRoot) {
        mIntScreenW = ScreenUtils.getScreenWidth(mActivity);
        mIntScreenH = ScreenUtils.getScreenHeight(mActivity);
        mImageHead = (ImageView) viewRoot.findViewById(R.id.iv_head_icon);
        mImageHead.setOnClickListener(this);
        LinearLayout llCoin = (LinearLayout) viewRoot.findViewById(R.id.ll_coin);
        llCoin.setOnClickListener(this);
        mTextCoin = (TextView) viewRoot.findViewById(R.id.tv_head_coin);
        mTextYuE = (TextView) viewRoot.findViewById(R.id.tv_head_yue);
        mRelativeTop = (RelativeLayout) viewRoot.findViewById(R.id.rl_top_index);
        // Padding by the status-bar height lets the bar draw behind the status bar while its
        // content starts below it. Background alpha starts at 0, so the bar is transparent until
        // the list scrolls.
        mRelativeTop.setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
        mRelativeTop.getBackground().setAlpha(0);
        mViewClickToTop = viewRoot.findViewById(R.id.view_click_to_top);
        // The invisible tap target over the top bar is the status-bar height plus 50dp tall and
        // 30% of the screen wide. On a 1080-pixel-wide screen it is 324 pixels wide.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewClickToTop.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(mActivity) + ScreenUtils.dp2px(mActivity, 50);
        layoutParams.width = (int) (mIntScreenW * 0.3);
        mViewClickToTop.setLayoutParams(layoutParams);
        mViewClickToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("btn listener:",
                        "btn is onClick!");
                // Double-tap detection on uptime milliseconds. With taps at 1000 and 1200, the gap
                // of 200 is under 300, so the list smooth-scrolls to its top and lastClickTime
                // stays 1000. A third tap at 1400 gives a gap of 400, so 1400 is recorded as the
                // new first tap.
                long currentTimeMillis = SystemClock.uptimeMillis();
                if (currentTimeMillis - lastClickTime < CLICK_INTERVAL_TIME) {
                    Log.d("btn listener:",
                            "btn is doubleClicked!");
                    if (mRecyclerViewIndex != null) {
                        mRecyclerViewIndex.smoothScrollToPosition(0);
                    }
                    return;
                }
                lastClickTime = currentTimeMillis;
            }
        });

        // The bottom task strip starts hidden; getMyTaskData shows it only when the server returns
        // at least one task.
        mFrameBottomMyTask = (FrameLayout) viewRoot.findViewById(R.id.fl_bottom_my_task);
        mFrameBottomMyTask.setVisibility(View.GONE);
        mImageBottomMyTask = (ImageView) viewRoot.findViewById(R.id.iv_icon);
        mTextBottomMyTaskQi = (TextView) viewRoot.findViewById(R.id.tv_qi);
        mTextBottomMyTaskName = (TextView) viewRoot.findViewById(R.id.tv_task_name);
        mTextBottomMyTaskMoney = (TextView) viewRoot.findViewById(R.id.tv_task_money);
        mFrameBottomTaskPic = (FrameLayout) viewRoot.findViewById(R.id.fl_bottom_my_task_pic);
        mLinearBottomTaskItem = (LinearLayout) viewRoot.findViewById(R.id.ll_main_bottom_task_item);
        mImageBottomShowTaskList = (ImageView) viewRoot.findViewById(R.id.iv_bottom_show_task_list);
        mFrameBottomTaskPic.setOnClickListener(this);
        mLinearBottomTaskItem.setOnClickListener(this);
        mImageBottomShowTaskList.setOnClickListener(this);

        // The top bar is 70dp plus the status-bar height tall. setHeadBg(false) gives the plain
        // header background the same height, so the two line up.
        RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams) mRelativeTop.getLayoutParams();
        layoutParamsTop.height = ScreenUtils.dp2px(mActivity,70)+StatusBarUtils.getStatusBarHeight(mActivity);
        mRelativeTop.setLayoutParams(layoutParamsTop);

        mSwipeRefresh =  (SwipeRefreshLayout) viewRoot.findViewById(R.id.swiper);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.swiper));
        mSwipeRefresh.setEnabled(true);
        // Pull-to-refresh reloads the list from page 1, the marquee, the activity tabs, the
        // balance and the new-user state, and sends pageViewDidRefresh to the web bridge. The
        // sign-in button and bottom task strip are refreshed only by onPageVisible.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListData(false);
                getTiXianScrollData();
                getMidTabIconData();
                getUserData();
                getNewPersonStatus();
                // The spinner is forced off after 2500 ms even if the list request never answers.
                // A successful list response switches it off earlier. If a list request is already
                // in flight, getListData drops this refresh, and only this timer ends the spinner.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }
                }, 2500);

                if(mActivity.getmWebControl()!=null){
                    JsUtil.webLoadJs(mActivity.getmWebControl(),"pageViewDidRefresh","tab_index");
                }
            }
        });

        //顶部活动弹框
        mLinearHuodong = (LinearLayout) viewRoot.findViewById(R.id.ll_huodong);
        // First floating promo: a container holding either a bitmap view or an SVGA view, plus a
        // countdown. showHuoDongArea fills it and hideIndexSmallHB hides it.
        mImageHuodong = (ImageView) viewRoot.findViewById(R.id.iv_huodong);
        mSvgaHuodong = (SVGAImageView) viewRoot.findViewById(R.id.svga_huodong);
        mTextCut = (CountdownHDTextView) viewRoot.findViewById(R.id.tv_counttime);

        //顶部活动弹框2
        mLinearHuodong2 = (LinearLayout) viewRoot.findViewById(R.id.ll_huodong2);
        // Second floating promo, built the same way with its own views. It is driven independently
        // by showHuoDongArea2 and hideIndexSmallHB2, so both promos can show at once.
        mImageHuodong2 = (ImageView) viewRoot.findViewById(R.id.iv_huodong2);
        mSvgaHuodong2 = (SVGAImageView) viewRoot.findViewById(R.id.svga_huodong2);
        mTextCut2 = (CountdownHDTextView) viewRoot.findViewById(R.id.tv_counttime2);

        mRecyclerViewIndex = (RecyclerView) viewRoot.findViewById(R.id.recycler_index);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerViewIndex.setLayoutManager(linearLayoutManager);
        mRecyclerViewIndex.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the item at position 0, which is the
                // header, is fully visible. That keeps a downward drag in mid-list scrolling the
                // list instead of starting a refresh. A result of -1, where no item is fully
                // visible, leaves the current setting unchanged.
                int i = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (i < 0) {
                    return;
                }
                if (i == 0) {
                    mSwipeRefresh.setEnabled(true);
                } else {
                    mSwipeRefresh.setEnabled(false);
                }
            }
        });
        mListData = new ArrayList<>();
        // Whenever a holder is attached, any item view that contains all four activity-tab SVGA
        // views has those animations restarted. Only views that still hold a drawable and are
        // VISIBLE are restarted, so tabs showing a bitmap icon or with nothing loaded are left
        // alone.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(mActivity, mListData) {
            @Override
            public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                if (holder.itemView == null) {
                    return;
                }
                View svgaTab1 = holder.itemView.findViewById(R.id.svga_tab1);
                View svgaTab2 = holder.itemView.findViewById(R.id.svga_tab2);
                View svgaTab3 = holder.itemView.findViewById(R.id.svga_tab3);
                View svgaTab4 = holder.itemView.findViewById(R.id.svga_tab4);
                if (svgaTab1 == null || svgaTab2 == null || svgaTab3 == null || svgaTab4 == null) {
                    return;
                }
                SVGAImageView tabSvga1 = (SVGAImageView) svgaTab1;
                SVGAImageView tabSvga2 = (SVGAImageView) svgaTab2;
                SVGAImageView tabSvga3 = (SVGAImageView) svgaTab3;
                SVGAImageView tabSvga4 = (SVGAImageView) svgaTab4;

                Drawable drawableSvgaTab1 = tabSvga1.getDrawable();
                Drawable drawableSvgaTab2 = tabSvga2.getDrawable();
                Drawable drawableSvgaTab3 = tabSvga3.getDrawable();
                Drawable drawableSvgaTab4 = tabSvga4.getDrawable();

                if (drawableSvgaTab1 != null && tabSvga1.getVisibility() == View.VISIBLE) {
                    tabSvga1.startAnimation();
                }
                if (drawableSvgaTab2 != null && tabSvga2.getVisibility() == View.VISIBLE) {
                    tabSvga2.startAnimation();
                }
                if (drawableSvgaTab3 != null && tabSvga3.getVisibility() == View.VISIBLE) {
                    tabSvga3.startAnimation();
                }
                if (drawableSvgaTab4 != null && tabSvga4.getVisibility() == View.VISIBLE) {
                    tabSvga4.startAnimation();
                }
            }
        };

        // Each delegate decides for itself which cells it renders. setListData only passes on
        // celltypes 1, 2, 3, 4, 11 and 12, so these delegates only ever receive those.
        adapter.addItemViewDelegate(new IndexNormalAdapter(mActivity));//默认样式
        adapter.addItemViewDelegate(new IndexBannerAdapter(mActivity));//banner样式
        adapter.addItemViewDelegate(new IndexBannerLeftAndRightAdapter(mActivity));//banner样式  左右
        adapter.addItemViewDelegate(new IndexTitleAdapter(mActivity));//标题样式
        adapter.addItemViewDelegate(new IndexNewGameAdapter(mActivity));//新游样式

        // The task delegate is kept in a field because getListData reads its current classid,
        // setListData updates its data classid and scroll flag, and onPageVisible signals it on
        // return visits.
        mIndexTaskAdapter = new IndexTaskAdapter(mActivity,getChildFragmentManager());//任务样式
        adapter.addItemViewDelegate(mIndexTaskAdapter);
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);


        // The header is inflated against the RecyclerView without attaching it, so it gets list
        // layout params. The header wrapper then places it before all cells, as position 0.
        mViewHeader = LayoutInflater.from(mActivity).inflate(R.layout.head_index, mRecyclerViewIndex, false);

        mMarqueeView= (MarqueeView) mViewHeader.findViewById(R.id.marqueeview);
        mListTixainBean=new ArrayList<>();
        mMarqueeAdapter=new MarqueeAdapter(mListTixainBean,mActivity);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMarqueeView.setLayoutManager(layoutManager);
        mMarqueeView.setAdapter(mMarqueeAdapter);

        //跑马灯禁止触摸
        mMarqueeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mMarqueeView.start();


        headerAndFooterWrapper.addHeaderView(mViewHeader);
        // An empty plain View is used as the load-more footer, so nothing visible appears while a
        // page loads. The listener asks for the next page only while mBooleanCanLoadMore is true.
        mLoadMoreWrapper = new MyLoadMoreWraper(headerAndFooterWrapper);
        mLoadMoreWrapper.setLoadMoreView(new View(mActivity));
        mLoadMoreWrapper.setOnLoadMoreListener(new MyLoadMoreWraper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mBooleanCanLoadMore) {
                    getListData(true);
                }
            }
        });
        mRecyclerViewIndex.setAdapter(mLoadMoreWrapper);

        //设置顶部颜色透明度变化
        int maxDistance = ScreenUtils.dp2px(mActivity, 50);
        // Fades the top bar background in with scroll distance. With maxDistance at 150 pixels
        // (50dp at density 3) and mDistance at 75, rate is 0.5 × 255 = 127. Anything past 150 is
        // capped at 255, and once the list cannot scroll up any more the distance and alpha return
        // to 0.
        mRecyclerViewIndex.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDistance += dy;

                int rate = (int) ((1.0f * mDistance / maxDistance) * 255);
                if (rate > 255) {
                    rate = 255;
                }
                if (!mRecyclerViewIndex.canScrollVertically(-1)) {
                    mDistance=0;
                    rate=0;
                }
                mRelativeTop.getBackground().setAlpha(rate);
            }
        });

        // Floating sign-in button: a countdown text, an off image and an SVGA icon. setSignStatus
        // shows either the off image or the animated icon.
        mTextSignDjs = (CountdownSignTextView) viewRoot.findViewById(R.id.tv_sign_djs);
        mFrameQianDao = (FrameLayout) viewRoot.findViewById(R.id.fl_qiandao);
        mImageQianDaoOff = (ImageView) viewRoot.findViewById(R.id.iv_qiandao_off);
        mImageQianDaoSvga = (SVGAImageView) viewRoot.findViewById(R.id.iv_qiandao_svga);

        // setHeadBg switches these two views between the new-user look and the plain yellow look.
        mRelativeHbFlyContainer = (RelativeLayout) mViewHeader.findViewById(R.id.rl_fly_hb_container);
        mViewNotNewPersonBg = mViewHeader.findViewById(R.id.view_not_new_person_bg);

        //中间活动状态
        mLinearMidHuodongTabWhole = (LinearLayout) mViewHeader.findViewById(R.id.ll_index_huodong);
        mLinearMidHuodongTab1 = (LinearLayout) mViewHeader.findViewById(R.id.ll_mid_tab1);
        mLinearMidHuodongTab2 = (LinearLayout) mViewHeader.findViewById(R.id.ll_mid_tab2);
        mLinearMidHuodongTab3 = (LinearLayout) mViewHeader.findViewById(R.id.ll_mid_tab3);
        mLinearMidHuodongTab4 = (LinearLayout) mViewHeader.findViewById(R.id.ll_mid_tab4);

        mImageMidTab1 = (ImageView) mViewHeader.findViewById(R.id.iv_mid_tab1);
        mImageMidTab2 = (ImageView) mViewHeader.findViewById(R.id.iv_mid_tab2);
        mImageMidTab3 = (ImageView) mViewHeader.findViewById(R.id.iv_mid_tab3);
        mImageMidTab4 = (ImageView) mViewHeader.findViewById(R.id.iv_mid_tab4);

        // Turning off clearing on detach keeps each tab's loaded SVGA animation when the header
        // scrolls off screen. The adapter's onViewAttachedToWindow can then restart it once the
        // header returns.
        mSvgaTab1 = (SVGAImageView) mViewHeader.findViewById(R.id.svga_tab1);
        mSvgaTab2 = (SVGAImageView) mViewHeader.findViewById(R.id.svga_tab2);
        mSvgaTab3 = (SVGAImageView) mViewHeader.findViewById(R.id.svga_tab3);
        mSvgaTab4 = (SVGAImageView) mViewHeader.findViewById(R.id.svga_tab4);

        mSvgaTab1.setClearsAfterDetached(false);
        mSvgaTab2.setClearsAfterDetached(false);
        mSvgaTab3.setClearsAfterDetached(false);
        mSvgaTab4.setClearsAfterDetached(false);

        mTextMidTab1 = (TextView) mViewHeader.findViewById(R.id.tv_mid_tab1);
        mTextMidTab2 = (TextView) mViewHeader.findViewById(R.id.tv_mid_tab2);
        mTextMidTab3 = (TextView) mViewHeader.findViewById(R.id.tv_mid_tab3);
        mTextMidTab4 = (TextView) mViewHeader.findViewById(R.id.tv_mid_tab4);
        mRelativeMidDjs1 = (RelativeLayout) mViewHeader.findViewById(R.id.rl_countdown1);
        mRelativeMidDjs2 = (RelativeLayout) mViewHeader.findViewById(R.id.rl_countdown2);
        mRelativeMidDjs3 = (RelativeLayout) mViewHeader.findViewById(R.id.rl_countdown3);
        mRelativeMidDjs4 = (RelativeLayout) mViewHeader.findViewById(R.id.rl_countdown4);
        // Per-tab countdowns. setFocusStatus starts one when a tab's djs is positive, and
        // setUnFocusStatus resets all four before each re-render.
        mTextMidDjs1 = (CountdownSignTextView) mViewHeader.findViewById(R.id.tv_countdown1);
        mTextMidDjs2 = (CountdownSignTextView) mViewHeader.findViewById(R.id.tv_countdown2);
        mTextMidDjs3 = (CountdownSignTextView) mViewHeader.findViewById(R.id.tv_countdown3);
        mTextMidDjs4 = (CountdownSignTextView) mViewHeader.findViewById(R.id.tv_countdown4);

        mLinearHead = (LinearLayout) mViewHeader.findViewById(R.id.ll_head);
        mRelativeHeadBg = (RelativeLayout) mViewHeader.findViewById(R.id.rl_head_index_bg);
        mImageHeadBg = (ImageView) mViewHeader.findViewById(R.id.iv_head_index_bg);
        mImageHeadLJCYBtn = (ImageView) mViewHeader.findViewById(R.id.iv_head_lijicanyu);

        //新人活动倒计时
        mLinearNewPersonLeftTime = (LinearLayout) mViewHeader.findViewById(R.id.ll_newperson_lefttime);
        mTextNewPersonLeftTime1 = (TextView) mViewHeader.findViewById(R.id.tv_newperson_lefttime1);
        mTextNewPersonLeftTime2 = (TextView) mViewHeader.findViewById(R.id.tv_newperson_lefttime2);
        mTextNewPersonLeftTime3 = (TextView) mViewHeader.findViewById(R.id.tv_newperson_lefttime3);
        mTextNewPersonLeftTime4 = (TextView) mViewHeader.findViewById(R.id.tv_newperson_lefttime4);
        mTextNewPersonLeftTime5 = (TextView) mViewHeader.findViewById(R.id.tv_newperson_lefttime5);
        mTextNewPersonLeftTime6 = (TextView) mViewHeader.findViewById(R.id.tv_newperson_lefttime6);
        // The plain header is shown until getNewPersonStatus reports showstatus "1". This call
        // also creates the marquee's rounded background and its mLinearTixian reference.
        setHeadBg(false);
    }

    /**
     * Fetches the first page of the user's own task list and shows its first item in the bottom
     * strip. The whole list is handed to the activity, and onClick and the list float read it back
     * from there.
     */
    private void getMyTaskData() {
        if (mBooleanIsGetMyTaskData) return;
        mBooleanIsGetMyTaskData = true;
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("action", "getMyAdList");
        stringStringHashMap.put("pageno", "1");
        stringStringHashMap.put("classid", "99");
        // Only page 1 with classid 99 is requested, and only items.get(0) is drawn; any further
        // items reach the user only through the activity's list.
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.appserver.example//WebService/appad/AppAd_List_GeNew.ashx", stringStringHashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsGetMyTaskData = false;
                if (TextUtils.isEmpty(result)) return;
                MyTaskListBean myTaskListBean = mGson.fromJson(result, MyTaskListBean.class);
                if (myTaskListBean == null) return;
                if (myTaskListBean.getStatus() == 0) {

                    List<MyTaskListBean.ItemsBean> items = myTaskListBean.getItems();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerViewIndex.getLayoutParams();
                    // With at least one task, the list gets a 55dp bottom margin so its last cells
                    // are not hidden behind the strip.
                    if (items != null && items.size() > 0) {
                        mFrameBottomMyTask.setVisibility(View.VISIBLE);
                        layoutParams.bottomMargin = ScreenUtils.dp2px(mActivity, 55);
                        mRecyclerViewIndex.setLayoutParams(layoutParams);
                    } else {
                        // With no tasks, the strip is hidden and the list margin is reset to 0.
                        // The empty or null list is still handed to the activity, so the data read
                        // back by onClick matches what is shown.
                        mFrameBottomMyTask.setVisibility(View.GONE);
                        mActivity.setBottomListTaskData(items);
                        layoutParams.bottomMargin = 0;
                        mRecyclerViewIndex.setLayoutParams(layoutParams);
                        return;
                    }
                    MyTaskListBean.ItemsBean itemsBean = items.get(0);
                    if (itemsBean == null) return;
                    String myAdPic = itemsBean.getIMGURL();
                    if (!TextUtils.isEmpty(myAdPic)) {
                        // The image URL, tag, name and money strings all arrive URL-encoded and
                        // are decoded before use. The image is cleared when no URL is sent, so a
                        // previous task's picture does not linger.
                        GlideUtil.loadRoundBitmap(mActivity, mImageBottomMyTask, URLDecoder.decode(myAdPic), ScreenUtils.dp2px(mActivity, 8), ScreenUtils.dp2px(mActivity, 52));
                    } else {
                        mImageBottomMyTask.setImageDrawable(null);
                    }

                    String tagName = itemsBean.getTAG();
                    if (!TextUtils.isEmpty(tagName)) {
                        // Tag and name pass through Html.fromHtml, so the server may send simple
                        // markup. An empty tag hides the tag view instead of leaving it blank.
                        mTextBottomMyTaskQi.setText(Html.fromHtml(URLDecoder.decode(tagName)));
                        mTextBottomMyTaskQi.setVisibility(View.VISIBLE);
                    } else {
                        mTextBottomMyTaskQi.setVisibility(View.GONE);
                    }
                    String taskName = itemsBean.getADNAME();
                    if (!TextUtils.isEmpty(taskName)) {
                        mTextBottomMyTaskName.setText(Html.fromHtml(URLDecoder.decode(taskName)));
                    } else {
                        mTextBottomMyTaskName.setText("");
                    }
                    String eg = itemsBean.getDISPLAYEGGS();
                    if (!TextUtils.isEmpty(eg)) {
                        // Every 元 character is stripped from the decoded amount, so "1.5元"
                        // displays as "1.5".
                        String replace = URLDecoder.decode(eg).replaceAll("元","");
                        mTextBottomMyTaskMoney.setText(replace);
                    } else {
                        mTextBottomMyTaskMoney.setText("");
                    }
                    mActivity.setBottomListTaskData(items);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsGetMyTaskData = false;
            }
        });
    }

    /**
     * Switches the header between the new-user layout (true) and the plain layout (false). It
     * resizes the header background, starts or stops the join-button pulse, shows or hides the
     * countdown row, and resizes the activity-tab row. It also rebuilds the white rounded
     * background of the marquee row, whose view it looks up here.
     */
    private void setHeadBg(boolean isNewPersonTime) {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mImageHeadBg.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mRelativeHeadBg.getLayoutParams();
        if (isNewPersonTime) {
            // In the new-user layout, the background height comes from the screen width: 1080 /
            // 2.0661156 gives 522 pixels. The container is 16dp taller than the image.
            layoutParams2.height = layoutParams1.height = (int) (mIntScreenW / 2.0661156f);
            layoutParams2.height+=ScreenUtils.dp2px(mActivity,16);
            mImageHeadBg.setLayoutParams(layoutParams1);
            mRelativeHeadBg.setLayoutParams(layoutParams2);
            mImageHeadBg.setImageResource(R.mipmap.headbg_l);

            // The pulse scales the join button from 0.9 to 1.08 and back every 1000 ms, forever.
            // Both axes run together, and the null check keeps a repeated true call from starting
            // a second animator.
            if (mAnimatorSetLijicanyu == null) {
                ObjectAnimator heartAnimatorX = ObjectAnimator.ofFloat(mImageHeadLJCYBtn, "scaleX", 0.9f, 1.08f, 0.9f);
                heartAnimatorX.setRepeatCount(ValueAnimator.INFINITE);  //设置动画重复次数,设置无限次
                ObjectAnimator heartAnimatorY = ObjectAnimator.ofFloat(mImageHeadLJCYBtn, "scaleY", 0.9f, 1.08f, 0.9f);
                heartAnimatorY.setRepeatCount(ValueAnimator.INFINITE);  //设置动画重复次数,设置无限次
                mAnimatorSetLijicanyu = new AnimatorSet();
                mAnimatorSetLijicanyu.setDuration(1000);
                mAnimatorSetLijicanyu.playTogether(heartAnimatorX, heartAnimatorY);
                mAnimatorSetLijicanyu.start();
            }

            mImageHeadLJCYBtn.setVisibility(View.VISIBLE);
            mLinearNewPersonLeftTime.setVisibility(View.VISIBLE);
            int parseColor5 = Color.parseColor("#f2f2f2");
            mLinearHead.setBackgroundColor(parseColor5);
        } else {
            // The plain layout drops the background image in favour of a solid #f9db58 fill. It
            // stops and forgets the pulse so a later switch to the new-user layout builds a fresh
            // one, and sets the height to 70dp plus the status bar to match the top bar.
            mImageHeadBg.setImageDrawable(null);
            int parseColor = Color.parseColor("#f9db58");
            mImageHeadBg.setBackgroundColor(parseColor);
            if (mAnimatorSetLijicanyu != null) {
                mAnimatorSetLijicanyu.cancel();
                mImageHeadLJCYBtn.clearAnimation();
                mAnimatorSetLijicanyu = null;
            }
            mImageHeadLJCYBtn.setVisibility(View.GONE);
            mLinearNewPersonLeftTime.setVisibility(View.GONE);
            int parseColor2 = Color.parseColor("#f2f2f2");
            mLinearHead.setBackgroundColor(parseColor2);
            layoutParams2.height = layoutParams1.height = ScreenUtils.dp2px(mActivity, 70)+StatusBarUtils.getStatusBarHeight(mActivity);
            mImageHeadBg.setLayoutParams(layoutParams1);
            mRelativeHeadBg.setLayoutParams(layoutParams2);
        }

        // In the new-user layout, the tab row and the container around it wrap their content on a
        // transparent background. In the plain layout, both are fixed at 82dp on the yellow fill,
        // with 8dp side padding on the tab row.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mLinearMidHuodongTabWhole.getLayoutParams();
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) mRelativeHbFlyContainer.getLayoutParams();
        if (isNewPersonTime) {
            mViewNotNewPersonBg.setVisibility(View.GONE);
            int parseColor3 = Color.parseColor("#00000000");
            mRelativeHbFlyContainer.setBackgroundColor(parseColor3);
            layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLinearMidHuodongTabWhole.setPadding(0, 0, 0, 0);
        } else {
            mViewNotNewPersonBg.setVisibility(View.VISIBLE);
            int parseColor4 = Color.parseColor("#f9db58");
            mRelativeHbFlyContainer.setBackgroundColor(parseColor4);
            layoutParams3.height = ScreenUtils.dp2px(mActivity, 82);
            layoutParams4.height = ScreenUtils.dp2px(mActivity, 82);
            mLinearMidHuodongTabWhole.setPadding(ScreenUtils.dp2px(mActivity, 8), 0, ScreenUtils.dp2px(mActivity, 8), 0);
        }
        mLinearMidHuodongTabWhole.setLayoutParams(layoutParams3);
        mRelativeHbFlyContainer.setLayoutParams(layoutParams4);


        // A single-colour gradient is used only to get a white fill with 8dp rounded corners for
        // the marquee row. It is rebuilt on every call because this is also where mLinearTixian is
        // looked up.
        int     color =   Color.parseColor("#ffffff");
        int[] colors = {color, color};
        mLinearTixian = (LinearLayout) mViewHeader.findViewById(R.id.ll_myindex_head_tixian_notice);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        int gradientRadius = ScreenUtils.dp2px(mActivity, 8);
        gradientDrawable.setCornerRadii(new float[]{gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius, gradientRadius});
        mLinearTixian.setBackground(gradientDrawable);
    }

    /**
     * Draws a seconds count as HH MM SS, one digit per TextView. For 3725: 3725 % 86400 / 3600
     * gives 1, shown "01"; 3725 % 3600 / 60 gives 2, shown "02"; 3725 % 60 gives 5, shown "05".
     * The modulo caps rday at 23 and the other two at 59, so every string has exactly two
     * characters and days beyond the first are not shown.
     */
    private void setNewPersonLeftTime(int djs) {
        if (djs < 0) {
            return;
        }
        // Skips drawing if any digit view is missing, since mRunnable can tick before or after the
        // header views exist.
        if (mTextNewPersonLeftTime1 == null || mTextNewPersonLeftTime2 == null || mTextNewPersonLeftTime3 == null || mTextNewPersonLeftTime4 == null || mTextNewPersonLeftTime5 == null || mTextNewPersonLeftTime6 == null) {
            return;
        }

        int d = 86400;
        int h = 3600;
        int m = 60;

        int rday = (int) (Math.floor(djs % d / h));
        String day = "";
        if (rday < 10) {
            if (rday == 0) {
                day = "0" + "0";
            } else {
                day = "0" + String.valueOf(rday);
            }
        } else {
            day = String.valueOf(rday);
        }
        int min = (int) (Math.floor(djs % h / m));
        String minute = "";
        if (min < 10) {
            if (min == 0) {
                minute = "0" + "0";
            } else {
                minute = "0" + String.valueOf(min);
            }
        } else {
            minute = String.valueOf(min);
        }
        int s = (int) (Math.floor(djs % m));
        String second = "";
        if (s < 10) {
            if (s == 0) {
                second = "0" + "0";
            } else {
                second = "0" + String.valueOf(s);
            }
        } else {
            second = String.valueOf(s);
        }
        if (day.length() == 2) {
            char charAt0 = day.charAt(0);
            mTextNewPersonLeftTime1.setText(String.valueOf(charAt0));
            char charAt1 = day.charAt(1);
            mTextNewPersonLeftTime2.setText(String.valueOf(charAt1));
        }
        if (minute.length() == 2) {
            char charAt0 = minute.charAt(0);
            mTextNewPersonLeftTime3.setText(String.valueOf(charAt0));
            char charAt1 = minute.charAt(1);
            mTextNewPersonLeftTime4.setText(String.valueOf(charAt1));
        }
        if (second.length() == 2) {
            char charAt0 = second.charAt(0);
            mTextNewPersonLeftTime5.setText(String.valueOf(charAt0));
            char charAt1 = second.charAt(1);
            mTextNewPersonLeftTime6.setText(String.valueOf(charAt1));
        }
    }

    /**
     * Fetches the activity-tab configuration and renders up to four tabs in the header. An
     * identical response is ignored, an empty list hides the whole row, and countdown tabs call
     * this method again when their timer ends.
     */
    private void getMidTabIconData() {
        if (mBooleanIsGetMidTabData) return;
        mBooleanIsGetMidTabData = true;

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("action", "getActConfig");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.appserver.example/WebService/index/Index.ashx", stringStringHashMap, "",  new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsGetMidTabData = false;
                // The response text is cached before parsing, so an unchanged configuration leaves
                // views, countdowns and SVGA playback untouched.
                if (!TextUtils.isEmpty(mStringMidTabData) && mStringMidTabData.equals(result)) {
                    return;
                }
                mStringMidTabData = result;
                if (TextUtils.isEmpty(result)) return;

                IndexMidTabBean indexMidTabBean = mGson.fromJson(result, IndexMidTabBean.class);
                if (indexMidTabBean == null) return;
                if (indexMidTabBean.getStatus() == 0) {
                    List<IndexMidTabBean.ItemsBean> lsIndexData = indexMidTabBean.getItems();
                    // A null or empty item list hides the row; any other status-0 list makes it
                    // visible again.
                    if (lsIndexData == null || lsIndexData.size() <= 0) {
                        mLinearMidHuodongTabWhole.setVisibility(View.GONE);
                        return;
                    } else {
                        mLinearMidHuodongTabWhole.setVisibility(View.VISIBLE);
                    }
                    // All four tabs are first reset to INVISIBLE, with their countdowns stopped
                    // and their clicks removed. Tabs beyond the list length then stay blank but
                    // keep their space: with two items, tabs 3 and 4 are invisible and tabs 1 and
                    // 2 keep their places.
                    setUnFocusStatus(mLinearMidHuodongTab1, mTextMidDjs1);
                    setUnFocusStatus(mLinearMidHuodongTab2, mTextMidDjs2);
                    setUnFocusStatus(mLinearMidHuodongTab3, mTextMidDjs3);
                    setUnFocusStatus(mLinearMidHuodongTab4, mTextMidDjs4);

                    // Items are mapped to tabs in order; a fifth or later item is ignored.
                    if (lsIndexData.size() > 0) {
                        setFocusStatus(mLinearMidHuodongTab1, mImageMidTab1, mSvgaTab1, mTextMidTab1, mRelativeMidDjs1, mTextMidDjs1, lsIndexData.get(0), 0);
                    }
                    if (lsIndexData.size() > 1) {
                        setFocusStatus(mLinearMidHuodongTab2, mImageMidTab2, mSvgaTab2, mTextMidTab2, mRelativeMidDjs2, mTextMidDjs2, lsIndexData.get(1), 1);
                    }
                    if (lsIndexData.size() > 2) {
                        setFocusStatus(mLinearMidHuodongTab3, mImageMidTab3, mSvgaTab3, mTextMidTab3, mRelativeMidDjs3, mTextMidDjs3, lsIndexData.get(2), 2);
                    }
                    if (lsIndexData.size() > 3) {
                        setFocusStatus(mLinearMidHuodongTab4, mImageMidTab4, mSvgaTab4, mTextMidTab4, mRelativeMidDjs4, mTextMidDjs4, lsIndexData.get(3), 3);
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsGetMidTabData = false;
            }
        });
    }

    /**
     * Fills one activity tab from its item. A positive djs shows a countdown in place of the
     * title, an icon URL containing .svga plays in the SVGA view, and any other icon loads as a
     * bitmap. A non-empty click attaches a handler. A null item leaves the tab visible but blank
     * and without a click.
     */
    private void setFocusStatus(LinearLayout linearMidHuodongTab, ImageView imageMidTab, SVGAImageView svgaTab, TextView textMidTab, RelativeLayout relativeMidDjs, CountdownSignTextView textDjs, IndexMidTabBean.ItemsBean item, int index) {
        if (linearMidHuodongTab == null || imageMidTab == null || textMidTab == null || relativeMidDjs == null || textDjs == null||svgaTab==null) return;
        linearMidHuodongTab.setVisibility(View.VISIBLE);
        linearMidHuodongTab.setClickable(true);
        if (item != null) {
            String title = item.getTITLE();
            final String click = item.getCLICK();
            String icon = item.getICON();
            String djs = item.getDJS();
            // djs is a count in seconds. When it is positive, the title is hidden and the
            // countdown is reset before init so a previous timer on this tab does not keep
            // running.
            if (!TextUtils.isEmpty(djs) && Integer.parseInt(djs) > 0) {
                textMidTab.setVisibility(View.GONE);
                relativeMidDjs.setVisibility(View.VISIBLE);
                textDjs.reset();
                // When the countdown ends, the whole tab configuration is fetched again. The tab
                // only changes if the new response text differs from the cached one.
                textDjs.setiOnTimeFinished(new CountdownSignTextView.IOnTimeFinished() {
                    @Override
                    public void onTimeFinish() {
                        getMidTabIconData();
                    }
                });
                textDjs.init(Integer.parseInt(djs));
            } else {
                textMidTab.setVisibility(View.VISIBLE);
                relativeMidDjs.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(title)) {
                    textMidTab.setText(Html.fromHtml(URLDecoder.decode(title)));
                } else {
                    textMidTab.setText("");
                }
            }
            if (!TextUtils.isEmpty(icon)) {
                String decode = URLDecoder.decode(icon);
                // The SVGA and bitmap views swap visibility, and each branch clears or stops the
                // other view so a previous icon of the other kind does not keep showing or
                // playing.
                if (decode.contains(".svga")) {
                    imageMidTab.setVisibility(View.GONE);
                    imageMidTab.setImageDrawable(null);
                    svgaTab.setVisibility(View.VISIBLE);
                    SvgaUtil.loadSvga(mActivity,decode,svgaTab);
                } else {
                    imageMidTab.setVisibility(View.VISIBLE);
                    svgaTab.setVisibility(View.GONE);
                    svgaTab.stopAnimation(false);
                    GlideUtil.loadBitmap(mActivity, imageMidTab, decode);
                }
            } else {
                imageMidTab.setImageDrawable(null);
                svgaTab.stopAnimation(false);
            }
            // The click JSON is URL-decoded and parsed into a ClickBean only when tapped. The
            // mAntiShake check runs first and drops the tap when it returns true.
            if(!TextUtils.isEmpty(click)){
                linearMidHuodongTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mAntiShake.check(v))return;
                        ClickBean click1 = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                        ClickUtil.click(mActivity,click1);
                    }
                });
            }else{
                linearMidHuodongTab.setOnClickListener(null);
            }
        } else {
            linearMidHuodongTab.setOnClickListener(null);
            imageMidTab.setImageDrawable(null);
            textMidTab.setText("");
        }
    }

    /**
     * Resets one tab to blank: its countdown is reset, it can no longer be clicked, and it is made
     * INVISIBLE rather than GONE so the remaining tabs keep their positions.
     */
    private void setUnFocusStatus(LinearLayout linearMidHuodongTab, CountdownSignTextView textDjs) {
        if (linearMidHuodongTab == null || textDjs == null) return;
        textDjs.reset();
        linearMidHuodongTab.setClickable(false);
        linearMidHuodongTab.setOnClickListener(null);
        linearMidHuodongTab.setVisibility(View.INVISIBLE);
    }

    /**
     * Requests one page of home cells for the task adapter's current classid. A refresh asks for
     * page 1; a load-more asks for the page after the last one. If a list request is already in
     * flight, the call returns at once, whichever kind it is.
     */
    private void getListData(final boolean isLoadmore) {
        if (mBooleanIsLoadList) return;
        mBooleanIsLoadList=true;
        String classid = "";
        // classid comes from the task adapter's current selection and is empty before that adapter
        // exists.
        if (mIndexTaskAdapter != null) {
            classid = mIndexTaskAdapter.getmStringCurrentClassid();
        }
        // Load-more raises the page number and sets the wrapper's pre-count to 3; a refresh resets
        // the page to 1 and the pre-count to 1.
        if (isLoadmore) {
            mIntPageNum++;
            mLoadMoreWrapper.setmIntLoadMorePreCount(3);
        } else {
            mIntPageNum = 1;
            mLoadMoreWrapper.setmIntLoadMorePreCount(1);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getCompoundListNew");
        params.put("pageno", "" + mIntPageNum);
        params.put("classid", classid);

        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.appserver.example/WebService/index/Index.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsLoadList=false;
                // The spinner is switched off on any successful response, even an empty or
                // unparsable one.
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                IndexListBean indexListBean = mGson.fromJson(result, IndexListBean.class);
                if (indexListBean == null) return;
                if (indexListBean.getStatus() == 0) {
                    List<IndexListBean.ItemsBean> lsIndexData = indexListBean.getItems();
                    setListData(lsIndexData, isLoadmore);
                } else {
                    // A rejected load-more lowers the page number again, so the next scroll to the
                    // bottom retries the same page.
                    if (isLoadmore) {
                        mIntPageNum--;
                    }
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

                // A failed load-more also lowers the page number. A failed refresh leaves the
                // spinner to the 2500 ms timer in the refresh listener.
                mBooleanIsLoadList = false;
                if (isLoadmore) {
                    mIntPageNum--;
                }
            }
        });
    }

    /**
     * Turns one page of server cells into list rows. Cells with unsupported celltypes are dropped,
     * and only the first task cell of a page is kept. Celltype 11 banners are reshaped, and
     * celltype 12 cells are split into rows of two. A refresh clears the list first, while
     * load-more appends.
     */
    private void setListData(List<IndexListBean.ItemsBean> lsIndexData, boolean mBooleanIsLoadmored) {
        // An empty or null page stops further load-more. It also clears the list when it was a
        // refresh, but keeps existing rows when it was a load-more. The page number is not lowered
        // in that case.
        if (lsIndexData != null && lsIndexData.size() > 0) {
            mBooleanCanLoadMore = true;
            if (!mBooleanIsLoadmored) {
                mListData.clear();
            }
            int firstTaskCount = 0;
            for (IndexListBean.ItemsBean itemsBean:lsIndexData) {
                if (itemsBean == null) continue;
                int celltype = itemsBean.getCelltype();

                // Any celltype other than 1, 2, 3, 4, 11 or 12 is skipped, e.g. a celltype 5 cell
                // never reaches the adapter.
                if (celltype != 1 && celltype != 2 && celltype != 3 && celltype != 4 && celltype != 11&& celltype != 12) continue;

                // only the first task cell is kept
                if (2 == celltype) {
                    // firstTaskCount counts task cells within this page only, so every page,
                    // including load-more pages, can contribute its first task cell.
                    if(firstTaskCount!=0){
                        continue;
                    }
                    // The first task cell ever seen provides the adtype titles; later task cells
                    // are given that stored list instead of their own.
                    if (mItemsTaskTitle == null) {
                        mItemsTaskTitle = itemsBean.getAdtype();
                    } else {
                        itemsBean.setAdtype(mItemsTaskTitle);

                    }
                    // Records that the list data now belongs to the classid the task adapter
                    // currently has selected.
                    mIndexTaskAdapter.setmStringDataToClassid(mIndexTaskAdapter.getmStringCurrentClassid());
                    firstTaskCount = 1;
                }
                if (celltype == 11) {
                    // A celltype 11 cell with no left-hand data becomes an ordinary celltype 1
                    // cell built from its right-hand data. It is added as is, skipping the banner
                    // splitting below.
                    List<Object> data_lef = itemsBean.getData_lef();
                    if (data_lef == null || data_lef.size() <= 0) {
                        itemsBean.setCelltype(1);
                        itemsBean.setData(itemsBean.getData_rgt());
                        mListData.add(itemsBean);
                        continue;
                    } else {
                        List<Object> lsSquareBanner2 = itemsBean.getData_rgt();
                        // data_rgt is an untyped list, so it is converted to JSON and parsed back
                        // to obtain typed TaskItemBannerBean objects.
                        ArrayList<TaskItemBannerBean> rgtMultipleBanner = mGson.fromJson(mGson.toJson(lsSquareBanner2), new TypeToken<ArrayList<TaskItemBannerBean>>() {
                        }.getType());
                        ArrayList<Object> lstDatasAfterSplit = new ArrayList<>();
                        for (TaskItemBannerBean taskItemBannerBean : rgtMultipleBanner) {
                            String img = taskItemBannerBean.getImg();
                            if (TextUtils.isEmpty(img)) {
                                continue;
                            }
                            // A comma-separated img becomes one banner per image. With
                            // "a.png,b.png,c.png", a.png and c.png take click and b.png takes
                            // click2, because only index 1 uses click2. Each copy keeps the
                            // source's bid, adid, imgw and imgh.
                            String[] split = img.split(",");
                            if (split != null && split.length > 0) {
                                for (int i = 0; i < split.length; i++) {
                                    TaskItemBannerBean taskItemBannerBean1 = new TaskItemBannerBean();
                                    taskItemBannerBean1.setBid(taskItemBannerBean.getBid());
                                    taskItemBannerBean1.setImg(split[i]);
                                    taskItemBannerBean1.setAdid(taskItemBannerBean.getAdid());
                                    if (i == 1) {
                                        taskItemBannerBean1.setClick(taskItemBannerBean.getClick2());
                                    } else {
                                        taskItemBannerBean1.setClick(taskItemBannerBean.getClick());
                                    }
                                    taskItemBannerBean1.setImgh(taskItemBannerBean.getImgh());
                                    taskItemBannerBean1.setImgw(taskItemBannerBean.getImgw());
                                    lstDatasAfterSplit.add(taskItemBannerBean1);
                                }
                            }
                        }
                        itemsBean.setData_rgt(lstDatasAfterSplit);
                    }
                }
                if (celltype == 12) {
                    // split into rows of two
                    List<Object> data = itemsBean.getData();
                    // Row building for celltype 12: each even index starts a new celltype 12 row
                    // that is added to the list at once, then filled. Five items give rows [0,1],
                    // [2,3] and [4]. Empty or null data adds nothing, and the original cell itself
                    // is never added.
                    if(data!=null&&data.size()>0){
                        int size = data.size();
                        List<Object> list=null;
                        for (int i=0;i<size;i++) {
                            if(i%2==0){
                                 list = new ArrayList<>();
                                IndexListBean.ItemsBean itemsBean1 = new IndexListBean.ItemsBean();
                                itemsBean1.setCelltype(12);
                                itemsBean1.setData(list);
                                mListData.add(itemsBean1);
                            }
                            Object o = data.get(i);
                            list.add(o);
                        }
                    }
                    continue;
                }
                mListData.add(itemsBean);
            }
            // One full notify of the outermost wrapper covers both refresh and append.
            mLoadMoreWrapper.notifyDataSetChanged();
            // After a refresh the task adapter is flagged so its hot list can scroll back to its
            // first entry.
            if (!mBooleanIsLoadmored) {
                if(mIndexTaskAdapter!=null){
                    mIndexTaskAdapter.setmBooleanHotNeedScorllToFirst(true);
                }
            }
        } else {
            mBooleanCanLoadMore = false;
            if (!mBooleanIsLoadmored) {
                mListData.clear();
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the recent-withdrawal entries for the header marquee. When data arrives it refills
     * the shared list and restarts scrolling; with no entries it hides the row and stops the
     * marquee.
     */
    private void getTiXianScrollData() {
        if (mBooleaIsLoadTixian) return;
        mBooleaIsLoadTixian=true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getMoneyList");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.appserver.example/WebService/index/Index.ashx",
                params, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        mBooleaIsLoadTixian=false;
                        if (TextUtils.isEmpty(result)) return;

                        TiXianBean tiXianBean = mGson.fromJson(result, TiXianBean.class);
                        if (tiXianBean == null) return;
                        if (tiXianBean.getStatus() == 0) {
                            List<TiXianBean.ItemsBean> items = tiXianBean.getItems();
                            // mLinearTixian is looked up in setHeadBg, which initView calls before
                            // any fetch, so it exists by the time this callback runs.
                            if (items == null || items.size() <= 0) {
                                mLinearTixian.setVisibility(View.GONE);
                                mMarqueeView.stop();
                                return;
                            }
                            mLinearTixian.setVisibility(View.VISIBLE);
                            // The list is emptied and refilled in place, since the adapter holds
                            // this exact list object.
                            mListTixainBean.clear();
                            mListTixainBean.addAll(items);
                            mMarqueeAdapter.notifyDataSetChanged();
                            mMarqueeView.start();
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                        mBooleaIsLoadTixian=false;
                    }
                });
    }

    /**
     * Fetches the user's profile and shows the first returned item's avatar, coin count and
     * balance in the header. The request carries no form parameters.
     */
    private void getUserData() {
        if (mBooleanIsLoadUserInfo) return;
        mBooleanIsLoadUserInfo=true;
        HttpUtil.getInstance().postFormRequest(mActivity,
                "https://api.appserver.example/WebService/account/User_Info.ashx", null, "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        mBooleanIsLoadUserInfo=false;
                        if (TextUtils.isEmpty(result)) return;
                        UserInfoBean userInfoBean = mGson.fromJson(result, UserInfoBean.class);
                        if (userInfoBean == null) return;
                        if (userInfoBean.getStatus() == 0) {
                            List<UserInfoBean.ItemsBean> lsUserInfo = userInfoBean.getItems();
                            if (lsUserInfo == null || lsUserInfo.size() <= 0) {
                                return;
                            }
                            UserInfoBean.ItemsBean itemsBean = lsUserInfo.get(0);
                            setUserData(itemsBean);
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        mBooleanIsLoadUserInfo=false;
                    }
                });
    }

    /**
     * Copies profile fields into the header views. Each value is URL-decoded, and missing values
     * fall back: coin shows "0", balance shows empty text, and a missing avatar leaves the current
     * image.
     */
    private void setUserData(UserInfoBean.ItemsBean itemsBean) {
        if (itemsBean == null) return;
        String heading = itemsBean.getHEADIMG();
        itemsBean.getNICKNAME();
        String id = SharedPreferencesUtil.getInstance(mActivity).getUserid();
        String coin = itemsBean.getCOIN();
        String yue = itemsBean.getMONEYSTR();
        if (!TextUtils.isEmpty(heading)) {
            // The avatar loads as a circle, with the mrtx mipmap passed as its fallback image.
            GlideUtil.loadCircleBitmap(mActivity, mImageHead, URLDecoder.decode(heading), R.mipmap.mrtx);
        }
        if (!TextUtils.isEmpty(coin)) {
            mTextCoin.setText(URLDecoder.decode(coin));
        } else {
            mTextCoin.setText("0");
        }
        if (!TextUtils.isEmpty(yue)) {
            String decode = URLDecoder.decode(yue);
            mTextYuE.setText(decode);
        } else {
            mTextYuE.setText("");
        }
    }

    /**
     * Shows the first floating promo from a JSON string. imgurl is required. imgw, imgcx and imgcy
     * are screen fractions for width and centre, djs is a countdown in seconds, djsbgcolor is its
     * background colour, and anitype "1" adds a wobble. Loading the image or SVGA is asynchronous,
     * and all sizing and placement happens in its success callback. Taps report eventtype "1" and
     * countdown expiry reports eventtype "0" to callbackContext.
     */
    public void showHuoDongArea(String content, final LDJSCallbackContext callbackContext) {
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            final JSONObject jsonObject = new JSONObject(content);
            String imgurl = "";
            if (jsonObject.has("imgurl")) {
                imgurl = jsonObject.getString("imgurl");
            }
            if (TextUtils.isEmpty(imgurl)) {
                return;
            }
            // The promo is hidden until the new image has loaded and reported a size, so the old
            // promo does not linger in the wrong size or place.
            mLinearHuodong.setVisibility(View.GONE);
            final String decode = URLDecoder.decode(imgurl);
            // An imgurl containing .svga plays in the SVGA view, which is cleared first; any other
            // URL loads as a bitmap in the image view.
            if (decode.contains(".svga")) {
                mImageHuodong.setVisibility(View.GONE);
                mSvgaHuodong.clear();
                mSvgaHuodong.setVisibility(View.VISIBLE);

                SvgaUtil.loadSvga(mActivity, decode, mSvgaHuodong, new IOnLoadSvgaSuccess() {
                    @Override
                    public void onSuccess(int width, int height) {
                        // A zero or negative SVGA size leaves the promo hidden, because its aspect
                        // ratio could not be computed.
                        if (width <= 0 || height <= 0) {
                            return;
                        }
                        try {
                            mLinearHuodong.setVisibility(View.VISIBLE);
                            // The 1500 ms zoom-in entrance is skipped while a previous one is
                            // still playing.
                            if (!mBooleanIsHbAnimation) {
                                mBooleanIsHbAnimation=true;
                                YoYo.with(Anim.ZoomInUp.getYoyo()).duration(1500).withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        mBooleanIsHbAnimation=false;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).playOn(mLinearHuodong);
                            }


                            // Defaults used when a key is absent: size and centre fractions of 0,
                            // no countdown, and a #FF5551 countdown background.
                            String imgw = "0";
                            String imagecx = "0";
                            String imagecy = "0";
                            String imgleftandrighth = "0";
                            String backColor = "#FF5551";
                            String atype = "0";
                            if (jsonObject.has("imgw")) {
                                imgw = jsonObject.getString("imgw");
                            }
                            if (jsonObject.has("imgcx")) {
                                imagecx = jsonObject.getString("imgcx");
                            }
                            if (jsonObject.has("imgcy")) {
                                imagecy = jsonObject.getString("imgcy");
                            }
                            if (jsonObject.has("djs")) {
                                imgleftandrighth = jsonObject.getString("djs");
                            }
                            if (jsonObject.has("djsbgcolor")) {
                                backColor = jsonObject.getString("djsbgcolor");
                            }
                            if (jsonObject.has("anitype")) {
                                atype = jsonObject.getString("anitype");
                            }
                            //定义了中心x，y
                            float scalewdithh = (width * 1.0f) / (height * 1.0f);
                            // Sizing and placement trace on a 1080 × 1920 screen with a 200 × 100
                            // image, imgw 0.3, imgcx 0.8 and imgcy 0.5. The width is 324 and, at
                            // aspect 2.0, the height is 162. The centre is (864, 960), so the left
                            // margin is 864 − 162 = 702 and the top margin is 960 − 81 = 879.
                            int defCenterx = (int) (ScreenUtils.getScreenWidth(mActivity) * Float.parseFloat(imagecx));
                            int defCentery = (int) (ScreenUtils.getScreenHeight(mActivity) * Float.parseFloat(imagecy));
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSvgaHuodong.getLayoutParams();
                            int defImagew = (int) (ScreenUtils.getScreenWidth(mActivity) * Float.parseFloat(imgw));
                            int defImageh = (int) (defImagew / scalewdithh);
                            layoutParams.width = defImagew;
                            layoutParams.height = defImageh;
                            mSvgaHuodong.setLayoutParams(layoutParams);
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLinearHuodong.getLayoutParams();
                            layoutParams1.topMargin = defCentery - defImageh / 2;
                            layoutParams1.leftMargin = defCenterx - defImagew / 2;
                            mLinearHuodong.setLayoutParams(layoutParams1);

                            // Any wobble from a previous show is stopped first, so only one runs
                            // at a time.
                            if (mImageYoYoXhbString != null) {
                                mImageYoYoXhbString.stop();
                                mImageYoYoXhbString = null;
                            }
                            // The wobble rotates about the image centre. The thirteen leading
                            // values swing between ±10 and ±6 degrees and the eight trailing zeros
                            // hold it still, so each 3500 ms cycle ends in a pause before
                            // repeating forever.
                            if ("1".equals(atype)) {
                                mImageYoYoXhbString = YoYo.with(new BaseViewAnimator() {
                                    @Override
                                    protected void prepare(View target) {
                                        getAnimatorAgent().playTogether(
                                                ObjectAnimator.ofFloat(target, "rotation", 0, 10, -10, 6, -6, 10, -10,
                                                        6, -6, 10, -10, 6, -6, 0, 0, 0, 0, 0, 0, 0, 0)
                                        );
                                    }
                                }).duration(3500)
                                        .repeat(YoYo.INFINITE)
                                        .pivot(defImagew / 2, defImageh / 2)
                                        .playOn(mSvgaHuodong);
                            }

                            // A single-colour gradient gives the countdown a 4dp rounded fill. An
                            // invalid colour string makes Color.parseColor throw, which the
                            // surrounding catch absorbs, leaving the rest of the setup undone.
                            if (!TextUtils.isEmpty(backColor)) {
                                int color = Color.parseColor(backColor);
                                int[] colors = {color, color};
                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
                                int radi = ScreenUtils.dp2px(mActivity, 4);
                                gradientDrawable.setCornerRadii(new float[]{radi, radi, radi, radi, radi, radi, radi, radi});
                                mTextCut.setBackground(gradientDrawable);
                            }
                            // The countdown is reset before a new listener and start value, so an
                            // earlier timer's expiry cannot fire for the new promo.
                            mTextCut.reset();
                            mTextCut.setiOnTimeFinished(new CountdownHDTextView.IOnTimeFinished() {
                                @Override
                                public void onTimeFinish() {
                                    try {
                                        if (callbackContext != null) {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("eventtype", "0");
                                            callbackContext.success(jsonObject1.toString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            // A djs of 0 or less hides the countdown, so expiry is never reported
                            // for that promo.
                            int djs = Integer.parseInt(imgleftandrighth);
                            if (djs > 0) {
                                mTextCut.setVisibility(View.VISIBLE);
                                mTextCut.init(Integer.parseInt(imgleftandrighth));
                            } else {
                                mTextCut.setVisibility(View.GONE);
                            }
                            // Each show replaces the click listener, so taps report to the latest
                            // callbackContext.
                            mLinearHuodong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (callbackContext != null) {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("eventtype", "1");
                                            callbackContext.success(jsonObject1.toString());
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
                });
            } else {
                // Bitmap branch: the SVGA view is cleared and hidden before the image loads. The
                // steps that follow match the SVGA branch, except that the aspect ratio comes from
                // the loaded drawable's intrinsic size.
                mImageHuodong.setVisibility(View.VISIBLE);
                mSvgaHuodong.clear();
                mSvgaHuodong.setVisibility(View.GONE);
                GlideUtil.loadBitmap(mActivity, mImageHuodong, decode, new GlideUtil.IOnLoadSuccess() {
                    @Override
                    public void onsuccess(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        try {
                            mLinearHuodong.setVisibility(View.VISIBLE);

                            if (!mBooleanIsHbAnimation) {
                                mBooleanIsHbAnimation=true;
                                YoYo.with(Anim.ZoomInUp.getYoyo()).duration(1500).withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        mBooleanIsHbAnimation=false;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).playOn(mLinearHuodong);
                            }



                            String imgw = "0";
                            String imagecx = "0";
                            String imagecy = "0";
                            String imgleftandrighth = "0";
                            String backColor = "#FF5551";
                            String atype = "0";
                            if (jsonObject.has("imgw")) {
                                imgw = jsonObject.getString("imgw");
                            }
                            if (jsonObject.has("imgcx")) {
                                imagecx = jsonObject.getString("imgcx");
                            }
                            if (jsonObject.has("imgcy")) {
                                imagecy = jsonObject.getString("imgcy");
                            }
                            if (jsonObject.has("djs")) {
                                imgleftandrighth = jsonObject.getString("djs");
                            }
                            if (jsonObject.has("djsbgcolor")) {
                                backColor = jsonObject.getString("djsbgcolor");
                            }
                            if (jsonObject.has("anitype")) {
                                atype = jsonObject.getString("anitype");
                            }

                            // The drawable's intrinsic size plays the role the SVGA branch gets
                            // from onSuccess's width and height.
                            int intrinsicHeight = glideDrawable.getIntrinsicHeight();//图片原始高度
                            int intrinsicWidth = glideDrawable.getIntrinsicWidth();//图片原始宽度
                            float scalewdithh = (intrinsicWidth * 1.0f) / (intrinsicHeight * 1.0f);

                            int defCenterx = (int) (ScreenUtils.getScreenWidth(mActivity) * Float.parseFloat(imagecx));
                            int defCentery = (int) (ScreenUtils.getScreenHeight(mActivity) * Float.parseFloat(imagecy));
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageHuodong.getLayoutParams();
                            int defImagew = (int) (ScreenUtils.getScreenWidth(mActivity) * Float.parseFloat(imgw));
                            int defImageh = (int) (defImagew / scalewdithh);
                            layoutParams.width = defImagew;
                            layoutParams.height = defImageh;
                            mImageHuodong.setLayoutParams(layoutParams);
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLinearHuodong.getLayoutParams();
                            layoutParams1.topMargin = defCentery - defImageh / 2;
                            layoutParams1.leftMargin = defCenterx - defImagew / 2;
                            mLinearHuodong.setLayoutParams(layoutParams1);

                            // Same wobble handling as the SVGA branch, applied to the bitmap view.
                            if (mImageYoYoXhbString != null) {
                                mImageYoYoXhbString.stop();
                                mImageYoYoXhbString = null;
                            }
                            if ("1".equals(atype)) {
                                mImageYoYoXhbString = YoYo.with(new BaseViewAnimator() {
                                    @Override
                                    protected void prepare(View target) {
                                        getAnimatorAgent().playTogether(
                                                ObjectAnimator.ofFloat(target, "rotation", 0, 10, -10, 6, -6, 10, -10,
                                                        6, -6, 10, -10, 6, -6, 0, 0, 0, 0, 0, 0, 0, 0)
                                        );
                                    }
                                }).duration(3500)
                                        .repeat(YoYo.INFINITE)
                                        .pivot(defImagew / 2, defImageh / 2)
                                        .playOn(mImageHuodong);
                            }


                            if (!TextUtils.isEmpty(backColor)) {
                                int color = Color.parseColor(backColor);
                                int[] colors = {color, color};
                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
                                int radi = ScreenUtils.dp2px(mActivity, 4);
                                gradientDrawable.setCornerRadii(new float[]{radi, radi, radi, radi, radi, radi, radi, radi});
                                mTextCut.setBackground(gradientDrawable);
                            }
                            mTextCut.reset();

                            mTextCut.setiOnTimeFinished(new CountdownHDTextView.IOnTimeFinished() {
                                @Override
                                public void onTimeFinish() {
                                    try {
                                        if (callbackContext != null) {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("eventtype", "0");
                                            callbackContext.success(jsonObject1.toString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            int djs = Integer.parseInt(imgleftandrighth);
                            if (djs > 0) {
                                mTextCut.setVisibility(View.VISIBLE);
                                mTextCut.init(Integer.parseInt(imgleftandrighth));

                            } else {
                                mTextCut.setVisibility(View.GONE);
                            }

                            mLinearHuodong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (callbackContext != null) {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("eventtype", "1");
                                            callbackContext.success(jsonObject1.toString());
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
                });
            }
        } catch (Exception e) {
            // Malformed JSON in content ends here, and nothing is shown. Errors inside the load
            // callbacks are caught there instead.
            e.printStackTrace();
        }
    }

    /**
     * Hides the first promo. It resets the countdown and removes its expiry listener so no
     * eventtype "0" reaches the caller after hiding, and stops the wobble. The entrance flag is
     * left as it is and clears itself when its animation ends.
     */
    public void hideIndexSmallHB() {
        if (mLinearHuodong == null) return;
        if (mTextCut == null) return;
        mTextCut.reset();
        mTextCut.setiOnTimeFinished(null);
        if (mImageYoYoXhbString != null) {
            mImageYoYoXhbString.stop();
            mImageYoYoXhbString = null;
        }
        mLinearHuodong.setVisibility(View.GONE);
    }

    /**
     * Second floating promo with the same JSON keys, sizing, placement and callback events as
     * showHuoDongArea. It uses mLinearHuodong2, its own views, its own countdown and its own
     * wobble and entrance state, so the two promos never interfere.
     */
    public void showHuoDongArea2(String content, final LDJSCallbackContext callbackContext) {
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            final JSONObject jsonObject = new JSONObject(content);
            String imgurl = "";
            if (jsonObject.has("imgurl")) {
                imgurl = jsonObject.getString("imgurl");
            }
            if (TextUtils.isEmpty(imgurl)) {
                return;
            }
            // Hidden until the new image reports a size, as for the first promo.
            mLinearHuodong2.setVisibility(View.GONE);
            final String decode = URLDecoder.decode(imgurl);
            if (decode.contains(".svga")) {
                mImageHuodong2.setVisibility(View.GONE);
                mSvgaHuodong2.clear();
                mSvgaHuodong2.setVisibility(View.VISIBLE);

                SvgaUtil.loadSvga(mActivity, decode, mSvgaHuodong2, new IOnLoadSvgaSuccess() {
                    @Override
                    public void onSuccess(int width, int height) {
                        if (width <= 0 || height <= 0) {
                            return;
                        }
                        try {
                            mLinearHuodong2.setVisibility(View.VISIBLE);

                            // Uses the second entrance flag, so the two promos can run their
                            // entrance animations at the same time.
                            if (!mBooleanIsHbAnimation2) {
                                mBooleanIsHbAnimation2=true;
                                YoYo.with(Anim.ZoomInUp.getYoyo()).duration(1500).withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        mBooleanIsHbAnimation2=false;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).playOn(mLinearHuodong2);
                            }


                            String imgw = "0";
                            String imagecx = "0";
                            String imagecy = "0";
                            String imgleftandrighth = "0";
                            String backColor = "#FF5551";
                            String atype = "0";
                            if (jsonObject.has("imgw")) {
                                imgw = jsonObject.getString("imgw");
                            }
                            if (jsonObject.has("imgcx")) {
                                imagecx = jsonObject.getString("imgcx");
                            }
                            if (jsonObject.has("imgcy")) {
                                imagecy = jsonObject.getString("imgcy");
                            }
                            if (jsonObject.has("djs")) {
                                imgleftandrighth = jsonObject.getString("djs");
                            }
                            if (jsonObject.has("djsbgcolor")) {
                                backColor = jsonObject.getString("djsbgcolor");
                            }
                            if (jsonObject.has("anitype")) {
                                atype = jsonObject.getString("anitype");
                            }

                            //定义了中心x，y
                            float scalewdithh = (width * 1.0f) / (height * 1.0f);
                            // Same centre-and-size arithmetic as the first promo, applied to the
                            // second SVGA view and container.
                            int defCenterx = (int) (ScreenUtils.getScreenWidth(mActivity) * Float.parseFloat(imagecx));
                            int defCentery = (int) (ScreenUtils.getScreenHeight(mActivity) * Float.parseFloat(imagecy));
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSvgaHuodong2.getLayoutParams();
                            int defImagew = (int) (ScreenUtils.getScreenWidth(mActivity) * Float.parseFloat(imgw));
                            int defImageh = (int) (defImagew / scalewdithh);
                            layoutParams.width = defImagew;
                            layoutParams.height = defImageh;
                            mSvgaHuodong2.setLayoutParams(layoutParams);
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLinearHuodong2.getLayoutParams();
                            layoutParams1.topMargin = defCentery - defImageh / 2;
                            layoutParams1.leftMargin = defCenterx - defImagew / 2;
                            mLinearHuodong2.setLayoutParams(layoutParams1);

                            // Stops only the second promo's wobble; the first promo's wobble keeps
                            // running.
                            if (mImageYoYoXhbString2 != null) {
                                mImageYoYoXhbString2.stop();
                                mImageYoYoXhbString2 = null;
                            }
                            if ("1".equals(atype)) {
                                mImageYoYoXhbString2 = YoYo.with(new BaseViewAnimator() {
                                    @Override
                                    protected void prepare(View target) {
                                        getAnimatorAgent().playTogether(
                                                ObjectAnimator.ofFloat(target, "rotation", 0, 10, -10, 6, -6, 10, -10,
                                                        6, -6, 10, -10, 6, -6, 0, 0, 0, 0, 0, 0, 0, 0)
                                        );
                                    }
                                }).duration(3500)
                                        .repeat(YoYo.INFINITE)
                                        .pivot(defImagew / 2, defImageh / 2)
                                        .playOn(mSvgaHuodong2);
                            }

                            if (!TextUtils.isEmpty(backColor)) {
                                int color = Color.parseColor(backColor);
                                int[] colors = {color, color};
                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
                                int radi = ScreenUtils.dp2px(mActivity, 4);
                                gradientDrawable.setCornerRadii(new float[]{radi, radi, radi, radi, radi, radi, radi, radi});
                                mTextCut2.setBackground(gradientDrawable);
                            }
                            mTextCut2.reset();
                            // Expiry of this countdown reports eventtype "0" to the
                            // callbackContext passed with this second promo.
                            mTextCut2.setiOnTimeFinished(new CountdownHDTextView.IOnTimeFinished() {
                                @Override
                                public void onTimeFinish() {
                                    try {
                                        if (callbackContext != null) {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("eventtype", "0");
                                            callbackContext.success(jsonObject1.toString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            int djs = Integer.parseInt(imgleftandrighth);
                            if (djs > 0) {
                                mTextCut2.setVisibility(View.VISIBLE);
                                mTextCut2.init(Integer.parseInt(imgleftandrighth));
                            } else {
                                mTextCut2.setVisibility(View.GONE);
                            }
                            mLinearHuodong2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (callbackContext != null) {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("eventtype", "1");
                                            callbackContext.success(jsonObject1.toString());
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
                });
            } else {
                // Bitmap branch for the second promo: the SVGA view is cleared and hidden, and
                // layout follows once the drawable has loaded.
                mImageHuodong2.setVisibility(View.VISIBLE);
                mSvgaHuodong2.clear();
                mSvgaHuodong2.setVisibility(View.GONE);
                GlideUtil.loadBitmap(mActivity, mImageHuodong2, decode, new GlideUtil.IOnLoadSuccess() {
                    @Override
                    public void onsuccess(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        try {
                            mLinearHuodong2.setVisibility(View.VISIBLE);

                            if (!mBooleanIsHbAnimation2) {
                                mBooleanIsHbAnimation2=true;
                                YoYo.with(Anim.ZoomInUp.getYoyo()).duration(1500).withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        mBooleanIsHbAnimation2=false;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).playOn(mLinearHuodong2);
                            }


                            String imgw = "0";
                            String imagecx = "0";
                            String imagecy = "0";
                            String imgleftandrighth = "0";
                            String backColor = "#FF5551";
                            String atype = "0";
                            if (jsonObject.has("imgw")) {
                                imgw = jsonObject.getString("imgw");
                            }
                            if (jsonObject.has("imgcx")) {
                                imagecx = jsonObject.getString("imgcx");
                            }
                            if (jsonObject.has("imgcy")) {
                                imagecy = jsonObject.getString("imgcy");
                            }
                            if (jsonObject.has("djs")) {
                                imgleftandrighth = jsonObject.getString("djs");
                            }
                            if (jsonObject.has("djsbgcolor")) {
                                backColor = jsonObject.getString("djsbgcolor");
                            }
                            if (jsonObject.has("anitype")) {
                                atype = jsonObject.getString("anitype");
                            }

                            // As in the first promo, the aspect ratio comes from the drawable's
                            // intrinsic size.
                            int intrinsicHeight = glideDrawable.getIntrinsicHeight();//图片原始高度
                            int intrinsicWidth = glideDrawable.getIntrinsicWidth();//图片原始宽度
                            float scalewdithh = (intrinsicWidth * 1.0f) / (intrinsicHeight * 1.0f);

                            int defCenterx = (int) (ScreenUtils.getScreenWidth(mActivity) * Float.parseFloat(imagecx));
                            int defCentery = (int) (ScreenUtils.getScreenHeight(mActivity) * Float.parseFloat(imagecy));
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageHuodong2.getLayoutParams();
                            int defImagew = (int) (ScreenUtils.getScreenWidth(mActivity) * Float.parseFloat(imgw));
                            int defImageh = (int) (defImagew / scalewdithh);
                            layoutParams.width = defImagew;
                            layoutParams.height = defImageh;
                            mImageHuodong2.setLayoutParams(layoutParams);
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLinearHuodong2.getLayoutParams();
                            layoutParams1.topMargin = defCentery - defImageh / 2;
                            layoutParams1.leftMargin = defCenterx - defImagew / 2;
                            mLinearHuodong2.setLayoutParams(layoutParams1);

                            if (mImageYoYoXhbString2 != null) {
                                mImageYoYoXhbString2.stop();
                                mImageYoYoXhbString2 = null;
                            }
                            if ("1".equals(atype)) {
                                mImageYoYoXhbString2 = YoYo.with(new BaseViewAnimator() {
                                    @Override
                                    protected void prepare(View target) {
                                        getAnimatorAgent().playTogether(
                                                ObjectAnimator.ofFloat(target, "rotation", 0, 10, -10, 6, -6, 10, -10,
                                                        6, -6, 10, -10, 6, -6, 0, 0, 0, 0, 0, 0, 0, 0)
                                        );
                                    }
                                }).duration(3500)
                                        .repeat(YoYo.INFINITE)
                                        .pivot(defImagew / 2, defImageh / 2)
                                        .playOn(mImageHuodong2);
                            }

                            if (!TextUtils.isEmpty(backColor)) {
                                int color = Color.parseColor(backColor);
                                int[] colors = {color, color};
                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
                                int radi = ScreenUtils.dp2px(mActivity, 4);
                                gradientDrawable.setCornerRadii(new float[]{radi, radi, radi, radi, radi, radi, radi, radi});
                                mTextCut2.setBackground(gradientDrawable);
                            }
                            mTextCut2.reset();
                            mTextCut2.setiOnTimeFinished(new CountdownHDTextView.IOnTimeFinished() {
                                @Override
                                public void onTimeFinish() {
                                    try {
                                        if (callbackContext != null) {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("eventtype", "0");
                                            callbackContext.success(jsonObject1.toString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            int djs = Integer.parseInt(imgleftandrighth);
                            if (djs > 0) {
                                mTextCut2.setVisibility(View.VISIBLE);
                                mTextCut2.init(Integer.parseInt(imgleftandrighth));
                            } else {
                                mTextCut2.setVisibility(View.GONE);
                            }
                            mLinearHuodong2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (callbackContext != null) {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("eventtype", "1");
                                            callbackContext.success(jsonObject1.toString());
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
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the second promo. It resets its countdown, removes its expiry listener and stops its
     * wobble; the first promo is untouched.
     */
    public void hideIndexSmallHB2() {
        if (mLinearHuodong2 == null) return;
        if (mTextCut2 == null) return;
        mTextCut2.reset();
        mTextCut2.setiOnTimeFinished(null);
        if (mImageYoYoXhbString2 != null) {
            mImageYoYoXhbString2.stop();
            mImageYoYoXhbString2 = null;
        }
        mLinearHuodong2.setVisibility(View.GONE);
    }

    /**
     * Fetches the sign-in button state. Unlike the other fetches it has no in-flight flag, so
     * onPageVisible and countdown expiry may each send a request.
     */
    private void getSignStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getSignInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.appserver.example//webservice/fuli/sign.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) return;
                SignStatusBean signStatusBean = mGson.fromJson(result, SignStatusBean.class);
                if (signStatusBean == null) return;
                if (signStatusBean.getStatus() == 0) {
                    setSignStatus(signStatusBean);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * Sets up the floating sign-in button. A non-empty btnclick makes it tappable. A positive djs
     * shows the off image and silently counts down to a refetch; otherwise one of two bundled SVGA
     * icons is loaded and played.
     */
    private void setSignStatus(SignStatusBean signStatusBean) {
        if (signStatusBean == null) return;
        String btnstr = signStatusBean.getBtntext();
        final String click = signStatusBean.getBtnclick();
        if (!TextUtils.isEmpty(click)) {
            mFrameQianDao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(mAntiShake.check(v))return;
                        ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                        ClickUtil.click(mActivity, clickBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mFrameQianDao.setOnClickListener(null);
        }
        final String djs = signStatusBean.getDjs();
        // While waiting, the countdown runs but stays INVISIBLE. The SVGA icon is stopped and
        // hidden, and the static off image is shown.
        if (!TextUtils.isEmpty(djs) && Integer.parseInt(djs) > 0) {
            mTextSignDjs.setVisibility(View.INVISIBLE);
            mTextSignDjs.reset();
            mTextSignDjs.init(Integer.parseInt(djs));
            // When the wait ends, the state is fetched again, which normally switches the button
            // to its active icon.
            mTextSignDjs.setiOnTimeFinished(new CountdownSignTextView.IOnTimeFinished() {
                @Override
                public void onTimeFinish() {
                    getSignStatus();
                }
            });
            mImageQianDaoSvga.stopAnimation(false);
            mImageQianDaoSvga.setVisibility(View.INVISIBLE);
            mImageQianDaoOff.setVisibility(View.VISIBLE);
        } else {
            // Active state: the countdown is reset and hidden, and the SVGA icon replaces the off
            // image.
            mTextSignDjs.reset();
            mTextSignDjs.setVisibility(View.INVISIBLE);
            mImageQianDaoSvga.setVisibility(View.VISIBLE);
            mImageQianDaoOff.setVisibility(View.INVISIBLE);
            // A decoded button text equal to 签到 loads qd_icon_on.svga; any other or empty text
            // loads hb_icon_on.svga.
            if (!TextUtils.isEmpty(btnstr) && "签到".equals(URLDecoder.decode(btnstr))) {
                SvgaUtil.loadLocalSvga(mActivity, "qd_icon_on.svga", mImageQianDaoSvga);
            } else {
                SvgaUtil.loadLocalSvga(mActivity, "hb_icon_on.svga", mImageQianDaoSvga);
            }
            mImageQianDaoSvga.startAnimation();
        }
    }

    /**
     * Removes the pending countdown tick so mRunnable neither redraws nor fetches after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Fetches the new-user activity state. showstatus "1" switches the header to the new-user
     * layout, and any other value or a non-zero status gives the plain layout. The join button's
     * click target is replaced, and the countdown is restarted from djs.
     */
    private void getNewPersonStatus() {
        if(mBooleanIsGetNewPersonData)return;
        mBooleanIsGetNewPersonData=true;
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("action", "getXRHDInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.appserver.example/WebService/index/Index.ashx", stringStringHashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsGetNewPersonData=false;
                if (TextUtils.isEmpty(result)) return;

                NewPersonStatusBean newPersonStatusBean = mGson.fromJson(result, NewPersonStatusBean.class);
                if (newPersonStatusBean == null) return;
                if (newPersonStatusBean.getStatus() == 0) {
                    String click = newPersonStatusBean.getClick();
                    String showstatus = newPersonStatusBean.getShowstatus();
                    String djs = newPersonStatusBean.getDjs();
                    if ("1".equals(showstatus)) {
                        setHeadBg(true);
                    } else {
                        setHeadBg(false);
                    }

                    // The listener is replaced on every response, so a tap uses the latest click
                    // value. An empty click does nothing beyond the mAntiShake check.
                    mImageHeadLJCYBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mAntiShake.check(v))return;
                            if(!TextUtils.isEmpty(click)){
                                ClickBean click1 = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                                ClickUtil.click(mActivity,click1);
                            }
                        }
                    });
                    // The countdown restarts from the server value, and the first tick comes one
                    // second later. With djs "3600", the first display is 00 59 59.
                    // removeCallbacks first keeps two tick chains from running at once. An empty
                    // djs stops the countdown and leaves the digits as they were.
                    if (!TextUtils.isEmpty(djs)) {
                        mIntNewPersonLeftTime = Integer.parseInt(djs);
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, 1000);
                    } else {
                        mHandler.removeCallbacks(mRunnable);
                    }
                } else {
                    // A rejected response falls back to the plain header before the error is
                    // handled.
                    setHeadBg(false);
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsGetNewPersonData=false;
            }
        });
    }

    /**
     * Shared click handler for the header avatar, the coin area and the bottom task strip. Taps
     * are dropped when mAntiShake.check returns true. Avatar and coin switch to the tab_mine page.
     */
    @Override
    public void onClick(View v) {
        if(mAntiShake.check(v))return;
        switch (v.getId()) {
            case R.id.iv_head_icon:
            case R.id.ll_coin:
                PageUtils.selectPage(mActivity,"tab_mine","");
                break;
            case R.id.fl_bottom_my_task_pic:
            case R.id.ll_main_bottom_task_item:
                // Taps on the strip act on the first task in the list handed to the activity by
                // getMyTaskData. Nothing happens when that list is missing or empty, or when the
                // first task has no click value.
                if(mActivity.getmListBottomTask()!=null&&mActivity.getmListBottomTask().size()>0){
                    MyTaskListBean.ItemsBean itemsBean = (MyTaskListBean.ItemsBean) mActivity.getmListBottomTask().get(0);
                    if(itemsBean==null)return;
                    String click = itemsBean.getCLICK();
                    if(!TextUtils.isEmpty(click)){
                        ClickBean click1 = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                        ClickUtil.click(mActivity,click1);
                    }
                }
                break;
            case R.id.iv_bottom_show_task_list:
                // The arrow asks the activity to show its full floating task list.
                mActivity.showBottomListFloat();
                break;
        }
    }


}
