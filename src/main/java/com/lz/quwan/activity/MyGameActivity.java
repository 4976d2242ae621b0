/*
 * Shows a paged list of games the user has played, loaded from a web service 20 items per page,
 * with a swipe-to-delete menu on each row. initView wires the SwipeRecyclerView to a MyGameAdapter
 * wrapped in MyLoadMoreWraper, whose load-more callback calls getListData(true); onCreate then
 * calls initData for page 1. getListData shares mIntPageNum, mBooleanCanLoadMore and
 * mBooleanIsLoadingData across requests, so only one request runs at a time and the page number is
 * rolled back when a load-more fails. Deleting a row sends a remove request and drops the item
 * from mListData at once, showing the no-data layout when the list becomes empty.
 */
package com.lz.quwan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.myGame.MyGameAdapter;
import com.lz.quwan.bean.ChangWanBean;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.utils.LoadMoreWraper.MyLoadMoreWraper;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

//我玩过的游戏
public class MyGameActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRelativeBack;           //返回键
    private SwipeRecyclerView mRecyclerView;        //游戏列表
    private LinearLayout mLinearNoData;             //没有数据时显示的布局
    private List<ChangWanBean.ItemsBean> mListData; //初始游戏列表数据源
    private MyLoadMoreWraper mLoadMoreWraper;       //初始游戏列表的ADAPTER
    private TextView mTextLijishiwan;               //立即试玩
    /**
     * Set true after a non-empty page arrives and false after an empty one; the load-more listener
     * checks it, so scrolling past the last page stops asking for more.
     */
    private boolean mBooleanCanLoadMore;            //是否可以加载更多
    /**
     * 1-based page number sent as "pageno"; it is moved forward before a load-more request and
     * moved back if that request fails.
     */
    private int mIntPageNum;                        //当前页
    /**
     * Raised before each request and lowered in both callbacks, so a second call to getListData
     * while one is pending is dropped.
     */
    private boolean mBooleanIsLoadingData;          //是否正在请求数据
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygame);
        // initView must run first because the callback started by initData writes into mListData
        // and mLinearNoData, which initView creates.
        initView();
        initData();
    }
    /**
     * 初始化布局
     */
    private void initView(){
        StatusBarUtils.setStatusBarBg(this,getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this,true);
        mRelativeBack = (RelativeLayout)findViewById(R.id.rl_back);
        mRelativeBack.setOnClickListener(this);
        mRecyclerView = (SwipeRecyclerView)findViewById(R.id.recycle_mygame);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListData = new ArrayList<>();
        // The adapter is given this same list instance, so later clear, addAll and remove calls on
        // mListData change what it shows once the wrapper is notified.
        MyGameAdapter adapter = new MyGameAdapter(this,R.layout.item_search_game,mListData);
        mLoadMoreWraper = new MyLoadMoreWraper(adapter);
        // An empty plain View is given as the footer, so no visible loading indicator appears at
        // the bottom of the list.
        mLoadMoreWraper.setLoadMoreView(new View(this));
        mLoadMoreWraper.setOnLoadMoreListener(new MyLoadMoreWraper.OnLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                if(mBooleanCanLoadMore){
                    getListData(true);
                }

            }
        });
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        mRecyclerView.setAdapter(mLoadMoreWraper);
        mLinearNoData = (LinearLayout)findViewById(R.id.ll_no_data);
        mTextLijishiwan = (TextView) findViewById(R.id.tv_lijiwanyouxi);
        mTextLijishiwan.setOnClickListener(this);
    }
    /**
     * 开始请求数据
     */
    private void initData(){
        getListData(false);
    }
    /**
     * 得到列表
     */
    private void getListData(final boolean isLoadMore){
        // A load-more trigger that arrives while another page is loading is ignored, not queued.
        if(mBooleanIsLoadingData){
            return;
        }
        mBooleanIsLoadingData = true;
        // Example: after pages 1 and 2 have loaded, mIntPageNum is 2, so a load-more asks for page
        // 3; a first-page load (isLoadMore false) resets it to 1.
        if(isLoadMore){
            mIntPageNum ++;
        }else{
            mIntPageNum = 1;
        }
        HashMap<String,String> result = new HashMap<>();
        result.put("action","getListPlayed");
        result.put("pageno",mIntPageNum+"");
        result.put("pagesize","20");
        result.put("origin","2");
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/h5game/h5gameList.ashx", result, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared first so the early returns below for an empty or unparsable body still
                // let the next request run.
                mBooleanIsLoadingData = false;
                if(TextUtils.isEmpty(result)){
                    return;
                }
                ChangWanBean bean = null;
                bean = mGson.fromJson(result,ChangWanBean.class);
                if(bean == null){
                    return;
                }
                if(bean.getStatus() == 0){
                    List<ChangWanBean.ItemsBean> listData = bean.getItems();
                    // An empty page ends paging; the no-data layout is shown only when it is the
                    // first page, so an empty later page leaves the rows already loaded.
                    if(listData == null || listData.size() <= 0){
                        mBooleanCanLoadMore = false;
                        if(!isLoadMore){
                            mLinearNoData.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    mLinearNoData.setVisibility(View.GONE);
                    mBooleanCanLoadMore = true;
                    // A first-page load replaces the list, while a load-more appends to it.
                    if(!isLoadMore){
                        mListData.clear();
                    }
                    mListData.addAll(listData);
                    mLoadMoreWraper.notifyDataSetChanged();
                }else{
                    // A non-zero status is passed with the raw body to the shared error handler;
                    // the paging flags are left unchanged.
                    RequestFailStausUtil.handlerRequestErrorStatus(MyGameActivity.this,result);
                }

            }
            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsLoadingData = false;
                // Undoes the increment made at the start of getListData, so the next load-more
                // asks for the same page instead of skipping it.
                if(isLoadMore){
                    mIntPageNum --;
                }

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onClick(View v) {
        // mAntiShake comes from BaseActivity; a true result drops the click, which keeps rapid
        // taps from running an action twice.
        if(mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_lijiwanyouxi:
                ClickBean bean = new ClickBean();
                bean.setMethod("OpenLittleGameClass");
                // Hands a ClickBean with method "OpenLittleGameClass" to ClickUtil, then closes
                // this list.
                ClickUtil.click(this,bean);
                finish();
                break;
        }
    }
    /**
     * IOS风格的删除,也可以自己布局
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // 90 dp converted to pixels gives the delete button's width, so it has the same
            // physical size on any screen density.
            int width = ScreenUtils.dp2px(MyGameActivity.this,90);
            SwipeMenuItem deleteItem = new SwipeMenuItem(MyGameActivity.this).setBackgroundColor(Color.parseColor("#f2f2f2"))
                    .setImage(R.mipmap.delete,28)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。
        }
    };

    /**
     * 删除按钮点击
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed before the row is removed, so the swipe state is not left on the
            // row that moves into this position.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getPosition(); // RecyclerView的Item的position。
            if(direction == SwipeRecyclerView.RIGHT_DIRECTION){
                if(mLoadMoreWraper == null){
                    return;
                }
                // Bounds check against the data list, so a position outside the loaded items
                // removes nothing.
                if(mListData == null || position < 0 || position >= mListData.size()){
                    return;
                }
                ChangWanBean.ItemsBean bean = mListData.get(position);
                // The server request is sent first, but the row is dropped from the list at once
                // without waiting for any reply.
                removeGame(bean);
                mListData.remove(position);
                // notifyItemRemoved animates just this row instead of rebinding the whole list.
                mLoadMoreWraper.notifyItemRemoved(position);
                if(mListData.size() <= 0){
                    mLinearNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /*****************************
     ** 删除游戏
     *****************************/
    private void removeGame(ChangWanBean.ItemsBean bean){
        // Returns without sending anything when the item is null or lacks its game id or type,
        // since both are sent as request parameters.
        if(bean == null){
            return;
        }
        String gid = bean.getGID();
        String gtype = bean.getGTYPE();
        if(TextUtils.isEmpty(gid) || TextUtils.isEmpty(gtype)){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "removePlayedGame");
        map.put("gid", gid);
        map.put("gtype", gtype);
        // With a null callback the reply is not read, so the local list is not changed again
        // whatever the server answers.
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/h5game/h5gameList.ashx", map, "", null);
    }
}
