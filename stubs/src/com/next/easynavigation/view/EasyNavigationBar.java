// Stand-in for the EasyNavigationBar library's bottom tab bar (com.next.easynavigation.view.EasyNavigationBar).
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.next.easynavigation.constant.Anim;

import java.util.List;

/**
 * A ViewPager over the fragments with a row of tabs below it. The setters only record the
 * settings; build() makes the views. Sizes are in dp, the text size in sp.
 *
 * Positions given to selectTab and setHintPoint are fragment indexes. In mode 1 the centre button
 * takes the fragment in the middle of the titles (index 2 for four titles), so the titles map to
 * the other fragments in order; the tab listener is told the title index.
 */
public class EasyNavigationBar extends FrameLayout {
    private static final int TAB_ANIM_DURATION = 300;

    private String[] mTitleItems;
    private int[] mNormalIconItems;
    private int[] mSelectIconItems;
    private Anim mAnim;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private int mTabContentRule;
    private int mTabTextSize = 12;
    private float mIconSize = 22;
    private int mSelectIconSize = 22;
    private int mTabContentBottomMargin;
    private int mNavigationHeight = 50;
    private int mNormalTextColor = Color.GRAY;
    private int mSelectTextColor = Color.BLACK;
    private boolean mCanScroll;
    private boolean mSmoothScroll;
    private int mMode;
    private int mCenterImageRes;
    private float mCenterIconSize = 50;
    private int mCenterLayoutHeight = 60;
    private int mCenterLayoutRule;
    private List<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;
    private float mHintPointSize = 6;
    private int mMsgPointColor = Color.RED;

    private OnTabClickListener mOnTabClickListener;
    private OnCenterTabSelectListener mOnCenterTabSelectListener;
    private OnTabLoadListener mOnTabLoadListener;

    private NavigationViewPager mViewPager;
    private ImageView[] mTabIcons;
    private TextView[] mTabTexts;
    private View[] mHintPoints;
    private int mCenterIndex = -1;
    private int mSelectedIndex = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        mTitleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        mNormalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        mSelectIconItems = selectIconItems;
        return this;
    }

    /**
     * Played on a tab's icon when the tab is selected.
     */
    public EasyNavigationBar anim(Anim anim) {
        mAnim = anim;
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    /**
     * -1 puts the icon and title at the bottom of the tab, above the bottom margin; any other
     * value centres them.
     */
    public EasyNavigationBar setTabContentRule(int tabContentRule) {
        mTabContentRule = tabContentRule;
        return this;
    }

    public EasyNavigationBar tabTextSize(int tabTextSize) {
        mTabTextSize = tabTextSize;
        return this;
    }

    public EasyNavigationBar iconSize(float iconSize) {
        mIconSize = iconSize;
        return this;
    }

    public EasyNavigationBar setSelectIconSize(int selectIconSize) {
        mSelectIconSize = selectIconSize;
        return this;
    }

    public EasyNavigationBar setTabContentBottomMargin(int tabContentBottomMargin) {
        mTabContentBottomMargin = tabContentBottomMargin;
        return this;
    }

    public EasyNavigationBar navigationHeight(int navigationHeight) {
        mNavigationHeight = navigationHeight;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        mNormalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        mSelectTextColor = selectTextColor;
        return this;
    }

    /**
     * Whether the pages may be changed by swiping.
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        mCanScroll = canScroll;
        return this;
    }

    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
        return this;
    }

    /**
     * 1 adds the centre button.
     */
    public EasyNavigationBar mode(int mode) {
        mMode = mode;
        return this;
    }

    public EasyNavigationBar centerImageRes(int centerImageRes) {
        mCenterImageRes = centerImageRes;
        return this;
    }

    public EasyNavigationBar centerIconSize(float centerIconSize) {
        mCenterIconSize = centerIconSize;
        return this;
    }

    /**
     * The centre button's layout stands on the bottom edge and may be higher than the bar.
     */
    public EasyNavigationBar centerLayoutHeight(int centerLayoutHeight) {
        mCenterLayoutHeight = centerLayoutHeight;
        return this;
    }

    /**
     * 0 puts the centre icon at the bottom of its layout; any other value centres it.
     */
    public EasyNavigationBar centerLayoutRule(int centerLayoutRule) {
        mCenterLayoutRule = centerLayoutRule;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        mFragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar hintPointSize(float hintPointSize) {
        mHintPointSize = hintPointSize;
        return this;
    }

    public EasyNavigationBar setMsgPointColor(int msgPointColor) {
        mMsgPointColor = msgPointColor;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
        return this;
    }

    public EasyNavigationBar setOnCenterTabClickListener(OnCenterTabSelectListener onCenterTabSelectListener) {
        mOnCenterTabSelectListener = onCenterTabSelectListener;
        return this;
    }

    public EasyNavigationBar setOnTabLoadListener(OnTabLoadListener onTabLoadListener) {
        mOnTabLoadListener = onTabLoadListener;
        return this;
    }

    /**
     * Makes the pager and the tabs, selects the first fragment and then tells the load listener.
     */
    public EasyNavigationBar build() {
        removeAllViews();
        int count = mFragmentList.size();
        mCenterIndex = mMode == 1 ? mTitleItems.length / 2 : -1;
        mTabIcons = new ImageView[count];
        mTabTexts = new TextView[count];
        mHintPoints = new View[count];
        mSelectedIndex = -1;

        mViewPager = new NavigationViewPager(getContext());
        mViewPager.setId(View.generateViewId());
        mViewPager.mCanScroll = mCanScroll;
        mViewPager.setOffscreenPageLimit(count);
        mViewPager.setAdapter(new FragmentPagerAdapter(mFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mSelectedIndex) {
                    showSelected(position, false);
                }
            }
        });
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pagerParams.bottomMargin = dp2px(mNavigationHeight);
        addView(mViewPager, pagerParams);

        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(mNavigationHeight), Gravity.BOTTOM));

        int titleIndex = 0;
        for (int i = 0; i < count; i++) {
            if (i == mCenterIndex) {
                // The slot under the centre button acts as the button too.
                View centerSlot = new View(getContext());
                centerSlot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCenterClick(v);
                    }
                });
                tabLayout.addView(centerSlot, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                continue;
            }
            tabLayout.addView(createTab(i, titleIndex), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            titleIndex++;
        }

        if (mCenterIndex >= 0) {
            FrameLayout centerLayout = new FrameLayout(getContext());
            ImageView centerImage = new ImageView(getContext());
            centerImage.setImageResource(mCenterImageRes);
            centerImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCenterClick(v);
                }
            });
            int centerIconSize = dp2px(mCenterIconSize);
            centerLayout.addView(centerImage, new LayoutParams(centerIconSize, centerIconSize,
                    (mCenterLayoutRule == 0 ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL) | Gravity.CENTER_HORIZONTAL));
            addView(centerLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, dp2px(mCenterLayoutHeight),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }

        selectTab(0, false);
        if (mOnTabLoadListener != null) {
            mOnTabLoadListener.onTabLoadCompleteEvent();
        }
        return this;
    }

    private View createTab(final int index, final int titleIndex) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        // The red dot sits on the icon's top right corner.
        FrameLayout iconLayout = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(mScaleType);
        icon.setImageResource(mNormalIconItems[titleIndex]);
        int iconSize = dp2px(mIconSize);
        iconLayout.addView(icon, new LayoutParams(iconSize, iconSize, Gravity.CENTER));
        View hintPoint = new View(getContext());
        GradientDrawable pointDrawable = new GradientDrawable();
        pointDrawable.setShape(GradientDrawable.OVAL);
        pointDrawable.setColor(mMsgPointColor);
        hintPoint.setBackground(pointDrawable);
        hintPoint.setVisibility(View.GONE);
        int pointSize = dp2px(mHintPointSize);
        iconLayout.addView(hintPoint, new LayoutParams(pointSize, pointSize, Gravity.TOP | Gravity.END));
        content.addView(iconLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(getContext());
        text.setText(mTitleItems[titleIndex]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTextSize);
        text.setTextColor(mNormalTextColor);
        text.setGravity(Gravity.CENTER);
        content.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LayoutParams contentParams;
        if (mTabContentRule == -1) {
            contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            contentParams.bottomMargin = dp2px(mTabContentBottomMargin);
        } else {
            contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
        tab.addView(content, contentParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(v, index, titleIndex);
            }
        });

        mTabIcons[index] = icon;
        mTabTexts[index] = text;
        mHintPoints[index] = hintPoint;
        return tab;
    }

    /**
     * A listener answering true keeps the current page.
     */
    private void onTabClick(View view, int index, int titleIndex) {
        if (index == mSelectedIndex) {
            if (mOnTabClickListener != null) {
                mOnTabClickListener.onTabReSelectEvent(view, titleIndex);
            }
            return;
        }
        if (mOnTabClickListener != null && mOnTabClickListener.onTabSelectEvent(view, titleIndex)) {
            return;
        }
        selectTab(index, true);
    }

    private void onCenterClick(View view) {
        if (mOnCenterTabSelectListener != null && mOnCenterTabSelectListener.onCenterTabSelectEvent(view)) {
            return;
        }
        selectTab(mCenterIndex, true);
    }

    /**
     * Shows the fragment at position without telling the tab listeners. showAnim plays the
     * anim on the selected tab's icon.
     */
    public void selectTab(int position, boolean showAnim) {
        showSelected(position, showAnim);
        mViewPager.setCurrentItem(position, mSmoothScroll);
    }

    private void showSelected(int position, boolean showAnim) {
        mSelectedIndex = position;
        int titleIndex = 0;
        for (int i = 0; i < mTabIcons.length; i++) {
            if (i == mCenterIndex) {
                continue;
            }
            boolean selected = i == position;
            ImageView icon = mTabIcons[i];
            icon.setImageResource(selected ? mSelectIconItems[titleIndex] : mNormalIconItems[titleIndex]);
            ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
            iconParams.width = selected ? dp2px(mSelectIconSize) : dp2px(mIconSize);
            iconParams.height = iconParams.width;
            icon.setLayoutParams(iconParams);
            mTabTexts[i].setTextColor(selected ? mSelectTextColor : mNormalTextColor);
            if (selected && showAnim && mAnim != null) {
                YoYo.with(mAnim.getYoyo()).duration(TAB_ANIM_DURATION).playOn(icon);
            }
            titleIndex++;
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Shows or hides the red dot of the tab at position. The centre button has none.
     */
    public void setHintPoint(int position, boolean isShow) {
        View hintPoint = mHintPoints[position];
        if (hintPoint != null) {
            hintPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    public interface OnCenterTabSelectListener {
        boolean onCenterTabSelectEvent(View view);
    }

    public interface OnTabLoadListener {
        void onTabLoadCompleteEvent();
    }

    private static class NavigationViewPager extends ViewPager {
        private boolean mCanScroll;

        NavigationViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mCanScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mCanScroll && super.onTouchEvent(ev);
        }
    }
}
