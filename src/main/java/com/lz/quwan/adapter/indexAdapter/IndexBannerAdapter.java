/*
 * Binds list rows whose celltype is 1 as an image carousel. convert turns the row's untyped data
 * list into TaskItemBannerBean objects with a Gson round trip. It hides the row when the data, the
 * beans or the first bean's size strings are missing. Otherwise it sets the BannerLayout height
 * from that first bean's height/width ratio and the screen width. The indicator and autoplay are
 * turned on only for two or more beans. An ImageBannerAdapter is created on the first bind, or
 * when the row's data list is a different object from the one the current adapter was built from.
 */
package com.lz.quwan.adapter.indexAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.bean.IndexListBean;
import com.lz.quwan.bean.TaskItemBannerBean;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.banner.BannerLayout;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class IndexBannerAdapter implements ItemViewDelegate<IndexListBean.ItemsBean> {
  private Context mContext;
  private int mIntScreenW;
  private AntiShake mAntiShake;
  private Gson mGson;
  
  public IndexBannerAdapter(Context context) {
    this.mContext = context;
    mAntiShake = new AntiShake();
    mIntScreenW = ScreenUtils.getScreenWidth(this.mContext);
    mGson = new Gson();
  }
  
  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_index_banner;
  }
  
  @Override
  public boolean isForViewType(IndexListBean.ItemsBean item, int position) {
    //celltype为1，就是轮播图
    return (1 == item.getCelltype());
  }

  @Override
  public void convert(
      ViewHolder holder, 
      final IndexListBean.ItemsBean itemsBean, 
      final int position) {
    LinearLayout ll_item = holder.getView(R.id.ll_item);


    
    List<Object> listData = itemsBean.getData();
    // A null data list hides the row before any other view is touched.
    if (listData == null) {
      ll_item.setVisibility(View.GONE);
      return;
    }
    
    // Converted here only to count the beans and read the first one's sizes; the adapter built
    // below converts the raw list again on its own.
    ArrayList<TaskItemBannerBean> listBanner = mGson.fromJson(mGson.toJson(listData), new TypeToken<ArrayList<TaskItemBannerBean>>() {
    }.getType());
    if (listBanner == null || listBanner.size() <= 0) {
      ll_item.setVisibility(View.GONE);
      return;
    }
    ll_item.setVisibility(View.VISIBLE);


    // The first bean alone decides the height, which every page then shares.
    TaskItemBannerBean taskItemBannerBean = listBanner.get(0);
    String imgh = taskItemBannerBean.getImgh();
    
    String imgw = taskItemBannerBean.getImgw();
    // If either size is missing, the row is hidden.
    if (!TextUtils.isEmpty(imgh) && !TextUtils.isEmpty(imgw)) {
      // Size strings that are not integers make parseInt throw NumberFormatException out of
      // convert.
      int imgWInt = Integer.parseInt(imgw);
      int imgHInt = Integer.parseInt(imgh);
      
      // Height divided by width as a float: imgw 750 and imgh 300 give 0.4, so on a 1080-pixel
      // screen a single image gets 432 pixels, and a comma-paired image, at half width, gets 216.
      float multiple = (float) imgHInt * 1.0f / (float) imgWInt * 1.0f;


      BannerLayout recycler = holder.getView(R.id.recycler);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycler.getLayoutParams();
      long intHeight = 0L;
      String strImg = taskItemBannerBean.getImg();
      if (TextUtils.isEmpty(strImg)) {
        intHeight = (long) (mIntScreenW * multiple);
      } else {
        strImg = URLDecoder.decode(strImg);
        if (strImg.contains(",")) {
          //两连广告：每张图占屏幕宽度的一半，高度按半宽计算
          intHeight = (long) (mIntScreenW * 0.5 * multiple);
        } else {
          intHeight = (long) (mIntScreenW * multiple);
        }
      }
      layoutParams.height = (int) intHeight;
      recycler.setLayoutParams(layoutParams);


      // More than one bean turns on the indicator and autoplay; a single bean stays still.
      if (listBanner.size() > 1) {
        recycler.setShowIndicator(true);
        recycler.setAutoPlaying(true);
      } else {
        recycler.setShowIndicator(false);
        recycler.setAutoPlaying(false);
      }
      ImageBannerAdapter adatper = (ImageBannerAdapter) recycler.getAdatper();
      if (adatper == null) {
        // Built from the raw listData rather than listBanner, so getObject later returns this same
        // reference for comparison.
        recycler.setAdapter(new ImageBannerAdapter(mContext, listData), listBanner.size());
      } else {
        Object object = adatper.getObject();
        // The count is refreshed even when the existing adapter is kept.
        recycler.setBannerCount(listBanner.size());
        if (object != null) {
          //如果之前的数据和现在的数据不一样，那么替换数据
          if (object != listData) {
            // The check is by reference: the same list instance keeps the old adapter, while a new
            // list with equal content still builds a new one; a null source never triggers
            // replacement.
            recycler.setAdapter(new ImageBannerAdapter(mContext, listData), listBanner.size());
          }
        }
      }
    } else {
      ll_item.setVisibility(View.GONE);
    }

  }
}
