/*
 * Binds each red-packet list entry to a row containing a circular avatar and a packet image. Both
 * images are sized in code as fractions of the screen width, using 375 as the denominator. The
 * width is read once in the constructor and reused on every bind.
 */
package com.lz.quwan.adapter.alipay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.quwan.R;
import com.lz.quwan.bean.HbAlipayBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

/**
 * 文件描述：支付宝红包列表
 */
public class HbAlipayListAdapter extends CommonAdapter<HbAlipayBean.ItemBean> {

    private int mIntScreenWdith;
    public HbAlipayListAdapter(Context context, int layoutId, List<HbAlipayBean.ItemBean> datas) {
        super(context, layoutId, datas);
        mIntScreenWdith = ScreenUtils.getScreenWidth(context);
    }

    @Override
    protected void convert(ViewHolder holder, HbAlipayBean.ItemBean itemBean, int position) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams) iv_head.getLayoutParams();
        // Multiplying before dividing keeps the integer result from collapsing to 0. For a 1080 px
        // screen, the margin is 19440/375 = 51 and the side length is 43200/375 = 115.
        headLayoutParams.leftMargin = (mIntScreenWdith * 18 / 375);
        headLayoutParams.height = (mIntScreenWdith * 40 / 375);
        headLayoutParams.width = (mIntScreenWdith * 40 / 375);
        iv_head.setLayoutParams(headLayoutParams);
        String headurl = itemBean.getHEADURL();
        if (!TextUtils.isEmpty(headurl)) {
            GlideUtil.loadCircleBitmap(mContext, iv_head, URLDecoder.decode(headurl));
        } else {
            iv_head.setImageDrawable(null);
        }

        ImageView iv_hb = holder.getView(R.id.iv_hb);
        LinearLayout.LayoutParams hbLayoutParams = (LinearLayout.LayoutParams) iv_hb.getLayoutParams();
        hbLayoutParams.leftMargin = (mIntScreenWdith * 10 / 375);

        // The width is whatever remains of the screen after 36 dp and the avatar's margin and
        // width, this image's margin, and a further 25/375 share. At 1080 px, with 36 dp equal to
        // 108 px, that is 1080-108-51-115-28-72 = 706. The height then keeps a 494:162 ratio:
        // 706*162/494 = 231.
        hbLayoutParams.width = mIntScreenWdith - ScreenUtils.dp2px(mContext, 36) - mIntScreenWdith * 18 / 375 - mIntScreenWdith * 40 / 375 - mIntScreenWdith * 10 / 375 - mIntScreenWdith * 25 / 375;
        hbLayoutParams.height = hbLayoutParams.width * 162 / 494;
        iv_hb.setLayoutParams(hbLayoutParams);
        // The claimed flag chooses between two images, and each bind sets one, so recycled rows
        // never keep the other state.
        if (itemBean.isHasLingQu()) {
            iv_hb.setImageResource(R.mipmap.hblb_dwl_2);
        } else {
            iv_hb.setImageResource(R.mipmap.hblb_dwl_1);
        }
    }
}
