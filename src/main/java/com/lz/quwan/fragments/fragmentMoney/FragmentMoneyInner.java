/*
 * Builds one tab of a task screen: on first visibility it turns the subclass list of
 * mTitleDataBean into a row of sliding sub-tabs, each backed by a FragmentMoneyTaskList child in a
 * NoScrollViewPager. setmTitleDataBean and setParentBelong must be called before the fragment
 * first becomes visible, because the pages are built only once from those values. A pending
 * subclass id set through setmIntWillSelctPage is turned into a page index, both when the pages
 * are built and on each later visibility, and is cleared once selected. The same fragments list is
 * read by the adapter, the refresh listener and the selection code, and every child gets the
 * shared SwipeRefreshLayout.
 */
package com.lz.quwan.fragments.fragmentMoney;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.MoneyTaskTitleBean;
import com.lz.quwan.fragments.fragmentTaskList.BaseFragmentMoneyTaskList;
import com.lz.quwan.fragments.fragmentTaskList.FragmentMoneyTaskList;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.NoScrollViewPager;
import com.lz.quwan.view.SlidingTabLayout;
import com.lz.quwan.view.SlidingTabStrip;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FragmentMoneyInner extends BaseFragmentMoneyInner {

    private SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager mViewpager;
    private SwipeRefreshLayout mSwipRefresh;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cleared before startInitPages runs, so the pages are built at most once; later visibilities
     * only re-show the current child.
     */
    private boolean mBooleanFirstShow = true;

    private ViewPager mViewPagerParent;
    /**
     * Passed, together with the parent pager, to each child so it knows which outer page it sits
     * on.
     */
    private int mIntBelongPositon;

    private List<MoneyTaskTitleBean.DataBean.SubclasslistBean> subclasslist;
    private MoneyTaskTitleBean.DataBean mTitleDataBean;
    private ArrayList<FragmentMoneyTaskList> fragments = new ArrayList<>();
    /**
     * Subclass id of the tab to open; empty means no pending selection. It is cleared only when a
     * matching page is actually selected.
     */
    private String mStringWillSeletId="";

    public void setParentBelong(ViewPager pager,int position)
    {
        mViewPagerParent = pager;
        mIntBelongPositon = position;
    }

    public void setmTitleDataBean(MoneyTaskTitleBean.DataBean dataBean) {
        this.mTitleDataBean = dataBean;
    }

    public void setmIntWillSelctPage(String willSelctPage) {
        this.mStringWillSeletId = willSelctPage;
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_money_inner;
    }


    @Override
    protected void onPageVisible() {
        if (mBooleanFirstShow) {
            mBooleanFirstShow = false;
            startInitPages();
        } else {
            int currentItem = mViewpager.getCurrentItem();
            // The current child is shown again only if it exists and the activity is not stopped.
            if (currentItem < fragments.size() && mActivity != null && !mActivity.ismBooleanPageStop()) {
                ((BaseFragmentMoneyTaskList) fragments.get(currentItem)).setUserVisibleHint(true);
            }
        }

        //检查确定需要选中的
        if (!TextUtils.isEmpty(mStringWillSeletId)&&subclasslist!=null) {
            // Page indices count only entries with both an id and a name, matching the filter used
            // to build fragments. For example, with entries A(id "1", name "x"), B(empty id), C(id
            // "3", name "y") and target "3": A moves page to 1, B is skipped, C matches, so page 1
            // is selected. If nothing matches, the id stays pending.
            int page = 0;
            for (int i = 0; i < subclasslist.size(); i++) {
                MoneyTaskTitleBean.DataBean.SubclasslistBean subclasslistBean = subclasslist.get(i);
                if (subclasslistBean!=null&&mStringWillSeletId.equals(subclasslistBean.getSubclassid())&&!TextUtils.isEmpty(subclasslistBean.getSubclassname())) {
                    // Stops if the computed index has no fragment, for example before the pages
                    // are built.
                    if(page>=fragments.size())
                    {
                        return;
                    }
                    mViewpager.setCurrentItem(page);
                    mStringWillSeletId="";
                    return;
                }
                if (subclasslistBean!=null&&!TextUtils.isEmpty(subclasslistBean.getSubclassid())&&!TextUtils.isEmpty(subclasslistBean.getSubclassname())) {
                    page++;
                }
            }
        }

    }

    @Override
    protected void initView(View view) {
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.slide);
        mViewpager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        mSwipRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        // Refresh reloads only the current child's list; an index outside the list or a missing
        // child does nothing.
        mSwipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mViewpager != null && fragments != null) {
                    int currentItem = mViewpager.getCurrentItem();
                    if(currentItem<0||currentItem>=fragments.size())
                    {
                        return;
                    }
                    FragmentMoneyTaskList fragmentMoneyTaskList = fragments.get(currentItem);
                    if (fragmentMoneyTaskList == null)
                        return;
                    fragmentMoneyTaskList.getListData(false);
                    // The spinner is forced off after 2500 ms whether or not the reload has
                    // finished.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mSwipRefresh!=null)
                                mSwipRefresh.setRefreshing(false);
                        }
                    }, 2500);
                    if(mActivity.getmWebControl()!=null)
                    {
                        JsUtil.webLoadJs(mActivity.getmWebControl(),"pageViewDidRefresh","tab_task");
                    }
                }
            }
        });
        mSwipRefresh.setColorSchemeColors(getResources().getColor(R.color.swiper));
    }

    private void startInitPages()//开启子fragment page
    {
        // Without a title bean no pages are built, and since the first-show flag is already
        // cleared they are not built later either.
        if (mTitleDataBean == null)
            return;

        subclasslist = mTitleDataBean.getSubclasslist();
        ArrayList<String> mStringArrayTitle = new ArrayList<>();//标签标题
        if (subclasslist!=null&&subclasslist.size() > 0) {
            for (MoneyTaskTitleBean.DataBean.SubclasslistBean dataBean : subclasslist) {
                // Entries missing an id or a name get no fragment and no tab.
                if (dataBean!=null&&!TextUtils.isEmpty(dataBean.getSubclassid())&&!TextUtils.isEmpty(dataBean.getSubclassname())) {
                    FragmentMoneyTaskList fragmentMoneyTaskList = new FragmentMoneyTaskList();
                    fragmentMoneyTaskList.setmSubclasslistBean(dataBean);
                    fragmentMoneyTaskList.setPageParams(mViewPagerParent,mIntBelongPositon,mTitleDataBean.getClassid());
                    fragmentMoneyTaskList.setmSwipeRefresh(mSwipRefresh);
                    fragments.add(fragmentMoneyTaskList);
                    // Titles are URL-decoded, so for example "a+b" shows as "a b".
                    mStringArrayTitle.add(URLDecoder.decode(dataBean.getSubclassname()));
                }
            }
            mSlidingTabLayout.setVisibility(View.VISIBLE);
        } else {
            FragmentMoneyTaskList fragmentMoneyTaskList = new FragmentMoneyTaskList();
            fragmentMoneyTaskList.setmSubclasslistBean(null);
            fragmentMoneyTaskList.setPageParams(mViewPagerParent,mIntBelongPositon,mTitleDataBean.getClassid());
            fragmentMoneyTaskList.setmSwipeRefresh(mSwipRefresh);
            fragments.add(fragmentMoneyTaskList);
            mStringArrayTitle.add("");
            mSlidingTabLayout.setVisibility(View.GONE);
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(fragmentManager, mStringArrayTitle, fragments);
        mViewpager.setAdapter(myPagerAdapter);
        // Keeps every child alive while off screen; with one page this asks for 0, which ViewPager
        // raises to its minimum of 1.
        mViewpager.setOffscreenPageLimit(fragments.size() - 1);
        // Indicator, border and dividers are set to zero or transparent, so only the tab text
        // styling set in onPageSelected shows the selection.
        mSlidingTabLayout.setSelectedIndicatorHeight(ScreenUtils.dp2px(mActivity, 0));
        mSlidingTabLayout.setBottomBorder(Color.parseColor("#00000000"), 0);
        mSlidingTabLayout.setDividerHeightScale(0, 0);
        mSlidingTabLayout.setCustomTabView(R.layout.indicator_task, R.id.tv_indicator);
        mSlidingTabLayout.setViewPager(mViewpager);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the selected and bold state on every tab, then sets it on the chosen one;
                // a position past the last tab changes nothing.
                SlidingTabStrip mTabStrip = mSlidingTabLayout.getmTabStrip();
                if (mTabStrip == null)
                    return;
                if (position >= mTabStrip.getChildCount())
                    return;
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View view = mTabStrip.getChildAt(i);
                    if (view != null) {
                        // The tab's text is taken from the child view itself when no tab text id
                        // is set or the id is not found inside it, otherwise from the inner view
                        // with that id; non-TextViews are skipped.
                        if (mSlidingTabLayout.getmTabViewTextViewId() == 0 || view.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) == null) {
                            if(view instanceof TextView)
                            {
                                TextView textView = (TextView) view;
                                textView.setSelected(false);
                                textView.getPaint().setFakeBoldText(false);
                            }
                            continue;
                        } else {
                            if(view.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) instanceof TextView)
                            {
                                TextView textView = (TextView) view.findViewById(mSlidingTabLayout.getmTabViewTextViewId());
                                textView.setSelected(false);
                                textView.getPaint().setFakeBoldText(false);
                            }

                        }
                    }
                }
                // The chosen tab uses the same lookup rule as the clearing loop above, so the view
                // that was cleared is the one that is marked.
                View view = mTabStrip.getChildAt(position);
                if (view == null)
                    return;
                if (mSlidingTabLayout.getmTabViewTextViewId() == 0 || view.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) == null) {
                    view.setSelected(true);
                    if(view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setSelected(true);
                        textView.getPaint().setFakeBoldText(true);
                    }
                } else {
                    if(view.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) instanceof TextView) {
                        TextView textView = (TextView) view.findViewById(mSlidingTabLayout.getmTabViewTextViewId());
                        textView.setSelected(true);
                        textView.getPaint().setFakeBoldText(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mSlidingTabLayout.setOnPageChangeListener(pageChangeListener);
        // Same id-to-index mapping as in onPageVisible; the initial page must be chosen here
        // because the adapter has only just been attached.
        if (!TextUtils.isEmpty(mStringWillSeletId)&&subclasslist!=null) {
            int page = 0;
            for (int i = 0; i < subclasslist.size(); i++) {
                MoneyTaskTitleBean.DataBean.SubclasslistBean subclasslistBean = subclasslist.get(i);
                if (subclasslistBean!=null&&mStringWillSeletId.equals(subclasslistBean.getSubclassid())&&!TextUtils.isEmpty(subclasslistBean.getSubclassname())) {
                    if(page>=fragments.size())
                    {
                        return;
                    }
                    mViewpager.setCurrentItem(page);
                    // Called by hand because ViewPager does not report a selection when the item
                    // does not change, such as page 0 right after setAdapter, so the tab styling
                    // would otherwise never be applied.
                    pageChangeListener.onPageSelected(page);
                    mStringWillSeletId="";
                    return;
                }
                if (subclasslistBean!=null&&!TextUtils.isEmpty(subclasslistBean.getSubclassid())&&!TextUtils.isEmpty(subclasslistBean.getSubclassname())) {
                    page++;
                }
            }
            // No match selects the first page; the pending id is kept.
            mViewpager.setCurrentItem(0);
            pageChangeListener.onPageSelected(0);

        } else {
            mViewpager.setCurrentItem(0);
            pageChangeListener.onPageSelected(0);
        }
    }

    /**
     * Shares the outer fragments list by reference, and titles has the same order, so tab and page
     * indices line up.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<String> titles;
        ArrayList<FragmentMoneyTaskList> fragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<String> items, ArrayList<FragmentMoneyTaskList> fragments) {
            super(fm);
            titles = items;
            this.fragments = fragments;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            return object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Left empty, so pages that scroll out of range are never detached from the child
         * FragmentManager and keep their state.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
