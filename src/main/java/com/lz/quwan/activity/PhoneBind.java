/*
 * Drives one phone form that either binds a phone number or resets a password, and in bind mode
 * shows the number already bound. onCreate reads the intent extras, then initView wires the views
 * and, depending on the "bind" extra, starts a query for either the bound number or the way codes
 * are delivered. Tapping the code button validates the phone and calls getYuYinNum; a successful
 * reply starts the countdown, and the countdown listener set in initView re-enables the button.
 * Commit validates all four fields and posts to one of two endpoints. Whether mStringBottomDes is
 * empty is checked separately in initView, getYuYinNum and commitPhoneAndPwd, and those checks
 * must stay in step.
 */
package com.lz.quwan.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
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
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.CountdownYZMTextView;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Description: 手机绑定，解绑
 */
public class PhoneBind extends BaseActivity implements View.OnClickListener {

    String mStringTitle;
    private String mStringHeadDes;
    /**
     * A non-empty value from the "bottom" extra switches the screen to the password-reset flow. It
     * sets mType to 2 in initView, and getYuYinNum and commitPhoneAndPwd then post to the
     * User_Forget_Password endpoint instead of User_BindMobileNo.
     */
    private String mStringBottomDes;
    private TextView mTextTitle;
    private TextView mTextHeadDes;
    private TextView mTextBottomDes;
    private CountdownYZMTextView mTextYuyin;
    private EditText mEditPhoneNum;
    private String mPhoneNum;
    private EditText mEditYanZheng;
    private String mYanZhengString;
    private EditText mEditPwd;
    private String mPwd;
    private EditText mEditConfirmPwd;
    private String mConfirmPwd;
    private boolean mBooleanShowPwd;
    private ImageView mImagePwd;
    private boolean mBooleanShowConfirmPwd;
    private ImageView mImageConfirmPwd;
    private TextView mTextCommit;
    /**
     * Read from the "bind" extra, default false. True shows the bound-number layout and queries
     * the current number; false shows the form layout and queries how codes are delivered.
     */
    private boolean mBooleanBind;
    private LinearLayout mLinearBind;
    private LinearLayout mLinearUnbind;
    private TextView mTextBindNum;
    /**
     * Delivery type returned by GetSmsType. "1" selects the SMS label and 5-digit hint; any other
     * value, including null before that query succeeds, selects the voice label.
     */
    private String mYanZhengType;
    /**
     * True while a code request is in flight, so repeated taps send no duplicate request. Both
     * callbacks of that request clear it.
     */
    private boolean mBooleanIsGetYzm;
    /**
     * Sent as "type" with GetSmsType. It stays 1 unless a bottom description is present, in which
     * case it becomes 2.
     */
    private int mType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        // The extras are read before initView because initView picks labels, mType and the first
        // request from them.
        mStringTitle = getIntent().getStringExtra("title");
        mStringHeadDes = getIntent().getStringExtra("head");
        mStringBottomDes = getIntent().getStringExtra("bottom");
        mBooleanBind = getIntent().getBooleanExtra("bind", false);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        mTextTitle = (TextView) findViewById(R.id.top_title);
        if (!TextUtils.isEmpty(mStringTitle)) {
            mTextTitle.setText(mStringTitle);
        }else {
            mTextTitle.setText("");
        }
        mTextHeadDes = (TextView) findViewById(R.id.tv_phone_bind_head_des);
        mTextBottomDes = (TextView) findViewById(R.id.tv_phone_bind_bottom_des);
        if (!TextUtils.isEmpty(mStringHeadDes)) {
            mTextHeadDes.setText(mStringHeadDes);
        }
        if (!TextUtils.isEmpty(mStringBottomDes)) {
            mTextBottomDes.setText(mStringBottomDes);
            // Only the text and mType change here. The request routing in getYuYinNum and
            // commitPhoneAndPwd re-checks mStringBottomDes on its own.
            mType = 2;
        }
        mTextYuyin = (CountdownYZMTextView) findViewById(R.id.tv_phone_bind_yuyin);
        mTextYuyin.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the disable has to come after it. The
        // button stays inert until GetSmsType answers or its request fails.
        mTextYuyin.setClickable(false);
        // When a countdown ends, the label is rebuilt from mYanZhengType and the button is made
        // clickable again, undoing the disable done when a code was sent.
        mTextYuyin.setiOnTimeFinished(new CountdownYZMTextView.IOnTimeFinished() {
            @Override
            public void onTimeFinish() {
                String yanzhengType ="";
                if("1".equals(mYanZhengType)){
                    yanzhengType ="获取验证码";
                }else {
                    yanzhengType ="语音验证码";
                }
                mTextYuyin.setText(yanzhengType);
                mTextYuyin.setClickable(true);
            }
        });
        mEditPhoneNum = (EditText) findViewById(R.id.et_phone_bind_phonenum);
        mEditYanZheng = (EditText) findViewById(R.id.et_phone_bind_yanzheng);
        mEditPwd = (EditText) findViewById(R.id.et_phone_bind_pwd);
        mEditConfirmPwd = (EditText) findViewById(R.id.et_phone_bind_confirmpwd);

        mEditPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        mEditYanZheng.setInputType(InputType.TYPE_CLASS_PHONE);

        mImagePwd = (ImageView) findViewById(R.id.iv_phone_bind_pwd);
        mImageConfirmPwd = (ImageView) findViewById(R.id.iv_phone_bind_confirmpwd);
        mImagePwd.setOnClickListener(this);
        mImageConfirmPwd.setOnClickListener(this);
        mTextCommit = (TextView) findViewById(R.id.tv_phone_bind_commit);
        mTextCommit.setOnClickListener(this);

        mLinearBind = (LinearLayout) findViewById(R.id.ll_phone_bind);
        mLinearUnbind = (LinearLayout) findViewById(R.id.ll_phone_unbind);
        mTextBindNum = (TextView) findViewById(R.id.tv_phone_bind_bindnumber);
        // In bind mode toGetYanZhengMethod is not called, so nothing here makes the code button
        // clickable and mYanZhengType stays null.
        if (mBooleanBind) {
            mLinearBind.setVisibility(View.VISIBLE);
            mLinearUnbind.setVisibility(View.GONE);
            toGetBindNum();
        }else {
            mLinearBind.setVisibility(View.GONE);
            mLinearUnbind.setVisibility(View.VISIBLE);
            toGetYanZhengMethod();
        }
        mBooleanShowPwd = false;
        mBooleanShowConfirmPwd = false;
    }

    /**
     * This asks the server how the code is delivered, which sets the button text and hint. A
     * transport failure enables the button with its existing text.
     */
    private void toGetYanZhengMethod(){
        Map<String, String> mapParam;
        mapParam = new HashMap<>();
        mapParam.put("action", "GetSmsType");
        mapParam.put("type", mType + "");

        HttpUtil.getInstance().postFormRequest(this, "https://app.service.example//WebService/account/User_Forget_Password.ashx", mapParam, "get_yzm_type", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Status "0" means success; any other status passes the raw body to
                    // RequestFailStausUtil. A body that is not JSON, or lacks status or sendType,
                    // throws inside the try and is only logged, which leaves the button disabled.
                    String status = jsonObject.getString("status");
                    if("0".equals(status)){
                        mYanZhengType = jsonObject.getString("sendType");
                        String yanzhengType ="";
                        if("1".equals(mYanZhengType)){
                            yanzhengType ="获取验证码";
                        }else {
                            yanzhengType ="语音验证码";
                        }
                        String editHint ="";
                        if("1".equals(mYanZhengType)){
                            // The hint tells the user the expected code length: 5 digits for SMS,
                            // 4 for voice.
                            editHint ="5位手机短信验证码";
                        }else {
                            editHint ="4位手机语音验证码";
                        }
                        mTextYuyin.setText(yanzhengType);
                        mEditYanZheng.setHint(editHint);
                        mTextYuyin.setClickable(true);
                    }else {
                        RequestFailStausUtil.handlerRequestErrorStatus(PhoneBind.this, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mTextYuyin.setClickable(true);
            }
        });
    }

    /**
     * Fetches the number bound to the account and shows it in mTextBindNum, which becomes visible
     * only on success. "msg" is read with getString before status is checked, so a reply without
     * it ends in the catch and no number is shown. Transport failures are ignored.
     */
    private void toGetBindNum(){
        Map<String, String> mapParam;
        mapParam = new HashMap<>();
        mapParam.put("action", "GetMobileNo");

        HttpUtil.getInstance().postFormRequest(this, "https://app.service.example//WebService/account/User_BindMobileNo.ashx", mapParam, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    if("0".equals(status)){
                        String number = jsonObject.getString("mobileno");
                        mTextBindNum.setText(number);
                        mTextBindNum.setVisibility(View.VISIBLE);
                    }else {
                        RequestFailStausUtil.handlerRequestErrorStatus(PhoneBind.this, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_bind_confirmpwd:
                // Each eye icon flips its flag, swaps the icon and switches the same field between
                // masked and plain display.
                if(mBooleanShowConfirmPwd){
                    mBooleanShowConfirmPwd = false;
                    mImageConfirmPwd.setImageResource(R.mipmap.fl_dl_sj_yj_off);
                    mEditConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    mBooleanShowConfirmPwd = true;
                    mImageConfirmPwd.setImageResource(R.mipmap.fl_dl_sj_yj);
                    mEditConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // After the switch the cursor is placed at the length of the trimmed text. An
                // empty field is skipped because there is nothing to position.
                mConfirmPwd = mEditConfirmPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(mConfirmPwd)) {
                    mEditConfirmPwd.setSelection(mConfirmPwd.length());
                }
                break;
            case R.id.iv_phone_bind_pwd:
                if(mBooleanShowPwd){
                    mBooleanShowPwd = false;
                    mImagePwd.setImageResource(R.mipmap.fl_dl_sj_yj_off);
                    mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    mBooleanShowPwd = true;
                    mImagePwd.setImageResource(R.mipmap.fl_dl_sj_yj);
                    mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mPwd = mEditPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(mPwd)) {
                    mEditPwd.setSelection(mPwd.length());
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_phone_bind_commit:
                commitPhoneAndPwd();
                break;
            // The phone must be non-empty and exactly 11 characters before a code is requested.
            // Only the length is checked, so a 10-character entry is refused while any
            // 11-character entry passes.
            case R.id.tv_phone_bind_yuyin:
                mPhoneNum = mEditPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(mPhoneNum)) {
                    ToastUtils.showShortToast(this, "号码不能为空");
                    return;
                }
                if (mPhoneNum.length() != 11) {
                    ToastUtils.showShortToast(this, "请输入11位手机号码");
                    return;
                }
                getYuYinNum();
                break;
            default:
                break;
        }
    }

    /**
     * Reads all four fields into their String fields, validates them, then posts either
     * ChangePassword or BindMobile depending on mStringBottomDes.
     */
    private void commitPhoneAndPwd() {
        Map<String, String> mapParam;
        mPhoneNum = mEditPhoneNum.getText().toString().trim();
        mYanZhengString = mEditYanZheng.getText().toString().trim();
        mPwd = mEditPwd.getText().toString().trim();
        mConfirmPwd = mEditConfirmPwd.getText().toString().trim();
        // The keyboard is hidden before validation, so it closes even when a toast rejects the
        // input.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // Checks run in this order and stop at the first failure: code, then phone and both
        // passwords, then lengths, then equality. For example, with the code "1234", a phone
        // entered and both passwords "abc12", the length check fails (5 < 6) before equality is
        // tested.
        if (TextUtils.isEmpty(mYanZhengString)) {
            ToastUtils.showShortToast(PhoneBind.this, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(mPhoneNum) || TextUtils.isEmpty(mPwd) || TextUtils.isEmpty(mConfirmPwd)) {
            ToastUtils.showShortToast(this, "手机号或密码不能为空");
            return;
        }
        // Both passwords must be 6 to 15 characters after trimming. Only the length is checked,
        // not the letters-or-digits rule the message mentions.
        if(mPwd.length()<6||mPwd.length()>15 || mConfirmPwd.length()<6||mConfirmPwd.length()>15){
            ToastUtils.showShortToast(this, "请输入6-15位字母或数字密码");
            return;
        }
        if (!mPwd.equals(mConfirmPwd)) {
            ToastUtils.showShortToast(this, "两次输入密码不一致");
            return;
        }

        // Reset flow: posts ChangePassword with the phone, code and password to the
        // User_Forget_Password endpoint, then returns so the bind request below does not run.
        if (!TextUtils.isEmpty(mStringBottomDes)) {
            mapParam = new HashMap<>();
            mapParam.put("action", "ChangePassword");
            mapParam.put("mobile", mPhoneNum);
            mapParam.put("CheckCode", mYanZhengString);
            mapParam.put("psw", mPwd);

            HttpUtil.getInstance().postFormRequest(this, "https://app.service.example//WebService/account/User_Forget_Password.ashx", mapParam, "get_yzm_type", new HttpUtil.DataCallBack() {
                @Override
                public void requestSuccess(String result) throws Exception {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // "msg" is read before status, so a reply without it ends in the catch
                        // even on success. Status "0" shows the URL-decoded message in a dialog
                        // whose button closes the screen. "-8" and "-9" go to
                        // RequestFailStausUtil, and other statuses toast the decoded message if it
                        // is non-empty.
                        String msg = jsonObject.getString("msg");
                        if ("0".equals(status)) {
                            DialogUtil.getInstance().showPublicDialog(PhoneBind.this, "", URLDecoder.decode(msg), "知道了", "",
                                    new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... obj) {
                                            finish();
                                        }
                                    });
                        }else if("-8".equals(status) || "-9".equals(status)){
                            RequestFailStausUtil.handlerRequestErrorStatus(PhoneBind.this,result);
                        }else {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShortToast(PhoneBind.this, URLDecoder.decode(msg));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestFailure(Request request, IOException e) {

                }
            });
            return;
        }

        // Bind flow: posts BindMobile with type "1" and the same phone, code and password fields
        // to User_BindMobileNo.
        mapParam = new HashMap<>();
        mapParam.put("action", "BindMobile");
        mapParam.put("type", "1");
        mapParam.put("mobile", mPhoneNum);
        mapParam.put("CheckCode", mYanZhengString);
        mapParam.put("psw", mPwd);

        HttpUtil.getInstance().postFormRequest(this, "https://app.service.example//WebService/account/User_BindMobileNo.ashx", mapParam, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("0".equals(status)) {
                        // dlgmsg is optional and defaults to empty. On success the dialog gets
                        // mPhoneNum and the decoded dlgmsg; unlike the reset branch, "msg" is read
                        // only for error statuses.
                        String dlgmsg ="";
                        if (jsonObject.has("dlgmsg"))
                            dlgmsg = jsonObject.getString("dlgmsg");
                        DialogUtil.getInstance().showBindPhoneSuccess(PhoneBind.this,mPhoneNum,URLDecoder.decode(dlgmsg));
                    }else if("-8".equals(status) || "-9".equals(status)){
                        RequestFailStausUtil.handlerRequestErrorStatus(PhoneBind.this,result);
                    } else {
                        String msg = jsonObject.getString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShortToast(PhoneBind.this, URLDecoder.decode(msg));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Transport failures are silent in both submit branches: nothing is shown and the
            // entered form stays as it is.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }

    /**
     * Sends the code request for mPhoneNum, which onClick has already checked. Reset mode posts
     * GetCode without a type to User_Forget_Password; bind mode adds type "1" and uses
     * User_BindMobileNo. Both branches share the mBooleanIsGetYzm guard and the same reply
     * handling.
     */
    private void getYuYinNum() {
        Map<String, String> mapParam;

        if (!TextUtils.isEmpty(mStringBottomDes)) {
            if (mBooleanIsGetYzm) {
                return;
            }
            // The guard is set before posting and cleared first in each callback, so a reply that
            // fails to parse still allows a new request.
            mBooleanIsGetYzm = true;
            mapParam = new HashMap<>();
            mapParam.put("action", "GetCode");
            mapParam.put("mobile", mPhoneNum);

            HttpUtil.getInstance().postFormRequest(this, "https://app.service.example//WebService/account/User_Forget_Password.ashx", mapParam, "get_yzm_type", new HttpUtil.DataCallBack() {
                @Override
                public void requestSuccess(String result) throws Exception {
                    mBooleanIsGetYzm = false;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        if ("0".equals(status)) {
                            // On success the button is disabled, and the countdown view is reset
                            // and restarted with 60. The listener set in initView re-enables the
                            // button when the countdown finishes.
                            mTextYuyin.setClickable(false);
                            mTextYuyin.reset();
                            mTextYuyin.init(60L);
                        }else if("-8".equals(status) || "-9".equals(status)){
                            RequestFailStausUtil.handlerRequestErrorStatus(PhoneBind.this,result);
                        } else {
                            String msg = jsonObject.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShortToast(PhoneBind.this, URLDecoder.decode(msg));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestFailure(Request request, IOException e) {
                    // A transport failure only clears the guard. The button keeps its clickable
                    // state, so the user can tap again.
                    mBooleanIsGetYzm = false;
                }
            });
            return;
        }

        if (mBooleanIsGetYzm) {
            return;
        }
        mBooleanIsGetYzm = true;
        mapParam = new HashMap<>();
        mapParam.put("action", "GetCode");
        mapParam.put("type", "1");
        mapParam.put("mobile", mPhoneNum);

        HttpUtil.getInstance().postFormRequest(this, "https://app.service.example//WebService/account/User_BindMobileNo.ashx", mapParam, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsGetYzm = false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("0".equals(status)) {
                        mTextYuyin.setClickable(false);
                        // Same success handling as the reset branch: disable the button, reset the
                        // countdown and restart it with 60.
                        mTextYuyin.reset();
                        mTextYuyin.init(60L);
                    }else if("-8".equals(status) || "-9".equals(status)){
                        RequestFailStausUtil.handlerRequestErrorStatus(PhoneBind.this,result);
                    } else {
                        String msg = jsonObject.getString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShortToast(PhoneBind.this, URLDecoder.decode(msg));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // As in the reset branch, a transport failure only re-allows a new request and
                // shows nothing.
                mBooleanIsGetYzm = false;
            }
        });
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
