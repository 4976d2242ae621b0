/*
 * Lets a user set a new password after confirming a verification code sent by the server. On
 * create it asks the server which code channel applies and only then enables the code button,
 * labelling it and the input hint for SMS (sendType "1") or voice. Tapping the button calls
 * getYuyinNum, which on success starts a 60-second countdown; when the countdown ends the button
 * is enabled again with the same label. commitPwd checks the three inputs locally, posts the code
 * and new password, and closes the screen from the success dialog. Both replies pass statuses "-8"
 * and "-9" to the shared error handler and toast the decoded message for other failures.
 */
package com.lz.quwan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 忘了密码的界面
 */

public class MyInfoForgetPwd extends BaseActivity implements View.OnClickListener{
    private RelativeLayout mRelativePicPwd;                    //密码显示的图标
    private RelativeLayout mRelativePicConfirmPwd;             //确定密码显示的图标
    private ImageView mImageShowPwd;                           //密码显示或隐藏
    private ImageView mImageShowConfirmPwd;                    //确定密码显示或隐藏
    private EditText mEditPwd;                                 //密码的输入框
    private EditText mEditConfirmPwd;                          //确定密码的输入框
    private EditText mEditYuyin;                               //语音验证码的输入
    /**
     * Counts down after a code is sent; it stays unclickable until the type request succeeds or a
     * countdown finishes.
     */
    private CountdownYZMTextView mTextYuyin;                              //获取语音验证码
    private TextView mTextCommit;                              //提交修改

    private boolean mBooleanShowPwd;                           //是否显示密码
    private boolean mBooleanShowConfirmPwd;                    //是否显示确定密码

    /**
     * mPwd and mConfirmPwd hold trimmed input; they are read again in commitPwd just before the
     * checks, so the submitted values match the current field text.
     */
    private String mPwd;
    private String mConfirmPwd;
    private String mYanZhengString;
    /**
     * Set from the "sendType" field; until it arrives, taps on the code button do nothing because
     * onClick returns while it is empty.
     */
    private String mYanZhengType;                              //验证码类型
    /**
     * True while a code request is pending, so repeated taps send only one request.
     */
    private boolean mBooleanIsGetYzm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo_forgetpwd);
        initView();
        // Called after initView because its callback sets the label and hint on views that
        // initView looks up.
        toGetYanZhengMethod();
    }
    /**
     * 初始化布局
     */
    private void initView(){
        StatusBarUtils.setStatusBarBg(this,getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this,true);
        mRelativePicPwd = (RelativeLayout)findViewById(R.id.rl_forget_showpwd1);
        mRelativePicConfirmPwd = (RelativeLayout)findViewById(R.id.rl_forget_showpwd2);
        mRelativePicPwd.setOnClickListener(this);
        mRelativePicConfirmPwd.setOnClickListener(this);
        mImageShowPwd = (ImageView)findViewById(R.id.iv_forget_pwd);
        mImageShowConfirmPwd = (ImageView)findViewById(R.id.iv_forget_confirm);
        mEditPwd = (EditText)findViewById(R.id.et_forget_pwd);
        mEditConfirmPwd = (EditText)findViewById(R.id.et_forget_confirmpwd);
        mEditYuyin = (EditText)findViewById(R.id.et_forget_yanzheng);
        mTextYuyin = (CountdownYZMTextView)findViewById(R.id.tv_forget_yuyin);
        mTextYuyin.setOnClickListener(this);
        // Disabled until the send type is known, so no code can be requested before the channel is
        // decided.
        mTextYuyin.setClickable(false);
        mTextYuyin.setiOnTimeFinished(new CountdownYZMTextView.IOnTimeFinished() {
            @Override
            public void onTimeFinish() {
                // Restores the same label that toGetYanZhengMethod chose: "1" gives the SMS text
                // and any other value the voice text.
                String yanzhengma = "1".equals(mYanZhengType)? "获取验证码":"语音验证码";
                mTextYuyin.setText(yanzhengma);
                mTextYuyin.setClickable(true);
            }
        });
        mTextCommit = (TextView)findViewById(R.id.tv_forget_commit);
        mTextCommit.setOnClickListener(this);
        RelativeLayout rlBack = (RelativeLayout)findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        mBooleanShowPwd = false;
        mBooleanShowConfirmPwd = false;
    }
    /**
     * 获取验证码类型
     * sendType 为 1 时是短信验证码,否则是语音验证码
     */
    private void toGetYanZhengMethod(){
        HashMap<String,String> params = new HashMap<>();
        params.put("action","GetSmsType");
        params.put("type","3");
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//WebService/account/User_Forget_Password.ashx", params, "get_yzm_type", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result)  throws Exception{
                try {
                    JSONObject jsObj = new JSONObject(result);
                    String status = jsObj.getString("status");
                    // On status "0" the label and hint follow the type: "1" selects the 5-digit
                    // SMS hint, anything else the 4-digit voice hint; other statuses leave the
                    // button disabled.
                    if ("0".equals(status)) {
                        mYanZhengType = jsObj.getString("sendType");
                        String yanzhengma = "1".equals(mYanZhengType)? "获取验证码":"语音验证码";
                        String yanzhengmalei = "1".equals(mYanZhengType)? "5位手机短信验证码":"4位手机语音验证码";
                        mTextYuyin.setText(yanzhengma);
                        mEditYuyin.setHint(yanzhengmalei);
                        mTextYuyin.setClickable(true);
                    }else{
                        RequestFailStausUtil.handlerRequestErrorStatus(MyInfoForgetPwd.this,result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves mYanZhengType empty, so the code button stays disabled for
            // the life of this screen.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_forget_showpwd1:
                // Each tap flips the field between masked and plain text and swaps the eye icon to
                // match.
                if(mBooleanShowPwd){
                    mBooleanShowPwd = false;
                    mImageShowPwd.setImageResource(R.mipmap.fl_dl_sj_yj_off);
                    mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    mBooleanShowPwd = true;
                    mImageShowPwd.setImageResource(R.mipmap.fl_dl_sj_yj);
                    mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // The cursor is put at the end of the trimmed text; the trimmed length never
                // exceeds the field length, so the index is in range.
                mPwd = mEditPwd.getText().toString().trim();
                if(!TextUtils.isEmpty(mPwd)){
                    mEditPwd.setSelection(mPwd.length());
                }
                break;
            case R.id.rl_forget_showpwd2:
                if(mBooleanShowConfirmPwd){
                    mBooleanShowConfirmPwd = false;
                    mImageShowConfirmPwd.setImageResource(R.mipmap.fl_dl_sj_yj_off);
                    mEditConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    mBooleanShowConfirmPwd = true;
                    mImageShowConfirmPwd.setImageResource(R.mipmap.fl_dl_sj_yj);
                    mEditConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mConfirmPwd = mEditConfirmPwd.getText().toString().trim();
                if(!TextUtils.isEmpty(mConfirmPwd)){
                    mEditConfirmPwd.setSelection(mConfirmPwd.length());
                }
                break;
            case R.id.tv_forget_yuyin:
                // Ignored until the send type has been received.
                if(TextUtils.isEmpty(mYanZhengType)){
                    return;
                }
                getYuyinNum();
                break;
            case R.id.tv_forget_commit:
                commitPwd();
                break;
            default:
                break;
        }
    }
    /**
     * 提交修改
     */
    private void commitPwd(){
        // Checks run in order and stop at the first failure: empty code, empty password, length
        // outside 6–15, then mismatch.
        mYanZhengString = mEditYuyin.getText().toString().trim();
        mPwd = mEditPwd.getText().toString().trim();
        mConfirmPwd = mEditConfirmPwd.getText().toString().trim();
        if(TextUtils.isEmpty(mYanZhengString)){
            ToastUtils.showShortToast(this,"验证码不能为空");
            return;
        }
        if(TextUtils.isEmpty(mPwd) || TextUtils.isEmpty(mConfirmPwd)){
            ToastUtils.showShortToast(this,"密码不能为空");
            return;
        }
        // Lengths are measured after trimming: "abc12" with 5 characters is rejected, "abc123"
        // with 6 passes, and 16 or more is rejected.
        if(mPwd.length()<6 || mPwd.length()>15 || mConfirmPwd.length()<6 || mConfirmPwd.length()>15){
            ToastUtils.showShortToast(this,"请输入6-15位字母或数字密码");
            return;
        }
        if(!mPwd.equals(mConfirmPwd)){
            ToastUtils.showShortToast(this,"两次输入密码不一致");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action","ChangePwd");
        // The trimmed code is sent as "CheckCode" and the new password as "psw" in the same form.
        params.put("CheckCode",mYanZhengString);
        params.put("psw",mPwd);
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//WebService/account/User_ChangePwd.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result)  throws Exception{
                try {
                    JSONObject jsObj = new JSONObject(result);
                    String status = jsObj.getString("status");
                    String msg = jsObj.getString("msg");
                    if ("0".equals(status)) {
                        //修改密码成功
                        DialogUtil.getInstance().showPublicDialog(MyInfoForgetPwd.this,"", msg, "知道了" , "", new IOnBtnClick() {
                            @Override
                            public void onClick(Object... params) {
                                finish();
                            }
                        });

                    }else{
                        // Statuses other than "-8" and "-9" show the server message URL-decoded as
                        // a toast and stop there; those two go to the shared handler with the raw
                        // body.
                        if(!"-8".equals(status) && !"-9".equals(status)){
                            if(!TextUtils.isEmpty(msg)){
                                ToastUtils.showShortToast(MyInfoForgetPwd.this, URLDecoder.decode(msg));
                            }
                            return;
                        }
                        RequestFailStausUtil.handlerRequestErrorStatus(MyInfoForgetPwd.this,result);
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing "status" or "msg" key ends up here and is only
                    // printed, so the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Tells the user the password was not changed; the inputs stay filled, so the same
                // values can be submitted again.
                ToastUtils.showShortToast(MyInfoForgetPwd.this,"网络请求失败,密码未修改,请稍后重试");
            }
        });
    }
    /**
     * 获取验证码接口
     */
    private void getYuyinNum() {
        if(mBooleanIsGetYzm){
            return;
        }
        // Set before the request and cleared at the start of both callbacks, so the button works
        // again whatever the outcome.
        mBooleanIsGetYzm = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "GetCode");
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//WebService/account/User_ChangePwd.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result)  throws Exception{
                mBooleanIsGetYzm = false;
                try {
                    JSONObject jsObj = new JSONObject(result);
                    String status = jsObj.getString("status");
                    if ("0".equals(status)) {
                        //获取验证码成功
                        mTextYuyin.setClickable(false);
                        // The countdown is restarted at 60 seconds; onTimeFinish makes the button
                        // clickable again when it runs out.
                        mTextYuyin.reset();
                        mTextYuyin.init(60L);
                    }else{
                        // Same status split as commitPwd: "-8" and "-9" go to the shared handler,
                        // others toast the decoded message; either way the button stays clickable
                        // for another try.
                        if(!"-8".equals(status) && !"-9".equals(status)){
                            String msg = jsObj.getString("msg");
                            if(!TextUtils.isEmpty(msg)){
                                ToastUtils.showShortToast(MyInfoForgetPwd.this, URLDecoder.decode(msg));
                            }
                            return;
                        }
                        RequestFailStausUtil.handlerRequestErrorStatus(MyInfoForgetPwd.this,result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Only the guard is cleared; no message is shown and the button stays clickable.
                mBooleanIsGetYzm = false;
            }
        });
    }
}
