// Part of the stand-in for the app's backend (see BackendServer): one handler per endpoint and action.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.BackendServer.LoginException;
import server.BackendServer.Req;
import server.Store.TaskState;
import server.Store.User;

import static server.Store.str;

/**
 * One handler per endpoint and action. Answers carry status and msg; every other text is
 * URL-encoded as the app decodes it, except inside click payloads (ClickBean objects).
 */
public class Api {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    final Map<String, Handler> routes = new HashMap<>();
    final Set<String> endpoints = new HashSet<>();
    private final Store store;
    private final JsonObject data;

    Api(Store store) {
        this.store = store;
        this.data = store.data;
        String base = "webservice/base/", acc = "webservice/account/", ad = "webservice/appad/", tr = "webservice/tryad/",
                h5 = "webservice/h5game/", fl = "webservice/fuli/";
        on("webservice/config/appConfig.ashx", "getAppInitConfig", r -> res(0, "", "need_get_auth", cfg("need_get_auth")));
        on("webservice/config/appConfig.ashx", "getAppConfig", r -> res(0, "", "show_csj_download_dlg", cfg("show_csj_download_dlg"),
                "install_auth_mode", cfg("install_auth_mode"), "menumodel", cfg("menumodel"), "oaid_cert", cfg("oaid_cert")));
        on(tr + "getLaunchAdType.ashx", null, r -> res(0, "", data.getAsJsonObject("splash")));
        on("notice/gg.htm", null, r -> encAll(data.get("notice")));
        // account
        on(base + "UserRegister.ashx", null, this::register);
        on(base + "autologinplus.ashx", null, this::autoLogin);
        on(base + "LoginPlus.ashx", null, this::login);
        on(base + "CheckDeviceStatus.ashx", null, this::checkDevice);
        on(base + "L_LoginWeChat.ashx", null, this::wxLogin);
        on(acc + "User_BindWechat.ashx", null, this::wxBind);
        on(base + "User_InitDeviceid.ashx", null, r -> {
            user(r).devices.add(r.device());
            return res(0, "");
        });
        on(base + "versionCheck.ashx", null, this::versionCheck);
        on(acc + "getBindMobileNo.ashx", null, r -> {
            User u = store.users.get(r.p("userid"));
            if (u == null || u.phone.isEmpty()) return res(1, "该账号未绑定手机号");
            return res(0, "", "mobileno", mask(u.phone));
        });
        on(acc + "getPhoneCode.ashx", null, r -> {
            User u = store.users.get(r.p("userid"));
            if (u == null || u.phone.isEmpty()) return res(1, "该账号未绑定手机号");
            store.issueCode(u.phone);
            return res(0, "验证码已发送至" + mask(u.phone));
        });
        on(acc + "User_BindMobileNo.ashx", "GetMobileNo", r -> {
            User u = user(r);
            return u.phone.isEmpty() ? res(1, "未绑定手机号") : res(0, "", "mobileno", mask(u.phone));
        });
        on(acc + "User_BindMobileNo.ashx", "GetCode", this::bindCode);
        on(acc + "User_BindMobileNo.ashx", "BindMobile", this::bindMobile);
        on(acc + "User_Forget_Password.ashx", "GetSmsType", r -> res(0, "", "sendType", cfg("sendType")));
        on(acc + "User_Forget_Password.ashx", "GetCode", r -> {
            if (store.byPhone(r.p("mobile")) == null) return res(1, "该手机号未注册");
            store.issueCode(r.p("mobile"));
            return res(0, "验证码已发送");
        });
        on(acc + "User_Forget_Password.ashx", "ChangePassword", r -> {
            User u = store.byPhone(r.p("mobile"));
            if (u == null) return res(1, "该手机号未注册");
            return setPwd(u, r.p("CheckCode"), r.p("psw"), "密码修改成功，请使用新密码登录");
        });
        on(acc + "User_ChangePwd.ashx", "GetCode", r -> {
            User u = user(r);
            if (u.phone.isEmpty()) return res(1, "请先绑定手机号");
            store.issueCode(u.phone);
            return res(0, "验证码已发送至" + mask(u.phone));
        });
        on(acc + "User_ChangePwd.ashx", "ChangePwd", r -> {
            User u = user(r);
            if (u.phone.isEmpty()) return res(1, "请先绑定手机号");
            return setPwd(u, r.p("CheckCode"), r.p("psw"), "密码修改成功");
        });
        on(acc + "User_Info.ashx", null, this::userInfo);
        on(acc + "User.ashx", "getUserInfo", r -> {
            User u = user(r);
            return res(0, "", "coin", String.valueOf(u.coin), "money", store.yuan(u.coin), "headurl", u.headurl,
                    "nickname", u.nickname, "iddes", "ID:" + u.userid, "wxhb", "0.00", "bindwx", u.wx.isEmpty() ? "0" : "1",
                    "bindphone", u.phone.isEmpty() ? "0" : "1");
        });
        on(acc + "User.ashx", "getCoinToastInfo", r -> {
            User u = user(r);
            return res(0, "", "money", "账户余额约<font color=#ff6400>" + store.yuan(u.coin) + "</font>元", "txtips", "金币已存入您的账户");
        });
        on(acc + "UnreadMsgCount.ashx", "getUnReadMsg", r -> {
            User u = user(r);
            int n = 0;
            for (JsonElement e : data.getAsJsonArray("messages")) {
                if (!u.readMsgs.contains(str(e.getAsJsonObject(), "id"))) n++;
            }
            return res(0, "", "unreadmsgcount", String.valueOf(n), "showmsgstr", n > 0 ? "您有" + n + "条未读消息" : "");
        });
        on(acc + "User_BindAlipay.ashx", null, r -> {
            User u = user(r);
            // Any non-empty auth_code marks the account as bound here, whereas Alipay's OAuth flow
            // gives an auth code that a server must exchange with Alipay for the user's identity;
            // this stub never makes that exchange.
            if (r.p("auth_code").isEmpty()) return res(1, "支付宝授权失败");
            u.alipay = true;
            return res(0, "支付宝绑定成功");
        });
        on("webservice/UploadImg/UploadImgNew.ashx", null, this::upload);
        // home
        String idx = "webservice/index/Index.ashx";
        on(idx, "getCompoundListNew", this::compoundList);
        on(idx, "getMoneyList", r -> res(0, "", "items", data.get("withdrawals")));
        on(idx, "getActConfig", r -> res(0, "", "items", menu(data.getAsJsonArray("midtabs"))));
        on(idx, "getXRHDInfo", this::newPerson);
        on(idx, "getIndexHot", r -> res(0, "", "items", hot(userOrNull(r))));
        on(idx, "getAdList", r -> res(0, "", "items", upperList(tasks(r.p("classid"), ""), userOrNull(r))));
        // task lists
        String ge = ad + "AppAd_List_GeNew.ashx";
        on(ge, "getAdList_Adtype", r -> res(0, "", "data", data.get("classes")));
        on(ge, "getAdList_Mycount", this::myCount);
        on(ge, "getAdList", this::taskList);
        on(ge, "getMyAdList_Adtype", r -> res(0, "", "data", data.get("myclasses")));
        on(ge, "getMyAdList", this::myList);
        on(ad + "AppAd_List_New.ashx", "getAdListHot", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : tasks("", "")) {
                if ("2".equals(r.p("stype")) || t.has("hot")) list.add(t);
            }
            return res(0, "", "items", upperList(list, userOrNull(r)));
        });
        on(ad + "AppAd_List_New.ashx", "getAdListSearch", this::search);
        // task screens
        on(ad + "AppAd_GE_InfoNew.ashx", "getAdInfo", this::detail);
        on(ad + "AppAd_GE_InfoNew.ashx", "getAdAward", r -> claim(user(r), task(r)));
        on(ad + "AppAd_GE_InfoNew.ashx", "getAdLearboad", this::leaderboard);
        on(ad + "AppAd_KsSubInfoV2.ashx", "getAdInfo", this::answerInfo);
        on(ad + "AppAd_KsSubInfoV2.ashx", "SubAccount", this::answer);
        on(ad + "AppAd_NewSub_Info.ashx", "getAdInfo", this::stepInfo);
        on(ad + "AppAd_NewSub_Info.ashx", "subInfo", this::steps);
        on(ad + "AppAd_KS_Info.ashx", "getAdInfo", this::cpaInfo);
        on(tr + "try_AD_ButtonInfo_show.ashx", null, r -> res(0, "", "items", list(button(user(r), task(r)))));
        on(tr + "try_AD_ButtonCheckUserV2.ashx", null, this::checkUser);
        on(tr + "try_AD_ButtonRecord_new.ashx", null, this::record);
        on(tr + "try_AD_AwardMsg.ashx", null, r -> claim(user(r), task(r)));
        on(tr + "try_AD_Limit.ashx", null, r -> {
            User u = user(r);
            if (task(r) == null) return res(1, "任务不存在");
            store.state(u, str(task(r), "adid")).limited = true;
            return res(0, "");
        });
        // welfare, sign-in, Alipay event
        on(fl + "sign.ashx", "getSignInfo", this::signInfo);
        on(fl + "sign.ashx", "addSign", this::addSign);
        on(fl + "fuli.ashx", "getFuliInfo", this::fuliInfo);
        on(fl + "fuli.ashx", "preAward", this::preAward);
        on(fl + "fuli.ashx", "addAward", this::addAward);
        on(fl + "fuli.ashx", "getAlipayHbList", this::packets);
        on(fl + "fuli.ashx", "preGetAlipayHb", r -> nextPacket(user(r)) < 0 ? res(1, "红包已经被领完了") : res(0, "", "ad_plat", "csj"));
        on(fl + "fuli.ashx", "getAlipayHb", this::takePacket);
        // mine
        on("webservice/mine/mine.ashx", "getMyList", r -> res(0, "", "items", menu(data.getAsJsonArray("minemenus"))));
        on("webservice/mine/mine.ashx", "getActConfig", r -> res(0, "", "items", menu(data.getAsJsonArray("minemore"))));
        on("webservice/taobao/TB_Banner.ashx", null, r -> res(0, "", "items", banners(r.p("placeid"))));
        // invite
        String st = "webservice/shitu/TB_Shitu.ashx";
        on(st, "GetPageConfig", r -> res(0, "", "items", list(shitu().get("pageconfig"))));
        on(st, "queryShareButton", r -> res(0, "", shitu().getAsJsonObject("sharebuttons")));
        on(st, "MyShituInfo", this::inviteTotals);
        on(st, "GetCom_TcList", r -> inviteList(r, true));
        on(st, "GetCom_Userlist", r -> inviteList(r, false));
        on(st, "CopyShareInfo", r -> {
            User u = user(r);
            if (u.phone.isEmpty()) return res(1, "绑定手机号后才能邀请好友");
            return res(0, "邀请链接已复制，快去发给好友吧", "data", o("tgUrl", inviteUrl(u)));
        });
        on(st, "WeChatShare", r -> {
            User u = user(r);
            if (u.phone.isEmpty()) return res(1, "绑定手机号后才能邀请好友");
            JsonObject share = shitu().getAsJsonObject("share").deepCopy();
            share.addProperty("shareurl", inviteUrl(u));
            return res(0, "", "data", share);
        });
        on(st, "DelShareImg", r -> res(0, ""));
        // games
        String gl = h5 + "h5gameList.ashx", gm = h5 + "h5game.ashx", gd = h5 + "h5gameData.ashx";
        on(gl, "getIndexList", this::gameIndex);
        on(gl, "getAllClassGames", r -> res(0, "", "items", gameClasses(9)));
        on(gl, "getGamesByClass", r -> res(0, "", "items", page(gameItems(games(r.p("classid"))), r, 0)));
        on(gl, "getTopsGames", this::topGames);
        on(gl, "searchGame", r -> {
            String word = URLDecoder.decode(r.p("searchword"), "UTF-8").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject g : games("")) {
                if (str(g, "gname").toLowerCase(Locale.ROOT).contains(word)) hits.add(g);
            }
            return res(0, "", "items", gameItems(hits));
        });
        on(gl, "getListPlayed", this::played);
        on(gl, "removePlayedGame", r -> {
            user(r).played.remove(r.p("gid"));
            return res(0, "");
        });
        on(gl, "getPKSJList", this::pkList);
        on(gm, "getGameInfo", this::gameInfo);
        on(gm, "getGameCfg", r -> res(0, "", "cfg", game(r).has("cfg") ? game(r).get("cfg") : new JsonObject()));
        on(gm, "getRanking", this::ranking);
        on(gm, "updateUserScore", this::updateScore);
        on(gm, "getUserScore", r -> {
            User u = user(r);
            String[] rank = rankOf(u, r.p("gid"));
            return res(0, "", "userscore", rank[0], "userrank", rank[1]);
        });
        on(gm, "preSCAward", this::preTimeAward);
        on(gm, "addSCAward", this::addTimeAward);
        on(gm, "addUserPlayed", r -> {
            User u = user(r);
            u.played.remove(r.p("gid"));
            u.played.add(0, r.p("gid"));
            store.plays.put(r.p("gid"), store.plays.getOrDefault(r.p("gid"), 0) + 1);
            return res(0, "");
        });
        for (String a : new String[]{"addSCTj", "addAdTj", "addUserActionLog", "addLog"}) {
            on(gm, a, r -> {
                user(r);
                return res(0, "");
            });
        }
        on(gd, "getUserGameDataAllKey", r -> {
            JsonArray items = new JsonArray();
            for (Map.Entry<String, String> e : gameData(r).entrySet()) items.add(o("KEY", e.getKey(), "DATA", e.getValue()));
            return res(0, "", "items", items);
        });
        on(gd, "setUserGameDataWithKey", r -> {
            gameData(r).put(r.p("key"), URLDecoder.decode(r.p("data"), "UTF-8"));
            return res(0, "");
        });
        on(gd, "removeUserGameDataByKey", r -> {
            Map<String, String> m = gameData(r);
            m.remove(r.p("key"));
            if (m.containsKey("gamedata")) {
                JsonObject all = JsonParser.parseString(m.get("gamedata")).getAsJsonObject();
                all.remove(r.p("key"));
                m.put("gamedata", GSON.toJson(all));
            }
            return res(0, "");
        });
        on(gd, "clearUserGameData", r -> {
            gameData(r).clear();
            return res(0, "");
        });
        on(h5 + "h5gameBq.ashx", "getBaoQuUser", r -> res(0, "", data.getAsJsonObject("baoqu")));
        on(h5 + "h5gameBq.ashx", "setBaoQuGameData", r -> {
            user(r).gamedata.computeIfAbsent("baoqu:" + r.p("gid"), k -> new HashMap<>()).put("gdata", r.p("gdata"));
            return res(0, "");
        });
    }

    private void on(String path, String action, Handler h) {
        String p = path.toLowerCase(Locale.ROOT);
        endpoints.add(p);
        routes.put(action == null ? p : p + "#" + action.toLowerCase(Locale.ROOT), h);
    }

    // ---- account ----

    private Object register(Req r) {
        User u = store.register(r.p("tuid"), r.device());
        return res(0, "", "userid", u.userid, "token", u.token, "isnewreg", "1", "logintype", "");
    }

    private Object autoLogin(Req r) {
        User u = store.users.get(r.p("userid"));
        if (u == null) return res(-9, "登录已失效，请重新登录", "logintype", "");
        if (!u.token.equals(r.p("token"))) return res(-9, "登录已失效，请重新登录", "logintype", u.phone.isEmpty() ? "" : "phone");
        u.devices.add(r.device());
        return res(0, "", "userid", u.userid, "token", u.token, "isnewreg", "0", "logintype", "");
    }

    private Object login(Req r) {
        User u = store.byPhone(r.p("uid"));
        if (u == null || r.p("pwd").isEmpty() || !r.p("pwd").equals(u.pwd)) return res(1, "手机号或密码错误");
        if (!u.devices.contains(r.device())) {
            if (r.p("mobilecode").isEmpty()) {
                return res(0, "", "userid", u.userid, "token", "", "isrelogin", "1", "smstype", "1");
            }
            if (!store.useCode(u.phone, r.p("mobilecode"))) return res(1, "验证码错误");
            u.devices.add(r.device());
        }
        u.token = store.newToken();
        return res(0, "", "userid", u.userid, "token", u.token, "isrelogin", "0", "isnewreg", "0", "logintype", "phone");
    }

    private Object checkDevice(Req r) {
        for (User u : store.users.values()) {
            if (!u.phone.isEmpty() && u.devices.contains(r.device())) {
                return res(0, "该设备已登录过手机号" + mask(u.phone) + "的账号，建议使用手机号登录", "devicestatus", "1", "phone", mask(u.phone));
            }
        }
        return res(0, "", "devicestatus", "0");
    }

    /** the WeChat account an auth code was given for: with no WeChat to ask, the code names it */
    private User byWx(String openid) {
        for (User u : store.users.values()) {
            if (openid.equals(u.wx)) return u;
        }
        return null;
    }

    private Object wxLogin(Req r) {
        // The auth code is used directly as the openid: sending the same code again logs into the
        // same account, and any new non-empty code registers a new one. WeChat's OAuth instead
        // issues a short-lived code that a server exchanges with WeChat for the openid.
        String openid = r.p("code");
        if (openid.isEmpty()) return res(1, "微信授权失败");
        User u = byWx(openid);
        boolean isnew = u == null;
        if (isnew) {
            u = store.register("", r.device());
            u.wx = openid;
            u.wxname = "微信用户" + openid;
        }
        u.devices.add(r.device());
        u.token = store.newToken();
        return res(0, "", "userid", u.userid, "token", u.token, "isnewreg", isnew ? "1" : "0", "logintype", "wechat");
    }

    private Object wxBind(Req r) throws LoginException {
        User u = user(r);
        String openid = r.p("code");
        if (openid.isEmpty()) return res(1, "微信授权失败");
        User other = byWx(openid);
        if (other != null && other != u) return res(1, "该微信已绑定其他账号");
        u.wx = openid;
        u.wxname = "微信用户" + openid;
        return res(0, "微信绑定成功");
    }

    private Object versionCheck(Req r) {
        JsonObject v = data.getAsJsonObject("version");
        String app = r.p("versioncode");
        String need = app.isEmpty() || compare(app, str(v, "version")) >= 0 ? "0" : compare(app, str(v, "minversion")) < 0 ? "2" : "1";
        return res(0, "", "version", str(v, "version"), "needUpdate", need, "releaseNote", str(v, "releaseNote"),
                "updateUrl", str(v, "updateUrl"), "dloadType", str(v, "dloadType"));
    }

    private Object bindCode(Req r) throws LoginException {
        User u = user(r);
        String m = r.p("mobile");
        if (!m.matches("1\\d{10}")) return res(1, "请输入正确的手机号");
        User other = store.byPhone(m);
        if (other != null && other != u) return res(1, "该手机号已绑定其他账号");
        store.issueCode(m);
        return res(0, "验证码已发送");
    }

    private Object bindMobile(Req r) throws LoginException {
        User u = user(r);
        String m = r.p("mobile"), psw = r.p("psw");
        if (!m.matches("1\\d{10}")) return res(1, "请输入正确的手机号");
        User other = store.byPhone(m);
        if (other != null && other != u) return res(1, "该手机号已绑定其他账号");
        if (psw.length() < 6 || psw.length() > 15) return res(1, "请输入6-15位字母或数字密码");
        if (!store.useCode(m, r.p("CheckCode"))) return res(1, "验证码错误");
        u.phone = m;
        u.pwd = psw;
        return res(0, "绑定成功", "dlgmsg", "手机号" + mask(m) + "绑定成功，可使用手机号和密码登录");
    }

    private Object setPwd(User u, String code, String psw, String ok) {
        if (psw.length() < 6 || psw.length() > 15) return res(1, "请输入6-15位字母或数字密码");
        if (!store.useCode(u.phone, code)) return res(1, "验证码错误");
        u.pwd = psw;
        return res(0, ok);
    }

    private Object userInfo(Req r) throws LoginException {
        User u = user(r);
        return res(0, "", "items", list(o("HEADIMG", u.headurl, "NICKNAME", u.nickname, "NICKNAMEUNI", u.nickname, "COIN", String.valueOf(u.coin),
                "MONEYSTR", store.yuan(u.coin), "BALANCE", store.yuan(u.coin), "PHONE", u.phone, "ISMOBILE", u.phone.isEmpty() ? "0" : "1",
                "ISWECHAT", u.wx.isEmpty() ? "0" : "1", "WXNICKNAME", u.wxname, "TITLE", "", "QRCODE", "", "ARRIVE", "", "ISWSINFO", "0")));
    }

    private Object upload(Req r) throws LoginException {
        User u = user(r);
        if (r.file == null || r.file.length == 0) return res(1, "没有收到图片");
        String name = r.fileName.toLowerCase(Locale.ROOT);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String bucket = r.p("bucketName").isEmpty() ? "img" : r.p("bucketName").toLowerCase(Locale.ROOT);
        String path = "upload/" + bucket + "/" + (store.uploads.size() + 1) + ext;
        store.uploads.put(path, r.file);
        if ("ddz-head".equals(bucket)) u.headurl = "{host}/" + path;
        return res(0, "上传成功", "imgpath", "{host}/" + path);
    }

    // ---- home and task lists ----

    private Object compoundList(Req r) {
        User u = userOrNull(r);
        int pageno = pageno(r);
        JsonArray items = new JsonArray();
        if (pageno == 1) {
            items.add(o("celltype", 1, "data", banners("index")));
            JsonArray adtype = new JsonArray();
            adtype.add(o("CLASSID", "hot", "CLASSNAME", "热门", "SHOWTYPE", "1"));
            for (JsonElement e : data.getAsJsonArray("classes")) {
                adtype.add(o("CLASSID", str(e.getAsJsonObject(), "classid"), "CLASSNAME", str(e.getAsJsonObject(), "classname"), "SHOWTYPE", "0"));
            }
            items.add(o("celltype", 2, "adtype", adtype, "adtypemore", o("btntext", "更多任务", "click", click("toAppTab", "tab", "tab_task", "subtab", "")),
                    "hot", hot(u), "data", upperList(tasks(r.p("classid"), ""), u)));
            items.add(o("celltype", 3, "lmtitle", "热门小游戏", "lmdes", "边玩边赚金币", "btntext", "更多", "click", click("OpenLittleGameClass", "id", "")));
            JsonArray games = new JsonArray();
            for (JsonObject g : games("")) {
                games.add(o("GID", str(g, "gid"), "GTYPE", "0", "GNAME", str(g, "gname"), "ICON", str(g, "icon"), "CLICK", GSON.toJson(gameClick(g))));
            }
            items.add(o("celltype", 4, "data", games));
            items.add(o("celltype", 3, "lmtitle", "最新任务", "lmdes", "完成任务领奖励", "btntext", "全部", "click", click("toAppTab", "tab", "tab_task", "subtab", "")));
        }
        JsonArray rows = page(lowerList(tasks("", "")), r, 0);
        if (rows.size() > 0) items.add(o("celltype", 12, "data", rows));
        return res(0, "", "items", items);
    }

    private Object newPerson(Req r) throws LoginException {
        User u = user(r);
        JsonObject np = data.getAsJsonObject("newperson");
        long left = u.created + np.get("days").getAsLong() * 86400000L - System.currentTimeMillis();
        return res(0, "", "showstatus", left > 0 ? "1" : "0", "djs", String.valueOf(Math.max(0, left / 1000)),
                "click", GSON.toJson(click("WebView", "config", GSON.toJson(o("url", str(np, "url"))))));
    }

    private Object taskList(Req r) {
        User u = userOrNull(r);
        JsonArray items = new JsonArray();
        if (pageno(r) == 1 && banners("task").size() > 0) items.add(o("celltype", 9, "data", banners("task")));
        for (JsonElement e : page(lowerList(tasks(r.p("classid"), r.p("subclassid"))), r, 0)) {
            items.add(o("celltype", 0, "data", e));
        }
        return res(0, "", "items", items);
    }

    private Object myCount(Req r) throws LoginException {
        User u = user(r);
        int n = 0;
        JsonArray items = new JsonArray();
        for (JsonObject t : tasks("", "")) {
            int s = store.status(u, t);
            if (s == 1 || s == 2) {
                n++;
                if (items.size() < 3) items.add(o("IMGURL", str(t, "imgurl")));
            }
        }
        return res(0, "", "info", o("rwmsg", "进行中的任务<font color=#ff6400>" + n + "</font>个", "clickbtn", "查看",
                "clickevent", GSON.toJson(click("OpenMyTask"))), "items", items);
    }

    private Object myList(Req r) throws LoginException {
        User u = user(r);
        String classid = r.p("classid");
        List<String> adids = new ArrayList<>(u.tasks.keySet());
        adids.sort((a, b) -> Long.compare(u.tasks.get(b).updated, u.tasks.get(a).updated));
        JsonArray list = new JsonArray();
        for (String adid : adids) {
            JsonObject t = store.task(adid);
            if (t == null) continue;
            int s = store.status(u, t);
            if (s == 0 || !(classid.isEmpty() || "99".equals(classid) || "0".equals(classid) || classid.equals(String.valueOf(s)))) continue;
            JsonObject item = upper(t, u);
            item.addProperty("STATUS", String.valueOf(s));
            item.addProperty("USTATUS", STATUS[s]);
            item.addProperty("INTRO", STATUS[s]);
            list.add(item);
        }
        return res(0, "", "items", page(list, r, 0));
    }

    static final String[] STATUS = {"未开始", "进行中", "审核中", "已完成"};

    private Object search(Req r) throws Exception {
        String word = URLDecoder.decode(r.p("searchword"), "UTF-8").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : tasks("", "")) {
            if (!word.isEmpty() && (str(t, "adname").toLowerCase(Locale.ROOT).contains(word) || str(t, "intro").toLowerCase(Locale.ROOT).contains(word))) {
                hits.add(t);
            }
        }
        return hits.isEmpty() ? res(0, "", "items", "") : res(0, "", "items", upperList(hits, userOrNull(r)));
    }

    // ---- task screens ----

    private JsonArray awardList(User u, JsonObject t) {
        TaskState st = u.tasks.get(str(t, "adid"));
        JsonArray list = new JsonArray();
        JsonArray steps = t.getAsJsonArray("steps");
        for (int i = 0; i < steps.size(); i++) {
            JsonObject step = steps.get(i).getAsJsonObject();
            long coin = step.get("coin").getAsLong();
            boolean paid = st != null && st.paid.contains(i), done = store.stepDone(st, step);
            String msg = paid ? "已领取" : !done ? "未完成" : "submit".equals(str(step, "need")) ? "审核中" : coin > 0 ? "可领取" : "已完成";
            list.add(o("SID", i + 1, "AwardEvent", str(step, "event"), "GoldEggs", coin > 0 ? "+" + store.yuan(coin) + "元" : "",
                    "Status", paid ? 2 : done ? 1 : 0, "StatusMsg", msg,
                    "IsWxhb", 0, "VipLevel", "", "VipClick", "", "VipGoldEggs", ""));
        }
        return list;
    }

    private long claimable(User u, JsonObject t) {
        TaskState st = u.tasks.get(str(t, "adid"));
        long sum = 0;
        JsonArray steps = t.getAsJsonArray("steps");
        for (int i = 0; st != null && i < steps.size(); i++) {
            JsonObject step = steps.get(i).getAsJsonObject();
            if (!st.paid.contains(i) && !"submit".equals(str(step, "need")) && store.stepDone(st, step)) sum += step.get("coin").getAsLong();
        }
        return sum;
    }

    private JsonObject claim(User u, JsonObject t) {
        TaskState st = u.tasks.get(str(t, "adid"));
        if (st == null || !st.joined) return res(1, "请先开始任务");
        if (store.status(u, t) == 3) return res(2, "奖励已领取过了");
        long sum = claimable(u, t);
        if (sum <= 0) return res(1, "请先完成任务步骤再领取奖励");
        JsonArray steps = t.getAsJsonArray("steps");
        for (int i = 0; i < steps.size(); i++) {
            JsonObject step = steps.get(i).getAsJsonObject();
            if (!"submit".equals(str(step, "need")) && store.stepDone(st, step)) st.paid.add(i);
        }
        store.credit(u, sum, "任务奖励：" + str(t, "adname"));
        return res(0, "获得" + sum + "金币，已存入您的账户", "title", "恭喜获得奖励", "YEGGS", store.yuan(sum), "vipfcimg", "");
    }

    private Object detail(Req r) throws LoginException {
        User u = user(r);
        JsonObject t = task(r);
        if (t == null) return res(1, "任务不存在");
        TaskState st = u.tasks.get(str(t, "adid"));
        JsonArray adtasks = list(o("ID", 1, "Name", "任务奖励", "FdInfo", "", "ShowInfo", str(t, "showinfo"), "TabType", 0,
                "AwardStatus", store.status(u, t) == 3 ? 1 : 0, "AwardList", awardList(u, t)));
        JsonArray bouns = new JsonArray();
        if (t.has("leaderboard")) {
            JsonObject lb = t.getAsJsonObject("leaderboard");
            adtasks.add(o("ID", 2, "Name", "排行奖励", "FdInfo", "", "ShowInfo", "", "TabType", 1, "AwardStatus", 0, "AwardList", new JsonArray()));
            bouns.add(o("id", str(lb, "lbid"), "title", str(lb, "title"), "lbtype", lb.get("lbtype").getAsInt(), "islb", 1,
                    "bonuslist", list(o("islist", 0, "content", str(lb, "content")))));
        }
        JsonObject adinfo = o("adid", Integer.parseInt(str(t, "adid")), "adname", str(t, "adname"), "tag", str(t, "tag"), "imgurl", str(t, "imgurl"),
                "appsize", str(t, "appsize"), "displayeggs", eggs(t), "isinstall", 0, "pagename", str(t, "pagename"), "stoptime", "",
                "glstatus", 1, "gllist", "", "isbind", st != null && st.joined ? 1 : 0, "isustatus", 0,
                "isaward", claimable(u, t) > 0 ? 1 : 0, "wxlqcon", "");
        return res(0, "", "data", o("adinfo", adinfo, "headtag", new JsonArray(),
                "aduserinfo", o("adusertitle", str(t, "usertip"), "list", new JsonArray()),
                "awardinfo", o("adtasks", adtasks, "bouns", bouns), "wxdcmsg", "", "alertinfo", "",
                "noyeggsmsg", o("title", "暂不能领取", "msg", "请先完成任务步骤再领取奖励"), "S_LimitStatus", 0,
                "wxbindfc", o("fcstatus", "0"), "smrzfc", o("fcstatus", "0", "clickevent", ""),
                "downfcinfo", o("adname", str(t, "adname"), "developers", str(t, "developers"), "appversion", str(t, "appversion"), "iskqdownfc", 0)));
    }

    private Object leaderboard(Req r) {
        JsonObject t = task(r);
        if (t == null || !t.has("leaderboard")) return res(1, "排行榜不存在");
        JsonObject lb = t.getAsJsonObject("leaderboard");
        JsonArray days = lb.getAsJsonArray("days");
        String day = r.p("lbcid").isEmpty() ? str(days.get(0).getAsJsonObject(), "id") : r.p("lbcid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : lb.getAsJsonArray("rows")) {
            if (str(e.getAsJsonObject(), "day").equals(day)) rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> Integer.compare(b.get("playlevel").getAsInt(), a.get("playlevel").getAsInt()));
        JsonArray board = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            board.add(o("nickname", str(rows.get(i), "nickname"), "playlevel", str(rows.get(i), "playlevel"), "rank", String.valueOf(i + 1)));
        }
        JsonArray child = new JsonArray();
        for (JsonElement e : days) {
            String id = str(e.getAsJsonObject(), "id");
            child.add(o("id", Integer.parseInt(id), "title", str(e.getAsJsonObject(), "title"), "status", id.equals(day) ? 1 : 0));
        }
        return res(0, "", "data", list(o("LBShowMsg", str(lb, "showmsg"), "PlayLevelName", str(lb, "levelname"),
                "LeaderBoardList", board, "LbChildList", child)));
    }

    private Object answerInfo(Req r) throws LoginException {
        User u = user(r);
        JsonObject t = task(r);
        if (t == null) return res(1, "任务不存在");
        TaskState st = u.tasks.get(str(t, "adid"));
        boolean done = st != null && st.submitted;
        JsonArray header = list(o("SID", 1, "Status", done ? 1 : 0, "AwardEvent", str(t, "intro"), "GoldEggs", eggs(t), "StatusMsg", STATUS[store.status(u, t)]));
        return res(0, "", "data", o("adid", str(t, "adid"), "isbind", st != null && st.joined ? 1 : 0, "auditmsg", str(t, "auditmsg"),
                "showpic", str(t, "showpic"), "subbtnmsg", str(t, "subbtnmsg"), "htmlurl", "", "showmsg", done ? "我的答案：" + st.answer : "",
                "adname", str(t, "adname"), "imgurl", str(t, "imgurl"), "downtype", t.get("downtype").getAsInt(), "displayeggs", eggs(t),
                "appsize", str(t, "appsize"), "subtxtname", str(t, "subtxtname"), "merid", done ? st.answer : "",
                "taskmsg", o("title", "任务说明", "msg", str(t, "usertip")),
                "adtasks", list(o("ID", 1, "Name", "答题任务", "IsTextView", 0, "AwardList", header),
                        o("ID", 2, "Name", "任务步骤", "IsTextView", 0, "AwardList", awardList(u, t)))));
    }

    private Object answer(Req r) throws Exception {
        User u = user(r);
        JsonObject t = task(r);
        if (t == null) return res(1, "任务不存在");
        String answer = URLDecoder.decode(r.p("Account"), "UTF-8").trim();
        if (answer.isEmpty()) return res(1, "请填写答案");
        if (store.status(u, t) == 3) return res(1, "该任务已完成");
        TaskState st = store.state(u, str(t, "adid"));
        st.joined = true;
        st.submitted = true;
        st.answer = answer;
        return res(0, "提交成功，请等待审核");
    }

    private Object stepInfo(Req r) throws Exception {
        User u = user(r);
        JsonObject t = task(r);
        if (t == null) return res(1, "任务不存在");
        TaskState st = u.tasks.get(str(t, "adid"));
        JsonObject out = res(0, "", "data", o("adid", str(t, "adid"), "adname", str(t, "adname"), "clickurl", "", "imgurl", str(t, "imgurl"),
                "appsize", str(t, "appsize"), "displayeggs", eggs(t), "isbind", st != null && st.joined ? 1 : 0, "tag", str(t, "tag"),
                "user_subinfo", st != null ? st.subinfo : ""));
        JsonObject d = out.getAsJsonObject("data");
        d.addProperty("btnmsg", st != null && st.submitted ? "已提交，审核中" : "提交审核");
        JsonArray subinfo = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("subinfo")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject item = encAll(s).getAsJsonObject();
            if ("3".equals(str(s, "STYPE"))) item.addProperty("COMVALUE", str(s, "COMVALUE"));
            subinfo.add(item);
        }
        d.add("subinfo", subinfo);
        return out;
    }

    private Object steps(Req r) throws Exception {
        User u = user(r);
        JsonObject t = task(r);
        if (t == null) return res(1, "任务不存在");
        if (store.status(u, t) == 3) return res(1, "该任务已完成");
        JsonArray sent = JsonParser.parseString(URLDecoder.decode(r.p("subinfo"), "UTF-8")).getAsJsonArray();
        Map<String, String> values = new HashMap<>();
        for (JsonElement e : sent) values.put(str(e.getAsJsonObject(), "ID"), str(e.getAsJsonObject(), "COMVALUE"));
        for (JsonElement e : t.getAsJsonArray("subinfo")) {
            JsonObject s = e.getAsJsonObject();
            String type = str(s, "STYPE");
            if (("4".equals(type) || "5".equals(type)) && values.getOrDefault(str(s, "ID"), "").trim().isEmpty()) {
                return res(1, "请完成“" + str(s, "TITLE") + "”");
            }
        }
        TaskState st = store.state(u, str(t, "adid"));
        st.joined = true;
        st.submitted = true;
        st.subinfo = GSON.toJson(sent);
        return res(0, "提交成功，请等待审核");
    }

    private Object cpaInfo(Req r) throws LoginException {
        User u = user(r);
        JsonObject t = task(r);
        if (t == null) return res(1, "任务不存在");
        TaskState st = u.tasks.get(str(t, "adid"));
        return res(0, "", "data", o("adid", Integer.parseInt(str(t, "adid")), "adname", str(t, "adname"), "imgurl", str(t, "imgurl"),
                "appsize", str(t, "appsize"), "displayeggs", eggs(t), "isbind", st != null && st.joined ? 1 : 0, "taskmsg", str(t, "usertip"),
                "isinstall", 1, "isaward", claimable(u, t) > 0 ? 1 : 0, "tag", str(t, "tag"), "stoptime", "", "pagename", str(t, "pagename"),
                "adtasks", list(o("ID", 1, "AwardStatus", store.status(u, t) == 3 ? 1 : 0, "Name", "任务奖励", "IsTextView", 0,
                        "TabType", 0, "ShowInfo", str(t, "showinfo"), "AwardList", awardList(u, t)))));
    }

    private JsonObject button(User u, JsonObject t) {
        TaskState st = u.tasks.get(str(t, "adid"));
        boolean joined = st != null && st.joined;
        int s = store.status(u, t);
        return o("ADNAME", str(t, "adname"), "APPURL", str(t, "appurl"), "APPURLID", str(t, "adid"), "BUTTONTYPE", s == 3 ? "3" : joined ? "2" : "1",
                "DOWNTYPE", str(t, "downtype"), "ISBIND", joined ? "1" : "0", "ISLIMITPAGENAME", st != null && st.limited ? "1" : "0",
                "ISSHOW", "1", "PAGENAME", str(t, "pagename"), "V_BUTTONNAME", s == 3 ? "已完成" : joined ? "继续任务" : "开始任务");
    }

    private Object checkUser(Req r) throws LoginException {
        User u = user(r);
        JsonObject t = task(r);
        if (t == null) return res(1, "任务不存在");
        if (store.status(u, t) == 3) return res(1, "该任务已完成");
        TaskState st = store.state(u, str(t, "adid"));
        if (st.limited) return res(110, "您之前已安装过该应用，无法获得奖励");
        st.joined = true;
        return res(0, "", "showinfo", "下载完成后请安装并试玩" + str(t, "playsec") + "秒");
    }

    private Object record(Req r) throws LoginException {
        User u = user(r);
        JsonObject t = task(r);
        if (t == null) return res(1, "任务不存在");
        int btype;
        try {
            btype = Integer.parseInt(r.p("btype"));
        } catch (NumberFormatException e) {
            return res(1, "参数错误");
        }
        TaskState st = store.state(u, str(t, "adid"));
        st.joined = true;
        st.btypes.add(btype);
        return res(0, "", "items", list(o("ISMONITOR", "1", "ATYPE", "1", "PLAYLEVEL", str(t, "playsec"),
                "DESCRIPTION", "请试玩" + str(t, "playsec") + "秒后返回领取奖励")));
    }

    // ---- sign-in, welfare, Alipay event ----

    private Object signInfo(Req r) throws LoginException {
        User u = user(r);
        boolean signed = Store.today().equals(u.signdate);
        return res(0, "", "btntext", signed ? "领红包" : "签到", "btnclick", GSON.toJson(click("WebView", "config", GSON.toJson(o("url", "{host}/page/fuli/fuli_index.aspx")))),
                "djs", signed ? String.valueOf(secondsToMidnight()) : "0", "signdays", String.valueOf(u.signdays));
    }

    private Object addSign(Req r) throws LoginException {
        User u = user(r);
        String today = Store.today();
        if (today.equals(u.signdate)) return res(1, "今天已经签到过了");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        u.signdays = yesterday.equals(u.signdate) ? u.signdays + 1 : 1;
        u.signdate = today;
        JsonArray coins = data.getAsJsonArray("signcoins");
        long coin = coins.get((u.signdays - 1) % coins.size()).getAsLong();
        store.credit(u, coin, "第" + u.signdays + "天签到");
        return res(0, "签到成功，获得" + coin + "金币", "coin", String.valueOf(coin), "signdays", String.valueOf(u.signdays));
    }

    private JsonObject welfare(Req r) {
        return store.find("welfare", "flid", r.p("flid"));
    }

    private Object fuliInfo(Req r) throws LoginException {
        User u = user(r);
        JsonObject w = welfare(r);
        if (w == null) return res(1, "福利不存在");
        return res(0, "", "gid", r.p("gid"), "flid", r.p("flid"), "title", str(w, "title"), "rwcoin", str(w, "rwcoin"),
                "mult", str(w, "mult"), "done", u.fuli.contains(r.p("gid") + "/" + r.p("flid")) ? "1" : "0");
    }

    private Object preAward(Req r) throws LoginException {
        User u = user(r);
        JsonObject w = welfare(r);
        if (w == null) return res(1, "福利不存在");
        if (u.fuli.contains(r.p("gid") + "/" + r.p("flid"))) return res(1, "该福利已领取");
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return res(0, "", "gid", r.p("gid"), "flid", r.p("flid"), "rwcoin", str(w, "rwcoin"), "mult", str(w, "mult"), "ts", ts,
                "sign", store.sign(u.userid, r.p("gid"), r.p("flid"), str(w, "rwcoin"), ts), "ad", str(w, "ad"), "waitad", str(w, "waitad"),
                "adplat", str(w, "adplat"));
    }

    private Object addAward(Req r) throws LoginException {
        User u = user(r);
        JsonObject w = welfare(r);
        if (w == null) return res(1, "福利不存在");
        String key = r.p("gid") + "/" + r.p("flid");
        if (!store.sign(u.userid, r.p("gid"), r.p("flid"), r.p("rwcoin"), r.p("ts")).equals(r.p("sign")) || !r.p("rwcoin").equals(str(w, "rwcoin"))) {
            return res(1, "领取校验失败");
        }
        if (u.fuli.contains(key)) return res(1, "该福利已领取");
        int mult = r.p("mult").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("mult"))) : 1;
        if (mult > w.get("mult").getAsInt()) return res(1, "领取校验失败");
        long coin = w.get("rwcoin").getAsLong() * mult;
        u.fuli.add(key);
        store.credit(u, coin, str(w, "title"));
        return res(0, "领取成功，获得" + coin + "金币", "rwcoin", String.valueOf(coin), "coin", String.valueOf(u.coin));
    }

    private int nextPacket(User u) {
        JsonArray packets = data.getAsJsonObject("alipay").getAsJsonArray("packets");
        for (int i = 0; i < packets.size(); i++) {
            if (!u.packets.contains(i)) return i;
        }
        return -1;
    }

    private Object packets(Req r) throws LoginException {
        User u = user(r);
        JsonArray packets = data.getAsJsonObject("alipay").getAsJsonArray("packets");
        JsonArray items = new JsonArray();
        for (int i = 0; i < packets.size(); i++) {
            JsonObject p = packets.get(i).getAsJsonObject();
            if (!u.packets.contains(i)) items.add(o("HEADURL", str(p, "headurl"), "NICKNAME", str(p, "nickname")));
        }
        return res(0, "", "total_money", String.format("%.2f", u.packetMoney), "items", items);
    }

    private Object takePacket(Req r) throws LoginException {
        User u = user(r);
        JsonObject alipay = data.getAsJsonObject("alipay");
        if (alipay.get("needbind").getAsBoolean() && !u.alipay) return res(100, "请先绑定支付宝");
        int i = nextPacket(u);
        if (i < 0) return res(1, "红包已经被领完了");
        JsonObject p = alipay.getAsJsonArray("packets").get(i).getAsJsonObject();
        u.packets.add(i);
        double money = p.get("money").getAsDouble();
        u.packetMoney += money;
        store.credit(u, Math.round(money * data.get("coinrate").getAsDouble()), "支付宝红包");
        JsonArray items = p.getAsJsonArray("receivers").deepCopy();
        items.add(o("HEADURL", u.headurl, "NICKNAME", u.nickname, "GETTIME", Store.now(), "HBMONEY", String.format("%.2f", money)));
        return res(0, "", "money", String.format("%.2f", money), "totalcnt", str(p, "totalcnt"), "items", items);
    }

    // ---- invite ----

    private JsonObject shitu() {
        return data.getAsJsonObject("shitu");
    }

    private String inviteUrl(User u) {
        return "{host}/page/share/invite.aspx?tuid=" + u.userid;
    }

    private long share(User invited) {
        return invited.earned * shitu().get("rate").getAsLong() / 100;
    }

    private Object inviteTotals(Req r) throws LoginException {
        User u = user(r);
        long sum = 0;
        int direct = 0, second = 0;
        for (User v : store.users.values()) {
            if (u.userid.equals(v.inviter)) {
                direct++;
                sum += share(v);
                for (User w : store.users.values()) {
                    if (v.userid.equals(w.inviter)) second++;
                }
            }
        }
        return res(0, "", "data", o("allMoney", store.yuan(sum), "comMoney", store.yuan(sum), "hbMoney", "0.00", "shareMoney", "0.00",
                "tdCount", String.valueOf(direct), "tsCount", String.valueOf(second)));
    }

    private Object inviteList(Req r, boolean income) throws LoginException {
        User u = user(r);
        JsonArray list = new JsonArray();
        for (User v : store.users.values()) {
            if (!u.userid.equals(v.inviter) || (income && share(v) <= 0)) continue;
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(v.created);
            list.add(o("USERID", v.userid, "NICKNAME", v.nickname, "NICKNAMEUNI", v.nickname, "HEADURL", v.headurl,
                    "EVENT", "好友" + v.nickname + "做任务为您贡献", "YEGGS", "+" + store.yuan(share(v)) + "元", "ITIME", time, "UTIME", time,
                    "TIMESTR", time, "type", income ? 0 : 1));
        }
        return res(0, "", "items", page(list, r, 0));
    }

    // ---- games ----

    private JsonObject game(Req r) {
        JsonObject g = store.game(r.p("gid"));
        return g == null ? new JsonObject() : g;
    }

    private JsonObject gameClick(JsonObject g) {
        return click("openH5GameWebView", "config", GSON.toJson(o("gid", str(g, "gid"))));
    }

    private List<JsonObject> games(String classid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("games")) {
            if (classid.isEmpty() || str(e.getAsJsonObject(), "classid").equals(classid)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private int plays(JsonObject g) {
        return g.get("playcnt").getAsInt() + store.plays.getOrDefault(str(g, "gid"), 0);
    }

    private JsonArray gameItems(List<JsonObject> games) {
        JsonArray list = new JsonArray();
        for (JsonObject g : games) {
            list.add(o("GID", str(g, "gid"), "GNAME", str(g, "gname"), "ICON", str(g, "icon"), "CLICK", GSON.toJson(gameClick(g)),
                    "INTRO", str(g, "intro"), "PLAYCNT", plays(g) + "人在玩", "GTYPE", "0", "RN", String.valueOf(list.size() + 1)));
        }
        return list;
    }

    private JsonArray gameClasses(int max) {
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("gameclasses")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject g : games(str(c, "classid"))) {
                if (list.size() < max) list.add(o("GNAME", str(g, "gname"), "ICON", str(g, "icon"), "CLICK", GSON.toJson(gameClick(g))));
            }
            items.add(o("classid", str(c, "classid"), "classname", str(c, "classname"), "des", str(c, "des"), "btntext", str(c, "btntext"),
                    "btnclick", click("OpenClassList", "id", str(c, "classid"), "title", str(c, "classname"),
                            "config", GSON.toJson(o("classid", str(c, "classid"), "classname", str(c, "classname")))), "data", list));
        }
        return items;
    }

    private Object gameIndex(Req r) {
        JsonArray items = new JsonArray();
        if (pageno(r) == 1) {
            for (JsonElement e : gameClasses(4)) {
                JsonObject c = e.getAsJsonObject();
                items.add(o("celltype", 1, "title", str(c, "classname"), "btntext", "更多", "btnclick", click("OpenLittleGameClass", "id", str(c, "classid"))));
                items.add(o("celltype", 2, "data", c.get("data")));
            }
        }
        return res(0, "", "items", items);
    }

    private Object topGames(Req r) {
        List<JsonObject> list = games("");
        String ltype = r.p("ltype");
        list.sort((a, b) -> "1".equals(ltype) ? Double.compare(b.get("rating").getAsDouble(), a.get("rating").getAsDouble())
                : "2".equals(ltype) ? str(b, "online").compareTo(str(a, "online"))
                : "3".equals(ltype) ? Integer.compare(store.plays.getOrDefault(str(b, "gid"), 0), store.plays.getOrDefault(str(a, "gid"), 0))
                : Integer.compare(plays(b), plays(a)));
        return res(0, "", "items", page(gameItems(list), r, 0));
    }

    private Object played(Req r) throws LoginException {
        User u = user(r);
        List<JsonObject> list = new ArrayList<>();
        for (String gid : u.played) {
            if (store.game(gid) != null) list.add(store.game(gid));
        }
        int size = r.p("pagesize").matches("\\d+") ? Integer.parseInt(r.p("pagesize")) : 0;
        return res(0, "", "items", page(gameItems(list), r, size));
    }

    private Object pkList(Req r) {
        JsonArray items = new JsonArray();
        if (pageno(r) == 1) {
            JsonObject c = store.find("gameclasses", "classid", r.p("classid"));
            items.add(o("celltype", 0, "title", c == null ? "" : str(c, "classname")));
            for (JsonObject g : games(r.p("classid"))) {
                items.add(o("celltype", 1, "icon", str(g, "icon"), "gname", str(g, "gname"), "intro", str(g, "intro"), "btntext", "开始PK", "click", gameClick(g)));
            }
            items.add(o("celltype", 2, "title", "更多PK游戏，敬请期待"));
        }
        return res(0, "", "items", items);
    }

    private Object gameInfo(Req r) {
        JsonObject g = store.game(r.p("gid"));
        if (g == null) return res(1, "游戏不存在");
        JsonObject info = data.getAsJsonObject("gamedefaults").deepCopy();
        for (String k : new String[]{"gid", "gname", "gurl", "direction", "cut_award", "cut_time", "zipurl", "zipfolder", "zipversion"}) {
            if (g.has(k)) info.add(k, g.get(k));
        }
        return res(0, "", info);
    }

    private Object ranking(Req r) throws LoginException {
        User u = user(r);
        Map<String, Long> m = store.scores.getOrDefault(r.p("gid"), new HashMap<>());
        List<String> ids = new ArrayList<>(m.keySet());
        ids.sort((a, b) -> Long.compare(m.get(b), m.get(a)));
        JsonArray items = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            User v = store.users.get(ids.get(i));
            items.add(o("rank", i + 1, "userid", v.userid, "nickname", v.nickname, "headurl", v.headurl, "score", m.get(ids.get(i))));
        }
        String[] mine = rankOf(u, r.p("gid"));
        return res(0, "", "items", items, "myscore", mine[0], "myrank", mine[1]);
    }

    /** the user's best score and place in a game, "0" when no score */
    private String[] rankOf(User u, String gid) {
        Map<String, Long> m = store.scores.getOrDefault(gid, new HashMap<>());
        Long best = m.get(u.userid);
        if (best == null) return new String[]{"0", "0"};
        int rank = 1;
        for (long s : m.values()) {
            if (s > best) rank++;
        }
        return new String[]{String.valueOf(best), String.valueOf(rank)};
    }

    private Object updateScore(Req r) throws LoginException {
        User u = user(r);
        long score;
        try {
            score = Long.parseLong(r.p("score").trim());
        } catch (NumberFormatException e) {
            return res(1, "分数错误");
        }
        Map<String, Long> m = store.scores.computeIfAbsent(r.p("gid"), k -> new HashMap<>());
        if (!m.containsKey(u.userid) || score > m.get(u.userid)) m.put(u.userid, score);
        return res(0, "");
    }

    private Object preTimeAward(Req r) throws LoginException {
        User u = user(r);
        JsonObject g = store.game(r.p("gid"));
        if (g == null) return res(1, "游戏不存在", "toasttype", "0");
        int secs = r.p("gtime").matches("\\d+") ? Integer.parseInt(r.p("gtime")) : 0;
        long coin = "1".equals(r.p("rworigin")) ? g.get("giftcoin").getAsLong() : secs / 60 * g.get("coinpermin").getAsLong();
        if (coin <= 0) return res(1, "游戏时长不足1分钟，暂无奖励", "toasttype", "1");
        String ts = String.valueOf(System.currentTimeMillis());
        return res(0, "", "ts", ts, "sign", store.sign(u.userid, str(g, "gid"), String.valueOf(coin), ts), "rwcoin", String.valueOf(coin),
                "mult", str(g, "mult"), "adplat", "1", "toasttype", "0");
    }

    private Object addTimeAward(Req r) throws LoginException {
        User u = user(r);
        JsonObject g = store.game(r.p("gid"));
        if (g == null) return res(1, "游戏不存在", "toasttype", "0");
        String sign = r.p("sign");
        if (!store.sign(u.userid, str(g, "gid"), r.p("rwcoin"), r.p("ts")).equals(sign)) return res(1, "领取校验失败", "toasttype", "0");
        if (store.usedSigns.contains(sign)) return res(1, "奖励已领取过了", "toasttype", "0");
        int mult = r.p("mult").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("mult"))) : 1;
        if (mult > g.get("mult").getAsInt()) return res(1, "领取校验失败", "toasttype", "0");
        store.usedSigns.add(sign);
        long coin = Long.parseLong(r.p("rwcoin")) * mult;
        store.credit(u, coin, "游戏奖励：" + str(g, "gname"));
        return res(0, "", "rwcoin", String.valueOf(coin));
    }

    private Map<String, String> gameData(Req r) throws LoginException {
        return user(r).gamedata.computeIfAbsent(r.p("gid"), k -> new HashMap<>());
    }

    // ---- files ----

    /** a download: a task's app (apk/<adid>.apk), the app update (download/*.apk) or a game package (h5games/<gid>/<zipversion>.zip) */
    Object file(Req r) throws IOException {
        String[] part = r.path.split("/");
        String name = part[part.length - 1];
        String base = name.substring(0, name.lastIndexOf('.'));
        String entry, text;
        if (r.path.startsWith("apk/") && store.task(base) != null) {
            // A real APK holds a compiled binary AndroidManifest.xml along with the app's code and
            // resources. This zip holds only a plain-text manifest naming the package, so Android
            // cannot parse or install it as a package.
            entry = "AndroidManifest.xml";
            text = "<manifest package=\"" + str(store.task(base), "pagename") + "\"/>";
        } else if (r.path.startsWith("download/")) {
            entry = "AndroidManifest.xml";
            text = "<manifest package=\"com.lz.quwan\" versionName=\"" + str(data.getAsJsonObject("version"), "version") + "\"/>";
        } else if (part.length == 3 && "h5games".equals(part[0]) && store.game(part[1]) != null && base.equals(str(store.game(part[1]), "zipversion"))) {
            entry = base + "/index.html";
            text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(str(store.game(part[1]), "gname")) + "</title></head><body></body></html>";
        } else {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---- pages ----

    Object webPage(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        User u = store.users.get(r.p("userid"));
        if (u != null && !u.token.equals(r.p("token"))) u = null;
        JsonObject titles = data.getAsJsonObject("pages");
        String title = titles.has(name) ? str(titles, name) : name;
        StringBuilder body = new StringBuilder();
        if ("coin_mx.aspx".equals(name) && u != null) {
            body.append("<p>当前金币：").append(u.coin).append("</p><ul>");
            for (String[] line : u.coinlog) body.append("<li>").append(html(line[0] + " " + line[2] + " " + line[1])).append("</li>");
            body.append("</ul>");
        } else if ("msg_mx.aspx".equals(name) && u != null) {
            body.append("<ul>");
            for (JsonElement e : data.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                u.readMsgs.add(str(m, "id"));
                body.append("<li>").append(html(str(m, "time") + " " + str(m, "title"))).append("</li>");
            }
            body.append("</ul>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h3>"
                + html(title) + "</h3>" + body + "</body></html>";
    }

    // ---- shared pieces ----

    private User user(Req r) throws LoginException {
        if (r.p("userid").isEmpty()) throw new LoginException(-8, "请先登录");
        User u = store.users.get(r.p("userid"));
        if (u == null || !u.token.equals(r.p("token"))) throw new LoginException(-9, "登录已失效，请重新登录");
        return u;
    }

    private User userOrNull(Req r) {
        try {
            return user(r);
        } catch (LoginException e) {
            return null;
        }
    }

    private String cfg(String key) {
        return str(data.getAsJsonObject("appconfig"), key);
    }

    private JsonObject task(Req r) {
        return store.task(r.p("adid"));
    }

    private List<JsonObject> tasks(String classid, String subclassid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            boolean allClass = classid.isEmpty() || "0".equals(classid) || "hot".equals(classid);
            boolean allSub = subclassid.isEmpty() || "0".equals(subclassid);
            if ((allClass || str(t, "classid").equals(classid)) && (allSub || str(t, "subclassid").equals(subclassid))) list.add(t);
        }
        return list;
    }

    private String eggs(JsonObject t) {
        long sum = 0;
        for (JsonElement e : t.getAsJsonArray("steps")) sum += e.getAsJsonObject().get("coin").getAsLong();
        return "+" + store.yuan(sum) + "元";
    }

    private JsonObject taskClick(JsonObject t) {
        return click("OpenTaskDetail", "config", GSON.toJson(o("adid", str(t, "adid"), "tasktype", str(t, "tasktype"), "imgurl", str(t, "imgurl"))));
    }

    private JsonArray lowerList(List<JsonObject> tasks) {
        JsonArray list = new JsonArray();
        for (JsonObject t : tasks) {
            JsonArray newtag = new JsonArray();
            if (t.has("newtag")) {
                for (JsonElement n : t.getAsJsonArray("newtag")) newtag.add(o("tagname", n.getAsString(), "colorbegin", "#ff8a00", "colorend", "#ff5400"));
            }
            list.add(o("adid", str(t, "adid"), "adtype", str(t, "tasktype"), "adname", str(t, "adname"), "imgurl", str(t, "imgurl"),
                    "displayeggs", eggs(t), "intro", str(t, "intro"), "tag", str(t, "tag"), "stoptime", "",
                    "click", GSON.toJson(taskClick(t)), "newtag", newtag));
        }
        return list;
    }

    private JsonObject upper(JsonObject t, User u) {
        return o("ADID", str(t, "adid"), "ADTYPE", str(t, "tasktype"), "ADNAME", str(t, "adname"), "IMGURL", str(t, "imgurl"),
                "DISPLAYEGGS", eggs(t), "INTRO", str(t, "intro"), "TAG", str(t, "tag"), "CLICK", GSON.toJson(taskClick(t)),
                "EGGSMSG", "奖励" + eggs(t), "STOPTIME", "", "BIND", String.valueOf(joined(t)));
    }

    /** how many users have taken the task */
    private int joined(JsonObject t) {
        int n = 0;
        for (User v : store.users.values()) {
            TaskState st = v.tasks.get(str(t, "adid"));
            if (st != null && st.joined) n++;
        }
        return n;
    }

    private JsonArray upperList(List<JsonObject> tasks, User u) {
        JsonArray list = new JsonArray();
        for (JsonObject t : tasks) list.add(upper(t, u));
        return list;
    }

    private JsonArray hot(User u) {
        JsonArray adlist = new JsonArray(), users = new JsonArray(), small = new JsonArray();
        for (JsonObject t : tasks("", "")) {
            if (!t.has("hot")) continue;
            adlist.add(upper(t, u));
            small.add(o("click", GSON.toJson(taskClick(t)), "adname", str(t, "adname"), "tag", str(t, "tag"), "imgurl", str(t, "imgurl"), "displayeggs", eggs(t).substring(1)));
        }
        for (User v : store.users.values()) {
            if (v.earned > 0) users.add(o("headimg", v.headurl, "nickname", v.nickname, "zqmoney", store.yuan(v.earned), "adlist", small));
        }
        return list(o("showtype", "0", "icon", "{host}/img/hot.png", "title", "高额推荐", "intro", "奖励高，上手快", "adlist", adlist),
                o("showtype", "1", "icon", "{host}/img/users.png", "title", "大家都在赚", "intro", "看看别人在玩什么", "userlist", users));
    }

    private JsonArray banners(String placeid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            if (str(e.getAsJsonObject(), "placeid").equals(placeid)) list.add(e);
        }
        return list;
    }

    /** menu items of data.json with their click payloads turned into the strings the app decodes */
    private JsonArray menu(JsonArray items) {
        JsonArray list = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("CLICK", GSON.toJson(item.get("CLICK")));
            list.add(item);
        }
        return list;
    }

    private JsonArray page(JsonArray all, Req r, int size) {
        if (size <= 0) size = data.get("pagesize").getAsInt();
        JsonArray out = new JsonArray();
        for (int i = (pageno(r) - 1) * size; i >= 0 && i < all.size() && out.size() < size; i++) out.add(all.get(i));
        return out;
    }

    private int pageno(Req r) {
        return r.p("pageno").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("pageno"))) : 1;
    }

    static String mask(String phone) {
        return phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static long secondsToMidnight() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return (c.getTimeInMillis() - System.currentTimeMillis()) / 1000;
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** a click payload (ClickBean) */
    static JsonObject click(String method, Object... kv) {
        JsonObject c = o(kv);
        c.addProperty("method", method);
        return c;
    }

    /** an answer: status, msg and the other fields URL-encoded */
    static JsonObject res(int status, String msg, Object... kv) {
        JsonObject body = kv.length == 1 ? (JsonObject) kv[0] : o(kv);
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("msg", enc(msg));
        for (Map.Entry<String, JsonElement> e : encAll(body).getAsJsonObject().entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    /** a copy with every text URL-encoded, click payloads left as they are */
    static JsonElement encAll(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return new JsonPrimitive(enc(e.getAsString()));
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(encAll(x));
            return a;
        }
        if (e.isJsonObject() && !e.getAsJsonObject().has("method")) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), encAll(x.getValue()));
            return o;
        }
        return e.deepCopy();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray list(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    private static JsonElement el(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v == null ? "" : String.valueOf(v));
    }
}
