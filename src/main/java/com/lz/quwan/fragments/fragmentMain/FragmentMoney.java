/*
 * Shows a tabbed page of task categories with a "my tasks" summary header above it. On first
 * visibility it builds one inner page per usable category, taking the category list from the
 * activity's cached bean or from a form request, then wires the pages into a ViewPager and
 * SlidingTabLayout whose page listener restyles the chosen tab. Every visibility also refreshes
 * the header, which has up to three icons, calls the activity's notice and version checks, and
 * notifies the web control. A pending selection such as "classid_inner" is stored in two string
 * fields and applied once tabs exist: in setmIntWillSelctPage, in onPageVisible, or at the end of
 * startInitPages. Pager positions count only categories with a non-empty classid and classname,
 * the same filter used to build pages, so a list index and a pager index differ whenever entries
 * are skipped.
 */
package com.lz.quwan.fragments.fragmentMain;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.MoneyTaskTitleBean;
import com.lz.quwan.bean.MyTaskBean;
import com.lz.quwan.fragments.fragmentMoney.BaseFragmentMoneyInner;
import com.lz.quwan.fragments.fragmentMoney.FragmentMoneyInner;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.SlidingTabLayout;
import com.lz.quwan.view.SlidingTabStrip;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class FragmentMoney extends BaseLazyMainFragment implements View.OnClickListener {
    private LinearLayout mLinearTop;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewpager;
    /**
     * True until the first visibility starts loading the tabs; a network failure on the title
     * request sets it back to true so a later visibility retries.
     */
    private boolean mBooleanFirstShow = true;
    /**
     * Holds one inner page per usable category; index j is the pager position and is also passed
     * to each page through setParentBelong.
     */
    private ArrayList<FragmentMoneyInner> fragments = new ArrayList<>();
    /**
     * Holds the raw category list, which may contain null or incomplete entries that get no tab,
     * so indexes here are not pager positions.
     */
    private List<MoneyTaskTitleBean.DataBean> mListTitleData;
    /**
     * Holds the pending category id; it is reset to "" once a tab for it has been selected.
     */
    private String mStringWillSelctPage = "";
    /**
     * Holds the pending inner page id; it is reset to "" once handed to the matching inner
     * fragment.
     */
    private String mStringWillSelctPageInner = "";
    private TextView mTextMyTaskCount;
    private TextView mTextMyTaskdes;
    private LinearLayout mLinearMyTask;
    private RelativeLayout mRelaviteMyTask2;
    private RelativeLayout mRelaviteMyTask3;
    private ImageView mImageMyTaskIcon1;
    private ImageView mImageMyTaskIcon2;
    private ImageView mImageMyTaskIcon3;
    /**
     * Stays true while the header request is in flight, so overlapping visibilities send only one
     * request.
     */
    private boolean mBooleanIsGetMyTaskData;

    public FragmentMoney() {
    }

    /**
     * Splits the value on "_": for "5_2", "5" becomes the pending tab and "2" the pending inner
     * page. If tabs are already built and one has classid "5", the "2" is forwarded at once and
     * cleared. The tab itself is left pending for onPageVisible. With a bare "5" only the tab is
     * stored and any earlier inner value remains.
     */
    public void setmIntWillSelctPage(String selctPage) {
        try {
            if (TextUtils.isEmpty(selctPage)) {
                return;
            }
            String[] split = selctPage.split("_");
            if (split == null) {
                return;
            }
            if (split.length > 0) {
                mStringWillSelctPage = split[0];
            }
            if (split.length > 1) {
                mStringWillSelctPageInner = split[1];
                if (mListTitleData != null) {
                    // pos advances only for usable entries so it matches the pager index; for
                    // [valid A, null, valid B], B gets pos 1 although its list index is 2.
                    int pos = -1;
                    for (int i = 0; i < mListTitleData.size(); i++) {
                        MoneyTaskTitleBean.DataBean d = mListTitleData.get(i);
                        if (d != null && !TextUtils.isEmpty(d.getClassid()) && !TextUtils.isEmpty(d.getClassname())) {
                            pos++;
                            if (mStringWillSelctPage.equals(d.getClassid())) {
                                // The bound check guards against a match whose page was never
                                // added, in which case the inner value stays pending.
                                if (pos < fragments.size()) {
                                    FragmentMoneyInner fragmentMoneyInner = fragments.get(pos);
                                    fragmentMoneyInner.setmIntWillSelctPage(mStringWillSelctPageInner);
                                    mStringWillSelctPageInner = "";
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_money;
    }

    @Override
    protected void onPageVisible() {
        //页面可见第一次显示再请求初始化页面
        if (mBooleanFirstShow) {
            mBooleanFirstShow = false;
            // Uses the activity's cached title bean when it has one and falls back to a network
            // request otherwise.
            MoneyTaskTitleBean moneyTaskTitleBean = mActivity.getmMoneyTaskTitleBean();
            if (moneyTaskTitleBean != null) {
                startInitPages(moneyTaskTitleBean);
            } else {
                getMoneyPageTitleData();
            }
        } else {
            //下次显示发送显示给
            int currentItem = mViewpager.getCurrentItem();
            if (currentItem < fragments.size()) {
                if (mActivity != null && !mActivity.ismBooleanPageStop()) {
                    BaseFragmentMoneyInner fragmentMoneyInner = fragments.get(currentItem);
                    fragmentMoneyInner.setUserVisibleHint(true);
                }
            }
        }
        // Runs on every visibility; the in-flight flag inside keeps repeated calls from stacking
        // requests.
        getMyTaskData();
        // Applies a pending tab only when tabs have been built; otherwise the selection waits for
        // startInitPages. Unlike startInitPages, this path does not call the page listener itself.
        if (!TextUtils.isEmpty(mStringWillSelctPage) && (mListTitleData != null)) {
            int pos = -1;
            for (int i = 0; i < mListTitleData.size(); i++) {
                MoneyTaskTitleBean.DataBean d = mListTitleData.get(i);
                if (d != null && !TextUtils.isEmpty(d.getClassid()) && !TextUtils.isEmpty(d.getClassname())) {
                    pos++;
                    if (mStringWillSelctPage.equals(d.getClassid())) {
                        if (pos < fragments.size()) {
                            mViewpager.setCurrentItem(pos);
                            mStringWillSelctPage = "";
                            break;
                        }
                    }
                }
            }
        }
        // These activity calls and the JS notification run on every visibility, whichever branch
        // ran above.
        mActivity.loadNoticeData();
        mActivity.versionCheck();
        if (mActivity.getmWebControl() != null) {
            JsUtil.webLoadJs(mActivity.getmWebControl(), "pageViewDidAppear", "tab_task");

        }
    }

    @Override
    protected void initView(View view) {
        mLinearTop = (LinearLayout) view.findViewById(R.id.ll_top_money);
        // Pads the top bar by the status bar height so its content sits below the status bar.
        mLinearTop.setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
        mLinearTop.setBackgroundColor(Color.parseColor("#f9db58"));
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.slide);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        mTextMyTaskCount = (TextView) view.findViewById(R.id.tv_mytaskcount);
        mTextMyTaskdes = (TextView) view.findViewById(R.id.tv_mytaskdes);
        mLinearMyTask = (LinearLayout) view.findViewById(R.id.ll_my_task);
        mRelaviteMyTask2 = (RelativeLayout) view.findViewById(R.id.rl_mytask2);
        mRelaviteMyTask3 = (RelativeLayout) view.findViewById(R.id.rl_mytask3);
        mImageMyTaskIcon1 = (ImageView) view.findViewById(R.id.iv_mytask_icon1);
        mImageMyTaskIcon2 = (ImageView) view.findViewById(R.id.iv_mytask_icon2);
        mImageMyTaskIcon3 = (ImageView) view.findViewById(R.id.iv_mytask_icon3);
        // The search row is the only view wired to this fragment's onClick.
        view.findViewById(R.id.ll_search).setOnClickListener(this);
    }


    private void getMyTaskData() {
        if (mBooleanIsGetMyTaskData) {
            return;
        }
        mBooleanIsGetMyTaskData = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getAdList_Mycount");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//WebService/appad/AppAd_List_GeNew.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The flag is cleared before parsing, so an exception thrown later in this
                // callback cannot block future requests.
                mBooleanIsGetMyTaskData = false;
                if (TextUtils.isEmpty(result)) return;
                MyTaskBean myTaskBean = mGson.fromJson(result, MyTaskBean.class);
                if (myTaskBean == null) return;
                int status = myTaskBean.getStatus();
                // Status 0 means success; any other status is passed whole to the shared error
                // handler.
                if (status == 0) {
                    MyTaskBean.InfoBean info = myTaskBean.getInfo();
                    if (info != null) {
                        String clickevent = info.getClickevent();
                        String rwmsg = info.getRwmsg();
                        String clickbtn = info.getClickbtn();
                        if (!TextUtils.isEmpty(rwmsg)) {
                            // The text arrives URL-encoded; it is decoded, then parsed as HTML so
                            // the server can format it.
                            mTextMyTaskCount.setText(Html.fromHtml(URLDecoder.decode(rwmsg)));
                        } else {
                            mTextMyTaskCount.setText("");
                        }
                        if (!TextUtils.isEmpty(clickbtn)) {
                            mTextMyTaskdes.setText(Html.fromHtml(URLDecoder.decode(clickbtn)));
                        } else {
                            mTextMyTaskdes.setText("");
                        }
                        // The listener is replaced on each response, so a tap uses the latest
                        // clickevent. That value is URL-decoded JSON that is parsed into a
                        // ClickBean and dispatched.
                        mLinearMyTask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A true result from the anti-shake check marks a repeated tap,
                                // which is ignored.
                                if (mAntiShake.check(view)) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(clickevent)) {
                                    String decode = URLDecoder.decode(clickevent);
                                    ClickBean clickBean = mGson.fromJson(decode, ClickBean.class);
                                    ClickUtil.click(mActivity, clickBean);
                                }
                            }
                        });
                    }
                    // Shows up to three icons. Slot 1 always stays visible and falls back to a
                    // default image, while slots 2 and 3 are hidden when their item or URL is
                    // missing. For example, two items show slots 1 and 2 and hide slot 3.
                    List<MyTaskBean.ItemsBean> items = myTaskBean.getItems();
                    if (items != null && items.size() > 0) {
                        int size = items.size();
                        MyTaskBean.ItemsBean itemsBean1 = null;
                        MyTaskBean.ItemsBean itemsBean2 = null;
                        MyTaskBean.ItemsBean itemsBean3 = null;
                        if (size > 0) {
                            itemsBean1 = items.get(0);
                        }
                        if (items.size() > 1) {
                            itemsBean2 = items.get(1);
                        }
                        if (items.size() > 2) {
                            itemsBean3 = items.get(2);
                        }
                        if ((itemsBean1 != null) && !TextUtils.isEmpty(itemsBean1.getIMGURL())) {
                            GlideUtil.loadCircleBitmap(mActivity, mImageMyTaskIcon1, URLDecoder.decode(itemsBean1.getIMGURL()));
                        } else {
                            mImageMyTaskIcon1.setImageResource(R.mipmap.qz);
                        }
                        if ((itemsBean2 != null) && !TextUtils.isEmpty(itemsBean2.getIMGURL())) {
                            mRelaviteMyTask2.setVisibility(View.VISIBLE);
                            GlideUtil.loadCircleBitmap(mActivity, mImageMyTaskIcon2, URLDecoder.decode(itemsBean2.getIMGURL()));
                        } else {
                            mRelaviteMyTask2.setVisibility(View.GONE);
                        }
                        if ((itemsBean3 != null) && !TextUtils.isEmpty(itemsBean3.getIMGURL())) {
                            mRelaviteMyTask3.setVisibility(View.VISIBLE);
                            GlideUtil.loadCircleBitmap(mActivity, mImageMyTaskIcon3, URLDecoder.decode(itemsBean3.getIMGURL()));
                        } else {
                            mRelaviteMyTask3.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty or null item list leaves only slot 1 visible, with the default
                        // image.
                        mRelaviteMyTask2.setVisibility(View.GONE);
                        mRelaviteMyTask3.setVisibility(View.GONE);
                        mImageMyTaskIcon1.setImageResource(R.mipmap.qz);
                    }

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
     * A network failure sets the first-show flag again, so the next visibility repeats this
     * request and the tabs stay unbuilt until it succeeds.
     */
    private void getMoneyPageTitleData() {
        HashMap<String, String> params = new HashMap<>();

        params.put("action", "getAdList_Adtype");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//WebService/appad/AppAd_List_GeNew.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body or a non-zero status does not reset the first-show flag, so those
                // cases are not retried on later visibility.
                if (TextUtils.isEmpty(result)) return;
                MoneyTaskTitleBean moneyTaskTitleBean = mGson.fromJson(result, MoneyTaskTitleBean.class);
                if (moneyTaskTitleBean == null) return;
                int status = moneyTaskTitleBean.getStatus();
                if (status == 0) {
                    startInitPages(moneyTaskTitleBean);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);

                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanFirstShow = true;
            }
        });
    }

    private void startInitPages(MoneyTaskTitleBean moneyTaskTitleBean) {
        // The status is checked again because the bean may come from the activity cache rather
        // than from the request above.
        if ((moneyTaskTitleBean == null)) return;
        int status = moneyTaskTitleBean.getStatus();
        if (status != 0) return;
        mListTitleData = moneyTaskTitleBean.getData();
        // With no categories the pager gets no adapter and any pending selection stays stored.
        if ((mListTitleData == null) || mListTitleData.size() <= 0) return;
        ArrayList<String> titles = new ArrayList<>(); //添加标题
        // Pages and titles are appended together in list order, skipping unusable entries, so both
        // lists keep the same length and order.
        for (MoneyTaskTitleBean.DataBean dataBean : mListTitleData) {
            if (dataBean == null) continue;
            if ((TextUtils.isEmpty(dataBean.getClassid()) || TextUtils.isEmpty(dataBean.getClassname()))) {
                continue;
            }
            FragmentMoneyInner fragmentMoneyInner = new FragmentMoneyInner();
            fragmentMoneyInner.setmTitleDataBean(dataBean);
            fragments.add(fragmentMoneyInner);
            titles.add(URLDecoder.decode(dataBean.getClassname()));
        }
        // Each page is given the pager and its own position after the list is complete.
        for (int j = 0; j < fragments.size(); j++) {
            FragmentMoneyInner fragmentMoneyInner = fragments.get(j);
            if (fragmentMoneyInner != null) {
                fragmentMoneyInner.setParentBelong(mViewpager, j);
            }
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(childFragmentManager, titles, fragments);
        mViewpager.setAdapter(myPagerAdapter);
        // Keeps every page alive; for example, 4 tabs give a limit of 3. With one tab the limit is
        // 0, which ViewPager raises to its minimum of 1.
        mViewpager.setOffscreenPageLimit(fragments.size() - 1);
        mSlidingTabLayout.setSelectedIndicatorHeight(0);
        //设置下边框颜色为透明色
        mSlidingTabLayout.setBottomBorder(Color.parseColor("#00000000"), 0);
        //屏蔽分割条垂直缩放
        mSlidingTabLayout.setDividerHeightScale(0, 0);
        // Tabs use a custom layout; the listener below finds the text through the id registered
        // here.
        mSlidingTabLayout.setCustomTabView(R.layout.indicator_money, R.id.tv_indicator);
        mSlidingTabLayout.setViewPager(mViewpager);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // First resets every tab to 16dip non-bold text with its iv_indicator hidden, then
                // gives the chosen tab 18dip bold text and shows its indicator.
                SlidingTabStrip tabStrip = mSlidingTabLayout.getmTabStrip();
                if (tabStrip == null) return;
                // A position with no tab view is ignored and all styles are left as they were.
                if (i >= tabStrip.getChildCount()) return;
                for (int j = 0; j < tabStrip.getChildCount(); j++) {
                    View view = tabStrip.getChildAt(j);
                    if (view != null) {
                        if ((mSlidingTabLayout.getmTabViewTextViewId() != 0) && (view.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) != null)) {
                            if (view.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) instanceof TextView) {
                                TextView viewById = (TextView) view.findViewById(mSlidingTabLayout.getmTabViewTextViewId());
                                viewById.setTextColor(Color.parseColor("#181818"));
                                viewById.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                viewById.getPaint().setFakeBoldText(false);
                            }
                            view.findViewById(R.id.iv_indicator).setVisibility(View.INVISIBLE);
                        } else {
                            if (view instanceof TextView) {
                                TextView textView = (TextView) view;
                                textView.setTextColor(Color.parseColor("#181818"));
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                textView.getPaint().setFakeBoldText(false);
                            }
                        }
                    }
                }
                View view = tabStrip.getChildAt(i);
                if (view == null) return;

                if ((mSlidingTabLayout.getmTabViewTextViewId() != 0) && (view.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) != null)) {
                    if (view.findViewById(mSlidingTabLayout.getmTabViewTextViewId()) instanceof TextView) {
                        TextView viewById = (TextView) view.findViewById(mSlidingTabLayout.getmTabViewTextViewId());
                        viewById.setTextColor(Color.parseColor("#181818"));
                        viewById.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        viewById.getPaint().setFakeBoldText(true);
                    }
                    view.findViewById(R.id.iv_indicator).setVisibility(View.VISIBLE);
                } else {
                    view.setSelected(true);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setTextColor(Color.parseColor("#181818"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        textView.getPaint().setFakeBoldText(true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        mSlidingTabLayout.setOnPageChangeListener(pageChangeListener);
        // Searches for the pending category using the same usable-entry count. The listener is
        // called directly so the chosen tab is styled at once.
        if (!TextUtils.isEmpty(mStringWillSelctPage) && (mListTitleData != null)) {
            int pos = -1;
            for (int i = 0; i < mListTitleData.size(); i++) {
                MoneyTaskTitleBean.DataBean d = mListTitleData.get(i);
                if (d != null && !TextUtils.isEmpty(d.getClassid()) && !TextUtils.isEmpty(d.getClassname())) {
                    pos++;
                    if (mStringWillSelctPage.equals(d.getClassid())) {
                        if (pos < fragments.size()) {
                            mViewpager.setCurrentItem(pos);
                            pageChangeListener.onPageSelected(pos);
                            // The inner value is forwarded here because the inner fragments did
                            // not exist when it was stored.
                            if (!TextUtils.isEmpty(mStringWillSelctPageInner)) {
                                FragmentMoneyInner fragmentMoneyInner = fragments.get(pos);
                                fragmentMoneyInner.setmIntWillSelctPage(mStringWillSelctPageInner);
                                mStringWillSelctPageInner = "";
                            }
                            mStringWillSelctPage = "";
                            break;
                        }
                    }
                }
            }
            // A pending id that names no tab selects and styles the first one.
            if (!TextUtils.isEmpty(mStringWillSelctPage)) {
                mViewpager.setCurrentItem(0);
                pageChangeListener.onPageSelected(0);
            }
        } else {
            // With nothing pending, the first tab is selected and styled.
            mViewpager.setCurrentItem(0);
            pageChangeListener.onPageSelected(0);
        }
    }

    /**
     * Serves the prebuilt page list rather than creating pages; titles and fragments are parallel
     * lists of equal length.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> titles;
        ArrayList<FragmentMoneyInner> fragments;

        public MyPagerAdapter(FragmentManager childFragmentManager,
                              ArrayList<String> titles, ArrayList<FragmentMoneyInner> fragments) {
            super(childFragmentManager);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Object item = super.instantiateItem(container, position);
            return item;
        }

        /**
         * The empty body skips FragmentPagerAdapter's detach step, so pages leaving the offscreen
         * range are never detached by this adapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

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
    }

    @Override
    public void onClick(View view) {
        // Repeated taps caught by the anti-shake check are dropped.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        ClickBean clickBean = new ClickBean();
        // Search is handed to ClickUtil as a ClickBean carrying only the method "OpenTaskSearch".
        if (id == R.id.ll_search) {
            clickBean.setMethod("OpenTaskSearch");
            ClickUtil.click(mActivity, clickBean);
        }
    }
}
