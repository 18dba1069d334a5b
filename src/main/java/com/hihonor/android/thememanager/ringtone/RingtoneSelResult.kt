/*
 * Parcelable result of a ringtone selection. id takes one of the RESULT_ID_* kinds; setType and
 * url are optional, and successText defaults to empty.
 */
package com.hihonor.android.thememanager.ringtone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RingtoneSelResult(
    val id: Int? = null,
    var setType: Int? = null,
    var url: String? = null,
    var successText: String = ""
) : Parcelable {
    /**
     * Lists the same four fields as the data-class default, but wraps successText in quotes.
     */
    override fun toString(): String {
        return "RingtoneSelResult(id=$id, setType=$setType, url=$url, successText='$successText')"
    }

    companion object {
        const val RESULT_ID_CAI = 1
        const val RESULT_ID_BTP = 2
        const val RESULT_ID_SET = 3
    }
}
