/*
 * Connects the app to YSDKApi for guest login and anti-addiction rules: init starts the SDK,
 * checkAndstartLogin logs in as a guest, and setListers registers the callbacks that act on the
 * results. A successful login whose login type is not 2 starts anti-addiction timing, and result
 * codes outside the listed ones retry the login a second later. executeInstruction shows
 * anti-addiction notices as a dialog or as a web popup. The static flag mAntiAddictExecuteState
 * stops a second notice from opening while one is on screen, and a notice with modal 1 closes the
 * app when dismissed.
 */
package com.lz.quwan.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lz.quwan.R;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class FCMUtil {
    /**
     * True from the moment executeInstruction opens a notice until that notice's button is
     * pressed. While it is true, later notices are dropped without being shown or reported.
     */
    public static boolean mAntiAddictExecuteState;
    public static void init() {
        YSDKApi.init();
    }

    public static void checkAndstartLogin() {
        YSDKApi.login(ePlatform.Guest);
    }

    /**
     * A null activity returns before any listener is registered. The activity only hosts the
     * dialog shown when the real-name window closes; notices from executeInstruction use
     * AppManager's top activity instead.
     */
    public static void setListers(Activity activity) {
        if (activity == null) {
            return;
        }
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                Log.e("fgregreg", "OnLoginNotify: ....................." + ret.toString());
                // Codes 3100, 3101, 3103, 3104 and 3105 are only logged, with no retry. Any other
                // non-zero code, 3102 included, falls to default.
                switch (ret.flag) {
                    case 0:
                        Log.e("fgregreg", "OnLoginNotify: 登陆成功");
                        if (ret.getLoginType() != 2) {
                            Log.e("fgregreg", "OnLoginNotify: 登陆成功  开始计时");
                            YSDKApi.setAntiAddictGameStart();
                        }

                        break;
                    case 3100:
                        Log.e("fgregreg", "OnLoginNotify: 您尚未登录或者之前的登录已过期，请重试");
                        break;
                    case 3101:
                        Log.e("fgregreg", "OnLoginNotify: 您的账号没有进行实名认证，请实名认证后重试");
                        break;
                    case 3103:
                        Log.e("fgregreg", "OnLoginNotify: 您的账号没有进行实名认证，请完成实名认证后重试");
                        break;
                    case 3104:
                        Log.e("fgregreg", "OnLoginNotify: 免登录校验失败，请重启重试");
                        break;
                    case 3105:
                        Log.e("fgregreg", "OnLoginNotify: 您已退出登录，请重新登录");
                        break;
                    default:
                        // any other result: retry the login after a second
                        Log.e("fgregreg", "OnLoginNotify: default");
                        // Posting on the main looper runs the retry on the UI thread. As long as
                        // results keep landing in default, the login repeats every second with no
                        // limit.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAndstartLogin();
                            }
                        }, 1000);
                        break;
                }

            }

            @Override
            public void OnWakeupNotify(WakeupRet ret) {
                //唤醒的回调
                Log.e("fgregreg", "OnWakeupNotify: ................... " + ret.toString());
            }

            @Override
            public void OnRelationNotify(UserRelationRet ret) {
                //拉取关系链后的回调
                Log.e("fgregreg", "OnRelationNotify: ................... " + ret.toString());
            }
        });


        YSDKApi.setAntiAddictListener(new AntiAddictListener() {
            @Override
            public void onLoginLimitNotify(AntiAddictRet ret) {
                // Notices with a non-zero ret are ignored. The ruleFamily switch takes no action
                // for any value, so every notice with ret 0 reaches executeInstruction with
                // needExit true.
                if (ret.ret == 0) {
                    switch (ret.ruleFamily) {
                        case "xg_work_tip":
                            break;
                        case "xg_holiday_tip":
                            break;
                        case "xg_work_noplay":
                            break;
                        case "xg_holiday_noplay":
                            break;
                        case "xg_guset":
                            break;
                        case "xg_alltime_noplaytime":
                            break;
                    }
                    executeInstruction(ret, true);
                }
            }

            @Override
            public void onTimeLimitNotify(AntiAddictRet ret) {
                // Same handling as onLoginLimitNotify: only ret 0 goes on, always with needExit
                // true.
                if (ret.ret == 0) {
                    switch (ret.ruleFamily) {
                        case "xg_work_tip":
                            break;
                        case "xg_holiday_tip":
                            break;
                        case "xg_work_noplay":
                            break;
                        case "xg_holiday_noplay":
                            break;
                        case "xg_guset":
                            break;
                        case "xg_alltime_noplaytime":
                            break;
                    }
                    executeInstruction(ret, true);
                }
            }
        });

        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                //表示实名认证页面被关闭，用户没有进行认证，此时游戏需要自行设定策略
                DialogUtil.getInstance().showPublicDialog(activity, "温馨提示", "为了满足法律法规和主管部门要求，保护您的合法权益，去请先进行实名认证，否则无法继续使用本应用", "开始实名认证", "退出应用", new IOnBtnClick() {
                    @Override
                    public void onClick(Object... params) {
                        // params[0] must be an Integer. 1 exits the app through AppManager, and
                        // any other value starts a new guest login.
                        if (1 == (int) params[0]) {
                            AppManager.getInstance().appExit();
                        }else{
                            checkAndstartLogin();
                        }
                    }
                });

            }
        });
    }

    /**
     * Shows one anti-addiction notice built from ret and reports it to YSDKApi right after showing
     * it. Types 1 and 2 share the same dialog, type 3 loads ret.url in a popup, and any other type
     * does nothing and is not reported.
     */
    private static void executeInstruction(AntiAddictRet ret, boolean needExit) {
        // modal is copied into a final local so the button handlers can read it later. With modal
        // 1 and needExit true, pressing the button exits the app after the flag is cleared.
        final int modal = ret.modal;
        int type = ret.type;
        switch (type) {
            case 1:
            case 2:
                if (!mAntiAddictExecuteState) {
                    // The flag is set before the dialog is built, so a notice arriving in the
                    // meantime is skipped.
                    changeExecuteState(true);
                    Activity topActivity = AppManager.getInstance().getTopActivity();
                    AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            changeExecuteState(false);
                            if (modal == 1 && needExit) {
                                AppManager.getInstance().appExit();
                            }
                        }
                    });
                    // The dialog cannot be cancelled, so its button is the only way out and the
                    // only place that clears the flag.
                    builder.setCancelable(false);
                    builder.show();
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;

            case 3:
                if (!mAntiAddictExecuteState) {
                    changeExecuteState(true);
                    View view = View.inflate(AppManager.getInstance().getTopActivity(), R.layout.pop_window_web_layout, null);
                    WebView webView = view.findViewById(R.id.pop_window_webview);
                    // JavaScript is enabled, and setting a plain WebViewClient keeps page
                    // navigation inside this WebView instead of handing it to another app.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(ret.url);
                    // Fixed size of 1000 by 1000 pixels, whatever the screen size.
                    PopupWindow popupWindow = new PopupWindow(view, 1000, 1000);
                    //让popupwindow可以响应事件，拦截事件功能
                    popupWindow.setTouchable(true);
                    // Touches outside do not dismiss the popup, so the close button is the only
                    // path that clears the flag and applies the modal exit.
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    Button btn = view.findViewById(R.id.pop_window_close);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            changeExecuteState(false);
                            if (modal == 1 && needExit) {
                                AppManager.getInstance().appExit();
                            }
                        }
                    });
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
        }
    }


    /**
     * The only writer of mAntiAddictExecuteState. It is called with true when a notice opens and
     * with false when that notice's button is pressed.
     */
    private static void changeExecuteState(boolean b) {
        mAntiAddictExecuteState = b;
    }
}
