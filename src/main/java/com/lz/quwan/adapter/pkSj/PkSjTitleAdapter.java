/*
 * Item delegate for PK event title rows with celltype 0 that shows an optional icon and the title,
 * both URL-decoded from the item.
 */
package com.lz.quwan.adapter.pkSj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.PkSjBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;

/**
 * PK赛事 标题行 celltype 0
 */
public class PkSjTitleAdapter implements ItemViewDelegate<PkSjBean.ItemsBean> {

    private Context mContext;

    public PkSjTitleAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pksj_title;
    }

    @Override
    public boolean isForViewType(PkSjBean.ItemsBean item, int position) {
        return item.getCelltype() == 0;
    }

    @Override
    public void convert(ViewHolder holder, PkSjBean.ItemsBean item, int position) {
        ImageView iv_icon = holder.getView(R.id.iv_pksj_title_icon);
        TextView tv_title = holder.getView(R.id.tv_pksj_title);

        String icon = item.getIcon();
        // With no icon, the view is cleared and set to GONE so the title takes its space; with an
        // icon, it is set VISIBLE again because a recycled row may have been hidden.
        if (!TextUtils.isEmpty(icon)) {
            iv_icon.setVisibility(View.VISIBLE);
            GlideUtil.loadBitmap(mContext, iv_icon, URLDecoder.decode(icon));
        } else {
            iv_icon.setImageDrawable(null);
            iv_icon.setVisibility(View.GONE);
        }

        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(URLDecoder.decode(title));
        } else {
            // A blank title clears the text so a reused row does not keep an older title.
            tv_title.setText("");
        }
    }
}
