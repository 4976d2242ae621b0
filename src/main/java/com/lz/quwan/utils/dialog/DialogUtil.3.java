package com.lz.quwan.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.lz.quwan.R;
import com.lz.quwan.activity.H5GamesWebView;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.view.H5GamePaihangbangDialog;
import com.lz.quwan.view.StrokeTextView;
import java.net.URLDecoder;

/**
 * Holds at most one dialog from these helpers at a time; every show method returns early while the
 * previous dialog in myDialog is still showing.
 */
public class DialogUtil {
    /**
     * Kept apart from myDialog so the ranking dialog has its own showing check and can be open
     * alongside another dialog.
     */
    private H5GamePaihangbangDialog h5GamePaihangbangDialog;
    private Dialog myDialog;


    /**
     * 绑定手机号成功提示框
     *
     * @param activity
     * @param phoneStr 手机号
     * @param btnStr   提示内容
     */
    public void showBindPhoneSuccess(Activity activity, String phoneStr, String btnStr) {
        if (activity == null) {
            return;
        }
        try {
            // A second request while a dialog is up is dropped rather than queued, so the caller
            // gets no callback for it.
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            // The custom layout is installed on the window only after show(), because AlertDialog
            // puts its own content into the window when it is first shown.
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setContentView(R.layout.dialog_bind_phone_success);
            // Full-screen window; the layout draws its own dimmed background and centred card.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Back key and outside touches do nothing, so only the dialog's own buttons close it.
            myDialog.setCancelable(false);
            StrokeTextView tv_phone = window.findViewById(R.id.tv_phone);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_btn_ok = window.findViewById(R.id.tv_btn_ok);
            if (!TextUtils.isEmpty(phoneStr)) {
                tv_phone.setText(phoneStr);
            }
            if (!TextUtils.isEmpty(btnStr)) {
                // Text arrives URL-encoded HTML: '+' becomes a space and a malformed % escape
                // throws IllegalArgumentException, which the catch below swallows after the dialog
                // is already visible.
                tv_content.setText(Html.fromHtml(URLDecoder.decode(btnStr)));
            } else {
                tv_content.setText("");

            }
            tv_btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // Confirming also finishes the host activity, so this dialog ends the
                    // bind-phone screen.
                    activity.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 新帐号登录提醒时提示框
     *
     * @param activity
     * @param phoneStr    手机号
     * @param noticMesStr 提示内容
     * @param iOnBtnClick 0:确定；1:取消
     */
    public void showLoginNoticeNewAccount(Activity activity, String phoneStr, String noticMesStr, final IOnBtnClick iOnBtnClick) {
        if (activity == null) {
            return;
        }
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setContentView(R.layout.dialog_notice_new_account);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            myDialog.setCancelable(false);
            TextView tv_phone = window.findViewById(R.id.tv_phone);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_btn_ok = window.findViewById(R.id.tv_btn_ok);
            TextView tv_btn_not = window.findViewById(R.id.tv_btn_not);
            if (!TextUtils.isEmpty(phoneStr)) {
                tv_phone.setVisibility(View.VISIBLE);
                tv_phone.setText(Html.fromHtml(URLDecoder.decode(phoneStr)));
            } else {
                tv_phone.setVisibility(View.GONE);
                tv_phone.setText("");
            }
            if (!TextUtils.isEmpty(noticMesStr)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(Html.fromHtml(URLDecoder.decode(noticMesStr)));
            } else {
                tv_content.setVisibility(View.GONE);
                tv_content.setText("");
            }
            tv_btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog != null) {
                        // Dismissal happens before the callback, so the callback may open another
                        // dialog without hitting the isShowing guard.
                        myDialog.dismiss();
                    }
                    if (iOnBtnClick != null) {
                        iOnBtnClick.onClick(0);
                    }
                }
            });
            tv_btn_not.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (iOnBtnClick != null) {
                        iOnBtnClick.onClick(1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 显示提示框--带图标
     *
     * @param noticeTitleStr   标题
     * @param noticeContentStr 内容
     * @param noticeTag        按钮文字
     * @param icon             图标资源
     */
    public void showDialogNoticeWithTag(Activity activity, String noticeTitleStr, String noticeContentStr, String noticeTag, int icon, final IOnBtnClick iOnBtnClick) {
        if (activity == null) {
            return;
        }
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setContentView(R.layout.dialog_notice_with_icon);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            myDialog.setCancelable(false);
            TextView tv_title = window.findViewById(R.id.tv_title);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_btn_ok = window.findViewById(R.id.tv_btn_ok);
            ImageView iv_icon = window.findViewById(R.id.iv_icon);
            if (!TextUtils.isEmpty(noticeTitleStr)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(Html.fromHtml(URLDecoder.decode(noticeTitleStr)));
            } else {
                tv_title.setVisibility(View.GONE);
                tv_title.setText("");
            }
            if (!TextUtils.isEmpty(noticeContentStr)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(Html.fromHtml(URLDecoder.decode(noticeContentStr)));
            } else {
                tv_content.setVisibility(View.GONE);
                tv_content.setText("");
            }
            // With no tag the button is hidden and gets no listener; since the dialog is not
            // cancelable, the caller must dismiss it.
            if (!TextUtils.isEmpty(noticeTag)) {
                tv_btn_ok.setVisibility(View.VISIBLE);
                tv_btn_ok.setText(Html.fromHtml(URLDecoder.decode(noticeTag)));
                tv_btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (iOnBtnClick != null) {
                            iOnBtnClick.onClick(0);
                        }
                    }
                });
            } else {
                tv_btn_ok.setVisibility(View.GONE);
                tv_btn_ok.setText("");
            }
            iv_icon.setImageResource(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 领取奖励提示框--绑定微信
     *
     * @param noticeTitleStr   标题
     * @param noticeContentStr 内容
     * @param noticeTag        绑定按钮文字，点击回调 0
     * @param huilaidongxi     次按钮文字，点击回调 1
     */
    public void showGetAwardDialogNoticeBindWx(Activity activity, String noticeTitleStr, String noticeContentStr, String noticeTag, String huilaidongxi, final IOnBtnClick iOnBtnClick) {
        if (activity == null) {
            return;
        }
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setContentView(R.layout.dialog_notice_lingqu_bindwx);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            myDialog.setCancelable(false);
            TextView tv_title = window.findViewById(R.id.tv_title);
            // Bold is set on the paint, so it applies whatever typeface the layout gives the
            // title.
            tv_title.getPaint().setFakeBoldText(true);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_btn_ok = window.findViewById(R.id.tv_btn_ok);
            LinearLayout ll_bind = window.findViewById(R.id.ll_bind);
            TextView tv_hui = window.findViewById(R.id.tv_hui);
            RelativeLayout rl_close = window.findViewById(R.id.rl_close);
            // The close area only dismisses and sends no callback, unlike the two buttons.
            rl_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            });
            if (!TextUtils.isEmpty(noticeTitleStr)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(Html.fromHtml(URLDecoder.decode(noticeTitleStr)));
            } else {
                tv_title.setVisibility(View.GONE);
                tv_title.setText("");
            }
            if (!TextUtils.isEmpty(noticeContentStr)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(Html.fromHtml(URLDecoder.decode(noticeContentStr)));
            } else {
                tv_content.setVisibility(View.GONE);
                tv_content.setText("");
            }
            // Clicks go to the whole ll_bind row, not to tv_btn_ok, so the row's full area is
            // tappable.
            if (!TextUtils.isEmpty(noticeTag)) {
                ll_bind.setVisibility(View.VISIBLE);
                tv_btn_ok.setText(Html.fromHtml(URLDecoder.decode(noticeTag)));
                ll_bind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (iOnBtnClick != null) {
                            iOnBtnClick.onClick(0);
                        }
                    }
                });
            } else {
                ll_bind.setVisibility(View.GONE);
                tv_btn_ok.setText("");
            }
            if (!TextUtils.isEmpty(huilaidongxi)) {
                tv_hui.setVisibility(View.VISIBLE);
                tv_hui.setText(Html.fromHtml(URLDecoder.decode(huilaidongxi)));
                tv_hui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (iOnBtnClick != null) {
                            iOnBtnClick.onClick(1);
                        }
                    }
                });
            } else {
                tv_hui.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提现成功提示
     *
     * @param activity
     * @param title     提示标题
     * @param context   提示内容
     * @param btn       按钮文字
     * @param money     提现金额
     * @param iOnBtnClick
     */
    public void AlertTixianSuccess(Activity activity, String title, String context, String btn, String money, final IOnBtnClick iOnBtnClick) {
        // An empty button text means nothing is shown; this check also makes the later btn check
        // always true.
        if (TextUtils.isEmpty(btn)) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);
        Window window = myDialog.getWindow();
        window.setContentView(R.layout.alert_tixian_success);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        myDialog.setCancelable(false);
        TextView noticeTitle = window.findViewById(R.id.notice_title);
        if (!TextUtils.isEmpty(title)) {
            noticeTitle.setText(Html.fromHtml(URLDecoder.decode(title)));
        }
        TextView moneyTv = window.findViewById(R.id.tv_alert_tiaixn_success_money);
        LinearLayout moneyLL = window.findViewById(R.id.ll_alert_tiaixn_success_money);
        // Zero amounts in the forms "0", "0.0" and "0.00" leave the amount row as laid out;
        // "0.000" would still show.
        if (!TextUtils.isEmpty(money) && !"0".equals(money) && !"0.0".equals(money) && !"0.00".equals(money)) {
            moneyLL.setVisibility(View.VISIBLE);
            moneyTv.setText(Html.fromHtml(URLDecoder.decode(money)));
        }
        TextView noticeContent = myDialog.getWindow().findViewById(R.id.notice_content);
        if (!TextUtils.isEmpty(context)) {
            noticeContent.setText(Html.fromHtml(URLDecoder.decode(context)));
        }
        TextView tv_btn_ok = window.findViewById(R.id.tv_btn_ok);
        if (!TextUtils.isEmpty(btn)) {
            tv_btn_ok.setText(Html.fromHtml(URLDecoder.decode(btn)));
        }
        tv_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (iOnBtnClick != null) {
                    // This dialog uses the no-argument callback, unlike the index-based ones
                    // above.
                    iOnBtnClick.onClick();
                }
            }
        });
    }

    /**
     * 图片弹窗：图片宽度和中心点按屏幕比例，按钮尺寸为 dp、位置按图片比例
     */
    public void showPicDialog(Activity activity, String url, float imgw, float cx, float cy, float btnw, float hbtn, float btncx, float btncy, IOnBtnClick onBtnClick) {
        if (activity == null) {
            return;
        }
        // A non-positive image width fraction would give a zero or negative width, so nothing is
        // shown.
        if (TextUtils.isEmpty(url) || imgw <= 0) {
            return;
        }
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        // The view is inflated now, but the dialog is created only after the image has loaded, so
        // a failed load shows nothing.
        View v = View.inflate(activity, R.layout.view_native_layer, null);
        LinearLayout rl_pop_native_view = v.findViewById(R.id.rootView);
        rl_pop_native_view.setBackground(null);
        ImageView mImageBg = v.findViewById(R.id.iv_pop_native_bg);
        mImageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (onBtnClick != null) {
                        // The dialog is handed to the callback, which decides whether to dismiss
                        // it; this listener never dismisses.
                        onBtnClick.onClick(0, myDialog);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ImageView mImageBtn = v.findViewById(R.id.iv_pop_native_button);
        mImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (onBtnClick != null) {
                        onBtnClick.onClick(1, myDialog);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // No dialog exists during the load, so another dialog can be shown in the meantime.
        GlideUtil.loadBitmap(activity, mImageBg, URLDecoder.decode(url), new GlideUtil.IOnLoadSuccess() {
            @Override
            public void onsuccess(GlideDrawable res, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Checked again because a dialog may have opened while the image was loading; this
                // one is then dropped.
                if (myDialog != null && myDialog.isShowing()) {
                    return;
                }
                myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
                myDialog.show();
                myDialog.setOwnerActivity(activity);
                Window window = myDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setContentView(v);
                myDialog.setCancelable(false);
                if (mImageBg != null && mImageBtn != null) {
                    mImageBg.setImageDrawable(res);
                    int imgh1 = res.getIntrinsicHeight();
                    int imgw1 = res.getIntrinsicWidth();
                    // Aspect ratio taken from the loaded image, width over height; the height is
                    // derived from it below.
                    float scaleimg = imgw1 * 1.0f / (imgh1 * 1.0f);
                    int screenh = ScreenUtils.getScreenHeight(activity);//屏幕高度
                    int screenw = ScreenUtils.getScreenWidth(activity);//屏幕宽度
                    // imgw and cx are fractions of the screen width and cy of the screen height.
                    // Example: screen 1080x1920, imgw 0.8, image 600x900 gives width 864 and
                    // height 1296.
                    int width = (int) (imgw * screenw);
                    int height = (int) (width / scaleimg);
                    // cx and cy locate the image centre. With cx 0.5 and cy 0.5, left = 540 - 432
                    // = 108 and top = 960 - 648 = 312; a negative margin pushes the image off
                    // screen.
                    int left = (int) (cx * screenw - width / 2);
                    int top = (int) (cy * screenh - height / 2);
                    // The cast requires both images to sit directly inside a RelativeLayout in
                    // view_native_layer.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageBg.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    mImageBg.setLayoutParams(layoutParams);
                    // A missing or non-positive button size hides the button; the image itself
                    // stays clickable with index 0.
                    if (btnw <= 0 || hbtn <= 0) {
                        mImageBtn.setVisibility(View.GONE);
                    } else {
                        mImageBtn.setVisibility(View.VISIBLE);
                        // Button size is in dp, truncated to whole dp before conversion, so 40.9
                        // becomes 40.
                        int widthbtn = ScreenUtils.dp2px(activity, (int) btnw);
                        int heightbtn = ScreenUtils.dp2px(activity, (int) hbtn);
                        // btncx and btncy are fractions of the scaled image, measured from its
                        // top-left corner. With the example image and a 360 px wide button, btncx
                        // 0.5 gives left = 108 + 432 - 180 = 360.
                        int topbtn = (int) (top + height * btncy - heightbtn / 2);
                        int lefttbtn = (int) (left + width * btncx - widthbtn / 2);
                        RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) mImageBtn.getLayoutParams();
                        btnParams.width = widthbtn;
                        btnParams.height = heightbtn;
                        btnParams.topMargin = topbtn;
                        btnParams.leftMargin = lefttbtn;
                        mImageBtn.setLayoutParams(btnParams);
                    }
                }
            }
        });
    }

    /**
     * 游戏排行榜
     */
    public void showH5PaihangbangDialog(H5GamesWebView h5GamesWebView, int screenWidth, int screenHeight) {
        if (h5GamesWebView == null || h5GamesWebView.getmGameInfoBean() == null) {
            return;
        }
        // Ignored while the ranking dialog is open; myDialog is not consulted here.
        if (h5GamePaihangbangDialog != null && h5GamePaihangbangDialog.isShowing()) {
            return;
        }
        // Zero means the caller has no size, so the real screen size is used instead.
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(h5GamesWebView);
        }
        if (screenHeight == 0) {
            screenHeight = ScreenUtils.getScreenHeight(h5GamesWebView);
        }
        // The dialog takes 80% of each dimension, truncated: 1080x1920 becomes 864x1536.
        int mScreenWidth = (int) (screenWidth * 0.8);
        int mScreenHeight = (int) (screenHeight * 0.8);
        String mGid = h5GamesWebView.getmStringGid();
        String mDirection = h5GamesWebView.getmGameInfoBean().getDirection();
        // A new dialog is built each time, so gid and direction are read fresh from the current
        // game.
        h5GamePaihangbangDialog = new H5GamePaihangbangDialog(h5GamesWebView, mScreenWidth, mScreenHeight);
        h5GamePaihangbangDialog.setGidDirection(mGid, mDirection);
        h5GamePaihangbangDialog.show();
    }

}
