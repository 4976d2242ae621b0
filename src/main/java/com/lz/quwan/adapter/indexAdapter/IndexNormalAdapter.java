/*
 * Binds a home-list row of celltype 4 that holds up to four small game slots, each a container
 * with an icon and a name. convert first resets all four slots to an invisible, non-clickable,
 * empty state. It then fills one slot per entry of the row's data list in order, so missing
 * entries leave the later slots blank. setItemData turns an entry into a LittleGameInfoBean
 * through a Gson round trip and wires its click, icon and name.
 */
package com.lz.quwan.adapter.indexAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.IndexListBean;
import com.lz.quwan.bean.LittleGameInfoBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

/**
 * 小游戏adapter
 */

public class IndexNormalAdapter implements ItemViewDelegate<IndexListBean.ItemsBean> {
    private Context mContext;
    /**
     * Shared by every slot's listener; a tap is dropped when mAntiShake.check reports true for the
     * tapped view.
     */
    private AntiShake mAntiShake;
    private Gson mGson;

    public IndexNormalAdapter(Context context) {
        this.mContext = context;
        mAntiShake = new AntiShake();
        mGson = new Gson();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_index_normal;
    }

    @Override
    public boolean isForViewType(IndexListBean.ItemsBean item, int position) {
        return 4 == item.getCelltype();
    }

    @Override
    public void convert(ViewHolder holder, IndexListBean.ItemsBean indexListBean, int position) {
        LinearLayout llItem1 = holder.getView(R.id.ll_item1);
        ImageView ivItem1 =  holder.getView(R.id.iv_item1);
        TextView tvItem1 =  holder.getView(R.id.tv_item1);

        LinearLayout llItem2 = holder.getView(R.id.ll_item2);
        ImageView ivItem2 =  holder.getView(R.id.iv_item2);
        TextView tvItem2 =  holder.getView(R.id.tv_item2);

        LinearLayout llItem3 = holder.getView(R.id.ll_item3);
        ImageView ivItem3 =  holder.getView(R.id.iv_item3);
        TextView tvItem3 =  holder.getView(R.id.tv_item3);

        LinearLayout llItem4 = holder.getView(R.id.ll_item4);
        ImageView ivItem4 =  holder.getView(R.id.iv_item4);
        TextView tvItem4 =  holder.getView(R.id.tv_item4);

        // Resetting before filling is needed because holders are recycled; without it, a row with
        // fewer entries would show slots, listeners and icons from an earlier row.
        setDefaultStatus(llItem1, ivItem1, tvItem1);
        setDefaultStatus(llItem2, ivItem2, tvItem2);
        setDefaultStatus(llItem3, ivItem3, tvItem3);
        setDefaultStatus(llItem4, ivItem4, tvItem4);

        // Entries past the fourth are ignored. For example, a list of 2 fills slots 1 and 2 and
        // leaves 3 and 4 invisible, and a null list leaves all four invisible.
        List<Object> data = indexListBean.getData();
        if (data != null){

            if (data.size() > 0){
                setItemData(llItem1, ivItem1, tvItem1, data.get(0));
            }

            if (data.size() > 1){
                setItemData(llItem2, ivItem2, tvItem2, data.get(1));
            }

            if (data.size() > 2){
                setItemData(llItem3, ivItem3, tvItem3, data.get(2));
            }

            if (data.size() > 3){
                setItemData(llItem4, ivItem4, tvItem4, data.get(3));
            }

        }
    }


    /**
     * A null view or null entry returns early and leaves the slot in its reset state. Otherwise
     * the slot becomes visible even if every field is empty, and a listener is attached only when
     * the CLICK string is non-empty. An empty icon or name keeps the cleared values from
     * setDefaultStatus.
     */
    private void setItemData(final LinearLayout layout, ImageView ivIcon, TextView tvName, Object data_item){

        if (layout == null || ivIcon == null || tvName == null){
            return;
        }
        if (data_item == null){
            return;
        }

        String data_item_json = mGson.toJson(data_item);
        LittleGameInfoBean littleGameInfoBean = mGson.fromJson(data_item_json, LittleGameInfoBean.class);

        layout.setVisibility(View.VISIBLE);
        final String click = littleGameInfoBean.getCLICK();
        String icon = littleGameInfoBean.getICON();
        String gname = littleGameInfoBean.getGNAME();

        //点击事件
        if (!TextUtils.isEmpty(click)){
            layout.setClickable(true);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAntiShake.check(v)){
                        return;
                    }
                    // The click string is URL-decoded, parsed as ClickBean at tap time and passed
                    // to ClickUtil.
                    ClickBean clickBean = new Gson().fromJson(URLDecoder.decode(click), ClickBean.class);
                    ClickUtil.click(mContext, clickBean);
                }
            });
        }

        //图标
        if (!TextUtils.isEmpty(icon)){
            GlideUtil.loadRoundBitmap(mContext, ivIcon, URLDecoder.decode(icon), ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 60), R.mipmap.zwt);
        }

        //名称
        if (!TextUtils.isEmpty(gname)){
            tvName.setText(URLDecoder.decode(gname));
        }

    }


    private void setDefaultStatus(LinearLayout layout, ImageView ivIcon, TextView tvName){
        if (layout == null || ivIcon == null || tvName == null){
            return;
        }

        // INVISIBLE keeps each slot's space, so filled slots keep their positions in the row.
        layout.setVisibility(View.INVISIBLE);
        //点击事件
        layout.setClickable(false);
        layout.setOnClickListener(null);
        //图标
        ivIcon.setImageDrawable(null);
        tvName.setText("");
    }
}
