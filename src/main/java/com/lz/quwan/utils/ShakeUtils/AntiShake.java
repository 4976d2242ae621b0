/*
 * Reports a repeated click on the same object within one second. Times are kept per object in a
 * WeakHashMap, so entries go away once the object is collected.
 */
package com.lz.quwan.utils.ShakeUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防抖：同一个控件在间隔时间内的再次点击返回true
 */
public class AntiShake {

    private static final long INTERVAL = 1000;

    private Map<Object, Long> mLastClickTimes = new WeakHashMap<>();

    public boolean check(Object o) {
        if (o == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        Long last = mLastClickTimes.get(o);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        // A blocked click does not update the stored time, so the one-second window counts from
        // the last accepted click.
        mLastClickTimes.put(o, now);
        return false;
    }
}
