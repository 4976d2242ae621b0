/*
 * Shows the hot-task page of a view pager: a form POST fetches the items, Gson turns them into
 * IndexTaskHotBean rows, and two item delegates draw them according to showtype. setData applies
 * rows only when the IndexTaskAdapter reports this fragment as selected, and it parks them in
 * notifyData if the view is not built yet, so initView can apply them later. After the first
 * successful apply, later visits send no request and only resize the pager to fit the rows already
 * shown. The pager height is derived from the screen width: 173/375 of it for each showtype "0"
 * row and 209/375 for each "1" row.
 */
package com.lz.quwan.fragments.fragmentIndex;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.adapter.indexAdapter.IndexTaskAdapter;
import com.lz.quwan.adapter.indexAdapter.IndexTaskHot1Adapter;
import com.lz.quwan.adapter.indexAdapter.IndexTaskHot2Adapter;
import com.lz.quwan.bean.IndexTaskHotBean;
import com.lz.quwan.bean.ItemTaskBean;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.NoScrollViewPager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 热门任务
 */

public class FragmentIndexTaskHot extends BaseFragmentIndexTaskList {

    private RecyclerView mRecyclerView;
    private MultiItemTypeAdapter mAdapter;
    private List<IndexTaskHotBean> mListData;
    private Gson mGson;
    /**
     * True while a request is in flight, so repeated visibility callbacks cannot start a second
     * request.
     */
    private boolean mBooleanisLoadData;
    private IndexTaskAdapter mIndexTaskAdapter;
    private NoScrollViewPager mViewpager;
    /**
     * Sent as the classid form field; it stays empty unless the setter runs first.
     */
    private String mStringClassId = "";
    /**
     * Copied onto showtype "1" items by the next setData and then reset, so it affects only one
     * delivery.
     */
    private boolean mBooleanHotNeedScorllToFirst;

    public void setmViewpager(NoScrollViewPager viewpager) {
        mViewpager = viewpager;
    }

    public void setmIndexTaskAdapter(IndexTaskAdapter adapter) {
        mIndexTaskAdapter = adapter;
    }

    public void setmStringClassId(String classId) {
        mStringClassId = classId;
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_task_list;
    }

    /**
     * mViewpager must already be set, because both delegates receive it when they are constructed.
     */
    @Override
    protected void initView(View rootView) {
        mGson = new Gson();
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mListData = new ArrayList<>();
        mAdapter = new MultiItemTypeAdapter(mActivity, mListData);
        IndexTaskHot1Adapter hot1Adapter = new IndexTaskHot1Adapter(mActivity, mViewpager);
        IndexTaskHot2Adapter hot2Adapter = new IndexTaskHot2Adapter(mActivity, mViewpager);
        mAdapter.addItemViewDelegate(hot1Adapter);
        mAdapter.addItemViewDelegate(hot2Adapter);
        mRecyclerView.setAdapter(mAdapter);
        // setData's height math uses this width and would produce 0 before this line runs.
        mIntScreenWidth = ScreenUtils.getScreenWidth(mActivity);
        // Applies data that arrived when the adapter had selected this page but the view did not
        // exist yet.
        if (notifyData != null) {
            setData(notifyData);
        }
    }

    @Override
    protected void onPageVisible() {
        getListData();
    }


    /**
     * Once rows are shown, this only recomputes the pager height. With a width of 360, integer
     * division gives 360*173/375 = 166 and 360*209/375 = 200, so one "0" row and two "1" rows make
     * 566.
     */
    private void getListData() {

        if (mStringHasSetData) {
            if (mListData == null) {
                return;
            }
            int viewpagerheight = 0;
            int width = mIntScreenWidth;
            int heighttype1 = width * 173 / 375;
            int heighttype2 = width * 209 / 375;
            for (IndexTaskHotBean itemBean : mListData) {
                if (itemBean == null) {
                    continue;
                }
                String showType = itemBean.getShowtype();
                if ("0".equals(showType)) {
                    viewpagerheight += heighttype1;
                } else if ("1".equals(showType)) {
                    viewpagerheight += heighttype2;
                }
            }

            if (mViewpager != null) {
                // The cast requires the pager's parent to be a LinearLayout; any other parent
                // throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewpager.getLayoutParams();//取控件当前的布局参数
                params.height = viewpagerheight;
                mViewpager.setLayoutParams(params);
            }

            return;
        }

        if (mBooleanisLoadData) {
            return;
        }
        mBooleanisLoadData = true;

        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getIndexHot");
        map.put("classid", mStringClassId);
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example/WebService/index/Index.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                // The flag is cleared before parsing, so a later visit can retry even if parsing
                // below throws.
                mBooleanisLoadData = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                ItemTaskBean bean = mGson.fromJson(result, ItemTaskBean.class);
                if (bean == null) {
                    return;
                }
                int status = bean.getStatus();
                if (status == 0) {

                    List<Object> items = bean.getItems();
                    // Items come back as untyped Gson objects, so they are written back to JSON
                    // and re-read as typed beans.
                    String itemDatas = mGson.toJson(items);

                    List<IndexTaskHotBean> data = mGson.fromJson(itemDatas, new TypeToken<List<IndexTaskHotBean>>() {
                    }.getType());
                    setData(data);

                } else {
                    // Any nonzero status hands the raw response to the shared error handler.
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanisLoadData = false;
            }
        });
    }

    /**
     * Rows waiting to be applied; non-null only while the view is not built.
     */
    private List<IndexTaskHotBean> notifyData;
    private int mIntScreenWidth;
    /**
     * Set on the first successful apply; from then on getListData skips the network.
     */
    private boolean mStringHasSetData;


    /**
     * The whole call is ignored unless the adapter says this fragment is selected. Null items and
     * any showtype other than "0" or "1" are dropped and add no height.
     */
    public void setData(List<IndexTaskHotBean> data) {
        if (mIndexTaskAdapter != null && mIndexTaskAdapter.checkSelect(this)) {
            this.notifyData = data;
            if (notifyData != null) {
                if (mListData != null) {
                    if (mAdapter != null) {
                        mStringHasSetData = true;
                        mListData.clear();

                        int viewpagerheight = 0;
                        int width = mIntScreenWidth;
                        int heighttype1 = width * 173 / 375;
                        int heighttype2 = width * 209 / 375;
                        for (IndexTaskHotBean itemBean : notifyData) {
                            if (itemBean == null) {
                                continue;
                            }
                            String showType = itemBean.getShowtype();
                            if ("0".equals(showType)) {
                                mListData.add(itemBean);
                                viewpagerheight += heighttype1;
                            } else if ("1".equals(showType)) {
                                itemBean.setNeedScrollToFirst(mBooleanHotNeedScorllToFirst);
                                mListData.add(itemBean);
                                viewpagerheight += heighttype2;
                            }
                        }

                        if (mViewpager != null) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewpager.getLayoutParams();//取控件当前的布局参数
                            params.height = viewpagerheight;
                            mViewpager.setLayoutParams(params);
                        }

                        mBooleanHotNeedScorllToFirst = false;
                        mAdapter.notifyDataSetChanged();
                        // Cleared after applying so initView will not replay the same rows.
                        notifyData = null;
                    }
                }
            }
        }
    }

    public void setmBooleanHotNeedScorllToFirst(boolean needScorllToFirst) {
        this.mBooleanHotNeedScorllToFirst = needScorllToFirst;
    }
}
