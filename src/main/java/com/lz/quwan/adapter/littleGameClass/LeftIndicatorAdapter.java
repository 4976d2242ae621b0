/*
 * Renders the left-hand category list of the mini-game screen. Each row shows a URL-decoded class
 * name and mirrors the item's own selected flag. Taps pass through AntiShake and are then reported
 * to the IonItemClick that was set, with the holder, the name and the position. The adapter itself
 * changes no selection.
 */
package com.lz.quwan.adapter.littleGameClass;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.SearchAllClassBean;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

/**
 * 小游戏分类的左边提示
 *
 */
public class LeftIndicatorAdapter extends CommonAdapter<SearchAllClassBean.ItemsBean> {

    /**
     * Returns the position recorded by convert; see mIntSeclectPositon.
     */
    public int getmIntSeclectPositon() {
        return mIntSeclectPositon;
    }

    /**
     * Holds the position of the most recently bound item whose isSelected was true. It starts at 0
     * and is never reset, so it keeps its last value when no selected row gets bound.
     */
    private int mIntSeclectPositon;
    private IonItemClick ionItemClick;
    private AntiShake mAntiShake = new AntiShake();
    public void setIonItemClick(IonItemClick ionItemClick) {
        this.ionItemClick = ionItemClick;
    }

    public LeftIndicatorAdapter(Context context, int layoutId, List<SearchAllClassBean.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchAllClassBean.ItemsBean itemsBean, final int position) {
        TextView tv_indicator = holder.getView(R.id.tv_indicator);
        final String classname = itemsBean.getClassname();
        if (!TextUtils.isEmpty(classname)) {
            tv_indicator.setText(URLDecoder.decode(classname));
        } else {
            tv_indicator.setText("");
        }

        if (itemsBean.isSelected()) {
            tv_indicator.setSelected(true);
            // This is set while binding, so its value depends on which rows the list has bound so
            // far.
            mIntSeclectPositon = position;
        } else {
            tv_indicator.setSelected(false);
        }

        RelativeLayout rl_indicator = holder.getView(R.id.rl_indicator);
        rl_indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AntiShake.check returns true, the tap is dropped before the callback runs.
                if(mAntiShake.check(view)){
                    return;
                }
                // With no listener set, a tap does nothing after the check.
                if (null != ionItemClick) {
                    ionItemClick.onItemClick(holder, classname, position);
                }
            }
        });
    }

    public interface IonItemClick {
        void onItemClick(ViewHolder holder, String classname, int position);
    }
}
