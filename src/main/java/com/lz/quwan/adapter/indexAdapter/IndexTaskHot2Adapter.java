/*
 * Binds the home-page hot-task row, a row type chosen only for items whose showtype is "1", in a
 * multi-type RecyclerView list. Each row shows a header with an icon, a title and either an intro
 * text or a "current / total" counter. Below the header it shows a horizontal, page-snapping
 * nested list of user cards, each carrying up to three ad entries. Every size and text size comes
 * from a design value multiplied by mFloatScale. The nested list's adapter is built on the first
 * bind of a holder, and later binds refill that adapter's list in place. A scroll listener added
 * at creation keeps the counter in step with the card that is fully visible.
 */
package com.lz.quwan.adapter.indexAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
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

/**
 * Description :首页热门任务
 */
public class IndexTaskHot2Adapter implements ItemViewDelegate<IndexTaskHotBean> {


    /**
     * Used for the screen width, image loading, building the nested layout manager and adapter,
     * and handling ad clicks.
     */
    private Context mContext;

    /**
     * Screen width in pixels, read once in the constructor and not re-read on later binds.
     */
    private int mIntScreenWidth;  //屏幕宽度

    /**
     * Pixels per design unit on a 375-unit-wide design. For example, a 1080 px screen gives 1080 /
     * 375 = 2.88, so a 200-unit height becomes (int) 576.0 = 576 px; every (int) cast below
     * truncates the scaled value.
     */
    private float mFloatScale;  //缩放比例

    /**
     * Handed to each bound BetterRecyclerView through setViewPager.
     */
    private NoScrollViewPager mViewpager;

    public IndexTaskHot2Adapter(Context context, NoScrollViewPager viewpager) {
        this.mContext = context;
        //获取屏幕宽度
        mIntScreenWidth = ScreenUtils.getScreenWidth(mContext);
        //获取缩放比例
        mFloatScale = mIntScreenWidth * 1f / 375;

        this.mViewpager = viewpager;
    }

    @Override
    public boolean isForViewType(IndexTaskHotBean item, int position) {
        // Calling equals on the literal means a null showtype gives false instead of throwing, so
        // such items are not matched by this delegate.
        return "1".equals((item.getShowtype()));
    }

    @Override
    public void convert(ViewHolder holder, IndexTaskHotBean indexTaskHotBean, int position) {
        // Each cast to LinearLayout.LayoutParams requires that view's parent in the layout to be a
        // LinearLayout; a different parent type throws ClassCastException.
        LinearLayout ll_content = holder.getView(R.id.ll_content);
        LinearLayout.LayoutParams paramsLl_Content = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
        paramsLl_Content.height = (int) (200 * mFloatScale);
        ll_content.setLayoutParams(paramsLl_Content);

        LinearLayout ll_title = holder.getView(R.id.ll_title);
        LinearLayout.LayoutParams paramsLl_Title = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        paramsLl_Title.height = (int) (38 * mFloatScale);
        ll_title.setLayoutParams(paramsLl_Title);

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        LinearLayout.LayoutParams paramsIvIcon = (LinearLayout.LayoutParams) iv_icon.getLayoutParams();
        paramsIvIcon.height = (int) (23 * mFloatScale);
        paramsIvIcon.width = (int) (23 * mFloatScale);
        iv_icon.setLayoutParams(paramsIvIcon);

        TextView tv_title = holder.getView(R.id.tv_title);
        // COMPLEX_UNIT_PX makes the scaled value count as raw pixels, so text scales with screen
        // width like the layout sizes do.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * mFloatScale);

        TextView tv_intro = holder.getView(R.id.tv_intro);
        tv_intro.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);

        // The counter row and tv_intro share a place: exactly one of the two is visible, chosen by
        // whether intro is empty.
        LinearLayout llCountIntro = holder.getView(R.id.ll_count_intro);
        TextView tvCntIntroCurrent = holder.getView(R.id.tv_count_current);
        TextView tvCntIntroFenge = holder.getView(R.id.tv_count_fenge);
        TextView tvCntIntroTotal = holder.getView(R.id.tv_count_total);
        tvCntIntroCurrent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);
        tvCntIntroFenge.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);
        tvCntIntroTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);

        String icon = indexTaskHotBean.getIcon();
        String title = indexTaskHotBean.getTitle();
        String intro = indexTaskHotBean.getIntro();

        // Fields arrive URL-encoded and are decoded before use; a missing icon hides the view with
        // GONE, so the title takes its space.
        if (!TextUtils.isEmpty(icon)) {
            iv_icon.setVisibility(View.VISIBLE);
            GlideUtil.loadBitmap(mContext, iv_icon, URLDecoder.decode(icon));
        } else {
            iv_icon.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(title)) {
            // Html.fromHtml lets the decoded title carry markup; the empty branch clears the text
            // so a recycled holder does not keep the previous row's title.
            tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
        } else {
            tv_title.setText("");
        }

        // A non-empty intro replaces the counter; otherwise the counter row is shown instead.
        if (!TextUtils.isEmpty(intro)) {
            tv_intro.setText(Html.fromHtml(URLDecoder.decode(intro)));
            tv_intro.setVisibility(View.VISIBLE);
            llCountIntro.setVisibility(View.GONE);
        } else {
            tv_intro.setVisibility(View.GONE);
            llCountIntro.setVisibility(View.VISIBLE);

            // The total equals the number of user cards, e.g. 4 cards show "4". When the list is
            // null the total text is not set here.
            if (indexTaskHotBean.getUserlist() != null) {
                tvCntIntroTotal.setText("" + indexTaskHotBean.getUserlist().size());
            }
        }


        // The nested list is given the ViewPager so it can be coordinated with the enclosing
        // pager.
        BetterRecyclerView recyclerView = holder.getView(R.id.recycler);
        recyclerView.setViewPager(mViewpager);

        // A recycled holder may already hold an adapter and layout manager from an earlier bind;
        // both being present selects the refill path instead of building new ones.
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (adapter != null && layoutManager != null) {
            // The cast relies on TaskAdapter being the only adapter set on this recycler, as in
            // the creation branch below.
            TaskAdapter taskAdapter = (TaskAdapter) adapter;
            List<IndexTaskHotBean.UserlistBean> listData = taskAdapter.getListData();

            if (listData != null) {
                // listData is the same list object the adapter was built with, so clearing and
                // refilling it changes the adapter's data in place before notifyDataSetChanged
                // redraws the cards.
                listData.clear();
                if (indexTaskHotBean.getUserlist() != null) {
                    listData.addAll(indexTaskHotBean.getUserlist());
                }

                taskAdapter.notifyDataSetChanged();

                //恢复显示
                if (indexTaskHotBean.isNeedScrollToFirst()) {
                    // The flag is consumed here so the scroll back to the first card happens once;
                    // later rebinds of the same bean keep the current scroll position.
                    indexTaskHotBean.setNeedScrollToFirst(false);
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
        } else {// 新建adapter
            // First bind of this recycler: attach a horizontal layout manager, and when user data
            // exists, an adapter, overscroll bounce, snapping and the counter listener.
            final LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            List<IndexTaskHotBean.UserlistBean> userlist = indexTaskHotBean.getUserlist();
            // With a null user list only the layout manager is installed, so the adapter stays
            // null and the next bind of this holder comes through this branch again.
            if (userlist != null) {
                // The adapter gets a copy of the bean's list, so the clear() on the refill path
                // empties only the copy and never the bean's own userlist.
                recyclerView.setAdapter(new TaskAdapter(mContext, R.layout.item_index_hot2_recycler, new ArrayList<IndexTaskHotBean.UserlistBean>(userlist)));
                // Adds an elastic bounce when the horizontal list is dragged past either end.
                OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

                // PagerSnapHelper stops a fling on a single card, so normally one card ends fully
                // visible, which the counter below depends on.
                final SnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);


                // The listener is added only when the adapter is created, so a rebind adds no
                // second listener; the counter views it captures belong to the same item view as
                // the recycler.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Both positions are -1 when no card is fully visible, and the block is
                        // skipped.
                        int firstPosition = manager.findFirstCompletelyVisibleItemPosition();
                        int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                        if (firstPosition >= 0 && lastPosition >= 0) {
                            // The counter changes only when exactly one card is fully visible. For
                            // example, if index 2 alone is fully visible, the current text becomes
                            // "3"; while two cards are fully visible mid-scroll, nothing changes.
                            if (firstPosition != lastPosition) {
                                return;
                            }

                            // The counter is written only while the counter row is showing, which
                            // is when the row has no intro.
                            if (llCountIntro != null && llCountIntro.getVisibility() == View.VISIBLE) {
                                tvCntIntroCurrent.setText("" + (firstPosition + 1));
                            }

                        }
                    }
                });

            }
        }

    }

    @Override
    public int getItemViewLayoutId() {
        // Item layout for this row type; it must contain every view id looked up in convert.
        return R.layout.item_index_task_hot2;
    }


    /**
     * 热门任务内的列表
     */
    class TaskAdapter extends CommonAdapter<IndexTaskHotBean.UserlistBean> {

        /**
         * The same list instance handed to CommonAdapter, exposed through getListData so the outer
         * bind can replace its contents in place.
         */
        private List<IndexTaskHotBean.UserlistBean> listData;

        /**
         * Parses each ad's URL-decoded click JSON into a ClickBean during binding.
         */
        private Gson mGson;

        public List<IndexTaskHotBean.UserlistBean> getListData() {
            return listData;
        }

        /**
         * listData must be the list object the adapter displays; the outer refill path depends on
         * this to change the shown cards.
         */
        public TaskAdapter(Context context, int layoutId, List<IndexTaskHotBean.UserlistBean> listData) {
            super(context, layoutId, listData);
            this.listData = listData;
            this.mGson = new Gson();
        }

        @Override
        protected void convert(ViewHolder holder, final IndexTaskHotBean.UserlistBean indexTaskHotBean, final int position) {
            // Each card is 231 x 149 design units with a 9-unit left margin.
            FrameLayout fl_content = holder.getView(R.id.fl_content);
            LinearLayout.LayoutParams paramsFl_Content = (LinearLayout.LayoutParams) fl_content.getLayoutParams();
            paramsFl_Content.width = (int) (231 * mFloatScale);
            paramsFl_Content.height = (int) (149 * mFloatScale);
            paramsFl_Content.leftMargin = (int) (9 * mFloatScale);
            // Only the last card gets a 9-unit right margin, giving equal gaps at both ends of the
            // strip. For 3 cards, positions 0 and 1 get 0 and position 2 gets 9 units. The
            // explicit 0 resets margins left on recycled holders.
            if (position != listData.size() - 1) {
                paramsFl_Content.rightMargin = 0;
            } else {
                paramsFl_Content.rightMargin = (int) (9 * mFloatScale);
            }
            fl_content.setLayoutParams(paramsFl_Content);

            // Top and bottom spacers, 5 and 17 design units tall.
            View view_topjianju = holder.getView(R.id.view_topjianju);
            LinearLayout.LayoutParams paramsViewTopJianju = (LinearLayout.LayoutParams) view_topjianju.getLayoutParams();
            paramsViewTopJianju.height = (int) (5 * mFloatScale);
            view_topjianju.setLayoutParams(paramsViewTopJianju);

            View view_bottomjianju = holder.getView(R.id.view_bottomjianju);
            LinearLayout.LayoutParams paramsViewBottomJianju = (LinearLayout.LayoutParams) view_bottomjianju.getLayoutParams();
            paramsViewBottomJianju.height = (int) (17 * mFloatScale);
            view_bottomjianju.setLayoutParams(paramsViewBottomJianju);

            LinearLayout ll_des = holder.getView(R.id.ll_des);
            // ll_des sits inside a FrameLayout, so it is placed with top and left margins rather
            // than by linear flow.
            FrameLayout.LayoutParams paramsLlDes = (FrameLayout.LayoutParams) ll_des.getLayoutParams();
            paramsLlDes.topMargin = (int) (13 * mFloatScale);
            paramsLlDes.leftMargin = (int) (12 * mFloatScale);
            ll_des.setLayoutParams(paramsLlDes);

            ImageView iv_head_img = holder.getView(R.id.iv_head_img);
            LinearLayout.LayoutParams paramsHeadImg = (LinearLayout.LayoutParams) iv_head_img.getLayoutParams();
            paramsHeadImg.width = (int) (25 * mFloatScale);
            paramsHeadImg.height = (int) (25 * mFloatScale);
            iv_head_img.setLayoutParams(paramsHeadImg);

            String headimg = indexTaskHotBean.getHeadimg();
            if (!TextUtils.isEmpty(headimg)) {
                GlideUtil.loadCircleBitmap(mContext, iv_head_img, URLDecoder.decode(headimg));
            } else {
                // Clearing the drawable stops a recycled holder from showing the previous card's
                // avatar when headimg is empty.
                iv_head_img.setImageDrawable(null);
            }

            TextView tv_nick_des = holder.getView(R.id.tv_nick_des);
            LinearLayout.LayoutParams paramsLlTvNickDes = (LinearLayout.LayoutParams) tv_nick_des.getLayoutParams();
            paramsLlTvNickDes.leftMargin = (int) (3 * mFloatScale);
            tv_nick_des.setLayoutParams(paramsLlTvNickDes);
            tv_nick_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);

            String nickname = indexTaskHotBean.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                tv_nick_des.setText(Html.fromHtml(URLDecoder.decode(nickname)));
            } else {
                tv_nick_des.setText("");
            }

            TextView tv_money = holder.getView(R.id.tv_money);
            tv_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);

            // The money text is decoded and passed through Html.fromHtml like the other fields,
            // and cleared when empty.
            String zqmoney = indexTaskHotBean.getZqmoney();
            if (!TextUtils.isEmpty(zqmoney)) {
                tv_money.setText(Html.fromHtml(URLDecoder.decode(zqmoney)));
            } else {
                tv_money.setText("");
            }


            LinearLayout ll_ad_whole = holder.getView(R.id.ll_ad_whole);
            FrameLayout.LayoutParams paramsLLAdWhole = (FrameLayout.LayoutParams) ll_ad_whole.getLayoutParams();
            // Offsets the ad row 45 design units below the top of the card's frame so it sits
            // under the avatar and nickname line.
            paramsLLAdWhole.topMargin = (int) (45 * mFloatScale);
            ll_ad_whole.setLayoutParams(paramsLLAdWhole);

            // The three ad slots below are sized the same way: a 46-unit square picture, a 30 x
            // 19-unit badge, and name and amount texts with 11- and 7-unit top margins.
            LinearLayout ll_ad1 = holder.getView(R.id.ll_ad1);
            RelativeLayout rl_adpic1 = holder.getView(R.id.rl_adpic1);
            LinearLayout.LayoutParams paramsLLAdPic1 = (LinearLayout.LayoutParams) rl_adpic1.getLayoutParams();
            paramsLLAdPic1.width = (int) (46 * mFloatScale);
            paramsLLAdPic1.height = (int) (46 * mFloatScale);
            rl_adpic1.setLayoutParams(paramsLLAdPic1);

            ImageView iv_img1 = holder.getView(R.id.iv_img1);
            TextView tv_qi1 = holder.getView(R.id.tv_qi1);
            tv_qi1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * mFloatScale);
            RelativeLayout.LayoutParams paramsLLAdPicQi1 = (RelativeLayout.LayoutParams) tv_qi1.getLayoutParams();
            paramsLLAdPicQi1.width = (int) (30 * mFloatScale);
            paramsLLAdPicQi1.height = (int) (19 * mFloatScale);
            tv_qi1.setLayoutParams(paramsLLAdPicQi1);

            TextView tv_adname1 = holder.getView(R.id.tv_adname1);
            tv_adname1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);
            LinearLayout.LayoutParams paramsAdName1 = (LinearLayout.LayoutParams) tv_adname1.getLayoutParams();
            paramsAdName1.topMargin = (int) (11 * mFloatScale);
            tv_adname1.setLayoutParams(paramsAdName1);

            TextView tv_admoney1 = holder.getView(R.id.tv_admoney1);
            tv_admoney1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);
            LinearLayout.LayoutParams paramsAdMoney1 = (LinearLayout.LayoutParams) tv_admoney1.getLayoutParams();
            paramsAdMoney1.topMargin = (int) (7 * mFloatScale);
            tv_admoney1.setLayoutParams(paramsAdMoney1);


            LinearLayout ll_ad2 = holder.getView(R.id.ll_ad2);
            RelativeLayout rl_adpic2 = holder.getView(R.id.rl_adpic2);
            LinearLayout.LayoutParams paramsLLAdPic2 = (LinearLayout.LayoutParams) rl_adpic2.getLayoutParams();
            paramsLLAdPic2.width = (int) (46 * mFloatScale);
            paramsLLAdPic2.height = (int) (46 * mFloatScale);
            rl_adpic2.setLayoutParams(paramsLLAdPic2);

            ImageView iv_img2 = holder.getView(R.id.iv_img2);
            TextView tv_qi2 = holder.getView(R.id.tv_qi2);
            tv_qi2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * mFloatScale);
            RelativeLayout.LayoutParams paramsLLAdPicQi2 = (RelativeLayout.LayoutParams) tv_qi2.getLayoutParams();
            paramsLLAdPicQi2.width = (int) (30 * mFloatScale);
            paramsLLAdPicQi2.height = (int) (19 * mFloatScale);
            tv_qi2.setLayoutParams(paramsLLAdPicQi2);

            TextView tv_adname2 = holder.getView(R.id.tv_adname2);
            tv_adname2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);
            LinearLayout.LayoutParams paramsAdName2 = (LinearLayout.LayoutParams) tv_adname2.getLayoutParams();
            paramsAdName2.topMargin = (int) (11 * mFloatScale);
            tv_adname2.setLayoutParams(paramsAdName2);

            TextView tv_admoney2 = holder.getView(R.id.tv_admoney2);
            tv_admoney2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);
            LinearLayout.LayoutParams paramsAdMoney2 = (LinearLayout.LayoutParams) tv_admoney2.getLayoutParams();
            paramsAdMoney2.topMargin = (int) (7 * mFloatScale);
            tv_admoney2.setLayoutParams(paramsAdMoney2);


            LinearLayout ll_ad3 = holder.getView(R.id.ll_ad3);
            RelativeLayout rl_adpic3 = holder.getView(R.id.rl_adpic3);
            LinearLayout.LayoutParams paramsLLAdPic3 = (LinearLayout.LayoutParams) rl_adpic3.getLayoutParams();
            paramsLLAdPic3.width = (int) (46 * mFloatScale);
            paramsLLAdPic3.height = (int) (46 * mFloatScale);
            rl_adpic3.setLayoutParams(paramsLLAdPic3);

            ImageView iv_img3 = holder.getView(R.id.iv_img3);
            TextView tv_qi3 = holder.getView(R.id.tv_qi3);
            tv_qi3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9 * mFloatScale);
            RelativeLayout.LayoutParams paramsLLAdPicQi3 = (RelativeLayout.LayoutParams) tv_qi3.getLayoutParams();
            paramsLLAdPicQi3.width = (int) (30 * mFloatScale);
            paramsLLAdPicQi3.height = (int) (19 * mFloatScale);
            tv_qi3.setLayoutParams(paramsLLAdPicQi3);

            TextView tv_adname3 = holder.getView(R.id.tv_adname3);
            tv_adname3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);
            LinearLayout.LayoutParams paramsAdName3 = (LinearLayout.LayoutParams) tv_adname3.getLayoutParams();
            paramsAdName3.topMargin = (int) (11 * mFloatScale);
            tv_adname3.setLayoutParams(paramsAdName3);

            TextView tv_admoney3 = holder.getView(R.id.tv_admoney3);
            tv_admoney3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * mFloatScale);
            LinearLayout.LayoutParams paramsAdMoney3 = (LinearLayout.LayoutParams) tv_admoney3.getLayoutParams();
            paramsAdMoney3.topMargin = (int) (7 * mFloatScale);
            tv_admoney3.setLayoutParams(paramsAdMoney3);

            List<IndexTaskHotBean.UserlistBean.AdlistBean> adlist = indexTaskHotBean.getAdlist();
            // Slots fill from the left: one ad fills slot 1, two fill slots 1 and 2, and three or
            // more fill all three. Unused slots become INVISIBLE rather than GONE, so the filled
            // slots keep their positions, and their click listeners are cleared so a recycled slot
            // does not open a previous ad.
            if (adlist != null && adlist.size() > 0) {
                if (adlist.size() == 1) {
                    ll_ad1.setVisibility(View.VISIBLE);
                    setAdData(adlist.get(0), ll_ad1, tv_adname1, tv_qi1, iv_img1, tv_admoney1);
                    ll_ad2.setVisibility(View.INVISIBLE);
                    ll_ad3.setVisibility(View.INVISIBLE);
                    ll_ad2.setOnClickListener(null);
                    ll_ad3.setOnClickListener(null);
                } else if (adlist.size() == 2) {
                    ll_ad1.setVisibility(View.VISIBLE);
                    setAdData(adlist.get(0), ll_ad1, tv_adname1, tv_qi1, iv_img1, tv_admoney1);

                    ll_ad2.setVisibility(View.VISIBLE);
                    setAdData(adlist.get(1), ll_ad2, tv_adname2, tv_qi2, iv_img2, tv_admoney2);
                    ll_ad3.setVisibility(View.INVISIBLE);
                    ll_ad3.setOnClickListener(null);

                } else {
                    // Three or more ads: only the first three are shown and any entries after
                    // index 2 are not displayed.
                    ll_ad1.setVisibility(View.VISIBLE);
                    setAdData(adlist.get(0), ll_ad1, tv_adname1, tv_qi1, iv_img1, tv_admoney1);
                    ll_ad2.setVisibility(View.VISIBLE);
                    setAdData(adlist.get(1), ll_ad2, tv_adname2, tv_qi2, iv_img2, tv_admoney2);

                    ll_ad3.setVisibility(View.VISIBLE);
                    setAdData(adlist.get(2), ll_ad3, tv_adname3, tv_qi3, iv_img3, tv_admoney3);
                }
            } else {
                // A null or empty ad list hides all three slots and removes their click handlers.
                ll_ad1.setVisibility(View.INVISIBLE);
                ll_ad2.setVisibility(View.INVISIBLE);
                ll_ad3.setVisibility(View.INVISIBLE);
                ll_ad1.setOnClickListener(null);
                ll_ad2.setOnClickListener(null);
                ll_ad3.setOnClickListener(null);
            }
        }

        /**
         * Fills one ad slot from one ad entry; if the entry or any view is null it returns before
         * changing anything, so that slot keeps whatever it showed before.
         */
        private void setAdData(IndexTaskHotBean.UserlistBean.AdlistBean adlistBean, LinearLayout ll_ad, final TextView tv_adname, TextView tv_qi, ImageView iv_img, TextView tv_admoney) {
            if (adlistBean == null || ll_ad == null || tv_adname == null || tv_qi == null || iv_img == null || tv_admoney == null) {
                return;
            }

            String clickString = adlistBean.getClick();
            String adname = adlistBean.getAdname();
            String tag = adlistBean.getTag();
            String imgurl = adlistBean.getImgurl();
            String displayeggs = adlistBean.getDisplayeggs();

            if (!TextUtils.isEmpty(clickString)) {
                // The click JSON is decoded and parsed once at bind time, not on each tap; a
                // string that is not valid JSON for ClickBean makes Gson throw during the bind.
                final ClickBean clickBean = mGson.fromJson(URLDecoder.decode(clickString), ClickBean.class);
                ll_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The parsed ClickBean is handed to ClickUtil, which decides what a tap on
                        // this slot does.
                        ClickUtil.click(mContext, clickBean);
                    }
                });
            } else {
                // Clearing the listener keeps a recycled slot from reusing the previous ad's click
                // target.
                ll_ad.setOnClickListener(null);
            }

            if (!TextUtils.isEmpty(adname)) {
                tv_adname.setText(Html.fromHtml(URLDecoder.decode(adname)));
            } else {
                tv_adname.setText("");
            }

            // The badge is shown only for a non-empty tag and otherwise removed from layout with
            // GONE.
            if (!TextUtils.isEmpty(tag)) {
                tv_qi.setText(Html.fromHtml(URLDecoder.decode(tag)));
                tv_qi.setVisibility(View.VISIBLE);
            } else {
                tv_qi.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(imgurl)) {
                // Both size values are given in dp and converted to pixels with ScreenUtils.dp2px
                // before the rounded image load; a mipmap resource is also passed.
                GlideUtil.loadRoundBitmap(mContext, iv_img, URLDecoder.decode(imgurl), ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 46), R.mipmap.zwt);
            } else {
                iv_img.setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(displayeggs)) {
                // The "+" is added in front of the decoded amount before HTML parsing. For
                // example, a decoded value of "1.5" is shown as "+1.5".
                tv_admoney.setText(Html.fromHtml("+" + URLDecoder.decode(displayeggs)));
            } else {
                tv_admoney.setText("");
            }
        }
    }

}
