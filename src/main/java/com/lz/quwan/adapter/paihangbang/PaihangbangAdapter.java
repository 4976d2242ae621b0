/*
 * Binds each leaderboard row's rank, nickname and play level, decoding the URL-encoded values sent
 * by the server; the nickname is also passed through UnicodeUtil after decoding. Every field is
 * set on each bind, empty ones to "", because recycled rows would otherwise keep the text of an
 * earlier item.
 */
package com.lz.quwan.adapter.paihangbang;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.PaihangbangBean;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

/**
 * 排行榜列表：名次、昵称、等级
 */
public class PaihangbangAdapter extends CommonAdapter<PaihangbangBean.LeaderBoardListBean> {

    public PaihangbangAdapter(Context context, int layoutId, List<PaihangbangBean.LeaderBoardListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PaihangbangBean.LeaderBoardListBean item, int position) {
        TextView tv_rank = holder.getView(R.id.tv_paihangbang_rank);
        TextView tv_nickname = holder.getView(R.id.tv_paihangbang_nickname);
        TextView tv_playlevel = holder.getView(R.id.tv_paihangbang_playlevel);
        // A null item returns after the views are fetched but before any are reset, so the row
        // keeps whatever text it showed before.
        if (item == null) {
            return;
        }

        String rank = item.getRank();
        if (!TextUtils.isEmpty(rank)) {
            tv_rank.setText(URLDecoder.decode(rank));
        } else {
            tv_rank.setText("");
        }

        String nickname = item.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            // URL decoding runs before the Unicode conversion; reversing the order would convert
            // the still-encoded text.
            tv_nickname.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
        } else {
            tv_nickname.setText("");
        }

        String playlevel = item.getPlaylevel();
        if (!TextUtils.isEmpty(playlevel)) {
            tv_playlevel.setText(URLDecoder.decode(playlevel));
        } else {
            tv_playlevel.setText("");
        }
    }
}
