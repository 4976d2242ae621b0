/*
 * Binds list cells whose celltype is 9 as an image banner. convert turns the loosely typed item
 * data into a list of banner beans and sizes the banner from the first bean's image aspect ratio
 * and the screen width. It turns the indicator and autoplay on only when there is more than one
 * image. It then gives the banner an ImageBannerAdapter built from the same raw data object.
 */
package com.lz.quwan.adapter.taskMoneyListAdapter;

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

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;

public class ItemBannerAdapter implements ItemViewDelegate<TaskListBean.ItemsBean> {

    private Context mContext;
    private int mIntScreenW;
    private Gson mGson;
    private AntiShake mAntiShake;

    public ItemBannerAdapter(Context context) {
        this.mContext = context;
        mAntiShake = new AntiShake();
        // Screen width is read once here and used for every later bind.
        mIntScreenW = ScreenUtils.getScreenWidth(mContext);
        mGson = new Gson();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_task_list_banner;
    }

    @Override
    public boolean isForViewType(TaskListBean.ItemsBean item, int position) {
        return item.getCelltype() == 9;
    }

    @Override
    public void convert(ViewHolder holder, TaskListBean.ItemsBean item, int position) {

        Object data = item.getData();
        if (data == null) {
            return;
        }

        Type type = new TypeToken<ArrayList<TaskItemBannerBean>>() {
        }.getType();
        // Serializing the untyped data and parsing it back with the list TypeToken turns whatever
        // getData holds into typed TaskItemBannerBean objects.
        ArrayList<TaskItemBannerBean> list = mGson.fromJson(mGson.toJson(data), type);
        // A null or empty list returns before the banner is touched, so it keeps its previous size
        // and adapter.
        if (list == null || list.size() <= 0) {
            return;
        }
        TaskItemBannerBean taskItemBannerBean = list.get(0);
        String imgh = taskItemBannerBean.getImgh();
        String imgw = taskItemBannerBean.getImgw();
        // Only the first entry's width and height size the banner. Both must be plain integer
        // strings for parseInt; without them the banner keeps its size.
        BannerLayout banner = holder.getView(R.id.recycler);
        if (!TextUtils.isEmpty(imgh) && !TextUtils.isEmpty(imgw)) {
            int width = Integer.parseInt(imgw);
            int height = Integer.parseInt(imgh);
            //图片宽高比
            float imgScale = height * 1.0f / width * 1.0f;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
            String img = taskItemBannerBean.getImg();
            if (!TextUtils.isEmpty(img) && URLDecoder.decode(img).contains(",")) {
                // Example: with a 1080 px screen and scale 0.4, an image string containing a comma
                // gives 540 * 0.4 = 216 px, otherwise 1080 * 0.4 = 432 px.
                layoutParams.height = (int) ((mIntScreenW * 0.5) * imgScale);
            } else {
                layoutParams.height = (int) (mIntScreenW * imgScale);
            }
            banner.setLayoutParams(layoutParams);
        }
        // A single image shows neither the indicator nor autoplay.
        if (list.size() > 1) {
            banner.setShowIndicator(true);
            banner.setAutoPlaying(true);
        } else {
            banner.setShowIndicator(false);
            banner.setAutoPlaying(false);
        }

        // The existing adapter is reused only when getObject() returns this same data instance;
        // otherwise a new adapter is set for this data.
        ImageBannerAdapter adatper = (ImageBannerAdapter) banner.getAdatper();
        if (adatper == null) {
            banner.setAdapter(new ImageBannerAdapter(mContext,data), list.size());
        } else {
            Object object = adatper.getObject();
            // The count is updated even when the current adapter is kept.
            banner.setBannerCount(list.size());
            if(object != data){
                banner.setAdapter(new ImageBannerAdapter(mContext,data), list.size());
            }
        }
    }
}
