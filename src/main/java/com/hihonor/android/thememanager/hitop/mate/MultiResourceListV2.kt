/*
 * Bundles four optional response objects and an integer result type, defaulting to 1, into one
 * Parcelable value.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiResourceListV2(
    var resourceResponseInfo: MultiResourceList? = null,
    var resCollectionResponseInfo: ResourceSpecialZone? = null,
    var contentSectionResponseInfo: ResourceColumn? = null,
    var rankListResponseInfo: ResourceRankList? = null,
    var recommendResultType: Int = 1,
) : Parcelable
