/*
 * Shows the user's task list, split into categories by tabs that come from the server. onCreate
 * builds the views and calls getClassData once; that request builds a ViewPager of empty Fragments
 * and a tab strip. Selecting a tab stores the category id in mStringSelectedId and reloads the
 * list. getListData posts one paged request at a time, guarded by mBooleanIsGetListData.
 * Pull-to-refresh, onResume and tab changes reload page 1, while scrolling to the end appends the
 * next page. A response for a category that is no longer selected is dropped, and the current
 * category is requested instead.
 */
package com.lz.quwan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.myTask.MyTaskAdapter;
import com.lz.quwan.bean.MyTaskListBean;
import com.lz.quwan.bean.MyTaskTitleBean;
import com.lz.quwan.utils.LoadMoreWraper.MyLoadMoreWraper;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.PageUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.SlidingTabLayout;
import com.lz.quwan.view.SlidingTabStrip;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 我的任务
 */
public class MyTaskActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * Shared with MyTaskAdapter. It is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the same list object.
     */
    private List<MyTaskListBean.ItemsBean> mListData; // 我的任务列表
    /**
     * Set to 1 on every full reload and raised by one for each load-more request; sent as the
     * pageno form field.
     */
    private int mIntPageNum; // 我的任务列表页数
    private MyLoadMoreWraper mLoadMoreWrapper; // 上拉加载更多
    private SwipeRefreshLayout mSwiper;
    /**
     * Bound to the main looper, so the delayed Runnable that collapses the refresh spinner runs on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mBooleanIsGetListData; // 是否正在请求我的任务列表
    /**
     * Set to true after a non-empty page and false after an empty one; the load-more listener
     * reads it to decide whether to request another page.
     */
    private boolean mBooleanCanLoadMore; // 我的任务列表是否可加载更多
    /**
     * Sent as the classid field. It stays "" until the first tab is selected, including when the
     * category request fails.
     */
    private String mStringSelectedId = ""; // 选择的任务分类id（切换tab时）
    private LinearLayout mLinearNoData;
    /**
     * Footer shown only when a load-more request returns no items; any non-empty page or full
     * reload hides it again.
     */
    private LinearLayout mLinearNoMoreData; // 没有更多数据
    private SlidingTabLayout slidingTabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytask);
        // Views must exist before getClassData, because its success callback uses slidingTabLayout
        // and the ViewPager.
        initView();
        getClassData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes to the foreground. If a request is already in
        // flight, the guard in getListData ignores this call.
        getListData(false);
    }

    private void initView() {
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this,true);

        mLinearNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        TextView textView = (TextView) findViewById(R.id.tv_lijiwanyouxi);
        textView.setOnClickListener(this);
        LinearLayout llTile = (LinearLayout) findViewById(R.id.rl_tile);
        // The status bar is made translucent above, so the title bar is padded down by the status
        // bar height to keep its content below it.
        llTile.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        llTile.setBackgroundColor(Color.parseColor("#f9db58"));
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slide);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_back);
        relativeLayout.setOnClickListener(this);

        mSwiper = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // 设置刷新控件颜色
        mSwiper.setColorSchemeColors(getResources().getColor(R.color.swiper));
        mSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新 网络请求
                getListData(false);
                // The spinner is collapsed after 2500 ms whatever happens to the request;
                // requestSuccess may collapse it sooner.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 加载完数据设置为不刷新状态，将下拉进度收起来
                        if (mSwiper != null) {
                            mSwiper.setRefreshing(false);
                        }
                    }
                }, 2500);
            }
        });

        // Created before the adapter so MyTaskAdapter wraps this exact list instance.
        mListData = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        MyTaskAdapter myTaskAdapter = new MyTaskAdapter(this, R.layout.item_mytask, mListData);
        // Adapter chain: MyTaskAdapter inside HeaderAndFooterWrapper, which carries the
        // no-more-data footer, inside MyLoadMoreWraper. notifyDataSetChanged is called on the
        // outermost wrapper.
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(myTaskAdapter);

        View noMoreDataView = View.inflate(this, R.layout.view_mytask_nomoredata, null);
        mLinearNoMoreData = (LinearLayout) noMoreDataView.findViewById(R.id.ll_no_more);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearNoMoreData.getLayoutParams();
        // The footer row is forced to the full screen width.
        params.width = ScreenUtils.getScreenWidth(this);
        mLinearNoMoreData.setLayoutParams(params);
        mLinearNoMoreData.setVisibility(View.GONE);

        mHeaderAndFooterWrapper.addFootView(noMoreDataView);
        mLoadMoreWrapper = new MyLoadMoreWraper(mHeaderAndFooterWrapper);
        View emptyView = new View(this);
        // A blank View is used as the load-more view, so no loading indicator appears; the wrapper
        // is used only for its callback.
        mLoadMoreWrapper.setLoadMoreView(emptyView);
        mLoadMoreWrapper.setOnLoadMoreListener(new MyLoadMoreWraper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without this check, every scroll to the end would send another request, even
                // after the server has returned an empty page.
                if (mBooleanCanLoadMore) {
                    // 上拉加载更多 加载更多数据，并刷新RecyclerView
                    getListData(true);
                }
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
    }

    /**
     * Loads the task categories once. A failed request, a non-zero status or an empty list leaves
     * the tab layout hidden, and the list keeps the empty category id.
     */
    private void getClassData() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "getMyAdList_Adtype");
        HttpUtil.getInstance().postFormRequest(this, "https://service.example//WebService/appad/AppAd_List_GeNew.ashx", map, "", new HttpUtil.DataCallBack() {

            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) return;
                MyTaskTitleBean titleBean = mGson.fromJson(result, MyTaskTitleBean.class);
                if (titleBean == null) return;
                // Status 0 means success; any other status is passed to RequestFailStausUtil along
                // with the raw response.
                if (titleBean.getStatus() == 0) {
                    final List<MyTaskTitleBean.DataBean> data = titleBean.getData();
                    if (data == null || data.size() <= 0) {
                        return;
                    }
                    // 初始化分类tab
                    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                    slidingTabLayout.setVisibility(View.VISIBLE);
                    List<Fragment> fragments = new ArrayList<>();
                    // One empty Fragment per category. The pager only drives the tab strip, and
                    // switching tabs changes which category the RecyclerView shows.
                    for (int i = 0; i < data.size(); i++) {
                        fragments.add(new Fragment());
                    }
                    viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), data, fragments));
                    // Keeps every page in memory; with 4 categories the limit is 3.
                    viewPager.setOffscreenPageLimit(fragments.size() - 1);

                    // The indicator has zero height, the border is transparent and there are no
                    // dividers. The selected tab is shown only through setSelected on its text
                    // view, which onPageSelected sets below.
                    slidingTabLayout.setSelectedIndicatorHeight(ScreenUtils.dp2px(MyTaskActivity.this, 0));
                    slidingTabLayout.setBottomBorder(Color.parseColor("#00000000"), 0);
                    slidingTabLayout.setDividerHeightScale(0f, 0);
                    slidingTabLayout.setCustomTabView(R.layout.indicator_task, R.id.tv_indicator);

                    slidingTabLayout.setViewPager(viewPager);
                    final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Guards against a position past the category list before reading its
                            // classid.
                            if (position < data.size()) {
                                MyTaskTitleBean.DataBean dataBean = data.get(position);
                                if (dataBean != null) {
                                    // The classid arrives URL-encoded and is decoded before being
                                    // sent back as the request field; an empty id becomes "".
                                    mStringSelectedId = TextUtils.isEmpty(dataBean.getClassid()) ? "" : java.net.URLDecoder.decode(dataBean.getClassid());
                                    getListData(false);
                                }
                            }
                            SlidingTabStrip slidingTabStrip = slidingTabLayout.getmTabStrip();
                            if (slidingTabStrip == null) return;
                            // Stops before touching any tab when the position has no matching tab
                            // view.
                            if (position >= slidingTabStrip.getChildCount()) return;
                            // First clears the selected state on every tab. It uses the custom
                            // text view when the tab has one and otherwise the tab itself if it is
                            // a TextView, so exactly one tab ends up marked below.
                            for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
                                View childAt = slidingTabStrip.getChildAt(i);
                                if (childAt != null) {
                                    if (slidingTabLayout.getmTabViewTextViewId() == 0 || childAt.findViewById(slidingTabLayout.getmTabViewTextViewId()) == null) {
                                        if (childAt instanceof TextView) {
                                            ((TextView) childAt).setSelected(false);
                                        }
                                    } else {
                                        if (childAt.findViewById(slidingTabLayout.getmTabViewTextViewId()) instanceof TextView) {
                                            ((TextView) childAt.findViewById(slidingTabLayout.getmTabViewTextViewId()))
                                                    .setSelected(false);
                                        }
                                    }
                                }
                            }
                            View childAt = slidingTabStrip.getChildAt(position);
                            if (childAt == null) return;
                            if (slidingTabLayout.getmTabViewTextViewId() == 0
                                    || childAt.findViewById(slidingTabLayout.getmTabViewTextViewId()) == null) {
                                // In the fallback branch the tab view itself is marked selected,
                                // whether or not it is a TextView.
                                childAt.setSelected(true);
                                if (childAt instanceof TextView) {
                                    ((TextView) childAt).setSelected(true);
                                }
                            } else {
                                if (childAt.findViewById(slidingTabLayout.getmTabViewTextViewId()) instanceof TextView) {
                                    ((TextView) childAt.findViewById(slidingTabLayout.getmTabViewTextViewId()))
                                            .setSelected(true);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    };
                    slidingTabLayout.setOnPageChangeListener(onPageChangeListener);
                    viewPager.setCurrentItem(0);
                    // The pager already sits on page 0, so setCurrentItem(0) does not report a
                    // selection. The listener is called directly so the first tab gets marked and
                    // its list gets loaded.
                    onPageChangeListener.onPageSelected(0);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MyTaskActivity.this, result);
                }
            }
        });
    }

    /**
     * Serves the empty placeholder Fragments, with tab titles taken from the category names.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<MyTaskTitleBean.DataBean> titles;
        List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<MyTaskTitleBean.DataBean> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to an empty title when the position is out of range, the entry is null or
            // the name is empty; otherwise the name is URL-decoded.
            String title = "";
            if (titles != null && position < titles.size() && titles.get(position) != null) {
                String classname = titles.get(position).getClassname();
                if (!TextUtils.isEmpty(classname)) {
                    title = java.net.URLDecoder.decode(classname);
                }
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * 获取我的任务列表
     *
     * @param boolLoadMore 是否加载更多
     */
    private void getListData(final boolean boolLoadMore) {
        // Only one list request runs at a time; extra calls return here without a request.
        if (mBooleanIsGetListData) return;
        // Tabs stay locked until the request ends. A page swiped to meanwhile changes
        // mStringSelectedId, and its list is loaded when the pending request ends.
        slidingTabLayout.setCanClick(false);
        mBooleanIsGetListData = true;
        if (boolLoadMore) {
            // Example: if page 2 is loaded, a load-more call sends pageno 3. If that request
            // fails, the counter drops back to 2, so the next attempt asks for page 3 again.
            mIntPageNum += 1;
        } else {
            mIntPageNum = 1;
        }
        // Captures the category sent with this request, so the callbacks can tell whether the user
        // switched tabs while it was pending.
        final String classId = mStringSelectedId;
        Map<String, String> map = new HashMap<>();
        map.put("action", "getMyAdList");
        map.put("pageno", mIntPageNum + "");
        map.put("classid", classId);
        HttpUtil.getInstance().postFormRequest(this, "https://service.example//WebService/appad/AppAd_List_GeNew.ashx", map, "", new HttpUtil.DataCallBack() {

            @Override
            public void requestFailure(Request request, IOException e) {
                // The flag is cleared and the tabs unlocked before any recursive call, otherwise
                // the guard at the top would reject the reload.
                mBooleanIsGetListData = false;
                slidingTabLayout.setCanClick(true);
                if (boolLoadMore) {
                    mIntPageNum -= 1;
                }
                // A failed request for a category that is no longer selected still triggers a full
                // load of the current one.
                if (!classId.equals(mStringSelectedId)) {
                    getListData(false);
                }
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsGetListData = false;
                slidingTabLayout.setCanClick(true);
                if (mSwiper != null) {
                    mSwiper.setRefreshing(false);
                }
                // A response for a category that is no longer selected is dropped, and page 1 of
                // the current category is requested instead.
                if (!classId.equals(mStringSelectedId)) {
                    getListData(false);
                    return;
                }
                if (TextUtils.isEmpty(result)) return;
                MyTaskListBean myTaskListBean = mGson.fromJson(result, MyTaskListBean.class);
                if (myTaskListBean == null) return;
                if (myTaskListBean.getStatus() == 0) {
                    List<MyTaskListBean.ItemsBean> list = myTaskListBean.getItems();
                    // An empty page stops further load-more. On a full load it shows the no-data
                    // view and empties the list; on a load-more it shows the no-more-data footer
                    // and keeps the existing items.
                    if (list == null || list.size() <= 0) {
                        mBooleanCanLoadMore = false;
                        if (!boolLoadMore) {
                            mLinearNoData.setVisibility(View.VISIBLE);
                            mListData.clear();
                            mLoadMoreWrapper.notifyDataSetChanged();
                            mLinearNoMoreData.setVisibility(View.GONE);
                        } else {
                            mLinearNoMoreData.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    mLinearNoData.setVisibility(View.GONE);
                    mLinearNoMoreData.setVisibility(View.GONE);
                    mBooleanCanLoadMore = true;
                    // A full load scrolls to the top and replaces the items; a load-more appends
                    // the page to the end.
                    if (!boolLoadMore) {
                        mRecyclerView.scrollToPosition(0);
                        mListData.clear();
                    }
                    mListData.addAll(list);
                    mLoadMoreWrapper.notifyDataSetChanged();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MyTaskActivity.this, result);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // mAntiShake.check returning true means the click is ignored.
        if (mAntiShake.check(v)) return;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_lijiwanyouxi:
                PageUtils.selectPage(MyTaskActivity.this, "tab_task", "");
                break;
        }
    }
}
