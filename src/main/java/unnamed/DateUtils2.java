package unnamed;

import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    public static final int ONE_HOUR_MIL = 3600000; // 1小时对应的毫秒数

    public static final int SECONDS_IN_DAY = 60 * 60 * 24; // (24h * 60m * 60s)

    // Millisecond
    public static final long MILLIS_IN_DAY = 86400000L; // (24h * 60m * 60s * 1000ms)
    /**
     * 获取当前年。
     */
    public static int getYear(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取当前月。
     */
    public static int getMonth(){
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH)+1;
    }

    /**
     * 获取当前月 日。
     */
    public static int getCurrentMonthDay(){
        return Calendar.getInstance().get(Calendar.DATE);
    }

    public static int getHour(){
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前分钟数
     * @return 当前分钟数0~59
     */
    public static int getMinute(){
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取当前星期。
     */
    public static int getWeekDay(){
        // Calendar numbering: 1 is Sunday through 7 is Saturday.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取当前日期和时间。
     */
    public static String currentTimeString(){
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return date;
    }

    /**
     * Formats seconds as "HH:mm:ss"; from one day on, returns the day count plus one.
     */
    public static String formatReadableSeconds(int time) {
        // Example: 3725 returns "01:02:05". 90000 gives 90000000 / 86400000 = 1, so it returns
        // "2".
        if (time * 1000L >= MILLIS_IN_DAY) {
            return String.valueOf(time * 1000L / MILLIS_IN_DAY + 1);
        }
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", time / 3600, (time % 3600) / 60,
                (time % 3600) % 60);
    }

    /**
     * 将两个time标准时区 时间戳进行比较（结合时区，是否是同一天)
     *
     * @param time 标准时区 时间戳
     * @return boolean
     */
    public static boolean isSameDay(long time, long curTime) {
        // Both tests must hold: the two instants are less than 24 hours apart, and they fall on
        // the same local day number.
        return (time - curTime < MILLIS_IN_DAY && time - curTime > -DateUtils2.MILLIS_IN_DAY
                && toDay(time) == toDay(curTime));
    }

    // convert a timestamp to a day number in the local time zone
    private static long toDay(long timestamp) {
        // Adds the zone offset in effect at that instant, including DST, so days split at local
        // midnight. Example: in UTC+8, 20:00 UTC on epoch day 0 becomes 28 hours, which is day 1.
        return (timestamp + TimeZone.getDefault().getOffset(timestamp)) / MILLIS_IN_DAY;
    }

    public static boolean checkDayOrNight(String startTimeStr, String endTimeStr) {
        int day = getHour();
        int MorningTime = 7;
        int NightTime = 19;
        // If either string is null, both defaults (7 and 19) stay. An empty string keeps only its
        // own default. Non-numeric text throws NumberFormatException.
        if (startTimeStr != null && endTimeStr != null) {
            if (!TextUtils.isEmpty(startTimeStr)) {
                MorningTime = Integer.parseInt(startTimeStr);
            }
            if (!TextUtils.isEmpty(endTimeStr)) {
                NightTime = Integer.parseInt(endTimeStr);
            }
        }
        // Start hour is inclusive and end hour exclusive. With the defaults, 7:00 to 18:59 counts
        // as day.
        boolean bgType = day >= MorningTime && day < NightTime;

        ModuleSharedComponents.logger.i("DateUtil", "changBgImgByTime --------------------"
                + "startTime： ： " + MorningTime + " ," + "endTime" + " : " + NightTime
                + ",当前小时数： ： " + day + " ,白天 : " + bgType);
        return bgType;
    }

    /**
     * 时区解析日期信息
     *
     * @param dateFormat format 格式，如："yyyyMMdd"
     * @param d 日期格式字符串，如："2020-01-01"
     * @return 解析后的时间戳
     * @throws ParseException
     */
    public static long dateParseTimezone(String dateFormat, String d) throws ParseException {
        // Parses in the JVM default time zone. Text that does not match the pattern throws
        // ParseException.
        Date temp = new SimpleDateFormat(dateFormat, Locale.CHINA).parse(d);
        return temp.getTime();
    }

    /**
     * 绝对时区和原始时区转换
     *
     * @param dateFormat format 格式，如："yyyyMMdd"
     * @param now 待转换的时间戳
     * @return 按格式输出后解析得到的数值
     */
    public static long timezoneParseDate(String dateFormat, long now) {
        // The pattern must format to digits only, e.g. "yyyyMMdd" gives an eight-digit number.
        // Anything else throws NumberFormatException.
        long date = Long.parseLong(new SimpleDateFormat(dateFormat, Locale.CHINA).format(new Date(now)));
        return date;
    }

}
