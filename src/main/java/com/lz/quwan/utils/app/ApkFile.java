/*
 * Static helpers for other apps' packages. They find the download folder, install an APK, check
 * whether an app is installed, launch or uninstall it, detect the foreground app from usage
 * events, and open this app's settings. install and image sharing both build content URIs from
 * getProviderAuthor, so that authority has to match the app's declared FileProvider.
 */
package com.lz.quwan.utils.app;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lz.quwan.activity.BaseActivity;

import java.io.File;

/**
 * apk下载、安装、启动
 */
public class ApkFile {

    /**
     * apk下载保存路径
     */
    public static String getDownLoadPath(Context context, String fileName) {
        // This is the app's own external downloads folder. It returns "" when external storage is
        // unavailable, and only the folder is created, never the file.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            return "";
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * 安装apk；8.0以上没有安装未知应用权限时先去设置页授权，回来后由BaseActivity继续安装
     */
    public static void install(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        // On Android 8.0+ without install permission, and only when called from a BaseActivity,
        // the path is stored with setmStringInstallPath. The settings screen is then opened for
        // result with REQUEST_INSTALL. Other contexts go straight to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()
                && context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.setmStringInstallPath(file.getAbsolutePath());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
            activity.startActivityForResult(intent, BaseActivity.REQUEST_INSTALL);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = FileProvider.getUriForFile(context, getProviderAuthor(context), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isAPKinstall(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开其他应用
     */
    public static void startAnotherApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        // This is null when the app is missing or has no launcher activity, and then nothing is
        // started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 卸载应用
     */
    public static void uninstallApk(Activity activity, String packageName) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }

    /**
     * 应用是否在前台，需要有查看使用情况权限
     */
    public static boolean isRunningForeground(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return false;
        }
        long endTime = System.currentTimeMillis();
        // Scans the usage events of the last 24 hours in time order.
        UsageEvents usageEvents = usageStatsManager.queryEvents(endTime - 24 * 60 * 60 * 1000L, endTime);
        if (usageEvents == null) {
            return false;
        }
        String foregroundPackage = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            // The last app moved to the foreground wins, and a later background event for that
            // same app clears it. For example, A fg, B fg, B bg leaves null, so neither A nor B
            // counts as foreground.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foregroundPackage = event.getPackageName();
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND
                    && event.getPackageName().equals(foregroundPackage)) {
                foregroundPackage = null;
            }
        }
        return packageName.equals(foregroundPackage);
    }

    /**
     * 打开本应用的设置页
     */
    public static void toSelfSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * FileProvider的authority
     */
    public static String getProviderAuthor(Context context) {
        // Must equal the FileProvider authority declared in the manifest, or getUriForFile fails.
        return context.getPackageName() + ".fileprovider";
    }
}
