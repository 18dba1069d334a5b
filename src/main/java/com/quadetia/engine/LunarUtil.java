package com.quadetia.engine;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The lock-screen engine's Chinese calendar: a Gregorian date to its lunar year, month and day (with
 * the texts the engine shows), the Spring Festival dates of 1950 to 2050 and the years whose
 * Qingming falls on April 4.
 */
public final class LunarUtil {
    private static final String[] MONTH_TEXTS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** Spring Festival of each year from 1950 to 2050, as month * 100 + day (210 is Feb 10). */
    public static final int[] Lunar_SpringMonthDay = springMonthDays(1950, 2050);

    /** The years from 1950 to 2100 whose Qingming is on April 4 (the others have it on April 5). */
    public static final int[] QINGMING4_YEAR = qingming4Years(1950, 2100);

    private LunarUtil() {
    }

    public static class SolarDate {
        public int year;
        public int month;
        public int day;
    }

    public static class LunarDate {
        public int lunarYear;
        public int lunarMonth;
        public int lunarDay;
        public int month;
        public int day;
        public boolean isLeapMonth;
        public String monthText = "";
        public String dayText = "";
    }

    /**
     * Fills lunar from the Gregorian date solar (month 1 to 12). The lunar year is the Gregorian
     * year in which its Spring Festival falls.
     */
    public static void Lunar_GetLunarDate(SolarDate solar, LunarDate lunar) {
        ChineseCalendar chinese = new ChineseCalendar();
        GregorianCalendar gregorian = new GregorianCalendar(solar.year, solar.month - 1, solar.day);
        chinese.setTimeInMillis(gregorian.getTimeInMillis());
        int month = chinese.get(ChineseCalendar.MONTH) + 1;
        int day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        int year = solar.year;
        // The eleventh and twelfth lunar months in January or February belong to the year before.
        if (month >= 11 && solar.month <= 2) {
            year--;
        }
        lunar.lunarYear = year;
        lunar.lunarMonth = month;
        lunar.lunarDay = day;
        lunar.month = month;
        lunar.day = day;
        lunar.isLeapMonth = leap;
        lunar.monthText = (leap ? "闰" : "") + MONTH_TEXTS[month - 1];
        lunar.dayText = dayText(day);
    }

    private static String dayText(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DAY_UNITS[day % 10];
    }

    private static int[] springMonthDays(int from, int to) {
        int[] days = new int[to - from + 1];
        SolarDate solar = new SolarDate();
        LunarDate lunar = new LunarDate();
        for (int year = from; year <= to; year++) {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(year, Calendar.JANUARY, 20);
            // Spring Festival lies between January 21 and February 20.
            for (int i = 0; i < 33; i++) {
                solar.year = year;
                solar.month = date.get(Calendar.MONTH) + 1;
                solar.day = date.get(Calendar.DAY_OF_MONTH);
                Lunar_GetLunarDate(solar, lunar);
                if (lunar.lunarMonth == 1 && lunar.lunarDay == 1 && !lunar.isLeapMonth) {
                    days[year - from] = solar.month * 100 + solar.day;
                    break;
                }
                date.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return days;
    }

    /**
     * The April day of Qingming by the usual term formula: [Y * 0.2422 + C] - [Y / 4] for
     * Y the last two digits of the year (C 5.59 in the 20th century, 4.81 in the 21st).
     */
    private static int[] qingming4Years(int from, int to) {
        List<Integer> years = new ArrayList<>();
        for (int year = from; year <= to; year++) {
            int y = year % 100;
            double c = year < 2000 ? 5.59 : 4.81;
            int day = (int) (y * 0.2422 + c) - y / 4;
            if (day == 4) {
                years.add(year);
            }
        }
        int[] result = new int[years.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = years.get(i);
        }
        return result;
    }
}
