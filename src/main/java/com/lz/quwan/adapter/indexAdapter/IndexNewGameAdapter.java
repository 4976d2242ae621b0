/*
 * Binds a home-list row of celltype 12 that shows up to two game cards side by side, filling a
 * left and a right card from the first two entries of the row's data list. convert turns each
 * entry into a TaskItemBean by writing it to JSON and reading it back with the shared Gson. It
 * then fills the card's icon, name, tag, intro, reward text and one row of gradient tag labels,
 * and attaches a click listener that parses the entry's click JSON and hands it to ClickUtil.
 * Because the holder's views are recycled, every field is either set or cleared on each bind, and
 * cards without data are made invisible.
 */
package com.lz.quwan.adapter.indexAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.IndexListBean;
import com.lz.quwan.bean.TaskItemBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.FlowLayout;
import com.lz.quwan.view.StrokeTextView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

/**
 * 新游 adapter
 */

public class IndexNewGameAdapter implements ItemViewDelegate<IndexListBean.ItemsBean> {
    /**
     * Used for image loading and as the target of click dispatch; when it is a MainActivity,
     * clicks that open a task detail also record a timestamp on it.
     */
    private Context mContext;
    /**
     * One Gson instance shared by convert and both click listeners for all JSON conversion.
     */
    private Gson mGson;

    public IndexNewGameAdapter(Context context) {
        this.mContext = context;
        mGson = new Gson();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_index_new_game;
    }

    @Override
    public boolean isForViewType(IndexListBean.ItemsBean item, int position) {
        // The delegate is chosen purely by celltype: only items whose celltype is 12 are bound by
        // this class.
        return 12 == item.getCelltype();
    }

    /**
     * Fills the two card slots from data.get(0) and data.get(1); entries beyond the second are
     * ignored. A null bean or a null or empty data list hides both cards, and a list of exactly
     * one entry hides only the right card.
     */
    @Override
    public void convert(ViewHolder holder, IndexListBean.ItemsBean indexListBean, int position) {
        FrameLayout flItem1 = (FrameLayout) holder.getView(R.id.fl_item1);
        FrameLayout flItem2 = (FrameLayout) holder.getView(R.id.fl_item2);
        // Listeners are cleared first because the holder may still carry a listener from an
        // earlier row, and a card that ends up without data must not keep reacting to taps.
        flItem1.setOnClickListener(null);
        flItem2.setOnClickListener(null);
        if (indexListBean != null){
            List<Object> data = indexListBean.getData();
            if (data != null && data.size() > 0){
                flItem1.setVisibility(View.VISIBLE);
                Object data_item_left = data.get(0);
                // Each entry is typed only as Object, so it is written back to JSON and read again
                // as TaskItemBean; this yields the typed bean whatever the runtime class of the
                // element is.
                String data_item_left_json = mGson.toJson(data_item_left);
                final TaskItemBean taskItemBeanLeft = mGson.fromJson(data_item_left_json, TaskItemBean.class);

                //左边
                //大图标
                String imgurl = taskItemBeanLeft.getImgurl();
                ImageView ivIcon1 = (ImageView) holder.getView(R.id.iv_icon1);
                if (!TextUtils.isEmpty(imgurl)){
                    // Server strings are URL-encoded, so each one goes through URLDecoder.decode
                    // before use; the icon request passes 8dp and 58dp converted to pixels.
                    GlideUtil.loadRoundBitmap(mContext, ivIcon1, URLDecoder.decode(imgurl)
                            , ScreenUtils.dp2px(mContext, 8)
                            , ScreenUtils.dp2px(mContext, 58));
                }else{
                    // Clearing the drawable stops a recycled view from showing the previous row's
                    // icon when this entry has no image URL.
                    ivIcon1.setImageDrawable(null);
                }

                //游戏名称
                String adname = taskItemBeanLeft.getAdname();
                StrokeTextView tvAdname1 = (StrokeTextView) holder.getView(R.id.tv_adname1);
                if (!TextUtils.isEmpty(adname)){
                    tvAdname1.setText(Html.fromHtml(URLDecoder.decode(adname)));
                }else{
                    tvAdname1.setText("");
                }

                TextView tvQi1 = (TextView) holder.getView(R.id.tv_qi1);
                String qi1 = taskItemBeanLeft.getTag();
                if (!TextUtils.isEmpty(qi1)){
                    // The tag text is decoded, then rendered as HTML. With no tag, the label is
                    // removed from layout with GONE instead of being shown empty.
                    tvQi1.setText(Html.fromHtml(URLDecoder.decode(qi1)));
                    tvQi1.setVisibility(View.VISIBLE);
                }else{
                    tvQi1.setVisibility(View.GONE);
                }

                //描述
                String intro = taskItemBeanLeft.getIntro();
                TextView tvDes1 = (TextView) holder.getView(R.id.tv_des1);
                if (!TextUtils.isEmpty(intro)){
                    tvDes1.setText(Html.fromHtml(URLDecoder.decode(intro)));
                }else{
                    tvDes1.setText("");
                }

                //收益
                LinearLayout llMoney1 = (LinearLayout) holder.getView(R.id.ll_money1);
                StrokeTextView tvMoney1 = (StrokeTextView) holder.getView(R.id.tv_money1);
                String displayeggs = taskItemBeanLeft.getDisplayeggs();
                if (!TextUtils.isEmpty(displayeggs)){
                    llMoney1.setVisibility(View.VISIBLE);
                    // The character 元 is stripped so only the number is shown, e.g. a decoded
                    // value of "3.5元" becomes "3.5"; with no value, the whole money row is hidden.
                    tvMoney1.setText(URLDecoder.decode(displayeggs).replaceAll("元",""));
                }else{
                    llMoney1.setVisibility(View.GONE);
                }

                flItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click string is read at tap time from the bean captured for this
                        // bind, so each card dispatches its own entry's action.
                        String click = taskItemBeanLeft.getClick();
                        if (!TextUtils.isEmpty(click)){
                            ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);

                            // Only actions whose method is "OpenTaskDetail" stamp the current time
                            // on MainActivity, and the stamp is set before ClickUtil.click runs;
                            // other methods and other context types go straight to dispatch.
                            if (clickBean != null
                                    && mContext != null
                                    && mContext instanceof MainActivity
                                    && "OpenTaskDetail".equals(clickBean.getMethod())){
                                ((MainActivity) mContext).setmLongInTaskTime(System.currentTimeMillis());
                            }
                            ClickUtil.click(mContext, clickBean);
                        }
                    }
                });
                /**标签**/
                FlowLayout flowlayout = (FlowLayout) holder.getView(R.id.flowlayout1);
                flowlayout.setmIntMaxRows(1);
                List<TaskItemBean.NewtagBean> newtagsTmp = taskItemBeanLeft.getNewtag();


                //先把所有的子view隐藏
                int childCount = flowlayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = flowlayout.getChildAt(i);
                    childAt.setVisibility(View.GONE);
                }


                if (newtagsTmp != null && newtagsTmp.size() > 0){
                    for (int i = 0; i < newtagsTmp.size(); i++) {
                        TextView childAt;
                        // Example: with 2 existing children and 3 tags, children 0 and 1 are
                        // reused and a third TextView is added; with 2 children and 1 tag, child 1
                        // stays GONE. This code never removes children, so the layout keeps the
                        // largest count it has needed.
                        if (i < childCount){
                            childAt = (TextView) flowlayout.getChildAt(i);
                        }else{
                            childAt = new TextView(mContext);
                            flowlayout.addView(childAt);
                        }
                        childAt.setPadding(ScreenUtils.dp2px(mContext, 6), 0, ScreenUtils.dp2px(mContext, 6), 0);

                        //展示view,set布局以及文字
                        childAt.setVisibility(View.VISIBLE);
                        childAt.setGravity(Gravity.CENTER);
                        childAt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        childAt.setTextColor(Color.parseColor("#ffffff"));
                        childAt.setGravity(Gravity.CENTER);
                        childAt.setIncludeFontPadding(false);//不包含字体内边距
                        // The cast relies on the FlowLayout giving its children
                        // MarginLayoutParams, including views just added without explicit params;
                        // the right margin spaces tags 8dp apart.
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each tag is as wide as its
                        // text plus the 6dp side padding, at a fixed 15dp height.
                        lp.width = -2;
                        lp.height = ScreenUtils.dp2px(mContext, 15);
                        lp.rightMargin = ScreenUtils.dp2px(mContext, 8);
                        childAt.setLayoutParams(lp);

                        TaskItemBean.NewtagBean newTagTmp = newtagsTmp.get(i);
                        // A null tag entry leaves the view visible and styled, but with whatever
                        // text and background it held before.
                        if (newTagTmp != null){
                            String tagname = newTagTmp.getTagname();
                            tagname = TextUtils.isEmpty(tagname) ? "" : URLDecoder.decode(tagname);
                            childAt.setText(Html.fromHtml(tagname));
                            // Missing colors fall back to the pair #feb44c to #ff9f40. Supplied
                            // colors are decoded and have to be strings that Color.parseColor
                            // accepts.
                            String colorbegin = !TextUtils.isEmpty(newTagTmp.getColorbegin())
                                    ? URLDecoder.decode(newTagTmp.getColorbegin())
                                    : "#feb44c";
                            String colorend = !TextUtils.isEmpty(newTagTmp.getColorend())
                                    ? URLDecoder.decode(newTagTmp.getColorend())
                                    : "#ff9f40";
                            //设置圆角渐变背景

                            int[] colors = new int[]{Color.parseColor(colorbegin), Color.parseColor(colorend)};// 渐变色
                            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);//从左下到右上渐变
                            int dp2px = ScreenUtils.dp2px(mContext, 8);
                            float radius = dp2px;
                            float radius1 = 0;
                            // setCornerRadii takes x and y radius pairs in the order top-left,
                            // top-right, bottom-right, bottom-left, so indices 2 and 3 are the
                            // zeroed top-right pair.
                            gd.setCornerRadii(new float[]{radius ,  radius ,    radius1 , radius1 , radius ,  radius ,    radius ,  radius });// 右上角无圆角，其余为8dp
                            childAt.setBackground(gd);
                        }



                    }
                }

                // The right card repeats the left card's steps for the second entry, using the
                // views whose ids end in 2.
                if (data.size() >= 2){
                    flItem2.setVisibility(View.VISIBLE);
                    //右侧
                    Object data_item_right = data.get(1);
                    String data_item_right_json = mGson.toJson(data_item_right);

                    final TaskItemBean taskItemBeanRight = mGson.fromJson(data_item_right_json, TaskItemBean.class);
                    //大图标
                    String imgurl2 = taskItemBeanRight.getImgurl();
                    ImageView ivIcon2 = (ImageView) holder.getView(R.id.iv_icon2);
                    if (!TextUtils.isEmpty(imgurl2)){
                        GlideUtil.loadRoundBitmap(mContext, ivIcon2, URLDecoder.decode(imgurl2)
                                , ScreenUtils.dp2px(mContext, 8)
                                , ScreenUtils.dp2px(mContext, 58));
                    }else{
                        ivIcon2.setImageDrawable(null);
                    }

                    //游戏名称
                    String adname2 = taskItemBeanRight.getAdname();
                    StrokeTextView tvAdname2 = (StrokeTextView) holder.getView(R.id.tv_adname2);
                    if (!TextUtils.isEmpty(adname2)){
                        tvAdname2.setText(Html.fromHtml(URLDecoder.decode(adname2)));
                    }else{
                        tvAdname2.setText("");
                    }

                    TextView tvQi2 = (TextView) holder.getView(R.id.tv_qi2);
                    String qi2 = taskItemBeanRight.getTag();
                    if (!TextUtils.isEmpty(qi2)){
                        tvQi2.setText(Html.fromHtml(URLDecoder.decode(qi2)));
                        tvQi2.setVisibility(View.VISIBLE);
                    }else{
                        tvQi2.setVisibility(View.GONE);
                    }
                    //描述
                    String intro2 = taskItemBeanRight.getIntro();
                    TextView tvDes2 = (TextView) holder.getView(R.id.tv_des2);
                    if (!TextUtils.isEmpty(intro2)){
                        tvDes2.setText(Html.fromHtml(URLDecoder.decode(intro2)));
                    }else{
                        tvDes2.setText("");
                    }

                    //收益
                    LinearLayout llMoney2 = (LinearLayout) holder.getView(R.id.ll_money2);
                    StrokeTextView tvMoney2 = (StrokeTextView) holder.getView(R.id.tv_money2);
                    String displayeggs2 = taskItemBeanRight.getDisplayeggs();
                    if (!TextUtils.isEmpty(displayeggs2)){
                        llMoney2.setVisibility(View.VISIBLE);
                        tvMoney2.setText(URLDecoder.decode(displayeggs2).replaceAll("元",""));
                    }else{
                        llMoney2.setVisibility(View.GONE);
                    }


                    // This listener replaces the one cleared at the start of convert, so a tap on
                    // the right card acts on the second entry only.
                    flItem2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String click = taskItemBeanRight.getClick();
                            if (!TextUtils.isEmpty(click)){
                                ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);

                                if (clickBean != null
                                        && mContext != null
                                        && mContext instanceof MainActivity
                                        && "OpenTaskDetail".equals(clickBean.getMethod())){
                                    ((MainActivity) mContext).setmLongInTaskTime(System.currentTimeMillis());
                                }
                                ClickUtil.click(mContext, clickBean);
                            }
                        }
                    });


                    /**标签**/
                    FlowLayout flowlayout2 = (FlowLayout) holder.getView(R.id.flowlayout2);
                    flowlayout2.setmIntMaxRows(1);
                    List<TaskItemBean.NewtagBean> newtagsTmp2 = taskItemBeanRight.getNewtag();


                    //先把所有的子view隐藏
                    int childCount2 = flowlayout2.getChildCount();
                    for (int i = 0; i < childCount2; i++) {
                        View childAt2 = flowlayout2.getChildAt(i);
                        childAt2.setVisibility(View.GONE);
                    }


                    if (newtagsTmp2 != null && newtagsTmp2.size() > 0){
                        for (int i = 0; i < newtagsTmp2.size(); i++) {
                            TextView childAt2;
                            if (i < childCount2){
                                childAt2 = (TextView) flowlayout2.getChildAt(i);
                            }else{
                                childAt2 = new TextView(mContext);
                                flowlayout2.addView(childAt2);
                            }

                            childAt2.setPadding(ScreenUtils.dp2px(mContext, 6), 0, ScreenUtils.dp2px(mContext, 6), 0);

                            //展示view,set布局以及文字
                            childAt2.setVisibility(View.VISIBLE);
                            childAt2.setGravity(Gravity.CENTER);
                            childAt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                            childAt2.setTextColor(Color.parseColor("#ffffff"));
                            childAt2.setGravity(Gravity.CENTER);
                            childAt2.setIncludeFontPadding(false);//不包含字体内边距
                            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) childAt2.getLayoutParams();
                            lp2.width = -2;
                            lp2.height = ScreenUtils.dp2px(mContext, 15);
                            lp2.rightMargin = ScreenUtils.dp2px(mContext, 8);
                            childAt2.setLayoutParams(lp2);

                            TaskItemBean.NewtagBean newTagTmp2 = newtagsTmp2.get(i);
                            if (newTagTmp2 != null){
                                String tagname2 = newTagTmp2.getTagname();
                                tagname2 = TextUtils.isEmpty(tagname2) ? "" : URLDecoder.decode(tagname2);
                                childAt2.setText(Html.fromHtml(tagname2));
                                String colorbegin2 = !TextUtils.isEmpty(newTagTmp2.getColorbegin())
                                        ? URLDecoder.decode(newTagTmp2.getColorbegin())
                                        : "#feb44c";
                                String colorend2 = !TextUtils.isEmpty(newTagTmp2.getColorend())
                                        ? URLDecoder.decode(newTagTmp2.getColorend())
                                        : "#ff9f40";

                                //设置圆角渐变背景

                                int[] colors2 = new int[]{Color.parseColor(colorbegin2), Color.parseColor(colorend2)};// 渐变色
                                GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors2);//从左下到右上渐变
                                int dp2px2 = ScreenUtils.dp2px(mContext, 8);
                                float radius = dp2px2;
                                float radius1 = 0;
                                gd2.setCornerRadii(new float[]{radius ,  radius ,    radius1 , radius1 , radius ,  radius ,    radius ,  radius });// 右上角无圆角，其余为8dp
                                childAt2.setBackground(gd2);
                            }
                        }
                    }

                }else{
                    // INVISIBLE rather than GONE keeps the empty right slot's space, so a lone
                    // left card keeps its position; its listener is cleared again here.
                    flItem2.setVisibility(View.INVISIBLE);
                    flItem2.setOnClickListener(null);
                }


            }else{
                // A row with a null or empty data list shows neither card.
                flItem1.setVisibility(View.INVISIBLE);
                flItem2.setVisibility(View.INVISIBLE);
            }

        }else{
            flItem1.setVisibility(View.INVISIBLE);
            flItem2.setVisibility(View.INVISIBLE);
        }


    }
}
