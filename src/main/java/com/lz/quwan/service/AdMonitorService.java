/*
 * Runs as a foreground service that follows one app through install, foreground launch and a
 * required foreground time, and reports each stage to the server. onStartCommand shows the ongoing
 * notification, stores the ad id, package name and url id from the intent, bumps mRun and starts
 * monitorDownloadNew. That method's pooled thread polls the package and calls sendProgress with
 * stages 3, 4 and 5. The reply to the stage-4 report sets second, which the final loop compares
 * against accumulated foreground time. Each thread captures mRun and exits at its next check once
 * a later start or onDestroy has changed it. The stage-5 reply, or its failure, stops the service.
 */
package com.lz.quwan.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lz.quwan.R;
import com.lz.quwan.utils.app.ApkFile;
import com.lz.quwan.utils.app.ThreadPoolUtils;
import com.lz.quwan.utils.app.ToastUtils;
import com.lz.quwan.utils.httpUtils.HttpUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMonitorService extends Service {

    /**
     * Ad id, package name and url id come from the latest start intent, and the monitor thread
     * reads these fields live rather than copies of them.
     */
    private String mStringAdid = "";
    private NotificationManager notificationManager;
    private String mStringPackageName = "";
    private String mStringUrlid = "";
    // Bumped on each start and on destroy; a monitor thread ends once it no longer matches.
    private volatile int mRun;

    @Override
    public void onCreate() {
        super.onCreate();
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent returns at once, without showing the notification or starting a monitor.
        if (intent == null)
            return START_REDELIVER_INTENT;
        try {
            String channelName = "请打开" + this.getResources().getString(R.string.app_name) + "通知";
            Notification.Builder builder = new Notification.Builder(this);
            // The channel exists only from Android O; below that, the builder is used without a
            // channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("my_channel_01", channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(mChannel);
                builder.setChannelId("my_channel_01");
            }

            builder.setSmallIcon(R.drawable.icon);
            builder.setTicker("");
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setContentTitle(this.getResources().getString(R.string.app_name) + "正在运行");
            builder.setContentText(this.getResources().getString(R.string.app_name) + "广告正在持续为您赚钱");
            Notification notification = builder.build();
            // The fixed id 1011 means a repeated start replaces the same notification.
            startForeground(1011, notification);

            String flag = intent.getStringExtra("flag");
            // mRun is bumped before the new monitor captures it, so a thread from an earlier start
            // sees a mismatch at its next check. second is reset so the new run waits for a fresh
            // duration.
            mRun++;
            second = -1;
            mStringAdid = intent.getStringExtra("adid");
            mStringPackageName = intent.getStringExtra("packagename");
            mStringUrlid = intent.getStringExtra("urlid");
            monitorDownloadNew();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_REDELIVER_INTENT;
    }

    private void monitorDownloadNew() {
        // Captures this run's generation; each loop compares it with the live mRun.
        final int run = mRun;
        try {
            // If the app is already installed it is launched at once, and the first loop then
            // reports stage 3 after its first 3-second sleep.
            if (!TextUtils.isEmpty(mStringPackageName) && ApkFile.isAPKinstall(this, mStringPackageName)) {
                ApkFile.startAnotherApp(this, mStringPackageName);
            }

            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {

                    // Stage 3 polls every 3 seconds until the package is installed; exceptions are
                    // printed and the loop retries.
                    while (true) {
                        try {
                            Thread.sleep(3000);
                            if (run != mRun) return;
                            if (!TextUtils.isEmpty(mStringPackageName) && ApkFile.isAPKinstall(AdMonitorService.this, mStringPackageName)) {
                                //已安装
                                sendProgress(3);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Stage 4 polls every 3 seconds until the package is in the foreground;
                    // exceptions here are ignored silently.
                    while (true) {
                        try {
                            Thread.sleep(3000);
                            if (run != mRun) return;
                            if (!TextUtils.isEmpty(mStringPackageName) && ApkFile.isRunningForeground(AdMonitorService.this, mStringPackageName)) {
                                //已打开
                                sendProgress(4);
                                break;
                            }
                        } catch (Exception e) {

                        }
                    }

                    // 最多等待15秒，等服务器返回体验时长
                    try {
                        int waitTime = 0;
                        // With no reply it sleeps five times (3, 6, 9, 12, 15 seconds) and leaves
                        // at 15 seconds. A reply that sets second ends the wait at the next
                        // 3-second check.
                        while (second <= -1 && waitTime < 15) {
                            waitTime += 3;
                            Thread.sleep(3000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // index counts seconds of foreground time in 5-second steps.
                    int index = 0;
                    while (true) {
                        try {
                            Thread.sleep(5000);
                            if (run != mRun) return;
                            if (!TextUtils.isEmpty(mStringPackageName) && ApkFile.isRunningForeground(AdMonitorService.this, mStringPackageName)) {
                                index += 5;
                                // Example: with second at 30, index goes 5, 10 … 30, then 35 > 30
                                // reports stage 5 after seven foreground checks. If second stayed
                                // -1, the first check already exceeds it.
                                if (index > second) {
                                    //已完成时长
                                    sendProgress(5);
                                    return;
                                }
                            } else {
                                // Leaving the app before the time is reached stops the service
                                // without a stage-5 report.
                                stopSelf();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception e) {
            ToastUtils.showShortToast(AdMonitorService.this, "体验广告出现异常");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Changing the generation makes the running monitor thread return at its next check.
        mRun++;
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Posts the stage, and stage 5 also requests the award message through checkHasBonus; any
     * exception is swallowed.
     */
    private synchronized void sendProgress(int i) {
        try {
            if (i >= 0)
                add_downloadinfo(i, mStringAdid, mStringUrlid);
            if (i == 5) {
                checkHasBonus();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Required foreground seconds, -1 until a stage-4 reply sets it. It is volatile because the
     * HTTP callback writes it while the monitor thread reads it.
     */
    volatile int second = -1;

    /**
     * Posts the stage as btype with the ad and url ids, using empty strings for missing ones.
     */
    private void add_downloadinfo(final int btype, String adid, String apkurlid) {
        if (TextUtils.isEmpty(adid))
            adid = "";
        if (TextUtils.isEmpty(apkurlid))
            apkurlid = "";
        Map<String, String> formData = new HashMap<>();
        formData.put("adid", adid);
        formData.put("apkurlid", apkurlid);
        formData.put("btype", btype + "");
        HttpUtil.getInstance().postFormRequest(this, "https://api.service.example/WebService/TryAD/try_AD_ButtonRecord_new.ashx",
                formData, "ad_download_upload", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        try {
                            JSONObject jobj = new JSONObject(result);
                            String status = jobj.getString("status");
                            if ("0".equals(status)) {
                                JSONArray itemsarr = jobj.getJSONArray("items");
                                if (itemsarr != null && itemsarr.length() > 0) {
                                    JSONObject itemobj = (JSONObject) itemsarr.get(0);
                                    String isMonitor = itemobj.getString("ISMONITOR");
                                    String aType = itemobj.getString("ATYPE");
                                    String playLevel = itemobj.getString("PLAYLEVEL");
                                    String description = itemobj.getString("DESCRIPTION");
                                    // 打开上报后记录需要体验的时长（秒）
                                    if (btype == 4 && Integer.valueOf(playLevel) > 0) {
                                        if (Integer.valueOf(aType) == 1 || Integer.valueOf(aType) == 2) {
                                            second = Integer.valueOf(playLevel);
                                            if (!TextUtils.isEmpty(description)) {
                                                ToastUtils.showShortToast(AdMonitorService.this, URLDecoder.decode(description));
                                            }
                                        }
                                    }
                                }
                                // A successful stage-5 reply stops the service 5 seconds later; a
                                // non-zero status, a parse error or a failed request stops it at
                                // once.
                                if (btype == 5) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            stopSelf();
                                        }
                                    }, 5000);
                                }
                            } else if (btype == 5) {
                                stopSelf();
                            }

                        } catch (Exception e) {
                            if (btype == 5)
                                stopSelf();
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        if (btype == 5)
                            stopSelf();
                    }
                });
    }

    /**
     * Sends only the ad id and passes no callback, so the reply is not read here.
     */
    private void checkHasBonus() {
        Map<String, String> formData = new HashMap<>();
        formData.put("adid", this.mStringAdid);

        HttpUtil.getInstance().postFormRequest(this, "https://api.service.example/WebService/TryAD/try_AD_AwardMsg.ashx",
                formData, "task_btn_info", null);
    }
}
