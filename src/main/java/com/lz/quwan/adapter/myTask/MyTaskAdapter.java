/*
 * Binds one row of a task list from a MyTaskListBean.ItemsBean. The icon, name, tag and reward
 * amount are URL-decoded, and the description area shows either a countdown to the item's STOPTIME
 * or the item's intro text. convert computes the remaining time and passes days, hours and minutes
 * to addDayCount. addDayCount builds the countdown from small TextViews appended to a LinearLayout
 * that is emptied at the start of every bind. A row tap parses the encoded CLICK JSON into a
 * ClickBean and passes it to ClickUtil.
 */
package com.lz.quwan.adapter.myTask;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.MyTaskListBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.StrokeTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyTaskAdapter extends CommonAdapter<MyTaskListBean.ItemsBean> {
    /**
     * One Gson instance is created per adapter and reused for every tap.
     */
    private Gson mGson;

    public MyTaskAdapter(Context context, int layoutId, List<MyTaskListBean.ItemsBean> datas) {
        super(context, layoutId, datas);
        mGson = new Gson();
    }

    @Override
    protected void convert(ViewHolder holder, MyTaskListBean.ItemsBean itemBean, int position) {
        // A null item returns before touching any view, so the recycled row keeps whatever the
        // previously bound item left in it.
        if (itemBean == null) {
            return;
        }
        String imgurl = itemBean.getIMGURL();
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        if (!TextUtils.isEmpty(imgurl)) {
            // Fill-or-clear branches keep recycled rows from showing the previous item's image or
            // text.
            GlideUtil.loadRoundBitmap(mContext, ivIcon, URLDecoder.decode(imgurl), ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 52));
        } else {
            ivIcon.setImageDrawable(null);
        }

        String adname = itemBean.getADNAME();
        StrokeTextView tvName = holder.getView(R.id.tv_adname);
        if (!TextUtils.isEmpty(adname)) {
            String s = URLDecoder.decode(adname);
            tvName.setText(Html.fromHtml(s));
        } else {
            tvName.setText("");
        }
        TextView tvTag = holder.getView(R.id.tv_qi);
        String tag = itemBean.getTAG();
        if (!TextUtils.isEmpty(tag)) {
            tvTag.setText(Html.fromHtml(URLDecoder.decode(tag)));
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }
        //金额
        LinearLayout llMoney = holder.getView(R.id.ll_money);
        StrokeTextView tvMoney = holder.getView(R.id.tv_money);
        String money = itemBean.getDISPLAYEGGS();
        // When DISPLAYEGGS is empty the whole money container is hidden rather than the text being
        // blanked. The old amount stays in tvMoney but is not visible.
        if (!TextUtils.isEmpty(money)) {
            llMoney.setVisibility(View.VISIBLE);
            String s = URLDecoder.decode(money).replaceAll("元", "");
            tvMoney.setText(s);
        } else {
            llMoney.setVisibility(View.GONE);
        }
        TextView tvDes = holder.getView(R.id.tv_des);
        // The description is hidden and the countdown container emptied before any branch runs.
        // Without removeAllViews, every rebind of a recycled row would append another set of digit
        // views.
        tvDes.setVisibility(View.GONE);
        LinearLayout llDayTime = holder.getView(R.id.ll_item_gaoe_day_count);
        llDayTime.removeAllViews();
        String stoptime = itemBean.getSTOPTIME();
        if (!TextUtils.isEmpty(stoptime)) {
            try {
                // The label becomes visible before parsing. If decoding or parsing fails, the
                // catch below leaves the label showing with an empty countdown.
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText("任务剩余时间");
                String s = URLDecoder.decode(stoptime);
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Slashes are turned into dashes so that a stop time written with either separator
                // matches the yyyy-MM-dd HH:mm:ss pattern. Parsing uses the device's default time
                // zone.
                Date endData = simpleDate.parse(s.replaceAll("/", "-"));

                Date beginData = new Date();
                // A stop time already in the past clamps to 0. That makes day, hour and min all 0,
                // so the countdown shows 00:00.
                long diff = Math.max(0, endData.getTime() - beginData.getTime());
                // Each unit subtracts the larger units already counted. For diff = 90061000 ms,
                // day = 1, hour = 25 - 24 = 1, min = 1501 - 1440 - 60 = 1 and sec = 90061 - 86400
                // - 3600 - 60 = 1.
                long day = diff / (24 * 60 * 60 * 1000);
                long hour = (diff / (60 * 60 * 1000) - day * 24);
                long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                long sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                // More than 100 days left replaces the countdown with the intro text. An empty
                // intro leaves the fixed label in place with no digits.
                if (day > 100) {
                    if (!TextUtils.isEmpty(itemBean.getINTRO())) {
                        tvDes.setText(Uri.decode(itemBean.getINTRO()));
                    }
                } else {
                    addDayCount(day, hour, min, sec, llDayTime);
                }

            } catch (Exception e) {
                // This catches the ParseException from a stop time that does not match the
                // pattern, and any decoding error. The row then renders without countdown digits.
                e.printStackTrace();
            }
        } else {
            // Without a stop time, the description shows only when there is intro text. Uri.decode
            // is used here rather than URLDecoder, so a plus sign stays a plus instead of becoming
            // a space.
            if (!TextUtils.isEmpty(itemBean.getINTRO())) {
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText(Uri.decode(itemBean.getINTRO()));
            }
        }
        LinearLayout linearItem = holder.getView(R.id.ll_item);
        linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLICK is read at tap time, and an empty value makes the tap do nothing.
                String click = itemBean.getCLICK();
                if (!TextUtils.isEmpty(click)) {
                    ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                    ClickUtil.click(mContext, clickBean);
                }
            }
        });
    }

    /**
     * Appends the countdown to llDay as boxed single-character TextViews. With at least one whole
     * day left, only the day count and a day label appear. Otherwise hours and minutes appear as
     * two digits each, separated by a colon.
     */
    private void addDayCount(long day, long hour, long min, long sec, LinearLayout llDay) {
        if (day > 0) {
            // The displayed number is day + 1. So 1 day 1 hour left (day = 1) displays 2, and day
            // = 12 displays 13 as the two boxes 1 and 3.
            String dayCount = day + 1 + "";
            for (int day_count = 0; day_count < dayCount.length(); day_count++) {
                TextView textView1 = new TextView(mContext);
                textView1.setText(dayCount.charAt(day_count) + "");
                textView1.setBackgroundResource(R.drawable.shape_day_count);
                textView1.setGravity(android.view.Gravity.CENTER);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView1.setTextColor(Color.parseColor("#ffffff"));
                textView1.setPadding(9, -4, 9, -2);
                llDay.addView(textView1);
                // The margin is adjusted only after addView, because LinearLayout assigns a
                // LinearLayout.LayoutParams when the view is added. Before that, getLayoutParams
                // returns null and the cast would fail. Margins and padding here are raw pixels,
                // not dp.
                LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) textView1.getLayoutParams();
                marginParams.leftMargin = 3;
                textView1.setLayoutParams(marginParams);
            }
            TextView tvDay = new TextView(mContext);
            tvDay.setText("天");
            tvDay.setGravity(Gravity.CENTER);
            tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvDay.setTextColor(Color.parseColor("#a7a7a7"));
            llDay.addView(tvDay);
            LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) tvDay.getLayoutParams();
            marginParams.leftMargin = 3;
            tvDay.setLayoutParams(marginParams);
        } else {
            // With day = 0 the hour is below 24. Hour 5 and min 7 build the boxes 0 and 5, then a
            // colon, then 0 and 7.
            String hourCount = hour + "";
            if (hour < 10) {
                //不足10时前面补0
                TextView textView1 = new TextView(mContext);
                textView1.setText("0");
                textView1.setBackgroundResource(R.drawable.shape_day_count);
                textView1.setGravity(android.view.Gravity.CENTER);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView1.setTextColor(Color.parseColor("#ffffff"));
                textView1.setPadding(9, -2, 9, -2);
                llDay.addView(textView1);
                LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) textView1.getLayoutParams();
                marginParams.leftMargin = 3;
                textView1.setLayoutParams(marginParams);
                TextView textView2 = new TextView(mContext);
                textView2.setText(hourCount);
                textView2.setBackgroundResource(R.drawable.shape_day_count);
                textView2.setPadding(9, -2, 9, -2);
                textView2.setGravity(android.view.Gravity.CENTER);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView2.setTextColor(Color.parseColor("#ffffff"));
                llDay.addView(textView2);
                LinearLayout.LayoutParams marginParams1 = (LinearLayout.LayoutParams) textView2.getLayoutParams();
                marginParams1.leftMargin = 3;
                textView2.setLayoutParams(marginParams1);
            } else {
                // Hours 10 to 23 are split into one box per digit, which matches the two boxes of
                // the padded case.
                for (int hour_count = 0; hour_count < hourCount.length(); hour_count++) {
                    TextView textView1 = new TextView(mContext);
                    textView1.setText(hourCount.charAt(hour_count) + "");
                    textView1.setBackgroundResource(R.drawable.shape_day_count);
                    textView1.setGravity(android.view.Gravity.CENTER);
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView1.setTextColor(Color.parseColor("#ffffff"));
                    textView1.setPadding(9, -2, 9, -2);
                    llDay.addView(textView1);
                    LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) textView1.getLayoutParams();
                    marginParams.leftMargin = 3;
                    textView1.setLayoutParams(marginParams);
                }
            }
            TextView tvSplit = new TextView(mContext);
            tvSplit.setText(":");
            tvSplit.setGravity(Gravity.CENTER);
            tvSplit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvSplit.setTextColor(Color.parseColor("#a7a7a7"));
            // The colon is added after the hour boxes and before the minute boxes, so the append
            // order alone sets the left-to-right layout.
            llDay.addView(tvSplit);
            LinearLayout.LayoutParams marginParams1 = (LinearLayout.LayoutParams) tvSplit.getLayoutParams();
            marginParams1.leftMargin = 3;
            marginParams1.bottomMargin = 4;
            tvSplit.setLayoutParams(marginParams1);
            String minCount = min + "";
            // Minutes 0 to 9 get a leading zero box like hours do, while 10 to 59 take the digit
            // loop below.
            if (min < 10) {
                TextView textView2 = new TextView(mContext);
                textView2.setText("0");
                textView2.setBackgroundResource(R.drawable.shape_day_count);
                textView2.setPadding(9, -2, 9, -2);
                textView2.setGravity(android.view.Gravity.CENTER);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView2.setTextColor(Color.parseColor("#ffffff"));
                llDay.addView(textView2);
                LinearLayout.LayoutParams marginParams4 = (LinearLayout.LayoutParams) textView2.getLayoutParams();
                marginParams4.leftMargin = 3;
                textView2.setLayoutParams(marginParams4);
                TextView textView3 = new TextView(mContext);
                textView3.setText(minCount);
                textView3.setBackgroundResource(R.drawable.shape_day_count);
                textView3.setGravity(android.view.Gravity.CENTER);
                textView3.setPadding(9, -2, 9, -2);
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView3.setTextColor(Color.parseColor("#ffffff"));
                llDay.addView(textView3);
                LinearLayout.LayoutParams marginParams3 = (LinearLayout.LayoutParams) textView3.getLayoutParams();
                marginParams3.leftMargin = 3;
                textView3.setLayoutParams(marginParams3);
            } else {
                for (int min_count = 0; min_count < minCount.length(); min_count++) {
                    TextView textView2 = new TextView(mContext);
                    textView2.setText(minCount.charAt(min_count) + "");
                    textView2.setBackgroundResource(R.drawable.shape_day_count);
                    textView2.setGravity(android.view.Gravity.CENTER);
                    textView2.setPadding(9, -2, 9, -2);
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView2.setTextColor(Color.parseColor("#ffffff"));
                    llDay.addView(textView2);
                    LinearLayout.LayoutParams marginParams2 = (LinearLayout.LayoutParams) textView2.getLayoutParams();
                    marginParams2.leftMargin = 3;
                    textView2.setLayoutParams(marginParams2);
                }
            }
        }
    }
}
