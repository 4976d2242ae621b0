/*
 * Renders list rows of cell type 0 as task entries: icon, title, tag, short description, reward
 * amount and a row of gradient tag labels. convert turns the row's untyped data into a
 * TaskItemBean via a JSON round trip. It then decodes each URL-encoded field and shows or hides
 * the matching view, so each bind resets what a recycled holder held before. A tap parses the
 * task's click JSON and records the time on MainActivity when the action opens task details. It
 * then hands the ClickBean to ClickUtil.
 */
package com.lz.quwan.adapter.commconlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.TaskItemBean;
import com.lz.quwan.bean.TaskListBean;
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
 *  公共列表 赚钱界面
 */
public class CommonListTaskAdapter implements ItemViewDelegate<TaskListBean.ItemsBean> {

    private Context mContext;
    private Gson mGson;

    public CommonListTaskAdapter(Context context) {
        this.mContext = context;
        mGson = new Gson();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_task_list_normal;
    }

    @Override
    public boolean isForViewType(TaskListBean.ItemsBean item, int position) {
        // Celltype 0 rows land here; the banner delegate claims celltype 9.
        return item.getCelltype() == 0 ? true : false;
    }

    @Override
    public void convert(ViewHolder holder, TaskListBean.ItemsBean itemsBean, int position) {

        // Any exception thrown while decoding, parsing JSON or parsing colours ends the bind at
        // that point and is only logged. The rest of the row keeps whatever the holder showed
        // before.
        try {
            Object data = itemsBean.getData();
            if (data == null) {
                return;
            }

            final TaskItemBean taskItemBean = mGson.fromJson(mGson.toJson(data), TaskItemBean.class);
            if (taskItemBean == null) {
                return;
            }

            String imgurl = taskItemBean.getImgurl();

            // ICON
            ImageView ivICON = (ImageView) holder.getView(R.id.iv_icon);
            if (!TextUtils.isEmpty(imgurl)) {

                imgurl = URLDecoder.decode(imgurl);
                GlideUtil.loadRoundBitmap(mContext, ivICON, imgurl, ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 52));
            } else {
                ivICON.setImageDrawable(null);
            }


            // 标题
            String adname = taskItemBean.getAdname();
            StrokeTextView tvAdname = (StrokeTextView) holder.getView(R.id.tv_adname);
            if (!TextUtils.isEmpty(adname)) {
                adname = URLDecoder.decode(adname);
                // Title, tag, intro and tag names are passed through Html.fromHtml after
                // URL-decoding, so any HTML markup in them is rendered as styled text.
                tvAdname.setText(Html.fromHtml(adname));
            } else {
                tvAdname.setText("");
            }


            // Tag
            TextView tvQi = (TextView) holder.getView(R.id.tv_qi);
            String tag = taskItemBean.getTag();
            if (!TextUtils.isEmpty(tag)) {
                tag = URLDecoder.decode(tag);
                tvQi.setText(Html.fromHtml(tag));
                tvQi.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than an empty string, so the tag takes no space when absent.
                tvQi.setVisibility(View.GONE);
            }


            // 简短描述
            String intro = taskItemBean.getIntro();
            TextView tvDes = (TextView) holder.getView(R.id.tv_des);
            if (!TextUtils.isEmpty(intro)) {
                intro = URLDecoder.decode(intro);
                tvDes.setText(Html.fromHtml(intro));
            } else {
                tvDes.setText("");
            }


            // 挣钱
            LinearLayout llMoney = (LinearLayout) holder.getView(R.id.ll_money);
            StrokeTextView tvMoney = (StrokeTextView) holder.getView(R.id.tv_money);
            String displayeggs = taskItemBean.getDisplayeggs();
            if (!TextUtils.isEmpty(displayeggs)) {
                llMoney.setVisibility(View.VISIBLE);

                displayeggs = URLDecoder.decode(displayeggs);
                // Every 元 character is removed, so a value like 1.5元 displays as 1.5.
                displayeggs = displayeggs.replaceAll("元", "");

                tvMoney.setText(displayeggs);

            } else {
                llMoney.setVisibility(View.GONE);
            }


            // 点击事件
            LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
            // The listener is replaced on every bind and captures this row's bean, so a recycled
            // view never fires a previous item's click.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 点击事件
                    String click = taskItemBean.getClick();
                    if (!TextUtils.isEmpty(click)) {
                        ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click),
                                ClickBean.class);

                        // 记录任务上次点击时间戳
                        if (clickBean != null && mContext != null && mContext instanceof MainActivity) {
                            // Only OpenTaskDetail actions stamp the time, and only when the
                            // context is MainActivity; the stamp is set before ClickUtil runs the
                            // action.
                            if ("OpenTaskDetail".equals(clickBean.getMethod())) {
                                MainActivity mainActivity = (MainActivity) mContext;
                                mainActivity.setmLongInTaskTime(System.currentTimeMillis());
                            }
                        }

                        ClickUtil.click(mContext, clickBean);
                    }
                }
            });


            // 广告标签
            FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.flowlayout);
            flowLayout.setmIntMaxRows(1);
            List<TaskItemBean.NewtagBean> newtag = taskItemBean.getNewtag();

            // 设为不可见
            int childCount = flowLayout.getChildCount();
            // All existing labels are hidden first. The loop below reshows only as many as there
            // are tags, so surplus children from an earlier bind stay hidden rather than being
            // removed.
            for (int i = 0; i < childCount; i++) {
                View view = flowLayout.getChildAt(i);
                view.setVisibility(View.GONE);
            }

            if (newtag != null && newtag.size() > 0) {
                flowLayout.setVisibility(View.VISIBLE);

                for (int i = 0; i < newtag.size(); i++) {
                    TextView textView = null;
                    // Child views are reused by index, and new TextViews are added only past the
                    // current count. With 1 existing child and 3 tags, child 0 is reused and two
                    // are added. With 5 children and 2 tags, children 2 to 4 stay hidden.
                    if (i < childCount) {
                        textView = (TextView) flowLayout.getChildAt(i);
                    } else {
                        textView = new TextView(mContext);
                        flowLayout.addView(textView);
                    }

                    // Style is reapplied to reused children too, so views created in any earlier
                    // bind end up identical to new ones.
                    textView.setPadding(ScreenUtils.dp2px(mContext, 6), 0, ScreenUtils.dp2px(mContext, 6), 0);
                    textView.setVisibility(View.VISIBLE);

                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setGravity(Gravity.CENTER);
                    textView.setIncludeFontPadding(false);

                    // Layout params are read after addView, since a new TextView has none until
                    // its parent assigns them; the cast requires the FlowLayout to hand out margin
                    // params.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                    layoutParams.width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
                    layoutParams.height = ScreenUtils.dp2px(mContext, 15);
                    layoutParams.rightMargin = ScreenUtils.dp2px(mContext, 8);
                    textView.setLayoutParams(layoutParams);


                    TaskItemBean.NewtagBean tagBean = newtag.get(i);
                    if (tagBean != null) {
                        // 设置文本
                        String tagname = tagBean.getTagname();
                        if (TextUtils.isEmpty(tagname)) {
                            tagname = "";
                        } else {
                            tagname = URLDecoder.decode(tagname);
                        }
                        textView.setText(Html.fromHtml(tagname));

                        // 设置背景颜色
                        String colorbegin = "#feb44c";
                        String colorend = "#ff9f40";

                        if (!TextUtils.isEmpty(tagBean.getColorbegin())) {
                            colorbegin = URLDecoder.decode(tagBean.getColorbegin());
                        }

                        if (!TextUtils.isEmpty(tagBean.getColorend())) {
                            colorend = URLDecoder.decode(tagBean.getColorend());
                        }

                        int [] ints = new int[] {
                                Color.parseColor(colorbegin),
                                Color.parseColor(colorend)
                        };

                        // 渐变色
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, ints);
                        int cornerRadii = ScreenUtils.dp2px(mContext, 8);
                        // Pairs of radii run top-left, top-right, bottom-right, bottom-left, so
                        // every corner is rounded by 8 dp except the square top-right one.
                        gradientDrawable.setCornerRadii(new float[] {
                                cornerRadii, cornerRadii, 0, 0, cornerRadii, cornerRadii, cornerRadii, cornerRadii
                        });

                        textView.setBackground(gradientDrawable);

                    }
                }

            } else {
                // With no tags the whole label area is hidden, not just its children.
                flowLayout.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("cvewv", "convert: " + e.getMessage());
        }

    }
}
