/*
 * Binds type 4 rows, which show a variable-length list of title and content pairs as a two-column
 * grid inside one LinearLayout. Each child of that layout is a grid row holding two pairs, and row
 * i takes entry 2i on the left and entry 2i+1 on the right. Rows are reused across binds: surplus
 * children are hidden rather than removed, and missing ones are inflated and appended. A recycled
 * holder therefore keeps every row view it has ever created. Every title and content is
 * percent-decoded and trimmed before display.
 */
package com.lz.quwan.adapter.taskDetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.ItemTaskDetailBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class ItemTaskDetailBoundListAdapter implements ItemViewDelegate<ItemTaskDetailBean> {


    /**
     * Used only to inflate new grid rows.
     */
    private Context mContext;

    public ItemTaskDetailBoundListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_high_task_detial_extra_award_list;
    }

    @Override
    public boolean isForViewType(ItemTaskDetailBean item, int position) {
        if (item.getType() == 4) {
            return true;

        } else {
            return false;
        }
    }

    @Override
    public void convert(ViewHolder holder, ItemTaskDetailBean item, int position) {
        if (item == null) {
            return;
        }

        List<ItemTaskDetailBean.ListMcDate> listmc = item.getListmc();

        LinearLayout layout_high_task_hongbao_eatra_liebiao = (LinearLayout) holder.getView(R.id.ll_list);

        // A null or empty list hides the whole grid and returns, leaving existing children
        // untouched. They show again only after a later bind makes the container visible.
        if (listmc==null||listmc.size() == 0){
            layout_high_task_hongbao_eatra_liebiao.setVisibility(View.GONE);
            return;
        }

        layout_high_task_hongbao_eatra_liebiao.setVisibility(View.VISIBLE);


        //列表数量
        int listSize = listmc.size();

        //左右两边显示 数量 向上取整
        int i1 = (int) ((listSize / 2.0f) + 0.5);

        View child;
        TextView left_title;
        TextView left_content;
        TextView right_title;
        TextView right_content;

        // i1, computed above as ceil(listSize / 2), is the row count. For 5 entries, 2.5 + 0.5 =
        // 3.0 gives 3 rows. For 4 entries, 2.0 + 0.5 = 2.5 is truncated to 2 rows.
        int childCount = layout_high_task_hongbao_eatra_liebiao.getChildCount();
        // With more children than rows, every child is walked so the extras can be hidden.
        // Otherwise the else branch fills exactly i1 rows and creates any that do not exist yet.
        if (childCount > i1) {
            //复用已有的子控件，多余的隐藏
            for (int i = 0; i < childCount; i++) {
                child = layout_high_task_hongbao_eatra_liebiao.getChildAt(i);

                // Children at index i1 and beyond are surplus: 5 children for 3 rows hides
                // children 3 and 4. The continue skips filling them, so their old text stays but
                // cannot be seen.
                if (i > i1 - 1) {
                    child.setVisibility(View.GONE);
                    continue;
                } else {
                    child.setVisibility(View.VISIBLE);
                }

                left_title = child.findViewById(R.id.left_title);
                left_content = child.findViewById(R.id.left_content);
                right_title = child.findViewById(R.id.right_title);
                right_content = child.findViewById(R.id.right_content);


                // The left cell of row i takes entry 2i. Because i stays below i1, 2i always falls
                // inside the list; for 5 entries, row 2 takes entry 4.
                int index = i * 2;
                ItemTaskDetailBean.ListMcDate listMcDate = listmc.get(index);

                String title = listMcDate.getTitle();
                String content = listMcDate.getContent();

                if (!TextUtils.isEmpty(title)) {
                    left_title.setText(URLDecoder.decode(title).trim().toString());
                } else {
                    left_title.setText("");
                }

                if (!TextUtils.isEmpty(content)) {
                    left_content.setText(URLDecoder.decode(content).trim().toString());
                } else {
                    left_content.setText("");
                }

                index = index + 1;
                // The right cell is blanked when 2i+1 passes the end. That happens only on the
                // last row of an odd-sized list, for example index 5 when there are 5 entries.
                if (index > listSize - 1) {//超出 列表最后
                    right_title.setText("");
                    right_content.setText("");

                } else {
                    listMcDate = listmc.get(index);

                    title = listMcDate.getTitle();
                    content = listMcDate.getContent();

                    if (!TextUtils.isEmpty(title)) {
                        right_title.setText(URLDecoder.decode(title).trim().toString());
                    } else {
                        right_title.setText("");
                    }

                    if (!TextUtils.isEmpty(content)) {
                        right_content.setText(URLDecoder.decode(content).trim().toString());
                    } else {
                        right_content.setText("");
                    }

                }

            }


        } else {
            for (int i = 0; i < i1; i++) {
                // Existing children are made visible again because an earlier bind may have hidden
                // them. Rows past childCount are inflated and appended in order, so child i always
                // matches row i.
                if (i < childCount) {
                    child = layout_high_task_hongbao_eatra_liebiao.getChildAt(i);
                    child.setVisibility(View.VISIBLE);
                } else {
                    child = View.inflate(mContext, R.layout.view_item_high_task_hongbao_eatra_liebiao, null);
                    layout_high_task_hongbao_eatra_liebiao.addView(child);
                }

                left_title = child.findViewById(R.id.left_title);
                left_content = child.findViewById(R.id.left_content);
                right_title = child.findViewById(R.id.right_title);
                right_content = child.findViewById(R.id.right_content);

                int index = i * 2;
                ItemTaskDetailBean.ListMcDate listMcDate = listmc.get(index);

                String title = listMcDate.getTitle();
                String content = listMcDate.getContent();

                if (!TextUtils.isEmpty(title)) {
                    left_title.setText(URLDecoder.decode(title).trim().toString());
                } else {
                    left_title.setText("");
                }

                if (!TextUtils.isEmpty(content)) {
                    left_content.setText(URLDecoder.decode(content).trim().toString());
                } else {
                    left_content.setText("");
                }

                index = index + 1;
                if (index > listSize - 1) {//超出 列表最后
                    right_title.setText("");
                    right_content.setText("");

                } else {
                    listMcDate = listmc.get(index);

                    title = listMcDate.getTitle();
                    content = listMcDate.getContent();

                    if (!TextUtils.isEmpty(title)) {
                        right_title.setText(URLDecoder.decode(title).trim().toString());
                    } else {
                        right_title.setText("");
                    }

                    if (!TextUtils.isEmpty(content)) {
                        right_content.setText(URLDecoder.decode(content).trim().toString());
                    } else {
                        right_content.setText("");
                    }

                }
            }
        }


    }
}
