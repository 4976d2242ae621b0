/*
 * Binds rows whose type is 1 in the same shared list that ShiTuListInCom serves. A nickname, an
 * amount and two timestamps are percent-decoded and written to four text views. Each empty value
 * blanks its view, so recycled holders do not keep old text. A spacer view is toggled by comparing
 * the position with the size of the list passed to the constructor.
 */
package com.lz.quwan.adapter.shituinvite;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.ShiTuMyIncomeBean;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class ShiTuListInvite implements ItemViewDelegate<ShiTuMyIncomeBean> {

    private List<ShiTuMyIncomeBean> mListData;

    public ShiTuListInvite(List<ShiTuMyIncomeBean> listData) {
        this.mListData = listData;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shitu_invite;
    }

    @Override
    public boolean isForViewType(ShiTuMyIncomeBean item, int position) {
        // Type 1 only; the income delegate owns type 0, and an item of any other type matches
        // neither delegate.
        if (item.getType() == 1) {
            return true;

        } else {
            return false;
        }

    }

    @Override
    public void convert(ViewHolder holder, ShiTuMyIncomeBean item, int position) {
        TextView tv_item_myinvite_userid = (TextView) holder.getView(R.id.tv_item_myinvite_userid);
        TextView tv_item_myinvite_money = (TextView) holder.getView(R.id.tv_item_myinvite_money);
        TextView tv_item_myinvite_time_shoutu = (TextView) holder.getView(R.id.tv_item_myinvite_time_shoutu);
        TextView tv_item_myinvite_time_gongxian = (TextView) holder.getView(R.id.tv_item_myinvite_time_gongxian);
        View view_kongbai = holder.getView(R.id.view_item_st_kongbai);


        String nicknameuni = item.getNICKNAMEUNI();
        String money = item.getYEGGS();
        String itime = item.getITIME();
        String uTime = item.getUTIME();

        if (!TextUtils.isEmpty(nicknameuni)) {
            // This is the same two-step decoding as the income row: URL decoding first, then
            // UnicodeUtil.unicodeToString.
            nicknameuni = URLDecoder.decode(nicknameuni);
            nicknameuni = UnicodeUtil.unicodeToString(nicknameuni);
            tv_item_myinvite_userid.setText(nicknameuni);
        } else {
            tv_item_myinvite_userid.setText("");
        }

        if (!TextUtils.isEmpty(money)) {
            money = URLDecoder.decode(money);
            tv_item_myinvite_money.setText(money);
        } else {
            tv_item_myinvite_money.setText("");
        }

        if (!TextUtils.isEmpty(itime)) {
            itime = URLDecoder.decode(itime);
            // Every space becomes a line break, not just the first. A value with one space, such
            // as a day part and a clock part, fills two lines, and a value with two spaces fills
            // three.
            itime = itime.replace(" ", "\n");
            tv_item_myinvite_time_shoutu.setText(itime);
        } else {
            tv_item_myinvite_time_shoutu.setText("");
        }

        if (!TextUtils.isEmpty(uTime)) {
            uTime = URLDecoder.decode(uTime);
            uTime = uTime.replace(" ", "\n");
            tv_item_myinvite_time_gongxian.setText(uTime);
        } else {
            tv_item_myinvite_time_gongxian.setText("");
        }


        // As in the income row, the spacer appears only when the position equals the list size,
        // for example position 3 in a 3-item list.
        if (mListData != null && position == mListData.size()) {
            view_kongbai.setVisibility(View.VISIBLE);
        } else {
            view_kongbai.setVisibility(View.GONE);
        }

    }
}
