/*
 * Tells whether a millisecond time falls on the calendar day before today, in the default time
 * zone.
 */
package com.lz.quwan.gameabout.utils;

import java.util.Calendar;

public class CalendarUtil {

    /**
     * 时间是否是昨天
     */
    public static boolean isYesterday(long time) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // YEAR must match too. On the first day of a year, only the previous year's last day
        // counts as yesterday.
        return calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
    }
}
