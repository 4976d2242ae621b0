/*
 * Runnable that starts a service in another package, then binds to and immediately unbinds from
 * it. A successful bind is reported as wake type 0. When the bind fails, it starts an
 * instrumentation instead, and if that also fails it reschedules this same instance. Because the
 * instance is reused, wakeCount carries across runs and caps the retries at maxRetry. Type 1 is
 * reported only once no retry remains or the instrumentation started.
 */
package com.velroto;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.ysdk.module.user.UserLoginRet;

import game.sdk.shell.module.user.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

public class WakeUpTask implements Runnable {
    private int maxRetry;
    private Context context;
    private TaskScheduler scheduler;
    /**
     * Counts reschedules for this instance and is never reset.
     */
    private int wakeCount;

    public WakeUpTask(int maxRetry) {
        this.maxRetry = maxRetry;
        // When this context is null, run returns without doing anything.
        this.context = com.tencent.ysdk.shell.framework.d.k().e();
        this.scheduler = TaskScheduler.getInstance();
    }

    Intent createWakeUpIntent(Context ctx) {
        Intent intent = new Intent();
        intent.putExtra("from", ctx.getPackageName());
        intent.putExtra("via", "ysdk");
        intent.setComponent(new ComponentName("com.tencent.android.qqdownloader", "com.tencent.assistant.sdk.SDKSupportService"));
        return intent;
    }

    void reportWakeUp(int i, Map<String, String> msg) {
        UserLoginRet loginInfo = LoginManager.getInstance().getLoginRet();
        StatReporter.report("YSDK_Wake_Up", i, "ysdk wake up yyb", loginInfo.platform, loginInfo.open_id, msg, System.currentTimeMillis(), true);
    }

    boolean tryWakeUp(Context ctx) {
        int resultCode;
        ServiceConnection sc = new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override // android.content.ServiceConnection
            public void onServiceDisconnected(ComponentName name) {
            }

        };
        Intent intent = createWakeUpIntent(ctx);

        // Flag 1 is Context.BIND_AUTO_CREATE. A true return counts as success and is reported with
        // result 0.
        boolean bind = ctx.bindService(intent, sc, 1);
        if (bind) {
            ctx.unbindService(sc);
            Map<String, String> msg = new HashMap<>();
            msg.put("wake_up_type", Integer.toString(0));
            reportWakeUp(0, msg);
            return true;
        } else {
            // Binding failed: fall back to the instrumentation, retrying later if that fails too.
            ctx.unbindService(sc);
            Bundle bundle = new Bundle();
            bundle.putString("from", ctx.getPackageName());
            bundle.putString("via", "ysdk");
            boolean result = ctx.startInstrumentation(new ComponentName("com.tencent.android.qqdownloader", "com.live.watermelon.Instrumentation"), null, bundle);
            // With maxRetry 3, the first three failures reschedule the task and return false
            // without a report. The fourth failure reports -1.
            if (!result && this.wakeCount < this.maxRetry) {
                this.wakeCount++;
                this.scheduler.schedule(this);
                return false;
            }
            if (!result) {
                resultCode = -1;
            } else {
                resultCode = 0;
            }
            Map<String, String> msg = new HashMap<>();
            msg.put("wake_up_type", Integer.toString(1));
            reportWakeUp(resultCode, msg);
            return result;
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            Context ctx = this.context;
            if (ctx == null) {
                return;
            }
            Intent intent = createWakeUpIntent(ctx);

            // startService runs before the bind attempt on every run. An exception from either
            // call is passed to StatReporter.reportException.
            this.context.startService(intent);
            tryWakeUp(this.context);
        } catch (Exception e) {
            StatReporter.reportException(null, e);
        }
    }
}
