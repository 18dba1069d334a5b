/*
 * Static helpers that read current calendar fields, sort the hour into three bands, convert
 * between formatted text and epoch milliseconds, render durations through string resources, and
 * test instants against day boundaries or hour windows. No method keeps state between calls. Most
 * use the device's default zone. The string parsers fix the Chinese locale, and
 * getZeroNextDayTimestamp fixes a UTC+8 offset. Parse and format failures are logged and turned
 * into 0 or false instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.R;
import com.wx.desktop.core.httpapi.model.config.RespConfig;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 日期工具
 */
public class DateUtil {
    public static final int SECONDS_IN_DAY = 86400;

    public static final long MILLIS_IN_DAY = 24*60*60*1000L;

    public static final int ONE_HOUR_MIL = 60*60*1000;

    public static final long ONE_SECOND = 1000;


    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前是本月第几天
     */
    public static int getCurrentMonthDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);
    }

    public static int getWeekDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getHour() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }

    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 当前1 白天,2 夜晚, 3深夜
     */
    public static int checkDayOrNight(RespConfig.WebLoadConfig webLoadConfig) {
        // The bounds default to 7 and 19 and can be replaced from the config strings. A
        // non-numeric string makes Integer.parseInt throw NumberFormatException out of this
        // method.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int dayStart =7;
        int dayEnd =19;
        if (webLoadConfig != null) {
            if (!TextUtils.isEmpty(webLoadConfig.dyaTime)) {
                dayStart = Integer.parseInt(webLoadConfig.dyaTime);
            }
            if (!TextUtils.isEmpty(webLoadConfig.nightTime)) {
                dayEnd = Integer.parseInt(webLoadConfig.nightTime);
            }
        }
        int dayOrNight = 1;
        // With the defaults, hour 10 gives 1 and hour 20 gives 2. Hour 23 or hour 5 falls through
        // to 3, because the evening band always stops before 23, whatever the configured end is.
        if (hour >= dayStart && hour < dayEnd) {
            dayOrNight = 1;
        }else if(hour >= dayEnd && hour < 23){
            dayOrNight = 2;
        }else{
            dayOrNight = 3;
        }
        ModuleSharedComponents.logger.i("DateUtil", "checkDayOrNight " + dayStart + ", " + dayEnd + ", " + hour + ", " + dayOrNight);
        return dayOrNight;
    }

    //按格式解析日期字符串为时间戳
    public static long dateParseTimezone(String dateFormat, String datetime) {
        try {
            // A new SimpleDateFormat per call means the formatter, which is not thread-safe, is
            // never shared. The zone is the device default.
            SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat, Locale.CHINA);
            Date dateObj = dateFormat1.parse(datetime);
            long timestamp = dateObj.getTime();
            return timestamp;
        } catch (Throwable throwable) {
            ModuleSharedComponents.logger.e("DateUtil", "dateParseTimezone =" + throwable.getMessage());
        }
        // Every failure, a null pattern included, is logged and yields 0, so an error looks the
        // same as the epoch itself.
        return 0;
    }

    //按格式格式化时间戳后转为long
    public static long timezoneParseDate(String dateFormat, long datetime) {
        try {
            SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat, Locale.CHINA);
            // The formatted text is read back as a number, so only digit-only patterns succeed.
            // For example, yyyyMMddHH gives a ten-digit value, while any separator makes parseLong
            // throw and the method return 0.
            return Long.parseLong(dateFormat1.format(new Date(datetime)));
        } catch (Throwable throwable) {
            ModuleSharedComponents.logger.e("DateUtil", "dateParseTimezone =" + throwable.getMessage());
        }
        return 0;
    }


    /**
     * 根据秒数输出天数、时分或分钟
     */
    public static String secondsToHourAndMinutes(Context context, long seconds) {
        if (null == context) {
            return "";
        }
        String text = "";
        // The thresholds compare milliseconds. 90000 s reaches a day, so the days resource
        // receives 1. 1800 s is under an hour, so the minutes resource receives 30. 5400 s falls
        // between, giving 1 hour and 90 % 60 = 30 minutes.
        if ((seconds * 1000) >= MILLIS_IN_DAY) {
            long days = TimeUnit.SECONDS.toDays(seconds);
            text = context.getString(R.string.time_format_days, days);
        } else if ((seconds * 1000) < ONE_HOUR_MIL) {
            long mimutes = TimeUnit.SECONDS.toMinutes(seconds);
            text = context.getString(R.string.time_format_minutes, mimutes);
        } else {
            long mimutes = TimeUnit.SECONDS.toMinutes(seconds) % 60;
            long hours = TimeUnit.SECONDS.toHours(seconds);
            text = context.getString(R.string.time_format_hours_minutes, hours, mimutes);
        }
        return text;
    }

    /**
     * 秒数转时分秒，满一天时返回天数
     */
    public static String formatReadableSeconds(int timestamp) {
        // ONE_SECOND is long, so the product is computed in long. From a full day up, only a
        // truncated day count plus one is returned, so 86400 and 90000 both give 2. Below a day,
        // 3725 gives 01:02:05.
        if (timestamp * ONE_SECOND >= MILLIS_IN_DAY) {
            return String.valueOf((timestamp * ONE_SECOND) / MILLIS_IN_DAY + 1);
        } else {
            int s = timestamp % 60;
            int m = (timestamp / 60) % 60;
            int h = (timestamp / 3600);
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        }
    }

    /**
     * 毫秒数：满一天输出天和小时，否则输出时分秒
     */
    public static String formatRemainingTime(Context context, long timestamp) {
        // toDays truncates. From 86,400,000 ms up the days-and-hours form is used, and anything
        // less, negatives included, uses the clock form.
        long millisStatus = TimeUnit.MILLISECONDS.toDays(timestamp);
        if (millisStatus > 0) {
            return timestampToDaysAndHours(context, timestamp);
        }
        return timestampToHHMMSS(context, timestamp);
    }

    /**
     * 毫秒数输出天和小时
     */
    public static String timestampToDaysAndHours(Context context, long timestamp) {
        if (null == context) {
            return "";
        }
        // Negative input is clamped to 0.
        if (timestamp < 0) {
            timestamp = 0;
        }
        long millis = timestamp;
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
        return context.getString(R.string.time_format_days_hours, days, hours);
    }

    /**
     * 毫秒数输出时分秒
     */
    public static String timestampToHHMMSS(Context context, long timestamp) {
        if (null == context) {
            return "";
        }
        // Any value under one second, negative ones included, is shown as zero. For example,
        // 3,723,000 ms becomes 3723 s, which splits into 1 h, 2 min and 3 s.
        if (timestamp < ONE_SECOND) {
            timestamp = 0;
        }
        long seconds = timestamp / ONE_SECOND;
        long hours = seconds / 3600;
        long mins = (seconds % 3600) / 60;
        long secs = seconds % 60;
        String hhmmss;
        if (hours < 10) {
            hhmmss = context.getString(R.string.time_format_hhmmss, hours, mins, secs);
        } else {
            hhmmss = context.getString(R.string.time_format_hmmss, hours, mins, secs);
        }
        return hhmmss;
    }

    public static boolean isSameDay(long tryTime, long lastTime) {
        // Two instants a full day or more apart can't share a calendar day, so only closer pairs
        // need the local-day comparison.
        if (tryTime - lastTime >= MILLIS_IN_DAY || tryTime - lastTime <= -MILLIS_IN_DAY) {
            // 相差一天及以上
            return false;
        } else {
            return toDay(tryTime) == (toDay(lastTime));
        }
    }

    /**
     * 转换为本地时区下的天数
     */
    private static long toDay(long millis) {
        // Adding the offset in force at that instant moves UTC to local wall time before dividing
        // into whole days. At UTC+8, 17:00 UTC becomes 01:00 the next local day, so its index is
        // one higher than that of 15:00 UTC on the same UTC day.
        return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY;
    }

    /**
     * 判断给定时间是否晚于当前时间
     */
    public static boolean checkIsUpToDate(String dataLine) {
        // This pattern uses the default locale, unlike the other parsers. The text is read in the
        // device zone, and a parse failure is logged and reported as false.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date beginDate = dateFormat.parse(dataLine);
            Date d = new Date();
            return beginDate.after(d);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("DateUtil", "checkIsUpToDate \u683c\u5f0f\u9519\u8bef dataLine = " + dataLine);
        }
        return false;
    }

    /**
     * 返回给定时间戳次日零点（东八区）的时间戳
     */
    public static long getZeroNextDayTimestamp(long stamp) {
        if (stamp <= 0) {
            return 0;
        }
        // The division drops sub-seconds, and the instant is read at a fixed UTC+8 offset whatever
        // the device zone. At that offset, 23:30 yields the midnight thirty minutes later, while
        // 00:10 yields the midnight almost a day later.
        LocalDateTime noon = LocalDateTime.ofEpochSecond(stamp / ONE_SECOND, 0, ZoneOffset.ofHours(8));
        LocalDateTime localDateTime = LocalDateTime.of(noon.toLocalDate().plusDays(1), LocalTime.MIN);
        long nextZeroTime = localDateTime.toEpochSecond(ZoneOffset.ofHours(8)) * 1000;
        ModuleSharedComponents.logger.i("DateUtil", "isReachZeroNextDay 0 点时间戳是：" + nextZeroTime + " --human: " + new Date(nextZeroTime));
        return nextZeroTime;
    }

    /**
     * 当前时间是否在 7:00 到 19:00 之间
     */
    public static boolean isDayTime() {
        LocalTime dayTimeBegin = LocalTime.of(7, 0);
        LocalTime dayTimeEnd = LocalTime.of(19, 0);
        LocalTime currentTime = LocalTime.now();
        // isAfter and isBefore are strict, so exactly 7:00 and exactly 19:00 are not daytime.
        if (currentTime.isAfter(dayTimeBegin) && currentTime.isBefore(dayTimeEnd)
        ) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTimestampInRange(long timestamp, int hour, int duration,boolean compareWithToday) {
        // 获取当前小时
        Calendar calendar = Calendar.getInstance();
        // The hour is read before the set calls below overwrite this same calendar.
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        // 构造指定时间段的时间戳
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        // When asked, and the clock is still before the start hour, yesterday's window is used
        // instead. For example, hour 22, duration 8 and a clock reading of 3 give yesterday 22:00
        // through today 6:00, both ends inclusive.
        if(compareWithToday && currentTime<hour){
            startTime -= MILLIS_IN_DAY;
        }
        long endTime = startTime + (long) ONE_HOUR_MIL * duration;
        return timestamp >= startTime && timestamp <= endTime;
    }
}
