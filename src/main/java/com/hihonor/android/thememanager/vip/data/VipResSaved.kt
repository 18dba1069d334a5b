/*
 * Turns purchase-history type codes into display string resources and shortens timestamp strings
 * to a date for display.
 */
package com.hihonor.android.thememanager.vip.data

import com.hihonor.android.thememanager.R
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

object VipResSaved {
    /**
     * Several codes share a kind through numbered variants (beans under -1, 90 and 91; renew under
     * 2 and 5); get returns null for any code not listed.
     */
    val resMap = mapOf(
        (-1) to R.string.vip_paid_history_type_beans,
        (1) to R.string.vip_paid_history_type_subscription,
        (4) to R.string.vip_paid_history_type_payment,
        (2) to R.string.vip_paid_history_type_renew,
        (5) to R.string.vip_paid_history_type_renew_2,
        (91) to R.string.vip_paid_history_type_beans_2,
        (3) to R.string.vip_paid_history_type_refund,
        (90) to R.string.vip_paid_history_type_beans_3
    )

    /**
     * Parses the full date-and-time form and prints only year, month and day with slashes,
     * dropping the time; null or any other layout throws instead of returning a fallback.
     */
    fun parseAndFormat(inDate: String?): String {
        val inputFormatter = DateTimeFormatter.ofPattern(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        val outputFormatter = DateTimeFormatter.ofPattern(
            "yyyy/MM/dd",
            Locale.getDefault()
        )
        return LocalDateTime.parse(inDate, inputFormatter).format(outputFormatter)
    }
}
