/*
 * Item delegate for the PK event list that claims items whose celltype is 2 and inflates
 * item_pksj_bottom; the row binds no data.
 */
package com.lz.quwan.adapter.pkSj;

import com.lz.quwan.R;
import com.lz.quwan.bean.PkSjBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * PK赛事 底部行 celltype 2
 */
public class PkSjBottomAdapter implements ItemViewDelegate<PkSjBean.ItemsBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pksj_bottom;
    }

    @Override
    public boolean isForViewType(PkSjBean.ItemsBean item, int position) {
        // Alongside the title (0) and content (1) delegates, each celltype picks one layout; any
        // other value matches none of these three.
        return item.getCelltype() == 2;
    }

    @Override
    public void convert(ViewHolder holder, PkSjBean.ItemsBean item, int position) {
    }
}
