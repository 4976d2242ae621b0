/*
 * Horizontally scrolling row of text tabs built from a ranking list. Each entry becomes a TextView
 * with a URL-decoded title, entries with status 1 start out selected, and clicking a tab makes it
 * the only selected tab and reports its index. The color, padding and size setters must be called
 * before setmListTitle, because those values are read only while the tabs are built. After the
 * tabs are built, the last preselected tab is scrolled toward the middle once layout is done.
 */
package com.lz.quwan.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.quwan.bean.PaihangbangBean;

import java.net.URLDecoder;
import java.util.List;

/**
 * 排行榜日期的横向标题栏，status为1的标题选中，点击标题回调其下标
 */
public class PagerSlidingTabTitle extends HorizontalScrollView {
    /**
     * Only child of the scroll view; it holds one TextView per list entry in list order, so a
     * child's index equals the position passed to the click callback.
     */
    private LinearLayout mLinearTabs;
    /**
     * When this is null, tabs keep the default TextView color, so selection shows no color change.
     */
    private ColorStateList mColorStateList;
    private int mIntTabPaddingLeftRight;
    private int mIntTextSize = 14;
    private IOnTitleClick iOnTitleClick;

    public PagerSlidingTabTitle(Context context) {
        this(context, null);
    }

    public PagerSlidingTabTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Default side padding of 12dp, converted to pixels by truncating.
        mIntTabPaddingLeftRight = (int) (12 * getResources().getDisplayMetrics().density);
        mLinearTabs = new LinearLayout(context);
        mLinearTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextColorStateListResource(int resId) {
        // Affects only tabs built by later setmListTitle calls.
        mColorStateList = getResources().getColorStateList(resId);
    }

    public void setTabPaddingLeftRight(int padding) {
        mIntTabPaddingLeftRight = padding;
    }

    /**
     * @param textSize 单位sp
     */
    public void setTextSize(int textSize) {
        mIntTextSize = textSize;
    }

    public void setOnTitleClick(IOnTitleClick iOnTitleClick) {
        this.iOnTitleClick = iOnTitleClick;
    }

    public void setmListTitle(List<PaihangbangBean.LbChildListBean> listTitle) {
        // Old tabs are cleared first, so a null list leaves the bar empty.
        mLinearTabs.removeAllViews();
        if (listTitle == null) {
            return;
        }
        // -1 means no entry had status 1, and then no scroll is scheduled; if several entries have
        // status 1, each of them is selected and the last one is scrolled to.
        int selectedIndex = -1;
        for (int i = 0; i < listTitle.size(); i++) {
            PaihangbangBean.LbChildListBean item = listTitle.get(i);
            final TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mIntTextSize);
            if (mColorStateList != null) {
                tab.setTextColor(mColorStateList);
            }
            tab.setPadding(mIntTabPaddingLeftRight, 0, mIntTabPaddingLeftRight, 0);
            if (item != null) {
                String title = item.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // Titles arrive URL-encoded; the one-argument decode uses the platform default
                    // charset and turns '+' into a space.
                    tab.setText(URLDecoder.decode(title));
                }
                if (item.getStatus() == 1) {
                    tab.setSelected(true);
                    selectedIndex = i;
                }
            }
            // Copied into a final local so each listener keeps its own tab's index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the selection on every other tab, so after a click exactly one tab is
                    // selected, even if several started out selected.
                    for (int j = 0; j < mLinearTabs.getChildCount(); j++) {
                        mLinearTabs.getChildAt(j).setSelected(j == position);
                    }
                    if (iOnTitleClick != null) {
                        iOnTitleClick.onTitleClick(position);
                    }
                }
            });
            mLinearTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= 0) {
            final int index = selectedIndex;
            //布局完成后把选中的标题滚到可见处
            post(new Runnable() {
                @Override
                public void run() {
                    // Skips the scroll if the list was replaced with a shorter one before this
                    // posted task runs.
                    if (index < mLinearTabs.getChildCount()) {
                        View selected = mLinearTabs.getChildAt(index);
                        // Centres the tab; for example, a tab with left 300 and width 100 in a 400
                        // px bar scrolls to 300 - (400 - 100) / 2 = 150, and smoothScrollTo clamps
                        // targets that fall outside the scroll range.
                        smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                    }
                }
            });
        }
    }

    /**
     * Receives the index of the clicked tab, which matches its position in the list.
     */
    public interface IOnTitleClick {
        void onTitleClick(int position);
    }
}
