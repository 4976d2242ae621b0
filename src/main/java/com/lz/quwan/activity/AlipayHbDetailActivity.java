/*
 * Shows the details of red packets received through Alipay. onCreate calls initView, which reads
 * the packet bean, head-image URL and nickname from the launching Intent and finishes if any of
 * them is missing. It sizes the title views from the screen width and builds a header showing the
 * sender's avatar, name, amount and count. That header is placed in front of the packet list
 * through a HeaderAndFooterWrapper. loadXXl then fills a frame inside the header with a feed ad
 * when an ad id is stored, and hideXXL clears that frame when the ad is removed and on finish.
 */
package com.lz.quwan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.alipay.HbDetailAdapter;
import com.lz.quwan.bean.AlipayLingQuDetailBean;
import com.lz.quwan.utils.AdUtils.TTAdUtil;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.lz.quwan.view.LayoutParamsUtil;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 支付宝领取的红包明细页面
 */
public class AlipayHbDetailActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Packet data from the Intent extra "hb_info"; its items fill the list, and its money and
     * total count fill the header.
     */
    private AlipayLingQuDetailBean mAlipayLingQuDetailBean;
    private String mStringHeadUrl;
    private String mStringNickName;
    /**
     * Screen width in pixels, the base for the proportional sizes below, which scale against a
     * 750-unit design width.
     */
    private int mIntScreenWidth;
    /**
     * Ad container inside the list header; it is null until initView reaches the header inflation.
     */
    private FrameLayout mFrameXXl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_hb_detail);
        initView();
    }

    private void initView()
    {
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mAlipayLingQuDetailBean = (AlipayLingQuDetailBean) getIntent().getSerializableExtra("hb_info");
        mStringHeadUrl = getIntent().getStringExtra("headurl");
        mStringNickName = getIntent().getStringExtra("nickname");
        // All three values are needed to render the header, so a missing one ends the screen
        // before any view is touched.
        if (mAlipayLingQuDetailBean == null || TextUtils.isEmpty(mStringHeadUrl) || TextUtils.isEmpty(mStringNickName))
        {
            finish();
            return;
        }
        ImageView ivTopBg = (ImageView) findViewById(R.id.iv_top_bg);
        // Height scales as 224/750 of the width, e.g. a 1080 px screen gives 1080*224/750 = 322 px
        // after integer division.
        LayoutParamsUtil.setFrameLayoutParams(ivTopBg, LayoutParams.MATCH_PARENT, mIntScreenWidth * 224 / 750, null);

        FrameLayout flTitle = (FrameLayout) findViewById(R.id.fl_title);
        LayoutParamsUtil.setFrameLayoutParams(flTitle, LayoutParams.MATCH_PARENT, mIntScreenWidth * 140 / 750, null);
        // Top padding equal to the status bar height keeps the title content below the translucent
        // status bar.
        flTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and is filled from the bean further down, before the wrapper is set on the
        // RecyclerView.
        List<AlipayLingQuDetailBean.ItemsBean> itemsBeans = new ArrayList<>();
        HbDetailAdapter hbDetailAdapter = new HbDetailAdapter(this, R.layout.item_alipay_hb_detail,
                itemsBeans);
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(hbDetailAdapter);
        View headView = View.inflate(this, R.layout.view_head_alipay_hb_detail, null);

        LinearLayout llHeadWhole = headView.findViewById(R.id.ll_head_whole);
        LayoutParamsUtil.setFrameLayoutParams(llHeadWhole, mIntScreenWidth, LayoutParams.MATCH_PARENT, null);

        LinearLayout llHbNickname = headView.findViewById(R.id.ll_hb_nickname);
        // Pushes the nickname row down by 300/750 of the width, e.g. 432 px on a 1080 px screen.
        int topHeight = mIntScreenWidth * 300 / 750;
        LayoutParamsUtil.setLinearLayoutParams(llHbNickname, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                new int[]{0, topHeight, 0, 0});

        ImageView ivHeadIcon = (ImageView) headView.findViewById(R.id.iv_head_icon);
        int radius = ScreenUtils.dp2px(this, 4);
        int imageSize = ScreenUtils.dp2px(this, 25);
        // The URL arrives URL-encoded and is decoded before loading; the corner radius and image
        // size are converted from dp.
        GlideUtil.loadRoundBitmap(this, ivHeadIcon, URLDecoder.decode(mStringHeadUrl), radius, imageSize);
        TextView tvNick = (TextView) headView.findViewById(R.id.tv_nick);
        // The nickname is URL-decoded and converted by UnicodeUtil before the fixed suffix is
        // appended.
        tvNick.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(mStringNickName)) + "的支付宝红包");
        TextView tvMoney = (TextView) headView.findViewById(R.id.tv_money);
        String money = mAlipayLingQuDetailBean.getMoney();
        // An empty or null money value shows 0.00 instead of being decoded.
        tvMoney.setText(TextUtils.isEmpty(money) ? "0.00" : URLDecoder.decode(money));
        TextView tvContinue = (TextView) headView.findViewById(R.id.tv_continue);
        tvContinue.setOnClickListener(this);
        mFrameXXl = (FrameLayout) headView.findViewById(R.id.fl_xxl);
        TextView tvCnt = (TextView) headView.findViewById(R.id.tv_cnt);
        List<AlipayLingQuDetailBean.ItemsBean> items = mAlipayLingQuDetailBean.getItems();
        String totalcnt = mAlipayLingQuDetailBean.getTotalcnt();
        // Without items, the list stays empty and the count text keeps its layout default.
        if (items != null)
        {
            itemsBeans.addAll(items);
            // Shows received versus total, e.g. 3 items and totalcnt "10" give "3/10 个红包".
            tvCnt.setText(items.size() + "/" + totalcnt + " 个红包");
        }
        headerAndFooterWrapper.addHeaderView(headView);

        // The wrapper, not the bare adapter, is attached so that the header takes the first
        // position.
        recyclerView.setAdapter(headerAndFooterWrapper);
        loadXXl();
    }

    /**
     * 加载信息流
     *
     */
    private void loadXXl()
    {
        // Clears any previous ad first, so a missing id leaves the frame empty.
        hideXXL();
        String flTtXxlidZFB = SharedPreferencesUtil.getInstance(this).getFlTtXxlidZFB();
        // No stored ad id means no ad is requested.
        if (TextUtils.isEmpty(flTtXxlidZFB))
        {
            return;
        }

        int screenWidth = mIntScreenWidth;
        TTAdUtil.getInstance().showXXLAd(
                this,
                flTtXxlidZFB,
                screenWidth,
                0,
                null,
                new TTAdUtil.IonNativeView()
                {
                    @Override
                    public void onNativeView(View view)
                    {
                        try
                        {
                            // Replaces rather than adds, so only the latest ad view is shown; the
                            // catch keeps an ad failure from crashing the page.
                            mFrameXXl.removeAllViews();
                            mFrameXXl.addView(view);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onClickSelectAndRemoveAd()
                    {
                        // Removing the ad from its own menu empties the frame.
                        hideXXL();
                    }
                });
    }


    private void hideXXL()
    {
        // When initView finished early, mFrameXXl is still null; the catch absorbs that exception
        // so that finish() still completes.
        try
        {
            mFrameXXl.removeAllViews();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void finish()
    {
        super.finish();
        // Clears the ad frame after the activity is marked as finishing.
        hideXXL();
    }

    @Override
    public void onClick(View view)
    {
        // mAntiShake comes from BaseActivity; a true result drops the click.
        if (mAntiShake.check(view))
        {
            return;
        }
        switch (view.getId())
        {
            // The back arrow and the continue button both close the page.
            case R.id.iv_back:
            case R.id.tv_continue:
                finish();
                break;
        }
    }
}
