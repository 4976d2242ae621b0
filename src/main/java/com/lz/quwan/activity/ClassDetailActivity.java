/*
 * Lists the games of one class, chosen by the classid extra, in a RecyclerView that pages through
 * the h5gameList service. initView sets up the title bar and wraps ClassDetailAdapter in
 * MyLoadMoreWraper. The wrapper's load-more callback asks getListData for the next page while
 * mBooleanCanLoadMore is true. getListData tracks the page number and an in-flight flag, and
 * passes each non-empty page to setListData. mListData is the same list object the adapter was
 * built with, so setListData edits it in place and then notifies the wrapper.
 */
package com.lz.quwan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.classDetail.ClassDetailAdapter;
import com.lz.quwan.bean.ChangWanBean;
import com.lz.quwan.utils.LoadMoreWraper.MyLoadMoreWraper;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class ClassDetailActivity extends BaseActivity implements View.OnClickListener {

    private String mStringClassId;
    private TextView mTextTitle;
    private RelativeLayout mRelativeTitle, mRelativeBack;
    private RecyclerView mRecyclerView;
    private List<ChangWanBean.ItemsBean> mListData;
    private MyLoadMoreWraper mLoadMoreAdapter;
    /**
     * Last page requested. It is set to 1 for the first load, raised by each load-more, and
     * lowered again if that request fails.
     */
    private int mIntPageNum;
    /**
     * True while a page request is pending, so overlapping load-more callbacks are dropped.
     */
    private boolean mBooleanIsLoadingListData;
    /**
     * Becomes true once a page returns items. An empty page sets it false, which stops further
     * load-more requests.
     */
    private boolean mBooleanCanLoadMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        initView();
    }

    private void initView() {

        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mStringClassId = getIntent().getStringExtra("classid");
        // Without a classid there is nothing to list, so the screen closes before any view or
        // request is set up.
        if (TextUtils.isEmpty(mStringClassId)) {
            finish();
            return;
        }
        mTextTitle = (TextView) findViewById(R.id.tv_title);
        mTextTitle.getPaint().setFakeBoldText(true);
        String classname = getIntent().getStringExtra("classname");
        if (!TextUtils.isEmpty(classname)) {
            // The class name arrives URL-encoded and is decoded before display.
            mTextTitle.setText(URLDecoder.decode(classname));
        }

        mRelativeTitle = (RelativeLayout) findViewById(R.id.rl_title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRelativeTitle.getLayoutParams();
        // The bar grows by the status bar height and pads its content below it. For example, 159
        // px for 53 dp plus a 72 px status bar gives 231 px with 72 px top padding.
        layoutParams.height = ScreenUtils.dp2px(this, 53) + StatusBarUtils.getStatusBarHeight(this);
        mRelativeTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        mRelativeTitle.setLayoutParams(layoutParams);
        mRelativeTitle.setBackgroundColor(Color.parseColor("#f9db58"));

        mRelativeBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRelativeBack.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_classdetail);
        mListData = new ArrayList<>();
        ClassDetailAdapter classDetailAdapter = new ClassDetailAdapter(this, R.layout.item_class_detail, mListData);
        mLoadMoreAdapter = new MyLoadMoreWraper<>(classDetailAdapter);
        // A blank plain View is used as the load-more footer.
        mLoadMoreAdapter.setLoadMoreView(new View(this));
        mLoadMoreAdapter.setOnLoadMoreListener(new MyLoadMoreWraper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mBooleanCanLoadMore) {
                    getListData(true);
                }
            }
        });
        mRecyclerView.setAdapter(mLoadMoreAdapter);
        // The first load always asks for page 1 and replaces the list.
        getListData(false);
    }

    private void getListData(final boolean loadMore) {
        if (mBooleanIsLoadingListData) return;
        mBooleanIsLoadingListData = true;
        if (loadMore) {
            mIntPageNum++;
        } else {
            mIntPageNum = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getGamesByClass");
        params.put("pageno", mIntPageNum + "");
        params.put("classid", mStringClassId + "");
        // The loadMore value is captured here so the callbacks know whether to undo the page
        // increment.
        HttpUtil.getInstance().postFormRequest(this, "https://app-service.example//webservice/h5game/h5gameList.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String data) throws Exception {
                // The flag is cleared before parsing, so a later request is still possible if
                // parsing throws or the bean is null.
                mBooleanIsLoadingListData = false;
                ChangWanBean changWanBean = mGson.fromJson(data, ChangWanBean.class);
                if (changWanBean == null) {
                    return;
                }
                if (changWanBean.getStatus() == 0) {
                    List<ChangWanBean.ItemsBean> items = changWanBean.getItems();
                    // An empty page leaves the list unchanged and turns off further loading; the
                    // page number is not lowered here.
                    if (items == null || items.size() <= 0) {
                        mBooleanCanLoadMore = false;
                        return;
                    }
                    mBooleanCanLoadMore = true;
                    setListData(items, loadMore);
                } else {
                    // A non-zero status lowers the page again after a load-more, so the next
                    // attempt retries the same page.
                    if (loadMore) mIntPageNum--;
                    RequestFailStausUtil.handlerRequestErrorStatus(ClassDetailActivity.this, data);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsLoadingListData = false;
                if (loadMore) mIntPageNum--;
            }
        });
    }

    private void setListData(List<ChangWanBean.ItemsBean> dataList, boolean append) {
        if (dataList != null && dataList.size() > 0) {
            // Page 1 replaces the old items and later pages append. An empty or null list changes
            // nothing and skips the notify.
            if (!append) {
                mListData.clear();
            }
            mListData.addAll(dataList);
            mLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

        // Clicks that mAntiShake.check reports are dropped; only the back button is handled.
        if (mAntiShake.check(view)) return;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
