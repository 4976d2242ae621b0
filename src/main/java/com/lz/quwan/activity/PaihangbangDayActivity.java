/*
 * Shows one leaderboard for an ad. The activity reads adid and lbid from the intent and requests
 * the board with a form POST on every onResume. The first entry of the returned list supplies the
 * header title, the ranking rows for the RecyclerView and an optional list of date sub-boards
 * shown as tabs. Picking a tab, or a date in the popup, marks that entry with status 1, stores its
 * id in lbcid and requests again, so later requests carry lbcid.
 */
package com.lz.quwan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.adapter.paihangbang.PaihangbangAdapter;
import com.lz.quwan.bean.PaihangbangBean;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.PagerSlidingTabTitle;
import com.lz.quwan.view.PopPaihangbangDate;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class PaihangbangDayActivity extends BaseActivity implements View.OnClickListener, PagerSlidingTabTitle.IOnTitleClick, PopPaihangbangDate.IOnDateLableChoose {
    private RelativeLayout mRelativeBack;
    private RelativeLayout mRelativeHorList;
    private String mStringAdid;
    private String mStringlbid;
    private PagerSlidingTabTitle mHorListview;
    private List<PaihangbangBean.LbChildListBean> mListDateBean;
    private ImageView mImageChooseDate;
    private PopPaihangbangDate mPopChooseDate;
    /**
     * -1 means no sub-board has been chosen yet, and lbcid is left out of the request.
     */
    private int lbcid = -1;
    private List<PaihangbangBean.LeaderBoardListBean> mListData;
    private RecyclerView mRecyclerView;
    /**
     * Wraps the row adapter so mViewHead sits above the rows; notifications go to the wrapper.
     */
    private HeaderAndFooterWrapper mAdapter;
    private View mViewHead;
    private TextView mTextHeadName;
    private LinearLayout mLinearHead;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paihangbang_date);
        initView();
    }

    private void initView() {
        mStringAdid = getIntent().getStringExtra("adid");
        mStringlbid = getIntent().getStringExtra("lbid");
        // A missing adid or lbid closes the activity.
        if (TextUtils.isEmpty(mStringAdid) || TextUtils.isEmpty(mStringlbid)) {
            PaihangbangDayActivity.this.finish();
        }
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);
        mRelativeBack = (RelativeLayout) findViewById(R.id.backarea);
        mRelativeBack.setOnClickListener(this);
        mRelativeHorList = (RelativeLayout) findViewById(R.id.rl_paibangbang_date_hor_list);
        mImageChooseDate = (ImageView) findViewById(R.id.iv_paihangbangdate_choose);
        // Inflated with no parent; it is attached when added as the wrapper's header below.
        mViewHead = View.inflate(this, R.layout.head_paihangbang_day, null);
        mTextHeadName = (TextView) mViewHead.findViewById(R.id.tv_paihangbang_day_title);
        mLinearHead = (LinearLayout) mViewHead.findViewById(R.id.ll_adapter_paihang_day_head);
        mHorListview = (PagerSlidingTabTitle) this.findViewById(R.id.hlv_paihangbang_day);
        mHorListview.setTextColorStateListResource(R.drawable.selector_paihangbang_date);
        mHorListview.setTabPaddingLeftRight(ScreenUtils.dp2px(this, 9));
        mHorListview.setTextSize(12);
        mHorListview.setOnTitleClick(this);
        // This one list instance is given to the tab view and the popup, and setData refills it in
        // place.
        mListDateBean = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.dataListView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListData = new ArrayList<>();
        // The adapter holds mListData itself, so setData refills that same list and then notifies
        // the wrapper.
        final PaihangbangAdapter listViewAdapter = new PaihangbangAdapter(this, R.layout.item_paihangbang, mListData);
        mAdapter = new HeaderAndFooterWrapper<>(listViewAdapter);
        mAdapter.addHeaderView(mViewHead);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * 每次回到页面时重新请求数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the page becomes visible, including the first time after onCreate.
        initData();
    }


    /**
     * 所加载数据的方法
     */
    private void initData() {
        getListViewData();
    }

    /**
     * 获取listview数据
     */
    private void getListViewData() {
        Map<String, String> mStringStringHashMap = new HashMap<>();
        mStringStringHashMap.put("action", "getAdLearboad");
        mStringStringHashMap.put("adid", mStringAdid);
        mStringStringHashMap.put("lbid", mStringlbid);
        // lbcid is sent only after a tab or date has been picked.
        if (lbcid != -1) {
            mStringStringHashMap.put("lbcid", "" + lbcid);
        }
        HttpUtil.getInstance().postFormRequest(this, "https://service.example/WebService/appad/AppAd_GE_InfoNew.ashx",
                mStringStringHashMap, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Status 0 means success, and any other status goes to the shared
                            // error handler. data is a JSON array, and only its first element is
                            // used; an empty array changes nothing.
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    List<PaihangbangBean> mPaihangbangBean = mGson.fromJson(data,
                                            new TypeToken<List<PaihangbangBean>>() {
                                            }.getType());
                                    if (mPaihangbangBean != null && mPaihangbangBean.size() > 0) {
                                        PaihangbangBean paihangbangBean = mPaihangbangBean.get(0);
                                        setData(paihangbangBean);
                                    }
                                }
                            } else {
                                RequestFailStausUtil.handlerRequestErrorStatus(PaihangbangDayActivity.this, result);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    //设置数据
    protected void setData(PaihangbangBean paihangbangBean) {
        if (paihangbangBean == null) {
            return;
        }
        // The header is shown and stretched to the full screen width.
        mLinearHead.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearHead.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        mLinearHead.setLayoutParams(layoutParams);
        String playLevelName = paihangbangBean.getPlayLevelName();
        if (!TextUtils.isEmpty(playLevelName)) {
            // The level name arrives URL-encoded with possible HTML, so it is decoded and then
            // rendered.
            mTextHeadName.setText(Html.fromHtml(URLDecoder.decode(playLevelName)));
        }

        List<PaihangbangBean.LeaderBoardListBean> leaderBoardList = paihangbangBean.getLeaderBoardList();
        // A null board list stops here, before the rows or the tabs are touched.
        if (leaderBoardList == null) {
            return;
        }
        mListData.clear();
        mListData.addAll(leaderBoardList);
        mAdapter.notifyDataSetChanged();

        List<PaihangbangBean.LbChildListBean> lbChildList = paihangbangBean.getLbChildList();
        // Without a sub-board list, the tab row and the date button keep their earlier state.
        if (lbChildList == null) {
            return;
        }
        mRelativeHorList.setVisibility(View.VISIBLE);
        mListDateBean.clear();
        mListDateBean.addAll(lbChildList);
        mHorListview.setmListTitle(mListDateBean);
        // The date button gets its listener only once a date list has arrived.
        mImageChooseDate.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        //防抖
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.backarea:
                this.finish();
                break;
            case R.id.iv_paihangbangdate_choose:
                // A fresh popup is built on each click and fed the current date list.
                mPopChooseDate = new PopPaihangbangDate(this);
                mPopChooseDate.setiOnDateLableChoose(this);
                mPopChooseDate.showPopup(mListDateBean);
                break;

        }
    }

    @Override
    public void onDateLableChoose(int position) {
        if (mListDateBean == null) {
            return;
        }
        // Exactly the entry at position gets status 1, all others get 0, and null entries are
        // skipped. For example, position 2 of 4 gives statuses 0, 0, 1, 0 and takes lbcid from the
        // third entry. A position past the end marks none and leaves lbcid unchanged.
        for (int i = 0; i < mListDateBean.size(); i++) {
            PaihangbangBean.LbChildListBean lbChildListBean = mListDateBean.get(i);
            if (lbChildListBean == null) {
                continue;
            }
            if (position == i) {
                lbChildListBean.setStatus(1);
                lbcid = lbChildListBean.getId();
            } else {
                lbChildListBean.setStatus(0);
            }
        }

        initData();
    }

    @Override
    public void onTitleClick(int position) {
        if (mListDateBean == null) {
            return;
        }
        // Same marking as the date popup, so the tabs and the popup select the same sub-board and
        // trigger the same refetch.
        for (int i = 0; i < mListDateBean.size(); i++) {
            PaihangbangBean.LbChildListBean lbChildListBean = mListDateBean.get(i);
            if (lbChildListBean == null) {
                continue;
            }
            if (position == i) {
                lbChildListBean.setStatus(1);
                lbcid = lbChildListBean.getId();
            } else {
                lbChildListBean.setStatus(0);
            }
        }

        initData();
    }

}
