/*
 * Keeps one process-wide list of open Activities in the order they registered. Other helpers use
 * it to find the top page or a page of a given class, and to close every page. It knows only the
 * pages that register through addActivity and remove themselves through removeActivity.
 */
package com.lz.quwan.utils.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈管理
 */
public class AppManager {

    private static AppManager instance;
    private List<Activity> mActivityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 取最后打开的指定类型页面，没有返回null
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            // Needs an exact class match, so subclasses are not found. The search starts from the
            // most recently added page.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 最上层的页面
     */
    public Activity getTopActivity() {
        if (mActivityStack.isEmpty()) {
            return null;
        }
        return mActivityStack.get(mActivityStack.size() - 1);
    }

    /**
     * 退出应用，关闭所有页面
     */
    public void appExit() {
        // Works on a copy, so the stored list can change while pages finish without breaking the
        // loop.
        List<Activity> activities = new ArrayList<>(mActivityStack);
        mActivityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
