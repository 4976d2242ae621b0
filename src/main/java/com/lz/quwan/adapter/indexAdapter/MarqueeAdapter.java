/*
 * Feeds a scrolling ticker of withdrawal notices, each shown with a circular avatar and a message.
 * The adapter reports a near-endless item count and maps every position back into the real list
 * with a modulo, so the same notices repeat as the list scrolls. MarqueHolder caches the message
 * and avatar views from item_marquee.
 */
package com.lz.quwan.adapter.indexAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.TiXianBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.UnicodeUtil;

import java.net.URLDecoder;
import java.util.List;

/**
 * 跑马灯，提现显示
 *
 */
public class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.MarqueHolder> {

    private List<TiXianBean.ItemsBean> mData;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public MarqueeAdapter(List<TiXianBean.ItemsBean> data, Context context){
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public MarqueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_marquee,parent,false);
        return new MarqueHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MarqueHolder holder, int position) {
        // An empty list returns before the modulo below, which would otherwise divide by zero and
        // throw ArithmeticException.
        if (mData.size() <= 0)
            return;
        // Wraps the position into the data: with 5 notices, position 12 shows item 12 % 5 = 2.
        TiXianBean.ItemsBean item = mData.get(position % mData.size());
        if (item == null)
            return;
        String newmsg = item.getNEWSMSG();
        String headUrl = item.getHEADURL();
        if(!TextUtils.isEmpty(newmsg)){
            // The message is URL-decoded, then its escaped Unicode is turned back into text, and
            // the result is parsed as HTML.
            String msg = UnicodeUtil.unicodeToString(URLDecoder.decode(newmsg));
            holder.tv.setText(Html.fromHtml(msg));
        }else{
            holder.tv.setText("");
        }

        if (!TextUtils.isEmpty(headUrl)) {
            String url = URLDecoder.decode(headUrl);
            GlideUtil.loadCircleBitmap(mContext, holder.imageView,url);
        } else {
            // Clearing the image stops a recycled holder from showing the previous notice's
            // avatar.
            holder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE lets the list scroll practically without end, and onBindViewHolder
        // wraps each position back with the modulo.
        return Integer.MAX_VALUE;
    }

    static class MarqueHolder extends RecyclerView.ViewHolder{
        TextView tv;
        ImageView imageView;
        public MarqueHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_des);
            imageView = (ImageView) itemView.findViewById(R.id.iv_head);
        }
    }
}
