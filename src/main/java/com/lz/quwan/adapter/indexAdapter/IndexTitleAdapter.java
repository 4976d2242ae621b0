/*
 * Binds the section-header row of a multi-type home list, taking only items whose cell type is 3.
 * It fills a title, a description and an optional button from the item's URL-encoded strings, each
 * parsed as HTML. After setting the title it moves an indicator image so it sits centred under the
 * measured title text. Tapping the button hands the item's ClickBean to ClickUtil.
 */
package com.lz.quwan.adapter.indexAdapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.IndexListBean;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;

/**
 * 首頁標題
 */
public class IndexTitleAdapter implements ItemViewDelegate<IndexListBean.ItemsBean> {

    private Context mContext;

    public IndexTitleAdapter(Context context){
        mContext = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_index_title;
    }

    @Override
    public boolean isForViewType(IndexListBean.ItemsBean item, int position) {
        // Only cell type 3 is bound by this delegate.
        return 3 == item.getCelltype();
    }

    @Override
    public void convert(ViewHolder holder, IndexListBean.ItemsBean itemsBean, int position) {
        // A null item returns before any view is touched, so the holder keeps whatever an earlier
        // bind put in it.
        if (itemsBean == null)
            return;
        final String lmtitle = itemsBean.getLmtitle();
        String lmdes = itemsBean.getLmdes();
        String btntext = itemsBean.getBtntext();
        final ClickBean click = itemsBean.getClick();

        RelativeLayout rl_title = holder.getView(R.id.rl_title);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_des = holder.getView(R.id.tv_des);
        TextView tv_btn = holder.getView(R.id.tv_btn);
        LinearLayout ll_btn = holder.getView(R.id.ll_btn);
        ImageView iv_indicator = holder.getView(R.id.iv_indicator);
        if (!TextUtils.isEmpty(lmtitle)) {
            rl_title.setVisibility(View.VISIBLE);
            tv_title.setText(Html.fromHtml(URLDecoder.decode(lmtitle)));
            //计算偏移量
            float textWidth = tv_title.getPaint().measureText(tv_title.getText().toString());
            // The width is measured on the text after HTML parsing, so markup tags add nothing to
            // it. The indicator width is a fixed 23 dp converted to pixels.
            int indicatorWidth = ScreenUtils.dp2px(mContext,23);
            // Centres the indicator under the text: at density 3, a 200 px title and a 69 px
            // indicator give (200 - 69) / 2 = 65.5, which is cast to 65. A title narrower than the
            // indicator gives a negative margin.
            float mleft = (textWidth - indicatorWidth) / 2f;
            //设置偏移量
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_indicator.getLayoutParams();
            lp.leftMargin = (int) mleft;
            iv_indicator.setLayoutParams(lp);
        } else {
            rl_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lmdes)) {
            tv_des.setText(Html.fromHtml(URLDecoder.decode(lmdes)));
        } else {
            // The description is cleared rather than hidden, so a recycled row never shows the
            // previous item's text.
            tv_des.setText("");
        }
        if (!TextUtils.isEmpty(btntext)) {
            tv_btn.setText(Html.fromHtml(URLDecoder.decode(btntext)));
            // The listener captures this item's ClickBean, and each bind replaces the earlier
            // listener, so a reused button acts for its current item.
            ll_btn.setVisibility(View.VISIBLE);
            //点击事件
            ll_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtil.click(mContext, click);
                }
            });
        } else {
            ll_btn.setVisibility(View.GONE);
        }
    }

}
