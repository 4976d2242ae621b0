/*
 * Wraps one private SharedPreferences file, quwan_config, behind a singleton with a typed getter
 * and setter per stored value. Every getter goes through getString, getInt or getBoolean, so a
 * missing key reads as an empty string, 0 or false. Every setter writes with apply, which updates
 * memory at once and disk in the background. The instance is rebuilt only when a different
 * application context is passed in, so any context works as the argument.
 */
package com.lz.quwan.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存
 */
public class SharedPreferencesUtil {

    /**
     * Renaming this file name or any key below strands values already saved on devices, since
     * reads then fall back to the defaults.
     */
    private static final String SP_NAME = "quwan_config";

    private static final String KEY_USERID = "userid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_NEW_VERSION = "new_version";
    private static final String KEY_FIRST_IN_TIME = "first_in_time";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_HAS_SHOW_YSXY = "has_show_ysxy";
    private static final String KEY_ANZHUOID = "anzhuoid";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_INSTALL_MODE = "install_mode";
    private static final String KEY_CSJ_OPEN_DOWNLOADDIALOG = "csj_open_downloaddialog";
    private static final String KEY_HAS_SHOW_PERMISSION = "has_show_permission";
    private static final String KEY_HAS_DONE_AUTOREGISTE = "has_done_autoregiste";
    private static final String KEY_LAST_SHOW_SPLASH_AD_TYPE = "last_show_splash_ad_type";
    private static final String KEY_CONTINUE_SPLASHAD_COUNT = "continue_splashad_count";
    private static final String KEY_FL_TT_REWARDID = "fl_tt_rewardid";
    private static final String KEY_FL_GDT_REWARDID = "fl_gdt_rewardid";
    private static final String KEY_FL_TT_NATIVEID = "fl_tt_nativeid";
    private static final String KEY_FL_GDT_NATIVEID = "fl_gdt_nativeid";
    private static final String KEY_FL_GDT_XXLID = "fl_gdt_xxlid";
    private static final String KEY_FL_TT_XXLID = "fl_tt_xxlid";
    private static final String KEY_FL_TT_XXLID_ZFB = "fl_tt_xxlid_zfb";
    private static final String KEY_FL_TT_REWARDID_ZFB = "fl_tt_rewardid_zfb";
    private static final String KEY_FL_GDT_REWARDID_ZFB = "fl_gdt_rewardid_zfb";
    private static final String KEY_WX_SHARE_APPID = "wx_share_appid";
    private static final String KEY_WX_SHARE_KEY = "wx_share_key";
    private static final String KEY_MAIN_NOTICE_ID = "main_notice_id";
    private static final String KEY_MAIN_OPEN_GAME_TIMES = "main_open_game_times";
    private static final String KEY_TASK_SEARCH_HISTORY = "task_search_history";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SharedPreferencesUtil instance;
    /**
     * Always the application context, because only getInstance calls the constructor, so the
     * static instance holds no activity.
     */
    private Context mContext;
    private SharedPreferences mSharedPreferences;

    private SharedPreferencesUtil(Context context) {
        mContext = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        // Using the application context lets the identity check below match the same object
        // whichever activity or service is passed in.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.mContext != appContext) {
            instance = new SharedPreferencesUtil(appContext);
        }
        return instance;
    }

    private String getString(String key) {
        // A missing key reads as an empty string, so callers test with isEmpty.
        return mSharedPreferences.getString(key, "");
    }

    private void putString(String key, String value) {
        // apply returns before the disk write finishes; reads through this instance see the new
        // value immediately.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    private int getInt(String key) {
        // Unset counters start at 0.
        return mSharedPreferences.getInt(key, 0);
    }

    private void putInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    private boolean getBoolean(String key) {
        // Unset flags read as false.
        return mSharedPreferences.getBoolean(key, false);
    }

    private void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    //用户id
    public String getUserid() {
        return getString(KEY_USERID);
    }

    public void setUserid(String userid) {
        putString(KEY_USERID, userid);
    }

    //登录token
    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    //用户忽略的新版本
    public String getNewVerison() {
        // Stores the version string as given; nothing here compares it with any other version.
        return getString(KEY_NEW_VERSION);
    }

    public void setNewVerison(String version) {
        putString(KEY_NEW_VERSION, version);
    }

    //首次启动时间
    public String getFirstInTime() {
        // Kept as a string, so its format is whatever the caller wrote; empty means not yet
        // recorded.
        return getString(KEY_FIRST_IN_TIME);
    }

    public void setFirstInTime(String time) {
        putString(KEY_FIRST_IN_TIME, time);
    }

    //启动次数
    public int getLaunchTimes() {
        // Stored as given; callers increment it by reading and writing back.
        return getInt(KEY_LAUNCH_TIMES);
    }

    public void setLaunchTimes(int times) {
        putInt(KEY_LAUNCH_TIMES, times);
    }

    //是否同意过隐私协议
    public boolean getHasShowysxy() {
        return getBoolean(KEY_HAS_SHOW_YSXY);
    }

    public void setHasshowysxy(boolean hasShow) {
        putBoolean(KEY_HAS_SHOW_YSXY, hasShow);
    }

    //ANDROID_ID
    public String getAnZhuoid() {
        return getString(KEY_ANZHUOID);
    }

    public void setAnZhuoid(String anZhuoid) {
        putString(KEY_ANZHUOID, anZhuoid);
    }

    //oaid
    public String getOaid() {
        return getString(KEY_OAID);
    }

    public void setOaid(String oaid) {
        putString(KEY_OAID, oaid);
    }

    //安装授权模式
    public void setInstallMode(String installMode) {
        // Only a setter exists for this key in this class.
        putString(KEY_INSTALL_MODE, installMode);
    }

    //是否打开穿山甲下载弹窗
    public String getCsjOpenDownloaddialog() {
        // Stored as a string rather than a boolean, so callers must compare against the exact text
        // they saved.
        return getString(KEY_CSJ_OPEN_DOWNLOADDIALOG);
    }

    public void setCsjOpenDownloaddialog(String open) {
        putString(KEY_CSJ_OPEN_DOWNLOADDIALOG, open);
    }

    //是否请求过权限
    public boolean getHasShowPermission() {
        return getBoolean(KEY_HAS_SHOW_PERMISSION);
    }

    public void setHasShowPermission(boolean hasShow) {
        putBoolean(KEY_HAS_SHOW_PERMISSION, hasShow);
    }

    //是否已自动注册
    public boolean getHasdonautoregiste() {
        return getBoolean(KEY_HAS_DONE_AUTOREGISTE);
    }

    public void setHasdonautoregiste(boolean hasDone) {
        putBoolean(KEY_HAS_DONE_AUTOREGISTE, hasDone);
    }

    //上次开屏广告类型
    public String getLastshowSplashAdType() {
        // Paired with the count below: the last splash ad type and how many times in a row that
        // type was shown.
        return getString(KEY_LAST_SHOW_SPLASH_AD_TYPE);
    }

    public void setLastShowSpalshAdType(String adType) {
        putString(KEY_LAST_SHOW_SPLASH_AD_TYPE, adType);
    }

    //同类开屏广告连续展示次数
    public int getContinueSplashadCount() {
        return getInt(KEY_CONTINUE_SPLASHAD_COUNT);
    }

    public void setContinueSplashadCount(int count) {
        putInt(KEY_CONTINUE_SPLASHAD_COUNT, count);
    }

    //福利激励视频id
    public String getFlTtRewardid() {
        return getString(KEY_FL_TT_REWARDID);
    }

    public void setFlTtRewardid(String id) {
        putString(KEY_FL_TT_REWARDID, id);
    }

    public String getFlGdtRewardid() {
        return getString(KEY_FL_GDT_REWARDID);
    }

    public void setFlGdtRewardid(String id) {
        putString(KEY_FL_GDT_REWARDID, id);
    }

    //福利插屏id
    public void setFlTtNativeid(String id) {
        // These ids, like the GDT feed id and the share key below, have setters but no getters in
        // this class.
        putString(KEY_FL_TT_NATIVEID, id);
    }

    public void setFlGdtNativeid(String id) {
        putString(KEY_FL_GDT_NATIVEID, id);
    }

    //福利信息流id
    public void setFlGdtXxlid(String id) {
        putString(KEY_FL_GDT_XXLID, id);
    }

    public String getFlTtXxlid() {
        return getString(KEY_FL_TT_XXLID);
    }

    public void setFlTtXxlid(String id) {
        putString(KEY_FL_TT_XXLID, id);
    }

    //支付宝红包广告id
    public String getFlTtXxlidZFB() {
        return getString(KEY_FL_TT_XXLID_ZFB);
    }

    public void setFlTtXxlidZFB(String id) {
        putString(KEY_FL_TT_XXLID_ZFB, id);
    }

    public String getFlTtRewardidZFB() {
        return getString(KEY_FL_TT_REWARDID_ZFB);
    }

    public void setFlTtRewardidZFB(String id) {
        putString(KEY_FL_TT_REWARDID_ZFB, id);
    }

    public String getFlGdtRewardidZFB() {
        return getString(KEY_FL_GDT_REWARDID_ZFB);
    }

    public void setFlGdtRewardidZFB(String id) {
        putString(KEY_FL_GDT_REWARDID_ZFB, id);
    }

    //微信分享
    public String getWxShareAppid() {
        return getString(KEY_WX_SHARE_APPID);
    }

    public void setWxShareAppid(String appid) {
        putString(KEY_WX_SHARE_APPID, appid);
    }

    public void setWxShareKey(String key) {
        putString(KEY_WX_SHARE_KEY, key);
    }

    //已看过的公告id
    public String getMainNoticeID() {
        // Holds a single id; saving a new one replaces the old.
        return getString(KEY_MAIN_NOTICE_ID);
    }

    public void setMainNoticeID(String id) {
        putString(KEY_MAIN_NOTICE_ID, id);
    }

    //启动时打开游戏的次数
    public int getMainOpenGameTimes() {
        return getInt(KEY_MAIN_OPEN_GAME_TIMES);
    }

    public void setMainOpenGameTimes(int times) {
        putInt(KEY_MAIN_OPEN_GAME_TIMES, times);
    }

    //任务搜索历史，逗号分隔
    public String getTasksearchhistory() {
        // Stored as one string; splitting and joining on commas is up to callers, so an entry must
        // not itself contain a comma.
        return getString(KEY_TASK_SEARCH_HISTORY);
    }

    public void setTaskSearchHistory(String history) {
        putString(KEY_TASK_SEARCH_HISTORY, history);
    }
}
