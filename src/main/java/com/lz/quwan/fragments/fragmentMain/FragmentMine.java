/*
 * Builds the "mine" tab: initView binds and sizes the views and wires taps, and each onPageVisible
 * call starts four independent form POSTs for user info, a banner, a grid of action tiles and a
 * four-slot middle row. Each request has its own in-flight flag, cleared in both callbacks, so
 * repeated visibility never stacks duplicate requests. Every success callback parses the body with
 * mGson, fills views when status is 0, and otherwise passes the raw body to RequestFailStausUtil.
 * Taps become ClickBean objects dispatched through ClickUtil.click. mUserBean holds the last user
 * response for the header tap, and the two cached strings let an unchanged response skip
 * rebuilding its section.
 */
package com.lz.quwan.fragments.fragmentMain;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.quwan.R;
import com.lz.quwan.adapter.indexAdapter.ImageBannerAdapter;
import com.lz.quwan.bean.BannerBean;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.GetCoinBean;
import com.lz.quwan.bean.MineMoreBean;
import com.lz.quwan.bean.TaskItemBannerBean;
import com.lz.quwan.bean.UserAccountBean;
import com.lz.quwan.interfac.IOnWxLoginOrBind;
import com.lz.quwan.utils.GlideUtils.GlideUtil;
import com.lz.quwan.utils.JsUtils.JsUtil;
import com.lz.quwan.utils.StatusBarUtil.StatusBarUtils;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ScreenUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.app.UnicodeUtil;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.FlowLayout;
import com.lz.quwan.view.StrokeTextView;
import com.lz.quwan.view.banner.BannerLayout;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the four fixed buttons wired in initView share the switch in
 * onClick; the header, the middle slots and the generated tiles use their own anonymous listeners
 * instead.
 */
public class FragmentMine extends BaseLazyMainFragment implements View.OnClickListener {

    private LinearLayout mLinearJinbimingxi;
    private LinearLayout mLinearMore;
    private FlowLayout mFlowLayout;
    private ImageView mImageHead;
    private TextView mTextNickName;
    private TextView mTextId;
    private StrokeTextView mTextCoin;
    private TextView mTextYE;
    private TextView mTextWXHB;
    private BannerLayout mBannerLayout;
    private LinearLayout mLinearTiXianLog;
    private TextView mTextTiXian;
    private LinearLayout mLinearMidInfo;
    private LinearLayout mLinearMyTask;
    private LinearLayout mLinearMyGame;
    private ImageView mImageMidIcon1;
    private ImageView mImageMidIcon2;
    private ImageView mImageMidIcon3;
    private ImageView mImageMidIcon4;
    private TextView mTextMidTitle1;
    private TextView mTextMidTitle2;
    private TextView mTextMidTitle3;
    private RelativeLayout mRelativeGoSetting;
    private RelativeLayout mRelativeMyLog;
    private TextView mTextMidTitle4;
    private View mViewMsgTips;
    private LinearLayout mLinearHeadInfo;
    private LinearLayout mLinearTop;

    /**
     * Last parsed user-info response, stored even when its status is not 0. It stays null until
     * the first response parses, and until then a tap on the header does nothing.
     */
    private GetCoinBean mUserBean;
    /**
     * True from the moment the user-info request is sent until either callback runs; a call in
     * between returns at once. The banner, more-data and mid-info flags below follow the same rule
     * for their own requests.
     */
    private boolean mBooleanIsLoadUserInfo;
    /**
     * Created on the first non-empty banner response and then refilled in place on every later
     * one, never replaced.
     */
    private List<TaskItemBannerBean> mListBanner;
    private boolean mBooleaBannerIsLoad;
    private boolean mBooleaIsLoadMoreData;
    /**
     * Read once in initView; the banner height and the tile width in setMoreData are both derived
     * from it.
     */
    private int mIntScreenW;
    /**
     * Raw body of the last getActConfig response. A later non-empty body equal to it returns
     * early, so the tile grid is not torn down and rebuilt for identical data.
     */
    private String mStringMoreData;
    private boolean mBooleaIsLoadMidInfoData;
    /**
     * Raw body of the last getMyList response, used the same way to skip redrawing the middle row
     * when the server returns the same text.
     */
    private String mStringMidInfo;

    /**
     * Every call fires all four loaders; the requests are asynchronous, so their callbacks may
     * arrive in any order, and each one touches only its own section of the page.
     */
    @Override
    protected void onPageVisible() {
        getUserData();
        getBannerData(1131);
        getMoreData();
        getMidInfoData();
        mActivity.loadNoticeData();
        mActivity.versionCheck();
        // The JS notification is skipped when the activity has no web control, so this page still
        // works without one.
        if (mActivity.getmWebControl() != null) {
            JsUtil.webLoadJs(mActivity.getmWebControl(), "pageViewDidAppear", "tab_mine");
        }

    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_mine;
    }

    /**
     * Must run before any loader callback, since every callback writes to the views bound here
     * without checking them for null.
     */
    @Override
    protected void initView(View view) {
        mLinearTop = (LinearLayout)view.findViewById(R.id.ll_top_mine);
        mIntScreenW = ScreenUtils.getScreenWidth(mActivity);
        // Top padding equal to the status bar height pushes the content below the bar while the
        // background still fills behind it. The height adds the same amount so the visible content
        // area stays 120dp; if dp2px gives 360 and the bar is 72, the height becomes 432.
        mLinearTop.setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mLinearTop.getLayoutParams();
        layoutParams.height = ScreenUtils.dp2px(mActivity, 120) + StatusBarUtils.getStatusBarHeight(mActivity);
        mLinearTop.setLayoutParams(layoutParams);
        // The background color is set in code, overriding whatever the layout gives this
        // container.
        mLinearTop.setBackgroundColor(Color.parseColor("#f9db58"));
        mLinearJinbimingxi = (LinearLayout)view.findViewById(R.id.ll_jinbimingxi);
        mLinearJinbimingxi.setOnClickListener(this);
        mLinearMore = (LinearLayout)view.findViewById(R.id.ll_more);
        mFlowLayout = (FlowLayout)view.findViewById(R.id.fl_more);
        mImageHead = (ImageView)view.findViewById(R.id.iv_mine_head);
        mTextNickName = (TextView)view.findViewById(R.id.tv_nickname);
        mTextId = (TextView)view.findViewById(R.id.tv_id);
        mTextCoin = (StrokeTextView) view.findViewById(R.id.tv_coin);
        mTextYE = (TextView)view.findViewById(R.id.tv_yue);
        mTextWXHB = (TextView)view.findViewById(R.id.tv_wxhb);
        mTextWXHB.setOnClickListener(this);
        mBannerLayout = (BannerLayout)view.findViewById(R.id.bannerRecycler);
        mLinearTiXianLog = (LinearLayout)view.findViewById(R.id.ll_my_tixain_log);
        mRelativeMyLog = (RelativeLayout)view.findViewById(R.id.rl_my_log);
        mTextTiXian = (TextView)view.findViewById(R.id.tv_tixian);
        mTextTiXian.setOnClickListener(this);
        mLinearMidInfo = (LinearLayout)view.findViewById(R.id.ll_mid_myinfo);
        mLinearMyTask = (LinearLayout)view.findViewById(R.id.ll_my_task);
        mLinearMyGame = (LinearLayout)view.findViewById(R.id.ll_my_game);
        mImageMidIcon1 = (ImageView)view.findViewById(R.id.iv_mid_icon1);
        mImageMidIcon2 = (ImageView)view.findViewById(R.id.iv_mid_icon2);
        mImageMidIcon3 = (ImageView)view.findViewById(R.id.iv_mid_icon3);
        mImageMidIcon4 = (ImageView)view.findViewById(R.id.iv_mid_icon4);
        mTextMidTitle1 = (TextView)view.findViewById(R.id.tv_mid_title1);
        mTextMidTitle2 = (TextView)view.findViewById(R.id.tv_mid_title2);
        mTextMidTitle3 = (TextView)view.findViewById(R.id.tv_mid_title3);
        mTextMidTitle4 = (TextView)view.findViewById(R.id.tv_mid_title4);
        mRelativeGoSetting = (RelativeLayout)view.findViewById(R.id.rl_gosetting);
        // Only the coin-detail row, the red-packet text, the withdraw text and the settings row
        // are routed to onClick; every other tappable view below gets its own listener.
        mRelativeGoSetting.setOnClickListener(this);
        mLinearHeadInfo = (LinearLayout)view.findViewById(R.id.ll_headinfo);
        // Header tap branches on the bind flags of the last user response; with no response yet it
        // returns without acting.
        mLinearHeadInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserBean == null) {
                    return;
                }
                String binphone = mUserBean.getBindphone();
                String binwx = mUserBean.getBindwx();
                // If either the phone flag or the WeChat flag is "1", the tap is forwarded to the
                // settings row through performClick, so it takes the same onClick path, including
                // the mAntiShake check.
                if ("1".equals(binphone) || "1".equals(binwx)) {
                    mRelativeGoSetting.performClick();
                } else {
                    // With neither flag set, the bind dialog is shown and its result arrives in
                    // the callback below; a null result is ignored.
                    DialogUtil.getInstance().showBindWx(mActivity, new IOnWxLoginOrBind() {
                        @Override
                        public void onBindOrLoginResult(UserAccountBean bean) {
                            if (bean == null) {
                                return;
                            }
                            int status = bean.getStatus();
                            // A status of 0 reloads the four page sections so the new account data
                            // appears; the notice and version checks from onPageVisible are not
                            // rerun.
                            if (status == 0) {
                                getUserData();
                                getBannerData(1131);
                                getMoreData();
                                getMidInfoData();
                            }
                            // The message is URL-decoded and toasted for any status, success or
                            // not, whenever it is non-empty.
                            String msg = bean.getMsg();

                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShortToast(mActivity, URLDecoder.decode(msg));
                            }
                        }
                    });
                }
            }
        });
        mViewMsgTips = view.findViewById(R.id.view_msg_tips);
    }

    /**
     * Loads banners for the given place id and sizes the banner to the first image's aspect ratio.
     * Empty bodies, unparsable results and empty item lists all hide the banner view.
     */
    private void getBannerData(int placeId) {
        if (mBooleaBannerIsLoad) {
            return;
        }
        mBooleaBannerIsLoad = true;
        Map<String, String> result = new HashMap<String, String>();
        result.put("placeid", placeId + "");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://apptran.sample.example//WebService/taobao/TB_Banner.ashx", result, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleaBannerIsLoad = false;
                // An empty body hides the banner, and so does a null parse result on the next
                // check.
                if (TextUtils.isEmpty(result)) {
                    mBannerLayout.setVisibility(View.GONE);
                    return;
                }
                BannerBean bannerBean = mGson.fromJson(result, BannerBean.class);
                if (bannerBean == null) {
                    mBannerLayout.setVisibility(View.GONE);
                    return;
                }
                int status = bannerBean.getStatus();
                if (status == 0) {
                    List<TaskItemBannerBean> items = bannerBean.getItems();
                    if (items == null || items.size() <= 0) {
                        mBannerLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        mBannerLayout.setVisibility(View.VISIBLE);
                    }
                    // Only the first item's width and height are read; every banner in the
                    // carousel then shares the height derived from them.
                    TaskItemBannerBean taskItemBannerBean = items.get(0);
                    String imgh = taskItemBannerBean.getImgh();
                    String imgw = taskItemBannerBean.getImgw();
                    // A first item missing either dimension hides the whole banner, even if other
                    // items carry both.
                    if (TextUtils.isEmpty(imgh) || TextUtils.isEmpty(imgw)) {
                        mBannerLayout.setVisibility(View.GONE);
                        return;
                    }
                    int imgws = Integer.parseInt(imgw);
                    // Height over width as a float ratio; with imgw "750", imgh "300" and a 1080
                    // px screen, the ratio is 0.4 and the banner height becomes 432 px.
                    float imgs = Integer.parseInt(imgh) * 1.0f / imgws * 1.0f;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mBannerLayout.getLayoutParams();
                    layoutParams.height = (int)(mIntScreenW * imgs);
                    mBannerLayout.setLayoutParams(layoutParams);
                    // Indicator dots and auto-play are turned on only when there is more than one
                    // banner to cycle through.
                    if (items.size() > 1) {
                        mBannerLayout.setShowIndicator(true);
                        mBannerLayout.setAutoPlaying(true);
                    } else {
                        mBannerLayout.setShowIndicator(false);
                        mBannerLayout.setAutoPlaying(false);
                    }
                    // The same list object is cleared and refilled, and it is the one handed to
                    // the adapter when that adapter is created below.
                    if (mListBanner == null) {
                        mListBanner = new ArrayList<>();
                    }
                    mListBanner.clear();
                    mListBanner.addAll(items);
                    // The first response creates the adapter; later responses only update the
                    // banner count and send a change notice to the existing adapter.
                    ImageBannerAdapter bannerAdatper = (ImageBannerAdapter)mBannerLayout.getAdatper();
                    if (bannerAdatper == null) {
                        ImageBannerAdapter joke = new ImageBannerAdapter(mActivity, mListBanner);
                        mBannerLayout.setAdapter(joke, mListBanner.size());
                    } else {
                        mBannerLayout.setBannerCount(mListBanner.size());
                        bannerAdatper.notifyDataSetChanged();
                    }
                } else {
                    // A non-zero status is handed to RequestFailStausUtil along with the raw body,
                    // and the banner's visibility is left as it was.
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only clears the in-flight flag, so the next onPageVisible call
                // can retry; the banner keeps its previous state.
                mBooleaBannerIsLoad = false;
            }
        });
    }

    /**
     * Fetches the account summary with action getUserInfo and, on status 0, passes it to
     * setUserData.
     */
    private void getUserData() {
        if (mBooleanIsLoadUserInfo) {
            return;
        }
        mBooleanIsLoadUserInfo = true;
        Map<String, String> result = new HashMap<>();
        result.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://apptran.sample.example//WebService/account/User.ashx", result, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsLoadUserInfo = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // The field is overwritten before the status check, so the header tap reads bind
                // flags even from a response whose status is not 0.
                mUserBean = mGson.fromJson(result, GetCoinBean.class);
                if (mUserBean == null) {
                    return;
                }
                int status = mUserBean.getStatus();
                if (status == 0) {
                    setUserData(mUserBean);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsLoadUserInfo = false;
            }
        });
    }

    /**
     * Copies the URL-decoded fields into the header. Empty head URL, nickname, id text and
     * red-packet text leave whatever those views already show, while coin falls back to "0" and
     * balance to empty text.
     */
    private void setUserData(GetCoinBean userBean) {
        if (userBean == null) {
            return;
        }
        String headurl = userBean.getHeadurl();
        String nickname = userBean.getNickname();
        String coin = userBean.getCoin();
        String money = userBean.getMoney();
        String iddes = userBean.getIddes();
        String wxhb = userBean.getWxhb();
        if (!TextUtils.isEmpty(headurl)) {
            // The avatar is drawn as a circle, with R.mipmap.mrtx passed as the fallback image.
            GlideUtil.loadCircleBitmap(mActivity, mImageHead, URLDecoder.decode(headurl), R.mipmap.mrtx);
        }
        if (!TextUtils.isEmpty(nickname)) {
            // The nickname is URL-decoded first and then passed through
            // UnicodeUtil.unicodeToString before it is shown.
            String s = UnicodeUtil.unicodeToString(URLDecoder.decode(nickname));
            mTextNickName.setText(s);
        }
        if (!TextUtils.isEmpty(iddes)) {
            mTextId.setText(URLDecoder.decode(iddes));
        }
        if (!TextUtils.isEmpty(coin)) {
            mTextCoin.setText(URLDecoder.decode(coin));
        } else {
            mTextCoin.setText("0");
        }
        if (!TextUtils.isEmpty(money)) {
            mTextYE.setText(URLDecoder.decode(money));
        } else {
            mTextYE.setText("");
        }
        if (!TextUtils.isEmpty(wxhb)) {
            mTextWXHB.setText(URLDecoder.decode(wxhb));
        }
    }

    /**
     * Fetches up to four entries with action getMyList and maps them, in list order, onto the
     * task, game, withdraw-log and my-log slots of the middle row; anything after the fourth entry
     * is ignored.
     */
    private void getMidInfoData() {
        if (mBooleaIsLoadMidInfoData) {
            return;
        }
        mBooleaIsLoadMidInfoData = true;
        Map<String, String> result = new HashMap<>();
        result.put("action", "getMyList");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://apptran.sample.example//WebService/mine/mine.ashx", result, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleaIsLoadMidInfoData = false;
                // An identical non-empty body returns before any parsing, so an unchanged list
                // never redraws the slots or resets their listeners.
                if (!TextUtils.isEmpty(mStringMidInfo)) {
                    if (mStringMidInfo.equals(result)) {
                        return;
                    }
                }
                // The body is cached before it is parsed, so a later identical body is skipped
                // whatever its status was, while an empty body never counts as a match.
                mStringMidInfo = result;
                if (TextUtils.isEmpty(result)) {
                    mLinearMidInfo.setVisibility(View.GONE);
                    return;
                }
                MineMoreBean moreBean = mGson.fromJson(result, MineMoreBean.class);
                if (moreBean == null) {
                    mLinearMidInfo.setVisibility(View.GONE);
                    return;
                }
                int status = moreBean.getStatus();

                if (status == 0) {
                    List<MineMoreBean.ItemsBean> items = moreBean.getItems();
                    if (items == null || items.size() <= 0) {
                        mLinearMidInfo.setVisibility(View.GONE);
                        return;
                    } else {
                        mLinearMidInfo.setVisibility(View.VISIBLE);
                    }
                    // All four slots are hidden first so slots left over from a longer earlier
                    // list disappear; the code below re-shows one slot per non-null entry.
                    mLinearMyTask.setVisibility(View.GONE);
                    mLinearMyGame.setVisibility(View.GONE);
                    mLinearTiXianLog.setVisibility(View.GONE);
                    mRelativeMyLog.setVisibility(View.GONE);
                    // 如果有数据添加
                    MineMoreBean.ItemsBean item = items.get(0);
                    // The first entry fills the task slot. A null entry leaves that slot hidden
                    // while later entries still fill their own slots.
                    if (item != null) {
                        mLinearMyTask.setVisibility(View.VISIBLE);
                        String icon = item.getICON();
                        String click = item.getCLICK();
                        String title = item.getTITLE();
                        if (!TextUtils.isEmpty(icon)) {
                            GlideUtil.loadBitmap(mActivity, mImageMidIcon1, URLDecoder.decode(icon));
                        }

                        if (!TextUtils.isEmpty(click)) {
                            // The click string is decoded and parsed into a ClickBean only when
                            // the slot is tapped, not when the response arrives; these slot
                            // listeners do not call the mAntiShake check.
                            mLinearMyTask.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                                    ClickUtil.click(mActivity, clickBean);
                                }
                            });
                        }
                        if (!TextUtils.isEmpty(title)) {
                            mTextMidTitle1.setText(URLDecoder.decode(title));
                        }
                    } else {
                        mLinearMyTask.setVisibility(View.GONE);
                    }
                    // Each further slot is filled only if the list reaches its index: with two
                    // entries, the task and game slots show and the other two stay hidden from the
                    // reset above.
                    if (items.size() > 1) {
                        MineMoreBean.ItemsBean item2 = items.get(1);
                        if (item2 != null) {
                            mLinearMyGame.setVisibility(View.VISIBLE);
                            String icon = item2.getICON();
                            String click = item2.getCLICK();
                            String title = item2.getTITLE();
                            if (!TextUtils.isEmpty(icon)) {
                                GlideUtil.loadBitmap(mActivity, mImageMidIcon2, URLDecoder.decode(icon));
                            }

                            if (!TextUtils.isEmpty(click)) {
                                mLinearMyGame.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                                        ClickUtil.click(mActivity, clickBean);
                                    }
                                });
                            }
                            if (!TextUtils.isEmpty(title)) {
                                mTextMidTitle2.setText(URLDecoder.decode(title));
                            }
                        } else {
                            mLinearMyGame.setVisibility(View.GONE);
                        }
                    }

                    // The third entry fills the withdraw-log slot, using the same icon, click and
                    // title handling as the first two.
                    if (items.size() > 2) {
                        MineMoreBean.ItemsBean item3 = items.get(2);
                        if (item3 != null) {
                            mLinearTiXianLog.setVisibility(View.VISIBLE);
                            String icon = item3.getICON();
                            String click = item3.getCLICK();
                            String title = item3.getTITLE();
                            if (!TextUtils.isEmpty(icon)) {
                                GlideUtil.loadBitmap(mActivity, mImageMidIcon3, URLDecoder.decode(icon));
                            }

                            if (!TextUtils.isEmpty(click)) {
                                mLinearTiXianLog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                                        ClickUtil.click(mActivity, clickBean);
                                    }
                                });
                            }
                            if (!TextUtils.isEmpty(title)) {
                                mTextMidTitle3.setText(URLDecoder.decode(title));
                            }
                        } else {
                            mLinearTiXianLog.setVisibility(View.GONE);
                        }
                    }

                    // The fourth entry fills the my-log slot, which is the last one; entries past
                    // index 3 are never read.
                    if (items.size() > 3) {
                        MineMoreBean.ItemsBean item4 = items.get(3);
                        if (item4 != null) {
                            mRelativeMyLog.setVisibility(View.VISIBLE);
                            String icon = item4.getICON();
                            String click = item4.getCLICK();
                            String title = item4.getTITLE();
                            if (!TextUtils.isEmpty(icon)) {
                                GlideUtil.loadBitmap(mActivity, mImageMidIcon4, URLDecoder.decode(icon));
                            }

                            if (!TextUtils.isEmpty(click)) {
                                mRelativeMyLog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClickBean clickBean = mGson.fromJson(URLDecoder.decode(click), ClickBean.class);
                                        ClickUtil.click(mActivity, clickBean);
                                    }
                                });
                            }
                            if (!TextUtils.isEmpty(title)) {
                                mTextMidTitle4.setText(URLDecoder.decode(title));
                            }
                        } else {
                            mRelativeMyLog.setVisibility(View.GONE);
                        }
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleaIsLoadMidInfoData = false;
            }
        });
    }

    /**
     * Fetches the tile grid with action getActConfig from the same endpoint as getMidInfoData and
     * passes status-0 results on to setMoreData.
     */
    private void getMoreData() {
        if (mBooleaIsLoadMoreData) {
            return;
        }
        mBooleaIsLoadMoreData = true;
        Map<String, String> result = new HashMap<>();
        result.put("action", "getActConfig");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://apptran.sample.example//WebService/mine/mine.ashx", result, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleaIsLoadMoreData = false;
                // Same cache rule as in getMidInfoData: an unchanged non-empty body returns before
                // parsing, and the body is stored before its status is known.
                if (!TextUtils.isEmpty(mStringMoreData)) {
                    if (mStringMoreData.equals(result)) {
                        return;
                    }
                }
                mStringMoreData = result;
                if (TextUtils.isEmpty(result)) {
                    mLinearMore.setVisibility(View.GONE);
                    return;
                }
                MineMoreBean moreBean = mGson.fromJson(result, MineMoreBean.class);
                if (moreBean == null) {
                    mLinearMore.setVisibility(View.GONE);
                    return;
                }
                int status = moreBean.getStatus();
                if (status == 0) {
                    // 显示控件
                    setMoreData(moreBean);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleaIsLoadMoreData = false;
            }
        });
    }

    /**
     * Rebuilds the tile grid from scratch: all views are removed, then one inflated item_more tile
     * is added per non-null entry. An empty or missing list hides the whole section.
     */
    private void setMoreData(MineMoreBean moreBean) {
        if (moreBean == null) {
            return;
        }
        List<MineMoreBean.ItemsBean> items = moreBean.getItems();
        if (items != null && items.size() > 0) {
            mLinearMore.setVisibility(View.VISIBLE);
            // 移除所有控件
            mFlowLayout.removeAllViews();
            // i counts positions in the list, including null entries that are skipped with
            // continue, so margins follow list positions rather than drawn tiles.
            for (int i = 0; i < items.size(); i++) {
                MineMoreBean.ItemsBean itemsBean = items.get(i);
                if (itemsBean == null) {
                    continue;
                }
                String icon = itemsBean.getICON();
                String title = itemsBean.getTITLE();
                View inflate = View.inflate(mActivity, R.layout.item_more, null);
                LinearLayout linearItem = (LinearLayout)inflate.findViewById(R.id.ll_item);

                // Each tile is a quarter of the screen width, so four tiles span one screen row;
                // on a 1080 px screen each tile is 270 px wide.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mIntScreenW / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 前四个控件topMargin设置为10，其余25
                if (i < 4) {
                    // List positions 0 to 3 get a 10dp top margin and every later position gets
                    // 25dp.
                    layoutParams.topMargin = ScreenUtils.dp2px(mActivity, 10);
                } else {
                    layoutParams.topMargin = ScreenUtils.dp2px(mActivity, 25);
                }
                linearItem.setLayoutParams(layoutParams);
                ImageView imageIcon = (ImageView)inflate.findViewById(R.id.iv_icon);
                if (!TextUtils.isEmpty(icon)) {
                    GlideUtil.loadBitmap(mActivity, imageIcon, URLDecoder.decode(icon));
                }
                TextView textTitle = (TextView)inflate.findViewById(R.id.tv_title);
                if (!TextUtils.isEmpty(title)) {
                    // The decoded title is parsed with Html.fromHtml, so markup in it is rendered
                    // rather than shown as text.
                    textTitle.setText(Html.fromHtml(URLDecoder.decode(title)));
                }
                // Every tile gets a listener, but one with an empty click string only runs the
                // mAntiShake check and then does nothing.
                final String click = itemsBean.getCLICK();
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAntiShake.check(v)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(click)) {
                            ClickUtil.click(mActivity, mGson.fromJson(URLDecoder.decode(click), ClickBean.class));
                        }
                    }
                });
                // Tiles are added in list order, so the server's order is the order shown in the
                // grid.
                mFlowLayout.addView(inflate);
            }
        } else {
            // A null items list or an empty list hides the section; a null moreBean returns
            // earlier and leaves the section as it was.
            mLinearMore.setVisibility(View.GONE);
        }
    }

    /**
     * Shared handler for the four fixed buttons. Each case builds a ClickBean with a method name,
     * plus any config or tab it needs, and dispatches it through ClickUtil.click after the
     * mAntiShake check passes.
     */
    @Override
    public void onClick(View v) {
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        ClickBean clickBean = new ClickBean();
        switch (id) {
            case R.id.ll_jinbimingxi:
                // JSONObject.put declares a checked JSONException, hence the try block; any
                // exception is printed and the tap is dropped.
                try {
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebView");
                    jsonObject.put("url", "https://apptran.sample.example/page/MyAccount/usermx/coin_mx.aspx");
                    jsonObject.put("titleStatus", "1");
                    // The WebView target is passed as a JSON string holding a url and a
                    // titleStatus of "1".
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(mActivity, clickBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_wxhb:
                clickBean.setMethod("TiXianLog");
                // The red-packet text opens the withdrawal log with a "?ltype=1" tab string
                // instead of opening the withdraw page.
                clickBean.setTab("?ltype=1");
                ClickUtil.click(mActivity, clickBean);
                break;
            case R.id.tv_tixian:
                clickBean.setMethod("TiXian");
                ClickUtil.click(mActivity, clickBean);
                break;
            case R.id.rl_gosetting:
                clickBean.setMethod("OpenSetting");
                ClickUtil.click(mActivity, clickBean);
                break;
        }
    }

    /**
     * Shows or hides the unread-message marker. It can be called from outside before initView has
     * run, and the call then does nothing.
     */
    public void showUnreadMsg(boolean isShow) {
        // 页面未生成的时候，找不到控件
        if (mViewMsgTips == null) {
            return;
        }
        if (isShow) {
            mViewMsgTips.setVisibility(View.VISIBLE);
        } else {
            mViewMsgTips.setVisibility(View.GONE);
        }
    }
}
