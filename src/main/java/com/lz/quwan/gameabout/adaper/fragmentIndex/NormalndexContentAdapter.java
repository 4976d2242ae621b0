/*
 * Renders a celltype-2 list cell into four fixed slots, each with a container, an icon and a name.
 * convert first resets all four slots to blank, invisible and unclickable. It then fills one slot
 * per data entry, in order, and ignores any entries past the fourth. Because the holder is
 * recycled between rows, the reset step is the only thing that clears the previous row's content
 * and click handlers. Each entry's click target stays URL-encoded JSON until the slot is tapped,
 * and only then is it decoded and parsed.
 */
package com.lz.quwan.gameabout.adaper.fragmentIndex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.gameabout.bean.IndexListBeanGame;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class NormalndexContentAdapter implements ItemViewDelegate<IndexListBeanGame.ItemsBean> {


    /**
     * Used for image loading, for dp-to-pixel conversion, and as the context passed to ClickUtil
     * when a slot is tapped.
     */
    private Context mContext;
    /**
     * One instance is shared by every slot and row of this delegate; a tap is dropped whenever
     * check reports true for the tapped view.
     */
    private AntiShake mAntiShake;

    public NormalndexContentAdapter(Context context) {
        mContext = context;
        mAntiShake = new AntiShake();
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_index_content_game;
    }

    @Override
    public boolean isForViewType(IndexListBeanGame.ItemsBean indexListBean, int position) {
        // cell type 2: a row of up to four game entries
        return indexListBean.getCelltype() == 2;
    }

    @Override
    public void convert(ViewHolder holder, IndexListBeanGame.ItemsBean indexListBean, int position) {


        // Views for all four slots are looked up on every bind; slot n shows data entry n-1.
        LinearLayout ll_item1 = holder.getView(R.id.ll_item1);
        ImageView iv_item1 = holder.getView(R.id.iv_item1);
        TextView tv_item1 = holder.getView(R.id.tv_item1);


        LinearLayout ll_item2 = holder.getView(R.id.ll_item2);
        ImageView iv_item2 = holder.getView(R.id.iv_item2);
        TextView tv_item2 = holder.getView(R.id.tv_item2);

        LinearLayout ll_item3 = holder.getView(R.id.ll_item3);
        ImageView iv_item3 = holder.getView(R.id.iv_item3);
        TextView tv_item3 = holder.getView(R.id.tv_item3);

        LinearLayout ll_item4 = holder.getView(R.id.ll_item4);
        ImageView iv_item4 = holder.getView(R.id.iv_item4);
        TextView tv_item4 = holder.getView(R.id.tv_item4);

        // Reset before filling: without it, a row with fewer entries would keep the icons, names
        // and click handlers of the row this holder last showed.
        setDefaultStatus(ll_item1, iv_item1, tv_item1);
        setDefaultStatus(ll_item2, iv_item2, tv_item2);
        setDefaultStatus(ll_item3, iv_item3, tv_item3);
        setDefaultStatus(ll_item4, iv_item4, tv_item4);
        // A null or empty list leaves all four slots blank. Each size check fills one more slot,
        // so a size of 3 fills slots 1 to 3 and leaves slot 4 invisible.
        List<IndexListBeanGame.ItemsBean.DataBean> data = indexListBean.getData();
        if (data != null) {
            if (data.size() > 0) {
                setItemData(ll_item1, iv_item1, tv_item1, data.get(0));
            }

            if (data.size() > 1) {
                setItemData(ll_item2, iv_item2, tv_item2, data.get(1));
            }

            if (data.size() > 2) {
                setItemData(ll_item3, iv_item3, tv_item3, data.get(2));
            }

            if (data.size() > 3) {
                setItemData(ll_item4, iv_item4, tv_item4, data.get(3));
            }
        }
    }

    /**
     * Makes one slot visible and binds its entry. An empty field keeps the blank value set by
     * setDefaultStatus, so an entry without CLICK stays unclickable.
     */
    private void setItemData(LinearLayout ll_item, ImageView iv_item, TextView tv_itema, IndexListBeanGame.ItemsBean.DataBean ds) {

        // If any view or the entry is missing, it returns and the slot stays invisible.
        if(ll_item==null||iv_item==null||tv_itema==null||ds==null)
            return;
        ll_item.setVisibility(View.VISIBLE);

        String click = ds.getCLICK();
        String icon = ds.getICON();
        String gname = ds.getGNAME();
        if (!TextUtils.isEmpty(click)) {
            ll_item.setClickable(true);
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAntiShake.check(v)) {
                        return;
                    }
                    // CLICK holds URL-encoded JSON, which is decoded and parsed into a ClickBean
                    // at tap time rather than bind time, with a new Gson on each tap.
                    ClickBean clickBean = new Gson().fromJson(URLDecoder.decode(click), ClickBean.class);
                    ClickUtil.click(mContext, clickBean);
                }
            });
        }

        if (!TextUtils.isEmpty(icon)) {
            // The two dp values are converted to pixels for the current screen before being passed
            // to GlideUtil along with the decoded icon URL.
            GlideUtil.loadRoundBitmap(mContext, iv_item, URLDecoder.decode(icon), ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 60), R.mipmap.zwt);
        }

        if (!TextUtils.isEmpty(gname)) {
            tv_itema.setText(URLDecoder.decode(gname));
        }

    }

    /**
     * INVISIBLE rather than GONE keeps an empty slot's space, so the filled slots stay in their
     * column positions.
     */
    private void setDefaultStatus(LinearLayout ll_item, ImageView iv_item, TextView tv_item) {
        if(ll_item==null||iv_item==null||tv_item==null)
            return;
        ll_item.setVisibility(View.INVISIBLE);
        ll_item.setClickable(false);
        ll_item.setOnClickListener(null);
        iv_item.setImageDrawable(null);
        tv_item.setText("");
    }
}
