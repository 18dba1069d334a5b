/*
 * Parcelable holder for one ranking section, with its title, resource type, request type and list
 * of RankItemData entries.
 */
package com.hihonor.android.thememanager.logic.rank.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RankData(
    var title: String? = null,
    var resType: Int? = null,
    var requestType: String? = null,
    val list: MutableList<RankItemData> = ArrayList(),
) : Parcelable {
    /**
     * Returns zero flags, so no special contents are reported for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
