/*
 * Shows one page-numbered task list inside a ViewPager and fetches its rows by posting a form with
 * action getAdList, classid, subclassid and pageno. A refresh resets to page 1 and replaces the
 * rows. Scrolling to the end uses the load-more wrapper to request the next page, which is
 * appended. mBooleaIsLoadingData lets only one request run at a time. The page number is advanced
 * before each request and stepped back when a page comes back empty or a load-more fails. Only
 * items with celltype 0 or 9 are kept.
 */
package com.lz.quwan.fragments.fragmentTaskList;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lz.quwan.R;
import com.lz.quwan.adapter.taskMoneyListAdapter.ItemBannerAdapter;
import com.lz.quwan.adapter.taskMoneyListAdapter.ItemNormalAdapter;
import com.lz.quwan.bean.MoneyTaskTitleBean;
import com.lz.quwan.bean.TaskListBean;
import com.lz.quwan.utils.LoadMoreWraper.MyLoadMoreWraper;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class FragmentMoneyTaskList extends BaseFragmentMoneyTaskList
{
    private String mStringClassid;
    private ArrayList<TaskListBean.ItemsBean> mListData;
    private RecyclerView mRecyclerView;
    private MyLoadMoreWraper mLoadMoreWrapper;
    private SwipeRefreshLayout mSwipeRefresh;   //下拉刷新

    /**
     * This is true while a request is in flight. Any further getListData call returns without
     * sending anything until a callback clears it.
     */
    private boolean mBooleaIsLoadingData;
    private boolean mBooleanCanLoadMore;    //当前是否可以加载更多, 也就是列表最后是否还有更多数据
    private int mIntPageNum;    //页码
    
    private ViewPager mViewPager;
    private int mIntBelongPosition;

    private MoneyTaskTitleBean.DataBean.SubclasslistBean mSubclasslistBean;
    
    /**
     * The pager and position feed the base class's visibility check, and classid is sent with
     * every list request.
     */
    public void setPageParams(ViewPager pager, int position, String classid)
    {
        this.mViewPager = pager;
        this.mIntBelongPosition = position;
        mStringClassid = classid;
    }

    public void setmSwipeRefresh(SwipeRefreshLayout mSwipeRefresh) {
        this.mSwipeRefresh = mSwipeRefresh;
    }

    public void setmSubclasslistBean(MoneyTaskTitleBean.DataBean.SubclasslistBean mSubclasslistBean) {
        this.mSubclasslistBean = mSubclasslistBean;
    }

    @Override
    protected int onLayoutRes()
    {
        return R.layout.fragment_task_list;
    }

    @Override
    protected int belongPositon()
    {
        return mIntBelongPosition;
    }

    @Override
    protected ViewPager onViewPager()
    {
        return mViewPager;
    }

    @Override
    protected void onPageVisible()
    {
        // Example: if the list is on page 3 and the user returned from a task 100 seconds ago, no
        // request is made, so the loaded pages stay. On page 1 it always reloads. The stored time
        // is reset to 0 either way, so only the first visible check after a return can be skipped.
        boolean needGetData = true;
        if (mActivity != null){
            long taskTime = mActivity.getmLongInTaskTime();
            //从任务返回且不足3分钟时不重新请求
            if (mIntPageNum > 1 && taskTime > 0 && System.currentTimeMillis() - taskTime < 1000 * 60 * 3){
                needGetData = false;
            }

            mActivity.setmLongInTaskTime(0l);
        }
        if (needGetData)
            getListData(false);
    }

    @Override
    protected void initView(View view)
    {
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mListData = new ArrayList<>();
        MultiItemTypeAdapter multiItemTypeAdapter = new MultiItemTypeAdapter(mActivity, mListData);
        multiItemTypeAdapter.addItemViewDelegate(new ItemNormalAdapter(mActivity));
        multiItemTypeAdapter.addItemViewDelegate(new ItemBannerAdapter(mActivity));

        mIntPageNum = 1;
        mLoadMoreWrapper = new MyLoadMoreWraper<>(multiItemTypeAdapter);
        // A plain empty View serves as the load-more footer.
        mLoadMoreWrapper.setLoadMoreView(new View(mActivity));
        mLoadMoreWrapper.setOnLoadMoreListener(new MyLoadMoreWraper.OnLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                // mBooleanCanLoadMore stays false until a non-empty page arrives, and turns false
                // again after an empty one, so scrolling past the end sends no further requests.
                if(mBooleanCanLoadMore)
                    getListData(true);
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
    }

    private boolean needScrollTop;
    public void getListData(final boolean isLoadMore){
        if(mBooleaIsLoadingData)
            return;
        mBooleaIsLoadingData = true;
        // A refresh scrolls to the top only when more than the first page was loaded. For example,
        // on page 4 a refresh sets mIntPageNum to 1 and needScrollTop to true.
        needScrollTop = false;
        if(isLoadMore)
            mIntPageNum ++;
        else {
            if (1 != mIntPageNum)
                needScrollTop = true;
            mIntPageNum = 1;
        }
        
        // A missing classid is sent as an empty string, and subclassid defaults to empty when
        // there is no bean or its id is empty.
        mStringClassid = TextUtils.isEmpty(mStringClassid) ? "" : mStringClassid;
        
        String subclassid = "";
        if (mSubclasslistBean != null && !TextUtils.isEmpty(mSubclasslistBean.getSubclassid()))
            subclassid = mSubclasslistBean.getSubclassid();
        
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getAdList");
        map.put("subclassid", subclassid);
        map.put("classid", mStringClassid);
        map.put("pageno", "" + mIntPageNum);
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//WebService/appad/AppAd_List_GeNew.ashx", map, "", new HttpUtil.DataCallBack(){
            @Override
            public void requestSuccess(String result) throws Exception {
                // The loading flag and the refresh spinner are cleared before the result is
                // checked, so they are reset even when the body is empty or unparsable to null.
                mBooleaIsLoadingData = false;
                if(mSwipeRefresh != null)
                    mSwipeRefresh.setRefreshing(false);

                if(TextUtils.isEmpty(result))
                    return;
                TaskListBean taskListBean = mGson.fromJson(result, TaskListBean.class);
                if(taskListBean == null)
                    return;
                if(taskListBean.getStatus() == 0){
                    List<TaskListBean.ItemsBean> itemsBeanList = taskListBean.getItems();
                    if(itemsBeanList == null || itemsBeanList.size() <= 0){
                        mBooleanCanLoadMore = false;
                        // The page number steps back but never below 1. For example, a load-more
                        // from page 2 asks for page 3, gets nothing, and returns to 2. On a
                        // refresh, the list is also emptied.
                        mIntPageNum = mIntPageNum - 1 > 0 ? mIntPageNum - 1 : 1;
                        if(!isLoadMore) {
                            mListData.clear();
                            mLoadMoreWrapper.notifyDataSetChanged();
                        }
                        return;
                    }
                    mBooleanCanLoadMore = true;
                    // A non-empty page re-enables load-more before the rows are filtered and
                    // shown.
                    setListData(itemsBeanList, isLoadMore, needScrollTop);
                } else{
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // The loading flag is cleared and a load-more gives its page back. The list is unchanged.
                mBooleaIsLoadingData = false;
                if(isLoadMore)
                    mIntPageNum = mIntPageNum - 1 > 0 ? mIntPageNum - 1 : 1;
            }
        });
    }
    
    private void setListData(List<TaskListBean.ItemsBean> itemsBeanList, boolean isLoadMore, boolean needScrollTop) {
        if(itemsBeanList == null || itemsBeanList.size() <= 0)
            return;
        // A refresh replaces the rows and a load-more appends to them.
        if(!isLoadMore)
            mListData.clear();
        for (TaskListBean.ItemsBean itemsBean : itemsBeanList)
        {
            if(itemsBean == null)
                continue;
            int celltype = itemsBean.getCelltype();
            // Filtering happens after mBooleanCanLoadMore was set from the raw count, so a page
            // whose items are all dropped adds no rows and still leaves load-more enabled.
            if(celltype != 0 && celltype != 9)//只保留celltype为0或9的项
                continue;
            mListData.add(itemsBean);
        }
        
        if (needScrollTop)
            mRecyclerView.scrollToPosition(0);

        // The wrapper is what the RecyclerView holds, so it is the one notified. It passes the
        // change through to the wrapped multi-type adapter.
        mLoadMoreWrapper.notifyDataSetChanged();
    }

}
