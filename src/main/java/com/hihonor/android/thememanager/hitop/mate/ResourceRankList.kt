/*
 * Carries a rank list's ids, type codes, recommendation flag and nested resource lists as one
 * Parcelable value.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
@Parcelize
data class ResourceRankList(
    var rankListId: String? = null,
    var resType: Int? = null,
    var algoRecommend: Boolean = false,
    var rankListType: Int? = null,
    var deviceCategoryType: String? = null,
    var rankListResourceList: List<MultiResourceList>? = null
) : Parcelable
