/*
 * Parcelable record of an ad position ID and style number; @Parcelize generates the parcel code.
 */
package com.hihonor.android.thememanager.ads.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfoFlowAdResponse(
    var adPositionId: String?,
    var style:Int?,
) : Parcelable
