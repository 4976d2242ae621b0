/*
 * Binds list rows whose celltype is 11: a left frame at half the screen width showing data_lef
 * beans, and a right column of up to two data_rgt images. convert first stops any carousel an
 * earlier bind left on the same views, then sizes the frame from the first left bean's
 * height/width ratio. Two or more left beans get dot indicators and a cross-fade between two
 * stacked image views every 3 seconds on the shared main-thread handler. When a fade-out ends, the
 * row's index advances and the loader reruns to mark the dot and preload the next image. An
 * attach-state listener, kept as a view tag, starts and stops the tick.
 */
package com.lz.quwan.adapter.indexAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.IndexListBean;
import com.lz.quwan.bean.TaskItemBannerBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class IndexBannerLeftAndRightAdapter implements ItemViewDelegate<IndexListBean.ItemsBean> {
  private Context mContext;
  private int mIntScreenW;
  private AntiShake mAntiShake;
  private Gson mGson;

  public IndexBannerLeftAndRightAdapter(Context context) {
    this.mContext = context;
    mAntiShake = new AntiShake();
    mIntScreenW = ScreenUtils.getScreenWidth(this.mContext);
    mGson = new Gson();
  }
  
  /**
   * The handler belongs to the delegate and is shared by every row it binds. Each row posts and
   * removes only its own tick and keeps its own index.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_index_left_right_banner;
  }
  
  @Override
  public boolean isForViewType(IndexListBean.ItemsBean item, int position) {
    //celltype为11，就是左右两栏的广告
    return (11 == item.getCelltype());
  }

  /** Stops the carousel an earlier bind started on this container, leaving other rows running. */
  private void stopLeftBanner(View container) {
    // The tag, keyed by the fl_left_pic id, holds the attach listener that the previous carousel
    // bind registered; convert passes fl_left_pic as the container.
    Object old = container.getTag(R.id.fl_left_pic);
    if (old instanceof View.OnAttachStateChangeListener) {
      View.OnAttachStateChangeListener listener = (View.OnAttachStateChangeListener) old;
      container.removeOnAttachStateChangeListener(listener);
      // Calling the detach callback directly removes that bind's tick from the handler, since the
      // listener holds the old tick; otherwise the old tick would keep fading views that now show
      // another row's data.
      listener.onViewDetachedFromWindow(container);
    }
    // Clearing the tag makes a later call a no-op for this container.
    container.setTag(R.id.fl_left_pic, null);
  }

  @Override
  public void convert(
      ViewHolder holder,
      final IndexListBean.ItemsBean itemsBean,
      final int position) {

    // Runs before any early return, so a row rebound with no left data or a single left bean ends
    // the carousel it had.
    stopLeftBanner(holder.getView(R.id.fl_left_pic));
    List<Object> mListData_Left = itemsBean.getData_lef();

    if (mListData_Left == null) return;


    // Gson round trip from untyped data to typed beans, as in the other banner delegates.
    ArrayList<TaskItemBannerBean> bannerLeftList = mGson.fromJson(mGson.toJson(mListData_Left), new TypeToken<ArrayList<TaskItemBannerBean>>() {
    }.getType());
    
    if (bannerLeftList == null || bannerLeftList.size() == 0) return;


    final TaskItemBannerBean bannerBean = bannerLeftList.get(0);
    
    String imgh = bannerBean.getImgh();
    String imgw = bannerBean.getImgw();
    // A missing width or height ends the bind here, before any view is sized.
    if (TextUtils.isEmpty(imgh) || TextUtils.isEmpty(imgw)) return;

    // Non-integer size strings throw NumberFormatException.
    int imgWInt = Integer.parseInt(imgw);
    int imgHInt = Integer.parseInt(imgh);

    //左侧广告占屏幕二分之一的宽度，高度按图片宽高比计算
    int leftPicHeight = (int) (0.5f * mIntScreenW) * imgHInt / imgWInt;

    // Half the screen width, truncated to int, is multiplied by height and divided by width in
    // integer arithmetic: a 1080-pixel screen with imgw 540 and imgh 400 gives 540 * 400 / 540 =
    // 400; an imgw of 0 throws ArithmeticException.
    FrameLayout fl_left_pic = holder.getView(R.id.fl_left_pic);
    LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) fl_left_pic.getLayoutParams();
    layoutParams11.height = leftPicHeight;
    fl_left_pic.setLayoutParams(layoutParams11);



    final ImageView iv_left_pic1 = holder.getView(R.id.iv_left_pic1);
    final ImageView iv_left_pic2 = holder.getView(R.id.iv_left_pic2);

    LinearLayout ll_dot_container = holder.getView(R.id.ll_dot_container);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_dot_container.getLayoutParams();
    // The dot row sits a tenth of the frame height above its bottom: 40 pixels for a 400-pixel
    // frame.
    int bottomMargin = (int) (leftPicHeight * 0.1f);
    layoutParams.bottomMargin = bottomMargin;
    ll_dot_container.setLayoutParams(layoutParams);
    // Z 300 keeps the dots above both image views, which use 200 and 100, through every fade.
    ll_dot_container.setZ(300);


    //接下来判断数据，如果数据大于1，那么要做轮播，否则单独处理
    if (bannerLeftList.size() == 1) {

      //隐藏一个图片
      //隐藏全部的点，因为只有一张图，所以不要做轮播了
      ll_dot_container.setVisibility(View.GONE);
      //清除动画
      iv_left_pic1.clearAnimation();
      // Clears any fade left by an earlier carousel bind and resets visibility and alpha, so the
      // single image shows fully.
      iv_left_pic2.clearAnimation();
      iv_left_pic1.setVisibility(View.VISIBLE);
      iv_left_pic1.setAlpha(1.0f);

      String strImg = bannerBean.getImg();
      if (!TextUtils.isEmpty(strImg)) {
        strImg = URLDecoder.decode(strImg);
        GlideUtil.loadBitmap(mContext, iv_left_pic1, strImg);
      } else {
        iv_left_pic1.setImageDrawable(null);
      }
      iv_left_pic1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (bannerBean == null) return;
          ClickBean click = bannerBean.getClick();
          ClickUtil.click(mContext, click);
        }
      });

      // The back view is hidden and loses its click, so nothing left from a carousel bind reacts
      // to taps.
      iv_left_pic2.setVisibility(View.GONE);
      iv_left_pic2.setAlpha(1.0f);
      iv_left_pic2.setOnClickListener(null);
      
    } else {

      //需要将所有的点都隐藏起来，然后根据数据显示

      ll_dot_container.setVisibility(View.VISIBLE);

      // Every existing dot is hidden first and only the first N are shown again, so a recycled
      // container with 5 dots showing 3 beans leaves dots 3 and 4 hidden.
      int childCount = ll_dot_container.getChildCount();
      for (int i = 0; i < childCount; i++) {
        //这里的ll应该是点的容器
        View jj = ll_dot_container.getChildAt(i);
        //默认是隐藏的，只有需要的时候才显示
        jj.setVisibility(View.GONE);
      }

      //这里的bannerLeftList一定是大于1的
      for (int i = 0; i < bannerLeftList.size(); i++) {
        View dot = null;
        if (i >= childCount) {
          //需要扩充点的数量
          dot = new View(mContext);
          // A view added without params gets the LinearLayout's default LinearLayout.LayoutParams,
          // which the cast below needs.
          ll_dot_container.addView(dot);
        } else {
          //直接获取，下面统一显示
          dot = ll_dot_container.getChildAt(i);
        }

        //设置显示
        dot.setVisibility(View.VISIBLE);
        //设置宽高
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) dot.getLayoutParams();
        // Dots are 10 dp square, with a 10 dp gap before every dot but the first.
        layoutParams1.width = ScreenUtils.dp2px(mContext, 10);
        layoutParams1.height = ScreenUtils.dp2px(mContext, 10);

        if (i == 0) {
          layoutParams1.leftMargin = 0;
        } else {
          //设置间隔
          layoutParams1.leftMargin = ScreenUtils.dp2px(mContext, 10);
        }

        //设置布局
        dot.setLayoutParams(layoutParams1);
        // All dots start unselected; the loader marks the current one.
        dot.setBackgroundResource(R.drawable.oval_banner_not_selected);
      }

      // Each row keeps its own index and the view now on top, starting with pic1.
      final int[] index = {0};
      // One-element arrays let the Runnables and listeners, which can only capture final locals,
      // change the index and the front view; each bind makes new arrays, so rows never share this
      // state.
      final ImageView[] current = {iv_left_pic1};
      iv_left_pic1.clearAnimation();
      iv_left_pic2.clearAnimation();
      iv_left_pic1.setVisibility(View.VISIBLE);
      iv_left_pic1.setAlpha(1.0f);
      // pic1 starts in front of pic2, matching current.
      iv_left_pic1.setZ(200);
      iv_left_pic2.setZ(100);

      //设置背景
      final Runnable showLeftBannerRunnable = new Runnable() {
        // Loader: marks the dot for index and loads the current bean's image and click into the
        // front view, and the next bean's into the back view, so a fade reveals a picture that is
        // already loading. It runs once at bind and again after each fade-out.
        @Override
        public void run() {
          //防止索引越界
          if (index[0] >= bannerLeftList.size()) {
            // The index is kept within this list.
            index[0] = bannerLeftList.size() - 1;
          }

          for (int i = 0; i < bannerLeftList.size(); i++) {

            if (i >= ll_dot_container.getChildCount()) break;

            View childAt = ll_dot_container.getChildAt(i);
            if (i == index[0]) {
              childAt.setBackgroundResource(R.drawable.oval_banner_has_selected);
            } else {
              childAt.setBackgroundResource(R.drawable.oval_banner_not_selected);
            }
          }

          // The current index is shown in the view now on top; the tick uses the same view.
          ImageView showNow = current[0];
          final TaskItemBannerBean showNowBannerBean = bannerLeftList.get(index[0]);
          String strImg = showNowBannerBean.getImg();
          if (!TextUtils.isEmpty(strImg)) {
            strImg = URLDecoder.decode(strImg);
            GlideUtil.loadBitmap(mContext, showNow, strImg);
          } else {
            showNow.setImageDrawable(null);
          }
          // The click is rebound each time, so a tap on the front view opens the bean it now
          // shows.
          showNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (showNowBannerBean == null) return;
              ClickBean click = showNowBannerBean.getClick();
              ClickUtil.click(mContext, click);
            }
          });

          ImageView showNext = null;
          if (showNow == iv_left_pic1) {
            showNext = iv_left_pic2;
          } else {
            showNext = iv_left_pic1;
          }

          //下一个的索引位置
          int nextIndex = 0;
          // Wraps to the start: with 3 beans, index 2 gives a next index of 0.
          if (index[0] >= bannerLeftList.size() - 1) {
            //说明当前位置是最后一个，所以下一个位置应该是第一个
            nextIndex = 0;
          } else {
            nextIndex = index[0] + 1;
          }

          final TaskItemBannerBean showNextBannerBean = bannerLeftList.get(nextIndex);

          strImg = showNextBannerBean.getImg();
          if (!TextUtils.isEmpty(strImg)) {
            strImg = URLDecoder.decode(strImg);
            GlideUtil.loadBitmap(mContext, showNext, strImg);
          } else {
            showNext.setImageDrawable(null);
          }

          showNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (showNextBannerBean == null) return;
              ClickBean click = showNextBannerBean.getClick();
              ClickUtil.click(mContext, click);
            }
          });

        }
      };

      //先运行一下，显示第一张图片
      showLeftBannerRunnable.run();

      // Each tick fades the back view in and the front view out at the same time, then schedules
      // the next tick 3 seconds later.
      final Runnable tick = new Runnable() {
        @Override
        public void run() {

          //先判断使用哪个控件显示此时应该显示的图片
          ImageView showNow = current[0];

          showNow.setVisibility(View.GONE);

          //判断现在是那个控件显示，那么另一个控件就应该set图片，然后显示，最后渐变动画进行显示
          ImageView showNext = null;
          if (showNow == iv_left_pic1) {
            showNext = iv_left_pic2;
          } else {
            showNext = iv_left_pic1;
          }

          //确保2个图片都是显示的
          showNow.setVisibility(View.VISIBLE);
          //确保z轴，当前显示的在上面
          showNow.setZ(200);
          showNext.setVisibility(View.VISIBLE);
          showNext.setZ(100);

          Animation loadShowNow = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);

          final ImageView ivShowNext = showNext;
          loadShowNow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
              ivShowNext.setVisibility(View.VISIBLE);
              // The faded-in view rises to z 200 when its fade ends.
              ivShowNext.setZ(200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
          });


          showNext.startAnimation(loadShowNow);

          Animation loadShowNotNow = AnimationUtils.loadAnimation(mContext, R.anim.alpha_out);
          final ImageView ivShowNow = showNow;
          loadShowNotNow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
              // When the fade-out ends, the old front view is hidden and sent behind, the faded-in
              // view becomes current, and index moves on, wrapping to 0 past the last bean. With 3
              // beans, index 0 becomes 1 with pic2 in front, then the loader puts bean 1 on pic2
              // and bean 2 on pic1 for the next tick.
              ivShowNow.setVisibility(View.GONE);
              ivShowNow.setZ(100);

              //在动画结束之后更新索引数字
              current[0] = ivShowNext;
              index[0]++;

              if (index[0] >= bannerLeftList.size()) {
                index[0] = 0;
              }

              //接下来设置显示图片
              showLeftBannerRunnable.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
          });

          showNow.startAnimation(loadShowNotNow);


          // The tick reposts itself until the row is detached or bound again.
          mHandler.postDelayed(this, 3000);
        }
      };
      // Posts now only if the frame is already on screen; otherwise the attach callback below
      // posts it.
      if (fl_left_pic.isAttachedToWindow()) {
        mHandler.postDelayed(tick, 3000);
      }
      // Detaching the row, when it is recycled or the screen closes, stops the tick; attaching
      // starts it again.
      View.OnAttachStateChangeListener tickLifecycle = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          // Removing before posting keeps at most one pending copy of this tick, even when an
          // attach follows the post above.
          mHandler.removeCallbacks(tick);
          mHandler.postDelayed(tick, 3000);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
          mHandler.removeCallbacks(tick);
        }
      };
      fl_left_pic.addOnAttachStateChangeListener(tickLifecycle);
      // Stored under the fl_left_pic id, where stopLeftBanner finds it on the next bind.
      fl_left_pic.setTag(R.id.fl_left_pic, tickLifecycle);
    }



    
    //然后更新iv_right_pic1跟iv_right_pic2的宽高
    ImageView iv_right_pic1 = holder.getView(R.id.iv_right_pic1);
    // Each right image is half the left height, integer-divided: 400 gives 200, and 401 also gives
    // 200.
    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) iv_right_pic1.getLayoutParams();
    layoutParams1.height = (leftPicHeight / 2);
    iv_right_pic1.setLayoutParams(layoutParams1);
    ImageView iv_right_pic2 = holder.getView(R.id.iv_right_pic2);
    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) iv_right_pic2.getLayoutParams();
    layoutParams2.height = (leftPicHeight / 2);
    iv_right_pic2.setLayoutParams(layoutParams2);



    
    List<Object> mListData_Right = itemsBean.getData_rgt();
    // INVISIBLE, unlike GONE, keeps the right images' space, and their clicks are removed so
    // earlier actions don't fire.
    if (mListData_Right == null) {
      iv_right_pic1.setVisibility(View.INVISIBLE);
      iv_right_pic2.setVisibility(View.INVISIBLE);

      iv_right_pic1.setOnClickListener(null);
      iv_right_pic2.setOnClickListener(null);
      return;
    }

    ArrayList<TaskItemBannerBean> bannerRightList = mGson.fromJson(mGson.toJson(mListData_Right), new TypeToken<ArrayList<TaskItemBannerBean>>() {
    }.getType());

    if (bannerRightList == null || bannerRightList.size() == 0) {
      iv_right_pic1.setVisibility(View.INVISIBLE);
      iv_right_pic2.setVisibility(View.INVISIBLE);

      iv_right_pic1.setOnClickListener(null);
      iv_right_pic2.setOnClickListener(null);
      return;
    }

    // One right bean fills the top image; the bottom one keeps its space but stays blank and
    // unclickable.
    if (bannerRightList.size() == 1) {
      final TaskItemBannerBean rightBanner = bannerRightList.get(0);
      String strImg = null;

      iv_right_pic1.setVisibility(View.VISIBLE);
      strImg = rightBanner.getImg();
      if (!TextUtils.isEmpty(strImg)) {
        strImg = URLDecoder.decode(strImg);
        GlideUtil.loadBitmap(mContext, iv_right_pic1, strImg);
      } else {
        iv_right_pic1.setImageDrawable(null);
      }
      iv_right_pic1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (rightBanner == null) return;
          ClickBean click = rightBanner.getClick();
          ClickUtil.click(mContext, click);
        }
      });

      iv_right_pic2.setVisibility(View.INVISIBLE);
      iv_right_pic2.setOnClickListener(null);

    } else {
      //这里就不会运行等于0的情况了，因为上面已经过滤了
      final TaskItemBannerBean rightBanner1 = bannerRightList.get(0);
      String strImg = null;

      iv_right_pic1.setVisibility(View.VISIBLE);
      strImg = rightBanner1.getImg();
      if (!TextUtils.isEmpty(strImg)) {
        strImg = URLDecoder.decode(strImg);
        GlideUtil.loadBitmap(mContext, iv_right_pic1, strImg);
      } else {
        iv_right_pic1.setImageDrawable(null);
      }
      iv_right_pic1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (rightBanner1 == null) return;
          ClickBean click = rightBanner1.getClick();
          ClickUtil.click(mContext, click);
        }
      });

      iv_right_pic2.setVisibility(View.VISIBLE);
      final TaskItemBannerBean rightBanner2 = bannerRightList.get(1);
      strImg = rightBanner2.getImg();
      if (!TextUtils.isEmpty(strImg)) {
        strImg = URLDecoder.decode(strImg);
        GlideUtil.loadBitmap(mContext, iv_right_pic2, strImg);
      } else {
        iv_right_pic2.setImageDrawable(null);
      }
      iv_right_pic2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (rightBanner2 == null) return;
          ClickBean click = rightBanner2.getClick();
          ClickUtil.click(mContext, click);
        }
      });
    }
  }
}
