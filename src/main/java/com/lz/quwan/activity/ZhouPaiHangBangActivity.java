/*
 * Shows a leaderboard screen for the ad and board ids passed in the launching intent. initView
 * builds the list once: a RecyclerView whose adapter is wrapped so an inflated header view sits
 * above the rows. Each resume and each pull-to-refresh calls initData, which posts both ids as a
 * form request. The success callback parses the reply and hands its first entry to setData, which
 * fills the header and replaces the rows in place. A flag shared by the request and its callbacks
 * skips new requests while one is still pending.
 */
package com.lz.quwan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 文件描述：周排行榜
 */
public class ZhouPaiHangBangActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private HeaderAndFooterWrapper mAdapter;
    private List<PaihangbangBean.LeaderBoardListBean> mListData;
    private String mStringAdid;
    private String mStringlbid;
    private TextView mTextHeadDes;
    private TextView mTextHeadName;
    private LinearLayout mLinearHead;
    private View mViewHead;
    /**
     * Bound to the main looper, so the delayed runnable posted in onRefresh runs on the UI thread
     * and may touch the refresh view.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private RelativeLayout mRelativeBack;
    private SwipeRefreshLayout mPull2Refresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhou_paihangbang);
        initView();
    }

    private void initView() {

        mStringAdid = getIntent().getStringExtra("adid");
        mStringlbid = getIntent().getStringExtra("lbid");

        // Both ids go into every request, so the screen is closed when either one is missing or
        // empty.
        if (TextUtils.isEmpty(mStringAdid) || TextUtils.isEmpty(mStringlbid)) {
            finish();
        }

        //沉浸式状态栏
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        //设置字体深色
        StatusBarUtils.setStatusBarFontColor(this, true);

        mRelativeBack = (RelativeLayout) findViewById(R.id.backarea);
        mRelativeBack.setOnClickListener(this);

        //initSwipeRefreshLayout
        mPull2Refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        mPull2Refresh.setColorSchemeColors(getResources().getColor(R.color.swiper));
        mPull2Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // If a load is still pending, this returns without sending a new request. The
                // spinner is then stopped by whichever comes first: the success callback or the
                // 2500 ms timer below. After a failed request, only the timer stops it.
                initData();
                //把一个Runnable任务放进消息队列。Runnable任务将在你调用此方法后的thread主线程中运行。
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (mPull2Refresh != null) {
                            mPull2Refresh.setRefreshing(false);//刷新动画隐藏
                        }
                    }
                }, 2500);
            }
        });

        // Inflated without a parent; the wrapper adds it above the rows in the next steps.
        mViewHead = View.inflate(this, R.layout.head_paihangbang, null);
        mTextHeadDes = (TextView) mViewHead.findViewById(R.id.tv_paihangbang_des);
        mTextHeadName = (TextView) mViewHead.findViewById(R.id.tv_paihangbang_title);
        mLinearHead = (LinearLayout) mViewHead.findViewById(R.id.ll_adapter_paihang_head);

        //列表
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The inner adapter is given this same list object. setData clears and refills it rather
        // than replacing it, so the adapter keeps seeing the current rows.
        mListData = new ArrayList<>();

        PaihangbangAdapter adapter = new PaihangbangAdapter(this, R.layout.item_paihangbang, mListData);
        mAdapter = new HeaderAndFooterWrapper(adapter);

        // The header takes wrapper position 0, so leaderboard row n appears at wrapper position n
        // + 1.
        mAdapter.addHeaderView(mViewHead);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show after onCreate as well as on every return to this screen, so the
        // board is refetched each time.
        initData();
    }

    //加载数据
    private boolean mBooleanIsLoadData;
    private void initData() {
        getListViewData();
    }

    //加载数据
    private void getListViewData() {

        // Set here and cleared in both callbacks. A request that never calls back would block all
        // later loads.
        if (mBooleanIsLoadData) {
            return;
        }
        mBooleanIsLoadData = true;

        //加载数据
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getAdLearboad");
        map.put("adid", mStringAdid);
        map.put("lbid", mStringlbid);
        String url = "https://api.example/WebService/appad/AppAd_GE_InfoNew.ashx";
        HttpUtil.getInstance().postFormRequest(this, url, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                // Cleared before any parsing, so a later refresh can run even when the body is
                // empty or fails to parse.
                mBooleanIsLoadData = false;
                if (mPull2Refresh != null) {
                    mPull2Refresh.setRefreshing(false);//刷新动画隐藏
                }

                if (TextUtils.isEmpty(result)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // Only status 0 is handled as data. Any other status passes the raw body to
                    // RequestFailStausUtil.
                    if (status == 0) {
                        String dataInfo = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(dataInfo)) {
                            // "data" is read as text and parsed as a JSON array of boards. Only
                            // the first element is shown; an empty array changes nothing.
                            List<PaihangbangBean> data = mGson.fromJson(dataInfo, new TypeToken<List<PaihangbangBean>>(){}.getType());
                            if (data != null && data.size() > 0) {
                                PaihangbangBean bean = data.get(0);

                                setData(bean);
                            }
                        }
                    } else {
                        RequestFailStausUtil.handlerRequestErrorStatus(ZhouPaiHangBangActivity.this, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // On failure nothing on screen changes. A spinner started by pull-to-refresh is
                // stopped only by its 2500 ms timer.
                mBooleanIsLoadData = false;
            }
        });
    }

    protected void setData(PaihangbangBean bean) {
        if (bean == null) {
            return;
        }

        mLinearHead.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearHead.getLayoutParams();
        // The header block is set to the full screen width in pixels, as reported by ScreenUtils.
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        mLinearHead.setLayoutParams(layoutParams);

        String lbShowMsg = bean.getLBShowMsg();
        if (!TextUtils.isEmpty(lbShowMsg)) {
            mTextHeadDes.setVisibility(View.VISIBLE);
            // Server text is URL-encoded HTML. It is decoded first, then rendered as styled text.
            mTextHeadDes.setText(Html.fromHtml(URLDecoder.decode(lbShowMsg)));
        } else {
            mTextHeadDes.setVisibility(View.GONE);
        }


        String playLevelName = bean.getPlayLevelName();
        if (!TextUtils.isEmpty(playLevelName)) {
            // Unlike the description, an empty level name leaves the title's previous text in
            // place.
            mTextHeadName.setText(Html.fromHtml(URLDecoder.decode(playLevelName)));
        }

        List<PaihangbangBean.LeaderBoardListBean> leaderBoardList = bean.getLeaderBoardList();
        // A null list keeps the old rows, while an empty list clears them.
        if (leaderBoardList == null) {
            return;
        }

        mListData.clear();

        mListData.addAll(leaderBoardList);

        // The wrapper is notified rather than the inner adapter, so positions stay offset by the
        // header.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // When mAntiShake.check returns true for this view, the click is dropped.
        if (mAntiShake.check(v)) {
            return;
        }

        if (v.getId() == R.id.backarea) { //返回
            finish();
        }
    }
}
