/*
 * Shows one class of PK events, chosen by the "classid" extra, as a paged list in a rounded
 * RecyclerView, fetched by form POST with action "getPKSJList". Page 1 is reloaded on every
 * onResume and on pull-to-refresh, and the next page is requested when the load-more wrapper
 * reaches the end while mBooleanCanLoadMore is true. mIntPageNum, mBooleanIsLoadingData and
 * mBooleanCanLoadMore are shared between getListData and its callback: the loading flag lets only
 * one request run at a time, and the page number is rolled back when a load-more fails. Only items
 * with celltype 0, 1 or 2 are added to mListData, which the multi-type adapter renders through its
 * title, content and bottom delegates.
 */
package com.lz.quwan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.pkSj.PkSjBottomAdapter;
import com.lz.quwan.adapter.pkSj.PkSjContentAdapter;
import com.lz.quwan.adapter.pkSj.PkSjTitleAdapter;
import com.lz.quwan.bean.PkSjBean;
import com.lz.quwan.utils.LoadMoreWraper.MyLoadMoreWraper;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.RoundRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * <p>Description: PK赛事列表</p>
 */
public class PkSjActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set true whenever a successful page has at least one item and false when one comes back
     * empty, which stops further load-more requests.
     */
    private boolean mBooleanCanLoadMore;
    /**
     * Set true just before a request is sent and reset on both success and failure. While it is
     * true, getListData returns at once.
     */
    private boolean mBooleanIsLoadingData;
    /**
     * The page that was last requested. It is reset to 1 for a full reload, increased for
     * load-more, and reduced again if that load-more fails.
     */
    private int mIntPageNum;
    private String mStringClassid = "";
    private RelativeLayout mRelativeBack;
    private TextView mTextTitle;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Main-looper handler, used only for the delayed fallback that stops the refresh spinner.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<PkSjBean.ItemsBean> mListData;
    private RoundRecyclerView mRecyclerView;
    private MyLoadMoreWraper mLoadMoreWraper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_pk);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again every time the screen returns to the foreground, each time
        // reloading from page 1.
        getListData(false);
    }

    private void initView() {
        StatusBarUtils.setTranslucentStatusBar(this);
        mStringClassid = getIntent().getStringExtra("classid");
        // Without a classid there is nothing to request, so the activity finishes before any view
        // is set up. Because finish is called inside onCreate, onResume is not reached.
        if (TextUtils.isEmpty(mStringClassid)) {
            finish();
            return;
        }
        mTextTitle = (TextView) findViewById(R.id.tv_title);
        String classname = getIntent().getStringExtra("classname");
        if (!TextUtils.isEmpty(classname)) {
            mTextTitle.setText(URLDecoder.decode(classname));
        }
        RelativeLayout relativeTitle = (RelativeLayout) findViewById(R.id.rl_title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeTitle.getLayoutParams();
        // The status bar is translucent, so the title bar grows by the status bar height and is
        // padded at the top by the same amount. For example, with density 3 and a 24dp status bar:
        // 53dp is 159px, plus 72px, gives a height of 231px.
        layoutParams.height = ScreenUtils.dp2px(this, 53) + StatusBarUtils.getStatusBarHeight(this);
        relativeTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        relativeTitle.setLayoutParams(layoutParams);
        mRelativeBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRelativeBack.setOnClickListener(this);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.sw_pksj);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.swiper));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListData(false);
                // The spinner is forced off after 2500 ms in case no success callback does it. A
                // failed request does not stop it, and a request skipped by the loading guard does
                // not either.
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
        mListData = new ArrayList<>();
        mRecyclerView = (RoundRecyclerView) findViewById(R.id.recycler_pk_sj);
        mRecyclerView.setRoundRadius(ScreenUtils.dp2px(this, 15));
        LinearLayoutManager layoutManager = new LinearLayoutManager(PkSjActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The three delegates share one list. Each item's type is presumably picked by the
        // delegates, which is why only the celltype values 0 to 2 are accepted into the list.
        MultiItemTypeAdapter multiItemTypeAdapter = new MultiItemTypeAdapter(PkSjActivity.this, mListData);
        multiItemTypeAdapter.addItemViewDelegate(new PkSjTitleAdapter(PkSjActivity.this));
        multiItemTypeAdapter.addItemViewDelegate(new PkSjContentAdapter(PkSjActivity.this));
        multiItemTypeAdapter.addItemViewDelegate(new PkSjBottomAdapter());
        mLoadMoreWraper = new MyLoadMoreWraper(multiItemTypeAdapter);
        // The load-more footer is a blank View, so nothing visible appears at the end of the list
        // while the next page is fetched.
        View footView = new View(this);
        mLoadMoreWraper.setLoadMoreView(footView);
        mLoadMoreWraper.setOnLoadMoreListener(new MyLoadMoreWraper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reaching the end triggers this listener, but a new page is only requested if the
                // last successful page had items.
                if (mBooleanCanLoadMore) {
                    //如果可以加载更多就加载更多，否则就不管了
                    getListData(true);
                }
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWraper);
    }

    /**
     * 获取列表数据
     */
    private void getListData(boolean isLoadMore) {
        // The guard comes before the page number changes, so a skipped call leaves mIntPageNum as
        // it was.
        if (mBooleanIsLoadingData) {
            return;
        }
        if (isLoadMore) {
            mIntPageNum++;
        } else {
            mIntPageNum = 1;
        }
        mBooleanIsLoadingData = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getPKSJList");
        // The page number is sent as a decimal string, starting from "1".
        params.put("pageno", "" + mIntPageNum);
        params.put("classid", mStringClassid);

        String url = "https://app.example//webservice/h5game/h5gameList.ashx";
        HttpUtil.getInstance().postFormRequest(PkSjActivity.this, url, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared before any parsing, so the early returns below for an empty or
                // unparsable body still allow the next request.
                mBooleanIsLoadingData = false;
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                PkSjBean pkSjBean = mGson.fromJson(result, PkSjBean.class);
                if (pkSjBean == null) {
                    return;
                }
                if (pkSjBean.getStatus() == 0) {
                    List<PkSjBean.ItemsBean> items = pkSjBean.getItems();
                    // An empty page turns load-more off and returns before the list is cleared, so
                    // on a refresh the old rows stay on screen.
                    if (items == null || items.size() <= 0) {
                        //没有数据
                        mBooleanCanLoadMore = false;
                        return;
                    }
                    mBooleanCanLoadMore = true;
                    // A refresh replaces the whole list, while load-more appends to it.
                    if (!isLoadMore) {
                        mListData.clear();
                    }
                    for (PkSjBean.ItemsBean itemsBean : items) {
                        if (itemsBean == null) {
                            continue;
                        }
                        int celltype = itemsBean.getCelltype();
                        // Null items and items with any other celltype are skipped, so a page can
                        // add fewer rows than it returned.
                        if (celltype == 0 || celltype == 1 || celltype == 2) {
                            mListData.add(itemsBean);
                        }
                    }
                    // Notifies through the wrapper rather than the inner adapter so the footer
                    // position is updated as well.
                    mLoadMoreWraper.notifyDataSetChanged();
                } else {
                    // On an error status, a failed load-more rolls the page back. For example, a
                    // failed request for page 3 sets mIntPageNum back to 2, so the next attempt
                    // asks for page 3 again.
                    if (isLoadMore) {
                        mIntPageNum--;
                    }
                    RequestFailStausUtil.handlerRequestErrorStatus(PkSjActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsLoadingData = false;
                // The same rollback applies to network failures, and the loading flag is cleared
                // so later requests can run.
                if (isLoadMore) {
                    mIntPageNum--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click the anti-shake check rejects is ignored, and rl_back is the only view handled.
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
