/*
 * Drives a "my account" page for games. When the page becomes visible it fetches the user's
 * profile and recently played games from two form-POST endpoints, renders the results, and sends
 * taps on its rows to ClickUtil actions. Each loader keeps its own in-flight flag, so repeated
 * visibility or upDatePage calls start no second request until the previous one succeeds or fails.
 * The profile's bindwx value decides what header taps do: "0" leads them to a WeChat bind dialog,
 * and any other value opens settings. The played list fills six fixed image slots and pads the
 * rest with rotating placeholders, while the host activity pushes unread-message state in through
 * showUnreadMsg.
 */
package com.lz.quwan.gameabout.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.bean.ChangWanBean;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.GetCoinBean;
import com.lz.quwan.bean.UserAccountBean;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.interfac.IOnWxLoginOrBind;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Acts as the click listener for the static rows wired in initView. The header, bind-row and
 * game-slot listeners are not set here; they are installed again from each server response.
 */
public class FragmentMyGame extends BaseLazyFragment implements View.OnClickListener {

    private RelativeLayout mRelativeRoot;
    /**
     * Screen width in pixels, read once in initView and used only to size the top banner.
     */
    private int mIntScreenW;
    private ImageView mImageHead;
    private TextView mTextNickName;
    private TextView mTextUserId;
    private LinearLayout mLinearBindWX;
    private LinearLayout mLinearUser;
    private TextView mTextWxhb;
    private TextView mTextCoin;
    private TextView mTextMoney;
    private TextView mTextDuihuan;
    /**
     * Container for the recently played games. It is hidden when the server returns no items and
     * shown again when items arrive.
     */
    private LinearLayout mLinearChangWan;
    /**
     * The six slots are filled in order from items 0 to 5 of the played list, and any slot without
     * an item gets a placeholder image.
     */
    private ImageView mImageChangWan1;
    private ImageView mImageChangWan2;
    private ImageView mImageChangWan3;
    private ImageView mImageChangWan4;
    private ImageView mImageChangWan5;
    private ImageView mImageChangWan6;
    private LinearLayout mLinearMore;
    /**
     * 是否显示未读消息tips   true 是显示  false 是隐藏
     */
    private boolean showMsgTips;
    /**
     * Red-dot view toggled by showUnreadMsg. It is still null if that method runs before initView.
     */
    private View mViewMsgTip;

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_my_game;
    }

    /**
     * The two local loaders drop this call while their own request is still pending. The three
     * activity calls are forwarded every time the page becomes visible.
     */
    @Override
    protected void onPageVisible() {
        getUserInfoData();
        getChangWanData();
        mActivity.loadNoticeData();
        mActivity.versionCheck();
        mActivity.getUnreadMsgStatus();
    }

    @Override
    protected void initView(View view) {
        mRelativeRoot = view.findViewById(R.id.rl_root);
        LinearLayout linearTimeLimit = view.findViewById(R.id.ll_top_my);
        mIntScreenW = ScreenUtils.getScreenWidth(mActivity);
        // The banner height follows the screen width at a fixed ratio. For example, a 1080 px wide
        // screen gives (int)(1080 / 2.7573528) = 391 px, because the cast truncates.
        LinearLayout.LayoutParams paramsTimeLimit = (LinearLayout.LayoutParams) linearTimeLimit.getLayoutParams();
        paramsTimeLimit.height = (int) (mIntScreenW / 2.7573528f);
        linearTimeLimit.setLayoutParams(paramsTimeLimit);
        mImageHead = view.findViewById(R.id.iv_user_head);
        mTextNickName = view.findViewById(R.id.tv_nickname);
        mTextUserId = view.findViewById(R.id.tv_userid);
        mLinearBindWX = view.findViewById(R.id.ll_bind_wx);
        mLinearUser = view.findViewById(R.id.ll_user);
        mTextWxhb = view.findViewById(R.id.tv_wxhb);
        // Only the wxhb and duihuan texts and the four rows below route through onClick. The user
        // area, avatar and bind row get their listeners later, from the profile response.
        mTextWxhb.setOnClickListener(this);
        mTextCoin = view.findViewById(R.id.tv_coin);
        mTextMoney = view.findViewById(R.id.tv_money);
        mTextDuihuan = view.findViewById(R.id.tv_duihuan);
        mTextDuihuan.setOnClickListener(this);
        mLinearChangWan = view.findViewById(R.id.ll_changwan);
        mImageChangWan1 = view.findViewById(R.id.iv_image1);
        mImageChangWan2 = view.findViewById(R.id.iv_image2);
        mImageChangWan3 = view.findViewById(R.id.iv_image3);
        mImageChangWan4 = view.findViewById(R.id.iv_image4);
        mImageChangWan5 = view.findViewById(R.id.iv_image5);
        mImageChangWan6 = view.findViewById(R.id.iv_image6);
        mLinearMore = view.findViewById(R.id.ll_more);
        LinearLayout linearMsg = view.findViewById(R.id.ll_msg);
        mViewMsgTip = view.findViewById(R.id.view_msg_tips);
        linearMsg.setOnClickListener(this);
        LinearLayout linearTask = view.findViewById(R.id.ll_task);
        linearTask.setOnClickListener(this);
        LinearLayout linearXieyi = view.findViewById(R.id.ll_xieyi);
        linearXieyi.setOnClickListener(this);
        LinearLayout linearYinsi = view.findViewById(R.id.ll_yinsi);
        linearYinsi.setOnClickListener(this);
    }

    /**
     * Stops getUserInfoData from overlapping itself. The flag is set before the request and
     * cleared first in both callbacks, so an exception while parsing the body cannot leave it
     * stuck at true.
     */
    private boolean mBooleanIsGetUserInfo;
    /**
     * Bind state as sent by the server. "0" puts the header into bind-WeChat mode, and the field
     * is set to "1" locally after a successful bind.
     */
    private String mStringBindWx;
    /**
     * Nickname and avatar URL from the last status-0 profile response, kept still URL-encoded.
     */
    private String mStringNickName;
    private String mStringHeadUrl;

    /**
     * Posts action=getUserInfo. On status 0 it fills the header, balances and WeChat-related text.
     * Any other status is handed with the raw body to RequestFailStausUtil.
     */
    private void getUserInfoData() {
        if (mBooleanIsGetUserInfo) {
            return;
        }
        mBooleanIsGetUserInfo = true;
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.example//WebService/account/User.ashx", mapParams, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsGetUserInfo = false;
                // An empty body or a null Gson result returns quietly, with the flag already
                // cleared and the previous values left on screen.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                GetCoinBean bean = mGson.fromJson(result, GetCoinBean.class);
                if (bean == null) {
                    return;
                }
                int status = bean.getStatus();
                if (status == 0) {
                    mStringHeadUrl = bean.getHeadurl();
                    mStringNickName = bean.getNickname();
                    String stringCoin = bean.getCoin();
                    String stringMoney = bean.getMoney();
                    String stringWxhb = bean.getWxhb();
                    mStringBindWx = bean.getBindwx();
                    // wxhb and iddes arrive URL-encoded and are rendered as HTML after decoding.
                    // An empty field blanks its view rather than keeping stale text.
                    if (!TextUtils.isEmpty(stringWxhb)) {
                        mTextWxhb.setText(Html.fromHtml(URLDecoder.decode(stringWxhb)));
                    } else {
                        mTextWxhb.setText("");
                    }
                    String stringIdDes = bean.getIddes();
                    if (!TextUtils.isEmpty(stringIdDes)) {
                        mTextUserId.setText(Html.fromHtml(URLDecoder.decode(stringIdDes)));
                    } else {
                        mTextUserId.setText("");
                    }
                    // An empty avatar URL falls back to the bundled default image instead of
                    // keeping the previous one.
                    if (!TextUtils.isEmpty(mStringHeadUrl)) {
                        GlideUtil.loadCircleBitmap(mActivity, mImageHead, URLDecoder.decode(mStringHeadUrl));
                    } else {
                        mImageHead.setImageResource(R.mipmap.mrtx_game);
                    }
                    // The nickname is URL-decoded and then passed through
                    // UnicodeUtil.unicodeToString. An empty nickname shows the "点击登录" login
                    // prompt.
                    if (!TextUtils.isEmpty(mStringNickName)) {
                        mTextNickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(mStringNickName)));
                    } else {
                        mTextNickName.setText("点击登录");
                    }
                    // Listeners are replaced on every successful response, so the header follows
                    // the latest bind state. In bind mode, tapping the user area or the avatar
                    // only replays a click on the bind row.
                    if ("0".equals(mStringBindWx)) {
                        mLinearUser.setClickable(true);
                        mImageHead.setClickable(true);
                        mLinearUser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLinearBindWX.performClick();
                            }
                        });
                        mImageHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLinearBindWX.performClick();
                            }
                        });
                        mLinearBindWX.setClickable(true);
                        mLinearBindWX.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The bind row returns early whenever mAntiShake.check reports
                                // true for it.
                                if (mAntiShake.check(v)) {
                                    return;
                                }
                                // Handles the bind dialog's result. Status 0 reloads the profile
                                // and played list and marks the account bound. Status 199 shows
                                // the server's message with a continue-login choice. Any other
                                // status does nothing.
                                DialogUtil.getInstance().showBindWx(mActivity, new IOnWxLoginOrBind() {
                                    @Override
                                    public void onBindOrLoginResult(UserAccountBean bean) {
                                        if (bean == null) {
                                            return;
                                        }
                                        int status = bean.getStatus();
                                        if (status == 0) {
                                            getUserInfoData();
                                            getChangWanData();
                                            // Set right after the reloads are started. When the
                                            // profile response later arrives with status 0, it
                                            // overwrites this field again from the server's
                                            // bindwx.
                                            mStringBindWx = "1";
                                        } else if (199 == status) {
                                            DialogUtil.getInstance().showPublicDialog(mActivity, "温馨提示", bean.getMsg(), "继续微信登录", "稍后再说", new IOnBtnClick() {
                                                @Override
                                                public void onClick(Object... objects) {
                                                    // The tapped button comes as the first vararg. Only
                                                    // an Integer 0, the "继续微信登录" button, starts the
                                                    // login; empty args or any other value do nothing.
                                                    if (objects.length > 0 && objects[0] != null && objects[0] instanceof Integer && ((Integer) objects[0]) == 0) {
                                                        //点击了继续微信登录
                                                        mActivity.setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                                                            @Override
                                                            public void onBindOrLoginResult(UserAccountBean bean) {
                                                                getUserInfoData();
                                                                getChangWanData();
                                                            }
                                                        });
                                                        String stringWxAppId = "YOUR_WX_APP_ID";
                                                        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, stringWxAppId, false);
                                                        api.registerApp(stringWxAppId);
                                                        if (!api.isWXAppInstalled()) {
                                                            ToastUtils.showShortToast(mActivity, "您的设备未安装微信客户端");
                                                            return;
                                                        }
                                                        // WeChat SDK auth request with scope
                                                        // snsapi_userinfo. The result does not return here
                                                        // directly; it reaches this page only through the
                                                        // activity callback set above.
                                                        final SendAuth.Req req = new SendAuth.Req();
                                                        req.scope = "snsapi_userinfo";
                                                        req.state = "wechat_sdk_login";
                                                        api.sendReq(req);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Bound mode disables the bind row and removes its old listener. The user
                        // area forwards to the avatar, and the avatar opens settings through
                        // ClickUtil method "OpenSetting".
                        mLinearBindWX.setClickable(false);
                        mLinearBindWX.setOnClickListener(null);
                        mLinearUser.setClickable(true);
                        mImageHead.setClickable(true);
                        mLinearUser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The user area and the avatar each run the anti-shake check on
                                // their own view before acting.
                                if (mAntiShake.check(v)) {
                                    return;
                                }
                                mImageHead.performClick();
                            }
                        });
                        mImageHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Any exception from building or dispatching the settings action
                                // is printed, and the tap is dropped.
                                try {
                                    if (mAntiShake.check(v)) {
                                        return;
                                    }
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("OpenSetting");
                                    ClickUtil.click(mActivity, clickBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // Coin and money are URL-decoded but shown as plain text, not HTML. An empty
                    // value blanks the view.
                    if (!TextUtils.isEmpty(stringCoin)) {
                        mTextCoin.setText(URLDecoder.decode(stringCoin));
                    } else {
                        mTextCoin.setText("");
                    }
                    if (!TextUtils.isEmpty(stringMoney)) {
                        mTextMoney.setText(URLDecoder.decode(stringMoney));
                    } else {
                        mTextMoney.setText("");
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsGetUserInfo = false;
            }
        });
    }

    /**
     * Public refresh for the host. The same in-flight flags apply, so a call made while a load is
     * pending is dropped for that loader. Unlike onPageVisible, it skips the notice and version
     * checks.
     */
    public void upDatePage() {
        getUserInfoData();
        getChangWanData();
        mActivity.getUnreadMsgStatus();
    }

    /**
     * In-flight flag for getChangWanData. It follows the same pattern: set before the request,
     * cleared first in both callbacks.
     */
    private boolean mBooleaIsGetChangWanData = false;

    /**
     * Requests page 1 of the played list with page size 6 and origin 1, one item for each of the
     * six image slots.
     */
    private void getChangWanData() {
        if (mBooleaIsGetChangWanData) {
            return;
        }
        mBooleaIsGetChangWanData = true;
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("action", "getListPlayed");
        mapParams.put("pageno", "1");
        mapParams.put("pagesize", "6");
        mapParams.put("origin", "1");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.example//webservice/h5game/h5gameList.ashx", mapParams, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleaIsGetChangWanData = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                ChangWanBean bean = mGson.fromJson(result, ChangWanBean.class);
                if (bean == null) {
                    return;
                }
                int status = bean.getStatus();
                if (status == 0) {
                    List<ChangWanBean.ItemsBean> items = bean.getItems();
                    // A missing or empty list hides the section but still resets all six slots.
                    // The placeholders cycle through three images, so slots 1 to 6 get mr_3, mr_2,
                    // mr_1, mr_3, mr_2, mr_1.
                    if (items == null || items.size() <= 0) {
                        mLinearChangWan.setVisibility(View.GONE);
                        int[] mDefaultImgs = new int[]{R.mipmap.mr_3, R.mipmap.mr_2, R.mipmap.mr_1};
                        int defaultIndex = 0;
                        setChanwanImageDefault(mImageChangWan1, mDefaultImgs[defaultIndex]);
                        defaultIndex++;
                        if (defaultIndex >= mDefaultImgs.length) {
                            defaultIndex = 0;
                        }
                        setChanwanImageDefault(mImageChangWan2, mDefaultImgs[defaultIndex]);
                        defaultIndex++;
                        if (defaultIndex >= mDefaultImgs.length) {
                            defaultIndex = 0;
                        }
                        setChanwanImageDefault(mImageChangWan3, mDefaultImgs[defaultIndex]);
                        defaultIndex++;
                        if (defaultIndex >= mDefaultImgs.length) {
                            defaultIndex = 0;
                        }
                        setChanwanImageDefault(mImageChangWan4, mDefaultImgs[defaultIndex]);
                        defaultIndex++;
                        if (defaultIndex >= mDefaultImgs.length) {
                            defaultIndex = 0;
                        }
                        setChanwanImageDefault(mImageChangWan5, mDefaultImgs[defaultIndex]);
                        defaultIndex++;
                        if (defaultIndex >= mDefaultImgs.length) {
                            defaultIndex = 0;
                        }
                        setChanwanImageDefault(mImageChangWan6, mDefaultImgs[defaultIndex]);
                        return;
                    }
                    mLinearChangWan.setVisibility(View.VISIBLE);
                    // Tapping the section container opens the full played list through ClickUtil
                    // method "OpenMyGame".
                    mLinearChangWan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAntiShake.check(v)) {
                                return;
                            }
                            ClickBean clickBean = new ClickBean();
                            clickBean.setMethod("OpenMyGame");
                            ClickUtil.click(mActivity, clickBean);
                        }
                    });
                    // Slot n takes item n-1 when it exists. Slots without an item take
                    // placeholders, restarting the cycle at mr_3. For example, two items leave
                    // slots 3 to 6 as mr_3, mr_2, mr_1, mr_3.
                    int[] mDefaultImgs = new int[]{R.mipmap.mr_3, R.mipmap.mr_2, R.mipmap.mr_1};
                    int defaultIndex = 0;
                    // The list is non-empty at this point, so slot 1 always takes item 0.
                    if (items.size() > 0) {
                        setChanwanImageData(mImageChangWan1, items.get(0));
                    } else {
                        setChanwanImageDefault(mImageChangWan1, mDefaultImgs[defaultIndex]);
                        defaultIndex++;
                    }
                    if (items.size() > 1) {
                        setChanwanImageData(mImageChangWan2, items.get(1));
                    } else {
                        setChanwanImageDefault(mImageChangWan2, mDefaultImgs[defaultIndex]);
                        defaultIndex++;
                        if (defaultIndex >= mDefaultImgs.length) {
                            defaultIndex = 0;
                        }
                    }
                    if (items.size() > 2) {
                        setChanwanImageData(mImageChangWan3, items.get(2));
                    } else {
                        setChanwanImageDefault(mImageChangWan3, mDefaultImgs[defaultIndex]);
                        defaultIndex++;
                        if (defaultIndex >= mDefaultImgs.length) {
                            defaultIndex = 0;
                        }
                    }
                    if (items.size() > 3) {
                        setChanwanImageData(mImageChangWan4, items.get(3));
                    } else {
                        setChanwanImageDefault(mImageChangWan4, mDefaultImgs[defaultIndex]);
                        defaultIndex++;
                        if (defaultIndex >= mDefaultImgs.length) {
                            defaultIndex = 0;
                        }
                    }
                    if (items.size() > 4) {
                        setChanwanImageData(mImageChangWan5, items.get(4));
                    } else {
                        setChanwanImageDefault(mImageChangWan5, mDefaultImgs[defaultIndex]);
                        defaultIndex++;
                        if (defaultIndex >= mDefaultImgs.length) {
                            defaultIndex = 0;
                        }
                    }
                    if (items.size() > 5) {
                        setChanwanImageData(mImageChangWan6, items.get(5));
                    } else {
                        setChanwanImageDefault(mImageChangWan6, mDefaultImgs[defaultIndex]);
                    }
                } else {
                    // On a non-zero status, the slots and section visibility keep whatever the
                    // previous response set.
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleaIsGetChangWanData = false;
            }
        });
    }

    /**
     * Turns a slot into a placeholder. It sets the image resource and removes click handling, so a
     * tap does nothing even if the slot showed a game before.
     */
    private void setChanwanImageDefault(ImageView imageData, int defaultId) {
        if (imageData == null) {
            return;
        }
        imageData.setImageResource(defaultId);
        imageData.setClickable(false);
        imageData.setOnClickListener(null);
    }

    /**
     * ICON is URL-decoded and loaded as a circle. An empty ICON leaves the image the view already
     * shows. CLICK holds a URL-encoded ClickBean JSON that is decoded and parsed on each tap, not
     * up front.
     */
    private void setChanwanImageData(ImageView imageData, ChangWanBean.ItemsBean item) {
        if (imageData == null || item == null) {
            return;
        }
        final String itemClick = item.getCLICK();
        String itemImageUrl = item.getICON();
        if (!TextUtils.isEmpty(itemImageUrl)) {
            GlideUtil.loadCircleBitmap(mActivity, imageData, URLDecoder.decode(itemImageUrl));
        }
        // A slot with an empty CLICK shows its image but is made non-clickable, clearing any
        // listener from an earlier response.
        if (!TextUtils.isEmpty(itemClick)) {
            imageData.setClickable(true);
            imageData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAntiShake.check(v)) {
                        return;
                    }
                    ClickBean clickBean = mGson.fromJson(URLDecoder.decode(itemClick), ClickBean.class);
                    ClickUtil.click(mActivity, clickBean);
                    return;
                }
            });
        } else {
            imageData.setClickable(false);
            imageData.setOnClickListener(null);

        }
    }


    /**
     * Shared handler for the static rows. Each case fills one ClickBean with a method name, plus a
     * tab or config where needed, and passes it to ClickUtil. Ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        try {
            ClickBean clickBean = new ClickBean();
            switch (id) {
                case R.id.tv_wxhb:
                    clickBean.setMethod("TiXianLog");
                    // The withdrawal-log action receives the query string "?ltype=1" as its tab
                    // value.
                    clickBean.setTab("?ltype=1");
                    ClickUtil.click(mActivity, clickBean);
                    break;
                case R.id.tv_duihuan:
                    clickBean.setMethod("TiXian");
                    ClickUtil.click(mActivity, clickBean);
                    break;
                case R.id.ll_msg:
                    clickBean.setMethod("MyLog");
                    ClickUtil.click(mActivity, clickBean);
                    break;
                case R.id.ll_task:
                    // The config is built with JSONObject to carry an absolute page url and
                    // titleStatus "1". JSONObject.put can throw JSONException, which the catch
                    // below handles.
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebView");
                    jsonObject.put("url", "https://app.example/page/MyAccount/usermx/coin_mx.aspx");
                    jsonObject.put("titleStatus", "1");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(mActivity, clickBean);
                    break;
                case R.id.ll_xieyi:
                    // The agreement and privacy rows pass a relative url in a hand-written JSON
                    // config instead.
                    clickBean.setMethod("WebView");
                    clickBean.setConfig("{\"url\":\"/page/help/policy.aspx\"}");
                    ClickUtil.click(mActivity, clickBean);
                    break;
                case R.id.ll_yinsi:
                    clickBean.setMethod("WebView");
                    clickBean.setConfig("{\"url\":\"/page/help/privacy.aspx\"}");
                    ClickUtil.click(mActivity, clickBean);
                    break;
            }
        } catch (Exception e) {
            // Any exception from building or dispatching a row's action is printed, and the tap is
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * 未读消息的显示控制
     * @param booleanShow true  显示为小红点
     *                    false 隐藏小红点
     */
    public void showUnreadMsg(boolean booleanShow) {
        // The flag is stored before the null check, so a value passed before initView is still
        // recorded even though no view changes yet.
        this.showMsgTips = booleanShow;
        if (mViewMsgTip == null) {
            return;
        }
        if (booleanShow) {
            mViewMsgTip.setVisibility(View.VISIBLE);
        } else {
            mViewMsgTip.setVisibility(View.GONE);
        }
    }
}
