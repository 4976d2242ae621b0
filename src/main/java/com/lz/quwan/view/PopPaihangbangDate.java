/*
 * Shows a full-screen popup of text tiles built from a list of items and reports the index of the
 * tapped tile through IOnDateLableChoose. showPopup inflates the layout, adds one TextView per
 * non-null item to the FlowLayout and shows the window. The tile click handler, the close icon and
 * the background view all dismiss the same shared popWindow field. A listener must be set before a
 * tile is tapped, or the choice is dropped after the popup closes.
 */
package com.lz.quwan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.PaihangbangBean;
import com.lz.quwan.utils.app.ScreenUtils;

import java.net.URLDecoder;
import java.util.List;

public class PopPaihangbangDate implements View.OnClickListener {
    private Activity mActivity;
    private PopupWindow popWindow;
    /**
     * Optional; when null, tapping a tile still highlights it and dismisses the popup but reports
     * nothing.
     */
    private IOnDateLableChoose iOnDateLableChoose;

    public PopPaihangbangDate(Activity activity){
        this.mActivity = activity;
    }

    public IOnDateLableChoose getiOnDateLableChoose() {
        return iOnDateLableChoose;
    }

    public void setiOnDateLableChoose(IOnDateLableChoose iOnDateLableChoose) {
        this.iOnDateLableChoose = iOnDateLableChoose;
    }

    /**
     * Any exception while building or showing is caught and printed, so a failure leaves the popup
     * unshown instead of crashing the caller; a null list shows the popup with no tiles.
     */
    public void showPopup(List<PaihangbangBean.LbChildListBean> children){
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.pop_choose_paihangbang_date, null);
            // The window is created once, sized to the full screen, and reused on later calls; the
            // flags below are reapplied on every call.
            if (popWindow==null) {
                popWindow = new PopupWindow(view,ScreenUtils.getScreenWidth(mActivity),
                        ScreenUtils.getScreenHeight(mActivity));
            }
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(false);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // With clipping disabled, the full-screen window may extend beyond the screen bounds
            // instead of being clamped to them.
            popWindow.setClippingEnabled(false);

            ImageView iv_pop_paihangbang_date_dismiss = (ImageView)view.findViewById(R.id.iv_pop_paihangbang_choose_date_dismiss);
            View view_paihangbang_date = view.findViewById(R.id.view_pop_paihangbang_choose_date);

            iv_pop_paihangbang_date_dismiss.setOnClickListener(this);
            view_paihangbang_date.setOnClickListener(this);

            FlowLayout fl_paihangbang_date = (FlowLayout)view.findViewById(R.id.fl_paihangbang_date);
            // Starts from an empty FlowLayout before one tile is added per non-null item.
            fl_paihangbang_date.removeAllViews();
            if (children!=null){
                // The usable width is split into four equal tiles after subtracting 50dp, which
                // covers four 10dp left margins; e.g. on a 1080px screen where dp2px(50) is 150,
                // each tile is (1080-150)*0.25 = 232px wide.
                int itemWidth = (int) ((ScreenUtils.getScreenWidth(mActivity)-ScreenUtils.dp2px(mActivity,50))*0.25);
                int itemHeight = ScreenUtils.dp2px(mActivity,35);
                for (int i = 0; i < children.size(); i++) {
                    final TextView tv = new TextView(mActivity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,itemHeight);
                    params.topMargin = ScreenUtils.dp2px(mActivity,9);
                    params.leftMargin = ScreenUtils.dp2px(mActivity,10);
                    params.gravity = Gravity.CENTER;
                    tv.setLayoutParams(params);
                    // Null entries are skipped but i still advances, so the reported index is the
                    // position in children, not among shown tiles: with [A, null, B], tapping B
                    // reports 2.
                    PaihangbangBean.LbChildListBean item = children.get(i);
                    if (item!=null){
                        String title = item.getTitle();
                        if (!TextUtils.isEmpty(title)){
                            // Titles are URL-decoded before display, so %XX escapes and '+' become
                            // characters and spaces; a null or empty title leaves the tile blank.
                            tv.setText(URLDecoder.decode(title));
                        }
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                        // The text colour comes from a selector, so it follows the selected state
                        // set below.
                        tv.setTextColor(mActivity.getResources().getColorStateList(R.drawable.selector_paihangbang_date));
                        // Status 1 marks a tile as chosen from the start, with the pressed
                        // background and selected state; any other status gets the normal
                        // background.
                        if (item.getStatus()==1){
                            tv.setBackgroundResource(R.drawable.background_paihangbang_date_choose_press);
                            tv.setSelected(true);
                        }else {
                            tv.setBackgroundResource(R.drawable.background_paihangbang_date_choose_nor);
                            tv.setSelected(false);
                        }
                        // Copied into a final local so the anonymous listener captures this loop's
                        // index.
                        final int positon = i;
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Highlights the tapped tile, dismisses the popup, and only then
                                // reports the index.
                                tv.setBackgroundResource(R.drawable.background_paihangbang_date_choose_press);
                                tv.setSelected(true);

                                if (popWindow!=null){
                                    popWindow.dismiss();
                                }
                                if (iOnDateLableChoose!=null){
                                    iOnDateLableChoose.onDateLableChoose(positon);
                                }
                            }
                        });
                        fl_paihangbang_date.addView(tv);
                    }
                }
            }

            popWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon and the background view both dismiss; clicks from any other id are
        // ignored.
        switch (v.getId()) {
            case R.id.iv_pop_paihangbang_choose_date_dismiss:
            case R.id.view_pop_paihangbang_choose_date:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                break;
        }
    }

    /**
     * chooseItem is the tapped tile's index in the list that was passed to showPopup.
     */
    public interface IOnDateLableChoose {
        void onDateLableChoose(int chooseItem);
    }
}
