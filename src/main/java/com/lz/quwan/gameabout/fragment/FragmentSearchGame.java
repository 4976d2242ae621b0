/*
 * Shows every game category in two panes: a left RecyclerView of category tags and a right
 * RecyclerView of category contents, both backed by the same mlistData list so a row index means
 * the same category in each. getData posts a form request, drops two categories by their decoded
 * names, marks one item selected, refills the shared list and scrolls both panes to that item. It
 * also fills the search hint with a random game name. Scrolling the right pane moves the left
 * selection, and tapping a left tag scrolls the right pane. A class id passed to
 * setmStringWillSelectClass is selected on the next load or visit. Data reloads on pull-to-refresh
 * and on visits where it is older than thirty minutes or was loaded yesterday.
 */
package com.lz.quwan.gameabout.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.littleGameClass.LeftIndicatorAdapter;
import com.lz.quwan.adapter.littleGameClass.RightContentAdapter;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.SearchAllClassBean;
import com.lz.quwan.gameabout.utils.CalendarUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

public class FragmentSearchGame extends BaseLazyFragment implements LeftIndicatorAdapter.IonItemClick,View.OnClickListener
{
    private LinearLayout mLinearTop;
    private LinearLayout mLinearTopSearchEdit;
    private TextView mTextTopHint;
    private SwipeRefreshLayout mSwiperRefresh;
    private RecyclerView mRecyclerLeftIndicator;
    private RecyclerView mRecyclerRightContent;

    /**
     * Main-thread handler used only to hide the refresh spinner after a delay.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());

    /**
     * The same list instance is handed to both adapters, so it is refreshed in place with clear
     * and addAll, never replaced.
     */
    private List<SearchAllClassBean.ItemsBean> mlistData;

    private LeftIndicatorAdapter mAdapterLeftIndicator;
    private RightContentAdapter mAdapterRight;

    /**
     * Set on the first visit so the initial request is sent only once.
     */
    private boolean mBooleanHasLoadData;
    /**
     * True while a request is in flight; cleared in both the success and failure callbacks.
     */
    private boolean mBooleanIsGetData;
    /**
     * Time of the last successful response; 0 until one arrives, which blocks the staleness
     * reload.
     */
    private long mLongTime=0;
    /**
     * Pending class id, compared with the URL-decoded classid of each item; set to an empty string
     * once applied.
     */
    private String mStringWillSelectClass;

    public void setmStringWillSelectClass(String mStringWillSelectClass) {
        this.mStringWillSelectClass = mStringWillSelectClass;
    }

    @Override
    protected void initView(View view) {
        mLinearTop=(LinearLayout)view.findViewById(R.id.ll_top_search);
        // Top padding clears the status bar; bottom padding is 15dp.
        mLinearTop.setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity),0, ScreenUtils.dp2px(mActivity,15));
        mLinearTopSearchEdit=(LinearLayout)view.findViewById(R.id.ll_search_edit);//搜索框布局
        mLinearTopSearchEdit.setOnClickListener(this);
        mTextTopHint=(TextView)view.findViewById(R.id.tv_hint);
        mSwiperRefresh=(SwipeRefreshLayout)view.findViewById(R.id.sw_search);//刷新view
        mSwiperRefresh.setColorSchemeColors(Color.parseColor("#ffc33e"));//进度圆圈颜色
        mSwiperRefresh.setEnabled(true);//可以下拉刷新
        mSwiperRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //请求页面数据刷新
                getData();

                // Hides the spinner after 2.5 seconds even if no response has come back; a
                // successful response hides it sooner.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwiperRefresh!=null) {
                            //2.5秒后收回pull view
                            mSwiperRefresh.setRefreshing(false);
                        }
                    }
                },2500);
            }
        });

        mRecyclerLeftIndicator=(RecyclerView)view.findViewById(R.id.recycler_left);
        mRecyclerLeftIndicator.setLayoutManager(new LinearLayoutManager(mActivity));
        mlistData=new ArrayList<>();
        //创建左侧游戏类别指示器
        mAdapterLeftIndicator=new LeftIndicatorAdapter(mActivity,R.layout.indicator_search,mlistData);
        mAdapterLeftIndicator.setIonItemClick(this);
        mRecyclerLeftIndicator.setAdapter(mAdapterLeftIndicator);

        //创建右侧游戏列表
        mRecyclerRightContent=(RecyclerView)view.findViewById(R.id.recycler_right);
        // Kept final so the scroll listener can read visible positions from it.
        final LinearLayoutManager rightLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerRightContent.setLayoutManager(rightLinearLayoutManager);
        mAdapterRight=new RightContentAdapter(mActivity,R.layout.item_search_content,mlistData);
        mRecyclerRightContent.setAdapter(mAdapterRight);
        mRecyclerRightContent.addOnScrollListener(new RecyclerView.OnScrollListener() {



            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //右面滑动是主动滑动（手指拉动RecyclerView触发）触发的滑动，所以左边跟着滑动就可以了，不需要判断是调用setCurrentItem还是scrollToPosition
                int firstItem = rightLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastItem = rightLinearLayoutManager.findLastCompletelyVisibleItemPosition();

                if(firstItem<0||lastItem<0)return;

                // Scrolling up selects the topmost fully visible category and scrolling down the
                // bottommost; with rows 3 to 5 fully visible, up selects 3 and down selects 5.
                if (dy < 0) {//向上滑，显示当前页面最上面的一个的分组;
                    if(mAdapterLeftIndicator.getmIntSeclectPositon() != firstItem){
                        SearchAllClassBean.ItemsBean itemsBean = mlistData.get(firstItem);
                        if (itemsBean!=null)itemsBean.setSelected(true);
                        // Clears the flag on the item at the selected position the left adapter
                        // currently reports, so only one tag keeps the selected look.
                        mlistData.get(mAdapterLeftIndicator.getmIntSeclectPositon()).setSelected(false);
                        mAdapterLeftIndicator.notifyDataSetChanged();
                    }
                    // Keeps the newly selected tag on screen in the left list.
                    mRecyclerLeftIndicator.scrollToPosition(firstItem);
                } else if (dy > 0) {//向下滑，显示当前页面最下面的一个的分组

                    if(mAdapterLeftIndicator.getmIntSeclectPositon() != lastItem){
                        SearchAllClassBean.ItemsBean itemsBean = mlistData.get(lastItem);
                        if (itemsBean!=null)itemsBean.setSelected(true);
                        mlistData.get(mAdapterLeftIndicator.getmIntSeclectPositon()).setSelected(false);
                        mAdapterLeftIndicator.notifyDataSetChanged();

                    }
                    mRecyclerLeftIndicator.scrollToPosition(lastItem);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_search_game;
    }

    @Override
    protected void onPageVisible() {
        if(!mBooleanHasLoadData){
            mBooleanHasLoadData =true;
            //请求左右侧数据
            getData();
        }
        else
        {
            //选中待选的分类，数据过期时重新请求
            selectTag();

            // Reloads only after a prior success and when that response was from yesterday or over
            // 1,800,000 ms (30 minutes) old; loaded at 10:00 and shown at 10:31 gives 1,860,000
            // ms, so it reloads.
            if (mLongTime>0&&(CalendarUtil.isYesterday(mLongTime)||(System.currentTimeMillis()-mLongTime)>1800000)) {
                if (mSwiperRefresh!=null) {
                    mSwiperRefresh.setRefreshing(true);
                }
                getData();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (mSwiperRefresh!=null) {
                            //2.5秒后收回pull view
                            mSwiperRefresh.setRefreshing(false);
                        }
                    }
                },2500);
            }
        }

        //刷新首页公告信息
        mActivity.loadNoticeData();

        //请求版本更新；
        mActivity.versionCheck();
    }

    /**
     * Applies a pending class on later visits: clears the current selection, marks the first item
     * whose decoded classid matches, then scrolls both lists to it.
     */
    private void selectTag() {

        // Stops any fling first so onScrolled does not move the selection again after it is set
        // here.
        mRecyclerRightContent.stopScroll();
        if (mAdapterLeftIndicator==null)  return;
        if (mRecyclerRightContent==null)  return;
        if (mlistData==null)  return;
        // Does nothing when no class is pending, leaving the current selection as it is.
        if (TextUtils.isEmpty(mStringWillSelectClass))  return;

        int selectIntPosition = mAdapterLeftIndicator.getmIntSeclectPositon();
        if (selectIntPosition< mlistData.size())
        {
            SearchAllClassBean.ItemsBean itemsBean = mlistData.get(selectIntPosition);
            if (itemsBean!=null)itemsBean.setSelected(false);
        }

        int intSelected=-1;
        for (int i=0;i< mlistData.size();i++)
        {
            SearchAllClassBean.ItemsBean itemsBean = mlistData.get(i);
            if (itemsBean!=null) {
                String classid = itemsBean.getClassid();
                if (!TextUtils.isEmpty(classid)&&mStringWillSelectClass.equals(URLDecoder.decode(classid))) {
                    itemsBean.setSelected(true);
                    intSelected=i;
                    break;
                }
            }
        }

        // If nothing matches, the previous selection is marked again instead.
        if (intSelected>=0) {
            SearchAllClassBean.ItemsBean itemsBean = mlistData.get(intSelected);
            if (itemsBean!=null)itemsBean.setSelected(true);
        } else if (selectIntPosition< mlistData.size()) {
            SearchAllClassBean.ItemsBean itemsBean = mlistData.get(selectIntPosition);
            if (itemsBean!=null)itemsBean.setSelected(true);
        }
        //刷新左侧选择标签
        mAdapterLeftIndicator.notifyDataSetChanged();
        //调整左侧标签
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerLeftIndicator.getLayoutManager();
        // Both lists scroll to the matched index with zero offset so that category sits at the
        // top.
        layoutManager.scrollToPositionWithOffset(intSelected, 0);
        layoutManager.setStackFromEnd(true);
        //刷新游戏内容
        LinearLayoutManager layoutManager2 = (LinearLayoutManager) mRecyclerRightContent.getLayoutManager();
        layoutManager2.scrollToPositionWithOffset(intSelected, 0);
        layoutManager2.setStackFromEnd(true);

        // Cleared so the same request is not applied on a later visit.
        mStringWillSelectClass="";
    }

    private void getData() {
        // Drops calls made while a request is in flight, so pull-to-refresh and the staleness
        // check cannot send two at once.
        if(mBooleanIsGetData)return;//如果在请求中
        mBooleanIsGetData=true;

        HashMap<String, String> OkhttpMaps=new HashMap<>();
        OkhttpMaps.put("action", "getAllClassGames");

        HttpUtil.getInstance().postFormRequest(mActivity,"https://api.example//webservice/h5game/h5gameList.ashx", OkhttpMaps, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Stamped on any successful response before the body is parsed, so even an error
                // status resets the staleness timer.
                mLongTime=System.currentTimeMillis();

                mBooleanIsGetData=false;

                if(mSwiperRefresh!=null){
                    mSwiperRefresh.setRefreshing(false);
                }
                if(TextUtils.isEmpty(result))return;

                SearchAllClassBean searchAllClassBean = mGson.fromJson(result, SearchAllClassBean.class);
                if(searchAllClassBean==null)return;
                // Status 0 means the items are usable; any other status goes to the shared error
                // handler.
                if(searchAllClassBean.getStatus()==0){
                    List<SearchAllClassBean.ItemsBean> items = searchAllClassBean.getItems();
                    if(items==null||items.size()<=0)return;

                    // Removes through the iterator because removing from the list inside this loop
                    // would throw a ConcurrentModificationException.
                    for (Iterator<SearchAllClassBean.ItemsBean> iterator = items.iterator(); iterator.hasNext();)
                    {
                        SearchAllClassBean.ItemsBean itemsBean = iterator.next();

                        String className=itemsBean.getClassname();
                        if (TextUtils.isEmpty(className)) continue;

                        // Both names are compared after URL decoding, because class names arrive
                        // encoded.
                        if (URLDecoder.decode(className).equals("PK游戏")||URLDecoder.decode(className).equals("赏金游戏"))
                            iterator.remove();
                    }

                    int selectPosition=0;
                    //选择标签和列表
                    if (!TextUtils.isEmpty(mStringWillSelectClass)) {
                        for (int i = 0; i < items.size(); i++)
                        {
                            SearchAllClassBean.ItemsBean itemsBean = items.get(i);
                            if (itemsBean!=null)
                            {
                                String classid = itemsBean.getClassid();
                                if (!TextUtils.isEmpty(classid)&&mStringWillSelectClass.equals(URLDecoder.decode(classid))) {
                                    itemsBean.setSelected(true);
                                    selectPosition=i;
                                    break;
                                }
                            }
                        }
                        // selectPosition stays 0 both when nothing matches and when the match is
                        // at index 0; in either case item 0 ends up selected.
                        if (selectPosition==0&&items.get(0)!=null)items.get(0).setSelected(true);
                    } else {
                        SearchAllClassBean.ItemsBean itemsBean = items.get(0);
                        if (itemsBean != null)itemsBean.setSelected(true);
                    }

                    // Refills the shared list in place, then notifies both adapters so the two
                    // panes change together.
                    mlistData.clear();
                    mlistData.addAll(items);

                    mAdapterLeftIndicator.notifyDataSetChanged();
                    mAdapterRight.notifyDataSetChanged();

                    //刷新游戏内容
                    if(selectPosition >= 0) {
                        //调整右侧
                        LinearLayoutManager layoutManager2 = (LinearLayoutManager) mRecyclerRightContent.getLayoutManager();
                        // Scrolls the right pane to the selected category with zero offset so it
                        // is the first row.
                        layoutManager2.scrollToPositionWithOffset(selectPosition, 0);
                        layoutManager2.setStackFromEnd(true);

                        //调整左侧标签
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerLeftIndicator.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(selectPosition, 0);
                        layoutManager.setStackFromEnd(true);

                        // The pending class is consumed here once it has been applied on load.
                        mStringWillSelectClass="";
                    }

                    //顶部热门文字

                    int i = (int) (Math.random() * items.size());

                    SearchAllClassBean.ItemsBean itemsBeanClass = items.get(i >= items.size() ? items.size() - 1 : i);
                    if (itemsBeanClass!=null)
                    {
                        List<SearchAllClassBean.ItemsBean.DataBean> data = itemsBeanClass.getData();
                        if (data!=null&&data.size()>0) {
                            i = (int) (Math.random() * data.size());
                            // The same random pick, repeated among the chosen category's games,
                            // supplies the hint text.
                            SearchAllClassBean.ItemsBean.DataBean dataBean = data.get(i >= data.size() ? data.size() - 1 : i);
                            if (!TextUtils.isEmpty(dataBean.getGNAME()))
                                mTextTopHint.setText(URLDecoder.decode(dataBean.getGNAME()));
                        }
                    }
                }else{
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity,result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A failed request only clears the in-flight flag, so the next refresh or visit
                // can try again.
                mBooleanIsGetData=false;
            }
        });

    }

    @Override
    public void onItemClick(ViewHolder holder, String classid, int pos) {


        // Stops a fling on the right pane so its scroll listener does not override the tapped
        // selection.
        mRecyclerRightContent.stopScroll();
        if (mAdapterLeftIndicator==null)  return;
        if (mRecyclerRightContent==null)  return;
        if (mlistData==null)  return;
        int selectIntPosition = mAdapterLeftIndicator.getmIntSeclectPositon();

        //取消原选中标签
        if (selectIntPosition< mlistData.size())
        {
            // Clears the previously selected tag before marking the tapped one, keeping a single
            // selected item.
            SearchAllClassBean.ItemsBean itemsBean = mlistData.get(selectIntPosition);
            if (itemsBean!=null)itemsBean.setSelected(false);
        }
        //选中点击的标签
        if (pos< mlistData.size()) {
            SearchAllClassBean.ItemsBean itemsBean = mlistData.get(pos);
            if (itemsBean!=null)itemsBean.setSelected(true);
        }
        //刷新左侧标签
        mAdapterLeftIndicator.notifyDataSetChanged();
        //刷新游戏内容
        if (pos< mlistData.size()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerRightContent.getLayoutManager();
            // With zero offset the tapped category becomes the first row of the right pane.
            layoutManager.scrollToPositionWithOffset(pos, 0);
            layoutManager.setStackFromEnd(true);
            //设置该项为这一页的第一项，0指偏移量
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when the anti-shake check rejects the click, such as a quick repeat tap.
        if (mAntiShake.check(v)) return;

        int itemId = v.getId();
        if (itemId == R.id.ll_search_edit)
        {
            //打开搜索页面
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("OpenSearchGame");
            // Opening the search page is handled by ClickUtil through the OpenSearchGame method
            // name.
            ClickUtil.click(mActivity, clickBean);
        }
    }
}
