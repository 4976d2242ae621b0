/*
 * Shows a paged list of task items fetched by form POST from an address passed in the intent.
 * initView turns the "url" extra into a bare request address and a parameter map, builds the
 * RecyclerView adapters and requests page 1. getListData copies those parameters, adds the page
 * number and posts them. Its callback either replaces or extends the list through setListData. Two
 * flags order the requests: mBooleaIsLoadingData lets only one request run at a time, and
 * mBooleanCanLoadMore decides whether scrolling to the end asks for the next page. onResume
 * reloads page 1 when the "refresh" extra is "1".
 */
package com.lz.quwan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.commconlist.CommonListBannerAdapter;
import com.lz.quwan.adapter.commconlist.CommonListTaskAdapter;
import com.lz.quwan.bean.TaskListBean;
import com.lz.quwan.utils.LoadMoreWraper.MyLoadMoreWraper;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class CommonTaskListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request address with its query string removed. Relative inputs get the fixed base prepended.
     */
    private String mStringUrl;
    /**
     * Only "1" makes onResume reload the list after the first resume.
     */
    private String mStringIsRefresh;
    /**
     * Query parameters taken from the url extra and sent with every page request.
     */
    private HashMap<String, String> mHashMap;

    /**
     * Page most recently requested, starting at 1. It is stepped back when a load-more request
     * yields nothing.
     */
    private int mIntPageNum;
    /**
     * True while a request is in flight. It is cleared at the start of either callback.
     */
    private boolean mBooleaIsLoadingData;
    /**
     * Starts false, so the load-more listener does nothing until a page with items has arrived.
     */
    private boolean mBooleanCanLoadMore;
    /**
     * Skips the first onResume, because initView already issued the first request.
     */
    private boolean mBooleanIsFirstIn;
    private MyLoadMoreWraper mLoadMoreWrapper;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the MultiItemTypeAdapter. It is changed in place, then the wrapper
     * is notified.
     */
    private List<TaskListBean.ItemsBean> mListData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_task_list);
        initView();
    }

    private void initView() {
        mBooleanIsFirstIn = true;
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        RelativeLayout relativeLayoutTop = findViewById(R.id.rl_top);
        relativeLayoutTop.setBackgroundColor(Color.parseColor("#f9db58"));
        relativeLayoutTop.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.iv_back).setOnClickListener(this);

        mHashMap = new HashMap<>();

        mStringIsRefresh = getIntent().getStringExtra("refresh");

        mStringUrl = getIntent().getStringExtra("url");

        if (TextUtils.isEmpty(mStringUrl)) {
            finish();
            return;
        }
        // A relative path such as "task/list" becomes the base address plus "task/list".
        mStringUrl = URLDecoder.decode(mStringUrl);
        if (!(mStringUrl.startsWith("http://") || mStringUrl.startsWith("https://"))) {
            mStringUrl = "https://api.host.example/" + mStringUrl;
        }

        // split the query string off the url and keep its parameters for the form request
        if (mStringUrl.contains("?")) {
            // For "a/b?x=1&y" the address becomes "a/b" and the map holds x to "1" and y to "".
            String paramUrl = mStringUrl.substring(mStringUrl.indexOf("?") + 1);
            mStringUrl = mStringUrl.substring(0, mStringUrl.indexOf("?"));
            if (!TextUtils.isEmpty(paramUrl)) {
                String[] params = paramUrl.split("&");
                if (params != null && params.length > 0) {

                    for (String p : params) {
                        // The limit of 2 keeps any further '=' in the value, so "k=a=b" gives
                        // value "a=b". For a repeated key, the later pair wins.
                        String[] p1 = p.split("=", 2);
                        String key = null;
                        String value = null;
                        if (p1 != null && p1.length > 0) {
                            key = p1[0];

                            if (p1.length > 1) {
                                value = p1[1];
                            } else {
                                value = "";
                            }

                            mHashMap.put(key, value);
                        }
                    }
                }

            }
        }


        TextView textTitle = findViewById(R.id.tv_title);

        String title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(URLDecoder.decode(title));
        }

        mRecyclerView = findViewById(R.id.recycler);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListData = new ArrayList<>();

        MultiItemTypeAdapter multiItemTypeAdapter = new MultiItemTypeAdapter(this, mListData);

        CommonListTaskAdapter commonListTaskAdapter = new CommonListTaskAdapter(this);


        CommonListBannerAdapter commonListBannerAdapter = new CommonListBannerAdapter(this);

        multiItemTypeAdapter.addItemViewDelegate(commonListTaskAdapter);

        multiItemTypeAdapter.addItemViewDelegate(commonListBannerAdapter);

        mIntPageNum = 1;

        mLoadMoreWrapper = new MyLoadMoreWraper(multiItemTypeAdapter);

        // A blank View serves as the load-more footer, so nothing visible is shown while the next
        // page loads.
        mLoadMoreWrapper.setLoadMoreView(new View(this));

        mLoadMoreWrapper.setOnLoadMoreListener(new MyLoadMoreWraper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mBooleanCanLoadMore) {
                    getListData(true);
                }

            }
        });

        mRecyclerView.setAdapter(mLoadMoreWrapper);

        getListData(false);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only a later resume, after returning from another screen, reloads the list.
        if (!mBooleanIsFirstIn) {
            if ("1".equals(mStringIsRefresh)) {
                getListData(false);
            }
        }
        mBooleanIsFirstIn = false;

    }

    public void getListData(final boolean isLoadMore) {

        // A call made while another request runs is dropped, whether it is a refresh or a
        // load-more.
        if (mBooleaIsLoadingData) {
            return;
        }

        mBooleaIsLoadingData = true;

        if (isLoadMore) {
            mIntPageNum++;
        } else {
            mIntPageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();

        // Works on a copy, so "pageno" never ends up in mHashMap. It also overrides a query
        // parameter of the same name.
        for (String key : mHashMap.keySet()) {
            map.put(key, mHashMap.get(key));
        }

        map.put("pageno", "" + mIntPageNum);

        HttpUtil.getInstance().postFormRequest(this, mStringUrl, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared before the early returns, so a blank or unparsable reply still allows
                // the next request.
                mBooleaIsLoadingData = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                TaskListBean listBean = mGson.fromJson(result, TaskListBean.class);
                if (null == listBean) {
                    return;
                }
                if (listBean.getStatus() == 0) {

                    List<TaskListBean.ItemsBean> items = listBean.getItems();

                    // An empty page ends paging and steps the counter back to at least 1, e.g.
                    // page 3 empty leaves 2. On a refresh it also empties the list.
                    if (null == items || items.size() <= 0) {
                        mBooleanCanLoadMore = false;
                        mIntPageNum = mIntPageNum - 1 > 0 ? mIntPageNum - 1 : 1;
                        if (!isLoadMore) {
                            mListData.clear();
                            mLoadMoreWrapper.notifyDataSetChanged();
                        }
                        return;
                    }
                    mBooleanCanLoadMore = true;
                    setListData(items, isLoadMore);
                } else {
                    // Only a load-more rolls back its page increment. A refresh is already on page
                    // 1.
                    if (isLoadMore) {
                        mIntPageNum = mIntPageNum - 1 > 0 ? mIntPageNum - 1 : 1;
                    }
                    RequestFailStausUtil.handlerRequestErrorStatus(CommonTaskListActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure shows nothing. For a load-more it undoes the page increment so
                // the same page can be asked again.
                mBooleaIsLoadingData = false;
                if (isLoadMore) {
                    mIntPageNum = mIntPageNum - 1 > 0 ? mIntPageNum - 1 : 1;
                }

            }
        });

    }

    /**
     * A refresh replaces the list and a load-more appends to it. Only cells of type 0 or 9 are
     * kept, so the list can stay unchanged even when items arrived.
     */
    private void setListData(List<TaskListBean.ItemsBean> items, boolean isLoadMore) {
        if (items != null && items.size() > 0) {
            if (!isLoadMore) {
                mListData.clear();
            }
            for (TaskListBean.ItemsBean item : items) {
                if (null == item) {
                    continue;
                }
                int celltype = item.getCelltype();

                if (celltype == 0 || celltype == 9) {
                    mListData.add(item);
                }

            }
            // The wrapper is notified, since it is the adapter the RecyclerView holds.
            mLoadMoreWrapper.notifyDataSetChanged();
        }

    }


    @Override
    public void onClick(View v) {
        // Clicks rejected by the inherited mAntiShake.check are ignored.
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
