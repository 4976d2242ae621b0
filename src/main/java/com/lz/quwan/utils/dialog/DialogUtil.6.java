package com.lz.quwan.utils.dialog;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lz.quwan.R;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.interfac.IOnBindPhoneSuccess;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.interfac.IOnWxLoginOrBind;
import com.lz.quwan.utils.ShakeUtils.AntiShake;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.CountDownTimerUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import org.json.JSONObject;

/**
 * Each instance keeps one dialog in myDialog, and every show method reuses that field. A new
 * dialog is built only when the previous one is not showing. Callbacks dismiss through the field
 * rather than a local copy.
 */
public class DialogUtil {

    private Dialog myDialog;
    private CountDownTimerUtils mCountDownTimerUtils;
    private String yanzhengmaType;
    private AntiShake mAntiShake = new AntiShake();

    /**
     * 未绑定微信，显示微信绑定界面
     *
     * @param bind 登录或绑定结果回调
     */
    public void showBindWx(final Activity activity, IOnWxLoginOrBind bind) {
        if (activity == null) {
            return;
        }
        try {
            // A call made while any dialog from this instance is still showing is dropped without
            // notice, so the caller's callback is never registered.
            if (myDialog != null && myDialog.isShowing()) {
                return;
            }
            // The bind callback goes to MainActivity rather than to this dialog. Because of that,
            // it outlives the dialog being dismissed after the request is sent. If MainActivity is
            // not in AppManager, no callback is kept.
            final MainActivity mainActivity = (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
            if (mainActivity != null) {
                mainActivity.setiOnWxLoginOrBind(bind);
            }
            myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
            // show() comes before setContentView on the window, so the custom layout replaces the
            // content AlertDialog installs when shown. Swapping the order would let that default
            // content take over.
            myDialog.show();
            myDialog.setOwnerActivity(activity);
            Window window = myDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(R.layout.dialog_bind_wx);
            // Back and outside taps do nothing. The close icon is the only way out apart from
            // sending the auth request.
            myDialog.setCancelable(false);
            TextView tv_title = window.findViewById(R.id.tv_title);
            tv_title.setText("绑定微信");

            LinearLayout ll_login = window.findViewById(R.id.ll_login);
            ll_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Repeated taps caught by AntiShake are ignored, so one burst of taps does
                        // not send several auth requests.
                        if (mAntiShake.check(v)) {
                            return;
                        }
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
                        // The app is registered with the same id it was created with, before any
                        // request is sent.
                        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");

                        // When WeChat is missing, only a toast is shown and the dialog stays open
                        // for another try.
                        if (!wxapi.isWXAppInstalled()) {
                            ToastUtils.showShortToast(activity, "您的设备未安装微信客户端");
                            return;
                        }
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // The state value marks this auth request as a bind rather than a login
                        // for whoever handles the reply.
                        req.state = "wechat_bind";
                        wxapi.sendReq(req);
                        // The dialog closes only after the request is sent, and the callback on
                        // MainActivity is kept for the result.
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            LinearLayout ll_xieyi = window.findViewById(R.id.ll_xieyi);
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
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the callback on close means a later auth result finds no receiver
                    // from this dialog.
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
        try {
            // A null activity or empty html shows nothing, and the callback is never called.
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
            // The text arrives URL-encoded, so a '+' in it becomes a space after decoding.
            tv_wxhb.setText(URLDecoder.decode(html));
            TextView tv_kaixinshouxia = window.findViewById(R.id.tv_kaixinshouxia);
            tv_kaixinshouxia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (iOnBtnClick != null) {
                        // The callback always receives 0 here.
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
        if (myDialog != null && myDialog.isShowing()) {
            return;
        }
        // Reset so a type fetched for an earlier dialog is not reused. It stays empty when the
        // caller supplies the hint and length.
        yanzhengmaType = "";
        myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);
        Window window = myDialog.getWindow();
        // AlertDialog can set this flag when its original content has no text field. Clearing it
        // lets the EditTexts in this layout bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.alert_bind_phone);
        //dialog.setCancelable(false)方法设置为true当点击屏幕或物理返回键时，dialog消失。设置为false时点击屏幕或物理返回键，dialog不消失。
        myDialog.setCancelable(false);
        //使dialog 退出的时候取消 定时任务
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The timer holds this dialog's button. Nulling it makes the next dialog build a
                // fresh timer for its own views instead of reusing a stale one.
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.onFinish();
                    mCountDownTimerUtils.cancel();
                    mCountDownTimerUtils = null;
                }
            }
        });
        //标题
        TextView tv_alert_bind_phone_title1 = (TextView) window.findViewById(R.id.tv_alert_bind_phone_title1);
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
        tv_alert_bind_phone_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here also runs the listener above, which stops any running countdown.
                myDialog.dismiss();
            }
        });
        //输入手机
        final EditText et_phone = (EditText) window.findViewById(R.id.et_alert_bind_phone_phonenum);
        final EditText et_yzm = (EditText) window.findViewById(R.id.et_alert_bind_phone_yzm);
        final EditText et_pwd = (EditText) window.findViewById(R.id.et_alert_bind_phone_pwd);
        final EditText et_pwd_confirm = (EditText) window.findViewById(R.id.et_alert_bind_phone_pwd_confirm);
        final TextView tv_get_yzm = (TextView) window.findViewById(R.id.tv_alert_bind_phone_get_yzm);
        // Without a caller-supplied hint and a positive length, the server chooses the code type.
        // Until it replies, the code field has no length filter and the button keeps its layout
        // text.
        if (TextUtils.isEmpty(yzmSendMsg) || yzmLength <= 0) {
            //获取输入验证码类型
            Map<String, String> paramsCode = new HashMap<String, String>();
            paramsCode.put("action", "GetSmsType");
            paramsCode.put("type", "1");

            HttpUtil.getInstance().postFormRequest(activity, "https://server.example//WebService/account/User_Forget_Password.ashx",
                    paramsCode, "get_yzm_type", new HttpUtil.DataCallBack() {
                        @Override
                        public void requestFailure(Request request, IOException e) {

                        }

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            try {
                                JSONObject jsobj = new JSONObject(result);
                                // getString throws when a key is missing. The catch below then
                                // leaves the field as it was.
                                String status = jsobj.getString("status");
                                String msg = jsobj.getString("msg");
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "";
                                } else {
                                    msg = URLDecoder.decode(msg);
                                }
                                if ("0".equals(status)) {
                                    // sendType "1" means SMS with 5 digits. Any other value means
                                    // voice with 4 digits.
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
            // yzmLength is known to be positive in this branch, so the filter always allows input.
            et_yzm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(yzmLength)});
            et_yzm.setHint(yzmSendMsg);
        }


        TextView tv_ok_bind_phone_start_bind = (TextView) myDialog.getWindow().findViewById(R.id.tv_alert_bind_phone_start_bind);
        tv_ok_bind_phone_start_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = et_phone.getText().toString().trim();
                // Only the length of the trimmed phone number is checked, not its characters.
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
                // The checks run in order: phone, code, empty passwords, length, then equality.
                // Only the first failure is shown.
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdconfirm)) {
                    ToastUtils.showShortToast(activity, "密码不能为空");
                    return;
                }
                // Both entries must be 6 to 15 characters after trimming.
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
                paramCodeCheck.put("action", "BindMobile");
                paramCodeCheck.put("type", "1");
                paramCodeCheck.put("mobile", phone);
                paramCodeCheck.put("CheckCode", yzm);
                // The password travels in the same request as the phone number and code.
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
                                        // Dismissing stops the countdown through the dismiss
                                        // listener before the success callback runs.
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

        tv_get_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //请求发送验证码
                String phone = et_phone.getText().toString().trim();
                // A code is requested only for an 11-character number. The same rule applies on
                // submit.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showShortToast(activity, "您输入的手机号码有误");
                    return;
                }
                // An empty button label stops the request.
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
                                        // The timer is built once per dialog and restarted on each
                                        // resend. 60000 ms at 1000 ms ticks gives 60 ticks.
                                        if (mCountDownTimerUtils == null) {
                                            mCountDownTimerUtils = new CountDownTimerUtils(tv_get_yzm, 60000, 1000, yanzhengmaType, new CountDownTimerUtils.IOnTimeFinish() {
                                                @Override
                                                public void onTimeFinisk() {
                                                    // When the countdown ends, the button gets its
                                                    // colour back and becomes clickable again, and the
                                                    // phone field is unlocked.
                                                    tv_get_yzm.setTextColor(Color.parseColor("#fd455d"));
                                                    tv_get_yzm.setClickable(true);

                                                    et_phone.setFocusable(true);
                                                    et_phone.setCursorVisible(true);
                                                    et_phone.setFocusableInTouchMode(true);
                                                }
                                            });
                                        }
                                        // The type is set again on every start because the type
                                        // request may reply after the timer was created.
                                        mCountDownTimerUtils.setmStringType(yanzhengmaType);
                                        mCountDownTimerUtils.start();
                                        // The phone field is locked while counting down, so the
                                        // number cannot drift from the one the code was sent to.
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
}
