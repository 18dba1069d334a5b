/*
 * Parcelable list-paging request whose cursor defaults to 0, pageSize to 9, and sign and
 * supportFeature to null.
 */
package com.hihonor.android.thememanager.aimagic.entity.req

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AIAggregationListRequestData(
    val sign: String? = null,
    val cursor: Int? = 0,
    val pageSize: Int? = 9,
    val supportFeature: Int? = null,
) : Parcelable
