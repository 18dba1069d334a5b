// Stand-in for the support SDK's DateTimeUtil (com.hihonor.android.support.utils.common): shows a server
// time ("yyyy-MM-dd HH:mm:ss", UTC) in the device's time zone and date format; other text is shown as is.
package com.hihonor.android.support.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTimeUtil {
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateTimeUtil() {
    }

    public static String toCurrentTimeZone(Context context, String utcTime) {
        if (context == null || TextUtils.isEmpty(utcTime)) {
            return utcTime == null ? "" : utcTime;
        }
        SimpleDateFormat parser = new SimpleDateFormat(SERVER_PATTERN, Locale.ROOT);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = parser.parse(utcTime);
            if (date == null) {
                return utcTime;
            }
            return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
        } catch (ParseException e) {
            return utcTime;
        }
    }
}
