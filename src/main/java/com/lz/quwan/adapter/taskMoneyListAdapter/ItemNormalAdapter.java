/*
 * Binds list cells whose celltype is 0 as a task row: icon, name, optional badge, intro, optional
 * amount, a single row of coloured tag chips, and a click action. The untyped item data is
 * re-serialized through Gson into a TaskItemBean, and each text field is URL-decoded and mostly
 * rendered as HTML. The whole bind runs inside one try block. An exception on any field is logged
 * and stops the bind, leaving later views as the recycled holder last had them. Tapping a row
 * whose action method is "OpenTaskDetail" first records the tap time in MainActivity, then hands
 * the action to ClickUtil.
 */
package com.lz.quwan.adapter.taskMoneyListAdapter;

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

public class ItemNormalAdapter implements ItemViewDelegate<TaskListBean.ItemsBean> {

    private Context mContext;

    private Gson mGson;

    public ItemNormalAdapter(Context context) {
        this.mContext = context;
        mGson = new Gson();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_task_list_normal;
    }

    @Override
    public boolean isForViewType(TaskListBean.ItemsBean item, int position) {
        return item.getCelltype() == 0;
    }

    @Override
    public void convert(ViewHolder holder, TaskListBean.ItemsBean item, int position) {
        try {
            Object data = item.getData();
            if (data == null) {
                return;
            }

            // The JSON round trip converts whatever getData holds into a typed bean; a null result
            // ends the bind.
            TaskItemBean taskItemBean = mGson.fromJson(mGson.toJson(data), TaskItemBean.class);
            if (taskItemBean == null) {
                return;
            }

            String imgurl = taskItemBean.getImgurl();
            ImageView iv_icon = holder.getView(R.id.iv_icon);
            if (!TextUtils.isEmpty(imgurl)) {
                GlideUtil.loadRoundBitmap(mContext, iv_icon, URLDecoder.decode(imgurl), ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 52));
            } else {
                // Clearing the image keeps a recycled holder from showing the previous row's icon.
                iv_icon.setImageDrawable(null);
            }

            String adname = taskItemBean.getAdname();
            StrokeTextView tv_adname = holder.getView(R.id.tv_adname);
            if (!TextUtils.isEmpty(adname)) {
                tv_adname.setText(Html.fromHtml(URLDecoder.decode(adname)));
            } else {
                tv_adname.setText("");
            }

            TextView tv_qi = holder.getView(R.id.tv_qi);
            String tag = taskItemBean.getTag();
            if (!TextUtils.isEmpty(tag)) {
                tv_qi.setText(Html.fromHtml(URLDecoder.decode(tag)));
                tv_qi.setVisibility(View.VISIBLE);
            } else {
                tv_qi.setVisibility(View.GONE);
            }

            String intro = taskItemBean.getIntro();
            TextView tv_des = holder.getView(R.id.tv_des);
            if (!TextUtils.isEmpty(intro)) {
                tv_des.setText(Html.fromHtml(URLDecoder.decode(intro)));
            } else {
                tv_des.setText("");
            }

            LinearLayout ll_money = holder.getView(R.id.ll_money);
            StrokeTextView tv_money = holder.getView(R.id.tv_money);
            String displayeggs = taskItemBean.getDisplayeggs();
            if (!TextUtils.isEmpty(displayeggs)) {
                ll_money.setVisibility(View.VISIBLE);
                // The decoded amount loses every "元" character, so "1.5元" becomes "1.5"; unlike
                // the other fields it is not rendered as HTML.
                tv_money.setText(URLDecoder.decode(displayeggs).replaceAll("元", ""));
            } else {
                ll_money.setVisibility(View.GONE);
            }

            LinearLayout ll_item = holder.getView(R.id.ll_item);
            // A new listener replaces the previous one on each bind. It captures this row's bean,
            // so the click string is read at tap time.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String click = taskItemBean.getClick();
                    if (!TextUtils.isEmpty(click)) {

                        // This parse runs at tap time, outside convert's try block.
                        ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);

                        // Only "OpenTaskDetail" actions from a MainActivity context record the tap
                        // time. Every non-empty click string is still passed to ClickUtil.
                        if(clickBean != null && mContext != null && mContext instanceof MainActivity && "OpenTaskDetail".equals(clickBean.getMethod())){
                            //点击时间,停留时间
                            ((MainActivity)mContext).setmLongInTaskTime(System.currentTimeMillis());
                        }
                        ClickUtil.click(mContext, clickBean);
                    }
                }
            });

            FlowLayout flowlayout = holder.getView(R.id.flowlayout);
            flowlayout.setmIntMaxRows(1);
            List<TaskItemBean.NewtagBean> newtag = taskItemBean.getNewtag();
            // Chips are reused: all existing children are hidden first, the leading ones are
            // reused, and new TextViews are added only when there are more tags than children.
            // With 3 children and 2 tags, children 0 and 1 are shown and child 2 stays hidden;
            // with 5 tags, 2 new views are added.
            int childCount = flowlayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                flowlayout.getChildAt(i).setVisibility(View.GONE);
            }
            if (newtag != null && newtag.size() > 0) {
                for (int i = 0; i < newtag.size(); i++) {
                    TextView textView;
                    if (i < childCount) {
                        textView = ((TextView) flowlayout.getChildAt(i));
                    } else {
                        textView = new TextView(mContext);
                        flowlayout.addView(textView);
                    }
                    textView.setPadding(ScreenUtils.dp2px(mContext, 6), 0, ScreenUtils.dp2px(mContext, 6), 0);
                    textView.setVisibility(View.VISIBLE);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setGravity(Gravity.CENTER);
                    textView.setIncludeFontPadding(false);
                    // The cast requires the FlowLayout to give its children margin layout params,
                    // including the defaults that addView assigns to new views.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ScreenUtils.dp2px(mContext, 15);
                    layoutParams.rightMargin = ScreenUtils.dp2px(mContext, 8);
                    textView.setLayoutParams(layoutParams);
                    final TaskItemBean.NewtagBean tagBean = newtag.get(i);
                    if (tagBean != null) {
                        String tagname = tagBean.getTagname();
                        textView.setText(Html.fromHtml(TextUtils.isEmpty(tagname) ? "" : URLDecoder.decode(tagname)));

                        // These defaults apply when the tag gives no colour. Color.parseColor
                        // throws on a malformed colour; the outer catch logs it, and the remaining
                        // tags are skipped.
                        String colorbegin = "#feb44c";
                        String colorend = "#ff9f40";
                        if (!TextUtils.isEmpty(tagBean.getColorbegin())) {
                            colorbegin = URLDecoder.decode(tagBean.getColorbegin());
                        }

                        if (!TextUtils.isEmpty(tagBean.getColorend())) {
                            colorend = URLDecoder.decode(tagBean.getColorend());
                        }

                        int[] colors = {
                                Color.parseColor(colorbegin),
                                Color.parseColor(colorend)
                        };

                        // BL_TR runs the gradient from the bottom-left corner to the top-right
                        // corner.
                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);

                        int value = ScreenUtils.dp2px(mContext, 8);
                        // The array holds x and y radii per corner in the order top-left,
                        // top-right, bottom-right, bottom-left, so every corner except the
                        // top-right one is rounded by 8 dp.
                        gd.setCornerRadii(new float[]{value, value, 0, 0, value, value, value, value});// 设置四个角的弧度
                        textView.setBackground(gd);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("cvewv", "convert: " + e.getMessage());
        }
    }

}
