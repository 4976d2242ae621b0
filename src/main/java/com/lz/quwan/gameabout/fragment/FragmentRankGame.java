/*
 * Builds a four-tab ranking screen that is set up lazily on its first visible moment. That first
 * visit creates four child ranking fragments, feeds them to a ViewPager through MyPagerAdapter and
 * binds the pager to a SlidingTabLayout whose selected tab text is enlarged. Later visits only
 * tell the current child again that it is visible. A page index passed to setmIntWillSelctPage is
 * applied once on the next visit and then reset to -1. Every visit also asks the hosting activity
 * to reload notice data and run its version check.
 */
package com.lz.quwan.gameabout.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.gameabout.fragment.rankfragment.BaseFragmentRankChildren;
import com.lz.quwan.gameabout.fragment.rankfragment.FragmentBiaoShen;
import com.lz.quwan.gameabout.fragment.rankfragment.FragmentHaoWan;
import com.lz.quwan.gameabout.fragment.rankfragment.FragmentRenQi;
import com.lz.quwan.gameabout.fragment.rankfragment.FragmentZuiXin;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.view.SlidingTabLayout;
import com.lz.quwan.view.SlidingTabStrip;

import java.util.ArrayList;

public class FragmentRankGame extends BaseLazyFragment implements View.OnClickListener
{
    private SlidingTabLayout mSlidingTabLayout;

    private ViewPager mViewpager;
    //下方滑动的fragments
    private ArrayList<BaseFragmentRankChildren> fragments=new ArrayList<>();

    /**
     * Children in tab order; their order in the fragments list must match the titles array built
     * in startInitPages.
     */
    private BaseFragmentRankChildren fragmentRenQi;
    private BaseFragmentRankChildren fragmentHaoWan;
    private BaseFragmentRankChildren fragmentZuiXin;
    private BaseFragmentRankChildren fragmentBiaoShen;

    //顶部布局
    private LinearLayout mLinearTop;

    /**
     * Stays true until the first onPageVisible, which is what defers creating the pager and its
     * children.
     */
    private boolean mBooleanFirstShow=true;


    /**
     * Queues a tab to open on the next visit; an index outside the list bounds is ignored when the
     * visit happens.
     */
    public void setmIntWillSelctPage(int mIntWillSelctPage) {
        this.mIntWillSelctPage = mIntWillSelctPage;
    }

    /**
     * -1 means no pending tab; it is reset to -1 after being applied so a request takes effect
     * only once.
     */
    private int mIntWillSelctPage=-1;


    @Override
    protected void initView(View view) {
        mLinearTop=(LinearLayout)view.findViewById(R.id.ll_top_rank);
        // Pushes the top header down by the status bar height so its content starts below the bar.
        mLinearTop.setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity),0,0);

        mSlidingTabLayout=(SlidingTabLayout)view.findViewById(R.id.slide);
        mViewpager=(ViewPager)view.findViewById(R.id.viewpager);
    }


    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_rank_game;
    }

    @Override
    public void onClick(View v) {
        if (mAntiShake.check(v)) return;
    }

    @Override
    protected void onPageVisible() {
        // On the first visit the pages do not exist yet, so they are built here; only later visits
        // take the refresh branch.
        if (mBooleanFirstShow)
        {
            mBooleanFirstShow=false;
            //初始化底下viewpager和fragments
            startInitPages();
        }
        else
        {
            //刷新当前选中的页面
            int currentItem = mViewpager.getCurrentItem();
            // Bounds check before indexing the list the pager uses.
            if (currentItem < fragments.size())
            {
                //如果当前页面不可见state说明主页面在返回、暂停、后台；
                if (mActivity!=null)
                {
                    // Re-sends the visible hint to the current child only while the activity is
                    // not stopped, so a child is not refreshed when the app is paused or in the
                    // background.
                    if (!mActivity.ismBooleanPageStop())
                        fragments.get(currentItem).setUserVisibleHint(true);;
                }
            }
        }

        // On the first visit startInitPages has already consumed the pending page, so this branch
        // matters for later visits.
        if (mIntWillSelctPage>=0&&mIntWillSelctPage<fragments.size())
        {
            mViewpager.setCurrentItem(mIntWillSelctPage);
            mIntWillSelctPage=-1;
        }
        //刷新首页公告信息
        mActivity.loadNoticeData();

        //请求版本更新；
        mActivity.versionCheck();
    }

    /**
     * Creates the children, adapter and tab bar once, then selects the pending page or page 0 and
     * applies the tab styling for that page.
     */
    private void startInitPages() {
        fragmentRenQi=new FragmentRenQi();
        fragmentHaoWan=new FragmentHaoWan();
        fragmentZuiXin=new FragmentZuiXin();
        fragmentBiaoShen=new FragmentBiaoShen();
        fragments.add(fragmentRenQi);fragments.add(fragmentHaoWan);fragments.add(fragmentZuiXin);fragments.add(fragmentBiaoShen);

        FragmentManager fragmentManager = getChildFragmentManager();
        MyPagerAdapter mAdapter = new MyPagerAdapter(fragmentManager, new String[]{"人气","好玩","最新","飙升"},fragments);
        mViewpager.setAdapter(mAdapter);
        //移动预加载界面
        mViewpager.setOffscreenPageLimit(fragments.size() - 1);

        // Indicator line, bottom border and dividers are all hidden, leaving text size and the
        // selected state as the only selection cue.
        mSlidingTabLayout.setSelectedIndicatorHeight(0);
        mSlidingTabLayout.setBottomBorder(Color.parseColor("#00000000"),0);
        mSlidingTabLayout.setDividerHeightScale(0.0f,0);
        mSlidingTabLayout.setCustomTabView(R.layout.indicator_rank_game, R.id.tv_indicator);
        mSlidingTabLayout.setViewPager(mViewpager);

        //选中的标签放大，其余标签恢复
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SlidingTabStrip slidingTabStrip = mSlidingTabLayout.getmTabStrip();
                if (slidingTabStrip == null) {return;}
                // Ignores positions that have no tab view yet.
                if (slidingTabStrip.getChildCount() <= position) {return;}

                // First resets every tab to unselected at 14dip, then marks only the chosen tab as
                // selected at 17dip.
                for (int i=0;i < slidingTabStrip.getChildCount();i++) {
                    View tabView = slidingTabStrip.getChildAt(i);
                    if (tabView == null) {continue;}
                    // When the layout has set a text view id and the tab contains that view, the
                    // inner view is styled; otherwise the tab view itself is.
                    if (mSlidingTabLayout.getmTabViewTextViewId() != 0 && tabView.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) != null) {
                        tabView.findViewById(mSlidingTabLayout.getmTabViewTextViewId()).setSelected(false);
                        if (tabView.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) instanceof TextView) {
                            ((TextView) tabView.findViewById(mSlidingTabLayout.getmTabViewTextViewId())).setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                        }
                    } else {
                        tabView.setSelected(false);
                        if (tabView instanceof TextView) {
                            ((TextView) tabView).setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                        }
                    }
                }

                View tabView = slidingTabStrip.getChildAt(position);
                if (tabView == null) {return;}
                if (mSlidingTabLayout.getmTabViewTextViewId() != 0 && tabView.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) != null) {
                    tabView.findViewById(mSlidingTabLayout.getmTabViewTextViewId()).setSelected(true);
                    if (tabView.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) instanceof TextView) {
                        ((TextView) tabView.findViewById(mSlidingTabLayout.getmTabViewTextViewId())).setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                    }
                } else {
                    tabView.setSelected(true);
                    if (tabView instanceof TextView) {
                        ((TextView) tabView).setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mSlidingTabLayout.setOnPageChangeListener(pageChangeListener);

        if (mIntWillSelctPage>=0&&mIntWillSelctPage<fragments.size())
        {
            mViewpager.setCurrentItem(mIntWillSelctPage);
            // Called directly so the first tab gets its enlarged style even if the pager reports
            // no page change for this initial selection.
            pageChangeListener.onPageSelected(mIntWillSelctPage);
            mIntWillSelctPage=-1;
        }
        else
        {
            mViewpager.setCurrentItem(0);

            pageChangeListener.onPageSelected(0);
        }
    }

    /**
     * Serves the shared fragment list by position and takes each title from a parallel array.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        ArrayList<BaseFragmentRankChildren> fragments;

        public MyPagerAdapter(FragmentManager fm, String[] titles,ArrayList<BaseFragmentRankChildren> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments=fragments;
        }
        /**
         * super is not called, so a page that leaves the offscreen range is kept in place rather
         * than removed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the titles array directly, so its length must equal the list size (four
            // here).
            return titles[position];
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
}
