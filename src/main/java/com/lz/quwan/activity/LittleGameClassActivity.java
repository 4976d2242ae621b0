/*
 * Shows game categories in two linked lists: a left indicator list and a right content list, with
 * both adapters backed by the same mlistData list. getData posts a form request with action
 * getAllClassGames and parses the reply into SearchAllClassBean. It marks one category selected
 * (the one whose decoded classid matches the "tagid" extra, else the first), replaces the shared
 * list, scrolls both lists to it and puts a random game name in the search hint. Scrolling the
 * right list moves the left selection to the first or last fully visible item, and clicking a left
 * item scrolls the right list to it. Selection lives in each ItemsBean's selected flag, and the
 * left adapter's getmIntSeclectPositon is read as the current position.
 */
package com.lz.quwan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.littleGameClass.LeftIndicatorAdapter;
import com.lz.quwan.adapter.littleGameClass.RightContentAdapter;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.SearchAllClassBean;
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
import java.util.List;

import okhttp3.Request;

public class LittleGameClassActivity extends BaseActivity implements View.OnClickListener, LeftIndicatorAdapter.IonItemClick {

    private RecyclerView mRecyclerLeftIndicator;
    private RecyclerView mRecyclerRightContent;
    private LeftIndicatorAdapter mAdapterLeftIndicator;
    private List<SearchAllClassBean.ItemsBean> mlistData;
    private RightContentAdapter mAdapterRight;
    private LinearLayout mLinearTopSearchEdit;
    private TextView mTextTopHint;
    /**
     * Set before a request and cleared in both callbacks, so only one request runs at a time.
     */
    private boolean mBooleanIsGetData;
    private SwipeRefreshLayout mSwiperRefresh;
    private LinearLayout mLinearTop;
    private Handler mHandler=new Handler(Looper.getMainLooper());

    /**
     * Applied only to the first successful load; it is then cleared, so later refreshes select the
     * first category.
     */
    private String mStringWillSelectClass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_littlegame_class);
        initView();
        getData();
    }

    private void initView() {
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mStringWillSelectClass = getIntent().getStringExtra("tagid");


        mLinearTop = (LinearLayout) findViewById(R.id.ll_top_search);
        mLinearTop.setBackgroundColor(Color.parseColor("#f9db58"));
        // The top bar is padded by the status bar height because the status bar is translucent,
        // plus 15 dp at the bottom.
        mLinearTop.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, ScreenUtils.dp2px(this, 15));
        RelativeLayout relativeBack = (RelativeLayout) findViewById(R.id.rl_back);
        relativeBack.setOnClickListener(this);
        mLinearTopSearchEdit = (LinearLayout) findViewById(R.id.ll_search_edit);
        mLinearTopSearchEdit.setOnClickListener(this);
        mTextTopHint = (TextView) findViewById(R.id.tv_hint);

        mSwiperRefresh = (SwipeRefreshLayout) findViewById(R.id.sw_search);
        mSwiperRefresh.setColorSchemeColors(getResources().getColor(R.color.swiper));
        mSwiperRefresh.setEnabled(true);
        // If a request is already running, getData returns at once, but the timer still stops the
        // spinner after 2500 ms; a successful response stops it earlier.
        mSwiperRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwiperRefresh != null) {
                            mSwiperRefresh.setRefreshing(false);
                        }
                    }
                }, 2500);
            }

        });

        mRecyclerLeftIndicator = (RecyclerView) findViewById(R.id.recycler_left);
        //指定布局显示方式：线性布局
        mRecyclerLeftIndicator.setLayoutManager(new LinearLayoutManager(this));
        // One list instance is shared by both adapters, so any change to it must be followed by
        // notifying both.
        mlistData = new ArrayList<>();
        mAdapterLeftIndicator = new LeftIndicatorAdapter(this, R.layout.indicator_search, mlistData);
        mAdapterLeftIndicator.setIonItemClick(this);
        mRecyclerLeftIndicator.setAdapter(mAdapterLeftIndicator);

        mRecyclerRightContent = (RecyclerView) findViewById(R.id.recycler_right);
        final LinearLayoutManager rightLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerRightContent.setLayoutManager(rightLinearLayoutManager);
        mAdapterRight = new RightContentAdapter(this, R.layout.item_search_content, mlistData);
        mRecyclerRightContent.setAdapter(mAdapterRight);
        mRecyclerRightContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only completely visible items count; both calls give -1 when none is fully
                // visible, for example an item taller than the list, and the scroll is then
                // ignored.
                int firstVisibleItemPosition = rightLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = rightLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
                    return;
                }
                // Scrolling up follows the first fully visible item, and scrolling down follows
                // the last. For example, with items 3 to 5 fully visible and dy > 0, item 5
                // becomes selected, the old selection is cleared and the left list scrolls to 5.
                if (dy < 0) {
                    //往上滚动
                    if (mAdapterLeftIndicator.getmIntSeclectPositon() != firstVisibleItemPosition) {
                        SearchAllClassBean.ItemsBean itemsBean = mlistData.get(firstVisibleItemPosition);
                        if (itemsBean != null) {
                            itemsBean.setSelected(true);
                        }
                        // The old selection is cleared only after the new one is set; the != check
                        // above keeps this from unselecting the item just selected.
                        mlistData.get(mAdapterLeftIndicator.getmIntSeclectPositon()).setSelected(false);
                        mAdapterLeftIndicator.notifyDataSetChanged();
                    }
                    mRecyclerLeftIndicator.scrollToPosition(firstVisibleItemPosition);
                } else if (dy > 0) {
                    //往下滚动
                    if (mAdapterLeftIndicator.getmIntSeclectPositon() != lastVisibleItemPosition) {
                        SearchAllClassBean.ItemsBean itemsBeanRight = mlistData.get(lastVisibleItemPosition);
                        if (itemsBeanRight != null) {
                            itemsBeanRight.setSelected(true);
                        }
                        mlistData.get(mAdapterLeftIndicator.getmIntSeclectPositon()).setSelected(false);
                        mAdapterLeftIndicator.notifyDataSetChanged();
                    }
                    mRecyclerLeftIndicator.scrollToPosition(lastVisibleItemPosition);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Returns without any request while another is still running.
        if (mBooleanIsGetData) {
            return;
        }
        mBooleanIsGetData = true;
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "getAllClassGames");
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/h5game/h5gameList.ashx", parameters, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The flag is reset and the spinner stopped before parsing, so every early return
                // below still leaves a new request possible.
                mBooleanIsGetData = false;
                if (mSwiperRefresh != null) {
                    mSwiperRefresh.setRefreshing(false);
                }
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                SearchAllClassBean littleGameAllClassTagBean = mGson.fromJson(result, SearchAllClassBean.class);
                if (littleGameAllClassTagBean == null) {
                    return;
                }
                // Status 0 means success; any other status passes the raw result to
                // RequestFailStausUtil.
                if (littleGameAllClassTagBean.getStatus() == 0) {
                    //获取成功
                    List<SearchAllClassBean.ItemsBean> content = littleGameAllClassTagBean.getItems();
                    // An empty or missing item list leaves the previously shown data unchanged.
                    if (content == null || content.size() <= 0) {
                        return;
                    }

                    int intWillSelectPosition=-1;
                    if(!TextUtils.isEmpty(mStringWillSelectClass)){
                        for (int i = 0; i < content.size(); i++) {
                            SearchAllClassBean.ItemsBean itemsBeanTemp = content.get(i);
                            if(itemsBeanTemp==null){
                                continue;
                            }
                            String classid = itemsBeanTemp.getClassid();
                            // Each classid is URL-decoded before comparing, and the first match
                            // wins.
                            if(!TextUtils.isEmpty(classid)&&mStringWillSelectClass.equals(URLDecoder.decode(classid))){
                                itemsBeanTemp.setSelected(true);
                                intWillSelectPosition=i;
                                break;
                            }
                        }
                    }
                    // With no match, position 0 is used; if that item is null, nothing is flagged,
                    // but the scroll still goes to position 0.
                    if(intWillSelectPosition<0){
                        intWillSelectPosition=0;
                        SearchAllClassBean.ItemsBean itemsBean = content.get(0);
                        if (itemsBean != null) {
                            itemsBean.setSelected(true);
                        }
                    }


                    // The list is cleared and refilled instead of replaced, because both adapters
                    // hold this same instance.
                    mlistData.clear();
                    mlistData.addAll(content);
                    mAdapterLeftIndicator.notifyDataSetChanged();
                    mAdapterRight.notifyDataSetChanged();

                    if(intWillSelectPosition>=0){
                        LinearLayoutManager layoutManagerRight = (LinearLayoutManager) mRecyclerRightContent.getLayoutManager();
                        // An offset of 0 aligns the chosen category with the top of each list.
                        layoutManagerRight.scrollToPositionWithOffset(intWillSelectPosition,0);
                        layoutManagerRight.setStackFromEnd(true);

                        LinearLayoutManager layoutManagerLeft = (LinearLayoutManager) mRecyclerLeftIndicator.getLayoutManager();
                        layoutManagerLeft.scrollToPositionWithOffset(intWillSelectPosition,0);
                        layoutManagerLeft.setStackFromEnd(true);

                        // Cleared so later refreshes no longer jump back to the requested
                        // category.
                        mStringWillSelectClass="";
                    }

                    //设置随机推荐的游戏名称
                    int index = (int) (Math.random() * content.size());
                    SearchAllClassBean.ItemsBean itemsBeanHint = content.get(index >= content.size() ? content.size() - 1 : index);
                    if (itemsBeanHint != null) {
                        List<SearchAllClassBean.ItemsBean.DataBean> dataList=itemsBeanHint.getData();
                        if (dataList != null && dataList.size() > 0) {
                            int indexItem=(int) (Math.random()*dataList.size());
                            SearchAllClassBean.ItemsBean.DataBean tagBean=dataList.get(indexItem>=dataList.size()?dataList.size()-1:indexItem);
                            if (!TextUtils.isEmpty(tagBean.getGNAME())) {
                                // The game name is URL-decoded before it is shown as the search
                                // hint.
                                mTextTopHint.setText(URLDecoder.decode(tagBean.getGNAME()));
                            }
                        }
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(LittleGameClassActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only resets the flag; the lists keep their data, and the
                // refresh timer stops the spinner.
                mBooleanIsGetData = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by mAntiShake.check are ignored.
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_search_edit:
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("OpenSearchGame");
                ClickUtil.click(this, clickBean);
                break;
        }
    }


    @Override
    public void onItemClick(ViewHolder viewHolder, String stringContent, int positionClick) {
        // Stopping the running fling first keeps its later onScrolled calls from moving the
        // selection away from the clicked item.
        mRecyclerRightContent.stopScroll();
        if (mAdapterLeftIndicator == null || mRecyclerRightContent == null || mlistData == null) {
            return;
        }
        int positionOld = mAdapterLeftIndicator.getmIntSeclectPositon();
        // The bounds checks skip positions outside the current data, such as a click that arrives
        // after the list shrank.
        if (positionOld < mlistData.size()) {
            SearchAllClassBean.ItemsBean itemsBeanOld = mlistData.get(positionOld);
            if (itemsBeanOld != null) {
                itemsBeanOld.setSelected(false);
            }
        }
        if (positionClick < mlistData.size()) {
            SearchAllClassBean.ItemsBean itemsBeanNew = mlistData.get(positionClick);
            if (itemsBeanNew != null) {
                itemsBeanNew.setSelected(true);
            }
        }
        mAdapterLeftIndicator.notifyDataSetChanged();

        // Only the right list is scrolled, since the clicked left item is already on screen.
        if (positionClick < mlistData.size()) {
            LinearLayoutManager layoutManagerRight = (LinearLayoutManager) mRecyclerRightContent.getLayoutManager();
            layoutManagerRight.scrollToPositionWithOffset(positionClick, 0);
            layoutManagerRight.setStackFromEnd(true);
        }

    }
}
