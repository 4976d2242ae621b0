/*
 * Sends game reward and statistics requests as form posts through HttpUtil. checkTimeAward first
 * asks the server to preview a play-time reward. Depending on the returned multiplier, it then
 * submits the claim through uploadUserPlayGameTime, either at once or after an ad-reward dialog
 * reports a new multiplier. Both reward calls turn the response into award, no-award or message
 * feedback. The other methods are fire-and-forget statistics posts with no callback, and calls
 * share nothing except the two endpoint constants.
 */
package com.lz.quwan.utils.LittleGameUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lz.quwan.activity.MainActivity;
import com.lz.quwan.interfac.IOnAdSuccessAward;
import com.lz.quwan.utils.app.AppManager;
import com.lz.quwan.utils.app.RequestFailStausUtil;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.dialog.DialogUtil;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 游戏数据上传工具类
 */
public class GameUpLoadUtil {

    /**
     * Endpoint for every request here except the Baoqu game data upload.
     */
    private static final String HTTP_LITTLE_GAME = "https://app.service.example//webservice/h5game/h5game.ashx";

    /**
     * Used only by upLoadBaoquGameData.
     */
    private static final String HTTP_BAOQU_GAME = "https://app.service.example//WebService/h5game/h5gameBq.ashx";

    /**
     * success fires as soon as any response body arrives, before it is parsed, so it does not mean
     * a reward was granted; faile fires on rejected input or transport failure.
     */
    public interface IOnUpLoad{
        void success();
        void faile();
    }

    /**
     * 检测时长下发奖励
     */
    public static void checkTimeAward(final Context context, final String gtype, final String gameId, final String time, final IOnUpLoad iOnUpLoad) {

        //游戏菜单模式下不下发时长奖励
        Activity mainActivity = AppManager.getInstance().getActivity(MainActivity.class);
        // This check runs before input validation, so in menu mode the callback gets neither
        // success nor faile and no request is sent.
        if (mainActivity != null && ((MainActivity) mainActivity).isMODEL_MENU_GAME()) {
            return;
        }

        // Missing inputs fail fast through the callback without any request.
        if (context == null || TextUtils.isEmpty(gtype) || TextUtils.isEmpty(gameId)
                || TextUtils.isEmpty(time)) {
            if (iOnUpLoad != null) {
                iOnUpLoad.faile();
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "preSCAward");
        map.put("gtype", gtype); //游戏类型
        // The game id is sent as both gname and gid.
        map.put("gname", gameId);  //游戏名称
        map.put("gid", gameId);  //游戏id
        map.put("gtime", time);  //游戏游玩时长
        map.put("rworigin", "0"); //时长预览 0：游戏时长返利
        HttpUtil.getInstance().postFormRequest(context, HTTP_LITTLE_GAME, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String data) throws Exception {
                try {
                    if (iOnUpLoad != null) {
                        // Called before parsing, so a later parse error or non-zero status still
                        // counts as success to the caller.
                        iOnUpLoad.success();
                    }

                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    JSONObject jsonRsp = new JSONObject(data);

                    String timeStamp = "";
                    String sign = "";
                    String rwcoin = "";


                    // Absent fields fall back to defaults: ts, sign and rwcoin to empty, status to
                    // 0 and mult to 1. A body with none of them is therefore treated as a
                    // successful preview at multiplier 1.
                    if (jsonRsp.has("ts")) {
                        timeStamp = jsonRsp.getString("ts");
                    }
                    if (jsonRsp.has("sign")) {
                        sign = jsonRsp.getString("sign");
                    }
                    int status = 0;
                    if (jsonRsp.has("status")) {
                        status = jsonRsp.getInt("status");
                    }

                    if (jsonRsp.has("rwcoin")) {
                        rwcoin = jsonRsp.getString("rwcoin");
                    }
                    String mult = "1";
                    if (jsonRsp.has("mult")) {
                        mult = jsonRsp.getString("mult");
                    }
                    if (status == 0) { //0 时长返利设置成功
                        // mult is parsed as an int each time, and a non-numeric value throws and
                        // is swallowed by the catch below. For example mult 0 stops here, 1 claims
                        // at once, and 3 opens the ad dialog.
                        if (Integer.parseInt(mult) < 1) { //小于1 不下发
                            return;
                        }
                        if (Integer.parseInt(mult) == 1) { //直接提交时长金币奖励
                            // Claims with rworigin 0, multiplier 1 and no callback. time must
                            // parse as an int, and if the preview carried no rwcoin the claim
                            // method returns early because rwcoin is required there.
                            uploadUserPlayGameTime(context, gtype, gameId, Integer.parseInt(time),
                                    "0", "1", rwcoin, timeStamp, sign, null);
                        } else if (Integer.parseInt(mult) > 1) {
                            String adPlat = "1"; //广告平台标识，缺省为1
                            if (jsonRsp.has("adplat")) {
                                adPlat = jsonRsp.getString("adplat");
                            }
                            // Final copies are needed for capture by the anonymous listener.
                            final String finalRwcoin = rwcoin;
                            final String finalTimeStamp = timeStamp;
                            final String finalSign = sign;
                            DialogUtil.getInstance().showExitGameAward(context, gtype, gameId, rwcoin, Integer.parseInt(mult), adPlat, new IOnAdSuccessAward() {
                                @Override
                                public void onSuccessAward(int mult) { //获取看广告后的倍数
                                    // Sends the claim with the multiplier the dialog reports after
                                    // the ad, not the server's preview value, e.g. a reported 3 is
                                    // sent as mult 3.
                                    uploadUserPlayGameTime(context, gtype, gameId, Integer.parseInt(time),
                                            "0", "" + mult, finalRwcoin, finalTimeStamp, finalSign, null);
                                }
                            });
                        }
                    } else if (-8 == status || -9 == status) {
                        // Statuses -8 and -9 go to the shared error handler with the raw response.
                        RequestFailStausUtil.handlerRequestErrorStatus(context, data);
                    } else {
                        String toastType = "";
                        if (jsonRsp.has("toasttype")) {
                            toastType = jsonRsp.getString("toasttype");
                        }
                        // For game type 2, when the top activity's name contains the checked
                        // package prefix, the no-award dialog is suppressed and only the msg toast
                        // can appear.
                        if ("2".equals(gtype)) {
                            String topActivity = MainActivity.getTopActivity(context);
                            if (!TextUtils.isEmpty(topActivity) && topActivity.contains("com.ledong.lib")) {
                                toastType = "";
                            }
                        }
                        if ("1".equals(toastType)) {
                            //toasttype为1时弹出无奖励提示
                            Activity topActivity = AppManager.getInstance().getTopActivity();
                            DialogUtil.getInstance().showGameNoAward(topActivity);
                        } else if (jsonRsp.has("msg")) {
                            String msg = jsonRsp.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShortToast(context, URLDecoder.decode(msg));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any JSON or number-format error ends handling silently after success has
                    // already been reported.
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                if (iOnUpLoad != null) {
                    // Only transport failures reach here; server error statuses arrive through
                    // requestSuccess.
                    iOnUpLoad.faile();
                }
            }
        });
    }


    /**
     * 上传玩小游戏的时长
     */
    public static void uploadUserPlayGameTime(final Context context, final String gtype, final String gameId, final int time, final String rwOrign, final String mult, final String rwcoin, final String timeStamp, final String sign, final IOnUpLoad iOnUpLoad) {
        // gameId, gtype, rworigin, mult and rwcoin must all be non-empty and time must not be
        // negative, so 0 seconds is accepted. ts and sign are sent even when empty.
        if (context == null || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gtype) || time < 0
                || TextUtils.isEmpty(rwOrign) || TextUtils.isEmpty(mult) || TextUtils.isEmpty(rwcoin)) {
            if (iOnUpLoad != null) {
                iOnUpLoad.faile();
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "addSCAward");
        map.put("gtype", gtype); //游戏类型
        map.put("gname", gameId);  //游戏名称
        map.put("gid", gameId);  //游戏id
        map.put("gtime", "" + time);  //游戏游玩时长
        map.put("mult", mult); //返利倍数
        map.put("rworigin", rwOrign); //时长预览 0：游戏时长返利
        map.put("rwcoin", rwcoin); //游戏时长返利金币数
        map.put("ts", timeStamp); //时间戳
        map.put("sign", sign); //验证字符串
        HttpUtil.getInstance().postFormRequest(context, HTTP_LITTLE_GAME, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String data) throws Exception {
                // As in checkTimeAward, success is reported before the body is parsed.
                if (iOnUpLoad != null) {
                    iOnUpLoad.success();
                }
                try {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    JSONObject jsonRsp = new JSONObject(data);
                    // Unlike the preview, status is required here: a body without it throws and
                    // falls into the catch, showing nothing.
                    int status = jsonRsp.getInt("status");
                    if (status == 0) {
                        if (jsonRsp.has("rwcoin")) {  // 所得金币数
                            // On success the dialog shows the coin count returned by the server,
                            // not the one sent.
                            DialogUtil.getInstance().showGameAward(jsonRsp.getString("rwcoin"), "");
                        }
                    } else if (-8 == status || -9 == status) {
                        RequestFailStausUtil.handlerRequestErrorStatus(context, data);
                    } else {
                        String toastType = "";
                        if (jsonRsp.has("toasttype")) {
                            toastType = jsonRsp.getString("toasttype");
                        }
                        // Same suppression of the no-award dialog for game type 2 as in
                        // checkTimeAward.
                        if ("2".equals(gtype)) {
                            String topActivity = MainActivity.getTopActivity(context);
                            if (!TextUtils.isEmpty(topActivity) && topActivity.contains("com.ledong.lib")) {
                                toastType = "";
                            }
                        }
                        if ("1".equals(toastType)) {
                            //toasttype为1时弹出无奖励提示
                            Activity topActivity = AppManager.getInstance().getTopActivity();
                            DialogUtil.getInstance().showGameNoAward(topActivity);
                        } else if (jsonRsp.has("msg")) {
                            String msg = jsonRsp.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShortToast(context, URLDecoder.decode(msg));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                if (iOnUpLoad != null) {
                    iOnUpLoad.faile();
                }
            }
        });
    }

    /**
     * 上传打开游戏的数据
     *
     * @param gtime 游戏游玩时长
     */
    public static void upLoadGamePlayTime(Context context, String gameId, String gameType, String gtime) {
        // Requires context and all three values; with a null callback no result is observed.
        if (context == null || TextUtils.isEmpty(gameType) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gtime)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "addSCTj");
        map.put("gid", gameId);  //游戏id
        map.put("gtype", gameType); //游戏类型
        map.put("gtime", gtime);  //游戏游玩时长
        HttpUtil.getInstance().postFormRequest(context, HTTP_LITTLE_GAME, map, "", null);
    }

    /**
     * 上传点击小游戏的数据
     */
    public static void uploadUserClickGame(final Context context, final String gameType, final String gameId, final String gameName) {
        // A missing id, name or type is sent as an empty string rather than skipping the request,
        // and context is not checked here.
        String gid = gameId;
        if (TextUtils.isEmpty(gid)) {
            gid = "";
        }
        String gname = gameName;
        if (TextUtils.isEmpty(gname)) {
            gname = "";
        }
        String gtype = gameType;
        if (TextUtils.isEmpty(gtype)) {
            gtype = "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "addUserPlayed");
        map.put("gid", gid);  //游戏id
        // The name is URL-encoded with the platform default charset, e.g. "My Game" becomes
        // "My+Game".
        map.put("gname", URLEncoder.encode(gname)); //游戏名称
        map.put("gtype", gtype); //游戏类型
        HttpUtil.getInstance().postFormRequest(context, HTTP_LITTLE_GAME, map, "", null);
    }

    /**
     * 上传广告统计数据
     *
     * @param gameType   游戏类型
     * @param adType     广告类型
     * @param gameId     游戏id
     * @param codeId     广告位id
     * @param plat       广告平台标识
     * @param codeType   抓取广告的类型
     * @param clickCount 点击次数
     */
    public static void submitAdAction(Context context, String gameType, String adType, String gameId,
                                      String codeId,String plat, String codeType, int  clickCount) {
        // Every string must be non-empty and clickCount at least 0, otherwise nothing is sent.
        if (context == null || TextUtils.isEmpty(gameType) || TextUtils.isEmpty(adType)  || TextUtils.isEmpty(gameId)
                || TextUtils.isEmpty(codeId) || TextUtils.isEmpty(codeType)|| clickCount < 0 || TextUtils.isEmpty(plat)) {
           return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "addAdTj");
        map.put("gid", gameId);  //游戏id
        map.put("atype", adType);  //广告类型
        map.put("gtype", gameType); //游戏类型
        map.put("plat", plat); //广告平台标识
        map.put("codeid", codeId); //广告位id
        map.put("codetype", codeType); //抓取广告的类型
        // clickCount goes as its decimal string, e.g. 3 becomes "3".
        map.put("clickcount", ""+clickCount); //点击次数
        HttpUtil.getInstance().postFormRequest(context, HTTP_LITTLE_GAME, map, "", null);
    }

    /**
     * 上传宝趣游戏数据
     */
    public static void upLoadBaoquGameData(Context context, String gameId, String gameData) {
        // Both id and data are required; the data is URL-encoded like the game name in
        // uploadUserClickGame.
        if (context == null || TextUtils.isEmpty(gameData) || TextUtils.isEmpty(gameId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "setBaoQuGameData");
        map.put("gid", gameId);  //游戏id
        map.put("gdata", URLEncoder.encode(gameData)); //游戏数据
        // Unlike the other posts here, this one uses the separate endpoint and passes a non-empty
        // fourth argument.
        HttpUtil.getInstance().postFormRequest(context, HTTP_BAOQU_GAME, map, "upload_baoqu_game_data", null);
    }
}
