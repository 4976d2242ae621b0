/*
 * Shows one paged rank list in a RecyclerView and loads its first page lazily, when the fragment
 * first becomes visible. The lifecycle feeds lazyLoad in steps: onAttach stores the activity,
 * onViewCreated asks the subclass for its type and builds the list, and onActivityCreated marks
 * the fragment prepared. setUserVisibleHint or onStart then trigger the load. getListData posts
 * the page number and type, and setListData replaces or appends rows in the shared mListData
 * before notifying the load-more wrapper. Pull-to-refresh restarts at page 1, and reaching the
 * list end requests the next page.
 */
package com.lz.quwan.gameabout.fragment.rankfragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.gameabout.adaper.fragmentRank.RankListAdapter;
import com.lz.quwan.gameabout.bean.RankListBean;
import com.lz.quwan.gameabout.fragment.FragmentRankGame;
import com.lz.quwan.utils.LoadMoreWraper.MyLoadMoreWraper;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Subclasses supply only initView, onPageVisible and the type that is sent as ltype.
 */
public abstract class BaseFragmentRankChildren extends Fragment {
    public MainActivity mActivity;
    private RecyclerView mRecycleRank;
    private MyLoadMoreWraper mLoadMoreWrapper;
    /**
     * Cleared by the first lazyLoad that passes the isPrepared check, so the automatic first-page
     * fetch happens once per fragment instance.
     */
    private boolean mBooleanFirstShow = true;
    /**
     * True from onActivityCreated until onDestroyView; lazyLoad does nothing while it is false.
     */
    private boolean isPrepared;
    private int mIntType;
    private List<RankListBean.ItemsBean> mListData;
    /**
     * Current page: 1 after a refresh, and advanced before each load-more request.
     */
    private int mIntPageNum;
    /**
     * Set true when a page comes back with rows and false when it comes back empty; it gates
     * onLoadMoreRequested.
     */
    private boolean mBooleanCanLoadMore;
    private SwipeRefreshLayout mSwipeRefresh;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Gson mGson;
    /**
     * In-flight guard, true from request start until a callback runs, so an overlapping refresh or
     * load-more is dropped rather than queued.
     */
    private boolean mBooleanIsGetData;
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Loads when no activity is attached yet; otherwise it loads only when the activity
            // reports the FragmentRankGame page as selected, so children of an unselected outer
            // page do not fetch.
            if (mActivity == null) {
                lazyLoad();
            } else {
                if (mActivity.isSelectedPage(FragmentRankGame.class))
                    lazyLoad();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_inner, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //拿到MainActivity实例
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type is read once here and reused as ltype in every request.
        mIntType = onPageType();
        initView(view);
        initPage(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        /*切换至外层的Fragment时，里面的这个Fragment onStart 和   setUserVisibleHint都调用了不一样的，这里需要注意下
         *如果是加载多个的时候这里需要小心，嵌套fragment的时候都会调用一次了*/
        if (getUserVisibleHint()) {
            // An earlier setUserVisibleHint(true) that came before onActivityCreated returned
            // without loading; replaying it here runs lazyLoad now that isPrepared is set.
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the fragment unprepared, so lazyLoad does nothing until onActivityCreated runs
        // again.
        resetState();
    }

    private void initPage(View view) {
        mGson=new Gson();
        mRecycleRank =(RecyclerView) view.findViewById(R.id.recycler_rank_list);
        mRecycleRank.setLayoutManager(new LinearLayoutManager(mActivity));
        mListData=new ArrayList<>();
        // The adapter is built on mListData, which setListData later edits in place.
        RankListAdapter rankListAdapter=new RankListAdapter(mActivity,R.layout.item_rank,mListData);
        mLoadMoreWrapper= new MyLoadMoreWraper<>(rankListAdapter);
        // A plain empty View serves as the load-more footer.
        mLoadMoreWrapper.setLoadMoreView(new View(mActivity));
        mLoadMoreWrapper.setOnLoadMoreListener(new MyLoadMoreWraper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Does nothing after an empty page until a successful refresh with rows sets the
                // flag again.
                if(mBooleanCanLoadMore){
                    getListData(true);
                }
            }
        });

        mRecycleRank.setAdapter(mLoadMoreWrapper);

        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_rank);
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#ffc33e"));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListData(false);
                // The spinner is hidden after 2500 ms even when no response arrives. This also
                // covers the case where getListData returned early because a request was already
                // in flight.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }
                }, 2500);
            }
        });
    }

    private void lazyLoad() {
        if (!isPrepared) {
            return;
        }
        // onPageVisible runs on every prepared visibility, the fetch only on the first.
        onPageVisible();
        if (mBooleanFirstShow) {
            mBooleanFirstShow = false;
            getListData(false);
        }
    }

    private void getListData(final  boolean isLoadmore) {

        // A call made while a request is pending is dropped; for example, a pull-to-refresh during
        // a load-more sends no request of its own.
        if(mBooleanIsGetData){
            return;
        }
        mBooleanIsGetData=true;

        if(isLoadmore){
            // The page number advances before the request and is stepped back on failure, so
            // after a failed page 3 the next load-more asks for page 3 again.
            ++mIntPageNum;
        }else{
            mIntPageNum=1;
        }

        Map<String,String> map= new HashMap<>();
        map.put("action", "getTopsGames");
        map.put("pageno", mIntPageNum+"");
        map.put("ltype", ""+mIntType);
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.service.example//webservice/h5game/h5gameList.ashx", map,"", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared before parsing, so later requests are allowed whatever the body holds.
                mBooleanIsGetData=false;
                if( mSwipeRefresh!=null){
                    mSwipeRefresh.setRefreshing(false);
                }
                RankListBean rankListBean = mGson.fromJson(result, RankListBean.class);
                if (rankListBean != null) {
                    if(rankListBean.getStatus()==0){

                        List<RankListBean.ItemsBean> list = rankListBean.getItems();
                        // On an empty page, load-more stops, the list is left unchanged and the
                        // advanced page number stays; only a refresh resets it to 1.
                        if (list != null && list.size() > 0) {
                            mBooleanCanLoadMore=true;
                            setListData(list,isLoadmore);
                        } else {
                            mBooleanCanLoadMore=false;
                        }
                    }else{
                        // A non-zero status undoes the load-more step and passes the raw body to
                        // RequestFailStausUtil.
                        if(isLoadmore){
                            --mIntPageNum;
                        }
                        RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsGetData=false;
                // Same rollback as for a bad status; a refresh needs none because it always
                // restarts at 1.
                if(isLoadmore){
                    --mIntPageNum;
                }

            }
        });
    }

    private void setListData(List<RankListBean.ItemsBean> list,boolean isLoadmore) {
        if(list!=null&& list.size()>0){
            // Only a refresh clears the old rows, and only when new rows arrived.
            if(!isLoadmore){
                mListData.clear();
            }
            mListData.addAll(list);
            // The wrapper is notified because it, not the inner adapter, is attached to the
            // RecyclerView.
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    private void resetState() {
        isPrepared = false;
    }

    /**
     * Called from onViewCreated with the inflated view, before the list is set up.
     */
    protected abstract void initView(View view);

    /**
     * Called each time lazyLoad passes its isPrepared check.
     */
    protected abstract void onPageVisible();

    /**
     * Read once in onViewCreated; the value is sent as the ltype form field.
     */
    protected abstract int onPageType();

}
