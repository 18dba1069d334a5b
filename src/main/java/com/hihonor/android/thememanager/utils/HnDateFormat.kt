/*
 * Top-level helpers that turn timestamps into locale-dependent display strings, using Android
 * DateUtils.formatDateTime, ICU DateFormat styles or the device's numeric date format. The Int
 * overloads take seconds and multiply by 1000L, while the Long overloads take epoch milliseconds
 * as given. Every DateUtils-based helper reads the shared sContext at call time, so reassigning it
 * changes the Context that later calls use. getMonthDayLocalized instead parses a "yyyy-MM-dd"
 * string with the caller's Context and falls back to its input when parsing fails.
 */
package com.hihonor.android.thememanager.utils

import android.annotation.SuppressLint
import android.content.Context
import android.icu.text.DateFormat
import android.text.format.DateUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A top-level var, so it is reassignable and starts as the application object; the lint
 * suppression is needed because a static property holds a Context.
 */
@SuppressLint("StaticFieldLeak")
var sContext : Context = ThemeManagerApp.app

/**
 * No Context is used here: the ICU short date style follows the default locale, and the Long is
 * formatted as epoch milliseconds.
 */
fun formatDateShortStr(timeStamp : Long) : String =
    DateFormat.getDateInstance(DateFormat.SHORT).format(timeStamp)

/**
 * 1000L widens the product to Long before multiplying, so 1_700_000_000 seconds becomes
 * 1_700_000_000_000 ms with no Int overflow.
 */
fun formatDateShortStr(timeStamp : Int) : String =
    DateFormat.getDateInstance(DateFormat.SHORT).format(timeStamp * 1000L)

/**
 * FORMAT_12HOUR forces a 12-hour clock whatever the device setting is.
 */
fun format12HTimeStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_12HOUR)

/**
 * With neither the 12-hour nor the 24-hour flag set, DateUtils picks the hour style from the
 * device's 24-hour setting, read through sContext.
 */
fun formatTimeStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_TIME)

fun formatTime24HourStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR)

fun formatTime24HourStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR)

/**
 * The FULL, LONG and MEDIUM ICU styles below differ only in how much of the weekday and month
 * names they spell out.
 */
fun formatDateFullStr(timeStamp : Int) : String =
    DateFormat.getDateInstance(DateFormat.FULL).format(timeStamp * 1000L)

fun formatDateLongStr(timeStamp : Int) : String =
    DateFormat.getDateInstance(DateFormat.LONG).format(timeStamp * 1000L)

fun formatDateMediumStr(timeStamp : Int) : String =
    DateFormat.getDateInstance(DateFormat.MEDIUM).format(timeStamp * 1000L)

fun formatYearStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_YEAR)

fun formatYearStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_YEAR)

/**
 * Suppressing both the year and the day leaves only the abbreviated month.
 */
fun formatOnlyMonthStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_ABBREV_MONTH)

/**
 * Year and month with the day suppressed; the month is not abbreviated.
 */
fun formatYMString(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY)

fun formatWeekStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY)

/**
 * Neither SHOW_YEAR nor NO_YEAR is set, so DateUtils adds the year only when it differs from the
 * current year.
 */
fun formatMonthStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_ABBREV_MONTH)

fun formatMonthStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_ABBREV_MONTH)

fun formatMDStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH)

fun formatMDStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH)

fun formatYMDStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH)

fun formatYMDStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH)

/**
 * NUMERIC_DATE prints the month as a number instead of a name.
 */
fun formatNumericMDStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_NUMERIC_DATE)

fun formatNumericMDStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_NUMERIC_DATE)

fun formatNumericYMDStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE)

fun formatNumericYMDStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE)

/**
 * The time is always 24-hour here, while the date part is numeric and has no year.
 */
fun formatNumericMDHMStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_24HOUR or DateUtils.FORMAT_NUMERIC_DATE)

fun formatNumericMDHMStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_24HOUR or DateUtils.FORMAT_NUMERIC_DATE)

fun formatNumericYMDHMStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_24HOUR or DateUtils.FORMAT_NUMERIC_DATE)

fun formatNumericYMDHMStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_24HOUR or DateUtils.FORMAT_NUMERIC_DATE)

fun formatMDUnabbrevStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)

fun formatMDUnabbrevStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)

/**
 * The month is spelled out, and the year appears only when it is not the current year.
 */
fun formatMonthUnabbrevStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY)

/**
 * Uses the same flags and seconds conversion as the Int overload of formatMDUnabbrevStr.
 */
fun formatMMDStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)

fun formatWStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY)

fun formatMDWStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)

/**
 * Uses the user's short numeric date pattern from system settings, taken through sContext, rather
 * than an ICU style.
 */
fun formatDateNumStr(timeStamp : Int) : String =
    android.text.format.DateFormat.getDateFormat(sContext).format(timeStamp * 1000L)

fun formatMString(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_NO_MONTH_DAY)

/**
 * Abbreviated month and day plus the time, which follows the device's 12/24-hour setting.
 */
fun formatMDTimeStr(timeStamp : Int) : String =
    DateUtils.formatDateTime(sContext, timeStamp * 1000L, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH)

fun formatMDWsStr(timeStamp : Long) : String =
    DateUtils.formatDateTime(sContext, timeStamp, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH)

fun getMonthDayLocalized(dateStr : String, context : Context) : String? {
    // Starts as the input so that any failure below returns the original string unchanged.
    var date : String? = dateStr
    try {
        // A new instance is built on each call because SimpleDateFormat is not thread-safe; it
        // parses leniently and at midnight in the default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // parse throws ParseException on text like "abc", and the catch turns that into returning
        // "abc" itself.
        val d = sdf.parse(dateStr)!!
        date = DateUtils.formatDateTime(context, d.time,
            (DateUtils.FORMAT_SHOW_DATE
                or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH))
    } catch (ignored : Exception) {
    }


    return date
}
