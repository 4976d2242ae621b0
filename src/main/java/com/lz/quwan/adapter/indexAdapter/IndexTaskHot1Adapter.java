/*
 * Binds a hot card, meaning an item whose showtype is "0", in the hot task list: a header with
 * icon, title and intro above a horizontal strip of app tiles. Every size is given in design units
 * for a 375-wide layout and multiplied by screenWidth/375. The inner strip is a BetterRecyclerView
 * linked to the outer pager. Its TaskAdapter is created on the first bind of a holder, and later
 * binds refill that adapter's list in place. TaskAdapter draws each tile and turns its URL-encoded
 * CLICK JSON into a ClickBean that is passed to ClickUtil when the tile is tapped.
 */
package com.lz.quwan.adapter.indexAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.IndexTaskHotBean;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.BetterRecyclerView;
import com.lz.quwan.view.NoScrollViewPager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class IndexTaskHot1Adapter implements ItemViewDelegate<IndexTaskHotBean> {
    private Context mContext;
    /**
     * Pixels per design unit. Example: on a 1080px-wide screen the value is 1080/375 = 2.88, so
     * the 173-unit card height becomes (int) 498.24 = 498px.
     */
    private float mFloatScale;
    private int mIntScreenWidth;
    /**
     * Passed to every inner recycler through setViewPager.
     */
    private NoScrollViewPager mViewpager;
    public IndexTaskHot1Adapter(Context context, NoScrollViewPager viewpager){
        mContext=context;
        mIntScreenWidth = ScreenUtils.getScreenWidth(context);
        mFloatScale=mIntScreenWidth*1.0f/375;
        mViewpager=viewpager;
    }
    @Override
    public boolean isForViewType(IndexTaskHotBean item, int position) {
        // Only showtype "0" items are drawn by this delegate.
        return ("0".equals(item.getShowtype()));
    }

    @Override
    public void convert(ViewHolder holder, IndexTaskHotBean t, int position) {
        LinearLayout ll_content= (LinearLayout) holder.getView(R.id.ll_content);
        LinearLayout.LayoutParams layoutParams2= (LinearLayout.LayoutParams) ll_content.getLayoutParams();
        // Each scaled size is cast to int, which truncates any fraction of a pixel.
        layoutParams2.height= (int) (173*mFloatScale);
        ll_content.setLayoutParams(layoutParams2);

        LinearLayout ll_title= (LinearLayout) holder.getView(R.id.ll_title);
        LinearLayout.LayoutParams layoutParams3= (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        layoutParams3.height= (int) (38*mFloatScale);
        ll_title.setLayoutParams(layoutParams3);

        ImageView iv_icon= (ImageView) holder.getView(R.id.iv_icon);
        LinearLayout.LayoutParams layoutParams4= (LinearLayout.LayoutParams) iv_icon.getLayoutParams();
        layoutParams4.height=(int) (23*mFloatScale);
        layoutParams4.width=(int) (23*mFloatScale);
        iv_icon.setLayoutParams(layoutParams4);

        TextView tv_title= (TextView) holder.getView(R.id.tv_title);
        // Text sizes are set in raw pixels, so they follow the screen-width scale and are not
        // multiplied by the user's font-size setting.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (15*mFloatScale));

        TextView tv_intro= (TextView) holder.getView(R.id.tv_intro);
        tv_intro.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (13*mFloatScale));

        final String icon = t.getIcon();
        final String title=t.getTitle();
        String intro = t.getIntro();
        if (!TextUtils.isEmpty(icon)){
            iv_icon.setVisibility(View.VISIBLE);
            // Icon URLs are URL-encoded in the data, so they are decoded before loading.
            GlideUtil.loadBitmap(mContext,iv_icon,URLDecoder.decode(icon));
        }else {
            iv_icon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
        }else {
            tv_title.setText("");
        }
        if (!TextUtils.isEmpty(intro)){
            tv_intro.setText(Html.fromHtml(URLDecoder.decode(intro)));
        }else {
            tv_intro.setText("");
        }
        BetterRecyclerView recyclerView = (BetterRecyclerView) holder.getView(R.id.recycler);
        recyclerView.setViewPager(mViewpager);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Reuse path: the holder's recycler already holds a TaskAdapter, so its backing list is
        // cleared, refilled and notified, and no new adapter or layout manager is created on each
        // bind.
        if (null != adapter && null != layoutManager) {
            TaskAdapter taskAdapter= (TaskAdapter) adapter;
            List<IndexTaskHotBean.AdlistBean> listData = taskAdapter.getListData();
            if (listData!=null){
                listData.clear();
                // A null adlist leaves the strip empty rather than showing the previous card's
                // tiles.
                if (t.getAdlist()!=null) listData.addAll(t.getAdlist());
                taskAdapter.notifyDataSetChanged();
            }
        } else {
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            List<IndexTaskHotBean.AdlistBean> list = t.getAdlist();
            // With a null adlist no adapter is set, so the next bind of this holder takes this
            // branch again.
            if (list!=null) {
                // The list is copied, so the clear on a later rebind empties the adapter's own
                // list rather than the bean's.
                TaskAdapter adapterLatestInterest = new TaskAdapter(mContext, R.layout.item_index_hot1_recycler, new ArrayList<IndexTaskHotBean.AdlistBean>(list));
                recyclerView.setAdapter(adapterLatestInterest);
                //对recyclerview清除阴影
                OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            }
        }

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_index_task_hot1;
    }
    class TaskAdapter extends CommonAdapter<IndexTaskHotBean.AdlistBean> {
        /**
         * The same instance is handed to the base constructor; the outer convert clears and
         * refills it through getListData.
         */
        private List<IndexTaskHotBean.AdlistBean> listData;

        public List<IndexTaskHotBean.AdlistBean> getListData() {
            return listData;
        }

        public TaskAdapter(Context context, int layoutId, List<IndexTaskHotBean.AdlistBean> mData) {
            super(context, layoutId, mData);
            listData=mData;
            mGson=new Gson();
        }

        private Gson mGson;
        @Override
        protected void convert(ViewHolder holder, IndexTaskHotBean.AdlistBean adlistBean, int position) {
            FrameLayout fl_content= (FrameLayout) holder.getView(R.id.fl_content);
            LinearLayout.LayoutParams params1= (LinearLayout.LayoutParams) fl_content.getLayoutParams();
            params1.width = (int) (98*mFloatScale);
            params1.height=(int) (128*mFloatScale);
            params1.leftMargin = (int) (9*mFloatScale);
            // Every tile has a left margin, and only the last one also gets a right margin, so the
            // row is padded at both ends. With three tiles, positions 0 and 1 get a right margin
            // of 0 and position 2 gets 9*scale.
            if (position!=listData.size()-1) {
                params1.rightMargin = 0;
            }else{
                params1.rightMargin = (int) (9*mFloatScale);
            }
            fl_content.setLayoutParams(params1);
            View view_bottomjianju= holder.getView(R.id.view_bottomjianju);
            LinearLayout.LayoutParams params2= (LinearLayout.LayoutParams) view_bottomjianju.getLayoutParams();
            params2.height=(int) (7*mFloatScale);
            view_bottomjianju.setLayoutParams(params2);

            String click = adlistBean.getCLICK();
            if (!TextUtils.isEmpty(click)) {
                // CLICK is URL-encoded JSON, decoded and parsed on each bind; Gson throws
                // JsonSyntaxException if the text is not valid JSON.
                final ClickBean clickBean=mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                fl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickUtil.click(mContext,clickBean);
                    }
                });
            }else {
                // Clears the listener so that a recycled tile cannot keep the click action of the
                // tile it showed before.
                fl_content.setOnClickListener(null);
            }
            View view_bg= holder.getView(R.id.view_bg);
            FrameLayout.LayoutParams params3= (FrameLayout.LayoutParams) view_bg.getLayoutParams();
            // Layers inside the tile's FrameLayout are placed by top margins in design units:
            // background at 33, picture at 12, name at 75 and the people row at 99.
            params3.topMargin = (int) (33*mFloatScale);
            view_bg.setLayoutParams(params3);

            ImageView iv_img= (ImageView) holder.getView(R.id.iv_img);

            RelativeLayout rl_adpic= (RelativeLayout) holder.getView(R.id.rl_adpic);
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) rl_adpic.getLayoutParams();
            layoutParams.width=(int) (50*mFloatScale);
            layoutParams.height=(int) (50*mFloatScale);
            layoutParams.topMargin=(int) (12*mFloatScale);
            rl_adpic.setLayoutParams(layoutParams);

            String adpic = adlistBean.getIMGURL();
            if (!TextUtils.isEmpty(adpic)) {
                // Loads a rounded image with 8dp corners at a 50dp size, with R.mipmap.zwt as the
                // fallback drawable.
                GlideUtil.loadRoundBitmap(mContext,iv_img,URLDecoder.decode(adpic), ScreenUtils.dp2px(mContext,8),ScreenUtils.dp2px(mContext,50),R.mipmap.zwt);
            }else {
                // Clears the image so a recycled tile does not keep the picture of the tile it
                // showed before.
                iv_img.setImageDrawable(null);
            }

            TextView tv_qi= (TextView) holder.getView(R.id.tv_qi);
            tv_qi.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (9*mFloatScale));

            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) tv_qi.getLayoutParams();
            params.height=(int) (19*mFloatScale);
            params.width=(int) (30*mFloatScale);
            tv_qi.setLayoutParams(params);

            String tag = adlistBean.getTAG();
            // The tag badge is shown only when TAG is present, and its text is decoded and parsed
            // as HTML.
            if (!TextUtils.isEmpty(tag)) {
                tv_qi.setText(Html.fromHtml(URLDecoder.decode(tag)));
                tv_qi.setVisibility(View.VISIBLE);
            }else {
                tv_qi.setVisibility(View.GONE);
            }
            TextView tv_name= (TextView) holder.getView(R.id.tv_name);
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (13*mFloatScale));

            FrameLayout.LayoutParams layoutParams1= (FrameLayout.LayoutParams) tv_name.getLayoutParams();
            layoutParams1.topMargin=(int) (75*mFloatScale);
            tv_name.setLayoutParams(layoutParams1);

            String adname = adlistBean.getADNAME();
            if (!TextUtils.isEmpty(adname)) {
                tv_name.setText(Html.fromHtml(URLDecoder.decode(adname)));
            }else{
                tv_name.setText("");
            }

            LinearLayout ll_people= (LinearLayout) holder.getView(R.id.ll_people);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) ll_people.getLayoutParams();
            layoutParams2.topMargin= (int) (99*mFloatScale);
            ll_people.setLayoutParams(layoutParams2);

            TextView tv_jinri= (TextView) holder.getView(R.id.tv_jinri);
            tv_jinri.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (13*mFloatScale));

            TextView tv_renzhuan= (TextView) holder.getView(R.id.tv_renzhuan);
            tv_renzhuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (13*mFloatScale));

            TextView tv_people= (TextView) holder.getView(R.id.tv_people);
            tv_people.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (13*mFloatScale));

            String bind = adlistBean.getBIND();
            if (!TextUtils.isEmpty(bind)) {
                tv_people.setText(Html.fromHtml(URLDecoder.decode(bind)));
            }else {
                // Shows "0" when BIND is missing or empty.
                tv_people.setText("0");
            }
        }
    }
}
