/*
 * Horizontal scroller of tabs that follows a ViewPager. setViewPager inflates one tab per adapter
 * page from the layout set by setCustomTabView and registers an internal page listener. That
 * listener passes the page position and swipe fraction to the strip, which draws the indicator,
 * scrolls the bar so the current tab stays in view, and then forwards every event to the caller's
 * listener. Clicking a tab changes the pager page unless clicking has been turned off.
 * setCustomTabView must be called before setViewPager, because the tabs are inflated at that
 * point.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * 跟随ViewPager的横向可滑动标签栏，标签用调用者给的布局
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Margin in dp kept to the left of the selected tab when scrolling, so part of the previous
     * tab stays visible.
     */
    private static final int TITLE_OFFSET_DIPS = 24;

    private int mIntTitleOffset;
    private int mTabViewLayoutId;
    /**
     * ID of the TextView inside each tab layout that receives the page title; both this and the
     * layout ID must be set before the tabs are built.
     */
    private int mTabViewTextViewId;
    //请求数据时禁止点击标签切换
    private boolean mBooleanCanClick = true;

    private ViewPager mViewPager;
    /**
     * The caller's listener, which receives every pager event after the internal handling.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    /**
     * A single fixed instance, so it can be removed from the old pager when a new one is attached.
     */
    private final InternalViewPagerListener mInternalListener = new InternalViewPagerListener();

    private final SlidingTabStrip mTabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mIntTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        mTabStrip = new SlidingTabStrip(context);
        // The strip is the scroll view's only child; fill-viewport stretches it to at least the
        // bar's width when there are only a few tabs.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public SlidingTabStrip getmTabStrip() {
        return mTabStrip;
    }

    public int getmTabViewTextViewId() {
        return mTabViewTextViewId;
    }

    public void setCanClick(boolean canClick) {
        this.mBooleanCanClick = canClick;
    }

    public void setSelectedIndicatorHeight(int height) {
        mTabStrip.setSelectedIndicatorHeight(height);
    }

    public void setBottomBorder(int color, int height) {
        mTabStrip.setBottomBorder(color, height);
    }

    /**
     * @param scale     分隔线高度占标签栏高度的比例
     * @param thickness 分隔线粗细
     */
    public void setDividerHeightScale(float scale, int thickness) {
        mTabStrip.setDividerHeightScale(scale, thickness);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    /**
     * @param layoutResId 标签布局
     * @param textViewId  标签布局里显示标题的TextView
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        // Tabs are rebuilt from scratch on every call; passing null detaches the old pager and
        // leaves the bar empty.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mInternalListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // A pager without an adapter gets no tabs, and later adapter changes are not picked up
        // until setViewPager is called again.
        final PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflated with the strip as the parent but not attached, so the layout's own params
            // are kept; addView attaches it below.
            View tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
            TextView tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            tabTitleView.setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager is read again at click time, so a detached pager or disabled
                    // clicking makes the tabs ignore clicks.
                    if (!mBooleanCanClick || mViewPager == null) {
                        return;
                    }
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tabView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // Restores the scroll position for the current page when the bar is attached to a
            // window.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    /**
     * 把选中的标签滚到可见处
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // Empty or out-of-range cases do nothing, so listener calls that arrive before the tabs
        // exist have no effect.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // positionOffset is in pixels; during a swipe, the target moves right by that share of
            // the tab's width.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // The first tab at rest scrolls to exactly 0; any other case subtracts the title
            // offset, so a tab with left 400 at density 2 gives 400 - 48 = 352, and scrollTo
            // clamps any negative result to 0.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= mIntTitleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last scroll state reported by the pager, used to tell a selection made at rest from one
         * made during a swipe.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            if (position >= 0 && position < tabStripChildCount) {
                mTabStrip.onViewPagerPageChanged(position, positionOffset);
                View selectedTitle = mTabStrip.getChildAt(position);
                // The offset fraction times the current tab's width gives pixels; for example, 0.5
                // of a 200 px tab moves the target 100 px.
                scrollToTab(position, (int) (positionOffset * selectedTitle.getWidth()));
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager is dragging or settling, onPageScrolled already moves the indicator
            // and the scroll, so only a selection made while idle needs them updated here.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }
}
