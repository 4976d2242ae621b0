/*
 * Renders a celltype-1 list cell as a section header: an icon and a title, plus an optional
 * button. convert picks the row height first. When both title and button text are empty the row is
 * 28dp and every child is hidden, so it acts as a bare spacer; otherwise it is 58dp. The title and
 * the button are then shown or hidden independently. The button's target already arrives as a
 * ClickBean, so no JSON decoding happens on tap.
 */
package com.lz.quwan.gameabout.adaper.fragmentIndex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.gameabout.bean.IndexListBeanGame;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;

public class TitlelndexContentAdapter implements ItemViewDelegate<IndexListBeanGame.ItemsBean> {


    private Context mContext;
    /**
     * Shared by every header row; a tap is ignored when check reports true for the tapped button.
     */
    private AntiShake mAntiShake;

    public TitlelndexContentAdapter(Context context) {
        mContext = context;
        mAntiShake = new AntiShake();
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_index_title_game;
    }

    @Override
    public boolean isForViewType(IndexListBeanGame.ItemsBean indexListBean, int position) {
        // cell type 1: section title with optional button
        return indexListBean.getCelltype() == 1;
    }

    @Override
    public void convert(ViewHolder holder, IndexListBeanGame.ItemsBean indexListBean, int position) {

        String title = indexListBean.getTitle();
        String btntext = indexListBean.getBtntext();
        ClickBean btnclick = indexListBean.getBtnclick();

        ImageView iv_title_icon = holder.getView(R.id.iv_title_icon);
        TextView tv_title = holder.getView(R.id.tv_title);
        LinearLayout ll_btn = holder.getView(R.id.ll_btn);
        TextView tv_btn = holder.getView(R.id.tv_btn);

        LinearLayout ll_parent = holder.getView(R.id.ll_item);
        // The height is written into the parent's existing LinearLayout params object, so ll_item
        // must sit inside a LinearLayout or this cast throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parent.getLayoutParams();

        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(btntext)) {
            layoutParams.height = ScreenUtils.dp2px(mContext, 28);
            tv_title.setVisibility(View.GONE);
            iv_title_icon.setVisibility(View.GONE);
            ll_btn.setVisibility(View.GONE);
        } else {
            layoutParams.height = ScreenUtils.dp2px(mContext, 58);
            // The icon and the title are shown or hidden together. The text is cleared when hidden
            // so that a recycled view does not keep an old title.
            if (!TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.VISIBLE);
                iv_title_icon.setVisibility(View.VISIBLE);
                tv_title.setText(URLDecoder.decode(title));
            } else {
                tv_title.setText("");
                tv_title.setVisibility(View.GONE);
                iv_title_icon.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(btntext)) {
                ll_btn.setVisibility(View.VISIBLE);
                tv_btn.setText(URLDecoder.decode(btntext));
            } else {
                ll_btn.setVisibility(View.GONE);
                tv_btn.setText("");
            }

            // Whether a click handler is set depends only on btnclick, not on btntext; with empty
            // text the button is GONE, so a handler set here has no visible target.
            if (btnclick != null) {
                ll_btn.setClickable(true);
                ll_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAntiShake.check(v)) {
                            return;
                        }
                        ClickUtil.click(mContext, btnclick);
                    }
                });
            } else {
                // Clearing the listener matters because holders are reused; otherwise a header
                // without btnclick would keep the previous header's action.
                ll_btn.setOnClickListener(null);
                ll_btn.setClickable(false);
            }

        }
    }
}
