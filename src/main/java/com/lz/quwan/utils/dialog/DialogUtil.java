package com.lz.quwan.utils.dialog;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.lz.quwan.R;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.bean.GetCoinToastBean;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.AdUtils.TTAdUtil;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.CountDownTimerUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.SoundPoolUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.H5GamePaihangbangDialog;
import com.lz.quwan.view.LoadingView;
import com.next.easynavigation.constant.Anim;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. Both dialog methods share the single myDialog field, so while one
 * dialog is showing, showGameAward and showGetCoinFC return without showing another.
 */
public class DialogUtil {
    private Dialog myDialog;
    private static DialogUtil instance;
    private H5GamePaihangbangDialog h5GamePaihangbangDialog;

    private LoadingView loadingView;

    public Dialog getMyDialog() {
        return myDialog;
    }

    private boolean hasXuanzhongXieyi_gxb;

    private boolean hasXuanzhong;
    private String yanzhengmaType;
    private boolean mBooleanAdLoading;
    private CountDownTimerUtils mCountDownTimerUtils;
    private AntiShake mAntiShake = new AntiShake();

    private DialogUtil() {
    }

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
        // A null activity or overlay container means nothing is shown.
        if (context==null||vgFuceng==null)return;
        // An overlay that is already visible and has content is left alone, so only one notice is
        // on screen at a time.
        if (vgFuceng.getVisibility()==View.VISIBLE && vgFuceng.getChildCount()>0){
            return;
        }
        vgFuceng.setVisibility(View.VISIBLE);
        // Clears whatever the overlay held before, so the notice layout is its only child.
        vgFuceng.removeAllViews();
        View contentView = View.inflate(context, R.layout.dialog_notice, null);
        vgFuceng.addView(contentView);
        if (!TextUtils.isEmpty(noticetitle)){
            TextView tvTitle =contentView.findViewById(R.id.notice_title);
            tvTitle.setText(noticetitle);
        }
        if (!TextUtils.isEmpty(noticecontent)){
            TextView tvContent =  contentView.findViewById(R.id.notice_content);
            tvContent.setText(noticecontent);
        }
        TextView tvBtn=contentView.findViewById(R.id.noticeyesbtn);
        if (!TextUtils.isEmpty(btntext)){
            tvBtn.setText(btntext);
        }
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that AntiShake rejects are dropped before any action runs.
                if (mAntiShake.check(v)) return;
                // The callback always gets btnclick first, including "close" and "ok". Any other
                // value reaches only the callback.
                if (iOnBtnClick!=null){
                    iOnBtnClick.onClick(btnclick);
                }
                if ("close".equals(btnclick)){
                    //点击了关闭，程序不能使用了
                    AppManager.getInstance().appExit();
                }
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
        try {

            Activity lastActivity = AppManager.getInstance().getTopActivity();
            if (lastActivity == null) return;

            // Shared guard with showGetCoinFC: a dialog still on screen from either method blocks
            // this one.
            if (myDialog != null) {
                if (myDialog.isShowing()) return;
            }
            // An empty coin amount shows nothing. It is checked before the dialog is created, so
            // the previous dialog object stays in the field.
            if (TextUtils.isEmpty(coinNum)) return;

            myDialog = new AlertDialog.Builder(lastActivity, R.style.AlertDialog).create();
            // show() comes before setContentView on the window. AlertDialog installs its own
            // layout when it is first shown, which would replace a layout set earlier.
            myDialog.show();
            myDialog.setOwnerActivity(lastActivity);
            myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            myDialog.getWindow().setContentView(R.layout.dialog_game_award);
            // No dim behind the dialog.
            myDialog.getWindow().setDimAmount(0);//背影遮罩0
            myDialog.setCancelable(false);

            TextView tv_reward_money = (TextView) myDialog.getWindow().findViewById(R.id.tv_reward_money);
            tv_reward_money.setText(coinNum);

            final ImageView ivStart1 = (ImageView) myDialog.getWindow().findViewById(R.id.iv_star1);
            final ImageView ivStart2 = (ImageView) myDialog.getWindow().findViewById(R.id.iv_star2);
            final ImageView ivStart3 = (ImageView) myDialog.getWindow().findViewById(R.id.iv_star3);

            // Each star plays one 1000 ms effect. At 1000 ms the effects rotate among the stars,
            // so each star plays a different one the second time. Both rounds end before the 3000
            // ms auto-dismiss.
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


            TextView tv_yuetip = (TextView) myDialog.getWindow().findViewById(R.id.tv_yuetip);
            TextView tv_tips = (TextView) myDialog.getWindow().findViewById(R.id.tv_tips);

            // Asks the server for the tip texts that match this coin amount. The dialog already
            // shows the amount, so a failed or empty reply leaves only the tips blank.
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "getCoinToastInfo");
            params.put("coin", coinNum);
            String url = "https://api.server.example//WebService/account/User.ashx";
            HttpUtil.getInstance().postFormRequest(lastActivity, url, params, "", new HttpUtil.DataCallBack() {
                @Override
                public void requestSuccess(String result) throws Exception {
                    if(TextUtils.isEmpty(result)){
                        return;
                    }
                    GetCoinToastBean getCoinToastBean = new Gson().fromJson(result, GetCoinToastBean.class);
                    if(getCoinToastBean==null){
                        return;
                    }
                    // Status 0 means success. Any other status is passed to the shared error
                    // handler with the raw reply.
                    if (getCoinToastBean.getStatus() == 0) {
                        String money = getCoinToastBean.getMoney();
                        String txtips = getCoinToastBean.getTxtips();

                        if (!TextUtils.isEmpty(money)) {
                            if (tv_yuetip != null) {
                                // Server text arrives URL-encoded and is rendered as HTML after
                                // decoding.
                                tv_yuetip.setText(Html.fromHtml(URLDecoder.decode(money)));
                            }
                        }
                        if (!TextUtils.isEmpty(txtips)) {
                            if (tv_tips != null) {
                                tv_tips.setText(Html.fromHtml(URLDecoder.decode(txtips)));
                            }
                        }

                    } else {
                        RequestFailStausUtil.handlerRequestErrorStatus(lastActivity, result);
                    }
                }

                @Override
                public void requestFailure(Request request, IOException e) {

                }
            });


            // Auto-dismiss after 3 s. The field myDialog is read when this runs, so whichever
            // dialog the field holds at that moment is dismissed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    myDialog.dismiss();
                }
            }, 3000);


            SoundPoolUtil.getInstance().palyCoinVoice(lastActivity);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Set while a free-coin dialog is being prepared or shown. It makes repeat calls return early,
     * and it is cleared by the ad-free branch and by button taps in the two ad branches.
     */
    private boolean mBooleanFLFreeCoinIsloading = false;


    /**
     * 免费领取 浮层
     */
    public void showGetCoinFC(final Activity context, final JSONObject object, final IOnBtnClick iOnBtnClick) {
        if (context == null) return;
        if (object == null) return;

        try {


            // Defaults when a key is missing: no ad ("0"), wait for the ad ("1"), and empty coin
            // and multiplier.
            String isAd = "0";
            if (object.has("ad")) {
                isAd = object.getString("ad");
            }
            String isWaitAd = "1";
            if (object.has("waitad")) {
                isWaitAd = object.getString("waitad");
            }

            String sb = "";
            if (object.has("rwcoin")) {
                sb = object.getString("rwcoin");
            }

            String mlt = "";
            if (object.has("mult")) {
                mlt = object.getString("mult");
            }

            // Clearing the flag for ad == "0" lets the onAdError fallback call back in, even
            // though the first attempt set the flag.
            if ("0".equals(isAd)) {
                mBooleanFLFreeCoinIsloading = false;
            }

            if (mBooleanFLFreeCoinIsloading) return;

            // The flag is set before the showing-dialog check, so an early return there leaves it
            // set.
            mBooleanFLFreeCoinIsloading = true;

            if (myDialog != null) {
                if (myDialog.isShowing()) return;
            }
            // A fresh dialog is created for every branch. In the waitad branch it is not shown
            // until the ad view arrives.
            myDialog = new AlertDialog.Builder(context, R.style.AlertDialog).create();
            if ("0".equals(isAd)) {//ad==0不开信息流
                mBooleanFLFreeCoinIsloading = false;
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
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAntiShake.check(v)) return;

                        if (myDialog != null) {
                            myDialog.dismiss();
                        }

                    }
                });

                // mult must be an integer string. Above 1, both buttons show and the main one
                // reads, for example, "翻3倍领取" for mult "3". Empty or 1 leaves only "开心收下".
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
                                    // The caller's JSONObject is changed in place. After a normal
                                    // claim, mult reads "1" when the key was present.
                                    object.put("mult", "1");
                                    //领取1倍，就把mult 改成1
                                }
                                // Action code 1 is the normal claim and 0 is the multiplied claim.
                                // The object is passed with both codes.
                                iOnBtnClick.onClick(1, object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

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

                    }
                });


                //设置金币的值
                TextView tv_coin = (TextView) window.findViewById(R.id.tv_coin);
                tv_coin.setText(sb);

            } else if ("1".equals(isWaitAd)) {
                //先加载信息流，加载到后再显示弹框
                String flTtXxlid = SharedPreferencesUtil.getInstance(context).getFlTtXxlid();

                // With no stored ad id this branch shows nothing and the flag stays set.
                if (TextUtils.isEmpty(flTtXxlid))
                    return;

                // The ad is sized to the screen minus 32 dp in width and minus 395 dp in height.
                // For a 1080×2340 px screen at density 3, that gives 1080−96 = 984 by 2340−1185 =
                // 1155 px.
                int width = ScreenUtils.getScreenWidth(context)-ScreenUtils.dp2px(context,32);
                int height = ScreenUtils.getScreenHeight(context)-ScreenUtils.dp2px(context,395);

                TTAdUtil.getInstance().showXXLAd(context, flTtXxlid, width, height,
                        //第一个广告回调接口
                        new TTAdUtil.IonShowTTAdStatus() {
                            @Override
                            public void onAdShow(String uuid) {
                            }

                            @Override
                            public void onAdError(String uuid) {
                                try {
                                    // On ad failure the object's ad key is set to "0" and the
                                    // method is called again. That reaches the ad-free branch and
                                    // shows the dialog without an ad. The caller's object keeps ad
                                    // = "0".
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
                            @Override
                            public void onNativeView(View view) {

                                try {
                                    if (myDialog == null) return;

                                    // rwcoin and mult are read again from the object when the ad
                                    // arrives, so changes made after the call are reflected.
                                    String sb = "";
                                    if (object.has("rwcoin")) {
                                        sb = object.getString("rwcoin");
                                    }

                                    String mlt = "";
                                    if (object.has("mult")) {
                                        mlt = object.getString("mult");
                                    }

                                    // This is the only place the waitad dialog is shown. If
                                    // neither this callback nor onAdError fires, no dialog
                                    // appears.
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
                                    iv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mAntiShake.check(v)) return;

                                            if (myDialog != null) {
                                                myDialog.dismiss();
                                            }
                                            // In both ad branches, every button clears the flag so
                                            // the next call is not blocked.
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

                                    View viewTop = myDialog.getWindow().findViewById(R.id.view_top);
                                    FrameLayout fl_adcontainer =
                                            (FrameLayout) myDialog.getWindow().findViewById(R.id.fl_adcontainer);

                                    viewTop.setVisibility(View.VISIBLE);
                                    fl_adcontainer.setVisibility(View.VISIBLE);
                                    // The container is emptied first so it holds only the newest
                                    // ad view.
                                    fl_adcontainer.removeAllViews();
                                    fl_adcontainer.addView(view);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onClickSelectAndRemoveAd() {

                                // Hides the ad and the view above it and leaves the rest of the
                                // dialog open.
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

                // These are captured from this dialog, so a later ad callback fills these views
                // even if myDialog has been replaced by then.
                final View viewTop = myDialog.getWindow().findViewById(R.id.view_top);
                final FrameLayout fl_adcontainer =
                        (FrameLayout) myDialog.getWindow().findViewById(R.id.fl_adcontainer);


                String flTtXxlid = SharedPreferencesUtil.getInstance(context).getFlTtXxlid();

                // The dialog is already showing here, so an empty ad id leaves it open with no ad.
                if (TextUtils.isEmpty(flTtXxlid))
                    return;

                int width = ScreenUtils.getScreenWidth(context)-ScreenUtils.dp2px(context,32);
                int height = ScreenUtils.getScreenHeight(context)-ScreenUtils.dp2px(context,395);

                TTAdUtil.getInstance().showXXLAd(context, flTtXxlid, width, height,
                        //第一个广告回调接口
                        null,
                        new TTAdUtil.IonNativeView() {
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
            e.printStackTrace();
        }

    }

}
