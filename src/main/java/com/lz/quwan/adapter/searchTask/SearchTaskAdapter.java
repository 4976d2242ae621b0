/*
 * Binds task rows for search results. convert first hides the icon, title, description, money
 * label and content area of a recycled row. It then shows each one again only when the matching
 * TaskBean field is non-empty, decoding the value before display. Tapping the content area parses
 * the task's URL-encoded CLICK JSON into a ClickBean at tap time and passes it to ClickUtil.
 * addDayCount is a standalone helper that appends boxed digits to a LinearLayout, either as a day
 * count or as hours and minutes.
 */
package com.lz.quwan.adapter.searchTask;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.TaskBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.StrokeTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class SearchTaskAdapter extends CommonAdapter<TaskBean> {
    /**
     * One Gson shared by every row's click listener to parse CLICK payloads.
     */
    private Gson mGson;

    public SearchTaskAdapter(Context context, int layoutId, List<TaskBean> datas) {
        super(context, layoutId, datas);
        mGson = new Gson();
    }

    @Override
    protected void convert(ViewHolder viewHolder, final TaskBean taskBean, int i) {
        //防止数据为空指针
        if (taskBean == null) return;

        ImageView adPic = viewHolder.getView(R.id.adpic);
        // Hiding every optional view up front resets a recycled holder, so a field missing from
        // this TaskBean cannot inherit the previous item's visibility.
        adPic.setVisibility(View.GONE);

        StrokeTextView adTitle = viewHolder.getView(R.id.adtitle);
        adTitle.setVisibility(View.GONE);

        StrokeTextView adDesc = viewHolder.getView(R.id.addesc);
        adDesc.setVisibility(View.GONE);

        StrokeTextView moneyText = viewHolder.getView(R.id.yuan);
        moneyText.setVisibility(View.GONE);

        // adPrice's visibility is set only in the money branch below, always together with
        // moneyText.
        StrokeTextView adPrice = viewHolder.getView(R.id.adprice);

        TextView add = viewHolder.getView(R.id.add);

        RelativeLayout contentArea = viewHolder.getView(R.id.contentarea);
        contentArea.setVisibility(View.GONE);

        TextView tv_qi = viewHolder.getView(R.id.tv_qi);

        add.setVisibility(View.VISIBLE);


        // The content area ends up visible for every non-null item; only its listener decides
        // whether a tap does anything.
        contentArea.setVisibility(View.VISIBLE);
        contentArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLICK is read at tap time from the TaskBean captured by this bind, not from
                // whatever item the holder shows later.
                String click = taskBean.getCLICK();
                if (!TextUtils.isEmpty(click)) {//不为空才能跳转
                    String adClick = URLDecoder.decode(click);
                    ClickBean bean = mGson.fromJson(adClick, ClickBean.class);
                    // mContext is the field inherited from CommonAdapter, since this class
                    // declares none.
                    ClickUtil.click(mContext, bean);
                }
            }
        });


        //图标显示
        if (!TextUtils.isEmpty(taskBean.getIMGURL())) {
            adPic.setVisibility(View.VISIBLE);
            int adPicSize = ScreenUtils.dp2px(mContext, 46);
            int cornerSize = ScreenUtils.dp2px(mContext, 8);
            // The icon is 46 dp with 8 dp corners and R.mipmap.zwt as placeholder. The URL is
            // decoded with URLDecoder, so '+' becomes a space.
            GlideUtil.loadRoundBitmap(mContext, adPic, URLDecoder.decode(taskBean.getIMGURL()), cornerSize, adPicSize, R.mipmap.zwt);
        }
        //标签显示
        String tag = taskBean.getTAG();
        if (!TextUtils.isEmpty(tag)) {
            // The tag is URL-decoded and then parsed as HTML, so markup inside it styles the label
            // text.
            tv_qi.setText(Html.fromHtml(URLDecoder.decode(tag)));
            tv_qi.setVisibility(View.VISIBLE);
        } else {
            tv_qi.setVisibility(View.GONE);
        }
        //广告名显示
        if (!TextUtils.isEmpty(taskBean.getADNAME())) {
            adTitle.setVisibility(View.VISIBLE);
            // Uri.decode, unlike URLDecoder, leaves '+' unchanged, and the money branch below
            // relies on this when it strips '+'.
            adTitle.setText(Uri.decode(taskBean.getADNAME()));
        }
        //金额显示
        if (!TextUtils.isEmpty(taskBean.getEGGSMSG())) {
            moneyText.setVisibility(View.VISIBLE);
            adPrice.setVisibility(View.VISIBLE);
            String decode = Uri.decode(taskBean.getEGGSMSG());
            // Decoded "+1.5元" loses "元" and then "+", leaving "1.5" in adPrice, which is shown
            // next to moneyText.
            String replace = decode.replace("元", "");
            String replace1 = replace.replace("+", "");
            adPrice.setText(replace1);
        } else {
            adPrice.setVisibility(View.GONE);
            moneyText.setVisibility(View.GONE);
        }
        //介绍显示
        if (!TextUtils.isEmpty(taskBean.getINTRO())) {
            adDesc.setVisibility(View.VISIBLE);
            adDesc.setText(Uri.decode(taskBean.getINTRO()));
        } else {
            adDesc.setVisibility(View.GONE);
        }

    }

    /**
     * 添加计时显示
     *
     * @param day    天
     * @param hour   小时
     * @param minute 分钟
     * @param second 秒数
     * @param layout 倒计时layout
     */
    private void addDayCount(long day, long hour, long minute, long second, LinearLayout layout) {
        // Views are appended without removing existing children, so a caller must clear layout
        // before redrawing. With a positive day count only days are drawn, and hour, minute and
        // second are not read. Otherwise hours and minutes are drawn with a colon between them.
        // The second value is not drawn in either branch.
        if (day > 0) {
            //数据+1
            day++;
            // Each digit of the incremented count becomes its own boxed TextView. For example, day
            // = 9 becomes 10 and yields boxes "1" and "0", followed by the 天 suffix.
            String dd = day + "";
            for (int i = 0; i < dd.length(); i++) {
                TextView textView = new TextView(mContext);
                textView.setText(dd.charAt(i) + "");
                textView.setBackgroundResource(R.drawable.shape_day_count);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTextColor(Color.parseColor("#ffffff"));
                // Padding and margins here are raw pixels, not dp. This day box uses a top padding
                // of -4, where the hour and minute boxes use -2.
                textView.setPadding(9, -4, 9, -2);
                layout.addView(textView);
                // getLayoutParams is read only after addView, because LinearLayout.addView gives a
                // view without params default LinearLayout.LayoutParams. Read before addView, it
                // would be null and the margin assignment would fail.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                params.leftMargin = 3;
                textView.setLayoutParams(params);
            }
            TextView tv = new TextView(mContext);
            // The 天 suffix is plain grey 13 dp text with no box background.
            tv.setText("天");
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tv.setTextColor(Color.parseColor("#a7a7a7"));
            layout.addView(tv);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.leftMargin = 3;
            tv.setLayoutParams(params);
        } else {
            String hh = hour + "";
            // Hours below 10 get a leading "0" box so two boxes show: hour = 5 gives "0" and "5".
            // A negative hour also takes this branch, e.g. -3 gives "0" and "-3".
            if (hour < 10) {
                TextView textView = new TextView(mContext);
                textView.setText("0");
                textView.setBackgroundResource(R.drawable.shape_day_count);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setPadding(9, -2, 9, -2);
                layout.addView(textView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                params.leftMargin = 3;
                textView.setLayoutParams(params);
                TextView textView1 = new TextView(mContext);
                textView1.setText(hh);
                textView1.setBackgroundResource(R.drawable.shape_day_count);
                textView1.setPadding(9, -2, 9, -2);
                textView1.setGravity(Gravity.CENTER);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView1.setTextColor(Color.parseColor("#ffffff"));
                layout.addView(textView1);
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) textView1.getLayoutParams();
                params1.leftMargin = 3;
                textView1.setLayoutParams(params1);
            } else {
                // Hours of 10 or more get one box per character, so 12 gives "1" and "2", and 100
                // gives three boxes.
                for (int i = 0; i < hh.length(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(hh.charAt(i) + "");
                    textView.setBackgroundResource(R.drawable.shape_day_count);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setPadding(9, -2, 9, -2);
                    layout.addView(textView);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    params.leftMargin = 3;
                    textView.setLayoutParams(params);
                }
            }

            // The colon separator is grey 14 dp text with a 4 px bottom margin in addition to the
            // usual 3 px left margin.
            TextView tv = new TextView(mContext);
            tv.setText(":");
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setTextColor(Color.parseColor("#a7a7a7"));
            layout.addView(tv);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.leftMargin = 3;
            params.bottomMargin = 4;
            tv.setLayoutParams(params);
            String mm = minute + "";
            // Minutes follow the same zero-padding rule as hours: minute = 7 gives "0" and "7",
            // while minute = 45 gives "4" and "5".
            if (minute < 10) {
                TextView textView2 = new TextView(mContext);
                textView2.setText("0");
                textView2.setBackgroundResource(R.drawable.shape_day_count);
                textView2.setPadding(9, -2, 9, -2);
                textView2.setGravity(Gravity.CENTER);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView2.setTextColor(Color.parseColor("#ffffff"));
                layout.addView(textView2);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) textView2.getLayoutParams();
                params2.leftMargin = 3;
                textView2.setLayoutParams(params2);
                TextView textView3 = new TextView(mContext);
                textView3.setText(mm);
                textView3.setBackgroundResource(R.drawable.shape_day_count);
                textView3.setGravity(Gravity.CENTER);
                textView3.setPadding(9, -2, 9, -2);
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView3.setTextColor(Color.parseColor("#ffffff"));
                layout.addView(textView3);
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) textView3.getLayoutParams();
                params3.leftMargin = 3;
                textView3.setLayoutParams(params3);
            } else {
                for (int i = 0; i < mm.length(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(mm.charAt(i) + "");
                    textView.setBackgroundResource(R.drawable.shape_day_count);

                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(9, -2, 9, -2);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textView.setTextColor(Color.parseColor("#ffffff"));

                    layout.addView(textView);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    params2.leftMargin = 3;
                    textView.setLayoutParams(params2);
                }
            }

        }

    }
}
