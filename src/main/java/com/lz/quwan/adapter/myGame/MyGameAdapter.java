/*
 * Binds one game row from a ChangWanBean.ItemsBean. The icon, name, play count and intro are
 * URL-decoded, and the play count and intro are also parsed as HTML. The row becomes tappable only
 * when the item carries a CLICK payload, which is decoded and parsed into a ClickBean for
 * ClickUtil.
 */
package com.lz.quwan.adapter.myGame;

import android.content.Context;
import android.text.Html;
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

public class MyGameAdapter extends CommonAdapter<ChangWanBean.ItemsBean> {
    private Context mContext;
    private Gson mGson;
    private AntiShake mAntiShake;

    public MyGameAdapter(Context context, int layoutId, List<ChangWanBean.ItemsBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
        mGson = new Gson();
        mAntiShake = new AntiShake();
    }

    @Override
    protected void convert(ViewHolder holder, ChangWanBean.ItemsBean itemsBean, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvPlayCount = holder.getView(R.id.tv_play_count);
        TextView tvDes = holder.getView(R.id.tv_des);
        String gname = itemsBean.getGNAME();
        String icon = itemsBean.getICON();
        String playcnt = itemsBean.getPLAYCNT();
        String intro = itemsBean.getINTRO();
        if (!TextUtils.isEmpty(icon)) {
            // A placeholder resource is passed as the last argument here. An empty icon still
            // clears the image, so a recycled row does not keep another game's icon.
            GlideUtil.loadRoundBitmap(mContext, ivIcon, URLDecoder.decode(icon)
                    , ScreenUtils.dp2px(mContext, 8)
                    , ScreenUtils.dp2px(mContext, 63), R.mipmap.zwt);
        } else {
           ivIcon.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(gname)) {
            // The name is only URL-decoded, not parsed as HTML, so any markup in it shows as
            // literal text.
            tvName.setText(URLDecoder.decode(gname));
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(playcnt)) {
            tvPlayCount.setText(Html.fromHtml(URLDecoder.decode(playcnt)));
        } else {
            tvPlayCount.setText("");
        }
        if (!TextUtils.isEmpty(intro)) {
            tvDes.setText(Html.fromHtml(URLDecoder.decode(intro)));
        } else {
            tvDes.setText("");
        }
        String click = itemsBean.getCLICK();
        LinearLayout llItem = holder.getView(R.id.ll_item);
        // CLICK is read at bind time. When it is empty the row is made non-clickable and its
        // listener is removed, so a recycled row cannot fire the previous item's action.
        if(!TextUtils.isEmpty(click)){
            llItem.setClickable(true);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Decoding and parsing happen on each tap. A payload that is not valid JSON
                    // for ClickBean makes Gson throw a JsonSyntaxException.
                    ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                    ClickUtil.click(mContext, clickBean);
                }
            });
        } else {
            llItem.setClickable(false);
            llItem.setOnClickListener(null);
        }
    }

}
