/*
 * Binds one category grid item per ChangWanBean.ItemsBean. The URL-encoded icon, name and click
 * payload are decoded, and the icon is loaded as a rounded bitmap. A tap parses the click JSON
 * into a ClickBean and hands it to ClickUtil. Every branch resets the view it skips, because the
 * library's ViewHolder is reused across positions.
 */
package com.lz.quwan.adapter.classDetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.ChangWanBean;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

/**
 *  分类列表
 */
public class ClassDetailAdapter extends CommonAdapter<ChangWanBean.ItemsBean> {

    private Gson mGson;
    private AntiShake mAntiShake;

    public ClassDetailAdapter(Context context, int layoutId, List<ChangWanBean.ItemsBean> datas) {
        super(context, layoutId, datas);

        mGson = new Gson();
        mAntiShake = new AntiShake();
    }

    @Override
    protected void convert(ViewHolder holder, ChangWanBean.ItemsBean itemsBean, int position) {

        if (itemsBean == null) {
            return;
        }

        LinearLayout linearItem = (LinearLayout) holder.getView(R.id.ll_item);
        ImageView ivICON = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_gname);
        final String click = itemsBean.getCLICK();
        String gname = itemsBean.getGNAME();
        String icon = itemsBean.getICON();

        // Clearing the drawable when no icon is given keeps a recycled row from showing the
        // previous item's image.
        if (!TextUtils.isEmpty(icon)) {
            icon = URLDecoder.decode(icon);
            GlideUtil.loadRoundBitmap(mContext, ivICON, icon, ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 63), R.mipmap.zwt);
        } else {
            ivICON.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(gname)) {
            gname = URLDecoder.decode(gname);
            tvName.setText(gname);
        } else {
            tvName.setText("");
        }

        if (!TextUtils.isEmpty(click)) {

            linearItem.setClickable(true);
            linearItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When check(v) returns true the tap is dropped, so rapid repeated taps do not
                    // fire the action again.
                    if (mAntiShake.check(v)) {
                        return ;
                    }

                    // The click string is itself URL-encoded JSON; it is decoded and parsed only
                    // at tap time, so binding does no JSON work.
                    ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click),
                            ClickBean.class);

                    ClickUtil.click(mContext, clickBean);
                }
            });

        } else {
            // Removing the listener matters for recycled holders: otherwise a row without a click
            // payload would still run the action of whichever item last used this view.
            linearItem.setClickable(false);
            linearItem.setOnClickListener(null);
        }
    }
}
