/*
 * Shows the ad-task list page of a view pager. Rows are kept as untyped objects, and each row is
 * converted to a TaskBean only when it is bound. Every time the page becomes visible it sends a
 * form POST, unless one is already in flight. setData applies the items only when the
 * IndexTaskAdapter reports this fragment as selected, and it parks them in notifyData until
 * initView has built the list. It sizes the pager to 65dp per row.
 */
package com.lz.quwan.fragments.fragmentIndex;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.adapter.indexAdapter.IndexTaskAdapter;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.ItemTaskBean;
import com.lz.quwan.bean.TaskBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.NoScrollViewPager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class FragmentIndexTaskList extends BaseFragmentIndexTaskList {

    private RecyclerView mRecyclerView;
    private CommonAdapter<Object> mAdapter;
    private List<Object> mListData;
    private Gson mGson;
    /**
     * Guards against overlapping requests; the network callbacks reset it on success and on
     * failure.
     */
    private boolean mBooleanisLoadData;
    private IndexTaskAdapter mIndexTaskAdapter;
    /**
     * The setter only accepts a NoScrollViewPager, but setData needs nothing beyond the pager's
     * layout params.
     */
    private ViewPager mViewpager;
    private String mStringClassId = "";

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

    @Override
    protected void initView(View rootView) {
        mGson = new Gson();
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mListData = new ArrayList<>();
        mAdapter = new CommonAdapter<Object>(mActivity, R.layout.item_fragment_index_task, mListData) {
            @Override
            protected void convert(ViewHolder holder, final Object o, int position) {
                // Each row object is round-tripped through JSON into a TaskBean on every bind,
                // since the list holds the raw response items.
                final TaskBean taskBean = mGson.fromJson(mGson.toJson(o), TaskBean.class);
                if (taskBean == null) {
                    return;
                }
                LinearLayout ll_tem = holder.getView(R.id.ll_tem);
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_des = holder.getView(R.id.tv_des);
                TextView tv_qi = holder.getView(R.id.tv_qi);

                String imgurl = taskBean.getIMGURL();
                // An empty URL clears the icon, so a recycled row never keeps the previous task's
                // image.
                if (!TextUtils.isEmpty(imgurl)) {
                    GlideUtil.loadRoundBitmap(mActivity, iv_icon, URLDecoder.decode(imgurl),
                            ScreenUtils.dp2px(mActivity, 8), ScreenUtils.dp2px(mActivity, 50), R.mipmap.zwt);
                } else {
                    iv_icon.setImageDrawable(null);
                }

                // The name, intro and tag are URL-decoded and then parsed as HTML; empty values
                // blank the text, or hide the tag view.
                String adname = taskBean.getADNAME();
                if (!TextUtils.isEmpty(adname)) {
                    tv_name.setText(Html.fromHtml(URLDecoder.decode(adname)));
                } else {
                    tv_name.setText("");
                }
                String intro = taskBean.getINTRO();
                if (!TextUtils.isEmpty(intro)) {
                    tv_des.setText(Html.fromHtml(URLDecoder.decode(intro)));
                } else {
                    tv_des.setText("");
                }

                String tag = taskBean.getTAG();
                if (!TextUtils.isEmpty(tag)) {
                    tv_qi.setText(Html.fromHtml(URLDecoder.decode(tag)));
                    tv_qi.setVisibility(View.VISIBLE);
                } else {
                    tv_qi.setVisibility(View.GONE);
                }

                LinearLayout ll_money = holder.getView(R.id.ll_money);
                TextView tv_money = holder.getView(R.id.tv_money);

                String displayeggs = taskBean.getDISPLAYEGGS();
                if (!TextUtils.isEmpty(displayeggs)) {
                    ll_money.setVisibility(View.VISIBLE);
                    // The decoded amount has the character 元 removed before it is parsed as HTML.
                    tv_money.setText(Html.fromHtml(URLDecoder.decode(displayeggs).replace("元","")));
                } else {
                    // With no amount, the whole money block is hidden rather than shown empty.
                    ll_money.setVisibility(View.GONE);
                }

                ll_tem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CLICK field holds URL-encoded JSON, which is decoded into a
                        // ClickBean and passed to ClickUtil. An empty value makes the tap do
                        // nothing.
                        String click = taskBean.getCLICK();
                        if (!TextUtils.isEmpty(click)) {
                            ClickUtil.click(mActivity, mGson.fromJson(URLDecoder.decode(click), ClickBean.class));
                        }
                    }
                });

            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Applies items that were accepted before the adapter and list existed.
        if (notifyData != null) {
            setData(notifyData);
        }
    }

    private List<Object> notifyData;

    @Override
    protected void onPageVisible() {
        getListData();
    }

    /**
     * Unlike the hot page, there is no "already loaded" check, so each visit refetches the list.
     */
    private void getListData() {
        if (mBooleanisLoadData) {
            return;
        }
        mBooleanisLoadData = true;

        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getAdList");
        map.put("classid", mStringClassId);
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example/WebService/index/Index.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                // The flag is reset before parsing, so an empty or bad response still allows the
                // next visit to retry.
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

                    // The items are passed unconverted; the typed conversion happens later in
                    // convert.
                    setData(items);

                } else {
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
     * The whole call is ignored unless the adapter reports this fragment as selected. If the list
     * is not built yet, the data stays in notifyData.
     */
    public void setData(List<Object> data) {
        if (mIndexTaskAdapter != null && mIndexTaskAdapter.checkSelect(this)) {
            this.notifyData = data;
            if (notifyData != null) {
                if (mListData != null) {
                    if (mAdapter != null) {
                        if (mViewpager != null) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewpager.getLayoutParams();//取控件当前的布局参数
                            // The height counts every entry in data, including any null ones, at
                            // 65dp each. On a display where 65dp is 195px, four rows give 780px.
                            params.height = data.size() * ScreenUtils.dp2px(mActivity, 65);
                            mViewpager.setLayoutParams(params);
                        }

                        mListData.clear();
                        mListData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        // Cleared once applied, so initView does not apply the same list again.
                        notifyData = null;
                    }
                }
            }
        }
    }
}
