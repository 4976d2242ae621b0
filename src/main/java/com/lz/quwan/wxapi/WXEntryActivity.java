/*
 * Receives WeChat SDK results and finishes WeChat login or account binding against the backend.
 * onCreate and onNewIntent feed the incoming intent to the SDK, which calls onResp. A successful
 * auth response is routed by its state string to wxLogin or wxBind, and each posts the returned
 * code as a form. Login with status 0 saves userid and token, hands the answer to the one-shot
 * listener held by MainActivity and reloads its web pages. Other statuses go to the shared error
 * handler and a toast. Bind passes any parsed answer to the same listener. Each path ends in
 * finish(), either at once or in the request callback.
 */
package com.lz.quwan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.bean.UrlFinal;
import com.lz.quwan.bean.UserAccountBean;
import com.lz.quwan.interfac.IOnWxLoginOrBind;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Description: 微信授权回调，登录(wechat_sdk_login)或绑定(wechat_bind)
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;
    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGson = new Gson();
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The SDK parses the result intent and calls onReq or onResp on this handler.
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets later getIntent calls see the newest callback.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful auth response with a known state goes on; cancels, denials, other
        // response types and unknown states fall through to finish.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            if ("wechat_sdk_login".equals(resp.state)) {
                // The return skips finish here; the request callbacks close the activity once the
                // backend answers.
                wxLogin(resp.code);
                return;
            } else if ("wechat_bind".equals(resp.state)) {
                wxBind(resp.code);
                return;
            }
        }
        finish();
    }

    /**
     * 微信登录
     */
    private void wxLogin(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpUtil.getInstance().postFormRequest(this, UrlFinal.WX_LOGIN, params, "wx_login_tag", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body, or one parsed to null, closes without notifying anyone.
                if (TextUtils.isEmpty(result)) {
                    finish();
                    return;
                }
                UserAccountBean userAccountBean = mGson.fromJson(result, UserAccountBean.class);
                if (userAccountBean == null) {
                    finish();
                    return;
                }
                // Status 0 is the success case; other values carry an error message.
                if (userAccountBean.getStatus() == 0) {
                    String userid = userAccountBean.getUserid();
                    String token = userAccountBean.getToken();
                    // The userid is saved only when non-empty, keeping the stored one otherwise;
                    // the token is saved as given.
                    if (!TextUtils.isEmpty(userid)) {
                        SharedPreferencesUtil.getInstance(WXEntryActivity.this).setUserid(userid);
                    }
                    SharedPreferencesUtil.getInstance(WXEntryActivity.this).setToken(token);
                    // MainActivity is found in AppManager's stack; if it isn't there, the login is
                    // still saved but no listener runs and nothing reloads.
                    Activity mainActivity = AppManager.getInstance().getActivity(MainActivity.class);
                    if (mainActivity != null) {
                        onWxResult((MainActivity) mainActivity, userAccountBean);
                        ((MainActivity) mainActivity).reloadMainWebs();
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(WXEntryActivity.this, result);
                    String msg = userAccountBean.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        // The backend's message is URL-decoded before being shown.
                        ToastUtils.showShortToast(WXEntryActivity.this, URLDecoder.decode(msg));
                    }
                }
                finish();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure closes the activity with no message.
                finish();
            }
        });
    }

    /**
     * 绑定微信，结果交给发起绑定的页面处理
     */
    private void wxBind(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpUtil.getInstance().postFormRequest(this, UrlFinal.WX_BIND, params, "wx_bind_tag", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Bind checks no status: the listener gets the parsed answer whatever it says and
                // decides itself.
                if (!TextUtils.isEmpty(result)) {
                    UserAccountBean userAccountBean = mGson.fromJson(result, UserAccountBean.class);
                    Activity mainActivity = AppManager.getInstance().getActivity(MainActivity.class);
                    if (userAccountBean != null && mainActivity != null) {
                        onWxResult((MainActivity) mainActivity, userAccountBean);
                    }
                }
                finish();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                finish();
            }
        });
    }

    private void onWxResult(MainActivity mainActivity, UserAccountBean userAccountBean) {
        // The listener is one-shot: it is taken from MainActivity and run at most once per result.
        IOnWxLoginOrBind iOnWxLoginOrBind = mainActivity.getiOnWxLoginOrBind();
        if (iOnWxLoginOrBind != null) {
            // 先清掉再回调，回调里可以重新设置
            mainActivity.setiOnWxLoginOrBind(null);
            iOnWxLoginOrBind.onBindOrLoginResult(userAccountBean);
        }
    }
}
