/*
 * Binds banner pages for a RecyclerView: each TaskItemBannerBean becomes one page that shows one
 * or two images and sends taps to the bean's click actions. The list comes either directly or from
 * an untyped object that Gson writes to JSON and parses back into typed beans. In the second case
 * the object is kept, so IndexBannerAdapter can tell by reference whether a row's data changed.
 * Each bind URL-decodes the image field and splits it on commas to fill one or both image views.
 * It then puts a touch listener on an overlay that picks click or click2 by which half of the
 * screen width the finger lifts in.
 */
package com.lz.quwan.adapter.indexAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.TaskItemBannerBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ImageBannerAdapter extends RecyclerView.Adapter<ImageBannerAdapter.NormalHolder> {
  
  private Context context;
  private int mIntScreenW;
  private List<TaskItemBannerBean> mListData;
  /**
   * Raw source handed to the second constructor and returned by getObject; it stays null when the
   * list constructor is used.
   */
  private Object object;
  
  public Object getObject() {
    return object;
  }
  
  public List<TaskItemBannerBean> getList() {
    return mListData;
  }
  
  public ImageBannerAdapter(Context context, List<TaskItemBannerBean> _listData) {
    this.context = context;
    mListData = _listData;
    // Screen width in pixels, read once; binding requires it to be positive and uses half of it as
    // the left/right boundary for taps.
    mIntScreenW = ScreenUtils.getScreenWidth(context);
  }
  
  public ImageBannerAdapter(Context context, Object object) {
    this.context = context;
    this.object = object;
    Gson gson = new Gson();
    // Gson round trip: the object is written to JSON and read back as
    // ArrayList<TaskItemBannerBean>, which turns untyped data, such as maps from an earlier parse
    // into List<Object>, into typed beans.
    mListData = gson.fromJson(gson.toJson(object), new TypeToken<ArrayList<TaskItemBannerBean>>() {
    }.getType());
    mIntScreenW = ScreenUtils.getScreenWidth(context);
  }
  
  @Override
  public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    NormalHolder holder = null;
    // Inflated with no parent, so the view has no layout params until NormalHolder gives the
    // fl_item frame MATCH_PARENT ones.
    View view = View.inflate(context, R.layout.item_index_img_banner, null);
    holder = new NormalHolder(view);
    return holder;
  }

  
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onBindViewHolder(NormalHolder baseHolder, int position) {
    if (mListData != null && mListData.size() > 0) {
      final TaskItemBannerBean dataBean = mListData.get(position);
      // When the image field is empty or the width is unknown, the else branch clears both images
      // and the touch listener, so a recycled holder shows nothing from its last page.
      if (dataBean != null &&
          !TextUtils.isEmpty(dataBean.getImg()) &&
          mIntScreenW > 0) {
        String strImg = dataBean.getImg();

        // Decoding comes before the split, so an encoded comma counts as a separator:
        // "a.png%2Cb.png" becomes "a.png,b.png" and shows two images.
        strImg = URLDecoder.decode(strImg);
        if (strImg.contains(",")) {
          String[] split = strImg.split(",");
          // String.split drops trailing empty parts, so "a.png," yields one part and only the
          // first image is shown.
          if (split.length <= 1) {
              baseHolder.bannerItem1.setVisibility(View.VISIBLE);
              baseHolder.bannerItem2.setVisibility(View.GONE);
              GlideUtil.loadBitmap(context, baseHolder.bannerItem1, split[0]);
          } else {
            baseHolder.bannerItem1.setVisibility(View.VISIBLE);
            baseHolder.bannerItem2.setVisibility(View.VISIBLE);
            // Only the first two parts are used; any further ones are ignored.
            GlideUtil.loadBitmap(context, baseHolder.bannerItem1, split[0]);
            GlideUtil.loadBitmap(context, baseHolder.bannerItem2, split[1]);
          }
        } else {
          baseHolder.bannerItem1.setVisibility(View.VISIBLE);
          baseHolder.bannerItem2.setVisibility(View.GONE);
          GlideUtil.loadBitmap(context, baseHolder.bannerItem1, strImg);
        }

        
        // A touch listener is used rather than a click listener because the x position where the
        // finger lifts picks the action.
        baseHolder.viewClick.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
            // coming to this view, so only this ACTION_UP branch fires an action.
            if (event.getAction() == MotionEvent.ACTION_UP) {
              float x = event.getX();
              
              ClickBean click = dataBean.getClick();
              ClickBean click2 = dataBean.getClick2();
              
              // Integer half of the screen width, compared with x measured from the overlay's left
              // edge: with a width of 1080 the boundary is 540, so x = 300 uses click and x = 700
              // uses click2, or click when click2 is null.
              if (x < mIntScreenW / 2) {
                //点击了左边，用click
                ClickUtil.click(context, click);
              } else {
                //点击了右边，用click2，但是如果click2为空，那还是用click
                if (click2 == null) {
                  click2 = click;
                }
                ClickUtil.click(context, click2);
              }
            }
            return true;
          }
        });
      } else {
        baseHolder.bannerItem1.setImageDrawable(null);
        baseHolder.bannerItem2.setImageDrawable(null);
        baseHolder.viewClick.setOnTouchListener(null);
      }
    }
  }
  
  
  @Override
  public int getItemCount() {
    return mListData.size();
  }



  class NormalHolder extends RecyclerView.ViewHolder {
    ImageView bannerItem1;
    ImageView bannerItem2;
    View viewClick;

    NormalHolder(View itemView) {
      super(itemView);
      bannerItem1 = (ImageView) itemView.findViewById(R.id.iv_img1);
      bannerItem2 = (ImageView) itemView.findViewById(R.id.iv_img2);
      viewClick = itemView.findViewById(R.id.view_click);
      FrameLayout flItem = (FrameLayout) itemView.findViewById(R.id.fl_item);

      // MATCH_PARENT in both directions makes each page fill the banner RecyclerView, supplying
      // the params that parentless inflation left out.
      RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
      flItem.setLayoutParams(layoutParams);
    }
  }
}
