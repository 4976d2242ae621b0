package com.lz.quwan.utils.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lz.quwan.R;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.PhoneLoginActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.interfac.IOnAdSuccessAward;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.AdUtils.AdShowUtils;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.DogUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.LoadingView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Request;
import org.json.JSONObject;

/**
 * Holds one dialog at a time across all show methods. Each method returns early while myDialog is
 * still showing, and the button handlers close whatever myDialog holds when they run.
 */
public class DialogUtil {
    private AntiShake mAntiShake = new AntiShake();
    private Dialog myDialog;
    private boolean hasXuanzhong = false;


    /**
     * 【登录窗】
     */
    public void showMainLogin(final MainActivity activity, ViewGroup gotoView) {
        if (activity == null || gotoView == null) {
            return;
        }

        // Stored user id and token are blanked before the login view is built, so no earlier
        // session stays in place while it shows.
        SharedPreferencesUtil.getInstance(activity).setUserid("");
        SharedPreferencesUtil.getInstance(activity).setToken("");
        gotoView.setVisibility(View.VISIBLE);
        gotoView.removeAllViews();
        View rootView = View.inflate(activity, R.layout.view_login_wx, null);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gotoView.addView(rootView);

        LinearLayout ll_root = (LinearLayout) rootView.findViewById(R.id.ll_root);
        // Top padding equal to the status bar height keeps the content below the status bar.
        ll_root.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);

        RelativeLayout rl_status = (RelativeLayout) rootView.findViewById(R.id.rl_status);
        final ImageView iv_stauts = (ImageView) rootView.findViewById(R.id.iv_stauts);
        iv_stauts.setImageResource(R.mipmap.xz);
        // Starts unchecked each time the view is built. Icon xz stands for false and xz_wx_login
        // for true. The login button refuses to proceed while this is false.
        hasXuanzhong = false;
        rl_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from check drops the tap as a repeat.
                if (mAntiShake.check(v)) {
                    return;
                }

                if (hasXuanzhong) {
                    iv_stauts.setImageResource(R.mipmap.xz);
                } else {
                    iv_stauts.setImageResource(R.mipmap.xz_wx_login);
                }

                hasXuanzhong = !hasXuanzhong;
            }
        });

        final LinearLayout ll_phone_login = (LinearLayout) rootView.findViewById(R.id.ll_phone_login);
        ll_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                Intent intent = new Intent(activity, PhoneLoginActivity.class);
                activity.startActivity(intent);
            }
        });
        ImageView iv_loginbtn = (ImageView) rootView.findViewById(R.id.iv_loginbtn);
        iv_loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    if (mAntiShake.check(v)) {
                        return;
                    }

                    if (!hasXuanzhong) {
                        ToastUtils.showShortToast(activity, "请先勾选同意用户协议与隐私政策");
                        return;
                    }

                    // Login first asks the server for the device state. Only status 0 with
                    // devicestatus "1" shows the notice with phone and msg. Any other reply, or a
                    // parse error, goes straight to WeChat authorisation. On network failure
                    // nothing happens, and the user must tap again.
                    HttpUtil.getInstance().postFormRequest(activity, "https://apptran.example/WebService/base/CheckDeviceStatus.ashx", null, "check_phone_device", new HttpUtil.DataCallBack() {

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int status = jsonObject.getInt("status");

                                if (status == 0 && jsonObject.has("devicestatus")
                                        && "1".equals(jsonObject.getString("devicestatus"))) {
                                    String mobile = "";
                                    String msg = "";
                                    if (jsonObject.has("phone")) {
                                        mobile = jsonObject.getString("phone");
                                    }

                                    if (jsonObject.has("msg")) {
                                        msg = jsonObject.getString("msg");
                                    }
                                    showLoginNoticeNewAccount(activity, mobile, msg, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... res) {
                                            // Choice 0 reuses the phone-login button's handler,
                                            // including its repeated-tap check. Any other choice
                                            // starts WeChat authorisation.
                                            if ((int) res[0] == 0) {
                                                ll_phone_login.performClick();
                                            } else {
                                                // 微信登录
                                                final IWXAPI mApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                                                mApi.registerApp("YOUR_WECHAT_APP_ID");
                                                // Without the WeChat client the request cannot be
                                                // sent, so only a toast is shown.
                                                if (!mApi.isWXAppInstalled()) {
                                                    ToastUtils.showShortToast(activity, "您的设备未安装微信客户端");
                                                    return;
                                                }
                                                SendAuth.Req req = new SendAuth.Req();
                                                // snsapi_userinfo asks for the user's profile. The
                                                // SDK returns state unchanged in its response, so
                                                // the receiving side can match it.
                                                req.scope = "snsapi_userinfo";
                                                req.state = "wechat_sdk_login";
                                                mApi.sendReq(req);
                                            }
                                        }
                                    });
                                } else {
                                    // 微信登录
                                    final IWXAPI mApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                                    mApi.registerApp("YOUR_WECHAT_APP_ID");
                                    if (!mApi.isWXAppInstalled()) {
                                        ToastUtils.showShortToast(activity, "您的设备未安装微信客户端");
                                        return;
                                    }
                                    SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = "wechat_sdk_login";
                                    mApi.sendReq(req);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 微信登录
                                final IWXAPI mApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                                mApi.registerApp("YOUR_WECHAT_APP_ID");
                                if (!mApi.isWXAppInstalled()) {
                                    ToastUtils.showShortToast(activity, "您的设备未安装微信客户端");
                                    return;
                                }
                                SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                req.state = "wechat_sdk_login";
                                mApi.sendReq(req);
                            }
                        }

                        @Override
                        public void requestFailure(Request request, IOException e) {

                        }
                    });

                } catch (Exception e) {
                }
            }
        });

        TextView tv_xieyi = (TextView) rootView.findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mAntiShake.check(v)) {
                        return;
                    }

                    // Opens the page through ClickUtil using method "WebView" and a JSON config
                    // holding only "url".
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebView");
                    jsonObject.put("url", "https://apptran.example//page/help/policy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, clickBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        TextView tv_zhengce = (TextView) rootView.findViewById(R.id.tv_zhengce);
        tv_zhengce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mAntiShake.check(v)) {
                        return;
                    }

                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebView");
                    jsonObject.put("url", "https://apptran.example//page/help/privacy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, clickBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private LoadingView loadingView;
    private boolean mBooleanAdLoading;

    /**
     * 【游戏弹窗：退出流程页】
     *
     * @param jb       金币
     * @param ad       翻倍倍数
     * @param adPlatsh 广告平台
     */
    public void showExitGameAward(final Context context, String titile, String content, String jb, final int ad, String adPlatsh, final IOnAdSuccessAward ionAdSuccessAward) {
        try {
            // Returns without showing anything when jb is empty, ad is 0 or less, or adPlatsh is
            // empty. titile and content do not affect the dialog.
            if (context == null
                    || TextUtils.isEmpty(jb)
                    || ad <= 0
                    || TextUtils.isEmpty(adPlatsh)
            ) {
                return;
            }

            Activity activity = AppManager.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }

            if (myDialog != null && myDialog.isShowing()) {
                return;
            }

            // Built on the top activity, not on context, so it attaches to whatever screen is in
            // front.
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setDimAmount(0.7f);
            myDialog.setCancelable(false);

            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(R.layout.dialog_game_exit_preaward);

            TextView tv_award_video = (TextView) window.findViewById(R.id.tv_award_video);
            // For ad = 3 the label reads "翻3倍领取".
            tv_award_video.setText("翻" + ad + "倍领取");
            ImageView iv_coin_bg = (ImageView) window.findViewById(R.id.iv_coin_bg);
            // The rotation ends at 359 rather than 360. The repeat restarts at 0, so no angle is
            // shown twice at the loop point. With the linear interpolator, one turn takes 5000 ms
            // at constant speed.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_coin_bg, "rotation", 0f, 359.0f);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setDuration(5000);
            objectAnimator.start();
            TextView tv_award_novideo = (TextView) window.findViewById(R.id.tv_award_novideo);

            LinearLayout ll_award_video =  (LinearLayout) window.findViewById(R.id.ll_award_video);
            ll_award_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the ad load starts, whether or not a load is
                    // already flagged.
                    myDialog.dismiss();
                    if (!mBooleanAdLoading) {
                        // 激励视频广告
                        Activity activity = context instanceof Activity
                                ? (Activity) context : AppManager.getInstance().getTopActivity();
                        // Created once and reused on later taps, so it keeps the activity from its
                        // first creation.
                        if (loadingView == null) {
                            loadingView = new LoadingView(activity, R.style.AlertDialog);
                        }
                        if (!loadingView.isShowing()) {
                            loadingView.show();
                        }
                        // If the timeout fires first, its callback clears the loading state and
                        // shows the no-ad toast itself.
                        final DogUtil dogUtil = new DogUtil(5000, new DogUtil.IOnTimeout() {
                            @Override
                            public void onTimeOut() {
                                mBooleanAdLoading = false;
                                if (loadingView != null) {
                                    loadingView.dismiss();
                                }
                                ToastUtils.showShortToast(context, "暂无广告，请稍后体验");
                            }
                        });
                        AdShowUtils.IonShowAdStatus ionShowAdStatus = new AdShowUtils.IonShowAdStatus() {
                            @Override
                            public void onAdShow(String type) {
                                mBooleanAdLoading = false;
                                if (loadingView != null) {
                                    loadingView.dismiss();
                                }
                            }

                            @Override
                            public void onAdError(String fault) {
                                // Shows the toast only when the timeout has not already fired, so
                                // the user never gets it twice. cancelDog stops a later timeout.
                                if (!dogUtil.checkTimeout()) {
                                    dogUtil.cancelDog();
                                    ToastUtils.showShortToast(context, "暂无广告，请稍后体验");
                                }
                                mBooleanAdLoading = false;
                                if (loadingView != null) {
                                    loadingView.dismiss();
                                }
                            }

                            @Override
                            public void onAdClick(String type, int time) {

                            }

                            @Override
                            public void onAdClose(String type) {
                                if (loadingView != null) {
                                    loadingView.dismiss();
                                }
                                mBooleanAdLoading = false;
                                if (ionAdSuccessAward != null) {
                                    ionAdSuccessAward.onSuccessAward(ad);
                                }
                            }
                        };
                        String timId = SharedPreferencesUtil.getInstance(activity).getFlTtRewardid();
                        String gdtId = SharedPreferencesUtil.getInstance(activity).getFlGdtRewardid();

                        // adPlatsh "1" passes {1, 0}, and any other non-empty value passes {0, 1}.
                        // All other arguments are the same in both calls.
                        if ("1".equals(adPlatsh)) {
                            AdShowUtils.showJlAd(
                                    activity,
                                    timId,
                                    gdtId,
                                    1,
                                    0,
                                    new int[]{1, 0},
                                    "-1",
                                    "0",
                                    ionShowAdStatus,
                                    dogUtil
                            );
                        } else {
                            AdShowUtils.showJlAd(
                                    activity,
                                    timId,
                                    gdtId,
                                    1,
                                    0,
                                    new int[]{0, 1},
                                    "-1",
                                    "0",
                                    ionShowAdStatus,
                                    dogUtil
                            );
                        }
                    }
                }
            });

            tv_award_novideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ionAdSuccessAward != null) {
                        // Skipping the video grants with 1 instead of ad.
                        ionAdSuccessAward.onSuccessAward(1);
                    }
                    if (myDialog != null)
                        myDialog.dismiss();
                }
            });

            TextView tv_jb = (TextView) window.findViewById(R.id.tv_h5_jb_count);
            if (!TextUtils.isEmpty(jb)) {
                // A malformed escape such as "50%" makes decode throw. The catch below then leaves
                // the dialog shown, with its listeners set but without the count.
                tv_jb.setText(Html.fromHtml(URLDecoder.decode(jb)));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGameNoAward(final Activity activity) {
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
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard serve inputs in the custom
            // layout, which AlertDialog would otherwise block.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setContentView(R.layout.dialog_game_no_awaed);
            // Zero dim leaves the screen behind this notice undarkened.
            window.setDimAmount(0f);

            myDialog.setCancelable(false);

            // The dialog is not cancellable, so this delayed task on the main thread is what
            // closes it, 3000 ms after it appears.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.dismiss();
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 公共弹窗
     */
    public void showPublicDialog(final Activity activity,
                                 String title,
                                 String content,
                                 String okText,
                                 String cancelText,
                                 final IOnBtnClick btnclick) {

        if (activity == null) {
            return;
        }
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }

            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            // show() comes before the window's setContentView because AlertDialog fills in its own
            // layout on first show. Set earlier, the custom layout would be overwritten.
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setContentView(R.layout.dialog_piblic);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            myDialog.setCancelable(false);


            TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
            TextView tv_btn_ok = (TextView) window.findViewById(R.id.tv_btn_ok);
            TextView tv_btn_not = (TextView) window.findViewById(R.id.tv_btn_not);

            // Each text is URL-decoded, then parsed as HTML. For example, "%3Cb%3EOK%3C%2Fb%3E"
            // becomes bold "OK", and '+' becomes a space. An invalid escape throws, and the catch
            // below ends setup at that point.
            if (!TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
            } else {
                tv_title.setVisibility(View.GONE);
                // Clearing the text of a hidden view keeps no earlier string around.
                tv_title.setText("");
            }

            if (!TextUtils.isEmpty(content)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(Html.fromHtml(URLDecoder.decode(content)));
            } else {
                tv_content.setVisibility(View.GONE);
                tv_content.setText("");
            }

            if (!TextUtils.isEmpty(okText)) {
                tv_btn_ok.setVisibility(View.VISIBLE);
                tv_btn_ok.setText(Html.fromHtml(URLDecoder.decode(okText)));
                tv_btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before the callback makes isShowing() false, so the callback
                        // can open the next dialog through this class without hitting the early
                        // return.
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (btnclick != null) {
                            // Callback index 0 means the confirm button; 1 means the cancel
                            // button.
                            btnclick.onClick(0);
                        }
                    }
                });
            } else {
                tv_btn_ok.setVisibility(View.GONE);
                tv_btn_ok.setText("");
            }

            if (!TextUtils.isEmpty(cancelText)) {
                tv_btn_not.setVisibility(View.VISIBLE);
                tv_btn_not.setText(Html.fromHtml(URLDecoder.decode(cancelText)));
                tv_btn_not.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (btnclick != null) {
                            btnclick.onClick(1);
                        }

                    }
                });
            } else {
                // A hidden button gets no listener. When both button texts are empty, no button
                // shows and the dialog cannot be cancelled.
                tv_btn_not.setVisibility(View.GONE);
                tv_btn_not.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 公共弹窗 带关闭
     *
     * @param resId 图标资源
     */
    public void showPublicDialogWithClose(final Activity activity,
                                          String title,
                                          String content,
                                          String okText,
                                          String cancelText,
                                          int resId,
                                          final IOnBtnClick btnclick) {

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
            window.setContentView(R.layout.dialog_piblic_withclose);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            myDialog.setCancelable(false);

            TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
            TextView tv_btn_ok = (TextView) window.findViewById(R.id.tv_btn_ok);
            TextView tv_btn_not = (TextView) window.findViewById(R.id.tv_btn_not);
            RelativeLayout rl_close = (RelativeLayout) window.findViewById(R.id.rl_close);
            ImageView iv_icon = (ImageView) window.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(resId);
            // The close button only dismisses; btnclick is not called.
            rl_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            });


            if (!TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(Html.fromHtml(URLDecoder.decode(title)));
            } else {
                tv_title.setVisibility(View.GONE);
                tv_title.setText("");
            }

            if (!TextUtils.isEmpty(content)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(Html.fromHtml(URLDecoder.decode(content)));
            } else {
                tv_content.setVisibility(View.GONE);
                tv_content.setText("");
            }

            if (!TextUtils.isEmpty(okText)) {
                tv_btn_ok.setVisibility(View.VISIBLE);
                tv_btn_ok.setText(Html.fromHtml(URLDecoder.decode(okText)));
                tv_btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (btnclick != null) {
                            btnclick.onClick(0);
                        }
                    }
                });
            } else {
                tv_btn_ok.setVisibility(View.GONE);
                tv_btn_ok.setText("");
            }

            if (!TextUtils.isEmpty(cancelText)) {
                tv_btn_not.setVisibility(View.VISIBLE);
                tv_btn_not.setText(Html.fromHtml(URLDecoder.decode(cancelText)));
                tv_btn_not.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (btnclick != null) {
                            btnclick.onClick(1);
                        }

                    }
                });
            } else {
                tv_btn_not.setVisibility(View.GONE);
                tv_btn_not.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
