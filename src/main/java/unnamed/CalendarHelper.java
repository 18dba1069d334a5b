/*
 * Works out whether today is a working day and which festival, if any, falls on it, then publishes
 * both as non-persistent variables on an EngineUtil. setWorkAndFestival drives the flow in order.
 * The weekday gives a default work-day flag. getFeastStrings looks up lunar, Gregorian and
 * weekday-rule festival names from string-array resources, and checkFeastivalV turns that name
 * into a numeric code. checkHolidayInfo then overrides both from hard-coded per-year holiday
 * tables. The festival arrays and holiday tables are static and shared by every instance; the
 * constructor fills them, and getInstance reruns it whenever the configuration locale changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.belbetec.lockscreen.R;
import com.quadetia.engine.EngineUtil;
import com.quadetia.engine.LunarUtil;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class CalendarHelper {

    public static final String TAG = "CalendarHelper";

    /**
     * Two rows of "MMDD_code" entries: row 0 for SUPPORT_HOLIDAY_YEAR and row 1 for
     * SUPPORT_HOLIDAY_NEXT_YEAR. initWorkDayInfo fills them.
     */
    private static String[][] workDayInfo;
    private boolean isWorkDay = true;//true work day or false holiday
    /**
     * Numeric festival code from the last setFestival call; it is 0 when no festival name was
     * found.
     */
    private int festivalType = 0;
    private static CalendarHelper instance;
    private static Locale locale;
    /**
     * Each lookup finds the entry that contains a date key and strips that key to get the display
     * name. The entry order also fixes which code the check*FV methods return.
     */
    private static String[] traditionFestivals;
    private static String[] gregorianFestivals;
    public static final int FEAST_LENGTH = 3;//传统 阳历 特殊
    private static String[] specialFestivals;
    /**
     * The two MMDD keys that the Qingming lookup can fall on; isQingmingFestival picks which one
     * applies for a given year.
     */
    public static final String QINGMING_4_DATE = "0404";
    public static final String QINGMING_5_DATE = "0405";
    /**
     * Only these two years have rows in workDayInfo; for any other year checkHolidayInfo does
     * nothing.
     */
    public static final int SUPPORT_HOLIDAY_YEAR = 2024;
    public static final int SUPPORT_HOLIDAY_NEXT_YEAR = 2025;

    /**
     * Writes static fields, so building a new instance refreshes the data seen by every caller.
     * initWorkDayInfo runs first, so the holiday tables exist even if a resource lookup throws and
     * is logged.
     */
    private CalendarHelper(Context context, Locale currentLocale) {
        try {
            initWorkDayInfo();
            Resources res = context.getResources();
            traditionFestivals = res.getStringArray(R.array.tradition_festival);
            specialFestivals = res.getStringArray(R.array.special_festivals);
            gregorianFestivals = res.getStringArray(R.array.gregorian_festival);
        } catch (Throwable e) {
            AbstractLogger.getInstance().logErrorLog(TAG, "init CalendarHelper error: " + AbstractLogger.printThrowable(e));
        }
    }

    /**
     * setWork must run before setFestival, because setFestival publishes the weekday flag.
     * checkHolidayInfo runs last so its table entries override the flag and, for TB entries, the
     * festival code. Calendar.MONTH is zero-based, hence the +1. Any exception is logged, and
     * values published before it stay.
     */
    public void setWorkAndFestival(EngineUtil engineUtil){
        try {
            Calendar calendar = Calendar.getInstance();
            setWork(calendar.get(Calendar.DAY_OF_WEEK));
            setFestival(engineUtil, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            checkHolidayInfo(engineUtil, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }catch (Throwable e){
            AbstractLogger.getInstance().logErrorLog(TAG, "setWorkAndFestival error: " + AbstractLogger.printThrowable(e));
        }
    }

    /**
     * Saturday and Sunday count as non-work days and every other weekday as a work day;
     * checkHolidayInfo may later change this.
     */
    private void setWork(int dayOfWeek){
        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            isWorkDay = false;
        }else{
            isWorkDay = true;
        }
    }

    /**
     * Publishes the code, the name and the work flag as strings. With a null engineUtil only the
     * fields are updated, and an empty name gives code 0.
     */
    private void setFestival(EngineUtil engineUtil, int year, int month,int date){
        String festivalName = getFeastStrings(year,month,date);
        festivalType = checkFeastivalV(festivalName);
        if (engineUtil != null) {
            engineUtil.variables.setValueNonPersist("festival", festivalType + "");
            engineUtil.variables.setValueNonPersist("festivalName", festivalName);
            engineUtil.variables.setValueNonPersist("is_work_day", isWorkDay + "");
        }
    }

    // all three kinds are checked; a later non-zero match overrides an earlier one
    private int checkFeastivalV(String title) {
        // An empty name means no festival was found, so none of the three check methods run.
        if (TextUtils.isEmpty(title)) {
            return 0;
        }

        int fv = 0;

        //gregorian festival
        int gregorianFV = checkGregorianFV(title);
        if (gregorianFV != 0) {
            fv = gregorianFV;
        }
        //tradition festival
        int traditionFV = checkTraditionFV(title);
        if (traditionFV != 0) {
            fv = traditionFV;
        }

        //special festivals
        int specialFV = checkSpecialFV(title);
        if (specialFV != 0) {
            fv = specialFV;
        }

        return fv;
    }

    /**
     * Scans the row for the current year, splitting each entry on '_' into an MMDD and a code. The
     * first entry whose MMDD equals today's wins. FJ clears isWorkDay; TB sets it and forces
     * festival code 21; any other code keeps the weekday flag. In every case is_work_day is
     * republished and the scan stops. With no match, the values published by setFestival stand.
     * For example, a Sunday matching an "MMDD_TB" entry becomes a work day.
     */
    private void checkHolidayInfo(EngineUtil engineUtil, int year, int month, int date) {
        if (engineUtil == null) {
            return;
        }
        if (year == SUPPORT_HOLIDAY_YEAR || year == SUPPORT_HOLIDAY_NEXT_YEAR) {
            try {
                int index = 0;
                if (year == SUPPORT_HOLIDAY_YEAR) {
                    index = 0;
                }else if(year == SUPPORT_HOLIDAY_NEXT_YEAR){
                    index = 1;
                }
                String monthAndDay = DateFormatter.getMDString(month, date);
                for(int i = 0; i < workDayInfo[index].length; i++) {
                    String temp = workDayInfo[index][i];
                    if (!TextUtils.isEmpty(temp)) {
                        String[] detail = temp.split("_");
                        // Skips entries that start with '_', which would give an empty MMDD.
                        if (detail[0].length() > 0) {
                            if (detail[0].equals(monthAndDay)) {
                                if (detail[1].equals("FJ")) {
                                    isWorkDay = false;
                                } else if (detail[1].equals("TB")) {
                                    engineUtil.variables.setValueNonPersist("festival", "21");//21 is work day
                                    isWorkDay = true;
                                }
                                engineUtil.variables.setValueNonPersist("is_work_day", isWorkDay + "");
                                return;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                AbstractLogger.getInstance().logErrorLog(TAG, "checkHolidayInfo error: " + AbstractLogger.printThrowable(e));
            }
        }
    }

    /**
     * Returns a code based on the index of the first gregorianFestivals entry that contains the
     * name as a substring, so resource order decides the code. Codes do not follow index order;
     * for example, index 3 gives 22. A shorter array or a null entry throws, which is logged, and
     * 0 is returned.
     */
    private int checkGregorianFV(String title) {
        int fv = 0;
        try {
            if (gregorianFestivals[0].contains(title)) {
                fv = 1;
            } else if (gregorianFestivals[1].contains(title)) {
                fv = 5;
            } else if (gregorianFestivals[2].contains(title)) {
                fv = 6;
            } else if (gregorianFestivals[3].contains(title)) {
                fv = 22;
            } else if (gregorianFestivals[4].contains(title)) {
                fv = 7;
            } else if (gregorianFestivals[5].contains(title)) {
                fv = 8;
            } else if (gregorianFestivals[6].contains(title)) {
                fv = 9;
            } else if (gregorianFestivals[7].contains(title)) {
                fv = 23;
            } else if (gregorianFestivals[8].contains(title)) {
                fv = 24;
            } else if (gregorianFestivals[9].contains(title)) {
                fv = 11;
            } else if (gregorianFestivals[10].contains(title)) {
                fv = 25;
            } else if (gregorianFestivals[11].contains(title)) {
                fv = 26;
            } else if (gregorianFestivals[12].contains(title)) {
                fv = 29;
            } else if (gregorianFestivals[13].contains(title)) {
                fv = 15;
            } else if (gregorianFestivals[14].contains(title)) {
                fv = 17;
            } else if (gregorianFestivals[15].contains(title)) {
                fv = 19;
            } else if (gregorianFestivals[16].contains(title)) {
                fv = 20;
            }
        } catch (Throwable thr) {
            AbstractLogger.getInstance().logErrorLog(TAG, "checkGregorianFV e = " + AbstractLogger.printThrowable(thr));
        }
        return fv;
    }

    /**
     * Runs the same substring scan over the first three specialFestivals entries, giving 10, 12 or
     * 18, or 0 when none match.
     */
    private int checkSpecialFV(String title) {
        int fv = 0;
        try {
            if (specialFestivals[0].contains(title)) {
                fv = 10;
            } else if (specialFestivals[1].contains(title)) {
                fv = 12;
            } else if (specialFestivals[2].contains(title)) {
                fv = 18;
            }
        } catch (Throwable thr) {
            AbstractLogger.getInstance().logErrorLog(TAG, "checkSpecialFV e = " + AbstractLogger.printThrowable(thr));
        }
        return fv;
    }

    /**
     * Runs the same scan over traditionFestivals. Entry 0 gives code 2, which is also what the eve
     * path in getTraditionFestival leads to, since that path returns entry 0 whole.
     */
    private int checkTraditionFV(String title) {
        int fv = 0;
        try {
            if (traditionFestivals[0].contains(title)) {
                fv = 2;
            } else if (traditionFestivals[1].contains(title)) {
                fv = 3;
            } else if (traditionFestivals[2].contains(title)) {
                fv = 4;
            } else if (traditionFestivals[3].contains(title)) {
                fv = 13;
            } else if (traditionFestivals[4].contains(title)) {
                fv = 27;
            } else if (traditionFestivals[5].contains(title)) {
                fv = 28;
            } else if (traditionFestivals[6].contains(title)) {
                fv = 14;
            } else if (traditionFestivals[7].contains(title)) {
                fv = 16;
            } else if (traditionFestivals[8].contains(title)) {
                fv = 30;
            }
        } catch (Throwable thr) {
            AbstractLogger.getInstance().logErrorLog(TAG, "checkTraditionFV e = " + AbstractLogger.printThrowable(thr));
        }
        return fv;
    }

    /**
     * Picks one name, trying lunar first, then Gregorian, then weekday-rule; the first non-empty
     * one wins. A Gregorian name on the same day as a lunar one is therefore dropped. If a lookup
     * throws, the later slots stay null, which isEmpty treats as empty.
     */
    private String getFeastStrings(int year,int month,int date){
        String[] titles = new String[FEAST_LENGTH];
        try {
            titles[0] = getTraditionFestival(year,month,date);
            titles[1] = getGregorianFestival(year,month,date);
            titles[2] = getSpecialFestival(year,month,date);
        } catch (Throwable e) {
            AbstractLogger.getInstance().logErrorLog(TAG, "getFeastStrings error: " + AbstractLogger.printThrowable(e));
        }
        for (String string : titles) {
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
        }
        return "";
    }

    /**
     * For any MMDD except the two Qingming keys, returns the first entry containing MMDD with that
     * key removed, or an empty string. The Qingming keys yield a name (entry 5 with
     * QINGMING_5_DATE removed) only when isQingmingFestival confirms the day for this year.
     * Otherwise they return an empty string, even if an entry contains them.
     */
    private static String getGregorianFestival(int year,int month,int date){
        String mmdd = "";
        String dateString = "";
        try {
            mmdd = DateFormatter.getMDString(month, date);
            if (!QINGMING_4_DATE.equals(mmdd) && !QINGMING_5_DATE.equals(mmdd)) {
                for (String festival : gregorianFestivals) {
                    if (festival.contains(mmdd)) {
                        dateString = festival.replace(mmdd, "");
                        break;
                    }
                }
                return dateString;
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().logErrorLog(TAG, "getGregorianFestival exception = "+AbstractLogger.printThrowable(e));
            return dateString;
        }
        try {
            if (isQingmingFestival(year, mmdd)) {
                return gregorianFestivals[5].replace(QINGMING_5_DATE, "");
            }
        } catch (Throwable e) {}
        return "";
    }

    /**
     * True for 0404 in years listed in LunarUtil.QINGMING4_YEAR and for 0405 in all other years.
     * For example, a year missing from that list matches only 0405.
     */
    private static boolean isQingmingFestival(int year, String mmdd) {
        try {
            boolean is4Qingming = Arrays.stream(LunarUtil.QINGMING4_YEAR).anyMatch(i -> i == year);
            if (QINGMING_4_DATE.equals(mmdd) && is4Qingming ||
                    QINGMING_5_DATE.equals(mmdd) && !is4Qingming) {
                return true;
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().logErrorLog(TAG, "isQingmingFestival exception = " + AbstractLogger.printThrowable(e));
        }
        return false;
    }

    /**
     * Takes the lunar month and day together with the solar year. Only lunar month 12, day 28 or
     * later, in years 1950 to 2050, can qualify. Lunar_SpringMonthDay is indexed from 1950 and
     * packs dates as month*100+day (for example, 210 is month 2, day 10). That packed date is
     * compared with tomorrow's date from the system clock, so the result is true when tomorrow is
     * that year's spring festival.
     */
    private static boolean isNewYearEve(int month, int date, int year){
        if (month == 12 && date >= 28 && year  <= 2050 && year >= 1950) {
            try {
                int springFestivalDate = LunarUtil.Lunar_SpringMonthDay[year - 1950];
                int springMonth = springFestivalDate / 100;
                int springDay = springFestivalDate % 100;
                LocalDate curDate = LocalDate.now().plusDays(1);
                int curMonth = curDate.getMonth().getValue();
                int curDay = curDate.getDayOfMonth();
                if (springMonth == curMonth && springDay == curDay) {
                    return true;
                }
            } catch (Throwable e) {
                AbstractLogger.getInstance().logErrorLog(TAG, "isNewYearEve exception = " + AbstractLogger.printThrowable(e));
            }

        }
        return false;
    }

    /**
     * Converts the solar date to lunar with LunarUtil. It checks the eve first, then matches the
     * lunar MMDD against traditionFestivals the way getGregorianFestival matches Gregorian dates.
     * The eve path returns entry 0 without stripping any key.
     */
    private static String getTraditionFestival(int year,int month,int date){
        String mmddYEma = "";
        LunarUtil.SolarDate solarDate = new LunarUtil.SolarDate();
        solarDate.year = year;
        solarDate.month = month;
        solarDate.day = date;
        LunarUtil.LunarDate lunarDate = new LunarUtil.LunarDate();
        LunarUtil.Lunar_GetLunarDate(solarDate, lunarDate);
        int lunarMonth = lunarDate.month;
        int lunarDay = lunarDate.day;
        boolean isNewYear = false;
        try {
            isNewYear = isNewYearEve(lunarMonth, lunarDay, year);
            if (isNewYear) {
                return traditionFestivals[0];
            }
        } catch (Throwable e) {}

        String mmdd = DateFormatter.getMDString(lunarMonth, lunarDay);
        for(String festival : traditionFestivals) {
            if(festival.contains(mmdd)) {
                mmddYEma = festival.replace(mmdd,"");
                break;
            }
        }
        return mmddYEma;
    }

    /**
     * Matches against the three dates built for this year. The key is the year followed by MMDD,
     * so a hit needs the dateToYMDString prefix to contain that text.
     */
    private static String getSpecialFestival(int year,int month,int date) {
        String mmddYEma = "";
        String[] feastString = getSpecialFestivals(year);
        String mmdd = year + DateFormatter.getMDString(month, date);
        for(String festival : feastString) {
            if(festival.contains(mmdd)) {
                mmddYEma = festival.replace(mmdd,"");
                break;
            }
        }
        return mmddYEma;
    }

    /**
     * Builds one entry per rule by prefixing a computed date to each specialFestivals name.
     * Calendar months are zero-based, so set(year, 4, 1) is May 1 while dateToYMDString is given
     * 5. DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7.
     */
    private static String[] getSpecialFestivals(int year) {
        String[] fs = new String[3];
        Calendar c = Calendar.getInstance();
        c.set(year, 4, 1);
        int day1st = c.get(Calendar.DAY_OF_WEEK);
        // Second Sunday of May. If May 1 is a Sunday (day1st 1), the day is 9 - 1 = 8; otherwise,
        // for example, a Tuesday start (3) gives 16 - 3 = 13.
        if (8 - day1st == 7) {
            fs[0] = DateFormatter.dateToYMDString(year, 5, 9 -day1st) + specialFestivals[0];
        } else {
            fs[0] = DateFormatter.dateToYMDString(year, 5, 16 -day1st) + specialFestivals[0];
        }

        c.set(year, 5, 1);
        day1st = c.get(Calendar.DAY_OF_WEEK);
        // Third Sunday of June. A Sunday start gives 16 - 1 = 15; a Tuesday start gives 23 - 3 =
        // 20.
        if (8 - day1st == 7) {
            fs[1] = DateFormatter.dateToYMDString(year, 6, 16 -day1st) + specialFestivals[1];
        } else {
            fs[1] = DateFormatter.dateToYMDString(year, 6, 23 -day1st) + specialFestivals[1];
        }

        c.set(year, 10, 1);
        day1st = c.get(Calendar.DAY_OF_WEEK);
        // Fourth Thursday of November. A Friday or Saturday start (day1st 6 or 7) uses 34 -
        // day1st, for example 34 - 6 = 28. Any other start uses 27 - day1st, so a Sunday start
        // gives 26.
        if (8 - day1st <= 2) {
            fs[2] = DateFormatter.dateToYMDString(year, 11, 34 -day1st) + specialFestivals[2];
        } else {
            fs[2] = DateFormatter.dateToYMDString(year, 11, 27 -day1st) + specialFestivals[2];
        }
        return fs;
    }

    /**
     * checkHolidayInfo scans each row in order and stops at the first MMDD match, so a duplicated
     * MMDD only ever uses its first entry.
     */
    private void initWorkDayInfo() {
        workDayInfo = new String[2][];
        workDayInfo[0] = new String[]{"0101_FJ","0204_TB","0212_FJ","0213_FJ","0214_FJ","0215_FJ","0216_FJ","0218_TB","0404_FJ","0405_FJ","0407_TB","0428_TB","0501_FJ","0502_FJ","0503_FJ","0511_TB","0610_FJ","0914_TB","0916_FJ","0917_FJ","0929_TB","1001_FJ","1002_FJ","1003_FJ","1004_FJ","1007_FJ","1012_TB"};
        workDayInfo[1] = new String[]{"0101_FJ","0126_TB","0128_FJ","0129_FJ","0130_FJ","0131_FJ","0203_FJ","0204_FJ","0208_TB","0404_FJ","0427_TB","0501_FJ","0502_FJ","0505_FJ","0602_FJ","0928_TB","1001_FJ","1002_FJ","1003_FJ","1006_FJ","1007_FJ","1008_FJ","1011_TB"};
    }

    /**
     * Reads the current configuration locale. It rebuilds the shared instance when none exists yet
     * or the locale differs from the last one used, so resource strings follow language changes.
     * Once an instance exists, a null locale (from a null context, resources or configuration)
     * never triggers a rebuild.
     */
    public static CalendarHelper getInstance(Context context) {
        Locale currentLocale = null;
        if (context != null) {
            Resources res = context.getResources();
            if (res != null) {
                Configuration conf = res.getConfiguration();
                if (conf != null) {
                    currentLocale = conf.locale;
                }
            }
        }
        if (instance == null || (currentLocale != null && !currentLocale.equals(locale))) {
            instance = new CalendarHelper(context,currentLocale);
            locale = currentLocale;
        }
        return instance;
    }

}
