/*
 * Renders the home list cell whose celltype is 2 as a row of tabs above a pager of task-list
 * fragments. On the first bind of a pager, convert builds one fragment per adtype entry: a hot
 * fragment when SHOWTYPE is "1", otherwise a plain list. It then wires the tabs and a page
 * listener that records the selected class id and restyles the tabs, and hands the cell's hot or
 * data list to the first fragment. On later binds it only refreshes the current fragment, and only
 * when that fragment's class id equals the id set through setmStringDataToClassid. Fragments call
 * back through checkSelect and setsetUserVisibleHint, which read the pager and fragment list kept
 * from the latest bind.
 */
package com.lz.quwan.adapter.indexAdapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.IndexListBean;
import com.lz.quwan.bean.IndexTaskHotBean;
import com.lz.quwan.fragments.fragmentIndex.BaseFragmentIndexTaskList;
import com.lz.quwan.fragments.fragmentIndex.FragmentIndexTaskHot;
import com.lz.quwan.fragments.fragmentIndex.FragmentIndexTaskList;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.NoScrollViewPager;
import com.lz.quwan.view.SlidingTabLayout;
import com.lz.quwan.view.SlidingTabStrip;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页线上试玩
 */

public class IndexTaskAdapter implements ItemViewDelegate<IndexListBean.ItemsBean> {

    /**
     * Class id the next refresh is meant for; convert compares it with the current page's CLASSID
     * and drops the data on a mismatch. It starts as an empty string rather than null, so the
     * equals call in convert cannot throw.
     */
    private String mStringDataToClassid = "";//data中需要更新的种类
    /**
     * Written only in onPageSelected, with the CLASSID of the tab just selected, and read by
     * callers through the getter below.
     */
    private String mStringCurrentClassid = "";//当前显示的种类
    /**
     * One-shot flag: the next refresh that reaches a hot fragment resets it to false and passes
     * true on to that fragment.
     */
    private boolean mBooleanHotNeedScorllToFirst;//hot的recycler需要滚回第一页
    /**
     * Supplies the stopped-page check, the context for click handling and the context for dp
     * conversion.
     */
    private MainActivity activity;

    public void setmStringDataToClassid(String mStringDataToClassid) {
        this.mStringDataToClassid = mStringDataToClassid;
    }

    public String getmStringCurrentClassid() {
        return mStringCurrentClassid;
    }

    /**
     * 主界面的viewpager正在显示这个页面时，为当前显示的fragment 调用一下 setUserVisibleHint方法
     */
    public void setsetUserVisibleHint(){
        // Both fields are set only inside convert, so this does nothing until the cell has been
        // bound once; the size check guards against a pager index past the fragment list.
        if (viewPager!=null&&mListFragments!=null){
            int i = viewPager.getCurrentItem();
            if (i>= mListFragments.size()){
                return;
            }
            if (activity==null){
                return;
            }
            if (!activity.ismBooleanPageStop()){//!activity.ismBooleanPageStop()保证主界面是显示的，不处于onStop状态
                mListFragments.get(i).setUserVisibleHint(true);
            }
        }
    }

    /**
     * 判断本fragment­是否被选中
     * @param fragmentIndexTaskList
     * @return
     */
    public boolean checkSelect(BaseFragmentIndexTaskList fragmentIndexTaskList){
        // Lets a fragment ask whether it is the page currently shown; a null argument is never
        // selected.
        if (fragmentIndexTaskList==null){
            return false;
        }
        if (viewPager!=null&&mListFragments!=null) {
            int i = viewPager.getCurrentItem();
            if (i>= mListFragments.size()){
                return false;
            }
            // Identity comparison: this returns true only for the exact fragment instance at the
            // pager's current index.
            BaseFragmentIndexTaskList fragmentIndexTaskList1 = mListFragments.get(i);
            if (fragmentIndexTaskList1==fragmentIndexTaskList){
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean isForViewType(IndexListBean.ItemsBean item, int position) {
        // Claims list items whose celltype is 2; the home list delegates all other cell types
        // elsewhere.
        return (2 == item.getCelltype());
    }
    private FragmentManager fragmentManager;
    /**
     * Re-read from the holder on every bind and handed to each fragment; checkSelect and
     * setsetUserVisibleHint use whichever pager was bound last.
     */
    private NoScrollViewPager viewPager;
    /**
     * Built once per pager; index i holds the fragment for adtype entry i, which is also tab i.
     */
    private ArrayList<BaseFragmentIndexTaskList> mListFragments;
    private Gson gson= new Gson();
    public IndexTaskAdapter(MainActivity activity,FragmentManager fragmentManager){
        this.fragmentManager=fragmentManager;
        this.activity=activity;
    }
    @Override
    public void convert(ViewHolder holder, IndexListBean.ItemsBean itemsBean, int position) {
        final SlidingTabLayout mSlidingTabLayout= (SlidingTabLayout) holder.getView(R.id.slide);
        // Whether this pager already has an adapter decides below between first-time setup and a
        // data refresh.
        viewPager= (NoScrollViewPager) holder.getView(R.id.viewpager);
        viewPager.setNoScroll(false);
        final LinearLayout ll_more= (LinearLayout) holder.getView(R.id.ll_more);
        TextView tv_more= (TextView) holder.getView(R.id.tv_more);
        IndexListBean.ItemsBean.AdtypemoreBean adtypemore=itemsBean.getAdtypemore();
        if (adtypemore!=null){
            final String btntext=adtypemore.getBtntext();
            final ClickBean click=adtypemore.getClick();
            // The button text arrives URL-encoded and may hold HTML, so it is decoded and then
            // parsed as HTML.
            if (!TextUtils.isEmpty(btntext)){
                ll_more.setVisibility(View.VISIBLE);
                tv_more.setText(Html.fromHtml(URLDecoder.decode(btntext)));
            }else {
                ll_more.setVisibility(View.GONE);
            }
            if (click!=null){
                ll_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickUtil.click(activity,click);
                    }
                });
            }
        }
        final List<IndexListBean.ItemsBean.AdtypeBean> adtype=itemsBean.getAdtype();
        if (adtype!=null&&adtype.size()>0){
            //是否为hot
            boolean flag= "1".equals(adtype.get(0).getSHOWTYPE());
            List<Object> data;
            if (flag){
                data=itemsBean.getHot();
            }else {
                data=itemsBean.getData();
            }
            // First bind for this pager: the fragments, pager adapter, tabs and listener are all
            // created here.
            if (viewPager.getAdapter()==null){
                mListFragments=new ArrayList<>();
                //有几个值就给fragment传几对键值
                for (int i = 0; i < adtype.size(); i++) {
                    //是否为hot
                    boolean bool= "1".equals(adtype.get(i).getSHOWTYPE());
                    BaseFragmentIndexTaskList baseFragment;
                    if (bool){
                        baseFragment=new FragmentIndexTaskHot();
                    }else {
                        baseFragment=new FragmentIndexTaskList();
                    }
                    // Each fragment gets its class id, the pager and this adapter, so it can call
                    // checkSelect and the other callbacks.
                    baseFragment.setmStringClassId(adtype.get(i).getCLASSID());
                    baseFragment.setmViewpager(viewPager);
                    baseFragment.setmIndexTaskAdapter(this);
                    mListFragments.add(baseFragment);
                }
                MyPagerAdapter myPagerAdapter=new MyPagerAdapter(fragmentManager,adtype,mListFragments);
                viewPager.setAdapter(myPagerAdapter);
                // With n tabs the limit is n-1, so every page stays alive on either side of the
                // current one; with a single tab the value is 0, which ViewPager raises to its
                // minimum of 1.
                viewPager.setOffscreenPageLimit(mListFragments.size()-1);
                // The built-in indicator, border and divider are all switched off; selection is
                // shown instead by the tab text style and the iv_indicator view inside each custom
                // tab.
                mSlidingTabLayout.setSelectedIndicatorHeight(ScreenUtils.dp2px(activity,0));
                mSlidingTabLayout.setBottomBorder(Color.parseColor("#00000000"),0);
                mSlidingTabLayout.setDividerHeightScale(0,0);
                // Each tab is inflated from indicator_money, and its tv_indicator view is the text
                // id that onPageSelected looks up.
                mSlidingTabLayout.setCustomTabView(R.layout.indicator_money,R.id.tv_indicator);
                mSlidingTabLayout.setViewPager(viewPager);
                ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        SlidingTabStrip tabStrip = mSlidingTabLayout.getmTabStrip();
                        if (tabStrip==null){
                            return;
                        }
                        // Guards against a page index that has no tab view yet.
                        if (position>=tabStrip.getChildCount()) {
                            return;
                        }
                        //记录下当前的种类id
                        mStringCurrentClassid=adtype.get(position).getCLASSID();
                        // First every tab is reset to the unselected style (16dip, not bold,
                        // iv_indicator hidden), then only the tab at position is restyled below.
                        // Two tab shapes are handled: a custom layout found through the text view
                        // id, or a tab that is itself a TextView.
                        for (int i = 0; i < tabStrip.getChildCount(); i++) {
                            View childAt = tabStrip.getChildAt(i);
                            if (childAt!=null){
                                if (mSlidingTabLayout.getmTabViewTextViewId()!=0&&childAt.findViewById(mSlidingTabLayout.getmTabViewTextViewId())!=null) {
                                    if (childAt.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) instanceof TextView) {
                                        TextView textView = (TextView) childAt.findViewById(mSlidingTabLayout.getmTabViewTextViewId());
                                        textView.setTextColor(Color.parseColor("#181818"));
                                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                                        TextPaint tp = textView.getPaint();
                                        tp.setFakeBoldText(false);
                                    }
                                    // Assumes every custom tab layout contains an iv_indicator
                                    // view; findViewById returns null otherwise and this call
                                    // would throw.
                                    childAt.findViewById(R.id.iv_indicator).setVisibility(View.INVISIBLE);
                                }else if (childAt instanceof TextView){
                                    TextView textView = (TextView) childAt;
                                    textView.setTextColor(Color.parseColor("#181818"));
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                                    TextPaint tp = textView.getPaint();
                                    tp.setFakeBoldText(false);
                                }
                            }
                        }
                        View childAt = tabStrip.getChildAt(position);
                        if (childAt==null){
                            return;
                        }
                        // Selected style: 18dip, bold, indicator visible. For example, selecting
                        // position 2 of three tabs leaves tabs 0 and 1 at 16dip and enlarges tab
                        // 2.
                        if (mSlidingTabLayout.getmTabViewTextViewId()!=0&&childAt.findViewById(mSlidingTabLayout.getmTabViewTextViewId())!=null) {
                            if (childAt.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) instanceof TextView) {
                                TextView textView = (TextView) childAt.findViewById(mSlidingTabLayout.getmTabViewTextViewId());
                                textView.setTextColor(Color.parseColor("#181818"));
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                                TextPaint tp = textView.getPaint();
                                tp.setFakeBoldText(true);
                            }
                            childAt.findViewById(R.id.iv_indicator).setVisibility(View.VISIBLE);
                        }else{
                            // setSelected is applied only to tabs without a custom text view, so
                            // they can rely on state-based drawables.
                            childAt.setSelected(true);
                            if (childAt instanceof TextView){
                                TextView textView = (TextView) childAt;
                                textView.setTextColor(Color.parseColor("#181818"));
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                                TextPaint tp = textView.getPaint();
                                tp.setFakeBoldText(true);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                };
                mSlidingTabLayout.setOnPageChangeListener(onPageChangeListener);
                viewPager.setCurrentItem(0);
                // Called directly so that the first tab gets its selected style and
                // mStringCurrentClassid is set without waiting for a page change.
                onPageChangeListener.onPageSelected(0);
                BaseFragmentIndexTaskList baseFragmentIndexHotLine = mListFragments.get(0);
                if (baseFragmentIndexHotLine instanceof FragmentIndexTaskHot){
                    // data is typed as List<Object>; serialising it to JSON and parsing it back
                    // with a TypeToken turns it into IndexTaskHotBean objects.
                    List<IndexTaskHotBean> list= gson.fromJson(gson.toJson(data), new TypeToken<List<IndexTaskHotBean>>() {}.getType());
                    ((FragmentIndexTaskHot) baseFragmentIndexHotLine).setData(list);
                }else if (baseFragmentIndexHotLine instanceof FragmentIndexTaskList) {
                    ((FragmentIndexTaskList) baseFragmentIndexHotLine).setData((List<Object>) data);
                }
            }else {
                // Refresh path: the fragments already exist, so only the page being shown can
                // receive new data.
                int currentItem = viewPager.getCurrentItem();
                // Example: if the requested id is "5" but the shown tab's CLASSID is "3", nothing
                // is delivered.
                if (mListFragments!=null&&currentItem<mListFragments.size()&&mStringDataToClassid.equals(adtype.get(currentItem).getCLASSID())) {
                    BaseFragmentIndexTaskList baseFragmentIndexHotLine = mListFragments.get(currentItem);
                    if (baseFragmentIndexHotLine instanceof FragmentIndexTaskHot) {
                        List<IndexTaskHotBean> list = gson.fromJson(gson.toJson(data), new TypeToken<List<IndexTaskHotBean>>() {
                        }.getType());
                        if (mBooleanHotNeedScorllToFirst){//hot的recycler需要滚回第一页
                            mBooleanHotNeedScorllToFirst=false;
                            ((FragmentIndexTaskHot) baseFragmentIndexHotLine).setmBooleanHotNeedScorllToFirst(true);
                        }
                        ((FragmentIndexTaskHot) baseFragmentIndexHotLine).setData(list);
                    } else if (baseFragmentIndexHotLine instanceof FragmentIndexTaskList) {
                        ((FragmentIndexTaskList) baseFragmentIndexHotLine).setData((List<Object>) data);
                    }
                }
            }
        }
    }

    /**
     * Takes effect on the next refresh that reaches a hot fragment in convert.
     */
    public void setmBooleanHotNeedScorllToFirst(boolean mBooleanHotNeedScorllToFirst) {
        this.mBooleanHotNeedScorllToFirst = mBooleanHotNeedScorllToFirst;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_index_task;
    }
    /**
     * Serves the prebuilt fragment list in order, with titles taken from the same adtype list, so
     * tab i, title i and fragment i always line up.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<IndexListBean.ItemsBean.AdtypeBean> titles;
        ArrayList<BaseFragmentIndexTaskList> fragments;
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        public MyPagerAdapter(FragmentManager fm, List<IndexListBean.ItemsBean.AdtypeBean> titles, ArrayList<BaseFragmentIndexTaskList> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Category names arrive URL-encoded and are decoded before they are shown as tab text.
            return URLDecoder.decode(titles.get(position).getCLASSNAME());
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one, so the fragments built in convert
            // are the ones the pager shows.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * The body is empty and super is not called, so the base adapter never detaches a fragment
         * when its page leaves the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
