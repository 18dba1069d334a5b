/*
 * Formats the current moment as Chinese calendar text by replacing placeholder tokens in a pattern
 * string. setDateFormat must be called first: it takes a snapshot of the current time into the
 * calendar fields and stores the pattern. formatDate then rewrites that pattern in place through a
 * fixed sequence of parse steps, and each step replaces its own tokens. parseLunarCalendar runs
 * first because the zodiac, month and day steps read the lunar result it stores. Steps for doubled
 * tokens such as YY, NN, ee and II run before the steps that replace every single Y, N, e or I.
 * Callers all share one singleton, so they also share its pattern and fields.
 */
package unnamed;

import com.quadetia.engine.LunarUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 该类负责对中国日期格式进行格式化
 */
public class ChineseDateFormatter {
    public static final String TAG = "DateUtil";
    /**
     * Created eagerly; getInstance rebuilds it only when the field is null, and setDateFormat
     * returns this same object.
     */
    private static ChineseDateFormatter formater = new ChineseDateFormatter();

    /**
     * Each index equals its digit, so parseChineseYear can map a year digit straight to its
     * numeral, with zero at index 0.
     */
    String[] dxNumArray = { "〇", "一", "二", "三", "四",
            "五", "六", "七", "八", "九", "十" };
    String[] tg = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
    String[] dz = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
    /**
     * A sixty-entry cycle; parseDryDay picks an entry by a position mod 60 and uses its first
     * character to choose the hour stem.
     */
    String[] jzx = { "甲子", "乙丑", "丙寅", "丁卯", "戊辰", "己巳", "庚午",
            "辛未", "壬申", "癸酉", "甲戌", "乙亥", "丙子", "丁丑", "戊寅", "己卯", "庚辰",
            "辛巳", "壬午", "癸未", "甲申", "乙酉", "丙戌", "丁亥", "戊子", "己丑", "庚寅",
            "辛卯", "壬辰", "癸巳", "甲午", "乙未", "丙申", "丁酉", "戊戌", "己亥", "庚子",
            "辛丑", "壬寅", "癸卯", "甲辰", "乙巳", "丙午", "丁未", "戊申", "己酉", "庚戌",
            "辛亥","壬子","癸丑","甲寅","乙卯","丙辰","丁巳","戊午","己未","庚申","辛酉","壬戌","癸亥"};

    /**
     * Uses the same order as the result of generateSolarTerm, so a date matching entry i is named
     * by SOLAR_TERM[i].
     */
    String[] SOLAR_TERM = {"立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"};
    String[] CONSTELLATIONs = {"0321-0420", "0421-0521", "0522-0621", "0622-0722", "0723-0822", "0823-0923", "0924-1023", "1024-1122", "1123-1221", "1222-0120", "0121-0219", "0220-0320"};
    private int solarYear;
    private int solarMonth;
    private int dayOfMonth;
    private int hourOfDay;
    /**
     * Holds the time set by setDateFormat; parseChineseDay and parseDryDay read the day fields
     * from it.
     */
    private Calendar instance = Calendar.getInstance();
    private String pattern;
    private Date date;
    LunarUtil.LunarDate lunarDate;
    private int lunarYear;

    private ChineseDateFormatter(){
    }

    public static ChineseDateFormatter getInstance() {
        if(formater == null) {
            formater = new ChineseDateFormatter();
        }

        return formater;
    }

    /**
     * The month parameter receives the solar term index 0 to 23 from generateSolarTerm. The method
     * returns +1 when the first table maps that index to this year, -1 when the second table does,
     * and 0 otherwise. For example, index 7 in 2008 gives +1.
     */
    private int getSpecialOffset(int year, int month) {
        HashMap<Integer,Integer> offsetYearMaster1 = new HashMap<Integer,Integer>();
        HashMap<Integer,Integer> offsetYearMaster2 = new HashMap<Integer,Integer>();
        offsetYearMaster1.put(3,2084);
        offsetYearMaster1.put(7,2008);
        offsetYearMaster1.put(10,2016);
        offsetYearMaster1.put(12,2002);
        offsetYearMaster1.put(17,2089);
        offsetYearMaster1.put(18,2089);
        offsetYearMaster1.put(19,1978);
        offsetYearMaster1.put(23,2082);

        offsetYearMaster2.put(21,2021);
        offsetYearMaster2.put(1,2026);
        offsetYearMaster2.put(22,2019);
        if(offsetYearMaster1.get(month) != null && offsetYearMaster1.get(month) == year)
            return 1;
        if(offsetYearMaster2.get(month) != null && offsetYearMaster2.get(month) == year)
            return -1;
        return 0;
    }

    private void parseChineseDay(){
        String[] dxNumArray = { "一", "二", "三", "四",
                "五", "六", "七", "八", "九", "十" };
        if(pattern.contains("DD")){
            StringBuilder s = new StringBuilder(4);
            int day = instance.get(Calendar.DAY_OF_MONTH);
            // This local array has no zero, so a units digit d maps to index d - 1. For day 21,
            // high is 2, which gives 二十, and the units digit 1 adds 一, making 二十一. Day 10 gives
            // only 十, because a units digit of zero adds nothing.
            int high = day / 10;
            if(high == 1)
                s.append(dxNumArray[9]);
            else if(high == 2)
                s.append(dxNumArray[1] + dxNumArray[9]);
            else if(high == 3)
                s.append(dxNumArray[2] + dxNumArray[9]);
            if(day % 10 > 0)
                s.append(dxNumArray[(day % 10) -1]);
            pattern = pattern.replace("DD", s.toString());
        }
    }

    private void parseChineseMonth(){
        String[] dxNumArray = { "一", "二", "三", "四",
                "五", "六", "七", "八", "九", "十", "十一", "十二" };
        // Uses the solar month at index solarMonth - 1, so months 11 and 12 take the two-character
        // entries.
        if(pattern.contains("CM"))
            pattern = pattern.replace("CM", dxNumArray[solarMonth-1]);
    }
    private void parseChineseYear(){
        if(pattern.contains("Y")) {
            // Each digit character minus 48, the code of '0', indexes the class array, so 2024
            // becomes 二〇二四. Every Y is replaced, so this step must come after parseDryYear has
            // consumed YY.
            char[] yearChar = String.valueOf(solarYear).toCharArray();
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < yearChar.length; i++)
                sb.append(dxNumArray[yearChar[i]-48]);
            pattern = pattern.replace("Y", sb.toString());
        }
    }
    private void parseCommonEra(){
        if(pattern.contains("G"))
            pattern = pattern.replace("G", "公元");
    }
    private void parseDayOfYear(){
        // Runs after parseChineseDay has removed DD; any remaining D becomes the day of year from
        // a Calendar read at this call.
        if(pattern.contains("D")) {
            int k;
            Calendar today = Calendar.getInstance();
            k = today.get(Calendar.DAY_OF_YEAR);
            pattern = pattern.replace("D", "" + k);
        }
    }
    private void parseDryDay(){
        if(solarYear > 1900 && pattern.contains("ee") || pattern.contains("II")) {
            // The cycle start comes from the two-digit year. For 2024, offsetBase = 170 and
            // offsetDay = (170 + 43 / 4) % 60 = 0, so day of year 1 gives pos 1.
            int offsetBase = (solarYear % 100 + 7) * 5 + 15;
            int offsetDay = (offsetBase + (solarYear % 100 + 19) / 4) % 60;

            int pos = (offsetDay + instance.get(Calendar.DAY_OF_YEAR)) % 60;

            String ganzhiJZDay;
            // Converts the 1-based position to an array index, with a remainder of 0 wrapping to
            // the last entry, 59.
            if (pos >= 1)
                pos -= 1;
            else
                pos = 59;
            if (pos < jzx.length) {
                ganzhiJZDay = jzx[pos];
                String day = null;
                if (ganzhiJZDay.length() >= 1)
                    day = ganzhiJZDay.substring(0, 1);
                HashMap<String, Integer> pair = new HashMap<String, Integer>();
                KindDispatcher.putPair(0,pair,"甲",0,"己");
                KindDispatcher.putPair(2,pair,"乙",2,"庚");
                KindDispatcher.putPair(4,pair,"丙",4,"辛");
                KindDispatcher.putPair(6,pair,"丁",6,"壬");
                KindDispatcher.putPair(8,pair,"戊",8,"癸");

                // The day's stem character is looked up in the map filled by
                // KindDispatcher.putPair, which gives the index from which the hour stems are
                // counted.
                int i = pair.get(day);

                // A local copy is adjusted, so later steps such as parseTimeRange still see 23.
                int hour = hourOfDay;
                if (hour >= 23)
                    hour -= 23;
                // j is the two-hour branch index: hours 23 and 0 give 0, hours 1 and 2 give 1, and
                // hour 22 gives 11. The hour stem is then (i + j) % 10.
                int j = (hour + 1) / 2;
                if(tg.length > (i+j)%10 && dz.length > j)
                    pattern = pattern.replace("II", tg[(i + j) % 10]+dz[j]);
                pattern = pattern.replace("ee", ganzhiJZDay);
            }

        }
    }

    /**
     * 获取节气信息
     */
    public String[] generateSolarTerm(int year) {
        double[][] PARAMETER_LIST = {{4.6295, 19.4599, 6.3826, 21.4155, 5.59,
                20.888, 6.318, 21.86, 6.5, 22.2, 7.928, 23.65, 8.35, 23.95,
                8.44, 23.822, 9.098, 24.218, 8.218, 23.08, 7.9, 22.6,
                6.11, 20.84},{3.87, 18.73, 5.63, 20.646, 4.81,
                20.1, 5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5, 23.13,
                7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94,
                5.4055, 20.12}};
        String[] returnValue = new String[24];
        for (int i = 0; i < 24; i++) {
            // The coefficient row is chosen by century: years before 2000 use the first row, and
            // years from 2000 use the second.
            double[] dArray = year >= 2000 ? PARAMETER_LIST[1] : PARAMETER_LIST[0];
            int num = year % 100;
            // In a year divisible by 4, indices 0, 1, 22 and 23 (January and February) come before
            // that year's leap day, so only their leap count uses the previous year's digits.
            int leap = num;
            if((year % 4 == 0 || year % 100 == 0 || year % 400 == 0) && (i == 0 || i == 1 || i == 22 || i == 23))
                leap -= 1;
            // Day is floor(Y*0.2422 + C) minus L/4, with Y the two-digit year. For 小寒 2024:
            // floor(5.8128 + 5.4055) = 11, minus 23/4 = 5 gives 6, so 01-06.
            int day = (int) (num * 0.2422 + dArray[i]) - leap / 4;
            day += getSpecialOffset(year,i);
            // Each month holds two terms, starting in February. Indices 0 and 1 give 02, and 20
            // and 21 give 12. Indices 22 and 23 would give 13, which wraps to 01.
            int month = i / 2 + 2;
            if(month == 13)
                month = 1;
            // Builds zero-padded MM-dd strings, so callers can compare them with
            // SimpleDateFormat("MM-dd") output as plain strings.
            returnValue[i] = String.format(Locale.ROOT, "%02d", month) + "-" +String.format(Locale.ROOT, "%02d", day);
        }
        return returnValue;
    }
    private void parseDryMonth(){
        if(date == null)
            return ;
        if(pattern.contains("NN")) {
            String[] ganZhiDryMonth = new String[] {"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥","子", "丑"};
            // tai is the stem index of the year's first month, derived from the year stem; for
            // 2024, jiaValue is 0 and tai is 2.
            int jiaValue = (solarYear - 1924) % 10;
            int tai = ((jiaValue % 5) * 2 + 2) % 10;
            // Reads lunarYear, so parseLunarCalendar must already have run.
            String[] solarTerm = generateSolarTerm(lunarYear);
            int pos;
            String solarTermDate;
            // pos points to the term that opens the month: (m - 2) * 2 gives index 0 for February
            // and index 2 for March, and January uses index 22.
            if(solarMonth == 1)
                pos = 22;
            else
                pos = (solarMonth - 2) * 2;
            solarTermDate = solarTerm[pos];
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            String currentDatetime = sdf.format(new Date());
            // Compares today's MM-dd, not the stored date, as strings; the zero padding keeps
            // string order the same as date order. Before the month's opening term, the previous
            // month's stem and branch are used. For March 2024 this branch gives dx 2 and dm 0,
            // which is 丙寅, while the else branch gives dx 3 and dm 1, which is 丁卯.
            if(currentDatetime.compareTo(solarTermDate) < 0){
                int dx;
                if(solarMonth + tai - 3 > 0)
                    dx = solarMonth + tai - 3;
                else
                    dx = solarMonth + tai + 7;
                int dxm = dx%10;
                int dm;
                if(solarMonth-3 > 0)
                    dm = solarMonth-3;
                else
                    dm = 12+solarMonth-3;
                int dxd = dm%12;
                if(tg.length > (dxm) && ganZhiDryMonth.length > (dxd)){
                    pattern = pattern.replace("NN", tg[dxm]+ganZhiDryMonth[dxd]);
                }
            }else{
                int dx;
                if(solarMonth + tai - 2 > 0)
                    dx = solarMonth + tai - 2;
                else
                    dx = solarMonth + tai + 8;
                int dxm = dx%10;
                int dm;
                if(solarMonth-2 > 0)
                    dm = solarMonth-2;
                else
                    dm = 12+solarMonth-2;
                int dxd = dm%12;
                if(tg.length > (dxm) && ganZhiDryMonth.length > (dxd)){
                    pattern = pattern.replace("NN", tg[dxm]+ganZhiDryMonth[dxd]);
                }
            }
        }
    }

    private void parseEarthHour(){
        if(pattern.contains("I")) {
            int hour = hourOfDay;
            int j;
            if (hour >= 23)
                j = hour - 23;
            else
                j = hour + 1;
            pattern = pattern.replace("I", dz[j / 2]);
        }
    }
    private void parseDryYear(){
        if(date == null)
            return ;
        if(pattern.contains("YY")) {
            String[] solarTerms = generateSolarTerm(solarYear);
            // Index 0 holds 立春 as MM-dd, so this builds that term's full date in solarYear.
            String solarTermDate = solarYear+"-"+solarTerms[0];
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dateTerm = null;
            try {
                dateTerm = sdf.parse(solarTermDate);
            } catch (Throwable e) {
                AbstractLogger logger = AbstractLogger.getInstance();
                AbstractLogger.logError(e, new StringBuilder("error: "), logger, TAG);
                dateTerm = null;
            }
            // Before 立春 the previous cycle position applies. For 2024, offB = 100 gives stem 0 and
            // branch 4, 甲辰, while offS = 99 gives 癸卯. If parsing fails, dateTerm stays null and
            // the offB branch is used.
            int offS = solarYear - 1925;
            int offB = solarYear - 1924;
            if(dateTerm != null &&  date.before(dateTerm))
                pattern = pattern.replace("YY", tg[offS % 10]+dz[offS % 12]);
            else
                pattern = pattern.replace("YY", tg[offB % 10]+dz[offB % 12]);
        }
    }


    private void parseLunarCalendar(){
        LunarUtil.SolarDate solarDate = new LunarUtil.SolarDate();
        LunarUtil.LunarDate lunar = new LunarUtil.LunarDate();
        // Assigned before the call; the same object is filled in place, so lunarDate holds the
        // result afterwards for the zodiac, dry month, lunar month and lunar day steps.
        lunarDate = lunar;
        solarDate.year = solarYear;
        solarDate.month = solarMonth;
        solarDate.day = dayOfMonth;
        LunarUtil.Lunar_GetLunarDate(solarDate, lunar);
        lunarYear = lunarDate.lunarYear;
    }

    private void parseLunarDay(){
        // Runs after parseDryDay has replaced ee, so each remaining e becomes the lunar day text.
        if(pattern.contains("e")) {
            String day = lunarDate.dayText;
            pattern = pattern.replace("e", day);
        }
    }
    private void parseLunarMonth(){
        // Runs after parseDryMonth has replaced NN, so each remaining N becomes the lunar month
        // text followed by 月.
        if(pattern.contains("N")) {
            String month = lunarDate.monthText;
            pattern = pattern.replace("N", month+"月");
        }
    }
    private void parseSolarTerms(){
        if(pattern.contains("t")) {
            String[] planerTimeS = generateSolarTerm(solarYear);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            Date dateTime = new Date();
            AbstractLogger.getInstance().d(TAG , "ParseSolarTerms:" + dateTime.toString());
            // The first term whose MM-dd equals today's date names the token; if no term matches,
            // the t is removed.
            for (int i = 0; i < planerTimeS.length; i++) {
                if (sdf.format(dateTime).equals(planerTimeS[i])) {
                    pattern = pattern.replace("t", SOLAR_TERM[i]);
                    return;
                }
            }
            pattern = pattern.replace("t", "");
        }
    }

    private void parseTimeRange(){
        if(pattern.contains("aa")) {
            String timerange = "";
            // The buckets are hours 0–4 凌晨, 5–10 上午, 11–12 中午, 13–16 下午, 17–18 傍晚 and 19–23 晚上.
            if(hourOfDay >= 0 && hourOfDay < 5)
                timerange = "凌晨";
            else if(hourOfDay < 11)
                timerange = "上午";
            else if(hourOfDay < 13)
                timerange = "中午";
            else if(hourOfDay < 17)
                timerange = "下午";
            else if(hourOfDay < 19)
                timerange = "傍晚";
            else if(hourOfDay < 24)
                timerange = "晚上";
            pattern = pattern.replace("aa", timerange);
        }
    }

    private void parseTimeZone(){
        if(pattern.contains("zzzz")){
            SimpleDateFormat sdf = new SimpleDateFormat("zzzz");
            pattern = pattern.replace("zzzz", sdf.format(date));
        }
        // Longer Z runs are replaced first; otherwise a shorter replacement would break ZZZZZ
        // apart. Each run is formatted from the stored date using the same letters.
        if(pattern.contains("ZZZZZ")){
            SimpleDateFormat sdf = new SimpleDateFormat("ZZZZZ");
            pattern = pattern.replace("ZZZZZ", sdf.format(date));
        }

        if(pattern.contains("ZZZZ")){
            SimpleDateFormat sdf = new SimpleDateFormat("ZZZZ");
            pattern = pattern.replace("ZZZZ", sdf.format(date));
        }

        if(pattern.contains("ZZZ")){
            SimpleDateFormat sdf = new SimpleDateFormat("ZZZ");
            pattern = pattern.replace("ZZZ", sdf.format(date));
        }

        if(pattern.contains("ZZ")){
            SimpleDateFormat sdf = new SimpleDateFormat("ZZ");
            pattern = pattern.replace("ZZ", sdf.format(date));
        }

        if(pattern.contains("Z")){
            SimpleDateFormat sdf = new SimpleDateFormat("Z");
            pattern = pattern.replace("Z", sdf.format(date));
        }
    }

    private void parseZodiac(){
        if(pattern.contains("AA")){
            String[] zodiacs = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
            // Counts from 1900 at index 0, 鼠; 2024 gives 124 % 12 = 4, which is 龙. A year before
            // 1900 gives a negative index, so the token is only logged and left in place.
            int index1 = (lunarYear - 1900) % 12;
            if(index1 >= 0)
                pattern = pattern.replace("AA", zodiacs[index1]);
            else {
                AbstractLogger.getInstance().i(TAG, "parseZodiac error, lunarYear: "+lunarYear);
            }
        }
    }

    /**
     * 格式化时间
     */
    public String formatDate(){
        parseLunarCalendar();
        parseZodiac();
        parseCommonEra();
        parseSolarTerms();
        parseDryYear();
        parseDryMonth();
        parseDryDay();
        parseEarthHour();
        parseLunarMonth();
        parseLunarDay();
        parseChineseYear();
        parseChineseMonth();
        parseChineseDay();
        parseDayOfYear();
        parseTimeZone();
        parseTimeRange();
        return pattern;
    }

    /**
     * 获取星座配置
     */
    public String[] getConstellationsDateInit(){
        return CONSTELLATIONs;
    }

    public String getDateFormat() {
        // After formatDate has run, this returns the substituted text, because formatting
        // overwrites pattern.
        return pattern;
    }

    public ChineseDateFormatter setDateFormat(String format) {
        // Must come before formatDate. It takes the current time once, so every parse step sees
        // the same year, month, day and hour.
        date = new Date();
        instance.setTime(date);
        solarYear = instance.get(Calendar.YEAR);
        solarMonth = instance.get(Calendar.MONTH) + 1;
        dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
        hourOfDay = instance.get(Calendar.HOUR_OF_DAY);
        pattern = format;
        return formater;
    }
}
