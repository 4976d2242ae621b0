/*
 * Receives named calls from page scripts through execute, which takes the current activity, posts
 * one Runnable to the UI thread and returns true before any of that work has run. Inside the
 * Runnable, an H5GamesWebView first gets its own chain of game calls: ad rotation counters kept in
 * its GameInfoBean, scores, logs and saved game data. Unless that chain returns early, the same
 * Runnable then goes through several more if chains covering rewards, dialogs, the clipboard,
 * ClickUtil navigation, layers on MainActivity, sharing, app installs and account binding. Results
 * go back through the LDJSCallbackContext, either at once or later from dialog, ad and HttpUtil
 * callbacks, and some calls send no reply at all. The mBooleanAdLoading flag and the lazily
 * created loadingView allow one reward ad and one spinner at a time, and each reward ad is paired
 * with a DogUtil of 5000 whose timeout clears that state.
 */
package com.lz.quwan.utils.JsUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.quwan.R;
import com.lz.quwan.activity.BaseActivity;
import com.lz.quwan.activity.CommonWebView;
import com.lz.quwan.activity.H5GamesWebView;
import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.activity.PhoneBind;
import com.lz.quwan.activity.StartPermisonPop;
import com.lz.quwan.bean.ClickBean;
import com.lz.quwan.bean.GameInfoBean;
import com.lz.quwan.bean.GetCoinBean;
import com.lz.quwan.bean.PlayAdBean;
import com.lz.quwan.bean.UserAccountBean;
import com.lz.quwan.fragments.fragmentMain.FragmentFuli;
import com.lz.quwan.fragments.fragmentMain.FragmentOneMoney;
import com.lz.quwan.interfac.IOnBindPhoneSuccess;
import com.lz.quwan.interfac.IOnBtnClick;
import com.lz.quwan.interfac.IOnCallback;
import com.lz.quwan.interfac.IOnScreenShot;
import com.lz.quwan.interfac.IOnWxLoginOrBind;
import com.lz.quwan.utils.AdUtils.AdShowUtils;
import com.lz.quwan.utils.CacheUtis.SDCardUtil;
import com.lz.quwan.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.quwan.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.quwan.utils.JsBridge.LDJSCallbackContext;
import com.lz.quwan.utils.JsBridge.LDJSParams;
import com.lz.quwan.utils.JsBridge.LDJSPlugin;
import com.lz.quwan.utils.ShareSdk.MyShareSdkUtil;
import com.lz.quwan.utils.ShareSdk.WxShareUtil;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.ClickUtil;
import com.lz.quwan.utils.app.DogUtil;
import com.lz.quwan.utils.app.Md5Util;
import com.lz.quwan.utils.app.PageUtils;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.SoundPoolUtil;
import com.lz.quwan.utils.app.ThreadPoolUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;
import com.lz.quwan.view.LoadingView;
import com.lz.quwan.view.WebSharePop;
import com.lz.quwan.view.camarapop.CamaraPop;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugin whose execute method is the single entry point for script calls. The three fields below
 * live on the plugin instance, so every call handled by the same instance shares the ad flag, the
 * spinner and the share panel.
 */
public class JsBridge extends LDJSPlugin {

    /**
     * Set when a reward ad is requested from FuliAward, ShowVideoSign or the ShowPreAwardFC
     * dialog. It is cleared by onAdShow, onAdError, onAdClose or the DogUtil timeout. While it is
     * true those branches drop new ad requests without replying, so only one ad load runs at a
     * time. The H5 playAd branch does not use this field; it uses the game activity's own flag.
     */
    private boolean mBooleanAdLoading;//是否正在加载广告
    /**
     * Created with the AlertDialog style the first time a reward ad is requested and reused
     * afterwards. It is built with the activity seen on that first call; later calls only show or
     * dismiss it.
     */
    private LoadingView loadingView;//加载中动画
    /**
     * Created on the first ShowSharePannel call and reused after that; showSharePannel gives it
     * new data on every call.
     */
    private WebSharePop sharePop;

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
    }

    /**
     * Returns false only when no activity is available. Otherwise it posts all the work to the UI
     * thread and returns true before that work has run, so true means neither that the name was
     * recognised nor that the call succeeded. An unknown method name matches no branch in any
     * chain, and no reply is sent for it.
     */
    @Override
    public boolean execute(final String realMethod, final LDJSParams args, final LDJSCallbackContext callbackContext) throws JSONException {

        //获取当前activity
        final Activity activity = activityInterface.getActivity();
        // With no activity there is no UI thread to post to, so the call is refused here and no
        // callback is ever sent.
        if (activity == null)
            return false;

        // Everything below runs later on the main thread, where dialogs, views and toasts must be
        // touched. A return inside run() ends only this Runnable, not execute.
        activity.runOnUiThread(new Runnable() {
            public void run() {

                // Game pages reach this chain first, but the general chains below are not in an
                // else. After this chain finishes, the same name is still tested against them, so
                // a game page can also call OpenWebView, Share and the rest. The method names in
                // all the chains are distinct, so a call matches at most one branch.
                if(activity instanceof H5GamesWebView){
                    //H5游戏js调用
                    final H5GamesWebView h5GamesWebView = (H5GamesWebView) activity;
                    final GameInfoBean gameInfoBean = h5GamesWebView.getmGameInfoBean();
                    // This return leaves the whole Runnable. On a game page whose GameInfoBean is
                    // null, none of the general calls below run either, and no reply is sent.
                    if (gameInfoBean == null) return;

                    //检查广告
                    if("checkAd".equals(realMethod)){

                        // checkAd replies "1" whatever type is passed; nothing here checks whether
                        // an ad can actually be loaded.
                        final String type = args.get(0);//广告类型
                        //直接返回广告可用
                        callbackContext.success("1");

                    //播放视频广告
                    }else if("playAd".equals(realMethod)){

                        // Type "0" uses the rotated video slot list, and types "1" and "2" use
                        // slots whose platform flips after a set number of plays. Any other type,
                        // or a load already marked in progress on the game activity, only stores
                        // the callback and plays nothing.
                        final String type = args.get(0);//广告类型
                        //保存回调
                        h5GamesWebView.setmLDJSCallbackContext(callbackContext);

                        //视屏广告
                        if("0".equals(type) && !h5GamesWebView.ismBooleanAdLoading()){

                            // Watchdog of 5000 passed to DogUtil. On timeout it clears the game
                            // activity's loading flag, hides that activity's loading view and
                            // shows the no-ad toast. The same DogUtil object is handed to
                            // showGameAds, so the ad code can see or cancel it.
                            DogUtil dogUtil = new DogUtil(5000, new DogUtil.IOnTimeout() {
                                @Override
                                public void onTimeOut() {
                                    if(h5GamesWebView == null) return;
                                    h5GamesWebView.setmBooleanAdLoading(false);
                                    if(h5GamesWebView.getLoadingView() != null){
                                        h5GamesWebView.getLoadingView().dismiss();
                                    }
                                    ToastUtils.showShortToast(activity, "暂无广告，请稍后体验");
                                }
                            });

                            //视频广告位图文本
                            String aw_plat_cfg = gameInfoBean.getAw_plat_cfg();

                            // With no rotation config, the call falls back to showGameAds(0) and
                            // leaves aw_ad_position and aw_ad_count unchanged.
                            if(TextUtils.isEmpty(aw_plat_cfg)){
                                //默认否则穿山甲
                                h5GamesWebView.showGameAds(0, dogUtil);
                                return;
                            }

                            // The config is URL-decoded and parsed as a JSON list of PlayAdBean.
                            // Each entry names a plat and a cnt, which is how many plays that slot
                            // gets before the rotation moves on, for example
                            // [{"plat":"csj","cnt":2},{"plat":"gdt","cnt":1}].
                            List<PlayAdBean> playAdBeanList = new Gson().fromJson(URLDecoder.decode(aw_plat_cfg), new TypeToken<List<PlayAdBean>>() {}.getType());

                            //当前广告位下标
                            int aw_ad_position = gameInfoBean.getAw_ad_position();

                            // An empty list, or a stored position at or past its end (for example
                            // after the list gets shorter), falls back to code 0 and leaves the
                            // counters as they are.
                            if(playAdBeanList == null || playAdBeanList.size() <= 0 || (aw_ad_position >= playAdBeanList.size())){
                                //默认否则穿山甲
                                h5GamesWebView.showGameAds(0, dogUtil);
                                return;
                            }

                            PlayAdBean playAdBean = playAdBeanList.get(aw_ad_position);
                            // A null entry ends the call with nothing played and nothing counted.
                            // Otherwise only plat "csj" maps to showGameAds code 0, and any other
                            // plat value, including null, plays code 1.
                            if(playAdBean == null) return;


                            //广告平台
                            String plat = playAdBean.getPlat();
                            //槽位播放次数，并记录切换状态
                            int cnt = playAdBean.getCnt();
                            //播放广告
                            if("csj".equals(plat)){
                                //使用csj
                                h5GamesWebView.showGameAds(0, dogUtil);
                            }else{
                                //使用gdt
                                h5GamesWebView.showGameAds(1, dogUtil);
                            }

                            //记录次数
                            int aw_ad_count = gameInfoBean.getAw_ad_count();
                            // The counters move only after the ad has been requested, so the new
                            // slot is used from the next call. With the example list, starting at
                            // position 0 and count 0: call 1 plays csj and stores count 1; call 2
                            // plays csj, reaches 2 >= 2, and moves to position 1 with count 0;
                            // call 3 plays gdt, reaches 1 >= 1, and position 2 wraps to 0. A cnt
                            // of 0 or less moves on after every play.
                            aw_ad_count++;
                            if(aw_ad_count >= cnt){
                                aw_ad_position++;
                                try {
                                    // Wrapping the index makes the rotation cycle through the list
                                    // instead of falling back to code 0 once the last slot is
                                    // used.
                                    if(aw_ad_position >= playAdBeanList.size()){
                                        aw_ad_position = 0;
                                    }
                                    gameInfoBean.setAw_ad_position(aw_ad_position);
                                    aw_ad_count = 0;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Stores either the raised count or the 0 set after a switch, so the
                            // two counters always move together.
                            gameInfoBean.setAw_ad_count(aw_ad_count);


                        //复活
                        }else if("1".equals(type) && !h5GamesWebView.ismBooleanAdLoading()){

                            //广告切换
                            String fs_yx_plat = gameInfoBean.getFs_yx_plat();

                            //超时关闭广告
                            DogUtil dogUtil = new DogUtil(5000, new DogUtil.IOnTimeout() {
                                // Same watchdog as in the type "0" branch. Type "1" plays code 2
                                // when fs_yx_plat is "0" and code 3 for any other value, including
                                // null.
                                @Override
                                public void onTimeOut() {

                                    if(h5GamesWebView == null) return;

                                    h5GamesWebView.setmBooleanAdLoading(false);

                                    if(h5GamesWebView.getLoadingView() != null){
                                        h5GamesWebView.getLoadingView().dismiss();
                                    }
                                    ToastUtils.showShortToast(activity, "暂无广告，请稍后体验");
                                }
                            });

                            //0穿山甲，1优量汇
                            if("0".equals(fs_yx_plat)){
                                //播放穿山甲
                                h5GamesWebView.showGameAds(2, dogUtil);
                            }else{
                                //播放gdt广告
                                h5GamesWebView.showGameAds(3, dogUtil);
                            }

                            //广切换切换条件
                            String fs_cut_cnt = gameInfoBean.getFs_cut_cnt();

                            //计数
                            int fs_ad_count = gameInfoBean.getFs_ad_count();
                            // The play is counted after the ad has been requested, against
                            // fs_cut_cnt read from the same GameInfoBean.
                            fs_ad_count++;

                            //是否切换
                            try {
                                // Example with fs_cut_cnt "3", count 0 and plat "0": plays 1 and 2
                                // use code 2 and store counts 1 and 2; play 3 reaches 3, resets
                                // the count to 0 and flips the plat to "1", so the next three
                                // plays use code 3. If fs_cut_cnt is null or not a number,
                                // parseInt throws, the catch keeps the raised count, and the
                                // platform does not flip.
                                if (fs_ad_count >= Integer.parseInt(fs_cut_cnt)) {
                                    fs_ad_count = 0;
                                    //广告切换
                                    if ("0".equals(fs_yx_plat)){
                                        // The flip is a toggle: "0" becomes "1", and any other
                                        // stored value becomes "0".
                                        gameInfoBean.setFs_yx_plat("1");
                                    }else{
                                        gameInfoBean.setFs_yx_plat("0");
                                    }
                                }

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Saved in both the switch and the no-switch path, so the next call
                            // continues the count.
                            gameInfoBean.setFs_ad_count(fs_ad_count);



                        }else if ("2".equals(type) && !h5GamesWebView.ismBooleanAdLoading()){


                            //广告切换
                            String cp_yx_plat = gameInfoBean.getCp_yx_plat();

                            //0穿山甲，1优量汇
                            if("0".equals(cp_yx_plat)){
                                //播放穿山甲
                                h5GamesWebView.showGameAds(4, null);
                            }else{
                                //播放gdt广告
                                h5GamesWebView.showGameAds(5, null);
                            }

                            //广切换切换条件
                            String cp_cut_cnt = gameInfoBean.getCp_cut_cnt();

                            //计数
                            int cp_ad_count = gameInfoBean.getCp_ad_count();
                            // Type "2" counts with the same rules as type "1", using the cp_
                            // fields and codes 4 and 5, but it passes null instead of a watchdog.
                            // No timeout here clears the game activity's loading flag or shows the
                            // no-ad toast. Example with cp_cut_cnt "2", starting from plat "0" and
                            // count 0: the plays go 4, 4, 5, 5, 4, and so on.
                            cp_ad_count++;

                            //是否切换
                            try {
                                if (cp_ad_count >= Integer.parseInt(cp_cut_cnt)) {
                                    cp_ad_count = 0;
                                    //广告切换
                                    if("0".equals(cp_yx_plat)){
                                        gameInfoBean.setCp_yx_plat("1");
                                    }else{
                                        gameInfoBean.setCp_yx_plat("0");
                                    }
                                }

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // The count is stored even when parsing cp_cut_cnt failed, so it keeps
                            // rising until the value can be parsed.
                            gameInfoBean.setCp_ad_count(cp_ad_count);

                        }

                    //提交分数
                    }else if("submitRanking".equals(realMethod)){

                        // The score arrives as a string and is sent unchanged as the score form
                        // field.
                        final String scence = args.get(0);//关卡分数

                        // submitRanking posts with a null response handler, so the page gets no
                        // reply for this call.
                        submitRanking(scence, h5GamesWebView, callbackContext);

                    //显示排行榜
                    }else if("showRanking".equals(realMethod)){


                        // The ranking dialog is sized from the screen width and height stored on
                        // the game activity.
                        int screenWidth = h5GamesWebView.getmIntScreenWidth();
                        int screenHeight = h5GamesWebView.getmIntScreenHeight();

                        DialogUtil.getInstance().showH5PaihangbangDialog(h5GamesWebView, screenWidth, screenHeight);

                    //获取最高分
                    }else if("getHighScore".equals(realMethod)){

                        // The reply comes from getHighScore's response handler, and only when the
                        // server status is "0".
                        getHighScore(h5GamesWebView, callbackContext);
                    //自定义数据提交
                    }else if("submitUserAction".equals(realMethod)){

                        final String type = args.get(0);//行为类型

                        // submitUserAction replies "0" right away. Type "1" also resets the
                        // play-time baseline that submitRanking uses.
                        submitUserAction(type, h5GamesWebView, callbackContext);

                    //日志接口
                    }else if("submitLog".equals(realMethod)){

                        String type = args.get(0);
                        String msg = args.get(1);
                        // Both values are passed as they are; submitLog replaces empty ones with
                        // "" and sends no reply.
                        submitLog(type, msg, h5GamesWebView, callbackContext);

                    //显示网页底部广告
                    }else if("showBannerAd".equals(realMethod)){

                        //web页面原生banner广告
                        if(args != null){
                            // x and y are read from the JSON params, turned into strings and
                            // parsed as floats. The callback is stored before the banner is
                            // requested so the game activity can answer it later.
                            Object xo = args.jsonParamForkey("x");
                            Object yo = args.jsonParamForkey("y");
                            float x = Float.parseFloat(String.valueOf(xo));
                            float y = Float.parseFloat(String.valueOf(yo));
                            h5GamesWebView.setmLDJSCallbackContext(callbackContext);
                            h5GamesWebView.showBannerAd(x, y);
                        }

                    //隐藏网页底部广告
                    }else if("hideBannerAd".equals(realMethod)){

                        // Calls hideBannerAd(true) and sends no reply.
                        h5GamesWebView.hideBannerAd(true);

                    //显示网页信息流广告
                    }else if("showXxlAd".equals(realMethod)) {

                        //web页面原生信息流广告
                        if (args != null) {
                            // Four values are read the same way as for the banner. Here the
                            // callback is stored after showXXLAd is called, not before.
                            Object xo = args.jsonParamForkey("x");
                            Object yo = args.jsonParamForkey("y");
                            Object wo = args.jsonParamForkey("w");
                            Object hwrateo = args.jsonParamForkey("hwrate");

                            float x = Float.parseFloat(String.valueOf(xo));
                            float y = Float.parseFloat(String.valueOf(yo));
                            float w = Float.parseFloat(String.valueOf(wo));
                            float hwRate = Float.parseFloat(String.valueOf(hwrateo));
                            h5GamesWebView.showXXLAd(x, y, w, hwRate);
                            h5GamesWebView.setmLDJSCallbackContext(callbackContext);
                        }

                     //隐藏网页信息流广告
                    }else if("hideXxlAd".equals(realMethod)) {
                        // Sends no reply.
                        h5GamesWebView.hideXXLAd();

                    //缓存数据
                    }else if("setAppLocalData".equals(realMethod)){
                        // key and value are positional arguments; setAppLocalData replaces empty
                        // ones with "" before saving.
                        String key = args.get(0);
                        String value = args.get(1);
                        setAppLocalData(key, value, h5GamesWebView);
                    //获取缓存
                    }else if("getAppLocalData".equals(realMethod)){

                    //删除缓存
                    }else if("removeAppLocalData".equals(realMethod)){

                        // The entry is removed from the in-memory map here, and removeAppLocalData
                        // then asks the server to drop it. An empty key skips the local removal
                        // but still posts with key "".
                        String key = args.get(0);

                        //删除缓存
                        HashMap<String, String> gameDateHashMap = h5GamesWebView.getmHashMapGameDate();
                        if(!TextUtils.isEmpty(key) && gameDateHashMap != null){
                            gameDateHashMap.remove(key);
                        }

                        removeAppLocalData(key, h5GamesWebView);

                    //清空缓存
                    }else if("clearAppLocalData".equals(realMethod)){

                        //删除缓存
                        HashMap<String, String> gameDateHashMap = h5GamesWebView.getmHashMapGameDate();
                        // The local map is cleared before the server-side clear is posted, so
                        // later reads from the map see no data at once, even if the post fails.
                        if(gameDateHashMap != null){
                            gameDateHashMap.clear();
                        }

                        clearAppLocalData(h5GamesWebView);

                    //查询签到状态
                    }else if("checkSignFc".equals(realMethod)){




                    //获取金币数量
                    }else if("getUserCoin".equals(realMethod)){

                        // The reply carries the coin string only when the server status is 0;
                        // other statuses go to RequestFailStausUtil with no reply.
                        getUserCoin(h5GamesWebView, callbackContext);

                    //是否签到
                    }else if("getDailySignStatus".equals(realMethod)){



                    //关闭游戏页面
                    }else if("finishGame".equals(realMethod)){

                        // Leaves the game through the activity's back handling instead of
                        // finish(), so whatever that handler does when a game is left still
                        // happens.
                        h5GamesWebView.onBackPressed();

                    }else if("queryH5GameConfig".equals(realMethod)){


                        String key = args.get(0);
                        // Both the config lookup and the reply are left to the game activity.
                        h5GamesWebView.queryH5GameConfig(key, callbackContext);

                    }else if("getRankingData".equals(realMethod)){

                        // The game activity loads the ranking data and answers the callback
                        // itself.
                        h5GamesWebView.getRankingData(callbackContext);

                    }

                }

                //打开网页
                if("OpenWebView".equals(realMethod)){

                    // The URL goes into the ClickBean config field with method "WebView", and
                    // ClickUtil does the navigation. No reply is sent.
                    final String url = args.get(0);

                    final ClickBean bean = new ClickBean();
                    bean.setMethod("WebView");
                    bean.setConfig(url);
                    ClickUtil.click(activity, bean);


                //截图分享
                }else if("screenShotWithQRcode".equals(realMethod)){

                    String code = args.get(0);

                    // Replies with the path handed to onScreenShot.
                    SDCardUtil.screenShotWithQRcode(activity, code, new IOnScreenShot() {
                        @Override
                        public void onScreenShot(String path) {
                            callbackContext.success(path);
                        }
                    });

                //隐藏顶部返回按钮
                }else if("hideBackBtn".equals(realMethod)){

                    // Ignored on any activity other than CommonWebView.
                    if(activity instanceof CommonWebView){
                        ((CommonWebView) activity).hideBackBtn();
                    }



                //关闭页面
                }else if("colseAvtivity".equals(realMethod)){

                    // Finishes whichever activity hosts the calling page, game page or not.
                    activity.finish();

                    //福利签到页info
                }else if("FuliInfo".equals(realMethod)){

                    // getFuliInfo sends this first argument as the gid form field, and sends flid
                    // next to it.
                    String fl_const_date = args.get(0);
                    //福利id
                    String flid = args.get(1);
                    getFuliInfo(activity, fl_const_date, flid, callbackContext);

               //预领取金币
                }else if("FuliPreAward".equals(realMethod)){

                    String date = args.get(0);
                    // The argument is a JSON string with gid and flid; getFuliPreAward skips the
                    // request when either one is empty.
                    getFuliPreAward(activity, date, callbackContext);

                //领取金币
                }else if("FuliAward".equals(realMethod)){

                    // The argument is a JSON object string that may carry gid, flid, rwcoin, ts,
                    // sign, mult and adplat. Empty input returns without a reply.
                    String data = args.get(0);
                    if(TextUtils.isEmpty(data)) return;

                    // Defaults used off game pages: bid "0", ad scene "-1", direction 1, and
                    // reward ad ids read from SharedPreferencesUtil below.
                    String st_tt_id = "";
                    String st_gdt_id = "";
                    String bid = "0";
                    String adScene = "-1";
                    int direction = 1;
                    String adplat = "";

                    final String mult = "mult";
                    if(activity instanceof H5GamesWebView){
                        H5GamesWebView h5GamesWebView = (H5GamesWebView) activity;

                        bid = h5GamesWebView.getmStringGid();
                        GameInfoBean gameInfoBean = h5GamesWebView.getmGameInfoBean();
                        if(gameInfoBean != null){
                            String direction_str = gameInfoBean.getDirection();
                            // "horizontal" picks the horizontal code id and direction 2; any other
                            // value, including null, picks the vertical id and direction 1.
                            if("horizontal".equals(direction_str)){
                                st_tt_id = gameInfoBean.getCsj_aw_h_codeid();
                                direction = 2;
                            }else{
                                st_tt_id = gameInfoBean.getCsj_aw_v_codeid();
                                direction = 1;
                            }
                            st_gdt_id = gameInfoBean.getGdt_aw_codeid();
                        }
                        // A game page always uses scene "0", even when its GameInfoBean is null
                        // and the ad ids stay "".
                        adScene = "0";

                    }else{
                        st_tt_id = SharedPreferencesUtil.getInstance((Activity) activity).getFlTtRewardid();
                        st_gdt_id = SharedPreferencesUtil.getInstance((Activity) activity).getFlGdtRewardid();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        if(jsonObject.has("adplat")){
                            adplat = jsonObject.getString("adplat");
                        }


                        //是否播放广告，如果0无需广告直接发送金币
                        String mult_str = "0";
                        if(jsonObject.has(mult)){
                            mult_str = jsonObject.getString(mult);
                        }
                        // When the key is absent, mult_str stays "0", which grants the reward
                        // straight away with no ad. Any other value, even "1", goes through an ad
                        // first.
                        if("0".equals(mult_str)){

                            addFlReward(activity, jsonObject, callbackContext);

                        }else if(!mBooleanAdLoading){
                            // Set before the ad starts, so a second tap while the ad is loading
                            // falls into the branch above and is ignored.
                            mBooleanAdLoading = true;

                            if(loadingView == null){
                                loadingView = new LoadingView(activity, R.style.AlertDialog);
                            }
                            if(loadingView.isShowing() == false){
                                loadingView.show();
                            }

                            //超时关闭广告
                            DogUtil dogUtil = new DogUtil(5000, new DogUtil.IOnTimeout() {
                                // The timeout path clears the flag, hides the spinner and tells
                                // the user no ad is available; no reward is requested.
                                @Override
                                public void onTimeOut() {
                                    mBooleanAdLoading = false;
                                    if(loadingView != null){
                                        loadingView.dismiss();
                                    }
                                    ToastUtils.showShortToast(activity, "暂无广告，请稍后体验");
                                }
                            });

                            final AdShowUtils.IonShowAdStatus listener = new AdShowUtils.IonShowAdStatus() {
                                @Override
                                public void onAdShow(String s) {
                                    mBooleanAdLoading = false;
                                    if(loadingView != null){
                                        loadingView.dismiss();
                                    }
                                }

                                @Override
                                public void onAdClick(String s, int i) {

                                }

                                @Override
                                public void onAdError(String s) {
                                    // If the watchdog has already fired, it has already shown the
                                    // toast. So the error path shows the toast only while the
                                    // watchdog is still running, and cancels it so it cannot fire
                                    // later.
                                    if(dogUtil.checkTimeout() == false){
                                        //关闭狗
                                        dogUtil.cancelDog();
                                        //提示
                                        ToastUtils.showShortToast(activity, "暂无广告，请稍后体验");
                                    }
                                    mBooleanAdLoading = false;
                                    if(loadingView != null){
                                        loadingView.dismiss();
                                    }
                                }

                                // The reward is requested only when the ad closes. Showing it is
                                // not enough, and an error or timeout grants nothing.
                                @Override
                                public void onAdClose(String s) {
                                    if(loadingView != null){
                                        loadingView.dismiss();
                                    }
                                    mBooleanAdLoading = false;
                                    addFlReward(activity, jsonObject, callbackContext);
                                }
                            };

                            // adplat "1" passes {1, 0} to showJlAd and any other value passes {0,
                            // 1}; that array is the only difference between the two calls.
                            if("1".equals(adplat)){
                                AdShowUtils.showJlAd(activity, st_tt_id, st_gdt_id, direction, 0, new int[]{1, 0}, adScene, bid, listener, dogUtil);
                            }else{
                                AdShowUtils.showJlAd(activity, st_tt_id, st_gdt_id, direction, 0, new int[]{0, 1}, adScene, bid,  listener, dogUtil);
                            }




                        }

                    } catch (Exception e) {
                    }

                //看视频签到
                }else if("ShowVideoSign".equals(realMethod)){

                    // Video sign-in uses the same guard, spinner and watchdog as FuliAward. Its ad
                    // ids always come from SharedPreferencesUtil, with direction 1, scene "-1" and
                    // bid "0", and on close it calls addSignReward instead of addFlReward.
                    String data = args.get(0);
                    if(TextUtils.isEmpty(data)) return;

                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        String adplat = "";
                        if(jsonObject.has("adplat")){
                            adplat = jsonObject.getString("adplat");
                        }

                        // While another reward ad is loading, this request is dropped with no
                        // reply.
                        if(!mBooleanAdLoading){
                            mBooleanAdLoading = true;

                            if(loadingView == null){
                                loadingView = new LoadingView(activity, R.style.AlertDialog);
                            }
                            if(loadingView.isShowing() == false){
                                loadingView.show();
                            }

                            //超时关闭广告
                            final DogUtil dogUtil = new DogUtil(5000, new DogUtil.IOnTimeout() {
                                @Override
                                public void onTimeOut() {
                                    mBooleanAdLoading = false;
                                    if(loadingView != null){
                                        loadingView.dismiss();
                                    }
                                    ToastUtils.showShortToast(activity, "暂无广告，请稍后体验");
                                }
                            });

                            String st_tt_id1 = SharedPreferencesUtil.getInstance((Activity) activity).getFlTtRewardid();
                            String st_gdt_id1 = SharedPreferencesUtil.getInstance((Activity) activity).getFlGdtRewardid();



                            final String finalAdplat1 = adplat;
                            AdShowUtils.IonShowAdStatus onShowAdStatus = new AdShowUtils.IonShowAdStatus() {
                                @Override
                                public void onAdShow(String s) {
                                    mBooleanAdLoading = false;
                                    if(loadingView != null){
                                        loadingView.dismiss();
                                    }
                                }

                                @Override
                                public void onAdClick(String s, int i) {

                                }

                                @Override
                                public void onAdError(String s) {
                                    // Same rule as in FuliAward: only the path that stops the
                                    // watchdog shows the toast, so the user sees it once.
                                    if(dogUtil.checkTimeout() == false){
                                        //关闭狗
                                        dogUtil.cancelDog();
                                        //提示
                                        ToastUtils.showShortToast(activity, "暂无广告，请稍后体验");
                                    }
                                    mBooleanAdLoading = false;
                                    if(loadingView != null){
                                        loadingView.dismiss();
                                    }
                                }

                                @Override
                                public void onAdClose(String s) {
                                    if(loadingView != null){
                                        loadingView.dismiss();
                                    }
                                    mBooleanAdLoading = false;
                                    // The reply is sent by addSignReward after the server answers
                                    // with JSON.
                                    addSignReward(activity, callbackContext);
                                }
                            };

                            // Same choice of ordering array as in FuliAward, driven by adplat.
                            if("1".equals(finalAdplat1)){
                                AdShowUtils.showJlAd(activity, st_tt_id1, st_gdt_id1, 1, 0, new int[]{1, 0}, "-1", "0", onShowAdStatus, dogUtil);
                            }else{
                                AdShowUtils.showJlAd(activity, st_tt_id1, st_gdt_id1, 1, 0, new int[]{0, 1}, "-1", "0", onShowAdStatus, dogUtil);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                //预领取弹窗
                }else if("ShowPreAwardFC".equals(realMethod)){

                    // Shows a coin dialog built from the JSON. The dialog's button result decides
                    // whether the reward is granted at once or after an ad.
                    String data = args.get(0);
                    if(TextUtils.isEmpty(data)) return;

                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        DialogUtil.getInstance().showGetCoinFC(activity, jsonObject, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... objects) {


                                try {
                                    // The dialog reports an int type and a JSONObject. With fewer
                                    // than two values the call ends here and no reply is sent.
                                    if(objects.length < 2) return;
                                    int type_ = (int) objects[0];
                                    JSONObject jsonObject = (JSONObject) objects[1];

                                    if(jsonObject == null) return;

                                    //1直接领取
                                    if(1 == type_){

                                        addFlReward(activity, jsonObject, callbackContext);
                                    }else if(type_ == 0){

                                        String mult_str = "";
                                        if(jsonObject.has("mult")){
                                            mult_str = jsonObject.getString("mult");
                                        }

                                        //单倍,倍数大于1才会依据广告
                                        if(!TextUtils.isEmpty(mult_str) && Integer.parseInt(mult_str) > 1){

                                            String st_tt_id = "";
                                            String st_gdt_id = "";
                                            String bid = "0";
                                            String adScene = "-1";
                                            int direction = 1;

                                            String adplat = "";

                                            if(jsonObject.has("adplat")){
                                                adplat = jsonObject.getString("adplat");
                                            }

                                            // Ad ids, direction, bid and scene are chosen as in
                                            // FuliAward, but from the dialog's JSON rather than
                                            // the page's.
                                            if(activity instanceof H5GamesWebView){
                                                H5GamesWebView h5GamesWebView = (H5GamesWebView) activity;
                                                bid = h5GamesWebView.getmStringGid();
                                                GameInfoBean gameInfoBean = h5GamesWebView.getmGameInfoBean();
                                                if(gameInfoBean != null){

                                                    String direction_str = gameInfoBean.getDirection();
                                                    if("horizontal".equals(direction_str)){
                                                        st_tt_id = gameInfoBean.getCsj_aw_h_codeid();
                                                        direction = 2;
                                                    }else{
                                                        st_tt_id = gameInfoBean.getCsj_aw_v_codeid();
                                                        direction = 1;
                                                    }
                                                    st_gdt_id = gameInfoBean.getGdt_aw_codeid();
                                                }
                                                adScene = "0";
                                            }else{
                                                st_tt_id = SharedPreferencesUtil.getInstance((Activity) activity).getFlTtRewardid();
                                                st_gdt_id = SharedPreferencesUtil.getInstance((Activity) activity).getFlGdtRewardid();
                                            }

                                            // Same single-ad guard as FuliAward. The final copies
                                            // below let the anonymous listener capture the values
                                            // chosen above.
                                            if(!mBooleanAdLoading){
                                                mBooleanAdLoading = true;

                                                if(loadingView == null){
                                                    loadingView = new LoadingView(activity, R.style.AlertDialog);
                                                }
                                                if(loadingView.isShowing() == false){
                                                    loadingView.show();
                                                }

                                                //超时关闭广告
                                                DogUtil dogUtil = new DogUtil(5000, new DogUtil.IOnTimeout() {
                                                    @Override
                                                    public void onTimeOut() {
                                                        mBooleanAdLoading = false;
                                                        if(loadingView != null){
                                                            loadingView.dismiss();
                                                        }
                                                        ToastUtils.showShortToast(activity, "暂无广告，请稍后体验");
                                                    }
                                                });

                                                String finalAdplat = adplat;
                                                String finalSt_tt_id = st_tt_id;
                                                String finalSt_gdt_id = st_gdt_id;
                                                int finalDirection = direction;
                                                String finalBid = bid;
                                                String finalAdScene = adScene;
                                                AdShowUtils.IonShowAdStatus onShowAdStatus = new AdShowUtils.IonShowAdStatus() {
                                                    @Override
                                                    public void onAdShow(String s) {
                                                        mBooleanAdLoading = false;
                                                        if(loadingView != null){
                                                            loadingView.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdClick(String s, int i) {

                                                    }

                                                    @Override
                                                    public void onAdError(String s) {
                                                        // The error path shows the toast only if the
                                                        // watchdog has not fired yet, then cancels it.
                                                        if(dogUtil.checkTimeout() == false){
                                                            //关闭狗
                                                            dogUtil.cancelDog();
                                                            //提示
                                                            ToastUtils.showShortToast(activity, "暂无广告，请稍后体验");
                                                        }
                                                        mBooleanAdLoading = false;
                                                        if(loadingView != null){
                                                            loadingView.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdClose(String s) {
                                                        if(loadingView != null){
                                                            loadingView.dismiss();
                                                        }
                                                        mBooleanAdLoading = false;
                                                        // Grants with the dialog's JSON object, not the one
                                                        // parsed from the page argument.
                                                        addFlReward(activity, jsonObject, callbackContext);
                                                    }
                                                };

                                                if("1".equals(finalAdplat)){
                                                    AdShowUtils.showJlAd(activity, finalSt_tt_id, finalSt_gdt_id, finalDirection, 0, new int[]{1, 0}, finalAdScene, finalBid, onShowAdStatus, dogUtil);
                                                }else{
                                                    AdShowUtils.showJlAd(activity, finalSt_tt_id, finalSt_gdt_id, finalDirection, 0, new int[]{0, 1}, finalAdScene, finalBid, onShowAdStatus, dogUtil);
                                                }

                                            }
                                            //不播放广告直接领取
                                        }else{

                                            // Reached when mult is absent, empty or at most 1.
                                            addFlReward(activity, jsonObject, callbackContext);

                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e) {
                    }
                }else if("ShowAwardFC".equals(realMethod)){

                    // Shows the same coin dialog but only passes the dialog's JSON back to the
                    // page; no reward request is made here.
                    String data = args.get(0);
                    if(TextUtils.isEmpty(data)) return;

                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        DialogUtil.getInstance().showGetCoinFC(activity, jsonObject, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... objects) {

                                // The button type in objects[0] is not checked; any click that
                                // reports both values replies.
                                if(objects.length < 2) return;
                                JSONObject jsonObject = (JSONObject) objects[1];

                                if(jsonObject == null) return;

                                callbackContext.success(jsonObject);

                            }
                        });

                    } catch (Exception e) {
                    }

                //金币显示弹窗
                }else if("ShowCoinToast".equals(realMethod)){


                    String data = args.get(0);
                    if(TextUtils.isEmpty(data)) return;

                    // Passes the data and an empty second argument to showGameAward; no reply is
                    // sent.
                    DialogUtil.getInstance().showGameAward(data, "");


                //绑定微信
                }else if("BindWX".equals(realMethod)){

                    // The reply comes later, from the login result listener that startBindWx sets
                    // on MainActivity.
                    startBindWx(activity, callbackContext);


                    //绑定微信弹窗
                }else if("ShowBindWXFC".equals(realMethod)){

                    // The reply is the Gson JSON of the UserAccountBean that the dialog reports.
                    showBindWx(activity, callbackContext);


                    //提示弹窗
                }else if("AlertMsg".equals(realMethod)){

                    String title = args.get(0);
                    String message = args.get(1);
                    String buttons = args.get(2);

                    if(TextUtils.isEmpty(buttons)) return;

                    // buttons is URL-decoded and split on commas. "OK,Cancel" gives index0 "OK"
                    // and index1 "Cancel", while "OK" alone leaves index1 as "". Labels past the
                    // second are ignored, and an empty buttons value shows nothing and sends no
                    // reply.
                    String [] buttons_list = URLDecoder.decode(buttons).split(",");
                    if(buttons_list == null || buttons_list.length <= 0) return;

                    String index0 = buttons_list[0];
                    String index1 = "";
                    if(buttons_list.length > 1){
                        index1 = buttons_list[1];
                    }

                    DialogUtil.getInstance().showPublicDialog(activity, title, message, index0, index1, new IOnBtnClick() {
                        @Override
                        public void onClick(Object... objects) {
                            // Replies with the int the dialog passes first.
                            if(objects == null || objects.length <= 0) return;
                            int postion = (int) objects[0];
                            callbackContext.success(postion);
                        }
                    });

                //退出登录
                }else if("LoginOut".equals(realMethod)){

                    // Sends the user to login through PageUtils with the current activity; no
                    // reply.
                    PageUtils.turnLogin(activity);

                //跳转浏览器
                }else if("Browser".equals(realMethod)){

                    //打开网页
                    String url = args.get(0);
                    // An empty URL does nothing; otherwise ClickUtil handles the Browser method
                    // with the URL.
                    if(!TextUtils.isEmpty(url)){
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("Browser");
                        clickBean.setUrl(url);
                        ClickUtil.click(activity, clickBean);
                    }

                //复制文案
                }else if("copyContent".equals(realMethod)){

                    String clipboardText = args.get(0);
                    String tip = args.get(1);

                    try {

                        // Empty text leaves the clipboard unchanged and also skips the toast.
                        if(TextUtils.isEmpty(clipboardText)) return;
                        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                        manager.setText(clipboardText);

                        // The toast shows only when the page passed a second argument.
                        if(!TextUtils.isEmpty(tip)){
                            ToastUtils.showShortToast(activity, tip);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                //获取复制内容
                }else if("GetCopyContent".equals(realMethod)){

                    try {

                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipDescription clipDescription = cmb.getPrimaryClipDescription();
                        // Only plain text or HTML clips are read; any other clip type, or an empty
                        // clipboard, replies "".
                        if(clipDescription != null && (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                                ||clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))){
                            ClipData clipData = cmb.getPrimaryClip();
                            ClipData.Item item = clipData.getItemAt(0);

                            String content = "";
                            try {
                                // getText can return null for a non-text item; the catch then
                                // keeps "" so the page still gets a reply.
                                content = item.getText().toString();
                            } catch (Exception e) {
                            }
                            callbackContext.success(content);

                        }else{
                            callbackContext.success("");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                //金币声音
                }else if("playCoinSound".equals(realMethod)){

                    // Plays the coin sound through the shared SoundPoolUtil instance; no reply.
                    SoundPoolUtil.getInstance().palyCoinVoice(activity);


                //游戏详情
                }else if("openH5GameWebView".equals(realMethod)){

                    String config = args.get(0);
                    // An empty config does nothing; otherwise it is passed as the ClickBean
                    // config.
                    if(!TextUtils.isEmpty(config)){
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("openH5GameWebView");
                        clickBean.setConfig(config);
                        ClickUtil.click(activity, clickBean);
                    }

                //打开游戏详情
                }else if("startBaoquGameDetail".equals(realMethod)){

                    String id = args.get(0);
                    // An empty id does nothing.
                    if(!TextUtils.isEmpty(id)){

                        ClickBean bean = new ClickBean();
                        bean.setId(id);
                        bean.setMethod("startBaoquGameDetail");
                        ClickUtil.click(activity, bean);
                    }


                    //打开小游戏中心
                }else if("openMGCGame".equals(realMethod)){

                    // Takes no arguments; ClickUtil opens the mini-game center.
                    ClickBean bean = new ClickBean();
                    bean.setMethod("openMGCGame");
                    ClickUtil.click(activity, bean);

                //打开小游戏详情
                }else if("startMGCGameDetail".equals(realMethod)){
                    String id = args.get(0);
                    // An empty id does nothing.
                    if(!TextUtils.isEmpty(id)){
                        ClickBean bean = new ClickBean();
                        bean.setMethod("startMGCGameDetail");
                        bean.setId(id);
                        ClickUtil.click(activity, bean);
                    }

                //跳转Tab
                }else if("toAppTab".equals(realMethod)){

                    String tab = args.get(0);
                    String subtab = args.get(1);

                    // tab and subtab go into the ClickBean without any check, even when empty.
                    ClickBean bean = new ClickBean();
                    bean.setMethod("toAppTab");
                    bean.setTab(tab);
                    bean.setSubtab(subtab);
                    ClickUtil.click(activity, bean);



                //刷新web页面
                }else if("reload".equals(realMethod)){

                    // Reloads by loading the plugin's webView's current URL again; nothing happens
                    // while it has no URL.
                    if(webView != null && !TextUtils.isEmpty(webView.getUrl())){
                        webView.loadUrl(webView.getUrl());
                    }

                //打开弹窗
                }else if("ShowWXHBAwardFC".equals(realMethod)){
                    //微信红包
                    String title = args.get(0);
                    DialogUtil.getInstance().showWXHBReward(activity, title, new IOnBtnClick() {
                        @Override
                        public void onClick(Object... objects) {
                            // Replies with the dialog's int status; no reply if the dialog passes
                            // nothing.
                            if(objects.length <= 0 || callbackContext == null) return;
                            int status = (int) objects[0];

                            callbackContext.success(status);
                        }
                    });
                }

                //显示原生弹窗浮层
                if("ShowNativeLayer".equals(realMethod)){

                    // This chain and the ones below are separate ifs, not else branches of the
                    // chain above. Because the names differ, at most one of them matches a given
                    // call.
                    String nativeConfig = args.get(0);

                    // Reads layer geometry from the config and may reply through the callback that
                    // is passed on.
                    showNativeLayer(activity, nativeConfig, callbackContext);
                }else if("ShowWebViewLayer".equals(realMethod)){

                    String webConfig = args.get(0);
                    // The config JSON carries layerid and url; no reply is sent.
                    ShowWebViewLayer(activity, webConfig);

                }else if("CloseWebViewLayer".equals(realMethod)){

                    String layerid = args.get(0);
                    // A reply is sent only when a layer was actually hidden or a dialog was
                    // dismissed.
                    CloseWebViewLayer(layerid, callbackContext);


                }else if("CloseAllLayer".equals(realMethod)){

                    // Replies with the comma-joined ids of the layers that were closed.
                    CloseAllLayer(realMethod, callbackContext);
                }


                //显示浮层数据
                if("ShowIndexSmallHB".equals(realMethod)){

                    String hbjson = args.get(0);
                    // The JSON is handed to MainActivity, which is found through AppManager when
                    // the caller is a different activity.
                    showMainHuoDongArea(activity, hbjson, callbackContext);
                }else if("HideIndexSmallHB".equals(realMethod)){

                    String hb_id = args.get(0);
                    // Hides the area whatever id is given.
                    hideIndexSmallHB(activity);

                }

                //显示浮层数据
                if("ShowIndexSmallHB2".equals(realMethod)){

                    String hbjson = args.get(0);
                    // Same lookup of MainActivity as ShowIndexSmallHB, for the second area.
                    showMainHuoDongArea2(activity, hbjson, callbackContext);

                }else if("HideIndexSmallHB2".equals(realMethod)){

                    String hb_id = args.get(0);
                    hideIndexSmallHB2(activity);

                }

                //打开任务详情
                if("OpenTaskDetail".equals(realMethod)){

                    String configStr = args.get(0);
                    // The config string goes into the ClickBean config unchanged.
                    openTaskDetail(activity, configStr);

                }

                //打开分类列表
                if("OpenClassList".equals(realMethod)){

                    String config = args.get(0);
                    if(!TextUtils.isEmpty(config)){
                        // The config is URL-decoded JSON that Gson maps onto a ClickBean. method
                        // is then set to OpenClassList whatever the JSON held.
                        config = URLDecoder.decode(config);
                        ClickBean clickBean = new Gson().fromJson(config, ClickBean.class);
                        clickBean.setMethod("OpenClassList");
                        ClickUtil.click(activity, clickBean);
                    }


                }

                //打开PKSJ列表
                if("OpenPKSJList".equals(realMethod)){

                    String config = args.get(0);
                    if(!TextUtils.isEmpty(config)){
                        // Same decode and mapping as OpenClassList, with the method set to
                        // OpenPKSJList.
                        config = URLDecoder.decode(config);
                        ClickBean clickBean = new Gson().fromJson(config, ClickBean.class);
                        clickBean.setMethod("OpenPKSJList");
                        ClickUtil.click(activity, clickBean);
                    }
                }

                //小游戏类型
                if("OpenLittleGameClass".equals(realMethod)){
                    String gameid = args.get(0);

                    // An empty id becomes "" so ClickUtil always gets a non-null id.
                    if(TextUtils.isEmpty(gameid))
                        gameid="";
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("OpenLittleGameClass");
                    clickBean.setId(gameid);
                    ClickUtil.click(activity,clickBean);
                }

                if("alertBindPhone".equals(realMethod)){
                    //绑定手机号
                    String bindinfo = args.get(0);
                    // The argument is URL-decoded JSON, and the reply comes only after a
                    // successful bind.
                    alertBindPhone(activity, bindinfo, callbackContext);
                }

                if("goBindMobile".equals(realMethod)){
                    //绑定手机号
                    Intent intent = new Intent(activity,PhoneBind.class);
                    // Opens PhoneBind with bind set to false and a fixed title; no reply.
                    intent.putExtra("bind",false);
                    intent.putExtra("title","绑定手机号");
                    activity.startActivity(intent);
                }

                if("ShowSharePannel".equals(realMethod)){

                    String title = args.get(0);
                    String config = args.get(1);

                    // title and config go to the shared WebSharePop; an empty config does nothing.
                    showSharePannel(activity,title,config);
                }

                if("InstallApk".equals(realMethod)){

                    String path = args.get(0);
                    // Replies with status 0 or 1 and a message.
                    installApk(activity,path,callbackContext);

                }else if("unInstallApp".equals(realMethod)){

                    String packname = args.get(0);

                    // An empty package name does nothing.
                    unInstallApp(activity,packname);

                }else if("openImageBrowser".equals(realMethod)){

                    String imgurl = args.get(0);
                    String initindex = args.get(1);

                    // initindex is optional and defaults to 0.
                    openImageBrowser(activity,imgurl,initindex);

                }else if("CheckAppIsInstall".equals(realMethod)){

                    String apppackagename = args.get(0);
                    // Replies {"status":"1"} when the package is installed and {"status":"0"}
                    // otherwise, with the status as a string.
                    checkAppIsInstall(activity,apppackagename,callbackContext);

                }else if("startAnotherApp".equals(realMethod)){

                    String packageName = args.get(0);
                    // An empty package name does nothing.
                    startAnotherApp(activity,packageName);

                }else if("FileUploadImg".equals(realMethod)){

                    String bucketname = args.get(0);
                    // The argument is a JSON string with a bucketname key.
                    fileUploadImg(activity,bucketname,callbackContext);
                    //下载apk文件
                }else if("downloadApkFile".equals(realMethod)){

                    String title = args.get(0);
                    String content = args.get(1);
                    String downurl = args.get(2);
                    // The download needs a BaseActivity and a non-empty title and URL; content may
                    // be empty.
                    downloadApkFile(activity,title,content,downurl);
                }else if("Share".equals(realMethod)){

                    String params = args.get(0);
                    // params is the JSON described in share.
                    share(activity,params);

                }else if("OpenQQ".equals(realMethod)){

                    String qqnum = args.get(0);
                    ClickBean clickBean = new ClickBean();
                    clickBean.setQq(qqnum);
                    clickBean.setMethod("OpenQQ");
                    // The number goes into the ClickBean qq field unchecked.
                    ClickUtil.click(activity,clickBean);

                }else if("checkOtherAppActivePermission".equals(realMethod)){

                    // Replies 0 or 1 for usage access.
                    checkOtherAppActivePermission(activity,callbackContext);

                }else if("reloadOnErrorPage".equals(realMethod)){

                    // On MainActivity, the plugin's webView is compared by identity with each
                    // fragment's web view, and only the matching fragment reloads. The return also
                    // stops the CommonWebView check below.
                    if(activity instanceof MainActivity){

                        MainActivity mainActivity = (MainActivity) activity;
                        FragmentOneMoney fragmentOneMoney = mainActivity.getmFragmentOneMoney();
                        if(fragmentOneMoney != null && webView == fragmentOneMoney.getmWebView()){
                            fragmentOneMoney.loadUrl();
                            return;
                        }
                        FragmentFuli mFragmentFuli = mainActivity.getmFragmentFuli();
                        if(mFragmentFuli != null && webView == mFragmentFuli.getmWebView()){
                            mFragmentFuli.loadUrl();
                        }
                        return;
                    }

                    //公用webview模式
                    if(activity instanceof CommonWebView){

                        CommonWebView commonWebView = (CommonWebView) activity;
                        // CommonWebView handles its own error-page reload; other activities do
                        // nothing.
                        commonWebView.loadUrlOnErrorPage();

                    }

                }else if("OpenWxfk".equals(realMethod)){
                    //跳转微信事件
                    ClickBean clickBean = new ClickBean();
                    String tip = args.get(0);
                    String url = args.get(1);

                    // The tip goes into the id field and the URL into the url field.
                    clickBean.setMethod("OpenWxfk");
                    clickBean.setId(tip);
                    clickBean.setUrl(url);
                    ClickUtil.click(activity,clickBean);

                }else if("AuthAlipay".equals(realMethod)){

                    //支付宝授权
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("AuthAlipay");
                    // The callback receives obj from the authorization flow. lz_auth_status 9000
                    // goes on to bind; any other value, including 0 when obj is null or lacks the
                    // key, sends obj back as it is.
                    clickBean.setiOnCallback(new IOnCallback() {
                        @Override
                        public void onCallback(Object obj) {

                            int lz_auth_status = 0;//授权状态
                            String auth_code = "";//授权id


                            if(obj != null){

                                try {

                                    // If obj is not valid JSON, this parse and the one in the
                                    // reply below both throw, so the page gets no reply.
                                    JSONObject jsonObject = new JSONObject(obj.toString());
                                    if(jsonObject.has("auth_code")){
                                        auth_code = jsonObject.getString("auth_code");
                                    }
                                    if(jsonObject.has("lz_auth_status")){
                                        lz_auth_status = jsonObject.getInt("lz_auth_status");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            //授权未成功，直接回调结果
                            if(lz_auth_status != 9000){

                                if(callbackContext != null){

                                    try {
                                        JSONObject jsonObject = null;
                                        if(obj == null){
                                            jsonObject = new JSONObject();
                                        }else{
                                            jsonObject = new JSONObject(obj.toString());
                                        }
                                        callbackContext.success(jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                return;
                            }


                            //成功，发起绑定
                            HashMap<String, String> parmas = new HashMap<>();
                            parmas.put("auth_code", auth_code);
                            // Posts auth_code to bind the account. Server status 0 replies with
                            // the original obj; any other status replies {lz_auth_status:-1,
                            // result: raw response}, passes the response to RequestFailStausUtil
                            // and shows the decoded msg.
                            HttpUtil.getInstance().postFormRequest(activity, "https://web.service.example/WebService/account/User_BindAlipay.ashx", parmas,"bind_alipay", new HttpUtil.DataCallBack() {
                                @Override
                                public void requestSuccess(String result) throws Exception {

                                    JSONObject jsonObject = new JSONObject(result);
                                    int status=-1;
                                    if(jsonObject.has("status")) {
                                        status = jsonObject.getInt("status");
                                    }
                                    String msg = "";
                                    if(jsonObject.has("msg")){
                                        msg = jsonObject.getString("msg");
                                    }
                                    if (status == 0){
                                        if(callbackContext != null){
                                            try {
                                                JSONObject jsonObject1 = null;
                                                if(obj == null){
                                                    jsonObject1 = new JSONObject();
                                                }else{
                                                    jsonObject1 = new JSONObject(obj.toString());
                                                }
                                                callbackContext.success(jsonObject1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else{

                                        if(callbackContext != null){

                                            try {
                                                JSONObject jsonObject1 = new JSONObject();
                                                jsonObject1.put("lz_auth_status", -1);
                                                jsonObject1.put("result", result);
                                                callbackContext.success(jsonObject1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        RequestFailStausUtil.handlerRequestErrorStatus(activity, result);
                                        if(!TextUtils.isEmpty(msg)){
                                            ToastUtils.showEToast(URLDecoder.decode(msg));
                                        }
                                    }

                                }

                                @Override
                                public void requestFailure(Request request, IOException e) {
                                    // A network failure only shows a toast, and the page gets no
                                    // reply.
                                    ToastUtils.showEToast("请检查当前网络");
                                }
                            });
                        }
                    });
                    // ClickUtil starts the authorization with the callback above.
                    ClickUtil.click(activity,clickBean);

                }else if("OpenAlipayHb".equals(realMethod)){
                    //跳转支付宝页面
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("OpenAlipayHb");
                    ClickUtil.click(activity,clickBean);

                }else if("OpenCommonTaskList".equals(realMethod)){
                    //任务大厅
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("OpenCommonTaskList");
                    // Three positional arguments; refresh is stored as it is.
                    String title = args.get(0);
                    String url = args.get(1);
                    String refresh = args.get(2);
                    clickBean.setTitle(title);
                    clickBean.setUrl(url);
                    clickBean.setRefresh(refresh);
                    ClickUtil.click(activity,clickBean);

                }

            }
        });

        // Returned before the Runnable runs, whatever the outcome.
        return true;
    }

    /**
     * Replies 1 below API 21 or when usage stats come back, and 0 otherwise. When the usage-access
     * settings screen exists but no stats come back, it opens that screen with StartPermisonPop
     * started after it, and replies 0 at once without waiting for the user.
     */
    private void checkOtherAppActivePermission(final Activity activity, final LDJSCallbackContext callbackContext) {
        //查看是否有使用情况访问权限
        //api 21 以下默认返回1
        //回调 (0 没有权限 1 有权限)
        if(callbackContext==null)
            return;

        try {

            // The usage stats calls below need API 21.
            if (Build.VERSION.SDK_INT  >= 21){

                // isNoOption is true when an activity resolves the usage-access settings intent;
                // without one, the reply is 0 and nothing opens.
                if(isNoOption(activity)){
                    if(!isNoSwitch(activity)){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                activity.startActivity(intent);

                                Intent intent1 = new Intent(activity,StartPermisonPop.class);
                                activity.startActivity(intent1);
                            }
                        });
                        // The reply is sent right after the screens are started, so a page that
                        // wants the new state must ask again.
                        callbackContext.success(0);
                    }else{
                        callbackContext.success(1);
                    }
                }else{
                    callbackContext.success(0);
                }

            }else {
                callbackContext.success(1);
            }

        }catch (Exception e){
            e.printStackTrace();
            // Any exception replies 0, so the page gets an answer once callbackContext is
            // non-null.
            callbackContext.success(0);
        }

    }

    /**
     * 先判断手机是否有相应的 Activity 页面
     *
     * @param context 上下文
     * @return 是否有 Activity 页面
     */
    private boolean isNoOption(Activity context)
    {
        // Returns true when at least one activity answers the usage-access settings intent with
        // MATCH_DEFAULT_ONLY; a null context gives false.
        if(context==null)
            return false;


        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0)
            return true;
        else
            return false;

    }

    /**
     *
     * 判断是否有权限
     * @param context 上下文
     * @return 是否已授予使用情况访问权限
     */
    @SuppressLint("NewApi")
    private boolean isNoSwitch(Activity context) {
        if(context==null)
            return false;

        long ts = System.currentTimeMillis();
        // Treats any non-empty queryUsageStats result over interval 4, from time 0 to now, as
        // access granted; null or empty gives false.
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        // UsageStatsManager.INTERVAL_BEST = 4
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(4, 0, ts);
        if (queryUsageStats == null || queryUsageStats.isEmpty()) {
            return false;
        }
        return true;
    }

    //分享
    private void share(final Activity activity, String dataStr) {

        // Parses plat, dotype, stype, img, title, des, shareurl and browserurl, each "" when
        // missing. plat picks the channel; stype "0" means a web page share and any other value a
        // text or picture share; dotype picks the helper. Invalid JSON is caught, and nothing is
        // shared.
        if(activity == null) return;
        if(TextUtils.isEmpty(dataStr)) return;

        try {

            JSONObject jsonObject = new JSONObject(dataStr);
            String plat = "";//qq wx wxq sina qzone
            if(jsonObject.has("plat")){
                plat = jsonObject.getString("plat");
            }
            String dotype = "";//0 SDK分享 1 本地分享 2 第三方浏览器 3 小程序 5 免审核分享
            if(jsonObject.has("dotype")){
                dotype = jsonObject.getString("dotype");
            }
            String stype = "";
            if(jsonObject.has("stype")){
                stype = jsonObject.getString("stype");
            }
            String img = "";
            if(jsonObject.has("img")){
                img = jsonObject.getString("img");
            }
            //通用
            String title = "";
            if(jsonObject.has("title")){
                title = jsonObject.getString("title");
            }
            String des = "";
            if(jsonObject.has("des")){
                des = jsonObject.getString("des");
            }
            String shareurl = "";
            if(jsonObject.has("shareurl")){
                shareurl = jsonObject.getString("shareurl");
            }
            String browserurl = "";
            //第三方浏览器使用
            if(jsonObject.has("browserurl")){
                browserurl = jsonObject.getString("browserurl");
            }

            //微信朋友圈
            if("wxq".equals(plat)){

                // wx and wxq need the package checked here and show a toast without it. qq and
                // sina do no install check, and qzone accepts either of its two packages.
                if(ApkFile.isAPKinstall(activity,"com.tencent.mm")){

                    if("0".equals(stype)){
                        //网页
                        if("0".equals(dotype)){
                            //朋友圈分享
                            MyShareSdkUtil.shareWeChatMomentSDk(title, des, img, shareurl, "ARTICLE",null);
                        }else if("1".equals(dotype)){
                            //本地朋友圈分享 自己的逻辑
                        }else if("2".equals(dotype)){

                            // Argument order: browserurl is passed as sharePath, and shareurl ends
                            // up as the url query parameter.
                            shareByQQBrowser(activity,browserurl, title,  des, img, shareurl,"wxq");
                        }else if("3".equals(dotype)){
                            //暂时不用，打开小程序
                        }

                    }else{

                        // On this channel a text or picture share needs storage permission first.
                        // Without it, nothing is shared and this method shows no message.
                        if(!SDCardUtil.checkSdCardPermission(activity)){
                            return;
                        }

                        if("0".equals(dotype)){
                            // An empty img sends TEXT_ONLY; otherwise PIC_ONLINE.
                            if(TextUtils.isEmpty(img)){
                                //文本
                                MyShareSdkUtil.shareWeChatMomentSDk(title, des, img, "", "TEXT_ONLY",null);
                            }else{
                                //图片
                                MyShareSdkUtil.shareWeChatMomentSDk(title, des, img, "", "PIC_ONLINE",null);
                            }
                        }else if("1".equals(dotype)){

                            // dotype "1" on wxq needs an image; text without an image shares
                            // nothing.
                            if(!TextUtils.isEmpty(img)){

                                final String finalDes = des;
                                final String finalImg = img;
                                // Runs on the thread pool with Uri-decoded des and img, off the UI
                                // thread.
                                ThreadPoolUtils.execute(new Runnable() {
                                    @Override
                                    public void run() {

                                        WxShareUtil.shareToTimeLine(activity, Uri.decode(finalDes), Uri.decode(finalImg));
                                    }
                                });
                            }
                        }else if("2".equals(dotype)){

                        }else if("5".equals(dotype)){
                            // dotype "5" sends des and img with PIC_ONLINE even when img is empty.
                            MyShareSdkUtil.shareWeChatMomentsBypassApproval(des, img, "PIC_ONLINE", null);
                        }
                    }

                }else{
                    ToastUtils.showShortToast(activity, "请先安装微信客户端");
                }

            //微信
            }else if("wx".equals(plat)){

                if(ApkFile.isAPKinstall(activity,"com.tencent.mm")){


                    if("0".equals(stype)){
                        if("0".equals(dotype)){
                            //好友分享
                            MyShareSdkUtil.shareWeChatFriendSDk(title, des, img, shareurl, "ARTICLE",null);
                        }else if("1".equals(dotype)){
                            // For a web page share, dotype "1" passes only des and img, so title
                            // and shareurl are not sent.
                            final String finalDes2 = des;
                            final String finalImg2 = img;
                            ThreadPoolUtils.execute(new Runnable() {
                                @Override
                                public void run() {

                                    WxShareUtil.shareToFriend(activity, Uri.decode(finalDes2), Uri.decode(finalImg2));
                                }
                            });
                        }else if("2".equals(dotype)){
                            shareByQQBrowser(activity,browserurl,title,des, img, shareurl,"wx");
                        }else if("3".equals(dotype)){
                            //暂时不用
                        }
                    }else{

                        if(!SDCardUtil.checkSdCardPermission(activity)){
                            return;
                        }

                        if("0".equals(dotype)){
                            if(TextUtils.isEmpty(img)){
                                MyShareSdkUtil.shareWeChatFriendSDk(title, des, img, "", "TEXT_ONLY",null);
                            }else{
                                MyShareSdkUtil.shareWeChatFriendSDk(title, des, img, "", "PIC_ONLINE",null);
                            }
                        }else if("1".equals(dotype)){

                            final String finalDes2 = des;
                            final String finalImg2 = img;
                            ThreadPoolUtils.execute(new Runnable() {
                                @Override
                                public void run() {

                                    WxShareUtil.shareToFriend(activity, Uri.decode(finalDes2), Uri.decode(finalImg2));
                                }
                            });

                        }else if("2".equals(dotype)){
                        }else if("5".equals(dotype)){
                            // On wx, dotype "5" sends des for text shares but title for picture
                            // shares.
                            if(TextUtils.isEmpty(img)){
                                MyShareSdkUtil.shareWeChatFriendsBypassApproval(des, img, "TEXT_ONLY", null);
                            }else{
                                MyShareSdkUtil.shareWeChatFriendsBypassApproval(title, img, "PIC_ONLINE", null);
                            }
                        }else if("3".equals(dotype)){
                            //暂时不用
                        }
                    }


                }else{
                    ToastUtils.showShortToast(activity, "请先安装微信客户端");
                }
            //qq
            }else if("qq".equals(plat)){


                    // Each qq share has its own try, so a throw from the helper is logged without
                    // reaching the outer catch.
                    if("0".equals(stype)){
                        try {
                            //网页
                            MyShareSdkUtil.shareQQFriendsSDK(title, des, img, shareurl, "ARTICLE",null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            if(TextUtils.isEmpty(img)){
                                // An empty img uses the helper with TEXT_ONLY whatever dotype is;
                                // dotype "5" only changes the picture case.
                                MyShareSdkUtil.shareQQFriendsBypassApproval(des, img, "TEXT_ONLY",null);
                            }else{
                                if("5".equals(dotype)){
                                    MyShareSdkUtil.shareQQFriendsBypassApproval(title, img, "PIC_ONLINE",null);
                                }else{
                                    MyShareSdkUtil.shareQQFriendsSDK(title, des, img, shareurl, "PIC_ONLINE",null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

            //qq空间
            }else if("qzone".equals(plat)){

                if (ApkFile.isAPKinstall(activity,"com.qzone") || ApkFile.isAPKinstall(activity,"com.tencent.mobileqq")) {
                    if("0".equals(stype)){
                        try {
                            //网页
                            MyShareSdkUtil.shareQQZoneSDK(title, des, img, shareurl, "ARTICLE",null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{

                        try {

                            if(TextUtils.isEmpty(img)){
                                // On qzone, dotype "5" picks the other helper for both text and
                                // picture shares.
                                if("5".equals(dotype)){
                                    MyShareSdkUtil.shareQQZoneBypassApproval(des, img, "TEXT_ONLY",null);
                                }else{
                                    MyShareSdkUtil.shareQQZoneSDK(title, des, img, shareurl, "TEXT_ONLY",null);
                                }
                            }else{

                                if("5".equals(dotype)){
                                    MyShareSdkUtil.shareQQZoneBypassApproval(title, img, "PIC_ONLINE",null);
                                }else{
                                    MyShareSdkUtil.shareQQZoneSDK(title,des, img, shareurl, "PIC_ONLINE",null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                   // Neither of the two qzone packages is installed, so nothing is shared.
                   ToastUtils.showShortToast(activity, "请先安装完整版qq后再分享");
                }
                //新浪
            }else if("sina".equals(plat)){


                if("0".equals(stype)){
                    //网页
                    try {
                        MyShareSdkUtil.shareSinaSDK(title, des, img, shareurl, "ARTICLE",null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{

                    // A non-web sina share picks TEXT_ONLY or PIC_ONLINE by img alone, with no
                    // dotype check.
                    if(TextUtils.isEmpty(img)){
                        MyShareSdkUtil.shareSinaSDK(title, des, img, shareurl, "TEXT_ONLY",null);
                    }else{
                        MyShareSdkUtil.shareSinaSDK(title, des, img, shareurl, "PIC_ONLINE",null);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //通过QQ浏览器分享
    private void shareByQQBrowser(final Activity activity, String sharePath, String title, String des, String img, String browserurl, final String app) {


        // Opens the page at sharePath in the browser package checked below, with the share fields
        // appended as query parameters. A missing package or an empty path only shows a toast.
        if(activity == null) return;

        try {

            if(!ApkFile.isAPKinstall(activity, "com.tencent.mtt")){
                ToastUtils.showShortToast(activity, "请先安装QQ浏览器");
                return;
            }

            if(TextUtils.isEmpty(sharePath)){
                ToastUtils.showShortToast(activity, "分享内容为空,无法进行分享");
                return;
            }


            //分享url : sharepath?title=XX&des=XX&img=XX&url=XX&toapp=XX(wx qq wxq qzone)&fromapp=XX
            final String surl = Uri.decode(sharePath)
                    +"?title="+Uri.encode(Uri.decode(title))
                    +"&des="+Uri.encode(Uri.decode(des))
                    +"&img="+Uri.encode(Uri.decode(img))
                    +"&url="+Uri.encode(Uri.decode(browserurl))
                    +"&toapp="+app
                    +"&fromapp=flt&fromappname="+ Uri.encode(activity.getResources().getString(R.string.app_name));


            // The surl built above Uri-decodes each field and then Uri-encodes it, so input that
            // is already encoded is not encoded twice: title "a%20b" decodes to "a b" and encodes
            // back to "a%20b". toapp carries the channel code, and fromappname carries the app
            // name resource.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        PackageInfo pinfo = activity.getPackageManager().getPackageInfo("com.tencent.mtt", 0);

                        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        resolveIntent.setPackage(pinfo.packageName);

                        List<ResolveInfo> resolveinfoList = activity.getPackageManager().queryIntentActivities(resolveIntent, 0);

                        // The first launcher activity of that package receives the VIEW intent. An
                        // empty list makes next() throw, and the catch ends the share without a
                        // message.
                        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
                        if (resolveinfo != null) {
                            String packageName1 = resolveinfo.activityInfo.packageName;
                            String className = resolveinfo.activityInfo.name;

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(surl);
                            shareIntent.setData(content_url);

                            // An explicit component makes the URL open in that app instead of
                            // through a chooser.
                            ComponentName cn = new ComponentName(packageName1, className);
                            shareIntent.setComponent(cn);
                            activity.startActivity(shareIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //下载apk并安装
    private void downloadApkFile(Activity activity, String title, String content, String downurl) {

        // Needs a BaseActivity, a title and a URL; otherwise nothing happens.
        if(activity == null || !(activity instanceof BaseActivity) || TextUtils.isEmpty(title) || TextUtils.isEmpty(downurl))return;

        BaseActivity baseActivity = (BaseActivity) activity;


        int api_tag_version= activity.getApplicationInfo().targetSdkVersion;
        // Below target SDK 29, write permission is needed. Without it, the arguments are stored
        // with setDownParmas, permission request code 105 is raised, and this call returns without
        // downloading.
        if(api_tag_version<29) {
            int per = ActivityCompat.checkSelfPermission(baseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if ( per != PackageManager.PERMISSION_GRANTED) {
                //进行授权
                baseActivity.setDownParmas(title,content,downurl);
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
                return;
            }
        }

        // The file name uses the MD5 of the title plus the URL, so the same title and URL always
        // map to the same file name.
        String filePath="ddzwebad_"+ Md5Util.MD5(title+downurl)+".apk";
        String saveFilePath= ApkFile.getDownLoadPath(activity,filePath);
        // The URL is URL-decoded before it is handed to the downloader.
        FileDownLoadUtil.startDownLoadFileToWeb(baseActivity, URLDecoder.decode(downurl),saveFilePath, title,content);

    }



    //进行文件上传
    private void fileUploadImg(Activity activity, String bucketname, LDJSCallbackContext callbackContext) {

        // Each early return leaves the page without a reply.
        if(activity==null||!(activity instanceof BaseActivity)||callbackContext==null||TextUtils.isEmpty(bucketname))
            return;

        try {

            BaseActivity baseActivity=(BaseActivity)activity;

            Window window = baseActivity.getWindow();
            if(window==null)
                return;

            View view=window.getDecorView();
            if(view==null)
                return;

            String bucktStr="";
            // The argument is parsed as JSON; an empty bucketname value returns, and invalid JSON
            // is caught.
            JSONObject jsonObject=new JSONObject(bucketname);
            if(jsonObject.has("bucketname")){
                bucktStr=jsonObject.getString("bucketname");
            }

            if(TextUtils.isEmpty(bucktStr))
                return;

            CamaraPop camaraPop=new CamaraPop(baseActivity,"2");
            // The callback and bucket name are stored on the activity before the popup opens; this
            // method sends no reply itself.
            baseActivity.setCallbackContext(callbackContext);
            baseActivity.setmStringBucketname(bucktStr);
            camaraPop.showPopup(view);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void startAnotherApp(Activity activity, String packageName) {

        if(activity==null||TextUtils.isEmpty(packageName)){
            return;
        }

        // Starting the app is left to ApkFile.
        ApkFile.startAnotherApp(activity,packageName);

    }

    private void checkAppIsInstall(Activity activity, String apppackanme, LDJSCallbackContext callbackContext) {
        if(activity==null||TextUtils.isEmpty(apppackanme)||callbackContext==null)
            return;

        try {

            String status="0";
            // Any installed result gives "1"; everything else stays "0".
            if (ApkFile.isAPKinstall(activity,apppackanme))
                status="1";
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("status",status);
            callbackContext.success(jsonObject);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private void openImageBrowser(Activity activity, String imgurl, String initindex) {

        if(activity==null||TextUtils.isEmpty(imgurl))
            return;

        // index defaults to 0 when initindex is empty.
        int index=0;
        if(!TextUtils.isEmpty(initindex)){
            index=Integer.parseInt(initindex);
        }

        // The image URL is URL-decoded before it is shown.
        SDCardUtil.showBigPic(activity,URLDecoder.decode(imgurl),index);


    }

    private void unInstallApp(Activity activity, String packname) {
        if(activity==null||TextUtils.isEmpty(packname))
            return;

        // Uninstalling is handed to ApkFile; no reply.
        ApkFile.uninstallApk(activity,packname);
    }

    private void installApk(Activity activity, String path, LDJSCallbackContext callbackContext) {

        // Without a callback or a BaseActivity, nothing happens and no reply is sent.
        if(callbackContext==null||activity==null||!(activity instanceof  BaseActivity))
            return;

        BaseActivity baseActivity=(BaseActivity)activity;

        try {
            JSONObject jsonObject=new JSONObject();
            if(TextUtils.isEmpty(path)){
                jsonObject.put("status",0);
                jsonObject.put("msg","安装路径为空");
                callbackContext.success(jsonObject);
                return;
            }

            File file=new File(path);
            if(!file.exists()){
                jsonObject.put("status",0);
                jsonObject.put("msg","安装路径不存在");
                callbackContext.success(jsonObject);
                return;
            }

            // Status 1 means the install was started, not that it finished.
            ApkFile.install(baseActivity,file);
            jsonObject.put("status",1);
            jsonObject.put("msg","唤起安装成功");
            callbackContext.success(jsonObject);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //分享浮层
    private void showSharePannel(Activity activity, String title, String config){

        if(activity==null||TextUtils.isEmpty(config))
            return;

        // Created with the first activity and kept; setShareData gets the current activity on each
        // call.
        if(sharePop==null)
        {
            sharePop=new WebSharePop(activity);
        }

        sharePop.setShareData(activity,title,config);
        // If the panel is already visible, the new data is set but showPopup is not called again.
        if(sharePop.popWindow!=null&&sharePop.popWindow.isShowing())
            return;
        sharePop.showPopup();
    }

    //绑定手机号弹窗
    private void alertBindPhone(Activity activity, String bindinfo,
                                final LDJSCallbackContext callbackContext) {
        if(activity==null||TextUtils.isEmpty(bindinfo)||callbackContext==null)
            return;
        try {

            // bindinfo is URL-decoded JSON; missing keys keep "" or 0.
            bindinfo = URLDecoder.decode(bindinfo);

            JSONObject jsonObject=new JSONObject(bindinfo);
            String title1="";
            if(jsonObject.has("title1")){
                title1=jsonObject.getString("title1");
            }
            String title2="";
            if(jsonObject.has("title2")){
                title2=jsonObject.getString("title2");
            }
            String yzmhint="";
            if(jsonObject.has("yzmhint")){
                yzmhint=jsonObject.getString("yzmhint");
            }
            int yzmlength=0;
            if(jsonObject.has("yzmlength")){
                yzmlength=jsonObject.getInt("yzmlength");
            }
            //绑定成功回调js
            DialogUtil.getInstance().alertBindPhone(activity, title1, title2, yzmhint, yzmlength, new IOnBindPhoneSuccess() {
                @Override
                public void bindPhoneSuccess(String response) {
                    // Replies only when the bind succeeds, with the response string the dialog
                    // passes.
                    if(callbackContext!=null)
                        callbackContext.success(response);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void openTaskDetail(Activity activity, String configStr) {
        try {

            // With no activity or an empty config, nothing happens.
            if (activity != null && !TextUtils.isEmpty(configStr)) {
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("OpenTaskDetail");
                clickBean.setConfig(configStr);
                ClickUtil.click(activity, clickBean);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //调起微信弹窗
    private void showBindWx(Activity activity, final LDJSCallbackContext callbackContext) {

        // With no activity or callback, no dialog is shown.
        if(activity==null||callbackContext==null)
            return;


        DialogUtil.getInstance().showBindWx(activity, new IOnWxLoginOrBind() {
            public void onBindOrLoginResult(UserAccountBean bBean) {

                String result = new Gson().toJson(bBean);
                callbackContext.success(result);
            }
        });

    }

    //绑定微信
    private void startBindWx(final Activity activity,  final LDJSCallbackContext callbackContext){

        // The result listener is set on MainActivity before the request is sent. If MainActivity
        // is not open, the request still goes out, but no listener forwards the result.
        if(activity == null || callbackContext == null) return;

        try {

            //设置微信回调
            Activity settingActivity = AppManager.getInstance().getActivity(MainActivity.class);
            if(settingActivity != null){
                MainActivity mainActivity = (MainActivity) settingActivity;
                mainActivity.setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean bBean) {
                        String result = new Gson().toJson(bBean);
                        callbackContext.success(result);
                    }
                });
            }

            // Registers with the app id and then checks that the client is installed. If it is
            // missing, a toast shows and the listener set above stays in place.
            final IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");

            //判断用户是否安装微信
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShortToast(activity, "您的设备未安装微信客户端");
                return;
            }

            // The request uses scope snsapi_userinfo and state "wechat_bind".
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_bind";
            api.sendReq(req);

        } catch (Exception e) {
        }
    }

    //***************************************浮层******************************************/
    //隐藏活动区域
    private void hideIndexSmallHB(Activity activity) {

        // Uses the calling activity if it is MainActivity, otherwise the one AppManager tracks;
        // nothing happens if neither exists.
        if(activity==null)
            return;

        MainActivity mainActivity=null;
        if(activity instanceof MainActivity){
            mainActivity=(MainActivity)activity;
        }else{
            mainActivity=(MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
        }
        if (mainActivity != null) {
            mainActivity.hideIndexSmallHB();
        }

    }

    //展示活动区域
    private void showMainHuoDongArea(Activity activity, String hbJson, LDJSCallbackContext callbackContext) {
        // Same lookup of MainActivity as hideIndexSmallHB; empty JSON does nothing.
        if(TextUtils.isEmpty(hbJson)||activity==null)
            return;

        MainActivity mainActivity=null;
        if(activity instanceof MainActivity){
            mainActivity=(MainActivity)activity;
        }else{
            mainActivity=(MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
        }

        if(mainActivity!=null){
            mainActivity.showHuoDongArea(hbJson, callbackContext);
        }

    }

    private void hideIndexSmallHB2(Activity activity) {

        // Same lookup of MainActivity, for the second area.
        if(activity==null)
            return;

        MainActivity mainActivity=null;
        if(activity instanceof MainActivity){
            mainActivity=(MainActivity)activity;
        }else{
            mainActivity=(MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
        }
        if (mainActivity != null) {
            mainActivity.hideIndexSmallHB2();
        }

    }

    //展示活动区域2
    private void showMainHuoDongArea2(Activity activity, String hbJson, LDJSCallbackContext callbackContext) {
        // Same lookup of MainActivity, for the second area.
        if(TextUtils.isEmpty(hbJson)||activity==null)
            return;

        MainActivity mainActivity=null;
        if(activity instanceof MainActivity){
            mainActivity=(MainActivity)activity;
        }else{
            mainActivity=(MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
        }

        if(mainActivity!=null){
            mainActivity.showHuoDongArea2(hbJson, callbackContext);
        }

    }
    //关闭全部浮层
    private void CloseAllLayer(String realMethod, LDJSCallbackContext callbackContext) {



        // Works only through the MainActivity that AppManager tracks; without one, no reply is
        // sent.
        MainActivity mainActivity= (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
        if(mainActivity==null)
            return;


        String layerids="";
        //判断浮层
        HashMap<String,View> popIndexMap=mainActivity.getmPopNativeMap();
        if(popIndexMap!=null){

            //获取keyset
            HashMap<String,View> viewHashMap=mainActivity.getmPopNativeMap();
            // Example: keys "a" and "b" build "a,b," in HashMap order, which is not fixed, and the
            // comma is trimmed below to "a,b". An empty map replies "".
            Set<String> keyset= viewHashMap.keySet();
            Iterator<String> iterator=keyset.iterator();
            while (iterator.hasNext()){
                String key=iterator.next();
                layerids=layerids+key+",";
            }

            // The map is emptied after the ids are collected, so each id is reported once.
            viewHashMap.clear();

        }

        // Hides the MainActivity layer and dismisses the DialogUtil dialog, covering both places a
        // layer can be shown.
        mainActivity.hideCommonFuceng();
        Dialog dialog=DialogUtil.getInstance().getMyDialog();
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }

        if (!TextUtils.isEmpty(layerids)) {
            layerids=layerids.substring(0, layerids.length()-1);
        }
        if(callbackContext!=null){
            callbackContext.success(layerids);
        }
    }

    //关闭网页浮层
    private void CloseWebViewLayer(String layerid, LDJSCallbackContext callbackContext) {


        // An empty id returns with no reply.
        if(TextUtils.isEmpty(layerid))
            return;

        MainActivity mainActivity= (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
        //移除Map
        if(mainActivity!=null&&mainActivity.getmPopNativeMap()!=null&&mainActivity.getmPopNativeMap().containsKey(layerid)){
            // The id is removed from the map whether or not a layer is visible.
            mainActivity.getmPopNativeMap().remove(layerid);
        }

        Activity activity = AppManager.getInstance().getTopActivity();

        // With MainActivity on top, the layer is in its container, so it is hidden and the reply
        // is sent. Otherwise the layer is the DialogUtil dialog over another activity, and a reply
        // is sent only if that dialog was showing.
        if(activity!=null&&activity instanceof MainActivity){
            ((MainActivity) activity).hideCommonFuceng();
            if(callbackContext!=null){
                callbackContext.success(layerid);
            }
        }else{
            Dialog dialog=DialogUtil.getInstance().getMyDialog();
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
                if(callbackContext!=null){
                    callbackContext.success(layerid);
                }
            }
        }

    }

    //显示网页弹窗浮层
    private void ShowWebViewLayer(Activity activity,String config){

        try {

            // Needs a config and a MainActivity with a layer map; otherwise nothing is shown.
            if(TextUtils.isEmpty(config)||activity==null)
                return;

            MainActivity mainActivity= (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
            if(mainActivity==null)
                return;
            HashMap<String,View> viewHashMap=mainActivity.getmPopNativeMap();
            if(viewHashMap==null)
                return;

            /**
             * layerid : 浮层id
             * url : 网页地址
             */
            JSONObject jsonObject=new JSONObject(config);
            String layerid="";
            if(jsonObject.has("layerid")){
                layerid=jsonObject.getString("layerid");
            }

            String url="";
            if(jsonObject.has("url")){
                url=jsonObject.getString("url");
            }

            //判断viewmap是否有该id的view
            View view=viewHashMap.get(layerid);
            if(view==null){
                //没有则新建
                view=View.inflate(activity, R.layout.view_web_layer,null);
            }
            view.setBackground(null);

            Activity topActivity = AppManager.getInstance().getTopActivity();
            // On MainActivity, a non-empty container means a layer is already shown, so this
            // request is dropped.
            if(topActivity != null && topActivity instanceof MainActivity){

                //浮层容器已有内容时不再添加
                if(mainActivity.getmRelativeCommonFc()!=null&&mainActivity.getmRelativeCommonFc().getChildCount()>0)
                    return;
                DialogUtil.getInstance().showMainWebControlWebLayer(mainActivity,mainActivity.getmRelativeCommonFc(),view,layerid,url);

            }else{
                // Over other activities the layer goes through DialogUtil onto topActivity, which
                // may be null at this point.
                DialogUtil.getInstance().showInnerWebControlWebLayer(mainActivity,topActivity,view,layerid,url);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    //显示原生弹窗浮层
    private void showNativeLayer(Activity activity, String config, LDJSCallbackContext callbackContext){
        try {

            if(TextUtils.isEmpty(config)||activity==null)
                return;

            MainActivity mainActivity= (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
            if(mainActivity==null)
                return;
            HashMap<String,View> viewHashMap=mainActivity.getmPopNativeMap();
            if(viewHashMap==null)
                return;

            /**
             *
             * layerid
             "imgurl" : "图片url",
             imgw : 0,
             imgcx : 0,//+center_x
             imgcy : 0,//+center_y
             btnw:0,
             btnh:0,
             btncx:0,//+center_x
             btncy:0,//+center_y
             */
            JSONObject jsonObject=new JSONObject(config);
            // All geometry values are passed on as strings and default to "0".
            String layerid="",imgurl="";
            String imgw="0";
            String imgcx="0";
            String imgcy="0";
            String btnw="0";
            String btnh="0";
            String btncx="0";
            String btncy="0";

            if(jsonObject.has("layerid")){
                layerid=jsonObject.getString("layerid");
            }
            if(jsonObject.has("imgurl")){
                imgurl=jsonObject.getString("imgurl");
            }
            if(jsonObject.has("imgw")){
                imgw=jsonObject.getString("imgw");
            }
            if(jsonObject.has("imgcx")){
                imgcx=jsonObject.getString("imgcx");
            }
            if(jsonObject.has("imgcy")){
                imgcy=jsonObject.getString("imgcy");
            }
            if(jsonObject.has("btnw")){
                btnw=jsonObject.getString("btnw");
            }
            if(jsonObject.has("btnh")){
                btnh=jsonObject.getString("btnh");
            }
            if(jsonObject.has("btncx")){
                btncx=jsonObject.getString("btncx");
            }
            if(jsonObject.has("btncy")){
                btncy=jsonObject.getString("btncy");
            }


            //判断viewmap是否有该id的view
            View view=viewHashMap.get(layerid);
            // Reuses the stored view for layerid, or inflates the native layer layout.
            if(view==null){
                //没有则新建
                view=View.inflate(activity, R.layout.view_native_layer,null);
            }

            Activity topActivity = AppManager.getInstance().getTopActivity();
            // Same rule as ShowWebViewLayer: on MainActivity a container that already has a child
            // drops the request.
            if(topActivity != null && topActivity instanceof MainActivity){

                //浮层容器已有内容时不再添加
                if(mainActivity.getmRelativeCommonFc()!=null&&mainActivity.getmRelativeCommonFc().getChildCount()>0)
                    return;
                DialogUtil.getInstance().showMainWebControlNativeLayer(mainActivity,mainActivity.getmRelativeCommonFc(),view,layerid,imgurl,imgw,imgcx,imgcy,btnw,btnh,btncx,btncy,callbackContext);

            }else{
                DialogUtil.getInstance().showInnerWebControlNativeLayer(mainActivity,topActivity,view,layerid,imgurl,imgw,imgcx,imgcy,btnw,btnh,btncx,btncy,callbackContext);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * ----------------------------------h5游戏js调用 api------------------------------------------------------
     */
    //提交分数
    private void submitRanking(String scence, H5GamesWebView h5GamesWebView, LDJSCallbackContext callbackContext) {


        // Without a score, game activity or callback, nothing is sent.
        if(TextUtils.isEmpty(scence) || h5GamesWebView == null || callbackContext == null)
            return;

        String gid = h5GamesWebView.getmStringGid();
        // Example: play time 120 and start time 90 give gtime 30; a start time later than the play
        // time gives 0.
        int time = h5GamesWebView.getmIntPlayTime() - h5GamesWebView.getmIntGameStartTime();
        if(time <= 0){
            time = 0;
        }

        if(TextUtils.isEmpty(gid)) return;


        // The flag is set before posting, and submitUserAction with type "1" resets both it and
        // the start time. So a round is reported as a type "1" action followed by this call.
        h5GamesWebView.setmBooleanHasStartGameAndUploadStage(true);
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("action", "updateUserScore");
        parmas.put("gid", gid);
        parmas.put("score", scence);
        parmas.put("gtime", time+"");
        HttpUtil.getInstance().postFormRequest(h5GamesWebView, "https://api.service.example//webservice/h5game/h5game.ashx", parmas, "upload_game_data_score", null);


    }

    //获取福利列表信息
    private void getFuliInfo(Activity activity, String fl_const_date, String flid, final LDJSCallbackContext callbackContext){

        // Missing inputs return with no reply.
        if(activity == null || TextUtils.isEmpty(fl_const_date) || TextUtils.isEmpty(flid) || callbackContext == null){
            return;
        }


        HashMap<String, String> parms = new HashMap<>();
        parms.put("action", "getFuliInfo");
        parms.put("gid", fl_const_date);
        parms.put("flid", flid);
        HttpUtil.getInstance().postFormRequest(activity, "https://api.service.example//webservice/fuli/fuli.ashx", parms, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String responseBody) throws Exception {

                // An empty body or a failed request gives no reply.
                if(!TextUtils.isEmpty(responseBody)){
                    callbackContext.success(responseBody);
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }

    //获取预领取页面
    private void getFuliPreAward(Activity activity, String date, final LDJSCallbackContext callbackContext){

        if(activity == null || TextUtils.isEmpty(date) || callbackContext == null){
            return;
        }


        try {

            // The argument is JSON like {"gid":"","flid":""}; invalid JSON is caught with no
            // reply.
            JSONObject jsonObject = new JSONObject(date);//{"gid":"","flid":""}
            String gid = "";
            if(jsonObject.has("gid")){
                gid = jsonObject.getString("gid");
            }
            String flid = "";
            if(jsonObject.has("flid")){
                flid = jsonObject.getString("flid");
            }

            if(TextUtils.isEmpty(gid) || TextUtils.isEmpty(flid)){
                return;
            }

            HashMap<String, String> parms = new HashMap<>();
            parms.put("action", "preAward");
            parms.put("gid", gid);
            parms.put("flid", flid);
            HttpUtil.getInstance().postFormRequest(activity, "https://api.service.example//webservice/fuli/fuli.ashx", parms, "", new HttpUtil.DataCallBack() {
                @Override
                public void requestSuccess(String responseBody) throws Exception {

                    if(!TextUtils.isEmpty(responseBody)){
                        callbackContext.success(responseBody);
                    }

                }

                @Override
                public void requestFailure(Request request, IOException e) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //增加福利奖励
    private void addFlReward(Activity activity, JSONObject jsonObject, final LDJSCallbackContext callbackContext) {
        // Copies gid, flid, rwcoin, ts, sign and mult from the JSON unchanged, using "" when a key
        // is missing; ts and sign are not computed here.
        if(activity == null || jsonObject == null || callbackContext == null){
            return;
        }

        try {

            String gid = "";
            if(jsonObject.has("gid")){
                gid = jsonObject.getString("gid");
            }
            String falid = "";
            if(jsonObject.has("flid")){
                falid = jsonObject.getString("flid");
            }

            String rwcoin = "";
            if(jsonObject.has("rwcoin")){
                rwcoin = jsonObject.getString("rwcoin");
            }

            //时间戳
            String ts = "";
            if(jsonObject.has("ts")){
                ts = jsonObject.getString("ts");
            }

            //签名
            String sign = "";
            if(jsonObject.has("sign")){
                sign = jsonObject.getString("sign");
            }

            String mult = "";
            if(jsonObject.has("mult")){
                mult = jsonObject.getString("mult");
            }



            HashMap<String, String> parms = new HashMap<>();
            parms.put("action", "addAward");
            parms.put("gid", gid);
            parms.put("flid", falid);
            parms.put("rwcoin", rwcoin);
            parms.put("mult", mult);
            parms.put("ts", ts);
            parms.put("sign", sign);
            HttpUtil.getInstance().postFormRequest(activity, "https://api.service.example//webservice/fuli/fuli.ashx", parms, "", new HttpUtil.DataCallBack() {
                @Override
                public void requestSuccess(String responseBody) throws Exception {
                    // The raw body is the reply; failures give none.
                    if(!TextUtils.isEmpty(responseBody)){
                        callbackContext.success(responseBody);
                    }
                }

                @Override
                public void requestFailure(Request request, IOException e) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //签到增加
    private void addSignReward(Activity activity, final LDJSCallbackContext callbackContext) {


        // Posts addSign with no other fields.
        if(activity == null || callbackContext == null){
            return;
        }

        HashMap<String, String> parms = new HashMap<>();
        parms.put("action", "addSign");
        HttpUtil.getInstance().postFormRequest(activity, "https://api.service.example//webservice/fuli/sign.ashx", parms, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String responseBody) throws Exception {

                // The reply is the parsed JSON object; an empty body, a body that is not JSON, or
                // a failed request gives no reply.
                if(TextUtils.isEmpty(responseBody)) return;

                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }


    //获取最高分
    private void getHighScore(H5GamesWebView h5GamesWebView, final LDJSCallbackContext callbackContext) {


        // The game id comes from the activity and is sent even when empty.
        if(callbackContext == null || h5GamesWebView == null){
            return;
        }

        final String gid = h5GamesWebView.getmStringGid();
        HashMap<String , String> parms = new HashMap<>();
        parms.put("action", "getUserScore");
        parms.put("gid", gid);
        HttpUtil.getInstance().postFormRequest(h5GamesWebView, "https://api.service.example//webservice/h5game/h5game.ashx", parms, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String responseBody) throws Exception {

                try {

                    JSONObject jsonObject = new JSONObject(responseBody);
                    // getString throws when status is missing; the catch ends the call with no
                    // reply.
                    String status = jsonObject.getString("status");
                    // Only status "0" replies, remapped to status 200 with userscore defaulting to
                    // "0", userrank to "999", and msg "".
                    if("0".equals(status)){

                        String userscore = "0";
                        if(jsonObject.has("userscore")){
                            userscore = jsonObject.getString("userscore");
                        }
                        String userrank = "999";
                        if(jsonObject.has("userrank")){
                            userrank = jsonObject.getString("userrank");
                        }
                        JSONObject cjsonObject = new JSONObject();
                        cjsonObject.put("status", 200);
                        cjsonObject.put("userscore", userscore);
                        cjsonObject.put("userrank", userrank);
                        cjsonObject.put("msg", "");
                        callbackContext.success(cjsonObject);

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

    //提交自定义行为数据
    private void submitUserAction(String type, H5GamesWebView h5GamesWebView, final LDJSCallbackContext callbackContext){

        // With an empty type, no game activity or no callback, nothing is sent.
        if(TextUtils.isEmpty(type) || h5GamesWebView == null || callbackContext == null){
            return;
        }

        final String gid = h5GamesWebView.getmStringGid();

        // Type "1" marks the start of a round: the current play time becomes the baseline, and the
        // uploaded flag is cleared.
        if("1".equals(type)){
            //点击开始游戏
            h5GamesWebView.setmIntGameStartTime(h5GamesWebView.getmIntPlayTime());
            h5GamesWebView.setmBooleanHasStartGameAndUploadStage(false);
        }


        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("action", "addUserActionLog");
        parms.put("gid", gid);
        parms.put("atype", type);
        parms.put("gtype", "0");
        HttpUtil.getInstance().postFormRequest(h5GamesWebView, "https://api.service.example//webservice/h5game/h5game.ashx", parms, "", null);

        // The reply "0" is sent at once, without waiting for the post.
        callbackContext.success("0");

    }

    private void submitLog(String type, String msg, H5GamesWebView h5GamesWebView, final LDJSCallbackContext callbackContext){

        // Empty type and msg become ""; msg is URL-encoded before it is posted, and no reply is
        // sent.
        if(TextUtils.isEmpty(type)) type = "";
        if(TextUtils.isEmpty(msg)) msg = "";

        if(callbackContext == null || h5GamesWebView == null){
            return;
        }

        final String gid = h5GamesWebView.getmStringGid();

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("action", "addLog");
        parms.put("gid", gid);
        parms.put("type", type);
        parms.put("msg", URLEncoder.encode(msg));
        HttpUtil.getInstance().postFormRequest(h5GamesWebView, "https://api.service.example//webservice/h5game/h5game.ashx", parms, "", null);

    }

    //设置app本地缓存数据
    private void setAppLocalData(String key, String value, H5GamesWebView h5GamesWebView){

        // An empty key or value becomes "", and nothing happens without a GameInfoBean.
        if(TextUtils.isEmpty(key)) key = "";
        if(TextUtils.isEmpty(value)) value = "";
        if(h5GamesWebView == null || h5GamesWebView.getmGameInfoBean() == null){
            return;
        }


        HashMap<String, String> gameDateHashMap = h5GamesWebView.getmHashMapGameDate();
        if(gameDateHashMap != null){
            gameDateHashMap.put(key, value);
        }

        //判断本地是否是及时上传的
        boolean isTimlySubmit = false;
        String timelysubmitkeys = h5GamesWebView.getmGameInfoBean().getTimelysubmitkeys();
        // timelysubmitkeys is a URL-decoded, comma-separated list. With "level,coins", key "coins"
        // sets the flag and key "lvl" leaves it false.
        if(!TextUtils.isEmpty(timelysubmitkeys)){

            timelysubmitkeys = URLDecoder.decode(timelysubmitkeys);
            String [] keyList = timelysubmitkeys.split(",");
            if(keyList != null && keyList.length > 0){

                for (String lockey : keyList){

                    if(key.equals(lockey)){
                        isTimlySubmit = true;
                        break;
                    }
                }
            }
        }

        // The game activity receives the flag and decides how the saved data is sent.
        h5GamesWebView.setAppLocalData(h5GamesWebView, isTimlySubmit);

    }

    //删除缓存
    private void removeAppLocalData(String key, H5GamesWebView h5GamesWebView) {
        // An empty key is still posted, as "".
        if(TextUtils.isEmpty(key)){
            key = "";
        }

        if(h5GamesWebView == null){
            return;
        }
        final String gid = h5GamesWebView.getmStringGid();

        HashMap<String, String> parms = new HashMap<>();
        parms.put("action", "removeUserGameDataByKey");
        parms.put("gid", gid);
        parms.put("key", key);
        HttpUtil.getInstance().postFormRequest(h5GamesWebView, "https://api.service.example//webservice/h5game/h5gameData.ashx", parms, "", null);

    }

    //清空app缓存
    private void clearAppLocalData(H5GamesWebView h5GamesWebView){

        // Posts the clear for the current game id; no reply.
        if(h5GamesWebView == null){
            return;
        }

        final String gid = h5GamesWebView.getmStringGid();

        HashMap<String, String> parms = new HashMap<>();
        parms.put("action", "clearUserGameData");
        parms.put("gid", gid);
        HttpUtil.getInstance().postFormRequest(h5GamesWebView, "https://api.service.example//webservice/h5game/h5gameData.ashx", parms, "", null);

    }

    //获取账户金币数量
    private void getUserCoin(final H5GamesWebView h5GamesWebView, final LDJSCallbackContext callbackContext){


        // The coin value is URL-decoded and defaults to "0"; a non-zero status goes to
        // RequestFailStausUtil with no reply.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(h5GamesWebView, "https://api.service.example//WebService/account/User.ashx", parms, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String responseBody) throws Exception {

                if(TextUtils.isEmpty(responseBody)) return;
                GetCoinBean getCoinBean = new Gson().fromJson(responseBody, GetCoinBean.class);
                if(getCoinBean == null) return;

                if(getCoinBean.getStatus() == 0){

                    String coin = "0";
                    if(!TextUtils.isEmpty(getCoinBean.getCoin())){
                        coin = URLDecoder.decode(getCoinBean.getCoin());
                    }
                    callbackContext.success(coin);
                }else{
                    RequestFailStausUtil.handlerRequestErrorStatus(h5GamesWebView, responseBody);
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });


    }


}
