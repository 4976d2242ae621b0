/*
 * Runs the second login step when a phone code is needed. It shows the bound mobile number, lets
 * the user ask for a new code, and sends account, password and the typed code to the login
 * service. initView copies the caller's Userid, Account, PassWord and smstype extras, plus a
 * PCDD_INVITE_USERID manifest value, into fields that the three request methods send later. A
 * successful login stores the returned userid and token, notifies and reloads MainActivity if it
 * is open, and closes PhoneLoginActivity and this screen. A main-thread Handler runs the resend
 * countdown, and onDestroy removes its pending tick.
 */
package com.lz.quwan.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.UserAccountBean;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class CheckDeviceActivity extends BaseActivity implements View.OnClickListener {

    private Button But_SendCheckCode;
    private TextView txt_MobileNum;
    private TextView tips;
    /**
     * Holds the trimmed code from the input box; To_Submit fills it and CheckLogindo sends it as
     * mobilecode.
     */
    private String G_CheckCode;
    /**
     * Set while a login request is in flight, so repeated submits send nothing. Each failure path
     * clears it; on success it stays set because the screen finishes.
     */
    private boolean mBooleanIsPhoneLogin;

    private String G_Userid = "";
    private String G_Account = "";
    private String G_PassWord = "";
    /**
     * Code delivery mode from the caller. "2" selects the voice-code labels; any other value, null
     * included, selects the SMS labels.
     */
    private String smstype = "";

    /**
     * Invite id read from manifest meta-data and sent as tuid. It stays 0 if the lookup throws.
     */
    private int tuid = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_device);
        initView();
    }


    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(R.color.f7f7f7));
        StatusBarUtils.setStatusBarFontColor(this, true);

        RelativeLayout mRelativeBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRelativeBack.setOnClickListener(this);


//        metaData
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key. If metaData itself is null the call
            // throws, the catch logs it, and tuid keeps 0.
            tuid = appInfo.metaData.getInt("PCDD_INVITE_USERID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getStringExtra returns null for a missing extra rather than throwing, so these
            // fields can end up null instead of the empty default.
            G_Userid = getIntent().getStringExtra("Userid");
        } catch (Exception e) {
            G_Userid = "";
        }

        try {
            G_Account = getIntent().getStringExtra("Account");
        } catch (Exception e) {
            G_Account = "";
        }

        try {
            G_PassWord = getIntent().getStringExtra("PassWord");
        } catch (Exception e) {
            G_PassWord = "";
        }

        try {
            smstype = getIntent().getStringExtra("smstype");
        } catch (Exception e) {
            smstype = "";
        }

        tips = (TextView) this.findViewById(R.id.tips);

        But_SendCheckCode = (Button) this.findViewById(R.id.SendCode);
        txt_MobileNum = (TextView) this.findViewById(R.id.mobile_num);
        if (!TextUtils.isEmpty(smstype) && "2".equals(smstype)) {
            tips.setText("语音验证码已发送至你绑定的手机号，请填写验证码");
            But_SendCheckCode.setText("语音验证码");
        } else {
            tips.setText("短信验证码已发送至你绑定的手机号，请填写验证码");
            But_SendCheckCode.setText("短信验证码");
        }


        But_SendCheckCode.setOnClickListener(this);
        // The bound number is fetched once, when the screen opens; a successful reply fills
        // txt_MobileNum.
        GetUserMobile();

        Button But_Submit = (Button) this.findViewById(R.id.But_Submit);
        But_Submit.setOnClickListener(this);
    }

    private void GetUserMobile() {

        // Only the fixed uid "8" and the invite tuid go in the form. G_Userid is written to
        // SharedPreferencesUtil just before the call, not put into params.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "8");
        params.put("tuid", "" + tuid);

        SharedPreferencesUtil.getInstance(this).setUserid(G_Userid);

        String url = "https://app-service.example/WebService/account/getBindMobileNo.ashx";

        HttpUtil.getInstance().postFormRequest(this, url, params, "get_phone_num", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String data) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jsonStatus = jsonObject.getString("status");
                    // Status "0" shows mobileno; any other status toasts the URL-decoded msg.
                    // Parse errors and network failures are ignored, so the number field keeps its
                    // layout text.
                    if ("0".equals(jsonStatus)) {
                        String jsonMobileNo = jsonObject.getString("mobileno");
                        txt_MobileNum.setText(jsonMobileNo);
                    } else {
                        String msg = jsonObject.getString("msg").toString();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShortToast(CheckDeviceActivity.this, URLDecoder.decode(msg));
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        // Clicks that mAntiShake.check reports are dropped before dispatch.
        if (mAntiShake.check(view)) return;
        switch (view.getId()) {
            case R.id.But_Submit:
                To_Submit();
                break;
            case R.id.SendCode:
                GetCheckCode();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void To_Submit() {

        // Trimming makes input of only spaces count as empty, which shows the prompt toast and
        // sends nothing.
        G_CheckCode = ((EditText) this.findViewById(R.id.CheckCode)).getText().toString().trim();
        if (TextUtils.isEmpty(G_CheckCode)) {
            ToastUtils.showShortToast(CheckDeviceActivity.this, "请输入验证码");
            return;
        } else {
            CheckLogindo();
        }
    }

    private void CheckLogindo() {

        // Drops the submit while an earlier login is pending, so a double tap cannot send two
        // logins.
        if (mBooleanIsPhoneLogin) return;
        mBooleanIsPhoneLogin = true;

        HashMap<String, String> params = new HashMap<>();
        // Account and password come from the caller's extras; cid is always sent empty.
        params.put("uid", G_Account);
        params.put("pwd", G_PassWord);
        params.put("cid", "");
        params.put("mobilecode", G_CheckCode);

        SharedPreferencesUtil.getInstance(this).setUserid(G_Userid);

        String url = "https://app-service.example/WebService/base/LoginPlus.ashx";

        HttpUtil.getInstance().postFormRequest(this, url, params, "phone_login_tag", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String data) throws Exception {
                // An empty body or an unparsable bean clears the flag and returns, so the user can
                // submit again.
                if (TextUtils.isEmpty(data)) {
                    mBooleanIsPhoneLogin = false;
                    return;
                }
                UserAccountBean userAccountBean = mGson.fromJson(data, UserAccountBean.class);
                if (userAccountBean == null) {
                    mBooleanIsPhoneLogin = false;
                    return;
                }
                if (userAccountBean.getStatus() == 0) {
                    String userid = userAccountBean.getUserid();
                    String token = userAccountBean.getToken();
                    // The stored userid is replaced only when the server returns one, so the
                    // earlier G_Userid survives an empty value. The token is written in either
                    // case.
                    if (!TextUtils.isEmpty(userid)) {
                        SharedPreferencesUtil.getInstance(CheckDeviceActivity.this).setUserid(userid);
                    }
                    SharedPreferencesUtil.getInstance(CheckDeviceActivity.this).setToken(token);

                    //登录成功，进入主页面
                    Activity mainActivity = AppManager.getInstance().getActivity(MainActivity.class);
                    if (mainActivity != null) {
                        // MainActivity's pending callback gets the account once and is then
                        // cleared, so a later login won't call it again. reloadMainWebs runs
                        // whether or not a callback was set.
                        if (((MainActivity) mainActivity).getiOnWxLoginOrBind() != null) {
                            ((MainActivity) mainActivity).getiOnWxLoginOrBind().onBindOrLoginResult(userAccountBean);
                            ((MainActivity) mainActivity).setiOnWxLoginOrBind(null);
                        }
                        ((MainActivity) mainActivity).reloadMainWebs();
                    }
                    // Closes the phone login screen as well, so back navigation does not return
                    // into the login flow.
                    Activity phoneLoginActivity = AppManager.getInstance().getActivity(PhoneLoginActivity.class);
                    if (phoneLoginActivity != null) {
                        phoneLoginActivity.finish();
                    }
                    CheckDeviceActivity.this.finish();
                } else {
                    // A non-zero status goes to RequestFailStausUtil, shows the decoded msg if
                    // there is one, and clears the flag for a retry.
                    RequestFailStausUtil.handlerRequestErrorStatus(CheckDeviceActivity.this, data);
                    if (!TextUtils.isEmpty(userAccountBean.getMsg())) {
                        ToastUtils.showShortToast(CheckDeviceActivity.this, URLDecoder.decode(userAccountBean.getMsg()));
                    }
                    mBooleanIsPhoneLogin = false;
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsPhoneLogin = false;
            }
        });
    }

    private void GetCheckCode() {
        // Disabled at once so taps during the request send nothing more. Each failure path
        // re-enables it; success keeps it disabled through Start_CountDown.
        But_SendCheckCode.setClickable(false);

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "8");
        params.put("tuid", "" + tuid);

        SharedPreferencesUtil.getInstance(this).setUserid(G_Userid);

        String url = "https://app-service.example/WebService/account/getPhoneCode.ashx";

        HttpUtil.getInstance().postFormRequest(this, url, params, "get_check_code", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String data) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String jsonStatus = jsonObject.getString("status");
                    // On success the server msg is toasted too, and the countdown starts.
                    if ("0".equals(jsonStatus)) {
                        String msg = jsonObject.getString("msg").toString();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShortToast(CheckDeviceActivity.this, URLDecoder.decode(msg));
                        }
                        Start_CountDown();
                    } else {
                        // The label changes to the failure text and the button works again, but no
                        // countdown runs.
                        But_SendCheckCode.setClickable(true);
                        But_SendCheckCode.setText("获取失败");

                        String msg = jsonObject.getString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShortToast(CheckDeviceActivity.this, URLDecoder.decode(msg));
                        }
                    }
                } catch (Exception e) {

                    // A parse error only re-enables the button and leaves its label as it was.
                    But_SendCheckCode.setClickable(true);
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                But_SendCheckCode.setClickable(true);
            }
        });
    }

    /**
     * Seconds left on the resend countdown. The runnable resets it to 60 on its final tick.
     */
    private int recLen = 60;
    Handler handler = new Handler(Looper.getMainLooper());//主线程Handler
    /**
     * Trace: Start_CountDown posts the first tick after 1 s. Ticks go 60→59 showing "59秒后重发" and
     * so on down to 1→0 showing "0秒后重发". The next tick, at 0, resets to 60, re-enables the button
     * and restores its label, so the button is blocked for about 61 seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (recLen > 0) {
                recLen--;
                But_SendCheckCode.setText(recLen + "秒后重发");
                handler.postDelayed(this, 1000);
                return;
            } else {

                recLen = 60;
                But_SendCheckCode.setClickable(true);
                // The voice branch only relabels the button; the SMS branch also resets the tips
                // text.
                if (!TextUtils.isEmpty(smstype) && "2".equals(smstype)) {
                    But_SendCheckCode.setText("语音验证码");
                } else {
                    tips.setText("短信验证码已发送至你绑定的手机号，请填写验证码");
                    But_SendCheckCode.setText("短信验证码");
                }

                return;
            }

        }
    };

    /**
     * While the countdown runs the button stays unclickable, so no second countdown can be started
     * from it.
     */
    private void Start_CountDown() {

        handler.postDelayed(runnable, 1000);
        But_SendCheckCode.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the pending tick so the runnable does not update views after the activity is
            // destroyed.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
