/*
 * Builds compact date strings from integer parts: the year as written, followed by month and day
 * in a two-digit form.
 */
package unnamed;

public class DateFormatter {
    public static String dateToYMDString(int date, int date2, int date3) {
        return date + getMDString(date2, date3);
    }

    /**
     * Values of 10 or more are used as they are; smaller ones go through
     * CommonUtils2.formatLongString with "0". For example, month 12 and day 25 give "1225".
     */
    public static String getMDString(int date, int date2) {
        return (date >= 10 ? String.valueOf(date) : CommonUtils2.formatLongString(date, "0")) + (date2 >= 10 ? Integer.valueOf(date2) : CommonUtils2.formatLongString(date2, "0"));
    }
}
