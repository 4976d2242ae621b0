/*
 * Binds type 2 rows, the section headers of a task detail list: a divider, an HTML title and an
 * optional ranking-list entry. Tapping that entry starts one of two activities, chosen by the
 * item's lbtype. The launch passes the adid given to the constructor together with the item's id,
 * so every header this delegate binds sends the same adid.
 */
package com.lz.quwan.adapter.taskDetail;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.activity.PaihangbangDayActivity;
import com.lz.quwan.activity.ZhouPaiHangBangActivity;
import com.lz.quwan.bean.ItemTaskDetailBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;

public class ItemTaskDetailBoundTitleAdapter implements ItemViewDelegate<ItemTaskDetailBean> {


    private Context mContext;
    /**
     * Sent unchanged as the "adid" extra on every ranking-list tap.
     */
    private String mStringAdid;

    public ItemTaskDetailBoundTitleAdapter(Context context, String stringAdid) {
        this.mContext = context;
        this.mStringAdid = stringAdid;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_high_task_detial_extra_award_title;
    }

    @Override
    public boolean isForViewType(ItemTaskDetailBean item, int position) {
        if (item.getType() == 2) {
            return true;

        } else {
            return false;
        }

    }

    @Override
    public void convert(ViewHolder holder, final ItemTaskDetailBean itemTaskDetailBean, int position) {
        if (itemTaskDetailBean == null) {
            return;
        }


        LinearLayout layout_high_task_hongbao_eatra_title = (LinearLayout) holder.getView(R.id.ll_fengexian);

        // The divider is hidden only at position 0; every other header shows it, and a recycled
        // holder gets it back.
        if (position == 0) {
            layout_high_task_hongbao_eatra_title.setVisibility(View.GONE);
        } else {
            layout_high_task_hongbao_eatra_title.setVisibility(View.VISIBLE);
        }

        //标题
        TextView high_task_hongbao_eatra_title = (TextView) holder.getView(R.id.title);
        String title = itemTaskDetailBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // The title is decoded first and then parsed as HTML, so markup that arrives
            // percent-encoded is rendered as formatting.
            high_task_hongbao_eatra_title.setText(Html.fromHtml(URLDecoder.decode(title)));
        } else {
            high_task_hongbao_eatra_title.setText("");
        }

        //排行榜
        LinearLayout mLayoutPaiHangBang = (LinearLayout) holder.getView(R.id.paihangbang);
        int islb = itemTaskDetailBean.getIslb();//是否显示排行榜 1显示 其他不显示
        // Only islb == 1 shows the entry; 0 or any other value hides it. The click listener below
        // is set either way, but a hidden view receives no taps.
        if (1 == islb) {
            mLayoutPaiHangBang.setVisibility(View.VISIBLE);
        } else {
            mLayoutPaiHangBang.setVisibility(View.GONE);
        }

        // The id is read at bind time and captured by the listener, whereas lbtype is read from
        // the captured item only when the tap happens.
        final String lbid = itemTaskDetailBean.getId();

        // Each bind replaces the previous listener, so a recycled holder opens the board for the
        // item it currently shows.
        mLayoutPaiHangBang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int lbtype = itemTaskDetailBean.getLbtype();//4日排行 其他周排行

                Intent intent = new Intent();
                // lbtype 4 opens the daily board. Any other value, including 0, opens the weekly
                // one.
                if (4 == lbtype) {
                    intent.setClass(mContext, PaihangbangDayActivity.class);
                } else {
                    intent.setClass(mContext, ZhouPaiHangBangActivity.class);
                }
                intent.putExtra("adid", mStringAdid);
                intent.putExtra("lbid", lbid);

                mContext.startActivity(intent);

            }
        });

    }
}
