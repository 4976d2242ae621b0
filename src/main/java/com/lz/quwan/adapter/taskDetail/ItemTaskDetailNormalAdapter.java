/*
 * Binds one reward row of a task detail list, handling only items whose type is 1, as one delegate
 * of a multi-type RecyclerView adapter. convert reads the item's award bean, URL-decodes each
 * server string and renders it as HTML into the row. The row holds an optional VIP card with
 * shimmer and its own click action, the award description with an optionally resized part, a
 * tap-to-show tip, the amount, the rank and a status-coloured label. Every row bound by one
 * instance shares the click gate, the debounce helper and the tip text. The tip text must be set
 * through the setter before a tap, or the tap does nothing.
 */
package com.lz.quwan.adapter.taskDetail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.ItemTaskDetailBean;
import com.lz.quwan.bean.TaskDetailBean;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.StrokeTextView;
import com.lz.quwan.view.shimmer.ShimmerFrameLayout;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;

public class ItemTaskDetailNormalAdapter implements ItemViewDelegate<ItemTaskDetailBean> {

    private Context mContext;
    private Gson mGson;
    /**
     * Shared by all rows this instance binds: while a tip animation runs on any row, taps on every
     * row's tip trigger are ignored until that animation ends.
     */
    private boolean mBooleanCanClickWx;

    private AntiShake mAntiShake;
    /**
     * URL-encoded HTML tip text shown on tap. It is read at tap time, not at bind time, so a value
     * set after binding still applies to rows already bound.
     */
    private String mStringTishi;

    public String getmStringTishi() {
        return mStringTishi;
    }

    public void setmStringTishi(String mStringTishi) {
        this.mStringTishi = mStringTishi;
    }

    public ItemTaskDetailNormalAdapter(Context context) {
        this.mContext = context;
        mBooleanCanClickWx = true;
        // One debounce helper shared by every VIP card click listener this instance creates.
        mAntiShake = new AntiShake();
        mGson = new Gson();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_task_detail;
    }

    @Override
    public boolean isForViewType(ItemTaskDetailBean item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, ItemTaskDetailBean item, int position) {
        TaskDetailBean.DataBean.AwardinfoBean.AdtasksBean.AwardListBean awardListBean = item.getAwardListBean();
        TextView tv_rank = (TextView) holder.getView(R.id.tv_rank);
        LinearLayout ll_money = (LinearLayout) holder.getView(R.id.ll_money);

        TextView tv_add = (TextView) holder.getView(R.id.tv_add);
        TextView tv_yuan = (TextView) holder.getView(R.id.tv_yuan);
        StrokeTextView tv_money = (StrokeTextView) holder.getView(R.id.tv_money);
        TextView tv_weixindaozhang = (TextView) holder.getView(R.id.tv_weixindaozhang);
        TextView tv_award_des = (TextView) holder.getView(R.id.tv_award_des);
        TextView tv_lingqu = (TextView) holder.getView(R.id.tv_lingqu);

        ShimmerFrameLayout shimmer = holder.getView(R.id.shimmer);
        //重置闪光效果
        shimmer.hideShimmer();

        ImageView ivCard = holder.getView(R.id.iv_award_card);
        TextView tvCard = holder.getView(R.id.tv_award_card);
        // Returning here after the shimmer reset leaves every other view with whatever the
        // recycled holder last showed.
        if (awardListBean == null) {
            return;
        }
        String vipLevel = awardListBean.getVipLevel();
        String vipGoldEggs = awardListBean.getVipGoldEggs();
        if (TextUtils.isEmpty(vipGoldEggs) || TextUtils.isEmpty(vipGoldEggs)) {
            //隐藏卡片
            shimmer.setVisibility(View.GONE);
            // The listener is cleared along with hiding the card so a recycled holder never keeps
            // the previous row's card action.
            shimmer.setOnClickListener(null);
        } else {
            shimmer.setVisibility(View.VISIBLE);
            shimmer.showShimmer(true);

            // vipLevel values "1" to "4" each pick their own card image but share one background
            // and text colour; any other value, including null, uses a different image, background
            // and white text.
            if ("1".equals(vipLevel)) {
                ivCard.setImageResource(R.mipmap.by_s);
                tvCard.setBackgroundResource(R.mipmap.byk_bg);
                tvCard.setTextColor(Color.parseColor("#4f6996"));
            } else if ("2".equals(vipLevel)) {
                ivCard.setImageResource(R.mipmap.hj_s);
                tvCard.setBackgroundResource(R.mipmap.byk_bg);
                tvCard.setTextColor(Color.parseColor("#4f6996"));
            } else if ("3".equals(vipLevel)) {
                ivCard.setImageResource(R.mipmap.bj_s);
                tvCard.setBackgroundResource(R.mipmap.byk_bg);
                tvCard.setTextColor(Color.parseColor("#4f6996"));
            } else if ("4".equals(vipLevel)) {
                ivCard.setImageResource(R.mipmap.zs_s);
                tvCard.setBackgroundResource(R.mipmap.byk_bg);
                tvCard.setTextColor(Color.parseColor("#4f6996"));
            } else {
                ivCard.setImageResource(R.mipmap.wz_s);
                tvCard.setBackgroundResource(R.mipmap.wzk_bg);
                tvCard.setTextColor(Color.parseColor("#ffffff"));
            }
            tvCard.setText(Html.fromHtml(TextUtils.isEmpty(vipGoldEggs) ? "" : URLDecoder.decode(vipGoldEggs)));
            // Padding is set after the background because a background drawable that has its own
            // padding can replace the view's padding.
            tvCard.setPadding(ScreenUtils.dp2px(mContext, 14), 0, ScreenUtils.dp2px(mContext, 12), 0);

            String vipClick = awardListBean.getVipClick();
            if (!TextUtils.isEmpty(vipClick)) {
                shimmer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A true result from the shared check drops the tap, so a rapid repeat tap
                        // on any card is ignored.
                        if (mAntiShake.check(v)) {
                            return;
                        }
                        // A click string that is not valid JSON for ClickBean is caught and
                        // printed, and no navigation happens.
                        try {
                            ClickBean clickBean = mGson.fromJson(URLDecoder.decode(vipClick), ClickBean.class);
                            ClickUtil.click(mContext, clickBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                // Without a click string the listener is cleared so a reused holder cannot fire
                // the previous row's action.
                shimmer.setOnClickListener(null);
            }
        }

        // Missing text becomes an empty string so the contains and fromHtml calls below always get
        // a non-null value.
        String awardEvent = "";
        if (TextUtils.isEmpty(awardListBean.getAwardEvent())) {
            awardEvent = "";
        } else {
            awardEvent = URLDecoder.decode(awardListBean.getAwardEvent());
        }
        //[S]...[/S] 标记的部分单独设置字号
        if (awardEvent.contains("[S]")) {
            // Requires "[/S]" somewhere after "[S]", otherwise substring throws. Example: "Earn
            // [S]5.00[/S] coins" gives strReplace "5.00", rendered text "Earn 5.00 coins", start 5
            // and end 9, so only "5.00" gets the 12dp size.
            String strReplace = awardEvent.substring(awardEvent.indexOf("[S]") + 3, awardEvent.indexOf("[/S]"));
            Spanned spanned = Html.fromHtml(awardEvent.replace("[S]", "").replace("[/S]", ""));
            //局部放大字体
            int start = spanned.toString().indexOf(strReplace);
            int end = start + strReplace.length();
            if (start != -1) {
                SpannableString spannableString = new SpannableString(spanned);
                spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 12)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_award_des.setText(spannableString);
            } else {
                tv_award_des.setText(Html.fromHtml(awardEvent));
            }
        } else {
            tv_award_des.setText(Html.fromHtml(awardEvent));
        }

        int isWxhb = awardListBean.getIsWxhb();
        TextView tv_tishi = (TextView) holder.getView(R.id.tv_tishi);
        // Hidden on every bind so a recycled holder does not show a tip left over from its
        // previous row.
        tv_tishi.setVisibility(View.INVISIBLE);
        if (isWxhb == 1) {
            tv_weixindaozhang.setVisibility(View.VISIBLE);
            tv_weixindaozhang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBooleanCanClickWx == false) {
                        return;
                    }
                    // The gate closes after the empty-tip check. Taps during a running animation
                    // are ignored.
                    if (TextUtils.isEmpty(mStringTishi)) {
                        return;
                    }
                    mBooleanCanClickWx = false;
                    tv_tishi.setVisibility(View.VISIBLE);
                    tv_tishi.setText(Html.fromHtml(URLDecoder.decode(mStringTishi)));

                    YoYo.with(new BaseViewAnimator() {
                        @Override
                        protected void prepare(View target) {
                            // Fifteen alpha keyframes over 3500 ms make fourteen 250 ms steps: the
                            // tip fades in during the first 250 ms, stays opaque, then fades out
                            // during the last 250 ms.
                            getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0));
                        }
                    }).duration(3500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Ending the animation hides the tip and reopens the gate shared by
                            // all rows; this is the only place the gate is reopened.
                            tv_tishi.setVisibility(View.INVISIBLE);
                            mBooleanCanClickWx = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(tv_tishi);
                }
            });
        } else {
            // When isWxhb is not 1, the trigger and tip leave the layout and the listener is
            // cleared, so a recycled holder drops the earlier row's handler.
            tv_weixindaozhang.setVisibility(View.GONE);
            tv_weixindaozhang.setOnClickListener(null);
            tv_tishi.setVisibility(View.GONE);
        }

        String goldEggs = awardListBean.getGoldEggs();
        if (!TextUtils.isEmpty(goldEggs)) {
            ll_money.setVisibility(View.VISIBLE);
            tv_money.setText(Html.fromHtml(URLDecoder.decode(goldEggs)));
        } else {
            // The amount container is shown in both branches; only the text is cleared here.
            ll_money.setVisibility(View.VISIBLE);
            tv_money.setText("");
        }

        // Concatenating with "" turns the number into text, since passing an int to setText would
        // look it up as a string resource id.
        tv_rank.setText(awardListBean.getSID() + "");

        String statusMsg = awardListBean.getStatusMsg();
        if (!TextUtils.isEmpty(statusMsg)) {
            tv_lingqu.setText(Html.fromHtml(URLDecoder.decode(statusMsg)));
        } else {
            tv_lingqu.setText("");
        }

        // Status 0 and 1 share the orange rank and amount styling and differ only in the label
        // colour. Any other status greys out the rank, label and amount.
        if (awardListBean.getStatus() == 0) {
            tv_rank.setBackgroundResource(R.drawable.oval_task_detail_red);
            tv_lingqu.setTextColor(Color.parseColor("#ff6600"));
            tv_add.setTextColor(Color.parseColor("#ff6400"));
            tv_yuan.setTextColor(Color.parseColor("#ff6400"));
            tv_money.setTextColor(Color.parseColor("#ff6400"));
            tv_money.setOutlineTextViewColor("#ff6400");
        } else if (awardListBean.getStatus() == 1) {
            tv_rank.setBackgroundResource(R.drawable.oval_task_detail_red);
            tv_lingqu.setTextColor(Color.parseColor("#58ba17"));
            tv_add.setTextColor(Color.parseColor("#ff6400"));
            tv_yuan.setTextColor(Color.parseColor("#ff6400"));
            tv_money.setTextColor(Color.parseColor("#ff6400"));
            tv_money.setOutlineTextViewColor("#ff6400");
        } else {
            tv_rank.setBackgroundResource(R.drawable.oval_task_detail_hui);
            tv_lingqu.setTextColor(Color.parseColor("#a7a7a7"));
            tv_add.setTextColor(Color.parseColor("#666666"));
            tv_yuan.setTextColor(Color.parseColor("#666666"));
            tv_money.setTextColor(Color.parseColor("#666666"));
            tv_money.setOutlineTextViewColor("#666666");
        }

    }
}
