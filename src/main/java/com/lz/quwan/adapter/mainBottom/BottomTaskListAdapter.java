/*
 * Binds one task row of a RecyclerView list from a MyTaskListBean.ItemsBean. Each string field
 * arrives URL-encoded and is decoded before display, and the tag and name are also rendered as
 * HTML. A row tap turns the item's encoded CLICK JSON into a ClickBean and hands it to ClickUtil.
 */
package com.lz.quwan.adapter.mainBottom;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class BottomTaskListAdapter extends CommonAdapter<MyTaskListBean.ItemsBean> {
    /**
     * One Gson instance is created with the adapter and reused for every tap.
     */
    private Gson mGson;

    public BottomTaskListAdapter(Context context, int layoutId, List<MyTaskListBean.ItemsBean> datas) {
        super(context, layoutId, datas);
        mGson = new Gson();
    }

    @Override
    protected void convert(ViewHolder holder, MyTaskListBean.ItemsBean itemBean, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        String imgurl = itemBean.getIMGURL();
        if (!TextUtils.isEmpty(imgurl)) {
            // Each branch either fills or clears its view because rows are recycled; without the
            // else a reused row would keep the previous item's icon, tag or text.
            // URLDecoder.decode uses the platform default charset and throws
            // IllegalArgumentException on a malformed percent escape.
            GlideUtil.loadRoundBitmap(mContext, ivIcon, URLDecoder.decode(imgurl), ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 52));
        } else {
            ivIcon.setImageDrawable(null);
        }
        TextView tvTag = holder.getView(R.id.tv_qi);
        String tag = itemBean.getTAG();
        if (!TextUtils.isEmpty(tag)) {
            tvTag.setText(Html.fromHtml(URLDecoder.decode(tag)));
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }
        TextView tvADName = holder.getView(R.id.tv_adname);
        // The size is reapplied on every bind, so a recycled row always shows 12 sp.
        tvADName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        String adName = itemBean.getADNAME();
        if (!TextUtils.isEmpty(adName)) {
            tvADName.setText(Html.fromHtml(URLDecoder.decode(adName)));
        } else {
            tvADName.setText("");
        }

        TextView tvMoney = holder.getView(R.id.tv_money);
        String money = itemBean.getDISPLAYEGGS();
        if (!TextUtils.isEmpty(money)) {
            // Every occurrence of the character 元 is removed after decoding, so "1.5元" shows as
            // "1.5".
            String s = URLDecoder.decode(money).replaceAll("元", "");
            tvMoney.setText(s);
        } else {
            tvMoney.setText("");
        }
        LinearLayout linearItem = holder.getView(R.id.ll_item);
        linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLICK is read when the row is tapped, not at bind time; an empty value makes the
                // tap do nothing, although the listener stays attached.
                String click = itemBean.getCLICK();
                if (!TextUtils.isEmpty(click)) {
                    ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                    ClickUtil.click(mContext, clickBean);
                }
            }
        });
    }
}
