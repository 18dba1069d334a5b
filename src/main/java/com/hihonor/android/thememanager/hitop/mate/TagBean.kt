/*
 * Pairs an optional tag id with its name as a Parcelable value; Parcelize generates the parceling,
 * and toString lists both fields, printing null for unset ones.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagBean(
    var tagId: String? = null,
    var tagName: String? = null
): Parcelable {
    override fun describeContents() = 0

    override fun toString(): String {
        val sb = StringBuilder()
        val TAG = "TagBean"
        sb.append(TAG)
        sb.append("(")
        sb.append("tagId=")
        sb.append(tagId)
        sb.append(", ")
        sb.append("tagName=")
        sb.append(tagName)
        sb.append(")")

        return sb.toString()
    }
}
