/*
 * Runs a red-packet campaign screen with a list that grows on a timer and a claim flow gated by a
 * rewarded ad. loadHbList fills mAllData from the server and shows up to ten entries in mListData;
 * mRunnableAddHb then moves one more entry across every four seconds while the activity is
 * resumed. Tapping an unclaimed entry asks the server for permission, shows the claim float, and
 * on its open button plays a rewarded ad whose close triggers startLingQu. A claim answered with
 * status 100 opens the bind float, and a successful bind retries the claim. Native ads for the
 * bottom, claim float and bind float are loaded into their frames and cleared on hide and finish.
 */
package com.lz.quwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.alipay.HbAlipayListAdapter;
import com.lz.quwan.bean.AlipayLingQuDetailBean;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.HbAlipayBean;
import com.lz.quwan.interfac.IOnCallback;
import com.lz.quwan.utils.AdUtils.AdShowUtils;
import com.lz.quwan.utils.AdUtils.TTAdUtil;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.DogUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.LoadingView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Activity that handles its own view clicks through onClick; the claim index, busy flags and ad
 * platform are shared between the list callbacks, the ad callbacks and the claim request.
 */
public class AlipayHuoDongActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cached screen width in pixels; every size and margin computed in initView and every ad width
     * is derived from it.
     */
    private int mIntScreenWidth;
    private FrameLayout mFrameXXl;
    private TextView mTextTotalMoney;

    /**
     * Full list returned by the server; a list fetch only fills it while it is empty, so later
     * fetches refresh the total but never reload entries.
     */
    private List<HbAlipayBean.ItemBean> mAllData;
    /**
     * Entries currently shown, always a prefix of mAllData; the adapter is built on this same
     * list, so adding to it must be followed by a notify call.
     */
    private List<HbAlipayBean.ItemBean> mListData;
    private HbAlipayListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Count of entries added while the user was scrolled away from the bottom; cleared when the
     * list reaches its last item.
     */
    private int mIntNewHbCnt;
    private FrameLayout mFrameNewHbCnt;
    private TextView mTextNewHbCnt;

    private LinearLayout mLinearFloatHb;
    private ImageView mImageHbFloatHead;
    private TextView mTextHbFloatNick;
    private FrameLayout mFrameXXlFloat;
    /**
     * Position of the entry whose claim float was last shown; -1 means none, and startLingQu
     * refuses any index outside the shown list.
     */
    private int mIntShowHbFloatIndex = -1;
    private LinearLayout mLinearFloatBind;
    private FrameLayout mFrameXXlBind;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Timer step: moves the next mAllData entry into mListData, then either follows it to the
     * bottom or counts it as unseen, and reschedules itself.
     */
    private Runnable mRunnableAddHb = new Runnable() {
        @Override
        public void run() {
            // Stops the cycle once every loaded entry is shown, because
            // mAllData.get(mListData.size()) would otherwise go past the end.
            if (mListData != null && mAllData != null && mListData.size() < mAllData.size()) {
                boolean isBottom = true;
                if (mRecyclerView.getLayoutManager() != null) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // Read before the insert so it reflects whether the user was already at the
                    // last item; after the insert the last item would be the new one and the test
                    // would fail.
                    isBottom = linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1;
                }
                // The next entry sits at index mListData.size() because the shown list is a
                // prefix; with 25 loaded and 10 shown, index 10 is added.
                mListData.add(mAllData.get(mListData.size()));
                mAdapter.notifyItemInserted(mListData.size() - 1);
                if (isBottom) {
                    mIntNewHbCnt = 0;
                    mFrameNewHbCnt.setVisibility(View.GONE);
                    mRecyclerView.scrollToPosition(mListData.size() - 1);
                } else {
                    mIntNewHbCnt = mIntNewHbCnt + 1;
                    mTextNewHbCnt.setText("您有" + mIntNewHbCnt + "个新红包");
                    mFrameNewHbCnt.setVisibility(View.VISIBLE);
                }
                // Schedules the next step; startAutoAddHb does nothing once the lists are the same
                // size, so the chain ends by itself.
                startAutoAddHb();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_huodong);
        initView();
    }

    /**
     * Binds views, scales the layout to the screen width, wires the list and its click flow, then
     * starts the list and bottom ad loads.
     */
    private void initView() {
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mAllData = new ArrayList<>();
        mListData = new ArrayList<>();
        ImageView mImageBack = findViewById(R.id.iv_back);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageBack.getLayoutParams();
        // Pushes the back button below the translucent status bar, plus 3dp of spacing.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 3);
        mImageBack.setLayoutParams(layoutParams);
        mImageBack.setOnClickListener(this);
        ImageView mIVTopBg = findViewById(R.id.iv_top_bg);
        LinearLayout.LayoutParams layoutParams_bg = (LinearLayout.LayoutParams) mIVTopBg.getLayoutParams();
        // Keeps the header image at a 750:900 width-to-height ratio; a 1080 px wide screen gives
        // 1080 * 900 / 750 = 1296 px.
        int bgHeight = mIntScreenWidth * 900 / 750;
        layoutParams_bg.height = bgHeight;
        mIVTopBg.setLayoutParams(layoutParams_bg);
        LinearLayout mLinearTopRight = findViewById(R.id.ll_top_alipay_num);
        FrameLayout.LayoutParams layoutParams_right = (FrameLayout.LayoutParams) mLinearTopRight.getLayoutParams();
        // Places the total-money block 280/900 down the header; with a 1296 px header that is
        // 362880 / 900 = 403 px after integer division.
        layoutParams_right.topMargin = bgHeight * 280 / 900;
        mLinearTopRight.setLayoutParams(layoutParams_right);
        mLinearTopRight.setOnClickListener(this);
        mTextTotalMoney = findViewById(R.id.tv_total_money);
        LinearLayout mLinearClip = findViewById(R.id.ll_content);
        FrameLayout.LayoutParams layoutParams_clip = (FrameLayout.LayoutParams) mLinearClip.getLayoutParams();
        // Lets the list panel overlap the header, starting 396/900 down it: 1296 * 396 / 900 = 570
        // px for the same screen.
        int clipTopMargin = bgHeight * 396 / 900;
        layoutParams_clip.topMargin = clipTopMargin;
        mLinearClip.setLayoutParams(layoutParams_clip);

        mFrameXXl = findViewById(R.id.fl_xxl);
        ///////////////////// 滚动列表 start //////////////////////////
        mIntNewHbCnt = 0;
        mFrameNewHbCnt = findViewById(R.id.fl_new_hb_cnt);
        mTextNewHbCnt = findViewById(R.id.tv_new_hb_cnt);
        ///////////////////// 领取红包浮层 start ///////////////////////
        mLinearFloatHb = findViewById(R.id.ll_float_hb);
        mLinearFloatHb.setVisibility(View.GONE);
        FrameLayout mFrameHbFloat = findViewById(R.id.fl_hb_float);
        LinearLayout.LayoutParams layoutParams_float = (LinearLayout.LayoutParams) mFrameHbFloat.getLayoutParams();
        // Sizes the claim float from the width left after 64dp of side space, at a 625:834 ratio;
        // if 64dp is 192 px on a 1080 px screen, (1080 - 192) * 834 / 625 = 1184 px.
        int floatHbHeight = (mIntScreenWidth - ScreenUtils.dp2px(this, 64)) * 834 / 625;
        layoutParams_float.height = floatHbHeight;
        mFrameHbFloat.setLayoutParams(layoutParams_float);
        ImageView mIVCloseFloat = findViewById(R.id.iv_close_hb_float);
        mIVCloseFloat.setOnClickListener(this);
        LinearLayout mLinearFloatDes1 = findViewById(R.id.ll_hb_float_des1);
        FrameLayout.LayoutParams layoutParams_des1 = (FrameLayout.LayoutParams) mLinearFloatDes1.getLayoutParams();
        // The text rows and the open button below use fractions of the float height, so they stay
        // aligned with the background at any width; 1184 * 128 / 834 = 181 px here.
        layoutParams_des1.topMargin = floatHbHeight * 128 / 834;
        mLinearFloatDes1.setLayoutParams(layoutParams_des1);
        TextView mTextFloatDes2 = findViewById(R.id.tv_hb_float_des2);
        FrameLayout.LayoutParams layoutParams_des2 = (FrameLayout.LayoutParams) mTextFloatDes2.getLayoutParams();
        layoutParams_des2.topMargin = floatHbHeight * 230 / 834;
        mTextFloatDes2.setLayoutParams(layoutParams_des2);
        mFrameXXlFloat = findViewById(R.id.fl_xxl_float);
        mFrameXXlFloat.setVisibility(View.GONE);
        mImageHbFloatHead = findViewById(R.id.iv_float_head_icon);
        mTextHbFloatNick = findViewById(R.id.tv_float_nick);
        View mViewOpenHb = findViewById(R.id.view_float_hb_open);
        FrameLayout.LayoutParams layoutParams_openHb = (FrameLayout.LayoutParams) mViewOpenHb.getLayoutParams();
        // Open button is a square 220/834 of the float height, placed 438/834 down: 312 px wide
        // and 621 px from the top for a 1184 px float.
        layoutParams_openHb.height = layoutParams_openHb.width = floatHbHeight * 220 / 834;
        layoutParams_openHb.topMargin = floatHbHeight * 438 / 834;
        mViewOpenHb.setLayoutParams(layoutParams_openHb);
        mViewOpenHb.setOnClickListener(this);
        //////////////////  领取红包浮层 end ////////////////////////
        mLinearFloatBind = findViewById(R.id.ll_float_bind);
        mLinearFloatBind.setVisibility(View.GONE);
        ImageView mImageCloseBind = findViewById(R.id.iv_close_bind);
        mImageCloseBind.setOnClickListener(this);
        TextView mTextCancleBind = findViewById(R.id.tv_cancle_bind);
        mTextCancleBind.setOnClickListener(this);
        TextView mTextConfirmBind = findViewById(R.id.tv_confirm_bind);
        mTextConfirmBind.setOnClickListener(this);
        mFrameXXlBind = findViewById(R.id.fl_xxl_bind);

        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacks items from the bottom, so new entries appear next to the newest ones and the view
        // starts at the end.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the user scrolls back to the last item, the unseen counter and its banner
                // are cleared, as in the timer step.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    mIntNewHbCnt = 0;
                    mFrameNewHbCnt.setVisibility(View.GONE);
                }
            }
        });
        mAdapter = new HbAlipayListAdapter(this, R.layout.item_hb_alipay, mListData);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // Blocks a second permission request while one is pending; it is reset by both the
            // success and the failure callback.
            private boolean isLoadPreAward;

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // An entry already claimed and holding its claim details opens the detail screen
                // straight away without any request.
                if (mListData != null && position < mListData.size()
                        && mListData.get(position).isHasLingQu() && mListData.get(position).getAlipayLingQuDetailBean() != null) {
                    Intent intent = new Intent(AlipayHuoDongActivity.this, AlipayHbDetailActivity.class);
                    String headurl = mListData.get(position).getHEADURL();
                    String nickname = mListData.get(position).getNICKNAME();
                    intent.putExtra("headurl", headurl);
                    intent.putExtra("nickname", nickname);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hb_info", mListData.get(position).getAlipayLingQuDetailBean());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
                if (isLoadPreAward) {
                    return;
                } else {
                    isLoadPreAward = true;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "preGetAlipayHb");
                HttpUtil.getInstance().postFormRequest(AlipayHuoDongActivity.this,
                        "https://apptran.service.example//webservice/fuli/fuli.ashx", map, "", new HttpUtil.DataCallBack() {
                            @Override
                            public void requestSuccess(String result) throws Exception {
                                isLoadPreAward = false;
                                JSONObject jsonObject = new JSONObject(result);
                                int status = jsonObject.has("status") ? jsonObject.getInt("status") : -1;
                                // The server may name the ad platform here; it is stored in adPlat
                                // and decides the order passed to showJlAd when the float is
                                // opened.
                                if (jsonObject.has("ad_plat")) {
                                    adPlat = jsonObject.getString("ad_plat");
                                }
                                if (status == 0) {
                                    // The position is captured as final, so the float is shown for
                                    // the tapped entry even if more entries were added while the
                                    // request ran.
                                    showHbFloat(position);
                                } else {
                                    RequestFailStausUtil.handlerRequestErrorStatus(AlipayHuoDongActivity.this, result);
                                    String msg = jsonObject.has("msg") ? jsonObject.getString("msg") : "";
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showEToast(URLDecoder.decode(msg));
                                    }
                                }
                            }

                            @Override
                            public void requestFailure(Request request, IOException e) {
                                isLoadPreAward = false;
                            }
                        });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        loadHbList();
        loadBottomXXl();
    }

    /**
     * 展示领取浮层
     */
    private void showHbFloat(int position) {
        // Fills the claim float with the entry's avatar and nickname, makes the float visible,
        // records the index for startLingQu and loads the float ad.
        if (mListData != null && mListData.size() > position) {
            HbAlipayBean.ItemBean itemBean = mListData.get(position);
            String headurl = itemBean.getHEADURL();
            String nick = itemBean.getNICKNAME();
            if (!TextUtils.isEmpty(headurl)) {
                GlideUtil.loadRoundBitmap(this, mImageHbFloatHead, URLDecoder.decode(headurl), ScreenUtils.dp2px(this, 4), ScreenUtils.dp2px(this, 25));
            } else {
                mImageHbFloatHead.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(nick)) {
                // The nickname is URL-decoded and then converted by UnicodeUtil before the fixed
                // suffix is added; an empty nickname gets only the fixed label.
                mTextHbFloatNick.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nick)) + "的赏金红包");
            } else {
                mTextHbFloatNick.setText("赏金红包");
            }
            mLinearFloatHb.setVisibility(View.VISIBLE);
            mIntShowHbFloatIndex = position;

            loadFloatXXl();
        }
    }

    /**
     * Fetches the campaign list and total; the first successful answer seeds the list and starts
     * the timer, and later answers only update the total.
     */
    private void loadHbList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getAlipayHbList");
        HttpUtil.getInstance().postFormRequest(this, "https://apptran.service.example//webservice/fuli/fuli.ashx", map, "", new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                HbAlipayBean hbAlipayBean = mGson.fromJson(result, HbAlipayBean.class);
                if (hbAlipayBean.getStatus() == 0) {
                    String total = hbAlipayBean.getTotal_money();
                    if (!TextUtils.isEmpty(total)) {
                        mTextTotalMoney.setText(total);
                    } else {
                        mTextTotalMoney.setText("0.00");
                    }
                    // Only an empty mAllData is filled, which keeps the entries already shown,
                    // including their claimed state, when startLingQu reloads the list.
                    if (mAllData != null && mAllData.size() <= 0) {
                        if (hbAlipayBean.getItems() != null) {
                            mAllData.addAll(hbAlipayBean.getItems());
                        }
                        // Shows at most ten entries at once; with 25 loaded, 10 appear now and the
                        // timer adds the other 15, one every four seconds.
                        int length = mAllData.size() > 10 ? 10 : mAllData.size();
                        for (int i = 0; i < length; i++) {
                            mListData.add(mAllData.get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                        startAutoAddHb();
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(AlipayHuoDongActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Clears the bottom ad frame, then requests a native ad at full screen width when an ad id is
     * stored; with no id the frame stays empty.
     */
    private void loadBottomXXl() {
        hideBottomXXL();
        String bottomXXLId = SharedPreferencesUtil.getInstance(this).getFlTtXxlidZFB();
        if (TextUtils.isEmpty(bottomXXLId)) {
            return;
        }
        int adWidth = mIntScreenWidth;
        TTAdUtil.getInstance().showXXLAd(this, bottomXXLId, adWidth, 0, null, new TTAdUtil.IonNativeView() {
            @Override
            public void onNativeView(View view) {
                try {
                    mFrameXXl.removeAllViews();
                    mFrameXXl.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickSelectAndRemoveAd() {
                hideBottomXXL();
            }
        });
    }

    /**
     * Loads the claim float's ad at the float's inner width (screen minus 64dp), matching the
     * width used for the float's own height.
     */
    private void loadFloatXXl() {
        hideFloatXXL();
        String xxlId = SharedPreferencesUtil.getInstance(this).getFlTtXxlidZFB();
        if (TextUtils.isEmpty(xxlId)) {
            return;
        }
        int adWidth = mIntScreenWidth - ScreenUtils.dp2px(this, 64);
        TTAdUtil.getInstance().showXXLAd(this, xxlId, adWidth, 0, null, new TTAdUtil.IonNativeView() {
            @Override
            public void onNativeView(View view) {
                try {
                    // The ad may arrive after the float was closed; it is dropped then, so it
                    // never appears in a hidden float.
                    if (mLinearFloatHb.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    mFrameXXlFloat.removeAllViews();
                    mFrameXXlFloat.setVisibility(View.VISIBLE);
                    mFrameXXlFloat.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickSelectAndRemoveAd() {
                hideFloatXXL();
            }
        });
    }

    /**
     * Removes the bottom ad's views; exceptions are printed and not rethrown, so finish can call
     * it without risk of crashing.
     */
    private void hideBottomXXL() {
        try {
            mFrameXXl.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the four-second countdown from now; removing first means repeated calls from
     * onResume and each timer step keep a single pending step.
     */
    private void startAutoAddHb() {
        if (mListData != null && mAllData != null && mListData.size() < mAllData.size()) {
            mHandler.removeCallbacks(mRunnableAddHb);
            mHandler.postDelayed(mRunnableAddHb, 4000);
        }
    }

    /**
     * Removes any pending step, so no entries are added while the activity is paused.
     */
    private void stopAutoAddHb() {
        mHandler.removeCallbacks(mRunnableAddHb);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAutoAddHb();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoAddHb();
    }

    /**
     * Dispatches all click targets; a click reported by mAntiShake.check is ignored before any
     * case runs.
     */
    @Override
    public void onClick(View v) {
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_top_alipay_num://提现记录
                ClickBean tixianBean = new ClickBean();
                tixianBean.setMethod("TiXianLog");
                // Opens the withdrawal log through ClickUtil with method "TiXianLog" and the query
                // "?ltype=2".
                tixianBean.setTab("?ltype=2");
                ClickUtil.click(this, tixianBean);
                break;
            case R.id.iv_close_hb_float://关闭领取
                if (mLinearFloatHb == null) {
                    return;
                }
                mLinearFloatHb.setVisibility(View.GONE);
                hideFloatXXL();
                break;
            // Closes the float first, then starts a rewarded ad; the claim itself only runs from
            // onAdClose.
            case R.id.view_float_hb_open://领取
                if (mLinearFloatHb != null) {
                    mLinearFloatHb.setVisibility(View.GONE);
                }
                hideFloatXXL();
                // Ignores repeat taps while an ad load is pending; every ad callback and the
                // timeout clear this flag.
                if (mBooleanAdLoading) {
                    return;
                } else {
                    mBooleanAdLoading = true;
                }
                if (loadingView == null) {
                    loadingView = new LoadingView(this, R.style.AlertDialog);
                }
                if (!loadingView.isShowing()) {
                    loadingView.show();
                }
                // Gives the ad 5000 ms; on timeout the loader is dismissed and the no-ad message
                // shown. onAdError checks the same object so the message appears once.
                final DogUtil dogUtil = new DogUtil(5000, new DogUtil.IOnTimeout() {
                    @Override
                    public void onTimeOut() {
                        mBooleanAdLoading = false;
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                        ToastUtils.showEToast("暂无广告，请稍后体验");
                    }
                });
                AdShowUtils.IonShowAdStatus ionAdStatus = new AdShowUtils.IonShowAdStatus() {
                    @Override
                    public void onAdClose(String from) {
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                        mBooleanAdLoading = false;
                        startLingQu();
                    }

                    @Override
                    public void onAdShow(String flag) {
                        mBooleanAdLoading = false;
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                        ToastUtils.showEToast("看完视频即有支付宝红包,秒到账");
                    }

                    @Override
                    public void onAdError(String from) {
                        // Shows the no-ad message only when the timeout has not already fired, and
                        // cancels the timeout so it cannot fire later.
                        if (!dogUtil.checkTimeout()) {
                            dogUtil.cancelDog();
                            ToastUtils.showEToast("暂无广告，请稍后体验");
                        }
                        mBooleanAdLoading = false;
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    }

                    @Override
                    public void onAdClick(String from, int random) {

                    }
                };
                String rewardId = SharedPreferencesUtil.getInstance(this).getFlTtRewardidZFB();
                String gdtRewardId = SharedPreferencesUtil.getInstance(this).getFlGdtRewardidZFB();
                // The array order passed to showJlAd depends on adPlat: {0, 1} for "csj", the
                // default, and {1, 0} for any other platform name from the server.
                if ("csj".equals(adPlat)) {
                    AdShowUtils.showJlAd(this, rewardId, gdtRewardId, 1, 0,
                            new int[]{0, 1}, "-1", "0", ionAdStatus, dogUtil);
                } else {
                    AdShowUtils.showJlAd(this, rewardId, gdtRewardId, 1, 0,
                            new int[]{1, 0}, "-1", "0", ionAdStatus, dogUtil);
                }
                break;
            // Closing or cancelling the bind float hides it and its ad, with no request sent.
            case R.id.iv_close_bind://关闭绑定支付宝
            case R.id.tv_cancle_bind://取消绑定支付宝
                if (mLinearFloatBind == null) {
                    return;
                }
                mLinearFloatBind.setVisibility(View.GONE);
                hideBindXXL();
                break;
            case R.id.tv_confirm_bind://确认绑定支付宝
                ClickBean bean = new ClickBean();
                bean.setMethod("AuthAlipay");
                // Runs after the account authorization handled by ClickUtil; only a result with
                // lz_auth_status 9000 and a non-empty auth_code goes on to bind.
                bean.setiOnCallback(new IOnCallback() {
                    @Override
                    public void onCallback(Object o) {
                        int status = 0;
                        String authCode = "";
                        // A null result or unparsable JSON leaves status at 0, so the callback
                        // does nothing.
                        if (o != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(o.toString());
                                authCode = jsonObject.has("auth_code") ? jsonObject.getString("auth_code") : "";
                                status = jsonObject.has("lz_auth_status") ? jsonObject.getInt("lz_auth_status") : 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (status == 9000 && !TextUtils.isEmpty(authCode)) {
                            if (mLinearFloatBind != null) {
                                mLinearFloatBind.setVisibility(View.GONE);
                            }
                            hideBindXXL();
                            if (mBindLoadingView == null) {
                                mBindLoadingView = new LoadingView(AlipayHuoDongActivity.this, R.style.AlertDialog);
                                mBindLoadingView.setText("绑定中...");
                            }
                            if (!mBindLoadingView.isShowing()) {
                                mBindLoadingView.show();
                            }
                            HashMap<String, String> map = new HashMap<>();
                            map.put("auth_code", authCode);
                            HttpUtil.getInstance().postFormRequest(AlipayHuoDongActivity.this,
                                    "https://app.service.example/WebService/account/User_BindAlipay.ashx", map, "bind_alipay", new HttpUtil.DataCallBack() {
                                        @Override
                                        public void requestSuccess(String result) throws Exception {
                                            if (mBindLoadingView != null) {
                                                mBindLoadingView.dismiss();
                                            }
                                            JSONObject jsonObject = new JSONObject(result);
                                            int bindStatus = jsonObject.has("status") ? jsonObject.getInt("status") : -1;
                                            String msg = jsonObject.has("msg") ? jsonObject.getString("msg") : "";
                                            if (bindStatus == 0) {
                                                // After a successful bind the claim is retried for
                                                // the same mIntShowHbFloatIndex, which still holds
                                                // the entry whose float was last shown.
                                                startLingQu();
                                            } else {
                                                RequestFailStausUtil.handlerRequestErrorStatus(AlipayHuoDongActivity.this, result);
                                                if (!TextUtils.isEmpty(msg)) {
                                                    ToastUtils.showEToast(URLDecoder.decode(msg));
                                                }
                                            }
                                        }

                                        @Override
                                        public void requestFailure(Request request, IOException e) {
                                            ToastUtils.showEToast("请检查当前网络");
                                            if (mBindLoadingView != null) {
                                                mBindLoadingView.dismiss();
                                            }
                                        }
                                    });
                        }
                    }
                });
                ClickUtil.click(this, bean);
                break;
            default:
                break;

        }
    }

    /**
     * Blocks a second claim request while one is pending; both callbacks reset it.
     */
    private boolean mBooleanIsLingQu;

    /**
     * Sends the claim request for the entry at mIntShowHbFloatIndex and acts on the status: 0
     * marks the entry claimed, 100 asks for binding, anything else goes to the shared error
     * handler.
     */
    private void startLingQu() {
        if (mListData != null && mIntShowHbFloatIndex >= 0 && mIntShowHbFloatIndex < mListData.size()) {
            if (mBooleanIsLingQu) {
                return;
            } else {
                mBooleanIsLingQu = true;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "getAlipayHb");
            HttpUtil.getInstance().postFormRequest(AlipayHuoDongActivity.this,
                    "https://apptran.service.example//webservice/fuli/fuli.ashx", map, "", new HttpUtil.DataCallBack() {
                @Override
                public void requestSuccess(String result) throws Exception {
                    mBooleanIsLingQu = false;
                    AlipayLingQuDetailBean lingQuDetailBean = mGson.fromJson(result, AlipayLingQuDetailBean.class);
                    int status = lingQuDetailBean.getStatus();
                    if (status == 0) {
                        String headurl = "";
                        String nick = "";
                        // Checks the index again because the request ran in between; the entry is
                        // marked claimed and given its details so a later tap opens the detail
                        // screen directly.
                        if (mListData != null && mIntShowHbFloatIndex <= mListData.size() - 1) {
                            HbAlipayBean.ItemBean itemBean = mListData.get(mIntShowHbFloatIndex);
                            headurl = itemBean.getHEADURL();
                            nick = itemBean.getNICKNAME();
                            itemBean.setHasLingQu(true);
                            itemBean.setAlipayLingQuDetailBean(lingQuDetailBean);
                            mAdapter.notifyItemChanged(mIntShowHbFloatIndex);
                        }
                        Intent intent = new Intent(AlipayHuoDongActivity.this, AlipayHbDetailActivity.class);
                        intent.putExtra("headurl", headurl);
                        intent.putExtra("nickname", nick);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hb_info", lingQuDetailBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Reloads the list to refresh the total; because mAllData is not empty,
                        // the shown entries and their claimed flags stay as they are.
                        loadHbList();
                    } else if (status == 100) {
                        // Status 100 from the claim request shows the bind float; a successful
                        // bind then calls startLingQu again.
                        showBindFloat();
                    } else {
                        RequestFailStausUtil.handlerRequestErrorStatus(AlipayHuoDongActivity.this, result);
                    }
                }

                @Override
                public void requestFailure(Request request, IOException e) {
                    mBooleanIsLingQu = false;
                    ToastUtils.showEToast("请检查当前网络!");
                }
            });
        }
    }

    /**
     * Shows the bind float and loads its ad; the float is shown first because loadBindXXl drops
     * any ad that arrives while the float is hidden.
     */
    private void showBindFloat() {
        mLinearFloatBind.setVisibility(View.VISIBLE);
        loadBindXXl();
    }

    private void loadBindXXl() {
        hideBindXXL();
        String xxlId = SharedPreferencesUtil.getInstance(this).getFlTtXxlidZFB();
        if (TextUtils.isEmpty(xxlId)) {
            return;
        }
        // The bind float's ad gets the screen width minus 84dp.
        int adWidth = mIntScreenWidth - ScreenUtils.dp2px(this, 84);
        TTAdUtil.getInstance().showXXLAd(this, xxlId, adWidth, 0, null, new TTAdUtil.IonNativeView() {
            @Override
            public void onNativeView(View view) {
                try {
                    if (mLinearFloatBind.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    mFrameXXlBind.removeAllViews();
                    mFrameXXlBind.setVisibility(View.VISIBLE);
                    mFrameXXlBind.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickSelectAndRemoveAd() {
                hideBindXXL();
            }
        });
    }

    /**
     * Empties and hides the claim float's ad frame; it returns early on a null frame.
     */
    private void hideFloatXXL() {
        try {
            if (mFrameXXlFloat == null) {
                return;
            }
            mFrameXXlFloat.removeAllViews();
            mFrameXXlFloat.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideBindXXL() {
        try {
            if (mFrameXXlBind == null) {
                return;
            }
            mFrameXXlBind.removeAllViews();
            mFrameXXlBind.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every pending timer step after the activity finishes, so the runnable cannot touch
     * the list later, and removes all three ad views.
     */
    @Override
    public void finish() {
        super.finish();
        mHandler.removeCallbacksAndMessages(null);
        hideBottomXXL();
        hideFloatXXL();
        hideBindXXL();
    }

    /**
     * Back is ignored while the claim float or the bind float is visible; the user must use their
     * close or cancel controls.
     */
    @Override
    public void onBackPressed() {
        if (mLinearFloatHb != null && mLinearFloatHb.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mLinearFloatBind != null && mLinearFloatBind.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    private LoadingView loadingView;
    /**
     * Defaults to "csj" until a permission answer carries ad_plat; only the exact value "csj"
     * selects the {0, 1} order.
     */
    private String adPlat = "csj";
    /**
     * Set while a rewarded ad is loading so the open button cannot start a second one.
     */
    private boolean mBooleanAdLoading;
    /**
     * Loader for the bind request, created once with its "binding" text and reused on later binds.
     */
    private LoadingView mBindLoadingView;
}
