/*
 * Binds game search results into RecyclerView rows. convert fills each recycled row's icon, name,
 * play count and intro from URL-encoded fields. It also attaches a tap handler to the row when the
 * item carries a click payload. The constructor creates one Gson and one AntiShake that every
 * row's listener shares. The click payload is decoded and parsed only when the row is tapped, and
 * only if AntiShake lets that tap through.
 */
package com.lz.quwan.adapter.searchGame;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.SearchResultBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class SearchGameAdapter extends CommonAdapter<SearchResultBean.ItemsBean> {
    private Context mContext;
    private Gson mGson;
    private AntiShake mAntiShake;

    public SearchGameAdapter(Context context, int layoutId, List<SearchResultBean.ItemsBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        mGson = new Gson();
        mAntiShake = new AntiShake();
    }

    @Override
    protected void convert(final ViewHolder holder, SearchResultBean.ItemsBean itemsBean, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvPlayCount = holder.getView(R.id.tv_play_count);
        TextView tvDes = holder.getView(R.id.tv_des);

        //获取数据
        String gname = itemsBean.getGNAME();
        String icon = itemsBean.getICON();
        String playcnt = itemsBean.getPLAYCNT();
        String intro = itemsBean.getINTRO();

        //数据转换
        if (!TextUtils.isEmpty(icon)) {
            // URLDecoder turns '+' into a space, so an encoded "a+b" shows as "a b". The 8 dp and
            // 63 dp values go to loadRoundBitmap in the same corner-then-size order
            // SearchTaskAdapter uses.
            String decode = URLDecoder.decode(icon);
            int rouce = ScreenUtils.dp2px(mContext, 63);
            int rouce2 = ScreenUtils.dp2px(mContext, 8);
            GlideUtil.loadRoundBitmap(mContext, ivIcon, decode, rouce2, rouce, R.mipmap.zwt);
        } else {
            // Each empty field clears its view so that a recycled row never keeps the previous
            // item's icon or text.
            ivIcon.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(gname)) {
            String decode = URLDecoder.decode(gname);
            tvName.setText(decode);
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(playcnt)) {
            String decode = URLDecoder.decode(playcnt);
            tvPlayCount.setText(decode);
        } else {
            tvPlayCount.setText("");
        }
        if (!TextUtils.isEmpty(intro)) {
            String decode = URLDecoder.decode(intro);
            tvDes.setText(decode);
        } else {
            tvDes.setText("");
        }

        //获取item的click数据
        final String click = itemsBean.getCLICK();
        LinearLayout llItem = holder.getView(R.id.ll_item);
        // Rows without a click payload get no listener and are made unclickable. This undoes any
        // listener left by an earlier bind of the same holder.
        if (!TextUtils.isEmpty(click)) {
            llItem.setClickable(true);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When AntiShake.check reports true for this view, the tap is dropped before
                    // any decoding or JSON parsing happens.
                    if (mAntiShake.check(v)) return;
                    String adClick = URLDecoder.decode(click);
                    // The decoded string must be JSON that matches ClickBean; ClickUtil then
                    // carries out the action using the adapter's context.
                    ClickBean bean = mGson.fromJson(adClick, ClickBean.class);
                    ClickUtil.click(mContext, bean);
                }
            });
        } else {
            llItem.setClickable(false);
            llItem.setOnClickListener(null);
        }

    }
}
