package com.hihonor.mcs.intelligence.visionkit.utils;

import java.util.TimeZone;

/**
 * The device's time zone as the cloud requests send it (its ID, e.g. "Asia/Shanghai").
 */
public final class TimeZoneUtil {
    private TimeZoneUtil() {
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
