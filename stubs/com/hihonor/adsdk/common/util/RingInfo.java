// Stand-in for the ads SDK's day-bounds helper (com.hihonor.adsdk.common.util.RingInfo): the first
// and the last millisecond of today, in the device's time zone.
package com.hihonor.adsdk.common.util;

import java.util.Calendar;

public final class RingInfo {
    private RingInfo() {
    }

    public static long getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStart());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }
}
