/*
 * Item delegate for PK event rows with celltype 1: it binds a rounded icon, the name, the intro
 * and optional button text, all URL-decoded, and makes the whole row clickable when the item
 * carries a ClickBean. Clicks pass through an AntiShake owned by this delegate and then go to
 * ClickUtil.click with that item's ClickBean. Each field has an else branch that resets its view,
 * because ViewHolders are recycled across items.
 */
package com.lz.quwan.adapter.pkSj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.PkSjBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;

/**
 * PK赛事 内容行 celltype 1：图标、名称、简介、按钮
 */
public class PkSjContentAdapter implements ItemViewDelegate<PkSjBean.ItemsBean> {

    private Context mContext;
    /**
     * One AntiShake per delegate, shared by every row it binds, so fast taps across different rows
     * are checked by the same instance.
     */
    private AntiShake mAntiShake;

    public PkSjContentAdapter(Context context) {
        mContext = context;
        mAntiShake = new AntiShake();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pksj_content;
    }

    @Override
    public boolean isForViewType(PkSjBean.ItemsBean item, int position) {
        return item.getCelltype() == 1;
    }

    @Override
    public void convert(ViewHolder holder, PkSjBean.ItemsBean item, int position) {
        LinearLayout ll_item = holder.getView(R.id.ll_pksj_item);
        ImageView iv_icon = holder.getView(R.id.iv_pksj_icon);
        TextView tv_gname = holder.getView(R.id.tv_pksj_gname);
        TextView tv_intro = holder.getView(R.id.tv_pksj_intro);
        TextView tv_btn = holder.getView(R.id.tv_pksj_btn);

        String icon = item.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            // The 8dp corner radius and 56dp size are converted to pixels for the current screen;
            // R.mipmap.zwt is passed as the last argument to GlideUtil.
            GlideUtil.loadRoundBitmap(mContext, iv_icon, URLDecoder.decode(icon), ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 56), R.mipmap.zwt);
        } else {
            // Clearing the drawable stops a recycled row from showing the previous item's icon.
            iv_icon.setImageDrawable(null);
        }

        String gname = item.getGname();
        if (!TextUtils.isEmpty(gname)) {
            tv_gname.setText(URLDecoder.decode(gname));
        } else {
            tv_gname.setText("");
        }

        String intro = item.getIntro();
        if (!TextUtils.isEmpty(intro)) {
            tv_intro.setText(URLDecoder.decode(intro));
        } else {
            tv_intro.setText("");
        }

        String btntext = item.getBtntext();
        // The button is hidden, not just blanked, when there is no text, so an empty button takes
        // no space in the row.
        if (!TextUtils.isEmpty(btntext)) {
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(URLDecoder.decode(btntext));
        } else {
            tv_btn.setText("");
            tv_btn.setVisibility(View.GONE);
        }

        // Declared final so the listener can capture it; each bind replaces the listener, so a row
        // always acts on its current item.
        final ClickBean click = item.getClick();
        if (click != null) {
            ll_item.setClickable(true);
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAntiShake.check(v)) {
                        return;
                    }
                    ClickUtil.click(mContext, click);
                }
            });
        } else {
            // Removing the listener and clickability keeps a recycled row from firing the previous
            // item's action.
            ll_item.setOnClickListener(null);
            ll_item.setClickable(false);
        }
    }
}
