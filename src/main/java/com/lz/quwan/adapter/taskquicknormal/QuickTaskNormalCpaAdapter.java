/*
 * Binds one task step per RecyclerView row, turning an AwardList item into a numbered badge, a
 * rich-text description, an optional reward amount and an optional status label. The adapter
 * library calls convert with a recycled ViewHolder, so each branch sets or clears the views it
 * touches; otherwise a row would keep text or visibility left over from its previous item. The
 * status code drives the styling: 1 and 0 mark a step active and selected, and any other value
 * greys it out. Decoding and parsing exceptions are caught and printed inside convert, and they
 * end binding for that row only.
 */
package com.lz.quwan.adapter.taskquicknormal;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.AwardList;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class QuickTaskNormalCpaAdapter extends CommonAdapter<AwardList> {
    /**
     * layoutId must inflate a view containing step, stepdesc, add, adprice, yuan, view_line and
     * tv_task_detial_step_lingqu, because convert looks up each of them by id.
     */
    public QuickTaskNormalCpaAdapter(Context context, int layoutId, List<AwardList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AwardList awardList, int position) {
        TextView tvStep = holder.getView(R.id.step);
        TextView tvStepDesc = holder.getView(R.id.stepdesc);
        TextView tvAdd = holder.getView(R.id.add);
        TextView tvPrice = holder.getView(R.id.adprice);
        TextView tvYuan = holder.getView(R.id.yuan);
        View topView = holder.getView(R.id.view_line);
        TextView tvLingQu = holder.getView(R.id.tv_task_detial_step_lingqu);
        try
        {
            // A SID of 0 or less leaves the badge as the recycled holder last showed it. With a
            // null item, the later getter calls throw and the catch stops binding.
            if(awardList!=null&&awardList.getSID()>0){
                tvStep.setText(awardList.getSID()+"");
                if(awardList.getStatus()==1){//完成
                    tvStep.setBackgroundResource(R.drawable.background_step);
                    tvStep.setTextColor(mContext.getResources().getColor(android.R.color.white));
                }else if(awardList.getStatus()==0){//未开始
                    tvStep.setBackgroundResource(R.drawable.background_step_white);
                    tvStep.setTextColor(Color.parseColor("#fd455d"));
                }else{//过期
                    tvStep.setBackgroundResource(R.drawable.background_step_gray);
                    tvStep.setTextColor(Color.parseColor("#929292"));
                }
            }

            // Only the first row hides the connecting line above its step.
            if(position==0){
                topView.setVisibility(View.GONE);
            }else{
                topView.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(awardList.getAwardEvent()))
            {
                if(awardList.getStatus() == 1||awardList.getStatus() == 0){
                    tvStepDesc.setSelected(true);
                }else{
                    tvStepDesc.setSelected(false);
                }
                // decode throws IllegalArgumentException on a malformed % escape, and the outer
                // catch absorbs it.
                String original =  URLDecoder.decode(awardList.getAwardEvent(), "UTF-8");
                if(original.contains("[S]")){
                    // text between [S] and [/S] is shown in a smaller size
                    String keyWord = original.substring(original.indexOf("[S]")+ "[S]".length(),original.indexOf("[/S]"));
                    Spanned resuleHtml = Html.fromHtml(original.replace("[S]","").replace("[/S]",""));
                    // The markers are stripped and the HTML rendered before searching, so the
                    // offsets match the displayed text. For example, "Play 5 min [S](about 2
                    // min)[/S]" renders as "Play 5 min (about 2 min)", which gives start 11 and
                    // end 24. The search returns the first match, which could be identical text
                    // earlier in the string.
                    int start = resuleHtml.toString().indexOf(keyWord);
                    int end = start + keyWord.length();
                    if(start != -1){
                        SpannableString ss =new SpannableString(resuleHtml);
                        ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 12)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvStepDesc.setText(ss);
                    }else{
                        // When the keyword contained tags, its raw form is absent from the
                        // rendered text. This fallback then shows the original with the [S] and
                        // [/S] markers still visible.
                        CharSequence s = Html.fromHtml(original);
                        tvStepDesc.setText(s);
                    }
                }else{
                    CharSequence s = Html.fromHtml(original);
                    tvStepDesc.setText(s);
                }
            }else{
                tvStepDesc.setText("");
            }

            if(!TextUtils.isEmpty(awardList.getGoldEggs())){
                tvAdd.setVisibility(View.VISIBLE);
                tvYuan.setVisibility(View.VISIBLE);
                // URLDecoder turns a bare + into a space, so only a + sent as %2B is stripped
                // here. For example, a decoded "+1.5元" is shown as "1.5".
                tvPrice.setText(URLDecoder.decode(awardList.getGoldEggs(), "UTF-8").replace("+","").replace("元",""));
                if (awardList.getStatus() == 1||awardList.getStatus() == 0) {
                    tvPrice.setSelected(true);
                    tvAdd.setSelected(true);
                    tvYuan.setSelected(true);
                }else{
                    tvPrice.setSelected(false);
                    tvAdd.setSelected(false);
                    tvYuan.setSelected(false);
                }
            }else{
                tvAdd.setVisibility(View.GONE);
                tvYuan.setVisibility(View.GONE);
                tvPrice.setText("");
            }

            String statusMsg = awardList.getStatusMsg();
            if(!TextUtils.isEmpty(statusMsg)){
                tvLingQu.setVisibility(View.VISIBLE);
                if(awardList.getStatus() == 1||awardList.getStatus() == 0){
                    tvLingQu.setSelected(true);
                }else{
                    tvLingQu.setSelected(false);
                }
                // This single-argument decode uses the platform default charset instead of the
                // explicit UTF-8 used above.
                tvLingQu.setText(Html.fromHtml(URLDecoder.decode(statusMsg)));
            }else{
                tvLingQu.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
