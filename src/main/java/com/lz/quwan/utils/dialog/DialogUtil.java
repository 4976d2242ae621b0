/*
 * Builds and shows the app's popups: coin and reward dialogs, notices, login and WeChat binding
 * screens, privacy and permission prompts, update prompts, and image or web layers that pages ask
 * for. Most methods share one Dialog in myDialog. Each returns while that dialog is showing;
 * otherwise it creates a full-screen AlertDialog on the given or topmost activity, calls show,
 * then sets the layout on its window, fills it with URL-decoded HTML text, and wires buttons that
 * dismiss before reporting a choice, usually 0 for the main action and 1 for the other. Some
 * screens are inflated into an overlay ViewGroup of MainActivity instead, and image or web layers
 * are registered by layer id in MainActivity's pop map until tapped or dismissed. Reward popups
 * request ads, guard against double requests with flags and a DogUtil watchdog, and grant the
 * award through callbacks, while HttpUtil form posts fill in views already on screen.
 */
package com.lz.quwan.utils.dialog;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lz.quwan.R;
import com.lz.quwan.activity.BaseActivity;
import com.lz.quwan.activity.H5GamesWebView;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.PhoneLoginActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.GameInfoBean;
import com.lz.quwan.bean.GetCoinBean;
import com.lz.quwan.bean.GetCoinToastBean;
import com.lz.quwan.bean.PlayAdBean;
import com.lz.quwan.bean.TaskDetailBean;
import com.lz.quwan.interfac.IOnAdSuccessAward;
import com.lz.quwan.interfac.IOnBindPhoneSuccess;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.interfac.IOnWxLoginOrBind;
import com.lz.quwan.utils.AdUtils.AdShowUtils;
import com.lz.quwan.utils.AdUtils.TTAdUtil;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.JsBridge.LDJSActivityInterface;
import com.lz.quwan.utils.JsBridge.LDJSCallbackContext;
import com.lz.quwan.utils.JsBridge.LDJSService;
import com.lz.quwan.utils.JsUtils.JavaScriptInterface;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.CountDownTimerUtils;
import com.lz.quwan.utils.app.DogUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.SoundPoolUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.html.HtmlTextUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.H5GamePaihangbangDialog;
import com.lz.quwan.view.LoadingView;
import com.lz.quwan.view.MyDialog;
import com.lz.quwan.view.StrokeTextView;
import com.next.easynavigation.constant.Anim;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used through a single lazily created instance. Every show method reads and replaces the same
 * fields, so only one myDialog popup is up at a time, and a call made while one is showing is
 * ignored rather than queued.
 */
public class DialogUtil {
    /**
     * Shared slot for the current popup. Show methods check isShowing before replacing it.
     * Listeners, delayed runnables and ad callbacks read the field when they run, not when they
     * were set up, so they act on whichever dialog the field holds at that moment.
     */
    private Dialog myDialog;
    /**
     * Created on the first getInstance call and never cleared afterwards.
     */
    private static DialogUtil instance;
    /**
     * Kept apart from myDialog, so a ranking dialog can open while a myDialog popup is showing;
     * only a second ranking dialog is refused.
     */
    private H5GamePaihangbangDialog h5GamePaihangbangDialog;

    /**
     * Spinner shown while a rewarded ad loads in showExitGameAward. It is reused across taps as
     * long as its owner activity is the one the ad is requested for.
     */
    private LoadingView loadingView;

    /**
     * Returns the popup most recently created by any show method, or null before the first one; it
     * may already be dismissed, so callers should check isShowing.
     */
    public Dialog getMyDialog() {
        return myDialog;
    }

    /**
     * Cleared each time showYinSiXieYiDialog opens and flipped by its checkbox row; the agree
     * button consults it only when that dialog was opened with showstatus true.
     */
    private boolean hasXuanzhongXieyi_gxb;// 是否选中同意协议

    /**
     * Agreement checkbox state of the login overlay: cleared by showMainLogin, flipped on each tap
     * of the checkbox row, and the login button refuses to go on while it is false.
     */
    private boolean hasXuanzhong;
    /**
     * Code send type from the server reply in alertBindPhone: "1" selects the SMS wording and a
     * 5-digit limit, anything else the voice wording and 4 digits. Reset to empty when the form
     * opens and passed to the countdown timer on each send.
     */
    private String yanzhengmaType;
    /**
     * Set when showExitGameAward requests a rewarded ad and cleared on ad show, error, close or
     * watchdog timeout. While it is true, further taps on the video button only dismiss the popup
     * and start nothing.
     */
    private boolean mBooleanAdLoading;
    /**
     * Countdown for the code button in alertBindPhone. It is created on the first successful code
     * request of a form and is cancelled and nulled when that form is dismissed, so it never
     * outlives the views it updates.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * One debouncer shared by every button here. check(v) returns true for taps it treats as
     * repeats, and the handlers that consult it return at once in that case.
     */
    private AntiShake mAntiShake = new AntiShake();

    /**
     * Private, so instances only come from getInstance.
     */
    private DialogUtil() {
    }

    /**
     * Creates the instance on first use without any locking, so it is called from one thread, the
     * main thread on which all the views built here must be touched anyway.
     */
    public static DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * 主活动页面 通知
     */
    public void showMainNotice(MainActivity context,ViewGroup vgFuceng,String noticeid,String noticetitle,String noticecontent,String btntext,String btnclick,IOnBtnClick iOnBtnClick) {
        // Shows a notice inside MainActivity's overlay view group rather than in a Dialog, so
        // myDialog is not involved; a null activity or group means nothing happens.
        if (context==null||vgFuceng==null)return;
        // An overlay that is already visible and holds content is left as it is, so a second
        // notice cannot replace one the user has not answered yet.
        if (vgFuceng.getVisibility()==View.VISIBLE && vgFuceng.getChildCount()>0){
            return;
        }
        // The group is made visible and emptied before inflating, so the notice is its only child.
        vgFuceng.setVisibility(View.VISIBLE);
        vgFuceng.removeAllViews();
        // Inflated without a parent, so the root's layout attributes are dropped and the group
        // supplies default layout params when the view is added.
        View contentView = View.inflate(context, R.layout.dialog_notice, null);
        vgFuceng.addView(contentView);
        // Title and content keep the layout's default text when the passed strings are empty, and
        // are set as plain text here, not as HTML.
        if (!TextUtils.isEmpty(noticetitle)){
            TextView tvTitle =contentView.findViewById(R.id.notice_title);
            tvTitle.setText(noticetitle);
        }
        if (!TextUtils.isEmpty(noticecontent)){
            TextView tvContent =  contentView.findViewById(R.id.notice_content);
            tvContent.setText(noticecontent);
        }
        // The label changes only for non-empty btntext; the action is decided by btnclick, which
        // the caller also receives.
        TextView tvBtn=contentView.findViewById(R.id.noticeyesbtn);
        if (!TextUtils.isEmpty(btntext)){
            tvBtn.setText(btntext);
        }
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps caught by the debouncer are ignored.
                if (mAntiShake.check(v)) return;
                // The caller hears about every tap first, whatever btnclick is, and only then do
                // the two built-in actions below run.
                if (iOnBtnClick!=null){
                    iOnBtnClick.onClick(btnclick);
                }
                // Only "close" and "ok" have built-in actions; any other btnclick just reaches the
                // callback and the overlay stays open.
                if ("close".equals(btnclick)){
                    //点击了关闭，程序不能使用了
                    AppManager.getInstance().appExit();
                }
                // For "ok" the notice id is stored in preferences before MainActivity hides the
                // overlay.
                if ("ok".equals(btnclick)){
                    //点击了确定，前端关闭浮层
                    SharedPreferencesUtil.getInstance(context).setMainNoticeID(noticeid);

                    context.hideFuCeng(vgFuceng);
                }
            }
        });

    }

    /**
     * 游戏奖励的弹框
     */
    public void showGameAward(String coinNum , String coinFrom) {
        // All work is inside one try, so any failure is printed and the popup is skipped or left
        // partly built.
        try {

            // The popup is hosted on the topmost tracked activity, not on a passed context; with
            // no such activity nothing is shown.
            Activity lastActivity = AppManager.getInstance().getTopActivity();
            if (lastActivity == null) return;

            // Declines while another myDialog popup is on screen.
            if (myDialog != null) {
                if (myDialog.isShowing()) return;
            }
            // An empty amount shows nothing; the same amount is also sent with the server request
            // below.
            if (TextUtils.isEmpty(coinNum)) return;

            // show comes before getWindow().setContentView because an AlertDialog installs its own
            // content when first shown, which would replace a layout set earlier. The window then
            // fills the screen, and setCancelable(false) makes back and outside taps do nothing,
            // so only the timed dismiss further down closes it.
            myDialog = new AlertDialog.Builder(lastActivity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(lastActivity);
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            myDialog.getWindow().setContentView(R.layout.dialog_game_award);
            myDialog.getWindow().setDimAmount(0);//背影遮罩0
            myDialog.setCancelable(false);

            TextView tv_reward_money = (TextView) myDialog.getWindow().findViewById(R.id.tv_reward_money);
            tv_reward_money.setText(coinNum);

            // Three star images, each given a different 1000 ms entrance effect right away.
            final ImageView ivStart1 = (ImageView) myDialog.getWindow().findViewById(R.id.iv_star1);
            final ImageView ivStart2 = (ImageView) myDialog.getWindow().findViewById(R.id.iv_star2);
            final ImageView ivStart3 = (ImageView) myDialog.getWindow().findViewById(R.id.iv_star3);

            YoYo.with(Anim.RotateInUpRight.getYoyo())
                    .duration(1000)
                    .playOn(ivStart1);

            YoYo.with(Anim.FlipInX.getYoyo())
                    .duration(1000)
                    .playOn(ivStart2);

            YoYo.with(Anim.FadeIn.getYoyo())
                    .duration(1000)
                    .playOn(ivStart3);

            //动画效果
            new Handler().postDelayed(new Runnable() {
                // Runs 1000 ms later, as the first round ends, and plays a second round with the
                // three effects rotated among the stars. new Handler() binds to the calling
                // thread's looper, so this method has to be called on a thread that has one,
                // normally the main thread.
                public void run() {
                    YoYo.with(Anim.FlipInX.getYoyo())
                            .duration(1000)
                            .playOn(ivStart1);

                    YoYo.with(Anim.FadeIn.getYoyo())
                            .duration(1000)
                            .playOn(ivStart2);

                    YoYo.with(Anim.RotateInUpRight.getYoyo())
                            .duration(1000)
                            .playOn(ivStart3);
                }
            }, 1000);


            // Balance and tip lines keep their layout text until the server answers; an empty,
            // failed or non-zero reply leaves them unchanged.
            TextView tv_yuetip = (TextView) myDialog.getWindow().findViewById(R.id.tv_yuetip);
            TextView tv_tips = (TextView) myDialog.getWindow().findViewById(R.id.tv_tips);

            // Form post asking the server for the wording that goes with this coin amount; the
            // action and coin values are the only parameters.
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "getCoinToastInfo");
            params.put("coin", coinNum);
            String url = "https://api.server.example//WebService/account/User.ashx";
            HttpUtil.getInstance().postFormRequest(lastActivity, url, params, "", new HttpUtil.DataCallBack() {
                @Override
                public void requestSuccess(String result) throws Exception {
                    // An empty body leaves the lines as they are.
                    if(TextUtils.isEmpty(result)){
                        return;
                    }
                    // Gson maps the body to GetCoinToastBean; a null result means there is nothing
                    // usable.
                    GetCoinToastBean getCoinToastBean = new Gson().fromJson(result, GetCoinToastBean.class);
                    if(getCoinToastBean==null){
                        return;
                    }
                    // Status 0 is success. money and txtips arrive URL-encoded, so each is decoded
                    // and then rendered as HTML, and each is applied only when it is non-empty and
                    // its view was found.
                    if (getCoinToastBean.getStatus() == 0) {
                        String money = getCoinToastBean.getMoney();
                        String txtips = getCoinToastBean.getTxtips();

                        if (!TextUtils.isEmpty(money)) {
                            if (tv_yuetip != null) {
                                tv_yuetip.setText(Html.fromHtml(URLDecoder.decode(money)));
                            }
                        }
                        if (!TextUtils.isEmpty(txtips)) {
                            if (tv_tips != null) {
                                tv_tips.setText(Html.fromHtml(URLDecoder.decode(txtips)));
                            }
                        }

                    } else {
                        // Any other status goes to the shared error handler together with the raw
                        // body.
                        RequestFailStausUtil.handlerRequestErrorStatus(lastActivity, result);
                    }
                }

                // Network failures are ignored; the popup still closes on its own timer.
                @Override
                public void requestFailure(Request request, IOException e) {

                }
            });


            // Closes the popup 3000 ms after it opens, on the main looper. It dismisses whatever
            // dialog myDialog holds at that time, which is this popup unless another method has
            // replaced it since.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.dismiss();
                }
            }, 3000);


            // The coin sound plays once, as the popup opens.
            SoundPoolUtil.getInstance().palyCoinVoice(lastActivity);

        }catch (Exception e){
            // Printed only; the caller is not told that the popup failed.
            e.printStackTrace();
        }

    }

    /**
     * True while an ad-backed popup from showGetCoinFC is pending or open, blocking new calls
     * until one of its buttons clears it. Calls with ad "0" clear it first, so they are never
     * blocked by it.
     */
    private boolean mBooleanFLFreeCoinIsloading = false;


    /**
     * 免费领取 浮层
     */
    public void showGetCoinFC(final Activity context, final JSONObject object, final IOnBtnClick iOnBtnClick) {
        // Reward popup described by object: ad and waitad choose the flow, rwcoin is the coin text
        // and mult the multiplier. The user's choice comes back through iOnBtnClick as 0 for the
        // main claim or 1 for the plain claim, with the object as second argument.
        if (context == null) return;
        if (object == null) return;

        try {


            // ad defaults to "0" when the key is missing, which gives the popup with no feed ad.
            String isAd = "0";
            if (object.has("ad")) {
                isAd = object.getString("ad");
            }
            // waitad defaults to "1": load the feed ad first and show the popup only after the ad
            // view arrives.
            String isWaitAd = "1";
            if (object.has("waitad")) {
                isWaitAd = object.getString("waitad");
            }

            // Coin text, shown exactly as received; empty when the key is missing.
            String sb = "";
            if (object.has("rwcoin")) {
                sb = object.getString("rwcoin");
            }

            // Multiplier text; empty, or a number not above 1, leaves a single claim button.
            String mlt = "";
            if (object.has("mult")) {
                mlt = object.getString("mult");
            }

            // Clearing the flag here is what lets the ad-failure path re-enter. Trace: a call with
            // ad "1" and waitad "1" sets the flag and creates the dialog without showing it; when
            // the ad fails, onAdError writes ad "0" and calls again, this line clears the flag,
            // the unshown dialog passes the isShowing check, and the plain popup appears.
            if ("0".equals(isAd)) {
                mBooleanFLFreeCoinIsloading = false;
            }

            // Another ad-backed popup is still pending or open.
            if (mBooleanFLFreeCoinIsloading) return;

            if (myDialog != null) {
                if (myDialog.isShowing()) return;
            }

            // The flag is set after the showing-dialog check, so an early return there leaves it
            // clear.
            mBooleanFLFreeCoinIsloading = true;
            // Every branch uses this new dialog, but shows it at a different moment: at once
            // without an ad, after the ad view arrives, or at once with the ad added later.
            myDialog = new AlertDialog.Builder(context, R.style.AlertDialog).create();
            // Plain popup shown immediately. The flag stays clear in this branch, so its buttons
            // do not need to reset it.
            if ("0".equals(isAd)) {//ad==0不开信息流
                mBooleanFLFreeCoinIsloading = false;
                myDialog.show();
                myDialog.setOwnerActivity(context);
                // Same order as the other popups: show first, then lay out the window, full screen
                // and not cancelable.
                final Window window = myDialog.getWindow();
                window.setContentView(R.layout.dialog_get_coin);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                myDialog.setCancelable(false);
                // tv_duobei is the main claim button, tv_putong the plain claim, which is hidden
                // unless the multiplier is above 1.
                final TextView tv_duobei = (TextView) window.findViewById(R.id.tv_duobei);
                final TextView tv_putong = (TextView) window.findViewById(R.id.tv_putong);
                tv_putong.setVisibility(View.GONE); //默认隐藏普通领取

                //点击了关闭按钮
                ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
                // Closing only dismisses; the caller gets no callback and no claim is made.
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAntiShake.check(v)) return;

                        if (myDialog != null) {
                            myDialog.dismiss();
                        }

                    }
                });

                // Worked cases: mult "3" shows the plain button and labels the main one "翻3倍领取";
                // mult "1" or empty hides the plain button and labels the main one "开心收下".
                // Integer.parseInt throws on non-numeric text, and the outer catch only prints
                // that.
                if (!TextUtils.isEmpty(mlt) && (Integer.parseInt(mlt) > 1)) {
                    //根据是否加倍设置领取按钮
                    tv_putong.setVisibility(View.VISIBLE);
                    tv_duobei.setText("翻" + mlt + "倍领取");
                } else {
                    tv_putong.setVisibility(View.GONE); //翻1倍就是普通领取

                    tv_duobei.setText("开心收下");

                }

                //点击了普通领取
                tv_putong.setOnClickListener(new View.OnClickListener() {
                    // Plain claim: when the key exists, mult is overwritten with "1" in the shared
                    // object, so the caller receives code 1 with a multiplier of 1. The change is
                    // made to the caller's own object, not to a copy.
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mAntiShake.check(v)) return;


                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                            if (iOnBtnClick != null) {
                                if (object.has("mult")) {
                                    object.put("mult", "1");
                                    //领取1倍，就把mult 改成1
                                }
                                iOnBtnClick.onClick(1, object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Main claim reports code 0 with the object unchanged, so the caller still reads
                // the original mult.
                tv_duobei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAntiShake.check(v)) return;

                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (iOnBtnClick != null) {
                            iOnBtnClick.onClick(0, object);
                        }

                    }
                });


                //设置金币的值
                TextView tv_coin = (TextView) window.findViewById(R.id.tv_coin);
                // Coin text comes straight from rwcoin, with no decoding.
                tv_coin.setText(sb);

            } else if ("1".equals(isWaitAd)) {
                //先加载信息流，加载到后再显示弹框
                String flTtXxlid = SharedPreferencesUtil.getInstance(context).getFlTtXxlid();

                // With no stored feed-ad id there is nothing to wait for, and this branch returns
                // without showing the popup.
                if (TextUtils.isEmpty(flTtXxlid))
                    return;

                // Ad slot size in pixels: screen width less 32 dp, and screen height less 395 dp.
                // At density 3 on a 1080 by 1920 screen that is 1080 minus 96 = 984 wide and 1920
                // minus 1185 = 735 high.
                int width = ScreenUtils.getScreenWidth(context)-ScreenUtils.dp2px(context,32);
                int height = ScreenUtils.getScreenHeight(context)-ScreenUtils.dp2px(context,395);

                // Requests the feed ad with a status callback and a view callback; the popup
                // itself is built only in onNativeView.
                TTAdUtil.getInstance().showXXLAd(context, flTtXxlid, width, height,
                        //第一个广告回调接口
                        new TTAdUtil.IonShowTTAdStatus() {
                            @Override
                            public void onAdShow(String uuid) {
                            }

                            // On ad failure the object is marked ad "0" and this method runs
                            // again, which clears the flag and shows the plain popup. The caller's
                            // object keeps ad "0" afterwards.
                            @Override
                            public void onAdError(String uuid) {
                                try {
                                    object.put("ad", "0");
                                    showGetCoinFC(context, object, iOnBtnClick);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdClick(String uuid, int adType) {

                            }

                            @Override
                            public void onAdClose(String uuid) {

                            }
                        },
                        new TTAdUtil.IonNativeView() {
                            // Builds the popup around the delivered ad view. rwcoin and mult are
                            // read again from the object rather than reused from the first read.
                            @Override
                            public void onNativeView(View view) {

                                try {
                                    // If myDialog has been cleared there is nothing to show the ad
                                    // in.
                                    if (myDialog == null) return;

                                    String sb = "";
                                    if (object.has("rwcoin")) {
                                        sb = object.getString("rwcoin");
                                    }

                                    String mlt = "";
                                    if (object.has("mult")) {
                                        mlt = object.getString("mult");
                                    }

                                    // Shows the dialog held in myDialog: the one created before
                                    // the ad request, unless another method has replaced it while
                                    // the ad loaded.
                                    myDialog.show();
                                    myDialog.setOwnerActivity(context);
                                    final Window window = myDialog.getWindow();
                                    window.setContentView(R.layout.dialog_get_coin);
                                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                    myDialog.setCancelable(false);
                                    final TextView tv_duobei = (TextView) window.findViewById(R.id.tv_duobei);
                                    final TextView tv_putong = (TextView) window.findViewById(R.id.tv_putong);
                                    tv_putong.setVisibility(View.GONE); //默认隐藏普通领取

                                    //点击了关闭按钮
                                    ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
                                    // In this flow the flag stays set until the user acts, so
                                    // close and both claim buttons clear it after dismissing.
                                    iv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mAntiShake.check(v)) return;

                                            if (myDialog != null) {
                                                myDialog.dismiss();
                                            }
                                            mBooleanFLFreeCoinIsloading = false;
                                        }
                                    });

                                    // Same multiplier rule as the no-ad popup: above 1 shows both
                                    // buttons, otherwise only the main one.
                                    if (!TextUtils.isEmpty(mlt) && (Integer.parseInt(mlt) > 1)) {
                                        //根据是否加倍设置领取按钮
                                        tv_putong.setVisibility(View.VISIBLE);
                                        tv_duobei.setText("翻" + mlt + "倍领取");
                                    } else {
                                        tv_putong.setVisibility(View.GONE); //翻1倍就是普通领取

                                        tv_duobei.setText("开心收下");

                                    }

                                    //点击了普通领取
                                    tv_putong.setOnClickListener(new View.OnClickListener() {
                                        // Plain claim again rewrites mult to "1" before reporting
                                        // code 1; the flag is cleared even if that write throws.
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (mAntiShake.check(v)) return;

                                                if (myDialog != null) {
                                                    myDialog.dismiss();
                                                }
                                                if (iOnBtnClick != null) {
                                                    if (object.has("mult")) {
                                                        object.put("mult", "1");
                                                        //领取1倍，就把mult 改成1
                                                    }
                                                    iOnBtnClick.onClick(1, object);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            mBooleanFLFreeCoinIsloading = false;
                                        }
                                    });

                                    // Main claim reports code 0 with the object untouched, then
                                    // clears the flag.
                                    tv_duobei.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mAntiShake.check(v)) return;

                                            if (myDialog != null) {
                                                myDialog.dismiss();
                                            }
                                            if (iOnBtnClick != null) {
                                                iOnBtnClick.onClick(0, object);
                                            }
                                            mBooleanFLFreeCoinIsloading = false;
                                        }
                                    });


                                    //设置金币的值
                                    TextView tv_coin = (TextView) window.findViewById(R.id.tv_coin);
                                    tv_coin.setText(sb);

                                    // The ad goes into fl_adcontainer under view_top. Both are
                                    // made visible and the container is emptied before the ad view
                                    // is added, so it never holds more than one ad.
                                    View viewTop = myDialog.getWindow().findViewById(R.id.view_top);
                                    FrameLayout fl_adcontainer =
                                            (FrameLayout) myDialog.getWindow().findViewById(R.id.fl_adcontainer);

                                    viewTop.setVisibility(View.VISIBLE);
                                    fl_adcontainer.setVisibility(View.VISIBLE);
                                    fl_adcontainer.removeAllViews();
                                    fl_adcontainer.addView(view);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            // Called when the user removes the ad through its own close or dislike
                            // choice: the ad area is hidden and emptied while the popup and its
                            // buttons stay.
                            @Override
                            public void onClickSelectAndRemoveAd() {

                                if (myDialog == null) return;

                                View vgCon = myDialog.getWindow().findViewById(R.id.view_top);
                                FrameLayout fl_adcontainer =
                                        (FrameLayout) myDialog.getWindow().findViewById(R.id.fl_adcontainer);

                                if (vgCon == null || fl_adcontainer == null) return;

                                vgCon.setVisibility(View.GONE);
                                fl_adcontainer.removeAllViews();
                                fl_adcontainer.setVisibility(View.GONE);
                            }
                        });
            } else {
                //先显示弹框，信息流加载到后再放入容器

                myDialog.show();
                // The popup appears right away without an ad; the ad area is filled only if a view
                // arrives later.
                myDialog.setOwnerActivity(context);
                final Window window = myDialog.getWindow();
                window.setContentView(R.layout.dialog_get_coin);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                myDialog.setCancelable(false);
                final TextView tv_duobei = (TextView) window.findViewById(R.id.tv_duobei);
                final TextView tv_putong = (TextView) window.findViewById(R.id.tv_putong);
                tv_putong.setVisibility(View.GONE); //默认隐藏普通领取

                //点击了关闭按钮
                ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAntiShake.check(v)) return;

                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        mBooleanFLFreeCoinIsloading = false;
                    }
                });

                if (!TextUtils.isEmpty(mlt) && (Integer.parseInt(mlt) > 1)) {
                    //根据是否加倍设置领取按钮
                    tv_putong.setVisibility(View.VISIBLE);
                    tv_duobei.setText("翻" + mlt + "倍领取");
                } else {
                    tv_putong.setVisibility(View.GONE); //翻1倍就是普通领取

                    tv_duobei.setText("开心收下");

                }

                //点击了普通领取
                tv_putong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mAntiShake.check(v)) return;

                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                            if (iOnBtnClick != null) {
                                if (object.has("mult")) {
                                    object.put("mult", "1");
                                    //领取1倍，就把mult 改成1
                                }
                                iOnBtnClick.onClick(1, object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mBooleanFLFreeCoinIsloading = false;
                    }
                });

                tv_duobei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAntiShake.check(v)) return;

                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (iOnBtnClick != null) {
                            iOnBtnClick.onClick(0, object);
                        }
                        mBooleanFLFreeCoinIsloading = false;
                    }
                });

                //设置金币的值
                TextView tv_coin = (TextView) window.findViewById(R.id.tv_coin);
                tv_coin.setText(sb);

                // Captured by the ad callbacks, which fill or clear these views of this popup
                // directly instead of looking them up through myDialog again.
                final View viewTop = myDialog.getWindow().findViewById(R.id.view_top);
                final FrameLayout fl_adcontainer =
                        (FrameLayout) myDialog.getWindow().findViewById(R.id.fl_adcontainer);


                String flTtXxlid = SharedPreferencesUtil.getInstance(context).getFlTtXxlid();

                // With no feed-ad id the popup simply stays up without an ad.
                if (TextUtils.isEmpty(flTtXxlid))
                    return;

                // Same slot size as in the wait-for-ad flow.
                int width = ScreenUtils.getScreenWidth(context)-ScreenUtils.dp2px(context,32);
                int height = ScreenUtils.getScreenHeight(context)-ScreenUtils.dp2px(context,395);

                // No status callback is passed, so an ad failure just leaves the popup without an
                // ad; nothing falls back.
                TTAdUtil.getInstance().showXXLAd(context, flTtXxlid, width, height,
                        //第一个广告回调接口
                        null,
                        new TTAdUtil.IonNativeView() {
                            // Inserts the ad view into this popup's container; removeAllViews
                            // keeps at most one ad in it.
                            @Override
                            public void onNativeView(View view) {
                                try {
                                    if (myDialog == null) return;
                                    viewTop.setVisibility(View.VISIBLE);
                                    fl_adcontainer.setVisibility(View.VISIBLE);
                                    fl_adcontainer.removeAllViews();
                                    fl_adcontainer.addView(view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            // Removing the ad hides its area but leaves the popup and buttons in
                            // place.
                            @Override
                            public void onClickSelectAndRemoveAd() {
                                if (myDialog == null) return;

                                if (viewTop != null && fl_adcontainer != null) {
                                    viewTop.setVisibility(View.GONE);
                                    fl_adcontainer.removeAllViews();
                                    fl_adcontainer.setVisibility(View.GONE);
                                }
                            }
                        });


            }
        } catch (Exception e) {
            // Any failure above, including a non-numeric mult, is printed only; a popup already
            // shown stays as far as it got.
            e.printStackTrace();
        }

    }

    /**
     * 【登录窗】
     */
    public void showMainLogin(final MainActivity activity, ViewGroup gotoView) {
        // Shows the login screen inside MainActivity's overlay; a null activity or container means
        // nothing happens.
        if (activity == null || gotoView == null) {
            return;
        }

        // Opening the login screen clears the stored user id and token first, so from here on the
        // app holds no logged-in session.
        SharedPreferencesUtil.getInstance(activity).setUserid("");
        SharedPreferencesUtil.getInstance(activity).setToken("");
        // The overlay is shown and emptied, then filled with the login layout sized to match its
        // parent.
        gotoView.setVisibility(View.VISIBLE);
        gotoView.removeAllViews();
        View rootView = View.inflate(activity, R.layout.view_login_wx, null);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gotoView.addView(rootView);

        LinearLayout ll_root = (LinearLayout) rootView.findViewById(R.id.ll_root);
        // Top padding equal to the status bar height keeps the content below the status bar inside
        // the full-screen overlay.
        ll_root.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);

        RelativeLayout rl_status = (RelativeLayout) rootView.findViewById(R.id.rl_status);
        final ImageView iv_stauts = (ImageView) rootView.findViewById(R.id.iv_stauts);
        // Each opening starts with the box unchecked, image and flag reset together.
        iv_stauts.setImageResource(R.mipmap.xz);
        hasXuanzhong = false;
        // Tapping the box row swaps the image and flips hasXuanzhong; the image picked before the
        // flip is the one for the new state.
        rl_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Phone login opens PhoneLoginActivity. The new-account notice below reaches the same
        // screen through performClick on this row.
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
        // Main login: refuses with a toast until the box is checked, then asks the server about
        // this device before any WeChat authorisation starts.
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

                    // Form post with no parameters and the tag check_phone_device. On network
                    // failure the callback does nothing, so the tap has no visible effect.
                    HttpUtil.getInstance().postFormRequest(activity, "https://apptran.example/WebService/base/CheckDeviceStatus.ashx", null, "check_phone_device", new HttpUtil.DataCallBack() {

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            try {
                                // Reads status and, when present, devicestatus, phone and msg from
                                // the reply; a parse failure drops to the catch below.
                                JSONObject jsonObject = new JSONObject(result);
                                int status = jsonObject.getInt("status");

                                // Status 0 with devicestatus "1" shows the new-account notice with
                                // that phone and message. Its choice 0 leads to phone login, any
                                // other choice to WeChat authorisation.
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
                                            // res[0] is the int the notice passes back: 0 from its
                                            // ok button, 1 from the other.
                                            if ((int) res[0] == 0) {
                                                ll_phone_login.performClick();
                                            } else {
                                                // 微信登录
                                                final IWXAPI mApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                                                // Registers the app with the WeChat API client,
                                                // stops with a toast when WeChat is not installed,
                                                // and otherwise sends an auth request for user info.
                                                // The state value comes back with the response and
                                                // differs from the one showBindWx sends, so the two
                                                // flows can be told apart.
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
                                    });
                                } else {
                                    // 微信登录
                                    final IWXAPI mApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                                    // Any other status, or a devicestatus other than "1", goes
                                    // straight to WeChat authorisation.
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
                                // A reply that cannot be parsed also falls back to WeChat
                                // authorisation, so a bad check result does not block login.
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

                        // Network failure: no toast and no authorisation; the user can tap again.
                        @Override
                        public void requestFailure(Request request, IOException e) {

                        }
                    });

                } catch (Exception e) {
                }
            }
        });

        // Agreement link opens the policy page through ClickUtil, with method WebView and the url
        // in the config JSON.
        TextView tv_xieyi = (TextView) rootView.findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mAntiShake.check(v)) {
                        return;
                    }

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
        // Privacy link takes the same route with the privacy page.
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

    /**
     * 【游戏弹窗：退出流程页】
     *
     * @param jb       金币
     * @param ad       翻倍倍数
     * @param adPlatsh 广告平台
     */
    public void showExitGameAward(final Context context, String titile, String content, String jb, final int ad, String adPlatsh, final IOnAdSuccessAward ionAdSuccessAward) {
        // Offers a reward when leaving a game: the video button plays a rewarded ad and grants ad
        // times the reward, the other button grants 1. Nothing happens unless jb and adPlatsh are
        // non-empty and ad is at least 1.
        try {
            if (context == null
                    || TextUtils.isEmpty(jb)
                    || ad <= 0
                    || TextUtils.isEmpty(adPlatsh)
            ) {
                return;
            }

            // The popup goes on the topmost activity, while the ad request below uses context when
            // that is an Activity.
            Activity activity = AppManager.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }

            // Declines while another myDialog popup is showing.
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }

            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            // Dims the screen behind to 0.7 and ignores back and outside taps.
            window.setDimAmount(0.7f);
            myDialog.setCancelable(false);

            // Clearing FLAG_ALT_FOCUSABLE_IM lets an input method appear over this window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(R.layout.dialog_game_exit_preaward);

            TextView tv_award_video = (TextView) window.findViewById(R.id.tv_award_video);
            // The label carries the multiplier; for example ad 2 gives "翻2倍领取".
            tv_award_video.setText("翻" + ad + "倍领取");
            ImageView iv_coin_bg = (ImageView) window.findViewById(R.id.iv_coin_bg);
            // Spins the coin background one turn every 5000 ms at a steady rate, forever. Ending
            // at 359 rather than 360 degrees keeps the last frame of a loop from repeating the
            // first frame of the next.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_coin_bg, "rotation", 0f, 359.0f);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setDuration(5000);
            objectAnimator.start();
            TextView tv_award_novideo = (TextView) window.findViewById(R.id.tv_award_novideo);

            LinearLayout ll_award_video =  (LinearLayout) window.findViewById(R.id.ll_award_video);
            // Video choice: the popup closes first, and a rewarded ad is requested only when none
            // is already loading.
            ll_award_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    // Stays true until the ad shows, fails, closes or the watchdog fires; one of
                    // those must happen before another request can start.
                    if (!mBooleanAdLoading) {
                        mBooleanAdLoading = true;
                        // 激励视频广告
                        Activity activity = context instanceof Activity
                                ? (Activity) context : AppManager.getInstance().getTopActivity();
                        // Reused on later taps while its activity is the same, and built again for
                        // a different activity.
                        if (loadingView == null || loadingView.getOwnerActivity() != activity) {
                            loadingView = new LoadingView(activity, R.style.AlertDialog);
                            loadingView.setOwnerActivity(activity);
                        }
                        // The spinner covers the wait until the ad shows or fails.
                        if (!loadingView.isShowing()) {
                            loadingView.show();
                        }
                        // 5000 ms watchdog: if the ad has not shown by then, the loading state is
                        // reset, the spinner hidden and the user told no ad is available.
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
                        // Callbacks from AdShowUtils; only onAdClose grants the reward.
                        AdShowUtils.IonShowAdStatus ionShowAdStatus = new AdShowUtils.IonShowAdStatus() {
                            // The ad is on screen, so loading is over and the spinner goes.
                            @Override
                            public void onAdShow(String type) {
                                mBooleanAdLoading = false;
                                if (loadingView != null) {
                                    loadingView.dismiss();
                                }
                            }

                            // The toast appears only when the watchdog has not fired, since a
                            // timeout has already shown one; the watchdog is cancelled so it
                            // cannot toast again. Either way the loading state ends.
                            @Override
                            public void onAdError(String fault) {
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

                            // Closing the ad grants ad times the reward through ionAdSuccessAward;
                            // the popup is already gone by then.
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
                        // Ad unit ids for the two ad networks come from preferences.
                        String timId = SharedPreferencesUtil.getInstance(activity).getFlTtRewardid();
                        String gdtId = SharedPreferencesUtil.getInstance(activity).getFlGdtRewardid();

                        // The two calls differ only in the int array, {1, 0} when adPlatsh is "1"
                        // and {0, 1} for any other value; every other argument is the same.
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

            // No-video choice grants multiplier 1 first and then closes the popup.
            tv_award_novideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ionAdSuccessAward != null) {
                        ionAdSuccessAward.onSuccessAward(1);
                    }
                    if (myDialog != null)
                        myDialog.dismiss();
                }
            });

            // jb is URL-decoded and rendered as HTML; the guard at the top already required it to
            // be non-empty.
            TextView tv_jb = (TextView) window.findViewById(R.id.tv_h5_jb_count);
            if (!TextUtils.isEmpty(jb)) {
                tv_jb.setText(Html.fromHtml(URLDecoder.decode(jb)));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a no-reward notice that closes itself after 3000 ms; it has no buttons and no dim, and
     * cannot be cancelled.
     */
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
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setContentView(R.layout.dialog_game_no_awaed);
            window.setDimAmount(0f);

            myDialog.setCancelable(false);

            // A main-looper handler makes the timer run on the UI thread; the runnable dismisses
            // whatever myDialog holds when it fires.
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

        // Generic popup with a title, content and up to two buttons, each hidden when its text is
        // empty. The popup cannot be cancelled, so a caller passes at least one button text or the
        // user has no way to close it.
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
            window.setContentView(R.layout.dialog_piblic);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            myDialog.setCancelable(false);


            TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
            TextView tv_btn_ok = (TextView) window.findViewById(R.id.tv_btn_ok);
            TextView tv_btn_not = (TextView) window.findViewById(R.id.tv_btn_not);

            // Every text arrives URL-encoded and is decoded, then rendered as HTML.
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
                // The ok button reports 0 after dismissing. dismiss on the main thread takes
                // effect at once, so if the callback opens another popup here, the isShowing check
                // no longer blocks it.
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
                // The second button reports 1, also after dismissing.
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

        // Same as showPublicDialog, plus an icon from resId and a separate close control.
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
            // The close control only dismisses; btnclick is not called, so callers see no choice
            // at all in that case.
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
                // Buttons report 0 and 1 exactly as in showPublicDialog, after dismissing.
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

    /**
     * 绑定手机号成功提示框
     *
     * @param activity
     * @param phoneStr 手机号
     * @param btnStr   提示内容
     */
    public void showBindPhoneSuccess(Activity activity, String phoneStr, String btnStr) {
        // Confirms a phone binding. Its only button closes the popup and finishes the given
        // activity.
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
            window.setContentView(R.layout.dialog_bind_phone_success);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            myDialog.setCancelable(false);
            StrokeTextView tv_phone = window.findViewById(R.id.tv_phone);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_btn_ok = window.findViewById(R.id.tv_btn_ok);
            // The phone is shown as plain text; btnStr is URL-decoded HTML, and an empty one
            // clears the line.
            if (!TextUtils.isEmpty(phoneStr)) {
                tv_phone.setText(phoneStr);
            }
            if (!TextUtils.isEmpty(btnStr)) {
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
                    // The given activity is finished right after the dismiss, so the caller's
                    // screen closes along with the popup.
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
        // Both buttons are always shown and wired; phone and message are URL-decoded HTML, and
        // each line is hidden when its text is empty.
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
        // One-button notice with an icon. With an empty noticeTag the button is hidden and the
        // popup has no way to close, so callers pass a label.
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
        // Reward notice asking the user to bind WeChat: ll_bind is the clickable bind row whose
        // label lives in tv_btn_ok, tv_hui is the secondary choice, and rl_close a plain close.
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
            // The title is drawn in fake bold through its paint rather than through a bold
            // typeface.
            tv_title.getPaint().setFakeBoldText(true);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_btn_ok = window.findViewById(R.id.tv_btn_ok);
            LinearLayout ll_bind = window.findViewById(R.id.ll_bind);
            TextView tv_hui = window.findViewById(R.id.tv_hui);
            RelativeLayout rl_close = window.findViewById(R.id.rl_close);
            // Close only dismisses; no choice is reported.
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
            if (!TextUtils.isEmpty(noticeTag)) {
                ll_bind.setVisibility(View.VISIBLE);
                tv_btn_ok.setText(Html.fromHtml(URLDecoder.decode(noticeTag)));
                // The whole row reports 0, not just its label.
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
                // Empty secondary text hides the view without clearing its text.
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
        // Withdrawal success notice. It shows nothing unless btn is non-empty, and unlike most
        // popups here it has no try-catch, so a failure reaches the caller.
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
        // The amount row appears only for a non-empty amount other than "0", "0.0" and "0.00"; for
        // example "5.00" shows it, "0.00" leaves the row as the layout has it.
        if (!TextUtils.isEmpty(money) && !"0".equals(money) && !"0.0".equals(money) && !"0.00".equals(money)) {
            moneyLL.setVisibility(View.VISIBLE);
            moneyTv.setText(Html.fromHtml(URLDecoder.decode(money)));
        }
        // The same window as above, reached again through myDialog.
        TextView noticeContent = myDialog.getWindow().findViewById(R.id.notice_content);
        if (!TextUtils.isEmpty(context)) {
            noticeContent.setText(Html.fromHtml(URLDecoder.decode(context)));
        }
        TextView tv_btn_ok = window.findViewById(R.id.tv_btn_ok);
        if (!TextUtils.isEmpty(btn)) {
            tv_btn_ok.setText(Html.fromHtml(URLDecoder.decode(btn)));
        }
        // The button dismisses and then calls the callback with no arguments.
        tv_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick();
                }
            }
        });
    }

    /**
     * 图片弹窗：图片宽度和中心点按屏幕比例，按钮尺寸为 dp、位置按图片比例
     */
    public void showPicDialog(Activity activity, String url, float imgw, float cx, float cy, float btnw, float hbtn, float btncx, float btncy, IOnBtnClick onBtnClick) {
        // Image popup placed by fractions: imgw is the image width as a share of screen width, cx
        // and cy its centre as shares of screen width and height. btnw and hbtn are the button
        // size in dp, btncx and btncy its centre as shares of the image's width and height.
        if (activity == null) {
            return;
        }
        // No url, or a width that is not positive, shows nothing.
        if (TextUtils.isEmpty(url) || imgw <= 0) {
            return;
        }
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        // The view is built now, but the dialog is only created once the image has loaded.
        View v = View.inflate(activity, R.layout.view_native_layer, null);
        LinearLayout rl_pop_native_view = v.findViewById(R.id.rootView);
        rl_pop_native_view.setBackground(null);
        ImageView mImageBg = v.findViewById(R.id.iv_pop_native_bg);
        // Neither tap dismisses here: the image reports 0 and the button 1, each with myDialog,
        // leaving closing to the callback.
        mImageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (onBtnClick != null) {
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
        // The url is URL-decoded before loading, and only the success callback creates the dialog.
        GlideUtil.loadBitmap(activity, mImageBg, URLDecoder.decode(url), new GlideUtil.IOnLoadSuccess() {
            @Override
            public void onsuccess(GlideDrawable res, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Checked again because another popup may have opened while the image was loading.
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
                    // Layout in pixels, as a worked case: a 600 by 800 image has ratio 0.75. With
                    // imgw 0.8 on a 1080 by 1920 screen, the width is 864 and the height 864 /
                    // 0.75 = 1152. With cx and cy 0.5, the left margin is 540 minus 432 = 108 and
                    // the top margin 960 minus 576 = 384.
                    float scaleimg = imgw1 * 1.0f / (imgh1 * 1.0f);
                    int screenh = ScreenUtils.getScreenHeight(activity);//屏幕高度
                    int screenw = ScreenUtils.getScreenWidth(activity);//屏幕宽度
                    int width = (int) (imgw * screenw);
                    int height = (int) (width / scaleimg);
                    int left = (int) (cx * screenw - width / 2);
                    int top = (int) (cy * screenh - height / 2);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageBg.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    mImageBg.setLayoutParams(layoutParams);
                    // A button size that is not positive hides the button, and the image alone
                    // takes taps.
                    if (btnw <= 0 || hbtn <= 0) {
                        mImageBtn.setVisibility(View.GONE);
                    } else {
                        mImageBtn.setVisibility(View.VISIBLE);
                        // The dp sizes are truncated to int before dp2px, and the button centre is
                        // placed at btncx and btncy of the image. Continuing the case at density
                        // 3: 100 by 40 dp becomes 300 by 120, and btncx 0.5 with btncy 0.9 gives
                        // left 108 + 432 minus 150 = 390 and top 384 + 1036.8 minus 60, truncated
                        // to 1360.
                        int widthbtn = ScreenUtils.dp2px(activity, (int) btnw);
                        int heightbtn = ScreenUtils.dp2px(activity, (int) hbtn);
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
        // Ranking dialog for the H5 game screen. It needs the activity and its game info, and uses
        // its own field, so it does not collide with myDialog.
        if (h5GamesWebView == null || h5GamesWebView.getmGameInfoBean() == null) {
            return;
        }
        if (h5GamePaihangbangDialog != null && h5GamePaihangbangDialog.isShowing()) {
            return;
        }
        // A zero size is taken from the screen; the dialog gets 80 percent of each side, so 1080
        // by 1920 gives 864 by 1536.
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(h5GamesWebView);
        }
        if (screenHeight == 0) {
            screenHeight = ScreenUtils.getScreenHeight(h5GamesWebView);
        }
        int mScreenWidth = (int) (screenWidth * 0.8);
        int mScreenHeight = (int) (screenHeight * 0.8);
        String mGid = h5GamesWebView.getmStringGid();
        String mDirection = h5GamesWebView.getmGameInfoBean().getDirection();
        h5GamePaihangbangDialog = new H5GamePaihangbangDialog(h5GamesWebView, mScreenWidth, mScreenHeight);
        // The game id and its orientation are handed to the dialog before it is shown.
        h5GamePaihangbangDialog.setGidDirection(mGid, mDirection);
        h5GamePaihangbangDialog.show();
    }

    /**
     * Portrait exit confirmation for the H5 game. It shows the player's coin count and, when the
     * activity holds one, a cached end-of-game feed ad. Cancel and close keep the game and load a
     * fresh ad, while confirm finishes the activity.
     */
    public void showFinishOutDialog(final H5GamesWebView activity, final boolean isNoNeekReq) {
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
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            int heigth = ScreenUtils.getScreenHeight(activity);
            int width = ScreenUtils.getScreenWidth(activity);
            // The width is the shorter screen side, so the dialog spans the screen in portrait;
            // height wraps the content.
            int realWidth = width > heigth ? heigth : width;
            window.setLayout(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.alert_game_finishout);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            myDialog.setCancelable(false);

            TextView title = window.findViewById(R.id.tv_alert_game_finish_title);
            TextPaint textPaint = title.getPaint();
            textPaint.setFakeBoldText(true);
            String exit_tips_msg = "";
            String exit_coin_des = "";
            if (activity.getmGameInfoBean() != null) {
                exit_tips_msg =
                        activity.getmGameInfoBean().getExit_tips_msg();
                exit_coin_des =
                        activity.getmGameInfoBean().getExit_coin_des();
            }
            // The fixed question is used when isNoNeekReq is true or the game info has no exit
            // text; otherwise that text is URL-decoded and rendered as HTML.
            if (isNoNeekReq || TextUtils.isEmpty(exit_tips_msg)) {
                title.setText("确认退出返回游戏大厅吗？");
            } else {
                title.setText(Html.fromHtml(URLDecoder.decode(exit_tips_msg)));
            }

            StrokeTextView tvjbcash = window.findViewById(R.id.tv_jinbiketixian);
            // The coin line is hidden when empty and otherwise shown decoded, as plain text.
            if (TextUtils.isEmpty(exit_coin_des)) {
                tvjbcash.setVisibility(View.GONE);
            } else {
                tvjbcash.setVisibility(View.VISIBLE);
                tvjbcash.setText(URLDecoder.decode(exit_coin_des));
            }

            RelativeLayout rl_alert_game_finish_close =
                    window.findViewById(R.id.rl_alert_game_finish_close);
            // Close keeps the player in the game: the cached ad, its success flag and its view are
            // cleared on the activity, then a new end-of-game ad is loaded for the next time.
            rl_alert_game_finish_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    activity.setmTTAdGameEnd(null);
                    activity.setmBooleanGameEndAdSuccess(false);
                    activity.setmViewGameEndAd(null);

                    activity.loadChuanshanjiaGameEndNativeExpressAd();
                }
            });

            TextView tv_alert_game_finish_cancle =
                    window.findViewById(R.id.tv_alert_game_finish_cancle);
            // Cancel acts exactly like close by clicking it.
            tv_alert_game_finish_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_alert_game_finish_close.performClick();
                }
            });

            TextView tv_alert_game_finish_confirm =
                    window.findViewById(R.id.tv_alert_game_finish_confirm);
            // Confirm leaves the game: dismiss, finish the activity, and clear the cached ad
            // without loading another.
            tv_alert_game_finish_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (activity != null) {
                        activity.finish();
                    }
                    activity.setmTTAdGameEnd(null);
                    activity.setmBooleanGameEndAdSuccess(false);
                    activity.setmViewGameEndAd(null);

                }
            });
            StrokeTextView tv_eggs = window.findViewById(R.id.tv_eggs);

            // Fetches the user info to fill the coin count; a failed request leaves the layout's
            // text in place.
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "getUserInfo");
            HttpUtil.getInstance().postFormRequest(activity,
                    "https://app.example//WebService/account/User.ashx", params, "",
                    new HttpUtil.DataCallBack() {
                        @Override
                        public void requestSuccess(String result) throws Exception {
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            GetCoinBean getCoinBean = new Gson().fromJson(result,
                                    GetCoinBean.class);
                            if (getCoinBean == null) {
                                return;
                            }
                            if (getCoinBean.getStatus() == 0) {
                                // 请求成功
                                String tempEggCount = getCoinBean.getCoin();
                                if (tv_eggs != null) {
                                    if (!TextUtils.isEmpty(tempEggCount)) {
                                        String decodeCoin = URLDecoder.decode(tempEggCount);
                                        // Decoded counts of up to 8 characters use 40 dip, longer
                                        // ones 30 dip; for example "123456789" has 9 characters
                                        // and gets 30.
                                        if (decodeCoin.length() <= 8) {
                                            tv_eggs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                                        } else {
                                            tv_eggs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                                        }
                                        tv_eggs.setText(URLDecoder.decode(tempEggCount));
                                    } else {
                                        // An empty count reads "0".
                                        tv_eggs.setText("0");
                                    }
                                }
                            } else {
                                // 请求失败
                                RequestFailStausUtil.handlerRequestErrorStatus(activity,
                                        result);
                            }

                        }

                        @Override
                        public void requestFailure(Request request, IOException e) {

                        }
                    });


            // The ad section shows only when the activity holds the ad object, a success flag and
            // the ad view together.
            FrameLayout rl_ad_container = window.findViewById(R.id.rl_ad_container);
            LinearLayout ll_ad_whole = window.findViewById(R.id.ll_ad_whole);
            TTNativeExpressAd mTTAdGameEnd = activity.getmTTAdGameEnd();
            boolean mBooleanGameEndAdSuccess = activity.ismBooleanGameEndAdSuccess();
            View mViewGameEndAd = activity.getmViewGameEndAd();
            if (mTTAdGameEnd != null && mBooleanGameEndAdSuccess && mViewGameEndAd != null) {
                ll_ad_whole.setVisibility(View.VISIBLE);
                // When the user picks a dislike reason, the ad views are removed and the section
                // hidden while the popup stays.
                mTTAdGameEnd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // 用户选择不喜欢原因后，移除广告展示
                        if (ll_ad_whole != null && rl_ad_container != null) {
                            rl_ad_container.removeAllViews();
                            ll_ad_whole.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onShow() {
                    }
                });
            }else {
                ll_ad_whole.setVisibility(View.GONE);
            }
            // The container is emptied and any cached view added, whether or not the section is
            // visible.
            rl_ad_container.removeAllViews();
            if (mViewGameEndAd != null){
                rl_ad_container.addView(mViewGameEndAd);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 横版
     * @param activity
     * @param isNoNeekReq
     */
    public void showFinishOutDialogHor(final H5GamesWebView activity, final boolean isNoNeekReq) {
        // Landscape version of the exit confirmation. Buttons, coin request and ad handling match
        // showFinishOutDialog; only the window size differs and depends on the ad.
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
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            int heigth = ScreenUtils.getScreenHeight(activity);
            int width = ScreenUtils.getScreenWidth(activity);
            // Starts at 90 percent of the longer side, e.g. 1728 on a 1920 by 1080 screen, with
            // the height wrapping the content.
            int realWidth = width > heigth ? width : heigth;
            window.setLayout((int) (realWidth *0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.alert_game_finishout_h);
            window.setBackgroundDrawable(new ColorDrawable(0));
            myDialog.setCancelable(false);

            TextView title = window.findViewById(R.id.tv_alert_game_finish_title);
            TextPaint textPaint = title.getPaint();
            textPaint.setFakeBoldText(true);
            String exit_tips_msg = "";
            String exit_coin_des = "";
            if (activity.getmGameInfoBean() != null) {
                exit_tips_msg =
                        activity.getmGameInfoBean().getExit_tips_msg();
                exit_coin_des =
                        activity.getmGameInfoBean().getExit_coin_des();
            }
            if (isNoNeekReq || TextUtils.isEmpty(exit_tips_msg)) {
                title.setText("确认退出返回游戏大厅吗？");
            } else {
                title.setText(Html.fromHtml(URLDecoder.decode(exit_tips_msg)));
            }

            StrokeTextView tvjbcash = window.findViewById(R.id.tv_jinbiketixian);
            if (TextUtils.isEmpty(exit_coin_des)) {
                tvjbcash.setVisibility(View.GONE);
            } else {
                tvjbcash.setVisibility(View.VISIBLE);
                tvjbcash.setText(URLDecoder.decode(exit_coin_des));
            }

            RelativeLayout rl_alert_game_finish_close =
                    window.findViewById(R.id.rl_alert_game_finish_close);
            rl_alert_game_finish_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    activity.setmTTAdGameEnd(null);
                    activity.setmBooleanGameEndAdSuccess(false);
                    activity.setmViewGameEndAd(null);

                    activity.loadChuanshanjiaGameEndNativeExpressAd();
                }
            });

            TextView tv_alert_game_finish_cancle =
                    window.findViewById(R.id.tv_alert_game_finish_cancle);
            tv_alert_game_finish_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_alert_game_finish_close.performClick();
                }
            });

            TextView tv_alert_game_finish_confirm =
                    window.findViewById(R.id.tv_alert_game_finish_confirm);
            tv_alert_game_finish_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (activity != null) {
                        activity.finish();
                    }
                    activity.setmTTAdGameEnd(null);
                    activity.setmBooleanGameEndAdSuccess(false);
                    activity.setmViewGameEndAd(null);

                }
            });
            StrokeTextView tv_eggs = window.findViewById(R.id.tv_eggs);

            HashMap<String, String> params = new HashMap<>();
            params.put("action", "getUserInfo");
            HttpUtil.getInstance().postFormRequest(activity,
                    "https://app.example//WebService/account/User.ashx", params, "",
                    new HttpUtil.DataCallBack() {
                        @Override
                        public void requestSuccess(String result) throws Exception {
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            GetCoinBean getCoinBean = new Gson().fromJson(result,
                                    GetCoinBean.class);
                            if (getCoinBean == null) {
                                return;
                            }
                            if (getCoinBean.getStatus() == 0) {
                                // 请求成功
                                String tempEggCount = getCoinBean.getCoin();
                                if (tv_eggs != null) {
                                    if (!TextUtils.isEmpty(tempEggCount)) {
                                        String decodeCoin = URLDecoder.decode(tempEggCount);
                                        if (decodeCoin.length() <= 8) {
                                            tv_eggs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                                        } else {
                                            tv_eggs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                                        }
                                        tv_eggs.setText(URLDecoder.decode(tempEggCount));
                                    } else {
                                        tv_eggs.setText("0");
                                    }
                                }
                            } else {
                                // 请求失败
                                RequestFailStausUtil.handlerRequestErrorStatus(activity,
                                        result);
                            }

                        }

                        @Override
                        public void requestFailure(Request request, IOException e) {

                        }
                    });


            FrameLayout rl_ad_container = window.findViewById(R.id.rl_ad_container);
            LinearLayout ll_ad_whole = window.findViewById(R.id.ll_ad_whole);
            TTNativeExpressAd mTTAdGameEnd = activity.getmTTAdGameEnd();
            boolean mBooleanGameEndAdSuccess = activity.ismBooleanGameEndAdSuccess();
            View mViewGameEndAd = activity.getmViewGameEndAd();
            // Copies captured by the dislike callback so it can resize the window later.
            int screenHeightCopy = heigth;
            int screenWidth = width;
            int dialogWidth = realWidth;
            // With an ad the window keeps its wide size; without one it shrinks straight away.
            if (mTTAdGameEnd != null && mBooleanGameEndAdSuccess && mViewGameEndAd != null) {
                ll_ad_whole.setVisibility(View.VISIBLE);
                mTTAdGameEnd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // 用户选择不喜欢原因后，移除广告展示
                        if (ll_ad_whole != null && rl_ad_container != null && window != null) {
                            rl_ad_container.removeAllViews();
                            ll_ad_whole.setVisibility(View.GONE);
                            // After a dislike the window shrinks to 55 percent of the dialog width
                            // and 71 percent of the shorter side: on 1920 by 1080 that is 1056 by
                            // 766.
                            int minSide = screenHeightCopy > screenWidth ? screenWidth : screenHeightCopy;
                            window.setLayout((int) (dialogWidth*0.55), (int) (minSide*0.71));
                        }
                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onShow() {
                    }
                });
            }else {
                ll_ad_whole.setVisibility(View.GONE);
                //最小边
                int minSide = screenHeightCopy > screenWidth ? screenWidth : screenHeightCopy;
                // No ad: the same smaller size from the start.
                window.setLayout((int) (dialogWidth*0.55), (int) (minSide*0.71));
            }
            rl_ad_container.removeAllViews();
            if (mViewGameEndAd != null){
                rl_ad_container.addView(mViewGameEndAd);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * In-game reward popup: the video button plays a rewarded ad through the game activity and
     * grants costType times the reward on success; the other button grants 1. The loading flag,
     * spinner and ad display belong to the activity, not to this object.
     */
    public void showH5GameGetAward(final H5GamesWebView activity, String awardCoin, final int costType,
                                                        final IOnAdSuccessAward iOnAdSuccessAward) {
        try {
            if (activity == null) {
                return;
            }
            // Game info is required, since it carries the ad rotation read when the button is
            // tapped.
            if (activity.getmGameInfoBean() == null) {
                return;
            }
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            
            final GameInfoBean gameInfoBean = activity.getmGameInfoBean();
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            // No dim, not cancelable, full screen, with input methods allowed over it.
            window.setDimAmount(0);
            myDialog.setCancelable(false);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(R.layout.dialog_h5_jinbi);

            // The coin background turns once every 5000 ms, forever.
            ImageView iv_coin_bg = window.findViewById(R.id.iv_coin_bg);
            ObjectAnimator animRotation =
                    ObjectAnimator.ofFloat(iv_coin_bg, "rotation", 0F, 359F);
            animRotation.setRepeatCount(ValueAnimator.INFINITE);
            animRotation.setInterpolator(new LinearInterpolator());
            animRotation.setDuration(5 * 1000);
            animRotation.start();

            final LinearLayout ll_award_vide = window.findViewById(R.id.ll_award_video);
            TextView tv_award_video = window.findViewById(R.id.tv_award_video);
            tv_award_video.setText("翻" + costType + "倍领取");
            //无视频赠送
            final TextView tv_award_novideo = window.findViewById(R.id.tv_award_novideo);
            tv_award_novideo.setVisibility(View.VISIBLE);

            ll_award_vide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored while the activity is already loading an ad; the popup stays open.
                    if (activity.ismBooleanAdLoading()) {
                        return;
                    }
                    // 5000 ms watchdog: on timeout it resets the activity's loading flag, hides
                    // its spinner and says no ad is available.
                    DogUtil dogUtil = new DogUtil(5 * 1000, new DogUtil.IOnTimeout() {
                        @Override
                        public void onTimeOut() {
                            if (activity == null) {
                                return;
                            }
                            activity.setmBooleanAdLoading(false);
                            if (activity.getLoadingView() != null) {
                                activity.getLoadingView().dismiss();
                            }
                            ToastUtils.showShortToast(activity, "暂无广告，请稍后体验");
                        }
                    });
                    // The award callback is registered before any ad is requested, so every
                    // platform choice below grants the multiplied award on success.
                    activity.setIOnAdShowSuccess(new H5GamesWebView.IOnAdShowSuccess() {
                        @Override
                        public void onSuccess() {
                            if (iOnAdSuccessAward != null){
                                iOnAdSuccessAward.onSuccessAward(costType);
                            }
                        }
                    });
                    // aw_plat_cfg is a URL-encoded JSON list of entries with plat and cnt. An
                    // empty config plays platform 0 and closes the popup.
                    String aw_plat_cfg = gameInfoBean.getAw_plat_cfg();
                    if (TextUtils.isEmpty(aw_plat_cfg)) {
                        activity.showGameAds(0,dogUtil); // 默认走穿山甲
                        myDialog.dismiss();
                        return;
                    }
                    Gson gson = new Gson();
                    List<PlayAdBean> playAdBeanList = gson.fromJson(URLDecoder.decode(
                            aw_plat_cfg), new TypeToken<List<PlayAdBean>>() {
                    }.getType());
                    // aw_ad_position picks the entry and aw_ad_count counts plays on it. Both live
                    // on the GameInfoBean, so the rotation carries on across popups for the same
                    // game.
                    int aw_ad_position = gameInfoBean.getAw_ad_position();
                    // An empty list or an out-of-range position falls back to platform 0. These
                    // branches also close the dialog and use the award callback set above.
                    if (playAdBeanList == null || playAdBeanList.size() <= 0) {
                        activity.showGameAds(0,dogUtil); // 默认走穿山甲
                        myDialog.dismiss();
                    } else if (aw_ad_position >= playAdBeanList.size()) {
                        activity.showGameAds(0,dogUtil); // 默认走穿山甲
                        myDialog.dismiss();
                    } else {
                        PlayAdBean playAdBean = playAdBeanList.get(aw_ad_position);
                        if (playAdBean == null) {
                            // A null entry stops here without playing, advancing the rotation or
                            // closing the popup.
                            return;
                        }
                        String plat = playAdBean.getPlat();
                        int cnt = playAdBean.getCnt(); // 此平台播放次数
                        // "csj" maps to platform 0; any other name maps to 1.
                        if ("csj".equals(plat)) {
                            activity.showGameAds(0,dogUtil);
                        } else {
                            activity.showGameAds(1,dogUtil);
                        }
                        // The count advances when the ad is requested, not when it succeeds. Trace
                        // with [{csj,2},{other,1}] from position 0, count 0: tap 1 plays 0, count
                        // 1; tap 2 plays 0, count reaches 2, so position 1, count 0; tap 3 plays
                        // 1, count reaches 1, so the position wraps to 0.
                        int aw_ad_count = gameInfoBean.getAw_ad_count();
                        aw_ad_count++;
                        if (aw_ad_count >= cnt) {
                            aw_ad_position++;
                            try {
                                if (aw_ad_position >= playAdBeanList.size()) {
                                    aw_ad_position = 0;
                                }
                                gameInfoBean.setAw_ad_position(aw_ad_position);
                                aw_ad_count = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        gameInfoBean.setAw_ad_count(aw_ad_count);
                        // Dismissed once the request is made, so the popup is gone when the ad
                        // appears.
                        myDialog.dismiss();
                    }
                }
            });

            // Grants multiplier 1, then closes.
            tv_award_novideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOnAdSuccessAward != null){
                        iOnAdSuccessAward.onSuccessAward(1);
                    }
                    myDialog.dismiss();
                }
            });
            TextView tv_h5_jb_count =
                    window.findViewById(R.id.tv_h5_jb_count);
            if (!TextUtils.isEmpty(awardCoin)) {
                tv_h5_jb_count.setText(Html.fromHtml(URLDecoder.decode(awardCoin)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //应用主界面应用内交互
    public void showMainWebControlNativeLayer(final MainActivity activity, final ViewGroup rootView, final View view, final String layerid, String image_bg_url, String image_bg_width, String image_bg_center_x, String image_bg_center_y, String button_width, String button_height, String button_center_x, String button_center_y, final LDJSCallbackContext callbackContext) {
        // Image layer requested by a page, shown in MainActivity's overlay rootView with results
        // sent back through callbackContext. Every string must be non-empty; size and position use
        // the same fractions as showPicDialog, passed as strings.
        if (activity == null || rootView == null || view == null || TextUtils.isEmpty(layerid) || TextUtils.isEmpty(image_bg_url) || TextUtils.isEmpty(image_bg_width) || TextUtils.isEmpty(image_bg_center_x) || TextUtils.isEmpty(image_bg_center_y) || TextUtils.isEmpty(button_width) || TextUtils.isEmpty(button_height) || TextUtils.isEmpty(button_center_x) || TextUtils.isEmpty(button_center_y) || callbackContext == null) {
            return;
        }
        // The overlay is shown and emptied now; the layer view is added only after its image
        // loads.
        rootView.setVisibility(View.VISIBLE);
        rootView.removeAllViews();
        final ImageView mImageBg = view.findViewById(R.id.iv_pop_native_bg);
        // Image tap hides the overlay, reports eventtype "1" with layerid to the page, and drops
        // the layer from the pop map.
        mImageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.hideFuCeng(rootView);
                    JSONObject object = new JSONObject();
                    object.put("eventtype", "1");
                    object.put("layerid", layerid);
                    callbackContext.success(object);

                    if (activity.getmPopNativeMap() != null) {
                        activity.getmPopNativeMap().remove(layerid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Button tap does the same with eventtype "0".
        final ImageView mImageBtn = view.findViewById(R.id.iv_pop_native_button);
        mImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.hideFuCeng(rootView);
                    JSONObject object = new JSONObject();
                    object.put("eventtype", "0");
                    object.put("layerid", layerid);
                    callbackContext.success(object);

                    if (activity.getmPopNativeMap() != null) {
                        activity.getmPopNativeMap().remove(layerid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Loads the decoded image; the layer appears only when loading succeeds.
        GlideUtil.loadBitmap(activity, mImageBg, URLDecoder.decode(image_bg_url), new GlideUtil.IOnLoadSuccess() {
            @Override
            public void onsuccess(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Not added when MainActivity's common overlay already has children.
                if (activity.getmRelativeCommonFc() != null && activity.getmRelativeCommonFc().getChildCount() > 0) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layoutParam);
                // Added at full size and registered under layerid in the pop map.
                rootView.addView(view);
                if (activity.getmPopNativeMap() != null) {
                    activity.getmPopNativeMap().put(layerid, view);
                }
                if (mImageBg != null && mImageBtn != null) {
                    Drawable bgDrawable = resource;
                    mImageBg.setImageDrawable(bgDrawable);
                    int imageBgHeight = bgDrawable.getIntrinsicHeight();
                    int imageBgWidth = bgDrawable.getIntrinsicWidth();
                    float imageBgWH = imageBgWidth * 1.0f / (imageBgHeight * 1.0f);
                    int screenHeight = ScreenUtils.getScreenHeight(activity);
                    float screenWidth = (float) ScreenUtils.getScreenWidth(activity);
                    // Fractions are parsed with Float.parseFloat, button sizes with
                    // Integer.parseInt, so button_width and button_height must be whole dp values
                    // such as "100"; "100.5" throws.
                    float bgWidth = Float.parseFloat(image_bg_width);
                    int image_bg_width_int = (int) (screenWidth * bgWidth);
                    float widthFloat = (float) image_bg_width_int;
                    int image_bg_height_int = (int) (widthFloat / imageBgWH);
                    float screenWidth_f = screenWidth;
                    float centerX = Float.parseFloat(image_bg_center_x);
                    // Same centring as showPicDialog: left is screen width times centre x minus
                    // half the width, top is centre y times screen height minus half the height.
                    int image_bg_leftMargin_int = (int) ((screenWidth_f * centerX) - (image_bg_width_int / 2));
                    float image_bg_center_y_f = Float.parseFloat(image_bg_center_y);
                    int image_bg_topMargin_int = (int) ((image_bg_center_y_f * ((float) screenHeight)) - (image_bg_height_int / 2));
                    RelativeLayout.LayoutParams params_bg = (RelativeLayout.LayoutParams) mImageBg.getLayoutParams();
                    params_bg.width = image_bg_width_int;
                    params_bg.height = image_bg_height_int;
                    params_bg.leftMargin = image_bg_leftMargin_int;
                    params_bg.topMargin = image_bg_topMargin_int;
                    mImageBg.setLayoutParams(params_bg);
                    // Button sizes go from dp to pixels.
                    int button_width_Px = ScreenUtils.dp2px(activity, Integer.parseInt(button_width));
                    int button_height_Px = ScreenUtils.dp2px(activity, Integer.parseInt(button_height));
                    // The button centre is placed at button_center_x and button_center_y of the
                    // image, offset by half the button's size.
                    int button_leftMargin_int = (int) (((float) image_bg_leftMargin_int) + (((float) image_bg_width_int) * Float.parseFloat(button_center_x)) - (button_width_Px / 2));
                    int button_topMargin_int = (int) (((float) image_bg_topMargin_int) + (((float) image_bg_height_int) * Float.parseFloat(button_center_y)) - (button_height_Px / 2));
                    RelativeLayout.LayoutParams params_button = (RelativeLayout.LayoutParams) mImageBtn.getLayoutParams();
                    params_button.width = button_width_Px;
                    params_button.height = button_height_Px;
                    params_button.topMargin = button_topMargin_int;
                    params_button.leftMargin = button_leftMargin_int;
                    mImageBtn.setLayoutParams(params_button);
                }
            }
        });
    }

    //应用弹窗应用内交互
    public void showInnerWebControlNativeLayer(final MainActivity mainActivity, final Activity activity, final View view, final String layerid, String image_bg_url, String image_bg_width, String image_bg_center_x, String image_bg_center_y, String button_width, String button_height, String button_center_x, String button_center_y, final LDJSCallbackContext callbackContext) {
        // Dialog version of the image layer for a non-main activity; the layer is still registered
        // in mainActivity's pop map.
        if (mainActivity == null || activity == null || view == null || TextUtils.isEmpty(layerid) || TextUtils.isEmpty(image_bg_url) || TextUtils.isEmpty(image_bg_width) || TextUtils.isEmpty(image_bg_center_x) || TextUtils.isEmpty(image_bg_center_y) || TextUtils.isEmpty(button_width) || TextUtils.isEmpty(button_height) || TextUtils.isEmpty(button_center_x) || TextUtils.isEmpty(button_center_y) || callbackContext == null) {
            return;
        }
        // Declines while another myDialog popup is showing; checked again after the image loads.
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }

        LinearLayout content = view.findViewById(R.id.rootView);
        // The layer's root background is removed so only the image and button show.
        content.setBackground(null);
        final ImageView mImageBg = view.findViewById(R.id.iv_pop_native_bg);
        // Taps dismiss the dialog, report eventtype "1" for the image or "0" for the button with
        // layerid, and remove the layer from the map.
        mImageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (myDialog != null) myDialog.dismiss();
                    JSONObject object = new JSONObject();
                    object.put("eventtype", "1");
                    object.put("layerid", layerid);
                    callbackContext.success(object);

                    if (mainActivity.getmPopNativeMap() != null) {
                        mainActivity.getmPopNativeMap().remove(layerid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        final ImageView mImageBtn = view.findViewById(R.id.iv_pop_native_button);
        mImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (myDialog != null) myDialog.dismiss();
                    JSONObject object = new JSONObject();
                    object.put("eventtype", "0");
                    object.put("layerid", layerid);
                    callbackContext.success(object);

                    if (mainActivity.getmPopNativeMap() != null) {
                        mainActivity.getmPopNativeMap().remove(layerid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        GlideUtil.loadBitmap(activity, mImageBg, URLDecoder.decode(image_bg_url), new GlideUtil.IOnLoadSuccess() {
            @Override
            public void onsuccess(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (myDialog != null && myDialog.isShowing()) {
                    return;
                }
                // The view becomes the dialog's content, so it must not already have a parent.
                myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
                myDialog.show();
                myDialog.setOwnerActivity(activity);
                Window window = myDialog.getWindow();
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);//设置窗口大小
                window.setContentView(view);
                myDialog.setCancelable(false);

                // Registered only once the dialog is up.
                if (mainActivity.getmPopNativeMap() != null) {
                    mainActivity.getmPopNativeMap().put(layerid, view);
                }
                if (mImageBg != null && mImageBtn != null) {
                    Drawable bgDrawable = resource;
                    mImageBg.setImageDrawable(bgDrawable);
                    int imageBgHeight = bgDrawable.getIntrinsicHeight();
                    int imageBgWidth = bgDrawable.getIntrinsicWidth();
                    float imageBgWH = imageBgWidth * 1.0f / (imageBgHeight * 1.0f);
                    int screenHeight = ScreenUtils.getScreenHeight(activity);
                    float screenWidth = (float) ScreenUtils.getScreenWidth(activity);
                    float bgWidth = Float.parseFloat(image_bg_width);
                    int image_bg_width_int = (int) (screenWidth * bgWidth);
                    float widthFloat = (float) image_bg_width_int;
                    int image_bg_height_int = (int) (widthFloat / imageBgWH);
                    float screenWidth_f = screenWidth;
                    float centerX = Float.parseFloat(image_bg_center_x);
                    int image_bg_leftMargin_int = (int) ((screenWidth_f * centerX) - (image_bg_width_int / 2));
                    float image_bg_center_y_f = Float.parseFloat(image_bg_center_y);
                    int image_bg_topMargin_int = (int) ((image_bg_center_y_f * ((float) screenHeight)) - (image_bg_height_int / 2));
                    RelativeLayout.LayoutParams params_bg = (RelativeLayout.LayoutParams) mImageBg.getLayoutParams();
                    params_bg.width = image_bg_width_int;
                    params_bg.height = image_bg_height_int;
                    params_bg.leftMargin = image_bg_leftMargin_int;
                    params_bg.topMargin = image_bg_topMargin_int;
                    mImageBg.setLayoutParams(params_bg);
                    int button_width_Px = ScreenUtils.dp2px(activity, Integer.parseInt(button_width));
                    int button_height_Px = ScreenUtils.dp2px(activity, Integer.parseInt(button_height));
                    int button_leftMargin_int = (int) (((float) image_bg_leftMargin_int) + (((float) image_bg_width_int) * Float.parseFloat(button_center_x)) - (button_width_Px / 2));
                    int button_topMargin_int = (int) (((float) image_bg_topMargin_int) + (((float) image_bg_height_int) * Float.parseFloat(button_center_y)) - (button_height_Px / 2));
                    RelativeLayout.LayoutParams params_button = (RelativeLayout.LayoutParams) mImageBtn.getLayoutParams();
                    params_button.width = button_width_Px;
                    params_button.height = button_height_Px;
                    params_button.topMargin = button_topMargin_int;
                    params_button.leftMargin = button_leftMargin_int;
                    mImageBtn.setLayoutParams(params_button);
                }
            }
        });

    }

    //应用主界面web交互
    public void showMainWebControlWebLayer(final MainActivity activity, final RelativeLayout rootView, final View view, final String layerid, String webViewUrl) {
        // Web layer in MainActivity's overlay: a transparent WebView loading webViewUrl, with a
        // script bridge through which the page can call native plugins.
        if (activity == null || rootView == null || view == null || TextUtils.isEmpty(layerid) || TextUtils.isEmpty(webViewUrl))
            return;
        final WebView mWebView = view.findViewById(R.id.pop_web);
        // Transparent background, so whatever the page leaves clear shows the screen beneath.
        mWebView.setBackgroundColor(0);
        WebSettings webSettings = mWebView.getSettings();
        HttpUtil.getInstance().setWebViewUserAgent(mWebView);
        // JavaScript, file access and DOM storage are on, caching is off so each load fetches
        // fresh, text defaults to UTF-8, and text zoom is fixed at 100 so the system font size
        // does not scale the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setTextZoom(100);
        try {
            // WebView blocks mixed content by default from Android 5.0; compatibility mode lets an
            // https page load some http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Page alerts become toasts. Confirming the result and returning true keeps the WebView
        // from showing its own dialog and lets the script continue.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToast(activity, message);
                }
                result.confirm();
                return true;
            }
        });
        // Bridge service bound to this WebView and activity, configured from PluginConfig.json.
        LDJSService jsBridgeService = new LDJSService(mWebView, new LDJSActivityInterface() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Context getContext() {
                return activity.getApplicationContext();
            }
        }, "PluginConfig.json");
        mWebView.setWebViewClient(new WebViewClient() {
            // Makes the ready events fire once per load: set on page start, checked and cleared on
            // finish, so a finish with no start before it is ignored.
            boolean isWebviewStarted = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs starting with ldjsbridge are bridge calls: handed to the service and never
                // navigated to.
                if (url.startsWith("ldjsbridge")) {
                    jsBridgeService.handleURLFromWebview(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are not loaded.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                isWebviewStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isWebviewStarted) {
                    // After a started page finishes: notify the bridge, announce
                    // LDJSBridgeServiceReady, then call pageViewDidLoaded in the page.
                    jsBridgeService.onWebPageFinished();
                    jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                    JsUtil.webLoadJs(mWebView, "pageViewDidLoaded");
                }
                isWebviewStarted = false;
            }
        });
        // Exposes a JavaScriptInterface to the page under the name android.
        mWebView.addJavascriptInterface(new JavaScriptInterface(activity), "android");
        // The decoded url passes through joinUrlConfig before loading.
        mWebView.loadUrl(HttpUtil.getInstance().joinUrlConfig(activity, URLDecoder.decode(webViewUrl), "", null));
        // The page is already loading; if the common overlay has children, the layer is neither
        // attached nor registered.
        if (activity.getmRelativeCommonFc() != null && activity.getmRelativeCommonFc().getChildCount() > 0) {
            return;
        }
        // Added at full size and registered under layerid in the pop map.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParam);
        rootView.setVisibility(View.VISIBLE);
        rootView.addView(view);
        if (activity.getmPopNativeMap() != null) {
            activity.getmPopNativeMap().put(layerid, view);
        }
    }

    //应用弹窗web交互
    public void showInnerWebControlWebLayer(final MainActivity main, final Activity topActivity, final View view, final String layerid, String webViewUrl) {
        // Dialog version of the web layer on topActivity, with the same WebView setup; the layer
        // is registered in main's pop map while the dialog is up.
        if (main == null || topActivity == null || view == null || TextUtils.isEmpty(layerid) || TextUtils.isEmpty(webViewUrl))
            return;
        // Declines while another myDialog popup is showing.
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        final LinearLayout content = view.findViewById(R.id.rootView);
        // The root background is removed so the dialog shows only the page.
        content.setBackground(null);
        final WebView mWebView = view.findViewById(R.id.pop_web);
        mWebView.setBackgroundColor(0);
        WebSettings webSettings = mWebView.getSettings();
        HttpUtil.getInstance().setWebViewUserAgent(mWebView);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setTextZoom(100);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToast(topActivity, message);
                }
                result.confirm();
                return true;
            }
        });
        LDJSService jsBridgeService = new LDJSService(mWebView, new LDJSActivityInterface() {
            @Override
            public Activity getActivity() {
                return topActivity;
            }

            @Override
            public Context getContext() {
                return topActivity.getApplicationContext();
            }
        }, "PluginConfig.json");
        mWebView.setWebViewClient(new WebViewClient() {
            boolean isWebviewStarted = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("ldjsbridge")) {
                    jsBridgeService.handleURLFromWebview(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                isWebviewStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isWebviewStarted) {
                    jsBridgeService.onWebPageFinished();
                    jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                    JsUtil.webLoadJs(mWebView, "pageViewDidLoaded");
                }
                isWebviewStarted = false;
            }
        });
        mWebView.addJavascriptInterface(new JavaScriptInterface(topActivity), "android");
        mWebView.loadUrl(HttpUtil.getInstance().joinUrlConfig(topActivity, URLDecoder.decode(webViewUrl), "", null));

        // A view can have only one parent, so it is detached from any earlier one before becoming
        // the MyDialog content.
        ViewParent vp = view.getParent();
        if (vp != null && (vp instanceof ViewGroup)) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        // MyDialog with a full-screen light theme without an action bar, holding the layer view.
        myDialog = new MyDialog(topActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar, view);
        myDialog.show();
        myDialog.setOwnerActivity(topActivity);
        // However the dialog closes, the layer id is dropped from the map.
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (main != null && main.getmPopNativeMap() != null && main.getmPopNativeMap().containsKey(layerid)) {
                    main.getmPopNativeMap().remove(layerid);
                }
            }
        });

        // Registered after show; the dismiss listener above undoes it.
        if (main.getmPopNativeMap() != null) {
            main.getmPopNativeMap().put(layerid, view);
        }
    }

    /**
     * 未绑定微信，显示微信绑定界面
     *
     * @param bind 登录或绑定结果回调
     */
    public void showBindWx(final Activity activity, IOnWxLoginOrBind bind) {
        // Asks the user to bind WeChat. bind is stored on MainActivity when it is running, and the
        // close button clears it again.
        if (activity == null) {
            return;
        }
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            // MainActivity is looked up by class; when it is not running, bind is stored nowhere.
            final MainActivity mainActivity = (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
            if (mainActivity != null) {
                mainActivity.setiOnWxLoginOrBind(bind);
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(R.layout.dialog_bind_wx);
            myDialog.setCancelable(false);
            TextView tv_title = window.findViewById(R.id.tv_title);
            tv_title.setText("绑定微信");

            LinearLayout ll_login = window.findViewById(R.id.ll_login);
            // Sends a WeChat auth request with state wechat_bind, then closes. If WeChat is
            // missing only a toast appears and the popup stays; any exception is swallowed.
            ll_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mAntiShake.check(v)) {
                            return;
                        }
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
                        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");

                        if (!wxapi.isWXAppInstalled()) {
                            ToastUtils.showShortToast(activity, "您的设备未安装微信客户端");
                            return;
                        }
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_bind";
                        wxapi.sendReq(req);
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            LinearLayout ll_xieyi = window.findViewById(R.id.ll_xieyi);
            // Opens the policy page through ClickUtil with method WebView.
            ll_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("WebView");
                        JSONObject configData = new JSONObject();
                        configData.put("url", "https://server.example//page/help/policy.aspx");
                        clickBean.setConfig(configData.toString());
                        ClickUtil.click(activity, clickBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ImageView iv_close = window.findViewById(R.id.iv_close);
            // Close drops the stored bind callback before dismissing, so a later result is not
            // sent to it.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mainActivity != null) {
                        mainActivity.setiOnWxLoginOrBind(null);
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示微信红包领取
     */
    public void showWXHBReward(final Activity activity, String html, final IOnBtnClick iOnBtnClick) {
        // Red-packet reward popup. html is URL-decoded and set as plain text, so markup shows
        // literally; the only button dismisses and reports 0.
        try {
            if (activity == null || TextUtils.isEmpty(html)) {
                return;
            }
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(R.layout.dialog_wxhb);
            myDialog.setCancelable(false);
            TextView tv_wxhb = window.findViewById(R.id.tv_wxhb);
            tv_wxhb.setText(URLDecoder.decode(html));
            TextView tv_kaixinshouxia = window.findViewById(R.id.tv_kaixinshouxia);
            tv_kaixinshouxia.setOnClickListener(new View.OnClickListener() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出绑定手机框
     */
    public void alertBindPhone(final Activity activity, String title1, String title2, String yzmSendMsg, int yzmLength, final IOnBindPhoneSuccess onBindPhoneSuccess) {
        // Phone binding form: phone, code, password and confirmation, plus a code button that
        // starts a 60-second countdown. Declines while another myDialog popup is showing.
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        // Cleared so the countdown uses the type from this form's own reply.
        yanzhengmaType = "";
        myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);
        Window window = myDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.alert_bind_phone);
        //dialog.setCancelable(false)方法设置为true当点击屏幕或物理返回键时，dialog消失。设置为false时点击屏幕或物理返回键，dialog不消失。
        myDialog.setCancelable(false);
        //使dialog 退出的时候取消 定时任务
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Dismissing ends any countdown: onFinish is called directly so its end handling runs
            // now, cancel stops further ticks, and nulling the field makes the next send build a
            // timer bound to the new form's button.
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.onFinish();
                    mCountDownTimerUtils.cancel();
                    mCountDownTimerUtils = null;
                }
            }
        });
        //标题
        TextView tv_alert_bind_phone_title1 = (TextView) window.findViewById(R.id.tv_alert_bind_phone_title1);
        // Titles are rendered as HTML without URL-decoding, unlike most texts here, and hidden
        // when empty.
        if (!TextUtils.isEmpty(title1)) {
            tv_alert_bind_phone_title1.setVisibility(View.VISIBLE);
            tv_alert_bind_phone_title1.setText(Html.fromHtml(title1));
        } else {
            tv_alert_bind_phone_title1.setVisibility(View.GONE);
        }
        TextView tv_alert_bind_phone_title2 = (TextView) window.findViewById(R.id.tv_alert_bind_phone_title2);
        if (!TextUtils.isEmpty(title2)) {
            tv_alert_bind_phone_title2.setVisibility(View.VISIBLE);
            tv_alert_bind_phone_title2.setText(Html.fromHtml(title2));
        } else {
            tv_alert_bind_phone_title2.setVisibility(View.GONE);
        }
        //关闭按钮
        ImageView tv_alert_bind_phone_dismiss = (ImageView) window.findViewById(R.id.tv_alert_bind_phone_dismiss);
        // Close only dismisses; the dismiss listener stops the countdown.
        tv_alert_bind_phone_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        //输入手机
        final EditText et_phone = (EditText) window.findViewById(R.id.et_alert_bind_phone_phonenum);
        final EditText et_yzm = (EditText) window.findViewById(R.id.et_alert_bind_phone_yzm);
        final EditText et_pwd = (EditText) window.findViewById(R.id.et_alert_bind_phone_pwd);
        final EditText et_pwd_confirm = (EditText) window.findViewById(R.id.et_alert_bind_phone_pwd_confirm);
        final TextView tv_get_yzm = (TextView) window.findViewById(R.id.tv_alert_bind_phone_get_yzm);
        // Without a hint text or a positive length from the caller, the send type is fetched from
        // the server; otherwise the caller's hint and length are used with the SMS label.
        if (TextUtils.isEmpty(yzmSendMsg) || yzmLength <= 0) {
            //获取输入验证码类型
            Map<String, String> paramsCode = new HashMap<String, String>();
            paramsCode.put("action", "GetSmsType");
            paramsCode.put("type", "1");

            // Request tagged get_yzm_type; a failure leaves the layout's defaults in place.
            HttpUtil.getInstance().postFormRequest(activity, "https://server.example//WebService/account/User_Forget_Password.ashx",
                    paramsCode, "get_yzm_type", new HttpUtil.DataCallBack() {
                        @Override
                        public void requestFailure(Request request, IOException e) {

                        }

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            try {
                                JSONObject jsobj = new JSONObject(result);
                                // getString throws on a missing key, which the catch below prints.
                                String status = jsobj.getString("status");
                                String msg = jsobj.getString("msg");
                                // msg is URL-decoded unless empty.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "";
                                } else {
                                    msg = URLDecoder.decode(msg);
                                }
                                // Type "1" gives the SMS label, a 5-character limit and a 5-digit
                                // hint; anything else gives the voice label and 4.
                                if ("0".equals(status)) {
                                    String yzmType = jsobj.getString("sendType");
                                    yanzhengmaType = yzmType;
                                    String strCode;
                                    if ("1".equals(yzmType)) {
                                        strCode = "获取验证码";
                                    } else {
                                        strCode = "语音验证码";
                                    }
                                    String yzmhit;
                                    if ("1".equals(yzmType)) {
                                        yzmhit = "5位手机短信验证码";
                                    } else {
                                        yzmhit = "4位手机语音验证码";
                                    }
                                    tv_get_yzm.setText(strCode);
                                    if ("1".equals(yzmType)) {
                                        et_yzm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                                    } else {
                                        et_yzm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                    }
                                    et_yzm.setHint(yzmhit);
                                } else if ("-8".equals(status) || "-9".equals(status)) {
                                    RequestFailStausUtil.handlerRequestErrorStatus(activity, result);
                                } else {
                                    ToastUtils.showShortToast(activity, msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            tv_get_yzm.setText("获取验证码");
            et_yzm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(yzmLength)});
            et_yzm.setHint(yzmSendMsg);
        }


        TextView tv_ok_bind_phone_start_bind = (TextView) myDialog.getWindow().findViewById(R.id.tv_alert_bind_phone_start_bind);
        // Checks locally before posting: an 11-character phone, a non-empty code, and both
        // passwords 6 to 15 characters and equal. For example a 5-character password stops with
        // the length toast.
        tv_ok_bind_phone_start_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showShortToast(activity, "您输入的手机号码有误");
                    return;
                }
                String yzm = et_yzm.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                String pwdconfirm = et_pwd_confirm.getText().toString().trim();
                if (TextUtils.isEmpty(yzm)) {
                    ToastUtils.showShortToast(activity, "验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdconfirm)) {
                    ToastUtils.showShortToast(activity, "密码不能为空");
                    return;
                }
                if (pwd.length() < 6 || pwd.length() > 15 || pwdconfirm.length() < 6 || pwdconfirm.length() > 15) {
                    ToastUtils.showShortToast(activity, "请输入6-15位字母或数字密码");
                    return;
                }
                if (!pwd.equals(pwdconfirm)) {
                    ToastUtils.showShortToast(activity, "两次输入密码不一致");
                    return;
                }
                //提交验证手机号和验证码
                Map<String, String> paramCodeCheck = new HashMap<>();
                // Posts phone, code and password. Success closes the form and passes the phone to
                // onBindPhoneSuccess; a network failure does nothing.
                paramCodeCheck.put("action", "BindMobile");
                paramCodeCheck.put("type", "1");
                paramCodeCheck.put("mobile", phone);
                paramCodeCheck.put("CheckCode", yzm);
                paramCodeCheck.put("psw", pwd);

                HttpUtil.getInstance().postFormRequest(activity, "https://server.example//WebService/account/User_BindMobileNo.ashx",
                        paramCodeCheck, "", new HttpUtil.DataCallBack() {
                            @Override
                            public void requestFailure(Request request, IOException e) {

                            }

                            @Override
                            public void requestSuccess(String result) throws Exception {
                                try {
                                    JSONObject jsobj = new JSONObject(result);
                                    String status = jsobj.getString("status");
                                    String msg = jsobj.getString("msg");
                                    if ("0".equals(status)) {
                                        myDialog.dismiss();
                                        if (onBindPhoneSuccess != null) {
                                            onBindPhoneSuccess.bindPhoneSuccess(phone);
                                        }
                                    } else if ("-8".equals(status) || "-9".equals(status)) {
                                        RequestFailStausUtil.handlerRequestErrorStatus(activity, result);
                                    } else {
                                        ToastUtils.showShortToast(activity, msg);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        });

        // Requests a code for the phone in the field, after the same 11-character check.
        tv_get_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //请求发送验证码
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showShortToast(activity, "您输入的手机号码有误");
                    return;
                }
                // An empty button label makes the tap do nothing.
                String yzmUrl = tv_get_yzm.getText().toString();
                if (TextUtils.isEmpty(yzmUrl)) {
                    return;
                }
                Map<String, String> paramsPhone = new HashMap<>();
                paramsPhone.put("action", "GetCode");
                paramsPhone.put("type", "1");
                paramsPhone.put("mobile", phone);

                HttpUtil.getInstance().postFormRequest(activity, "https://server.example//WebService/account/User_BindMobileNo.ashx",
                        paramsPhone, "", new HttpUtil.DataCallBack() {
                            @Override
                            public void requestFailure(Request request, IOException e) {

                            }

                            @Override
                            public void requestSuccess(String result) throws Exception {
                                try {
                                    JSONObject jsobj = new JSONObject(result);
                                    String status = jsobj.getString("status");
                                    String msg = jsobj.getString("msg");
                                    if ("0".equals(status)) {
                                        // Created once per form: 60000 ms with 1000 ms ticks. When
                                        // it ends the button turns red again, becomes clickable,
                                        // and the phone field becomes editable.
                                        if (mCountDownTimerUtils == null) {
                                            mCountDownTimerUtils = new CountDownTimerUtils(tv_get_yzm, 60000, 1000, yanzhengmaType, new CountDownTimerUtils.IOnTimeFinish() {
                                                @Override
                                                public void onTimeFinisk() {
                                                    tv_get_yzm.setTextColor(Color.parseColor("#fd455d"));
                                                    tv_get_yzm.setClickable(true);

                                                    et_phone.setFocusable(true);
                                                    et_phone.setCursorVisible(true);
                                                    et_phone.setFocusableInTouchMode(true);
                                                }
                                            });
                                        }
                                        // Each successful send sets the current type and restarts
                                        // the countdown, and the phone field is locked so the
                                        // number cannot change after a code has been sent.
                                        mCountDownTimerUtils.setmStringType(yanzhengmaType);
                                        mCountDownTimerUtils.start();
                                        et_phone.setCursorVisible(false);
                                        et_phone.setFocusable(false);
                                        et_phone.setFocusableInTouchMode(false);
                                    } else if ("-8".equals(status) || "-9".equals(status)) {
                                        RequestFailStausUtil.handlerRequestErrorStatus(activity, result);
                                    } else {
                                        ToastUtils.showShortToast(activity, msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    //版本更新弹框
    public void showMainUpdateVerison(final MainActivity activity, final ViewGroup viewContainer, final String needUpdate, final String newversion, final String updatelog, final String updateUrl, final String downloadType) {
        //需要更新,版本号,日志,下载地址,下载类型
        if (activity == null || viewContainer == null) {
            return;
        }
        // needUpdate, newversion and updateUrl must all be non-empty, otherwise no update prompt
        // appears.
        if (TextUtils.isEmpty(needUpdate)) {
            return;
        }
        if (TextUtils.isEmpty(newversion)) {
            return;
        }
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }
        // Shown in MainActivity's overlay rather than a dialog; the overlay is emptied first.
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.removeAllViews();
        final View view = View.inflate(activity, R.layout.dialog_update_version, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        viewContainer.addView(view);
        TextView tv_verison_check_releasenotes = (TextView) view.findViewById(R.id.tv_verison_check_releasenotes);
        // Release notes are decoded and turned into clickable spans by HtmlTextUtil;
        // LinkMovementMethod makes those spans respond to taps.
        tv_verison_check_releasenotes.setText(HtmlTextUtil.getClickableSpan(activity, TextUtils.isEmpty(updatelog) ? "" : URLDecoder.decode(updatelog)));
        tv_verison_check_releasenotes.setMovementMethod(LinkMovementMethod.getInstance());
        final LinearLayout ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress);
        final TextView tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        final ProgressBar pb_versin_check = (ProgressBar) view.findViewById(R.id.pb_versin_check);
        // The progress row stays hidden until a download starts.
        ll_progress.setVisibility(View.GONE);
        final LinearLayout ll_version_btn = (LinearLayout) view.findViewById(R.id.ll_version_btn);
        final TextView tv_verison_startupdate = (TextView) view.findViewById(R.id.tv_verison_startupdate);
        final TextView tv_nozgxbb = (TextView) view.findViewById(R.id.tv_version_not);
        // The skip button appears only when needUpdate is "1"; with any other value the update
        // button is the only way forward.
        if ("1".equals(needUpdate)) {
            tv_nozgxbb.setVisibility(View.VISIBLE);
        } else {
            tv_nozgxbb.setVisibility(View.GONE);
        }
        ll_version_btn.setVisibility(View.VISIBLE);
        // The percent label slides from marginLeft across marginRight pixels as progress grows. At
        // density 3 on a 1080-wide screen, 24 dp is 72 and 1080 minus 579 is 501, so at 50 percent
        // the left margin is 72 + 250 = 322.
        int marginLeft = ScreenUtils.dp2px(activity, 24);
        int marginRight = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 193);
        tv_verison_startupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                // downloadType "1" hands the decoded url to another app through ACTION_VIEW and
                // downloads nothing here.
                if ("1".equals(downloadType)) {
                    try {
                        Uri uri = Uri.parse(URLDecoder.decode(updateUrl));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Apps targeting below Android 10 need write permission for the download; without
                // it the button is handed to the activity, read and write permission are requested
                // with code 105, and this tap stops there.
                if (activity.getApplicationInfo().targetSdkVersion
                        < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //没有sd卡读写权限,先去授权;
                    activity.setClickDownloadView(tv_verison_startupdate);
                    String[] permissionArry = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(activity, permissionArry, 105);
                } else {
                    // The buttons give way to the progress row, reset to 0 percent.
                    if (ll_progress != null) {
                        ll_progress.setVisibility(View.VISIBLE);
                    }
                    if (ll_version_btn != null) {
                        ll_version_btn.setVisibility(View.GONE);
                    }
                    if (tv_nozgxbb != null) {
                        tv_nozgxbb.setVisibility(View.GONE);
                    }
                    if (pb_versin_check != null) {
                        pb_versin_check.setProgress(0);
                    }
                    if (tv_progress != null) {
                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                        tv_progressLp.leftMargin = marginLeft;
                        tv_progress.setLayoutParams(tv_progressLp);
                        tv_progress.setText("0%");
                    }
                    // The file name is the URL-encoded app name, the new version and ".apk"; for
                    // example name "App" and version "2.1" give "App2.1.apk".
                    String name = activity.getResources().getString(R.string.app_name);
                    name = TextUtils.isEmpty(name) ? "" : URLEncoder.encode(name);
                    String filename = name + newversion + ".apk";//给下载的APK文件起名
                    String path = ApkFile.getDownLoadPath(activity, filename);
                    // With no download path the buttons come back as before and nothing downloads.
                    if (TextUtils.isEmpty(path)) {
                        //文件夹没有创建成功;
                        ll_progress.setVisibility(View.GONE);
                        ll_version_btn.setVisibility(View.VISIBLE);
                        tv_nozgxbb.setVisibility("1".equals(needUpdate) ? View.VISIBLE : View.GONE);
                        return;
                    }
                    FileDownLoadUtil.startDownLoadFile(URLDecoder.decode(updateUrl), path, "",
                            new FileDownLoadUtil.FileDownLoaderCallBack() {
                                // A download error restores the buttons, the skip button only when
                                // needUpdate is "1".
                                @Override
                                public void downLoadError(BaseDownloadTask task, Throwable e) {
                                    if (ll_progress != null) {
                                        ll_progress.setVisibility(View.GONE);
                                    }
                                    if (ll_version_btn != null) {
                                        ll_version_btn.setVisibility(View.VISIBLE);
                                    }
                                    if (tv_nozgxbb != null) {
                                        if ("1".equals(needUpdate)) {
                                            tv_nozgxbb.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_nozgxbb.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                // Completion sets 100 percent, moves the label to the end,
                                // restores the buttons and starts installing the file at the
                                // task's path.
                                @Override
                                public void downLoadComplated(BaseDownloadTask task) {
                                    if (pb_versin_check != null) {
                                        pb_versin_check.setProgress(100);
                                    }
                                    if (ll_progress != null) {
                                        ll_progress.setVisibility(View.GONE);
                                    }
                                    if (ll_version_btn != null) {
                                        ll_version_btn.setVisibility(View.VISIBLE);
                                    }
                                    if (tv_nozgxbb != null) {
                                        if ("1".equals(needUpdate)) {
                                            tv_nozgxbb.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_nozgxbb.setVisibility(View.GONE);
                                        }
                                    }
                                    if (tv_progress != null) {
                                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                                        tv_progressLp.leftMargin = marginLeft + marginRight;
                                        tv_progress.setLayoutParams(tv_progressLp);
                                        tv_progress.setText("100%");
                                    }
                                    ApkFile.install(activity, new File(task.getPath()));
                                }

                                @Override
                                public void downLoadPause(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                // Progress as a whole percent, e.g. 512 of 2048 bytes gives 25. A
                                // total that is not positive is skipped, which also avoids
                                // dividing by zero.
                                @Override
                                public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    if (totalBytes <= 0) {
                                        return;
                                    }
                                    double currentLen = soFarBytes;
                                    double totalLen = totalBytes;
                                    int pre = (int) (currentLen / totalLen * 100);
                                    if (pb_versin_check != null) {
                                        pb_versin_check.setProgress(pre);
                                    }
                                    if (tv_progress != null) {
                                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                                        tv_progressLp.leftMargin = (int) (marginLeft + marginRight * (pre / 100.0));
                                        tv_progress.setLayoutParams(tv_progressLp);
                                        tv_progress.setText(pre + "%");
                                    }
                                }
                            });
                }
            }
        });
        // Skip stores newversion in preferences, then animates the overlay out, emptying and
        // hiding it when the animation ends.
        tv_nozgxbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                //不再更新;
                SharedPreferencesUtil.getInstance(activity).setNewVerison(newversion);
                Animation outAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.notice_out);
                outAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewContainer.removeAllViews();
                        viewContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                viewContainer.startAnimation(outAnimation);
            }
        });
    }

    //版本更新弹框
    public void showUpdataVersionDialog(final BaseActivity activity, final String needUpdate, final String newversion, final String updatelog, final String updateUrl, final String downloadType) {
        //需要更新,版本号,日志,下载地址,下载类型
        if (activity == null) {
            // Dialog form of the update prompt for any BaseActivity, with the same checks,
            // permission step, download and install.
            return;
        }
        if (TextUtils.isEmpty(needUpdate)) {
            return;
        }
        if (TextUtils.isEmpty(newversion)) {
            return;
        }
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }
        // A dismissed dialog left in myDialog is dropped before the new one is made.
        if (myDialog != null) {
            if (myDialog.isShowing()) {
                return;
            }
            myDialog = null;
        }
        myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);
        Window window = myDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        View view = View.inflate(activity, R.layout.dialog_update_version, null);
        window.setContentView(view);
        myDialog.setCancelable(false);
        LinearLayout ll_updateversion = (LinearLayout) view.findViewById(R.id.ll_root);
        // The root background is removed, leaving the dialog's window behind the content.
        ll_updateversion.setBackground(null);
        TextView tv_verison_check_releasenotes = (TextView) view.findViewById(R.id.tv_verison_check_releasenotes);
        tv_verison_check_releasenotes.setText(HtmlTextUtil.getClickableSpan(activity, TextUtils.isEmpty(updatelog) ? "" : URLDecoder.decode(updatelog)));
        tv_verison_check_releasenotes.setMovementMethod(LinkMovementMethod.getInstance());
        final LinearLayout ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress);
        final TextView tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        final ProgressBar pb_versin_check = (ProgressBar) view.findViewById(R.id.pb_versin_check);
        ll_progress.setVisibility(View.GONE);
        final LinearLayout ll_version_btn = (LinearLayout) view.findViewById(R.id.ll_version_btn);
        final TextView tv_verison_startupdate = (TextView) view.findViewById(R.id.tv_verison_startupdate);
        final TextView tv_nozgxbb = (TextView) view.findViewById(R.id.tv_version_not);
        if ("1".equals(needUpdate)) {
            tv_nozgxbb.setVisibility(View.VISIBLE);
        } else {
            tv_nozgxbb.setVisibility(View.GONE);
        }
        ll_version_btn.setVisibility(View.VISIBLE);
        int marginLeft = ScreenUtils.dp2px(activity, 24);
        int marginRight = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 193);
        tv_verison_startupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                if ("1".equals(downloadType)) {
                    try {
                        Uri uri = Uri.parse(URLDecoder.decode(updateUrl));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (activity.getApplicationInfo().targetSdkVersion
                        < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //没有sd卡读写权限,先去授权;
                    activity.setClickDownloadView(tv_verison_startupdate);
                    String[] permissionArry = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(activity, permissionArry, 105);
                } else {
                    if (ll_progress != null) {
                        ll_progress.setVisibility(View.VISIBLE);
                    }
                    if (ll_version_btn != null) {
                        ll_version_btn.setVisibility(View.GONE);
                    }
                    if (tv_nozgxbb != null) {
                        tv_nozgxbb.setVisibility(View.GONE);
                    }
                    if (pb_versin_check != null) {
                        pb_versin_check.setProgress(0);
                    }
                    if (tv_progress != null) {
                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                        tv_progressLp.leftMargin = marginLeft;
                        tv_progress.setLayoutParams(tv_progressLp);
                        tv_progress.setText("0%");
                    }
                    String name = activity.getResources().getString(R.string.app_name);
                    name = TextUtils.isEmpty(name) ? "" : URLEncoder.encode(name);
                    String filename = name + newversion + ".apk";//给下载的APK文件起名
                    String path = ApkFile.getDownLoadPath(activity, filename);
                    if (TextUtils.isEmpty(path)) {
                        //文件夹没有创建成功;
                        ll_progress.setVisibility(View.GONE);
                        ll_version_btn.setVisibility(View.VISIBLE);
                        tv_nozgxbb.setVisibility("1".equals(needUpdate) ? View.VISIBLE : View.GONE);
                        return;
                    }
                    FileDownLoadUtil.startDownLoadFile(URLDecoder.decode(updateUrl), path, "",
                            new FileDownLoadUtil.FileDownLoaderCallBack() {
                                @Override
                                public void downLoadError(BaseDownloadTask task, Throwable e) {
                                    if (ll_progress != null) {
                                        ll_progress.setVisibility(View.GONE);
                                    }
                                    if (ll_version_btn != null) {
                                        ll_version_btn.setVisibility(View.VISIBLE);
                                    }
                                    if (tv_nozgxbb != null) {
                                        if ("1".equals(needUpdate)) {
                                            tv_nozgxbb.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_nozgxbb.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                @Override
                                public void downLoadComplated(BaseDownloadTask task) {
                                    if (pb_versin_check != null) {
                                        pb_versin_check.setProgress(100);
                                    }
                                    if (ll_progress != null) {
                                        ll_progress.setVisibility(View.GONE);
                                    }
                                    if (ll_version_btn != null) {
                                        ll_version_btn.setVisibility(View.VISIBLE);
                                    }
                                    if (tv_nozgxbb != null) {
                                        if ("1".equals(needUpdate)) {
                                            tv_nozgxbb.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_nozgxbb.setVisibility(View.GONE);
                                        }
                                    }
                                    if (tv_progress != null) {
                                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                                        tv_progressLp.leftMargin = marginLeft + marginRight;
                                        tv_progress.setLayoutParams(tv_progressLp);
                                        tv_progress.setText("100%");
                                    }
                                    ApkFile.install(activity, new File(task.getPath()));
                                }

                                @Override
                                public void downLoadPause(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    if (totalBytes <= 0) {
                                        return;
                                    }
                                    double currentLen = soFarBytes;
                                    double totalLen = totalBytes;
                                    int pre = (int) (currentLen / totalLen * 100);
                                    if (pb_versin_check != null) {
                                        pb_versin_check.setProgress(pre);
                                    }
                                    if (tv_progress != null) {
                                        LinearLayout.LayoutParams tv_progressLp = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                                        tv_progressLp.leftMargin = (int) (marginLeft + marginRight * (pre / 100.0));
                                        tv_progress.setLayoutParams(tv_progressLp);
                                        tv_progress.setText(pre + "%");
                                    }
                                }
                            });
                }
            }
        });
        // Skip stores newversion and dismisses the dialog, with no exit animation.
        tv_nozgxbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                //不再更新;
                SharedPreferencesUtil.getInstance(activity).setNewVerison(newversion);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });
    }

    //隐私协议弹出框
    public void showYinSiXieYiDialog(final Activity activity, final boolean showstatus, final IOnBtnClick iChoiceBtnClick) {
        // Privacy agreement prompt. With showstatus true an agreement box is shown and must be
        // checked before agreeing. Agreeing sets hasshowysxy and reports 0; declining reports 1.
        if (activity == null) return;
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);
        Window window = myDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final View rootView = View.inflate(activity, R.layout.dialog_yinsixieyi, null);
        window.setContentView(rootView);
        myDialog.setCancelable(false);
        RelativeLayout rl_root = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        rl_root.setBackground(null);

        //根据屏幕高度设置滚动区域的高度
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // The scroll area is 30 percent of the screen height, e.g. 576 on a 1920-high screen.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.3);
        scrollView.setLayoutParams(layoutParams);

        final LinearLayout ll_toggle = (LinearLayout) rootView.findViewById(R.id.ll_toggle);
        if (showstatus) {
            ll_toggle.setVisibility(View.VISIBLE);
        } else {
            ll_toggle.setVisibility(View.GONE);
        }
        RelativeLayout rl_status = (RelativeLayout) rootView.findViewById(R.id.rl_status);
        final ImageView ivStatus = (ImageView) rootView.findViewById(R.id.iv_stauts);
        ivStatus.setImageResource(R.mipmap.xz);
        // Each opening starts unchecked, image and flag reset together.
        hasXuanzhongXieyi_gxb = false;
        rl_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasXuanzhongXieyi_gxb) {
                    ivStatus.setImageResource(R.mipmap.xz);
                } else {
                    ivStatus.setImageResource(R.mipmap.dl);
                }
                hasXuanzhongXieyi_gxb = !hasXuanzhongXieyi_gxb;
            }
        });


        //点击用户协议
        ClickableSpan yhssaSpan = new ClickableSpan() {
            // Opens the user agreement page with method WebViewWithoutParams.
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://app.example//page/help/policy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        //点击用户隐私政策
        ClickableSpan yssaSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://app.example//page/help/privacy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        TextView tvAgreeDes = (TextView) rootView.findViewById(R.id.tv_agree_des);
        //第一步，要修改的文本内容
        String content1 = "已阅读并同意遵循用户协议与隐私政策";
        // Start offsets of the two link phrases; each gets a click span and an orange colour span
        // covering exactly its characters.
        int index_hzxy = content1.indexOf("用户协议");
        int index_hzxy_yssa = content1.indexOf("隐私政策");
        SpannableString spannableString = new SpannableString(content1);
        //TextView中设置Span,
        spannableString.setSpan(yhssaSpan, index_hzxy, index_hzxy + "用户协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(yssaSpan, index_hzxy_yssa, index_hzxy_yssa + "隐私政策".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One no-underline span from the start through the end of the second phrase covers both
        // links.
        spannableString.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, index_hzxy_yssa + "隐私政策".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffa200"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ffa200"));
        spannableString.setSpan(foregroundColorSpan, index_hzxy, index_hzxy + "用户协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, index_hzxy_yssa, index_hzxy_yssa + "隐私政策".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //TextView连接MovementMethod控制链接的动作
        tvAgreeDes.setText(spannableString);
        // Without LinkMovementMethod the click spans would not receive taps.
        tvAgreeDes.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText("用户和隐私协议");
        TextView tv_des = (TextView) rootView.findViewById(R.id.tv_des);
        // The app name appears twice. indexOf finds the first bracketed agreement and privacy
        // phrases, which get the same click spans as above, coloured red.
        String content11 = "      感谢您安装使用" + activity.getResources().getString(R.string.app_name) + "！在您使用前请仔细阅读《用户协议》和《隐私政策》的条款内容，" + activity.getResources().getString(R.string.app_name) + "将严格遵守相关法律与政策。\n\n" +
                "      为了您享受本平台的优质服务，使用过程中需要开启手机以下权限，否则会导致本平台功能缺失。\n\n      储存空间：app版本管理，使用本平台查看、下载、存储内容需要使用此权限\n\n      网络状态：提供网络服务，与后端服务器交互，为了正常使用此互联网软件app，我们需要此权限功能\n\n      安装应用：app在版本管理，升级安装的时候，需要申请此权限\n\n      手机状态权限：我们会申请此权限，获取设备码信息IMEI，用于账号安全校验和广告投放效果分析\n\n      如您已经阅读并同意用户协议和隐私政策的相关服务说明，请点击下方同意并继续按钮开始使用吧！";
        int sp_yhssaindex_start = content11.indexOf("《用户协议》");
        int sp_yssaindex_start = content11.indexOf("《隐私政策》");

        //第一步，要修改的文本内容
        SpannableString spannableString11 = new SpannableString(content11);
        //TextView中设置Span,
        spannableString11.setSpan(yhssaSpan, sp_yhssaindex_start, sp_yhssaindex_start + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString11.setSpan(yssaSpan, sp_yssaindex_start, sp_yssaindex_start + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString11.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, sp_yssaindex_start + "《隐私政策》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        spannableString11.setSpan(foregroundColorSpan3, sp_yhssaindex_start, sp_yhssaindex_start + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString11.setSpan(foregroundColorSpan4, sp_yssaindex_start, sp_yssaindex_start + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //TextView连接MovementMethod控制链接的动作
        tv_des.setText(spannableString11);
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tv_know = (TextView) rootView.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree is refused with a toast only when the box is shown and still unchecked.
                if (!hasXuanzhongXieyi_gxb && showstatus) {
                    ToastUtils.showShortToast(activity, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                // Sets hasshowysxy in preferences before dismissing and reporting 0.
                SharedPreferencesUtil.getInstance(activity).setHasshowysxy(true);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (iChoiceBtnClick != null) {
                    iChoiceBtnClick.onClick(0);
                }

            }
        });


        TextView tvnoagree = (TextView) rootView.findViewById(R.id.tv_noagree);
        // Decline reports 1 and leaves hasshowysxy unchanged.
        tvnoagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (iChoiceBtnClick != null) {
                    iChoiceBtnClick.onClick(1);
                }
            }
        });


    }


    //展示不同意时的隐私协议和用户协议提示
    public void showDisagreeYinsiXieYiDialog(final Activity activity, final IOnBtnClick iChoiceBtnClick) {
        // Follow-up after a decline: the same two links in red; agree sets hasshowysxy and reports
        // 0, decline reports 1.
        if (activity == null) return;
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);
        Window window = myDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View rootView = View.inflate(activity, R.layout.dialog_disagree_xieyi, null);
        window.setContentView(rootView);
        myDialog.setCancelable(false);
        RelativeLayout rl_root = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        rl_root.setBackground(null);

        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText("温馨提示");
        TextView tv_des = (TextView) rootView.findViewById(R.id.tv_des);
        String content = "      根据相关法律规定，请您同意《用户协议》和《隐私政策》的条款内容后再开始使用我们的应用服务。";
        // Offsets of the two bracketed phrases, used by the click, underline and colour spans
        // below.
        int yinsixieyi_startindex = content.indexOf("《用户协议》");
        int yonghuxieyi_startindex = content.indexOf("《隐私政策》");


        //第一步，要修改的文本内容
        SpannableString spannableString = new SpannableString(content);


        //点击用户协议
        ClickableSpan yhssaSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://app.example//page/help/policy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        //点击用户隐私政策
        ClickableSpan yssaSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://app.example//page/help/privacy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        //TextView中设置Span,
        spannableString.setSpan(yhssaSpan, yinsixieyi_startindex, yinsixieyi_startindex + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(yssaSpan, yonghuxieyi_startindex, yonghuxieyi_startindex + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, yonghuxieyi_startindex + "《隐私政策》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        spannableString.setSpan(foregroundColorSpan, yinsixieyi_startindex, yinsixieyi_startindex + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, yonghuxieyi_startindex, yonghuxieyi_startindex + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //TextView连接MovementMethod控制链接的动作
        tv_des.setText(spannableString);
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());


        TextView tv_know = (TextView) rootView.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.getInstance(activity).setHasshowysxy(true);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (iChoiceBtnClick != null) {
                    iChoiceBtnClick.onClick(0);
                }

            }
        });


        TextView tvnoagree = (TextView) rootView.findViewById(R.id.tv_noagree);
        tvnoagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (iChoiceBtnClick != null) {
                    iChoiceBtnClick.onClick(1);
                }
            }
        });
        // A toast asking for consent appears as the dialog opens.
        ToastUtils.showShortToast(activity, "同意后可继续使用");

    }

    /**
     * Second follow-up after a decline: agree sets hasshowysxy and reports 0, while the other
     * button is relabelled and exits the whole app.
     */
    public void showDisagreeYinsiXieYiDialogAgain(final Activity activity, final IOnBtnClick onBtnClick) {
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
        // -1 is MATCH_PARENT for both sides.
        window.setLayout(-1, -1);
        View mView = View.inflate(activity, R.layout.dialog_disagree_xieyi, null);
        window.setContentView(mView);
        myDialog.setCancelable(false);
        RelativeLayout rl_root = mView.findViewById(R.id.rl_root);
        rl_root.setBackground(null);
        TextView tvTitle = mView.findViewById(R.id.tv_title);
        tvTitle.setText("亲，要不再想想");
        TextView tv_des = mView.findViewById(R.id.tv_des);
        String content = "      根据相关法律规定，请您同意《用户协议》和《隐私政策》的条款内容后再开始使用我们的应用服务。";
        int yhxyStart = content.indexOf("《用户协议》");
        int ystzcStart = content.indexOf("《隐私政策》");
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan yhxyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    ClickBean bean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    bean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://web.example//page/help/policy.aspx");
                    bean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ClickableSpan ysClickListener = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    ClickBean bean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    bean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url", "https://web.example//page/help/privacy.aspx");
                    bean.setConfig(jsonObject.toString());
                    ClickUtil.click(activity, bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        spannableString.setSpan(yhxyClick, yhxyStart, yhxyStart + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(ysClickListener, ystzcStart, ystzcStart + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new
                        HtmlTextUtil.NoUnderlineSpan(),
                0,
                ystzcStart + "《隐私政策》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        spannableString.setSpan(foregroundColorSpan,
                yhxyStart, yhxyStart + "《用户协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan1, ystzcStart, ystzcStart + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_des.setText(spannableString);
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvKnow = mView.findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtil.getInstance(activity).setHasshowysxy(true);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (onBtnClick != null) {
                    onBtnClick.onClick(0);
                }
            }
        });
        TextView tvNoKnow = mView.findViewById(R.id.tv_noagree);
        // The decline button is relabelled to exit the app.
        tvNoKnow.setText("退出应用");
        tvNoKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                // Exits the app; onBtnClick is not called.
                AppManager.getInstance().appExit();
            }
        });
    }

    /**
     * Permission notice: agree reports 0, the relabelled other button reports 1; nothing is
     * stored.
     */
    public void showPermissionNotice(final Activity activity, final IOnBtnClick onBtnClick) {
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
            window.setLayout(-1, -1);
            window.setContentView(R.layout.dialog_permission_notice);
            myDialog.setCancelable(false);
            TextView tvTitle = window.findViewById(R.id.tv_title);
            tvTitle.setText("温馨提示");
            TextView tvKnow = window.findViewById(R.id.tv_know);
            tvKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (onBtnClick != null) {
                        onBtnClick.onClick(0);
                    }
                }
            });
            TextView tvNoKnow = window.findViewById(R.id.tv_noagree);
            // Relabelled, but still only reports 1.
            tvNoKnow.setText("仍不同意");
            tvNoKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (onBtnClick != null) {
                        onBtnClick.onClick(1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second permission notice: agree reports 0, the other button exits the app.
     */
    public void showPermissionNoticeDisagree(final Activity activity, final IOnBtnClick onBtnClick) {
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
            window.setLayout(-1, -1);
            window.setContentView(R.layout.dialog_permission_notice);
            myDialog.setCancelable(false);
            TextView tvTitle = window.findViewById(R.id.tv_title);
            tvTitle.setText("亲，要不再想想");
            TextView tvKnow = window.findViewById(R.id.tv_know);
            tvKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (onBtnClick != null) {
                        onBtnClick.onClick(0);
                    }
                }
            });
            TextView tvNoKnow = window.findViewById(R.id.tv_noagree);
            // Exits the app without calling onBtnClick.
            tvNoKnow.setText("退出应用");
            tvNoKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    AppManager.getInstance().appExit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Download details for an advertised app: icon, name, version, developer and up to two linked
     * entries from downfcinfoBean. Refuse reports 1, start reports 0.
     */
    public void showDownloadInfoDialog(final Activity activity, String adIcon, TaskDetailBean.DataBean.DownfcinfoBean downfcinfoBean, final IOnBtnClick onBtnClick) {
        if (activity == null || downfcinfoBean == null) {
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
            window.setLayout(-1, -1);
            window.setContentView(R.layout.dialog_downloadinfo);
            myDialog.setCancelable(false);
            RelativeLayout rlRoot = window.findViewById(R.id.rl_root);
            rlRoot.setBackground(null);
            ImageView ivIcon = window.findViewById(R.id.iv_icon);
            if (!TextUtils.isEmpty(adIcon)) {
                // The icon is loaded rounded, with 8 dp and 60 dp converted to pixels.
                GlideUtil.loadRoundBitmap(activity, ivIcon, URLDecoder.decode(adIcon), ScreenUtils.dp2px(activity, 8), ScreenUtils.dp2px(activity, 60));
            }
            String adName = downfcinfoBean.getAdname();
            StrokeTextView tvAdName = window.findViewById(R.id.tv_adname);
            if (!TextUtils.isEmpty(adName)) {
                tvAdName.setText(URLDecoder.decode(adName));
            }
            String appVersion = downfcinfoBean.getAppversion();
            TextView tvAppVersion = window.findViewById(R.id.tv_version);
            if (!TextUtils.isEmpty(appVersion)) {
                tvAppVersion.setText(URLDecoder.decode(appVersion));
            }
            String developers = downfcinfoBean.getDevelopers();
            TextView tvDevelopers = window.findViewById(R.id.tv_developer);
            if (!TextUtils.isEmpty(developers)) {
                tvDevelopers.setText(URLDecoder.decode(developers));
            }


            // Each entry's title and click event stay empty when its bean is missing.
            String yyxqTitle = "";
            String ysxyTitle = "";
            String clickYyxq = "";
            String clickYsxy = "";
            TaskDetailBean.DataBean.DownfcinfoBean.YyxqhtmlBean yyxqhtmlBean = downfcinfoBean.getYyxqhtml();
            if (yyxqhtmlBean != null) {
                yyxqTitle = yyxqhtmlBean.getTitle();
                clickYyxq = yyxqhtmlBean.getClickevent();
            }
            TaskDetailBean.DataBean.DownfcinfoBean.YsxyhtmlBean ysxyhtmlBean = downfcinfoBean.getYsxyhtml();
            if (ysxyhtmlBean != null) {
                ysxyTitle = ysxyhtmlBean.getTitle();
                clickYsxy = ysxyhtmlBean.getClickevent();
            }

            LinearLayout llXqYs = window.findViewById(R.id.ll_xq_ys);
            TextView tvYyxq = window.findViewById(R.id.tv_yyxq);
            View fgx = window.findViewById(R.id.view_fgx);
            TextView tvYsxy = window.findViewById(R.id.tv_ysxy);


            // Neither title: the entries row is hidden.
            if (TextUtils.isEmpty(yyxqTitle) && TextUtils.isEmpty(ysxyTitle)) {
                llXqYs.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(yyxqTitle) && !TextUtils.isEmpty(ysxyTitle)) {
                llXqYs.setVisibility(View.VISIBLE);
                tvYyxq.setVisibility(View.VISIBLE);
                fgx.setVisibility(View.VISIBLE);
                tvYsxy.setVisibility(View.VISIBLE);
                // Both titles: two entries with a divider. Each click event is URL-decoded JSON
                // mapped by Gson to a ClickBean and run through ClickUtil on tap; an entry without
                // one is not clickable.
                Gson gson = new Gson();
                tvYyxq.setText(URLDecoder.decode(yyxqTitle));
                if (!TextUtils.isEmpty(clickYyxq)) {
                    ClickBean clickBean = gson.fromJson(URLDecoder.decode(clickYyxq), ClickBean.class);
                    tvYyxq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickUtil.click(activity, clickBean);
                        }
                    });
                }
                tvYsxy.setText(URLDecoder.decode(ysxyTitle));
                if (!TextUtils.isEmpty(clickYsxy)) {
                    ClickBean clickBean = gson.fromJson(URLDecoder.decode(clickYsxy), ClickBean.class);
                    tvYsxy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickUtil.click(activity, clickBean);
                        }
                    });
                }
            } else {
                // only one of the two entries is present: show it in the first slot
                String tempTitle = ysxyTitle;
                // Title and click event each take the first entry's value when non-empty and
                // otherwise the second's; the divider and second slot are hidden.
                String tempClickEvent = clickYsxy;
                if (!TextUtils.isEmpty(yyxqTitle)) {
                    tempTitle = yyxqTitle;
                }
                if (!TextUtils.isEmpty(clickYyxq)) {
                    tempClickEvent = clickYyxq;
                }
                llXqYs.setVisibility(View.VISIBLE);
                tvYyxq.setVisibility(View.VISIBLE);
                fgx.setVisibility(View.GONE);
                tvYsxy.setVisibility(View.GONE);
                Gson gson = new Gson();
                tvYyxq.setText(URLDecoder.decode(tempTitle));
                if (!TextUtils.isEmpty(tempClickEvent)) {
                    ClickBean clickBean = gson.fromJson(URLDecoder.decode(tempClickEvent), ClickBean.class);
                    tvYyxq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickUtil.click(activity, clickBean);
                        }
                    });
                }
            }

            TextView tvRefuseDownload = window.findViewById(R.id.tv_refuse_download);
            // Refuse reports 1 and start reports 0, each after dismissing.
            tvRefuseDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (onBtnClick != null) {
                        onBtnClick.onClick(1);
                    }
                }
            });
            TextView tvStartDownload = window.findViewById(R.id.tv_start_download);
            tvStartDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (onBtnClick != null) {
                        onBtnClick.onClick(0);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a web layer described by data, JSON with url and layerid, in a MyDialog on activity,
     * reusing the view cached under that layer id in MainActivity's pop map.
     */
    public void showWebLayer(final Activity activity, String data) {
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            // MainActivity and its map are required, since the layer is registered there.
            MainActivity main = (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
            if (main == null) {
                return;
            }
            HashMap<String, View> mPopViewMap = main.getmPopNativeMap();
            if (mPopViewMap == null) {
                return;
            }
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (activity == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject(data);
            String url = "";
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }
            String layerId = "";
            if (jsonObject.has("layerid")) {
                layerId = jsonObject.getString("layerid");
            }
            // Both url and layerid are needed.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(layerId)) {
                return;
            }
            // A view already cached for this layer is reused; otherwise a new one is inflated.
            View mView = mPopViewMap.get(layerId);
            if (mView == null) {
                mView = View.inflate(activity, R.layout.view_web_layer, null);
            }
            LinearLayout rootView = mView.findViewById(R.id.rootView);
            rootView.setBackground(null);
            WebView webView = mView.findViewById(R.id.pop_web);
            webView.setBackgroundColor(Color.TRANSPARENT);
            // Same WebView setup as the other web layers: transparent, JavaScript and DOM storage
            // on, no cache, text zoom 100.
            WebSettings mSettings = webView.getSettings();
            HttpUtil.getInstance().setWebViewUserAgent(webView);
            mSettings.setJavaScriptEnabled(true);
            mSettings.setAllowFileAccess(true);
            mSettings.setDomStorageEnabled(true);
            mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mSettings.setDefaultTextEncodingName("UTF-8");
            mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            mSettings.setTextZoom(100);
            try {
                if (Build.VERSION.SDK_INT >= 21) {
                    // android 5.0以上 默认不支持Mixed Content
                    // 这里开启，5.0+系统Webview支持Mixed Content
                    mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Alerts become toasts and are confirmed so the script continues.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShortToast(activity, message);
                    }
                    result.confirm();
                    return true;
                }
            });
            final LDJSService jsBridgeService = new LDJSService(webView, new LDJSActivityInterface() {
                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public Context getContext() {
                    return activity.getApplicationContext();
                }
            }, "PluginConfig.json");
            // Bridge URLs go to the service, and the ready events fire once per started page.
            webView.setWebViewClient(new WebViewClient() {
                boolean isWebviewStarted = false;

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String requestURL) {
                    if (requestURL.startsWith("ldjsbridge")) {
                        jsBridgeService.handleURLFromWebview(requestURL);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, requestURL);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    isWebviewStarted = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (isWebviewStarted) {
                        jsBridgeService.onWebPageFinished();
                        jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                        JsUtil.webLoadJs(webView, "pageViewDidLoaded");
                    }
                    isWebviewStarted = false;
                }
            });
            webView.addJavascriptInterface(new JavaScriptInterface(activity), "android");
            webView.loadUrl(HttpUtil.getInstance().joinUrlConfig(activity, URLDecoder.decode(url), "", null));
            // layerId is assigned twice above, so it is not effectively final; the dismiss
            // listener captures this copy instead.
            final String finalLayerId = layerId;
            // a cached layer view may still be attached to a previous parent
            ViewParent parent = mView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) parent;
                parentView.removeView(mView);
            }
            // The view was detached above because MyDialog makes it its content.
            myDialog = new MyDialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar, mView);
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            // Closing the dialog drops the layer from the map.
            myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (main != null) {
                        if (main.getmPopNativeMap() != null && main.getmPopNativeMap().containsKey(finalLayerId)) {
                            main.getmPopNativeMap().remove(finalLayerId);
                        }
                    }
                }
            });
            // Registered, or registered again for a reused view, while the dialog is up.
            if (main.getmPopNativeMap() != null) {
                main.getmPopNativeMap().put(layerId, mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
