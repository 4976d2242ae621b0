/*
 * Binds each claim-detail entry to a row showing an avatar, a nickname, a time and an amount.
 * Every value arrives URL-encoded and is decoded before display. The nickname is also passed
 * through UnicodeUtil.unicodeToString after decoding. Each field's else branch resets its view, so
 * a recycled row never shows values from an earlier entry.
 */
package com.lz.quwan.adapter.alipay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.AlipayLingQuDetailBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class HbDetailAdapter extends CommonAdapter<AlipayLingQuDetailBean.ItemsBean> {
    public HbDetailAdapter(Context context, int layoutId, List<AlipayLingQuDetailBean.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AlipayLingQuDetailBean.ItemsBean itemBean, int position) {

        ImageView iv_head = holder.getView(R.id.iv_head);
        String headurl = itemBean.getHEADURL();
        if (!TextUtils.isEmpty(headurl)) {
            // The decoded URL is loaded as a circular image. An empty URL clears the view instead.
            GlideUtil.loadCircleBitmap(mContext, iv_head, URLDecoder.decode(headurl));
        } else {
            iv_head.setImageDrawable(null);
        }

        TextView tv_nickname = holder.getView(R.id.tv_nickname);
        String nickname = itemBean.getNICKNAME();
        if (!TextUtils.isEmpty(nickname)) {
            // URL decoding runs first, and its output is then converted by UnicodeUtil.
            tv_nickname.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
        } else {
            tv_nickname.setText("");
        }

        TextView tv_time = holder.getView(R.id.tv_time);
        String gettime = itemBean.getGETTIME();
        if (!TextUtils.isEmpty(gettime)) {
            tv_time.setText(URLDecoder.decode(gettime));
        } else {
            tv_time.setText("");
        }

        TextView tv_money = holder.getView(R.id.tv_money);
        String hbmoney = itemBean.getHBMONEY();
        if (!TextUtils.isEmpty(hbmoney)) {
            tv_money.setText(URLDecoder.decode(hbmoney));
        } else {
            // An empty amount is shown as "0.00" rather than left blank, unlike the nickname and
            // time.
            tv_money.setText("0.00");
        }
    }
}
