/*
 * Renders the right-hand side of the mini-game category screen. Each list item is one category: a
 * header with a name, a description and an optional button, plus a grid of up to nine game cells.
 * convert fills the header through setTitleData. It then shows grid rows by list size, blanks
 * every cell with setDefaultGameStatus, and fills cells in order with setGameItemData. Strings
 * arrive URL-encoded. Each game's click target is a URL-encoded JSON string, which is parsed into
 * a ClickBean with the shared Gson only when tapped. A single AntiShake instance filters taps on
 * all cells and header buttons.
 */
package com.lz.quwan.adapter.littleGameClass;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.SearchAllClassBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

/**
 * 小游戏分类的右边游戏显示
 */
public class RightContentAdapter extends CommonAdapter<SearchAllClassBean.ItemsBean> {

    /**
     * Shared by every cell's click handler to parse the click JSON at tap time.
     */
    private Gson mGson = new Gson();
    private AntiShake mAntiShake = new AntiShake();
    public RightContentAdapter(Context context, int layoutId, List<SearchAllClassBean.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final SearchAllClassBean.ItemsBean itemsBean, int position) {
        LinearLayout ll_item_title = holder.getView(R.id.ll_item_title);
        TextView tv_title = holder.getView(R.id.tv_title);
        LinearLayout ll_btn = holder.getView(R.id.ll_btn);
        TextView tv_btn = holder.getView(R.id.tv_btn);
        TextView tv_des = holder.getView(R.id.tv_des);
       //设置标题
        setTitleData(ll_item_title, tv_title,tv_des, ll_btn, tv_btn, itemsBean);
        //设置内容
        LinearLayout ll_hor_item1 = holder.getView(R.id.ll_hor_item1);//第一行
        LinearLayout ll_hor_item2 = holder.getView(R.id.ll_hor_item2);//第二行
        LinearLayout ll_hor_item3 = holder.getView(R.id.ll_hor_item3);//第三行

        // Cells 1 to 9 take data indexes 0 to 8 in order. The row checks below treat each row as
        // holding three cells.
        LinearLayout ll_item1 = holder.getView(R.id.ll_item1);
        ImageView iv_item1 = holder.getView(R.id.iv_item1);
        TextView tv_item1 = holder.getView(R.id.tv_item1);

        LinearLayout ll_item2 = holder.getView(R.id.ll_item2);
        ImageView iv_item2 = holder.getView(R.id.iv_item2);
        TextView tv_item2 = holder.getView(R.id.tv_item2);

        LinearLayout ll_item3 = holder.getView(R.id.ll_item3);
        ImageView iv_item3 = holder.getView(R.id.iv_item3);
        TextView tv_item3 = holder.getView(R.id.tv_item3);

        LinearLayout ll_item4 = holder.getView(R.id.ll_item4);
        ImageView iv_item4 = holder.getView(R.id.iv_item4);
        TextView tv_item4 = holder.getView(R.id.tv_item4);

        LinearLayout ll_item5 = holder.getView(R.id.ll_item5);
        ImageView iv_item5 = holder.getView(R.id.iv_item5);
        TextView tv_item5 = holder.getView(R.id.tv_item5);

        LinearLayout ll_item6 = holder.getView(R.id.ll_item6);
        ImageView iv_item6 = holder.getView(R.id.iv_item6);
        TextView tv_item6 = holder.getView(R.id.tv_item6);

        LinearLayout ll_item7 = holder.getView(R.id.ll_item7);
        ImageView iv_item7 = holder.getView(R.id.iv_item7);
        TextView tv_item7 = holder.getView(R.id.tv_item7);

        LinearLayout ll_item8 = holder.getView(R.id.ll_item8);
        ImageView iv_item8 = holder.getView(R.id.iv_item8);
        TextView tv_item8 = holder.getView(R.id.tv_item8);

        LinearLayout ll_item9 = holder.getView(R.id.ll_item9);
        ImageView iv_item9 = holder.getView(R.id.iv_item9);
        TextView tv_item9 = holder.getView(R.id.tv_item9);

        //获取数据
        List<SearchAllClassBean.ItemsBean.DataBean> data = itemsBean.getData();
        // All rows start hidden, so a recycled item with fewer games loses rows shown for an
        // earlier item. A null or empty list leaves the whole grid hidden.
        ll_hor_item1.setVisibility(View.GONE);
        ll_hor_item2.setVisibility(View.GONE);
        ll_hor_item3.setVisibility(View.GONE);
        if (data != null && data.size() > 0) {
            ll_hor_item1.setVisibility(View.VISIBLE);
            // Rows open by count: 5 games show row 1 and row 2 (5 > 3) but not row 3 (5 is not >
            // 6). Games past the ninth are never shown.
            if(data.size() > 3){
                ll_hor_item2.setVisibility(View.VISIBLE);
            }
            if(data.size() > 6){
                ll_hor_item3.setVisibility(View.VISIBLE);
            }

            //设置默认状态
            setDefaultGameStatus(ll_item1, iv_item1, tv_item1);
            // All nine cells are blanked before filling. Cells past the data size then stay
            // INVISIBLE and carry no stale image, name or listener from a recycled bind.
            setDefaultGameStatus(ll_item2, iv_item2, tv_item2);
            setDefaultGameStatus(ll_item3, iv_item3, tv_item3);
            setDefaultGameStatus(ll_item4, iv_item4, tv_item4);
            setDefaultGameStatus(ll_item5, iv_item5, tv_item5);
            setDefaultGameStatus(ll_item6, iv_item6, tv_item6);
            setDefaultGameStatus(ll_item7, iv_item7, tv_item7);
            setDefaultGameStatus(ll_item8, iv_item8, tv_item8);
            setDefaultGameStatus(ll_item9, iv_item9, tv_item9);
            //第一个
            if (data.size() > 0) {
                // Cell i gets data index i - 1 only when the list reaches it: with 5 games, cells
                // 6 to 9 stay blank.
                setGameItemData(ll_item1, iv_item1, tv_item1, data.get(0));
            }
            if (data.size() > 1) {
                setGameItemData(ll_item2, iv_item2, tv_item2, data.get(1));
            }
            if (data.size() > 2) {
                setGameItemData(ll_item3, iv_item3, tv_item3, data.get(2));
            }
            if (data.size() > 3) {
                setGameItemData(ll_item4, iv_item4, tv_item4, data.get(3));
            }
            if (data.size() > 4) {
                setGameItemData(ll_item5, iv_item5, tv_item5, data.get(4));
            }
            if (data.size() > 5) {
                setGameItemData(ll_item6, iv_item6, tv_item6, data.get(5));
            }
            if (data.size() > 6) {
                setGameItemData(ll_item7, iv_item7, tv_item7, data.get(6));
            }
            if (data.size() > 7) {
                setGameItemData(ll_item8, iv_item8, tv_item8, data.get(7));
            }
            if (data.size() > 8) {
                setGameItemData(ll_item9, iv_item9, tv_item9, data.get(8));
            }
        }
    }

    /**
     * 设置游戏的数据
     *  @param ll_item
     * @param iv_item
     * @param tv_item
     * @param dataBean
     */
    private void setGameItemData(LinearLayout ll_item, ImageView iv_item, TextView tv_item, SearchAllClassBean.ItemsBean.DataBean dataBean) {
        // Any null argument, including a null game entry in the list, leaves the cell in its blank
        // default state.
        if(ll_item == null || iv_item == null || tv_item == null || dataBean == null )
            return;
        ll_item.setVisibility(View.VISIBLE);
        // click is URL-decoded and parsed by Gson only on tap, so malformed JSON throws at tap
        // time, not while binding.
        final String click = dataBean.getCLICK();
        String icon = dataBean.getICON();
        String gname = dataBean.getGNAME();
        // Without a click value, the cell keeps the unclickable, listener-free state that
        // setDefaultGameStatus left it in.
        if(!TextUtils.isEmpty(click)){
            ll_item.setClickable(true);
            //设置点击事件
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mAntiShake.check(view))
                        return;
                       //跳转到相应的界面
                    ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                    ClickUtil.click(mContext, clickBean);
                }
            });
        }
        //设置图片
        if(!TextUtils.isEmpty(icon)){
            String iconUrl = URLDecoder.decode(icon);
            // Loads the decoded URL through GlideUtil, passing 8 dp and 60 dp converted to pixels
            // and R.mipmap.zwt as the image resource.
            GlideUtil.loadRoundBitmap(mContext,iv_item,iconUrl,ScreenUtils.dp2px(mContext,8),ScreenUtils.dp2px(mContext,60),R.mipmap.zwt);
        }
        //设置名字
        if(!TextUtils.isEmpty(gname)){
            // An empty name leaves the text that setDefaultGameStatus cleared.
            tv_item.setText(URLDecoder.decode(gname));
        }
   }

    /**
     * 设置游戏条目的默认状态
     * @param ll_item
     * @param iv_item
     * @param tv_item
     */
    private void setDefaultGameStatus(LinearLayout ll_item, ImageView iv_item, TextView tv_item) {
        if(ll_item == null || iv_item == null || tv_item == null )
            return;
        // INVISIBLE rather than GONE keeps the cell's space, so a partly filled row keeps its
        // layout.
        ll_item.setVisibility(View.INVISIBLE);
        ll_item.setClickable(false);
        // Dropping the listener stops a recycled cell from opening a previous game.
        ll_item.setOnClickListener(null);
        iv_item.setImageDrawable(null);
        tv_item.setText("");
    }

    /**
     * 设置标题的显示和隐藏
     *
     * @param ll_item_title
     * @param tv_title
     * @param tv_btn
     * @param itemsBean
     */
    private void setTitleData(LinearLayout ll_item_title, TextView tv_title,TextView tv_des, LinearLayout ll_btn, TextView tv_btn, final SearchAllClassBean.ItemsBean itemsBean) {
       // A missing view or item leaves the header exactly as an earlier bind left it.
       if(ll_item_title == null|| tv_title == null || ll_btn == null || tv_btn == null|| itemsBean == null || tv_des == null){
           return;
       }
        String btntext = itemsBean.getBtntext();
        String classname = itemsBean.getClassname();
          // The header hides only when both the button text and the class name are empty; a
          // description alone is never shown.
          if(TextUtils.isEmpty(btntext) && TextUtils.isEmpty(classname)){
              ll_item_title.setVisibility(View.GONE);
              return;
          }
        ll_item_title.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(classname)){
            tv_title.setVisibility(View.VISIBLE);
            // The class name is only URL-decoded, while the description below is also parsed as
            // HTML.
            tv_title.setText(URLDecoder.decode(classname));
        }else{
            tv_title.setVisibility(View.GONE);
            tv_title.setText("");
        }
        String des = itemsBean.getDes();
        if(!TextUtils.isEmpty(des)){
            tv_des.setText(Html.fromHtml(URLDecoder.decode(des)));
        } else{
            tv_des.setText("");
        }
        if(!TextUtils.isEmpty(btntext)){
            ll_btn.setVisibility(View.VISIBLE);
            ll_btn.setClickable(true);
            //设置点击事件
            ll_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mAntiShake.check(view))
                        return;
                    // btnclick is read from the captured item at tap time and passed to ClickUtil
                    // unchanged.
                    ClickBean btnclick = itemsBean.getBtnclick();
                    //跳转到相应的界面
                    ClickUtil.click(mContext,btnclick);
                }
            });
            tv_btn.setText(URLDecoder.decode(btntext));
        } else{
            // Hiding also clears the listener and text, so a recycled header keeps nothing from
            // the previous item.
            ll_btn.setVisibility(View.GONE);
            ll_btn.setClickable(false);
            ll_btn.setOnClickListener(null);
            tv_btn.setText("");
        }

    }
}
