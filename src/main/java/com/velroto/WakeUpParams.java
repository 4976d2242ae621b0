/*
 * Holds one set of wake-up settings, together with the installed package's info and the record of
 * past wakes. needWakeUp turns them into a single yes or no.
 */
package com.velroto;

import android.content.pm.PackageInfo;
import android.os.Build;

public class WakeUpParams {
    private boolean enabled;
    private int maxWakeTimes;
    private int retryTimes;
    private long minVersionCode;
    private PackageInfo packageInfo;
    private WakeRecord wakeRecord;

    public WakeUpParams(boolean enabled, int maxWakeTimes, int retryTimes, long minVersionCode, PackageInfo packageInfo, WakeRecord wakeRecord) {
        this.enabled = enabled;
        this.maxWakeTimes = maxWakeTimes;
        this.retryTimes = retryTimes;
        this.minVersionCode = minVersionCode;
        this.packageInfo = packageInfo;
        this.wakeRecord = wakeRecord;
    }

    /**
     * Returns 0 when no record was given.
     */
    public int getWakeTimes() {
        WakeRecord record = this.wakeRecord;
        if (record == null) {
            return 0;
        }
        return record.getCount();
    }

    public int getRetryTimes() {
        return this.retryTimes;
    }

    /**
     * The checks run in order: switch enabled, package present, version at least the minimum.
     * After that, a missing record or a last wake on another day returns true. Otherwise the
     * result is count below max, so with max 3 a count of 2 today gives true and a count of 3
     * gives false.
     */
    public boolean needWakeUp() {
        long myVersionCode;
        Logger.debug("YSDK WakeUp parameter", "needWakeUp");

        if (!this.enabled) {
            Logger.debug("YSDK WakeUp parameter", "wakeup switch close");
            return false;
        } else if (this.packageInfo == null) {
            Logger.debug("YSDK WakeUp parameter", "my app not install");
            return false;
        } else {
            // API 28 and later expose the long version code. Earlier versions only have the int
            // versionCode.
            if (Build.VERSION.SDK_INT >= 28) {
                myVersionCode = this.packageInfo.getLongVersionCode();
            } else {
                myVersionCode = (long) this.packageInfo.versionCode;
            }
            if (myVersionCode < this.minVersionCode) {
                Logger.debug("YSDK WakeUp parameter", "my app version " + myVersionCode + " , min version " + this.minVersionCode);
                return false;
            } else if (this.wakeRecord == null) {
                return true;
            } else {
                if (!CommonUtils.isToday(this.wakeRecord.getLastWakeTime())) {
                    return true;
                }
                return this.wakeRecord.getCount() < this.maxWakeTimes;
            }
        }
    }
}
