/*
 * Pulls remote configuration and reports request and response statistics for two scenes. Scene 0
 * sends app and device details, including an MD5 of a native library, and then evaluates whether
 * to wake another app. Scene 1 runs after each successful login and sends the user's identity.
 * Each request carries a SettingsCallback bound to its own params. The callback stores a non-empty
 * config, reports it, and hands the result to onSwitchResponse for a second report. The singleton
 * constructor caches the library search paths and registers the login observer that starts scene
 * 1.
 */
package com.velroto;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.d;
import com.tencent.ysdk.shell.framework.g.a_2;
import com.tencent.ysdk.shell.framework.g.b;
import com.tencent.ysdk.shell.framework.k.h;
import com.tencent.ysdk.shell.framework.k.k;

import dalvik.system.PathClassLoader;

import game.sdk.shell.module.user.login.LoginManager;
import game.sdk.shell.module.user.login.LoginObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudSettings {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile CloudSettings instance;

    /**
     * Each entry of java.library.path, given a trailing "/", serves as a fallback directory in
     * getSoMd5. The field is null when the property is unset.
     */
    private final String[] libraryPaths;

    private CloudSettings() {
        libraryPaths = getLibraryPaths();
        
        // The observer exists only once getInstance has been called, so logins before that never
        // trigger a scene 1 pull.
        LoginManager.addObserver(new LoginListener());
    }
    
    public static CloudSettings getInstance() {
        if (instance == null) {
            synchronized (CloudSettings.class) {
                if (instance == null) {
                    instance = new CloudSettings();
                }
            }
        }
        return instance;
    }

    private class LoginListener implements LoginObserver {
        private LoginListener() {
        }

        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // Only login results with both ret and flag equal to 0 start a pull. All other results
            // are ignored.
            if (ret.ret != 0) {
                return;
            }
            if (ret.flag != 0) {
                return;
            }
            CloudSettings.this.pullCloudSettings(1);
        }
    }

    /**
     * Keeps the params of the request it answers, so a response is attributed to that request's
     * scene, platform and openId.
     */
    private class SettingsCallback implements h {
        private ConfigParams params = null;

        public SettingsCallback(ConfigParams params) {
            this.params = params;
        }

        public void onConfigResponse(ConfigResponse result) {
            Logger.debug(result.toString());
            // The config is stored only when ret is 0 and the text is non-empty. The store is
            // first keyed with the request's platform and openId, and only then given the config
            // text.
            if (result.ret == 0 && !StringUtils.isEmpty(result.config)) {
                Logger.debug("YSDK Settings", "parse config");
                b configStore = b.a();
                ConfigParams requestParams = this.params;
                configStore.a(requestParams.platform, requestParams.openId);
                b.a().a(result.config);
            }
            Map<String, String> msg = new HashMap<>();
            msg.put("scene", String.valueOf(this.params.scene));
            UserLoginRet loginRet = LoginManager.getInstance().getLoginRet();
            // While the current login flag is non-zero, the request's platform is reported with an
            // empty openId. Otherwise the platform and open_id of the current login are used.
            if (loginRet.flag != 0) {
                StatReporter.report("YSDK_CLOUD", result.code, result.msg, this.params.platform, "", msg, System.currentTimeMillis(), false);
            } else {
                StatReporter.report("YSDK_CLOUD", result.code, result.msg, loginRet.platform, loginRet.open_id, msg, System.currentTimeMillis(), false);
            }
            // Runs for every response, failed ones included, after the first report.
            CloudSettings.this.onSwitchResponse(result);
        }

        @Override // com.tencent.ysdk.shell.framework.k.h
        public void a(Object o) {
            onConfigResponse((ConfigResponse) o);
        }
    }

    /**
     * Maps each response to one of three reports. A null response reports status -1 with an error
     * code. A ret of 0 reports status 0 plus the config fields. Any other ret reports that ret as
     * the status. retValue is -1 for both failure cases and 0 for success.
     */
    private void onSwitchResponse(ConfigResponse result) {
        String msg;
        int platform;
        String openid;
        long timestamp;
        OpenIdType openIdType;
        int retValue;
        // Copies the login state so the reported platform and openid match this moment.
        UserLoginRet loginRet = new UserLoginRet();
        LoginManager.getInstance().copyLoginRet(loginRet);
        Map<String, String> msgMap = new HashMap<>();
        if (result == null) {
            msgMap.put("request_status", String.valueOf(-1));
            msgMap.put("error_code", String.valueOf(ErrorCodes.Code.PULL_CONFIG_RESPONSE_NULL.getCode()));
            retValue = -1;
            msg = "pull switch response";
            platform = loginRet.platform;
            openid = loginRet.open_id;
            timestamp = System.currentTimeMillis();
            openIdType = OpenIdType.Default;
        } else if (result.ret == 0) {
            msgMap.put("request_status", String.valueOf(0));
            putConfigInfo(msgMap, result.config);
            retValue = 0;
            msg = "pull switch response succ";
            platform = loginRet.platform;
            openid = loginRet.open_id;
            timestamp = System.currentTimeMillis();
            openIdType = OpenIdType.Default;
        } else {
            msgMap.put("request_status", String.valueOf(result.ret));
            retValue = -1;
            msg = "pull switch response fail";
            platform = loginRet.platform;
            openid = loginRet.open_id;
            timestamp = System.currentTimeMillis();
            openIdType = OpenIdType.Default;
        }
        StatReporter.report("YSDK_Switch_Receive", retValue, msg, platform, openid, msgMap, timestamp, true, openIdType, "");
    }

    /**
     * Adds the raw config text as switch_status and the icon switch as "1" or "0". A null or empty
     * config adds nothing.
     */
    private void putConfigInfo(Map<String, String> map, String configInfo) {
        if (TextUtils.isEmpty(configInfo)) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        try {
            Logger.debug("YSDK Settings", "configInfo = " + configInfo);
            map.put("switch_status", configInfo);
            map.put("icon_switch_status", a_2.a("YSDK_ICON_SWITCH", false) ? "1" : "0");
        } catch (Exception e) {
            Logger.error("YSDK Settings", e.getLocalizedMessage());
        }
    }

    private static String[] getLibraryPaths() {
        String rawPath = System.getProperty("java.library.path");
        if (rawPath == null) {
            return null;
        }
        // For example, "/system/lib:/vendor/lib" becomes {"/system/lib/", "/vendor/lib/"}.
        String[] paths = rawPath.split(":");
        for (int i = 0; i < paths.length; i++) {
            if (!paths[i].endsWith("/")) {
                paths[i] = paths[i] + '/';
            }
        }
        return paths;
    }
    
    /**
     * Builds the wake-up decision from config values with defaults: the switch is off unless the
     * value is exactly 1, max times is 3 and retries are 3. The minimum version defaults to
     * Long.MAX_VALUE, so without config any installed version is below the minimum and needWakeUp
     * returns false.
     */
    private void pullCloudSettingsAfterStart() {
        Logger.debug("YSDK Settings", "pullCloudSettingsAfterStart");
        
        boolean wake = a_2.a("YSDK_WAKE_SWITCH", 0) == 1;
        int maxTimes = a_2.a("YSDK_WAKE_TIMES", 3);
        int retryTimes = a_2.a("YSDK_WAKE_RETRY_TIMES", 3);
        long minYybVer = CommonUtils.parseLong(a_2.a("YSDK_WAKE_YYB_MIN_VER", Long.toString(Long.MAX_VALUE)), Long.MAX_VALUE);

        // The casts assume the stored values are a Long and an Integer. Other stored types throw
        // ClassCastException.
        long lastWakeTime = (Long) PrefStore.get("KEY_LAST_WAKE_TIME_STAMP", 0L);
        int wakeTimes = (Integer) PrefStore.get("KEY_LAST_WAKE_COUNT", 0);

        PackageInfo myAppInfo = PackageUtils.getPackageInfo(d.k().e(), "com.tencent.android.qqdownloader");

        WakeRecord wakeRecord = new WakeRecord(lastWakeTime, wakeTimes);
        WakeUpParams params = new WakeUpParams(wake, maxTimes, retryTimes, minYybVer, myAppInfo, wakeRecord);

        WakeUpManager.getInstance().checkWakeUp(params);
    }
    
    private void reportSwitchRequest() {      
        UserLoginRet loginInfo = new UserLoginRet();
        LoginManager.getInstance().copyLoginRet(loginInfo);

        StatReporter.report("YSDK_Switch_Request", 0, "pull switch request", loginInfo.platform, loginInfo.open_id, null, System.currentTimeMillis(), true, OpenIdType.Default, "");
    }

    /**
     * Scene 0 is the start pull and scene 1 the post-login pull. Any other scene returns without a
     * request or a report. Scene 1 also returns silently when the login flag is non-zero.
     */
    public void pullCloudSettings(int scene) {
        Logger.debug("YSDK Settings", "pullCloudSettings：" + scene);
        switch (scene) {
            case 0: {
                ConfigParams params = new ConfigParams();
                params.appId = d.k().n();
                params.scene = 0;
                
                params.soMd5 = getSoMd5();
                params.channel = d.k().f();
                params.productModel = DeviceInfo.getProductModel();
                // These refresh calls run before the OS type and version are read into the params.
                SystemInfo.prepare();
                DeviceInfo.refresh();
                params.os = String.valueOf(DeviceInfo.getOsType());
                params.osVersion = DeviceInfo.getOsVersion();
                params.sdkVersion = d.k().p();
                params.appVersionName = d.k().j();
                params.appVersionCode = d.k().i();
                params.apn = NetworkUtils.getApn(d.k().e());

                SettingsCallback callback = new SettingsCallback(params);

                ConfigRequest request = new ConfigRequest(params, callback);

                k.a().a(request);
                
                // The wake-up check happens only in scene 0, after the request has been handed to
                // k.a().
                pullCloudSettingsAfterStart();
            }
            break;
            case 1: {
                ConfigParams params2 = new ConfigParams();
                params2.appId = d.k().n();
                params2.scene = 1;
                
                UserLoginRet loginInfo = LoginManager.getInstance().getLoginRet();
                if (loginInfo.flag != 0) {
                    return;
                }
                params2.openId = loginInfo.open_id;
                params2.platform = loginInfo.platform;
                params2.regChannel = loginInfo.getRegChannel();
                
                SettingsCallback callback2 = new SettingsCallback(params2);

                ConfigRequest request2 = new ConfigRequest(params2, callback2);

                k.a().a(request2);
            }
            break;
            default:
                return;
        }
        
        // Reached only by scenes that handed a request to k.a().
        reportSwitchRequest();
    }
    
    /**
     * Locates the file named by System.mapLibraryName("YSDK") (libYSDK.so on Android). It tries
     * the app's native library directory first, then the class loader's findLibrary, then each
     * java.library.path entry. It returns the file's MD5, or "" when no candidate exists.
     */
    public String getSoMd5() {
        Logger.debug("YSDK Settings","getSoMd5");
        String nativeDir = "";
        try {
            // nativeLibraryDir is read only above API 8. An exception leaves nativeDir as "",
            // which selects the class loader branch.
            if (Build.VERSION.SDK_INT > 8) {
                nativeDir = d.k().e().getApplicationInfo().nativeLibraryDir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String filePath = null;
        if (nativeDir != null && !nativeDir.equals("")) {
            filePath = nativeDir + "/" + System.mapLibraryName("YSDK");
        } else {
            filePath = ((PathClassLoader)d.k().b().getClassLoader()).findLibrary("YSDK");
        }

        File file = new File(filePath);

        Logger.debug("YSDK Settings", Boolean.valueOf(file.exists()));

        if(!file.exists()){
            String fileName = System.mapLibraryName("YSDK");
            Logger.debug("YSDK Settings", fileName.toString());
            List<String> paths = new ArrayList<String>();

            // The first existing candidate wins. If none exists, file stays the missing path and
            // md5 stays "".
            for (String basePath : libraryPaths) {
                String currentPath = basePath + fileName;
                paths.add(currentPath);
                if(new File(currentPath).exists()) {
                    file = new File(currentPath);
                    break;
                }
            }
        }
        Logger.debug("YSDK Settings", file.toString());
        String md5 = "";
        if(file.exists()){
            md5 = EncodeUtils.fileMd5(file);
        }
        Logger.debug("YSDK Settings", md5);
        return md5;
    }
}
