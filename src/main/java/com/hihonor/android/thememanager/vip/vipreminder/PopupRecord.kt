/*
 * Holds one account's past popup display dates, which the frequency calculation counts against its
 * window.
 */
package com.hihonor.android.thememanager.vip.vipreminder

import java.time.LocalDate

class PopupRecord {
    var userId: String? = null
    var showTimes = arrayOf<LocalDate>()

    override fun toString(): String {
        return "PopupRecord{" +
                "userId=" + userId +
                ", showTimes=" + showTimes.joinToString("") +
                '}'
    }
}
