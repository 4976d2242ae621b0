/*
 * Reports device ids through the callback given at construction; getDeviceIds hands the updater an
 * empty string at once, on the caller's thread, and does nothing when the updater is null.
 */
package com.lz.quwan.utils.oaid;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 获取oaid。没有oaid的提供方，只回调空的id
 */
public class OaidHelper {

    private AppIdsUpdater mAppIdsUpdater;

    public OaidHelper(AppIdsUpdater appIdsUpdater) {
        mAppIdsUpdater = appIdsUpdater;
    }

    /**
     * @param cert 证书内容
     */
    public void getDeviceIds(Context context, String cert) {
        if (mAppIdsUpdater != null) {
            mAppIdsUpdater.OnIdsAvalid("");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }
}
