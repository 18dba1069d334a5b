/*
 * Parcelable holder pairing a cursor string with a nullable list of VipMeal records.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipMealInfoData(
    var cursor: String? = null,
    var records: List<VipMeal>? = null,
) : Parcelable {
    override fun toString(): String {
        // Null records give an empty string; otherwise each record's toString sits on its own
        // line.
        return records?.joinToString(separator = "\n") { it.toString() } ?: ""
    }
}
