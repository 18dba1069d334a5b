/*
 * Appends today's date to a per-user JSON array of ISO dates kept in preferences, dropping the
 * oldest entry once ten are stored.
 */
package com.hihonor.android.thememanager

import com.google.gson.Gson
import com.hihonor.android.thememanager.common.ThemeNavigator

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import unnamed.PreferenceUtils

suspend fun recordDialog() {
    // Any exception, such as unparsable stored JSON or dates, is swallowed and the method returns
    // silently.
    try {
        // The user id in the key gives each account its own record.
        val key = "vip_remind_dialog_record_" + ThemeNavigator.AccountUserInfo().userId
        val localRecord = PreferenceUtils.readStringWithDefault(key, "")
        val formatter = DateTimeFormatter.ISO_LOCAL_DATE
        // A null or empty stored string starts from an empty array.
        val localDates = if (localRecord.isNullOrEmpty() == false) {
            Gson().fromJson(
                localRecord,
                Array<String>::class.java
            ).map { LocalDate.parse(it, formatter) }.toTypedArray()
        } else {
            arrayOf()
        }
        val now = LocalDate.now()
        // Keep at most the last 10 records
        val newDates = if (localDates.size >= 10) localDates.copyOfRange(1, 10).plus(now) else localDates.plus(now)
        val newJson = Gson().toJson(
            newDates.map { it.format(formatter) }.toTypedArray()
        )
        PreferenceUtils.writeString(key, newJson)
    } catch (e: Exception) {
    }
}
