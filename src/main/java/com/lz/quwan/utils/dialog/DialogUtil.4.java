package com.lz.quwan.utils.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.activity.H5GamesWebView;
import com.lz.quwan.bean.GameInfoBean;
import com.lz.quwan.bean.GetCoinBean;
import com.lz.quwan.bean.PlayAdBean;
import com.lz.quwan.interfac.IOnAdSuccessAward;
import com.lz.quwan.utils.app.DogUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.StrokeTextView;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Builds and shows the game-exit and reward dialogs for H5GamesWebView. One DialogUtil instance
 * holds at most one live dialog at a time.
 */
public class DialogUtil {
    
    /**
     * Shared by all three show methods. A dialog of any kind that is still showing blocks a new
     * one from opening on the same instance.
     */
    private Dialog myDialog;

    public void showFinishOutDialog(final H5GamesWebView activity, final boolean isNoNeekReq) {
        if (activity == null) {
            return;
        }
        try {
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            // The window size and content are set after show(). AlertDialog installs its own
            // content when it is first shown, and that would replace anything set on the window
            // earlier.
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            // AlertDialog sets this flag when it has no text input. Clearing it lets the window
            // work with an input method.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            int heigth = ScreenUtils.getScreenHeight(activity);
            int width = ScreenUtils.getScreenWidth(activity);
            // Uses the shorter screen side, so in landscape the dialog is only as wide as the
            // screen height. For example, 1080x2340 gives 1080.
            int realWidth = width > heigth ? heigth : width;
            window.setLayout(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.alert_game_finishout);
            // A colour value of 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Back and outside touches are ignored. Only the close, cancel and confirm views
            // dismiss the dialog.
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
            // The fixed title is used when the caller asks for it or the server text is empty.
            // Server text is URL-decoded, then rendered as HTML. A malformed % sequence throws,
            // and the outer catch swallows it after the dialog is already on screen.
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
            // Clears the cached end-game ad and then requests a new one, so the next time the
            // dialog opens it can show a fresh ad. The state is reset before the load starts.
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
                    // Cancel reuses the close handler so both paths share the ad reset and reload.
                    rl_alert_game_finish_close.performClick();
                }
            });

            TextView tv_alert_game_finish_confirm =
                    window.findViewById(R.id.tv_alert_game_finish_confirm);
            // Confirm leaves the game. The cached ad is cleared but not reloaded.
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
            // Fetched each time the dialog opens, and the reply arrives asynchronously. On a
            // network failure nothing happens, and tv_eggs keeps its layout text.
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
                                        // Long values get a smaller font. "12345678" (8 chars) is
                                        // shown at 40dip, and "123456789" at 30dip.
                                        if (decodeCoin.length() <= 8) {
                                            tv_eggs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                                        } else {
                                            tv_eggs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                                        }
                                        tv_eggs.setText(URLDecoder.decode(tempEggCount));
                                    } else {
                                        // An empty coin value with status 0 is shown as "0".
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
            // The ad section is shown only when the ad object, the success flag and the ad view
            // are all present. Choosing a dislike reason removes the ad view and hides the
            // section.
            if (mTTAdGameEnd != null && mBooleanGameEndAdSuccess && mViewGameEndAd != null) {
                ll_ad_whole.setVisibility(View.VISIBLE);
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
            // The container is emptied first so repeated openings do not stack ad views. The ad
            // view is added whenever it exists, even if its section is hidden.
            rl_ad_container.removeAllViews();
            if (mViewGameEndAd != null){
                rl_ad_container.addView(mViewGameEndAd);
            }

        } catch (Exception e) {
            // Any failure is printed and swallowed. A dialog that has already been shown may stay
            // up with part of its setup done.
            e.printStackTrace();
        }
    }

    /**
     * 横版
     * @param activity
     * @param isNoNeekReq
     */
    public void showFinishOutDialogHor(final H5GamesWebView activity, final boolean isNoNeekReq) {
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
            // The landscape variant starts from the longer side at 90%. For example, 2340x1080
            // gives 2106.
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
            // Copies used inside the dislike callback to resize the window later.
            int screenHeightCopy = heigth;
            int screenWidth = width;
            int dialogWidth = realWidth;
            if (mTTAdGameEnd != null && mBooleanGameEndAdSuccess && mViewGameEndAd != null) {
                ll_ad_whole.setVisibility(View.VISIBLE);
                mTTAdGameEnd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // 用户选择不喜欢原因后，移除广告展示
                        if (ll_ad_whole != null && rl_ad_container != null && window != null) {
                            rl_ad_container.removeAllViews();
                            ll_ad_whole.setVisibility(View.GONE);
                            int minSide = screenHeightCopy > screenWidth ? screenWidth : screenHeightCopy;
                            // Without an ad, the dialog shrinks to 55% of the longer side in width
                            // and 71% of the shorter side in height. For example, 2340x1080 gives
                            // 1287x766.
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
                // Same shrunken size as when the user dislikes the ad, so both no-ad states look
                // alike.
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
    
    public void showH5GameGetAward(final H5GamesWebView activity, String awardCoin, final int costType,
                                                        final IOnAdSuccessAward iOnAdSuccessAward) {
        try {
            if (activity == null) {
                return;
            }
            // The reward ad rotation is read from and written back to this bean, so nothing is
            // shown without it.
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
            // Full-screen window with no dimming behind it.
            window.setDimAmount(0);
            myDialog.setCancelable(false);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(R.layout.dialog_h5_jinbi);

            ImageView iv_coin_bg = window.findViewById(R.id.iv_coin_bg);
            // Loops a linear turn every 5 s. It ends at 359 because 360 would repeat the 0 frame
            // at each loop.
            ObjectAnimator animRotation =
                    ObjectAnimator.ofFloat(iv_coin_bg, "rotation", 0F, 359F);
            animRotation.setRepeatCount(ValueAnimator.INFINITE);
            animRotation.setInterpolator(new LinearInterpolator());
            animRotation.setDuration(5 * 1000);
            animRotation.start();

            final LinearLayout ll_award_vide = window.findViewById(R.id.ll_award_video);
            TextView tv_award_video = window.findViewById(R.id.tv_award_video);
            // costType is both the multiplier in this label and the value passed to onSuccessAward
            // after the ad succeeds.
            tv_award_video.setText("翻" + costType + "倍领取");
            //无视频赠送
            final TextView tv_award_novideo = window.findViewById(R.id.tv_award_novideo);
            tv_award_novideo.setVisibility(View.VISIBLE);

            ll_award_vide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while an ad is already loading.
                    if (activity.ismBooleanAdLoading()) {
                        return;
                    }
                    // Handed to showGameAds. On timeout it clears the loading flag, closes the
                    // loading view and shows a toast.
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
                    // URL-encoded JSON list of PlayAdBean. When it is empty, the default platform
                    // 0 is used.
                    String aw_plat_cfg = gameInfoBean.getAw_plat_cfg();
                    if (TextUtils.isEmpty(aw_plat_cfg)) {
                        activity.showGameAds(0,dogUtil); // 默认走穿山甲
                        return;
                    }
                    Gson gson = new Gson();
                    List<PlayAdBean> playAdBeanList = gson.fromJson(URLDecoder.decode(
                            aw_plat_cfg), new TypeToken<List<PlayAdBean>>() {
                    }.getType());
                    int aw_ad_position = gameInfoBean.getAw_ad_position();
                    // An empty list or an out-of-range position falls back to platform 0. In these
                    // branches the dialog stays open and no award callback is set.
                    if (playAdBeanList == null || playAdBeanList.size() <= 0) {
                        activity.showGameAds(0,dogUtil); // 默认走穿山甲
                    } else if (aw_ad_position >= playAdBeanList.size()) {
                        activity.showGameAds(0,dogUtil); // 默认走穿山甲
                    } else {
                        PlayAdBean playAdBean = playAdBeanList.get(aw_ad_position);
                        if (playAdBean == null) {
                            // A null entry does nothing, and the position is not advanced.
                            return;
                        }
                        String plat = playAdBean.getPlat();
                        int cnt = playAdBean.getCnt(); // 此平台播放次数
                        // Only "csj" selects 0. Any other value, null included, selects 1.
                        if ("csj".equals(plat)) {
                            activity.showGameAds(0,dogUtil);
                        } else {
                            activity.showGameAds(1,dogUtil);
                        }
                        // Each entry plays cnt times before moving to the next one, wrapping at
                        // the end. The count goes up when the ad is requested, not when it
                        // succeeds. For example, with [csj cnt 2, other cnt 1] starting at 0/0:
                        // tap 1 gives count 1, tap 2 moves to position 1 with count 0, and tap 3
                        // wraps back to position 0. A cnt of 0 or less advances on every tap.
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
                        // Only this branch registers the award callback and dismisses the dialog.
                        activity.setIOnAdShowSuccess(new H5GamesWebView.IOnAdShowSuccess() {
                            @Override
                            public void onSuccess() {
                                if (iOnAdSuccessAward != null){
                                    iOnAdSuccessAward.onSuccessAward(costType);
                                }
                            }
                        });
                        myDialog.dismiss();
                    }
                }
            });

            // Skipping the video grants the award at multiplier 1 right away.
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
            // An empty awardCoin leaves the layout's default text.
            if (!TextUtils.isEmpty(awardCoin)) {
                tv_h5_jb_count.setText(Html.fromHtml(URLDecoder.decode(awardCoin)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
