/*
 * Checks the current clock, or a given number, against ranges written as strings. Each public
 * check splits its input on '|' into alternatives and returns true at the first one that matches.
 * Each alternative is split on ',' into a date or day key plus start and end times. A field
 * containing ':' becomes minutes since midnight. The current hour and minute get the same
 * conversion, so each range is inclusive and lies within one day. The only state is the live
 * Calendar read on each call.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeRangeUtils {

    /**
     * Format is "low,high|low,high" with inclusive int bounds. For example, n = 15 with
     * "1,10|12,20" fails the first pair and matches the second. A segment without a comma throws
     * ArrayIndexOutOfBoundsException, and a non-numeric bound throws NumberFormatException.
     */
    public static boolean checkNumInRect(long n, String sRect) {
        ModuleSharedComponents.logger.i("DataListener", "检查数字是否在区间里 n :  " + n + " , sRect : " + sRect);

        boolean isInRect = false;
        if (EmptyChecker.isEmpty(sRect)) {
            return isInRect;
        }
        String[] ss = sRect.split("\\|");
        for (int i = 0, len = ss.length; i < len; i++) {
            String[] s = ss[i].split(",");
            if (n >= Integer.parseInt(s[0]) &&
                    n <= Integer.parseInt(s[1])) {
                return true;
            }
        }
        return isInRect;
    }
    /**
     * Uses the same pipe and comma format as the long overload but parses float bounds, so
     * "0.5,1.5" matches n = 1.0. This overload writes no log.
     */
    public static boolean checkNumInRect(float n, String sRect) {
        boolean isInRect = false;
        if (EmptyChecker.isEmpty(sRect)) {
            return isInRect;
        }
        String[] ss = sRect.split("\\|");
        for (int i = 0, len = ss.length; i < len; i++) {
            String[] s = ss[i].split(",");
            if (n >= Float.parseFloat(s[0]) &&
                    n <= Float.parseFloat(s[1])) {
                return true;
            }
        }
        return isInRect;
    }

    /**
     * Each '|' alternative is a full date plus a start and end time; an empty string returns
     * false.
     */
    public static boolean checkAbsLoopTime(String sTime) {
        boolean enough = false;
        if (EmptyChecker.isEmpty(sTime)) {
            return enough;
        }
        String[] s = sTime.split("\\|");
        for (int i = 0, len = s.length; i < len; i++) {
            if (checkAbsTimeEnough(s[i])) {
                enough = true;
                break;
            }
        }
        return enough;
    }

    /**
     * Expects "date,start,end" with at least three comma fields. With fewer, reading time[1] or
     * time[2] in the log statement throws ArrayIndexOutOfBoundsException. time[0] is filled but
     * never read, since the date is compared as text.
     */
    public static boolean checkAbsTimeEnough(String sTime) {
        boolean enough = false;
        String[] s = sTime.split(",");
        int[] time = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            if (s[i].contains(":")) {
                String[] ss = s[i].split(":");
                // For example, "09:30" gives 9 * 60 + 30 = 570.
                time[i] = (ScreenUtils.getIntValue(ss[0]) * 60) + ScreenUtils.getIntValue(ss[1]);
            } else {
                time[i] = ScreenUtils.getIntValue(s[i]);
            }
        }
        int cYear = Calendar.getInstance().get(Calendar.YEAR);
        int cMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int sum = (hour * 60) + minute;
        String nowDate = cYear + "-" + cMonth + "-" + day;
        // The date must match as text, first unpadded, so single-digit months and days are
        // accepted in either form.
        boolean ymd = nowDate.equals(s[0]);
        if (!ymd) {
            // 月、日不足两位时补零后再比较
            nowDate = cYear + "-" + (cMonth < 10 ? StringConcat.prefixed(cMonth, "0") : String.valueOf(cMonth)) + "-"
                    + (day < 10 ? StringConcat.prefixed(day, "0") : String.valueOf(day));
            ymd = nowDate.equals(s[0]);
        }

        ModuleSharedComponents.logger.i("DataListener", CommonHelper.concatThree("checkAbsTimeEnough ymd : ", nowDate, " ,s[0]: ").append(s[0]).append(" , ymd.equals(s[0]) : ").append(nowDate.equals(s[0])).append(" sum ").append(sum).append(" , time[1] : ").append(time[1]).append(" ,time[2] : ").append(time[2]).append(" ").toString());

        // For example, at 14:30 the sum is 870, which lies inside "09:00" (540) to "18:00" (1080).
        if (ymd &&
                sum >= time[1] &&
                sum <= time[2]) {
            ModuleSharedComponents.logger.i("DataListener", "checkAbsTimeEnough true");
            enough = true;
        }
        return enough;
    }


    public static boolean checkDayLoopTime(String sTime) {
        boolean enough = false;
        if (EmptyChecker.isEmpty(sTime)) {
            return enough;
        }
        String[] s = sTime.split("\\|");
        for (int i = 0, len = s.length; i < len; i++) {
            if (checkDayTimeEnough(s[i])) {
                enough = true;
                break;
            }
        }
        return enough;
    }

    /**
     * Expects "dayOfMonth,start,end". The first field has no ':' and is read as a plain number,
     * then compared with Calendar.DAY_OF_MONTH.
     */
    public static boolean checkDayTimeEnough(String sTime) {
        boolean enough = false;
        String[] s = sTime.split(",");
        int[] time = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            if (s[i].contains(":")) {
                String[] ss = s[i].split(":");
                time[i] = (ScreenUtils.getIntValue(ss[0]) * 60) + ScreenUtils.getIntValue(ss[1]);
            } else {
                time[i] = ScreenUtils.getIntValue(s[i]);
            }
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int sum = (hour * 60) + minute;
        if (day == time[0] &&
                sum >= time[1] &&
                sum <= time[2]) {
            enough = true;
        }
        return enough;
    }

    public static boolean checkMonthLoopTime(String sTime) {
        boolean enough = false;
        if (EmptyChecker.isEmpty(sTime)) {
            return enough;
        }
        String[] s = sTime.split("\\|");
        for (int i = 0, len = s.length; i < len; i++) {
            if (checkMonthTimeEnough(s[i])) {
                enough = true;
                break;
            }
        }
        return enough;
    }

    /**
     * The first field is compared as text with the string TypedDispatcher.concatIntStringInt
     * builds from the one-based month, the day and "-". The second and third fields are the time
     * window.
     */
    public static boolean checkMonthTimeEnough(String sTime) {
        boolean enough = false;
        String[] s = sTime.split(",");
        int[] time = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            if (s[i].contains(":")) {
                String[] ss = s[i].split(":");
                time[i] = (ScreenUtils.getIntValue(ss[0]) * 60) + ScreenUtils.getIntValue(ss[1]);
            } else {
                time[i] = ScreenUtils.getIntValue(s[i]);
            }
        }
        int cMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int sum = (hour * 60) + minute;
        String nowDate = TypedDispatcher.concatIntStringInt(cMonth, day, "-");
        if (nowDate.equals(s[0]) &&
                sum >= time[1] &&
                sum <= time[2]) {
            enough = true;
        }
        return enough;
    }

    public static boolean checkTime(String sRect) {
        boolean isInRect = false;
        if (EmptyChecker.isEmpty(sRect)) {
            return isInRect;
        }
        String[] ss = sRect.split("\\|");
        for (int i = 0, len = ss.length; i < len; i++) {
            if (checkTimeEnough(ss[i])) {
                isInRect = true;
                break;
            }
        }
        return isInRect;
    }

    /**
     * Expects "start,end", both as hour:minute. Fields without ':' are skipped and stay 0, so a
     * bare number counts as midnight.
     */
    public static boolean checkTimeEnough(String sTime) {
        boolean enough = false;
        String[] s = sTime.split(",");
        int[] time = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            if (s[i].contains(":")) {
                String[] ss = s[i].split(":");
                time[i] = (ScreenUtils.getIntValue(ss[0]) * 60) + ScreenUtils.getIntValue(ss[1]);
            }
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int sum = (hour * 60) + minute;
        // Because the window lies within one day, "22:00,02:00" gives 1320 to 120 and never
        // matches.
        if ((sum >= time[0]) &&
                (sum <= time[1])) {
            enough = true;
        }
        return enough;
    }


    public static boolean checkWeekLoopTime(String sTime) {
        boolean enough = false;
        if (EmptyChecker.isEmpty(sTime)) {
            return enough;
        }
        String[] s = sTime.split("\\|");
        for (int i = 0, len = s.length; i < len; i++) {
            if (checkWeekTimeEnough(s[i])) {
                enough = true;
                break;
            }
        }
        return enough;
    }

    /**
     * Expects "weekday,start,end", with weekday 1 for Monday through 7 for Sunday, as getWeekWak
     * produces.
     */
    public static boolean checkWeekTimeEnough(String sTime) {
        boolean enough = false;
        String[] s = sTime.split(",");
        int[] time = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            if (s[i].contains(":")) {
                String[] ss = s[i].split(":");
                time[i] = (ScreenUtils.getIntValue(ss[0]) * 60) + ScreenUtils.getIntValue(ss[1]);
            } else {
                time[i] = ScreenUtils.getIntValue(s[i]);
            }
        }
        int d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int week = getWeekWak(d);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int sum = (hour * 60) + minute;

        if (week == time[0] && (sum >= time[1]) && (sum <= time[2])) {
            enough = true;
        }
        return enough;
    }

    /**
     * Converts Calendar.DAY_OF_WEEK, which runs from Sunday = 1 to Saturday = 7, to Monday = 1
     * through Sunday = 7. For example, 4 (Wednesday) gives 3. Any other input returns 0, which
     * matches no weekday field from 1 to 7.
     */
    public static int getWeekWak(int day) {
        int wak = 0;
        switch (day) {
            case 1:  // 周日
                wak = 7;
                break;
            case 2:
                wak = 1;
                break;
            case 3:
                wak = 2;
                break;
            case 4:
                wak = 3;
                break;
            case 5:
                wak = 4;
                break;
            case 6:
                wak = 5;
                break;
            case 7:
                wak = 6;
                break;
            default:
                break;
        }
        return wak;
    }


    // 校验当前时间是否在范围内
    public boolean checkInTimeSection(String sTime) {
        boolean isCheck = false;
        String[] s = sTime.split(",");
        // Needs exactly two fields, a start and an end in yyyy-MM-dd HH:mm:ss. Both are parsed
        // with the device's default locale and compared with the current millisecond, inclusive at
        // both ends.
        if (s.length != 2) return isCheck;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long sStart = EmptyChecker.StringToMilliseconds(s[0], sdf);
        long sEnd = EmptyChecker.StringToMilliseconds(s[1], sdf);
        long now = System.currentTimeMillis();
        return (sStart <= now && sEnd >= now);
    }
}
