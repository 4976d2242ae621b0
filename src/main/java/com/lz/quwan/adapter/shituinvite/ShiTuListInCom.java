/*
 * Binds rows whose type is 0 in a multi-type RecyclerView list built on the zhy ItemViewDelegate
 * pattern: the host adapter asks isForViewType which delegate owns an item, inflates the layout
 * from getItemViewLayoutId, then calls convert to fill that layout. Each field arrives
 * percent-encoded and is decoded before display. Empty fields clear their view, so a recycled row
 * never shows an earlier item's avatar or text. The list given to the constructor is read only to
 * decide whether the spacer view is shown.
 */
package com.lz.quwan.adapter.shituinvite;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.ShiTuMyIncomeBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class ShiTuListInCom implements ItemViewDelegate<ShiTuMyIncomeBean> {
    private Context mContext;
    /**
     * Stored by reference, so its size is read at each bind and includes any later changes made to
     * the same list.
     */
    private List<ShiTuMyIncomeBean> mListData;

    public ShiTuListInCom(Context context, List<ShiTuMyIncomeBean> listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shitu_myincom;
    }

    @Override
    public boolean isForViewType(ShiTuMyIncomeBean item, int position) {
        // Only type 0 matches here and ShiTuListInvite takes type 1, so an item of type 0 or 1
        // matches exactly one of the two delegates.
        if (item.getType() == 0) {
            return true;

        } else {
            return false;
        }

    }

    @Override
    public void convert(ViewHolder holder, ShiTuMyIncomeBean item, int position) {
        TextView mTextViewUserName = (TextView) holder.getView(R.id.tv_item_st_new_name);
        ImageView item_st_new_head = (ImageView) holder.getView(R.id.iv_item_st_new_head);
        TextView tv_head_st_new_des = (TextView) holder.getView(R.id.tv_head_st_new_des);
        TextView tv_item_st_new_money = (TextView) holder.getView(R.id.tv_item_st_new_money);
        TextView tv_item_st_new_time = (TextView) holder.getView(R.id.tv_item_st_new_time);
        View view_kongbai = holder.getView(R.id.view_item_st_kongbai);

        String headurl = item.getHEADURL();
        String nicknameuni = item.getNICKNAMEUNI();
        String event = item.getEVENT();
        String money = item.getYEGGS();
        String time = item.getTIMESTR();

        // The URL is percent-decoded before loading. On empty input, setting a null drawable
        // removes the avatar that a reused holder may still show.
        if (!TextUtils.isEmpty(headurl)) {
            // URLDecoder.decode also turns '+' into a space, and it throws
            // IllegalArgumentException on a malformed percent sequence, which convert does not
            // catch.
            headurl = URLDecoder.decode(headurl);
            GlideUtil.loadCircleBitmap(mContext, item_st_new_head, headurl);

        } else {
            item_st_new_head.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(nicknameuni)) {
            // Two steps in this order: URL decoding first, and its output is what
            // UnicodeUtil.unicodeToString converts into the displayed name.
            nicknameuni = URLDecoder.decode(nicknameuni);
            nicknameuni = UnicodeUtil.unicodeToString(nicknameuni);
            mTextViewUserName.setText(nicknameuni);
        } else {
            mTextViewUserName.setText("");
        }

        if (!TextUtils.isEmpty(money)) {
            money = URLDecoder.decode(money);
            tv_item_st_new_money.setText(money);
        } else {
            tv_item_st_new_money.setText("");
        }

        if (!TextUtils.isEmpty(time)) {
            time = URLDecoder.decode(time);
            tv_item_st_new_time.setText(time);
        } else {
            tv_item_st_new_time.setText("");
        }
        if (!TextUtils.isEmpty(event)) {
            event = URLDecoder.decode(event);
            tv_head_st_new_des.setText(event);
        } else {
            tv_head_st_new_des.setText("");
        }

        // The spacer shows only when the position equals the list's size: with 5 items, only
        // position 5. Every other position sets it to GONE, which also resets a recycled row.
        if (mListData != null && position == mListData.size()) {
            view_kongbai.setVisibility(View.VISIBLE);
        } else {
            view_kongbai.setVisibility(View.GONE);
        }


    }
}
