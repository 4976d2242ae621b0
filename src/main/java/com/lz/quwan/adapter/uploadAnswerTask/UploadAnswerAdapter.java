/*
 * Binds the steps of an answer-type task into RecyclerView rows, using AwardListBean items nested
 * in QuickTaskAnswerBean. It uses the same row ids and styling rules as the quick-task step
 * adapter. convert receives a recycled ViewHolder, so each branch sets or clears its views. Status
 * 1 and 0 show a step as active and selected, and any other value greys it out. Decoding and
 * parsing exceptions are caught and printed, so a bad item stops binding only for its own row.
 */
package com.lz.quwan.adapter.uploadAnswerTask;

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
import com.lz.quwan.bean.QuickTaskAnswerBean;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class UploadAnswerAdapter extends CommonAdapter<QuickTaskAnswerBean.DataBean.AdtasksBean.AwardListBean> {
    /**
     * layoutId must supply step, stepdesc, add, adprice, yuan and tv_task_detial_step_lingqu. This
     * adapter has no separator line to toggle.
     */
    public UploadAnswerAdapter(Context context, int layoutId, List<QuickTaskAnswerBean.DataBean.AdtasksBean.AwardListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, QuickTaskAnswerBean.DataBean.AdtasksBean.AwardListBean awardList, int position) {
        // A null item returns before any view is touched, so the recycled row keeps whatever its
        // previous item displayed.
        if(awardList == null){
            return;
        }
        try
        {
            TextView tvStep = holder.getView(R.id.step);
            TextView tvStepDesc = holder.getView(R.id.stepdesc);
            TextView tvAdd = holder.getView(R.id.add);
            TextView tvPrice = holder.getView(R.id.adprice);
            TextView tvYuan = holder.getView(R.id.yuan);
            TextView tvLingQu = holder.getView(R.id.tv_task_detial_step_lingqu);

            // A SID of 0 or less leaves the badge unchanged from the holder's previous binding.
            if(awardList.getSID()>0){
                tvStep.setText(awardList.getSID()+"");
                if(awardList.getStatus()==1){//完成
                    tvStep.setBackgroundResource(R.drawable.background_step);
                    tvStep.setTextColor(mContext.getResources().getColor(android.R.color.white));
                }else if(awardList.getStatus()==0){//未开始
                    tvStep.setBackgroundResource(R.drawable.background_step_white);
                    // Status 0 uses a different text colour here than in the quick-task adapter;
                    // the other two states match it.
                    tvStep.setTextColor(Color.parseColor("#ff6400"));
                }else{//过期
                    tvStep.setBackgroundResource(R.drawable.background_step_gray);
                    tvStep.setTextColor(Color.parseColor("#929292"));
                }
            }

            if(!TextUtils.isEmpty(awardList.getAwardEvent()))
            {
                if(awardList.getStatus() == 1||awardList.getStatus() == 0){
                    tvStepDesc.setSelected(true);
                }else{
                    tvStepDesc.setSelected(false);
                }
                // A malformed % escape makes decode throw, and the catch ends binding for this
                // row.
                String original =  URLDecoder.decode(awardList.getAwardEvent(), "UTF-8");
                if(original.contains("[S]")){
                    // text between [S] and [/S] is shown in a smaller size
                    String keyWord = original.substring(original.indexOf("[S]")+"[S]".length(),original.indexOf("[/S]"));
                    Spanned resuleHtml = Html.fromHtml(original.replace("[S]","").replace("[/S]",""));
                    // Offsets come from the rendered text. For "Get [S]2 coins[/S] now", the
                    // keyword "2 coins" spans 4 to 11 of "Get 2 coins now".
                    int start = resuleHtml.toString().indexOf(keyWord);
                    int end = start+keyWord.length();
                    if(start != -1){
                        SpannableString ss =new SpannableString(resuleHtml);
                        ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 12)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvStepDesc.setText(ss);
                    }else{
                        // This fallback runs when the keyword does not appear verbatim after
                        // rendering, for instance because it held HTML tags. It shows the original
                        // with the markers visible.
                        CharSequence s = Html.fromHtml(original);
                        tvStepDesc.setText(s);
                    }
                }else{
                    CharSequence s = Html.fromHtml(original);
                    tvStepDesc.setText(s);
                }
            }else{
                tvStepDesc.setText("");
                // Unlike the quick-task adapter, an empty event also clears the selected state, so
                // a recycled row drops the previous item's highlight.
                tvStepDesc.setSelected(false);
            }



            if(!TextUtils.isEmpty(awardList.getGoldEggs())){
                tvAdd.setVisibility(View.VISIBLE);
                tvYuan.setVisibility(View.VISIBLE);
                // The decoder turns a bare + into a space, so only a + sent as %2B is removed. A
                // decoded "+2元" shows as "2".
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
                tvPrice.setText("");
                tvAdd.setVisibility(View.GONE);
                tvYuan.setVisibility(View.GONE);
            }

            String statusMsg = awardList.getStatusMsg();
            if(!TextUtils.isEmpty(statusMsg)){
                tvLingQu.setVisibility(View.VISIBLE);
                if(awardList.getStatus() == 1||awardList.getStatus() == 0){
                    tvLingQu.setSelected(true);
                }else{
                    tvLingQu.setSelected(false);
                }
                // This single-argument decode uses the platform default charset, not the UTF-8
                // passed above.
                tvLingQu.setText(Html.fromHtml(URLDecoder.decode(statusMsg)));
            }else{
                tvLingQu.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
