@file:JvmName("TimeUtilsKt")

package com.hihonor.android.thememanager.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

const val FIRST_YEAR = 2023

fun getAddDayTime(validDay: Int): Long {
    val calendar = Calendar.getInstance()
    // A negative validDay moves back in time, and Calendar rolls across year ends.
    calendar.add(Calendar.DAY_OF_YEAR, validDay)
    return calendar.timeInMillis
}

fun getCopyrightYear(): String {
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    // Gives "FIRST_YEAR-currentYear" once the year passes FIRST_YEAR, otherwise FIRST_YEAR alone,
    // including when the clock is earlier.
    return if (FIRST_YEAR < currentYear) {
        StringBuilder().append(FIRST_YEAR).append("-").append(currentYear).toString()
    } else {
        FIRST_YEAR.toString()
    }
}

fun getCurrentDateString(timeStamp: Long?): String? {
    return try {
        // A null timestamp or any formatting error gives null.
        timeStamp?.let {
            val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
            dateFormat.format(Date(it))
        }
    }catch (e: Throwable){
        null
    }
}
