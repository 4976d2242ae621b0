/*
 * Binds each ranking entry into a row layout supplied by the caller, through CommonAdapter. Row
 * styling depends on position: the first row gets a drawable background, every other row plain
 * white, and the last row hides its divider. Every text, image and click field has an else branch
 * that clears it, because rows are recycled and a blank field must not show the previous entry's
 * value. The click payload stays URL-encoded JSON until the row is tapped.
 */
package com.lz.quwan.gameabout.adaper.fragmentRank;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.gameabout.bean.RankListBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class RankListAdapter extends CommonAdapter<RankListBean.ItemsBean> {

    /**
     * Shared across all rows; a tap is ignored when check reports true for the tapped row.
     */
    private AntiShake mAntiShake;
    /**
     * One Gson instance is reused for every tap instead of creating one per click.
     */
    private Gson mGson;

    public RankListAdapter(Context context, int layoutId, List<RankListBean.ItemsBean> datas) {
        super(context, layoutId, datas);
        mAntiShake = new AntiShake();
        mGson = new Gson();
    }

    @Override
    protected void convert(ViewHolder holder, RankListBean.ItemsBean itemsBean, int position) {
        LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_item_content);
        View vl_divider = holder.getView(R.id.view_divider);
        // Background and divider are set before the null check below, so even a null entry gets
        // the correct position styling.
        if (position == 0) {
            ll_content.setBackgroundResource(R.drawable.bg_search_content);
        } else {
            ll_content.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // getItemCount is read at bind time, so with 10 items only position 9 hides its divider.
        if (position == getItemCount() - 1) {
            vl_divider.setVisibility(View.GONE);
        } else {
            vl_divider.setVisibility(View.VISIBLE);
        }


        ImageView iv_item_rank = holder.getView(R.id.iv_item_rank);
        TextView tv_item_rank = holder.getView(R.id.tv_item_rank);
        TextView tv_item_title = holder.getView(R.id.tv_item_title);
        TextView tv_item_des = holder.getView(R.id.tv_item_des);

        if (itemsBean == null) {
            return;
        }

        String icon = itemsBean.getICON();
        String gname = itemsBean.getGNAME();
        String intro = itemsBean.getINTRO();
        String rn = itemsBean.getRN();
        String click = itemsBean.getCLICK();

        if (!TextUtils.isEmpty(icon)) {
            GlideUtil.loadRoundBitmap(mContext, iv_item_rank, URLDecoder.decode(icon), ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 56), R.mipmap.zwt);
        } else {
            iv_item_rank.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(gname)) {
            tv_item_title.setText(URLDecoder.decode(gname));
        } else {
            tv_item_title.setText("");
        }
        if (!TextUtils.isEmpty(intro)) {
            tv_item_des.setText(URLDecoder.decode(intro));
        } else {
            tv_item_des.setText("");
        }

        if (!TextUtils.isEmpty(rn)) {
            // The rank number comes from RN as sent and is shown after decoding; it is not
            // computed from position.
            tv_item_rank.setText(URLDecoder.decode(rn));
        } else {
            tv_item_rank.setText("");
        }

        if (!TextUtils.isEmpty(click)) {
            ll_content.setClickable(true);
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAntiShake.check(v)) {
                        return;
                    }
                    // Decoding comes before parsing because CLICK holds URL-encoded JSON for a
                    // ClickBean.
                    ClickBean bean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                    ClickUtil.click(mContext, bean);
                }
            });
        } else {
            ll_content.setClickable(false);
            ll_content.setOnClickListener(null);
        }
    }


}
