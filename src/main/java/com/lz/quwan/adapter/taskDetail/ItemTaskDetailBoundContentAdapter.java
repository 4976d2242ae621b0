/*
 * Binds type 3 rows of a task detail list: one percent-encoded string is decoded and rendered as
 * HTML into a single TextView. When the row is the last one in the list given to the constructor,
 * a line break is appended before rendering, so that row ends with an extra blank line.
 */
package com.lz.quwan.adapter.taskDetail;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.ItemTaskDetailBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class ItemTaskDetailBoundContentAdapter implements ItemViewDelegate<ItemTaskDetailBean> {

    private List<ItemTaskDetailBean> mListData;

    public ItemTaskDetailBoundContentAdapter(List<ItemTaskDetailBean> listData) {
        this.mListData = listData;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_high_task_detial_extra_award_content;
    }

    @Override
    public boolean isForViewType(ItemTaskDetailBean item, int position) {
        if (item.getType() == 3) {
            return true;

        } else {
            return false;
        }

    }

    @Override
    public void convert(ViewHolder holder, ItemTaskDetailBean item, int position) {
        // A null item returns at once, which leaves the holder exactly as an earlier bind left it.
        if (item == null) {
            return;
        }

        String content = item.getContent();
        TextView tv_content_high_task_detial_extra_award_content = (TextView) holder.getView(R.id.content);
        // Decoding is done once here, so both the last-row branch and the normal branch work on
        // the decoded text.
        if (!TextUtils.isEmpty(content)) {
            content = URLDecoder.decode(content);
        }

        // Last-row test: with 4 items, only position 3 passes. Empty content in that row still
        // clears the view without adding the break.
        if (mListData != null
                && position == mListData.size() - 1) {

            if (TextUtils.isEmpty(content)) {
                tv_content_high_task_detial_extra_award_content.setText("");
            } else {
                // '<br/>' is added before Html.fromHtml, so it is parsed into a trailing line
                // break rather than shown as literal text.
                content = content + "<br/>";
                tv_content_high_task_detial_extra_award_content.setText(Html.fromHtml(content));
            }
            return;

        }


        if (TextUtils.isEmpty(content)) {
            tv_content_high_task_detial_extra_award_content.setText("");
        } else {
            tv_content_high_task_detial_extra_award_content.setText(Html.fromHtml(content));
        }

    }
}
