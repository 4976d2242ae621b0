/*
 * Renders list rows of cell type 9 as an image carousel inside a multi-type RecyclerView adapter.
 * convert turns the row's untyped data into TaskItemBannerBean entries and sizes the BannerLayout
 * from the first entry's image width and height. It turns the indicator and auto-play on only when
 * there are several entries. It then either creates an ImageBannerAdapter on the first bind or
 * refills the existing one on later binds of a recycled view.
 */
package com.lz.quwan.adapter.commconlist;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.adapter.indexAdapter.ImageBannerAdapter;
import com.lz.quwan.bean.TaskItemBannerBean;
import com.lz.quwan.bean.TaskListBean;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.banner.BannerLayout;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 *  公共列表 轮播图
 */
public class CommonListBannerAdapter implements ItemViewDelegate<TaskListBean.ItemsBean> {

    private Context mContext;
    private AntiShake mAntiShake;
    private Gson mGson;

    private int mIntScreenW;

    public CommonListBannerAdapter(Context context) {
        this.mContext = context;
        mAntiShake = new AntiShake();

        mIntScreenW = ScreenUtils.getScreenWidth(context);
        mGson = new Gson();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_task_list_banner;
    }

    @Override
    public boolean isForViewType(TaskListBean.ItemsBean item, int position) {
        // The delegate-based adapter asks each delegate this per item; celltype 9 rows go here,
        // while CommonListTaskAdapter takes celltype 0.
        return item.getCelltype() == 9 ? true : false;
    }

    @Override
    public void convert(ViewHolder holder, TaskListBean.ItemsBean itemsBean, int position) {
        Object data = itemsBean.getData();
        if (data == null) {
            return;
        }

        // Serialising the untyped data back to JSON and parsing it with a TypeToken turns it into
        // a typed list; a null or empty result skips all binding.
        ArrayList<TaskItemBannerBean> bannerBeans = mGson.fromJson(mGson.toJson(data),
                new TypeToken<ArrayList<TaskItemBannerBean>>() {}.getType());

        if (bannerBeans != null && bannerBeans.size() > 0) {

            TaskItemBannerBean itemBannerBean = bannerBeans.get(0);
            String imgh = itemBannerBean.getImgh();
            String imgw = itemBannerBean.getImgw();

            final BannerLayout bannerLayout = (BannerLayout) holder.getView(R.id.recycler);
            if (!TextUtils.isEmpty(imgh) && !TextUtils.isEmpty(imgw)) {


                // Both strings must hold decimal integers, or parseInt throws. Multiplying by 1.0F
                // before dividing avoids integer division: imgw 750 and imgh 300 give f = 0.4.
                int imgW = Integer.parseInt(imgw);
                int imgH = Integer.parseInt(imgh);
                float f = imgH * 1.0F / imgW * 1.0F;

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
                layoutParams.topMargin = 0;

                // 是否是双联广告， 双联广告 图片高度 /2
                String img = itemBannerBean.getImg();
                // A comma in the decoded img marks a paired ad, so each image spans half the
                // width: on a 1080 px screen the example gives 432 px, or 216 px when paired.
                if (!TextUtils.isEmpty(img) && URLDecoder.decode(img).contains(",")) {
                    layoutParams.height = (int) (mIntScreenW * 0.5 * f);
                } else {
                    layoutParams.height = (int) (mIntScreenW * f);
                }

                bannerLayout.setLayoutParams(layoutParams);
            }

            // A single banner neither scrolls by itself nor shows page dots.
            if (bannerBeans.size() > 1) {
                bannerLayout.setShowIndicator(true);
                bannerLayout.setAutoPlaying(true);
            } else {
                bannerLayout.setShowIndicator(false);
                bannerLayout.setAutoPlaying(false);
            }


            ImageBannerAdapter adatper = (ImageBannerAdapter) bannerLayout.getAdatper();
            // No adapter yet means this view is bound for the first time; the new adapter takes
            // the raw data, and the banner gets the entry count.
            if (adatper == null) {
                // 初始化
                ImageBannerAdapter adapter = new ImageBannerAdapter(mContext, data);
                bannerLayout.setAdapter(adapter, bannerBeans.size());

            } else {
                Object object = adatper.getObject();

                bannerLayout.setBannerCount(bannerBeans.size());
                // The list is replaced on every bind, so a recycled view shows the bound row's data.
                if (object != null) {

                    adatper.getList().clear();
                    adatper.getList().addAll(bannerBeans);
                    adatper.notifyDataSetChanged();
                }
            }
        }
    }
}
