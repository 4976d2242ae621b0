/*
 * Shows a phone-number and password login form and posts the trimmed credentials to the login
 * service once the user has ticked the agreement box. initView wires every clickable view to the
 * single onClick dispatcher, which toggles the agreement and password-visibility state, opens the
 * agreement pages, password recovery or WeChat login, or calls startLogin. startLogin guards
 * against repeat taps with mBooleanIsPhoneLogin and handles the response in one of three ways. A
 * new device leads to a confirmation dialog and device check, a normal success stores the user id
 * and token, refreshes MainActivity and closes this screen, and a failure shows the decoded server
 * message.
 */
package com.lz.quwan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.UserAccountBean;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.PageUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * <p>Description: 手机号密码登录界面</p>
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRelativeBack;
    private LinearLayout mLinearTurnWxLogin;
    private RelativeLayout mRelativeXieyiStatus;
    private ImageView mImageXieyiStatus;
    /**
     * Agreement checkbox state. It starts false in initView, and startLogin refuses to send any
     * request while it is false.
     */
    private boolean mBooleanXieyiStauts;
    private EditText mEditPhone;
    private EditText mEditPWD;
    private TextView mTextLogin;
    private LinearLayout mLinearForgetPwd;
    private ImageView mImageShowPwd;
    /**
     * Whether the password field currently shows plain text. It starts false to match the masked
     * field.
     */
    private boolean mBooleanShowPwd;
    private TextView mTextXieyi;
    private TextView mTextZhengCe;
    /**
     * Value of the "fh_status" extra. When it is "1", both the on-screen back button and the
     * system back key are disabled, so this screen can only be left through a login path.
     */
    private String mStringFHStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(this,getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);

        mStringFHStatus = getIntent().getStringExtra("fh_status");
        mRelativeBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRelativeBack.setOnClickListener(this);
        // Hiding the back view here goes together with onBackPressed, which ignores the back key
        // for the same "1" value.
        if ("1".equals(mStringFHStatus)) {
            mRelativeBack.setVisibility(View.GONE);
        }else {
            mRelativeBack.setVisibility(View.VISIBLE);
        }
        mLinearTurnWxLogin = (LinearLayout) findViewById(R.id.ll_wxlogin);
        mLinearTurnWxLogin.setOnClickListener(this);

        mRelativeXieyiStatus = (RelativeLayout) findViewById(R.id.rl_status);
        mImageXieyiStatus = (ImageView) findViewById(R.id.iv_stauts);
        // The unchecked image and the false flag must be set together, because the rl_status click
        // decides the next image from the flag alone.
        mImageXieyiStatus.setImageResource(R.mipmap.xz);
        mBooleanXieyiStauts = false;
        mRelativeXieyiStatus.setOnClickListener(this);

        mEditPhone = (EditText) findViewById(R.id.et_phone);
        mEditPWD = (EditText) findViewById(R.id.et_pwd);
        mTextLogin = (TextView) findViewById(R.id.tv_login);
        // Makes the login label bold through its paint rather than through the typeface.
        TextPaint paint = mTextLogin.getPaint();
        paint.setFakeBoldText(true);
        mTextLogin.setOnClickListener(this);
        mLinearForgetPwd = (LinearLayout) findViewById(R.id.ll_forget_pwd);
        mLinearForgetPwd.setOnClickListener(this);
        mImageShowPwd = (ImageView) findViewById(R.id.iv_showpwd);
        mImageShowPwd.setOnClickListener(this);
        mBooleanShowPwd = false;
        mTextXieyi = (TextView) findViewById(R.id.tv_xieyi);
        mTextXieyi.setOnClickListener(this);
        mTextZhengCe = (TextView) findViewById(R.id.tv_zhengce);
        mTextZhengCe.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // With fh_status "1", super.onBackPressed is not called, so the back key does nothing.
        if ("1".equals(mStringFHStatus)) {
            //不退出
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // When the anti-shake check returns true, the click is dropped before any action runs.
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_status:
                // The image is chosen from the old value and the flag is flipped afterwards:
                // unchecked shows dl and becomes true, checked shows xz and becomes false.
                if (mBooleanXieyiStauts) {
                    mImageXieyiStatus.setImageResource(R.mipmap.xz);
                } else {
                    mImageXieyiStatus.setImageResource(R.mipmap.dl);
                }
                mBooleanXieyiStauts = (!mBooleanXieyiStauts);
                break;
            case R.id.tv_login:
                startLogin();
                break;
            // Opens the user agreement through ClickUtil. The target is described as a ClickBean
            // with method "WebView" and a JSON config holding a "url" key, and any JSON or
            // navigation exception is only printed.
            case R.id.tv_xieyi: {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsData = new JSONObject();
                    clickBean.setMethod("WebView");
                    jsData.put("url", "https://app.example//page/help/policy.aspx");
                    clickBean.setConfig(jsData.toString());
                    ClickUtil.click(PhoneLoginActivity.this, clickBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Same ClickBean route as the agreement link, but for the privacy policy page.
            case R.id.tv_zhengce: {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsData = new JSONObject();
                    clickBean.setMethod("WebView");
                    jsData.put("url", "https://app.example//page/help/privacy.aspx");
                    clickBean.setConfig(jsData.toString());
                    ClickUtil.click(PhoneLoginActivity.this, clickBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.iv_showpwd: {
                // Plain text uses HideReturnsTransformationMethod and masked text uses
                // PasswordTransformationMethod, and the eye icon is swapped to match the new
                // state.
                if (mBooleanShowPwd) {
                    //隐藏密码
                    mBooleanShowPwd = false;
                    mImageShowPwd.setImageResource(R.mipmap.ck_g);
                    mEditPWD.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //显示密码
                    mBooleanShowPwd = true;
                    mImageShowPwd.setImageResource(R.mipmap.fl_dl_sj_yj);
                    mEditPWD.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor at the end after the transformation changes. The index is the
                // trimmed length, so for "abc  " the cursor lands at 3, before the trailing
                // spaces.
                String trim = mEditPWD.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    mEditPWD.setSelection(trim.length());
                }
                break;
            }
            case R.id.ll_forget_pwd: {
                // Password recovery reuses PhoneBind with bind set to false, and the title and
                // text lines are passed as extras for that screen to show.
                Intent intent = new Intent();
                intent.setClass(PhoneLoginActivity.this, PhoneBind.class);
                intent.putExtra("title", "找回密码");
                intent.putExtra("bind",false);
                intent.putExtra("head","为保证帐号信息安全，找回密码需进行手机语音验证");
                intent.putExtra("bottom","如未绑定手机，请回登录页面选择\"微信快速登录\"");
                startActivity(intent);
                break;
            }
            case R.id.ll_wxlogin: {
                PageUtils.turnLogin(this);
                break;
            }
        }
    }

    /**
     * Marks a login request in flight so repeat taps are ignored. Every path that keeps this
     * screen open resets it to false, while a normal successful login leaves it true because the
     * activity finishes.
     */
    private boolean mBooleanIsPhoneLogin;

    /**
     * 登陆
     */
    private void startLogin() {
        // The checks run in this order: agreement ticked, then both fields non-empty, then no
        // request pending. Only after all three pass is the keyboard hidden and the flag set.
        if (!mBooleanXieyiStauts) {
            ToastUtils.showShortToast(PhoneLoginActivity.this, "请先勾选同意用户协议与隐私政策");
            return;
        }
        final String phone = mEditPhone.getText().toString().trim();
        final String pwd = mEditPWD.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            ToastUtils.showShortToast(PhoneLoginActivity.this, "账号密码不能为空");
            return;
        }
        if (mBooleanIsPhoneLogin) {
            return;
        }
        // Hides the soft keyboard using the decor view's window token so the toast or dialog that
        // follows is not covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        mBooleanIsPhoneLogin = true;
        // Form fields sent to the login service: uid is the phone number, pwd is the trimmed
        // password, and cid is always sent empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", phone);
        params.put("pwd", pwd);
        params.put("cid", "");
        String url = "https://app.example/WebService/base/LoginPlus.ashx";
        // The "phone_login_tag" string is passed as this request's tag to HttpUtil.
        HttpUtil.getInstance().postFormRequest(PhoneLoginActivity.this, url, params, "phone_login_tag", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body or a null parse result just clears the in-flight flag, without any
                // message.
                if (TextUtils.isEmpty(result)) {
                    mBooleanIsPhoneLogin = false;
                    return;
                }
                UserAccountBean userAccountBean = mGson.fromJson(result, UserAccountBean.class);
                if (userAccountBean == null) {
                    mBooleanIsPhoneLogin = false;
                    return;
                }
                // Status 0 means the login was accepted, and every other status goes to the error
                // branch.
                if (userAccountBean.getStatus() == 0) {
                    //登录成功
                    final String userid = userAccountBean.getUserid();
                    String token = userAccountBean.getToken();
                    String isrelogin = userAccountBean.getIsrelogin();
                    // An isrelogin value of "1" means the account is being used on a new device.
                    // The user must confirm, and then CheckDeviceActivity verifies the phone using
                    // the user id, account, password and smstype passed along as extras.
                    if ("1".equals(isrelogin)) {
                        //新设备登录，需验证手机号
                        final String smstype = userAccountBean.getSmstype();
                        DialogUtil.getInstance().showPublicDialog(PhoneLoginActivity.this, "是否登录新设备", "您正登录一台新设备，为了您的帐号安全，将验证您的手机号。验证通过后，以前手机上的蛋蛋赚将会退出。确认要登录么？", "登录", "取消", new IOnBtnClick() {
                            @Override
                            public void onClick(Object... params) {
                                // The dialog reports which button was pressed in params[0], and
                                // only state 0 goes on to device verification.
                                int state = (int) params[0];
                                if (state == 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(PhoneLoginActivity.this, CheckDeviceActivity.class);
                                    intent.putExtra("Userid", userid);
                                    intent.putExtra("Account", phone);
                                    intent.putExtra("PassWord", pwd);
                                    intent.putExtra("smstype", smstype);
                                    startActivity(intent);
                                }
                            }
                        });
                        // The flag is cleared as soon as the dialog is shown, not when the user
                        // answers it, so a cancelled dialog still allows a new login attempt.
                        mBooleanIsPhoneLogin = false;
                    } else {
                        //普通登录
                        if (!TextUtils.isEmpty(userid)) {
                            SharedPreferencesUtil.getInstance(PhoneLoginActivity.this).setUserid(userid);
                        }
                        SharedPreferencesUtil.getInstance(PhoneLoginActivity.this).setToken(token);
                        //加载webview新用户数据
                        Activity mainActivity = AppManager.getInstance().getActivity(MainActivity.class);
                        if (mainActivity != null) {
                            MainActivity activity = (MainActivity) mainActivity;
                            if (activity.getiOnWxLoginOrBind() != null) {
                                activity.getiOnWxLoginOrBind().onBindOrLoginResult(userAccountBean);
                                activity.setiOnWxLoginOrBind(null);
                            }
                            activity.reloadMainWebs();
                        }
                        //退出
                        finish();
                    }
                } else {
                    // The whole raw response goes to the shared error-status handler first. Then
                    // the msg field, which is URL-encoded, is decoded and shown as a toast when
                    // present.
                    RequestFailStausUtil.handlerRequestErrorStatus(PhoneLoginActivity.this, result);
                    String msg = userAccountBean.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showShortToast(PhoneLoginActivity.this, URLDecoder.decode(msg));
                    }
                    mBooleanIsPhoneLogin = false;
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only clears the flag, so the user can tap login again, and no
                // message is shown.
                mBooleanIsPhoneLogin = false;
            }
        });
    }

}
