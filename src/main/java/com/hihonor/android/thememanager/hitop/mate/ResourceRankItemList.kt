/*
 * Carries one rank list and its ItemInfo entries as a mutable Parcelable value, along with click
 * state in isRankItemClick and rankItemClickPos.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable

import com.hihonor.android.thememanager.common.ItemInfo

import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so an instance can be built with no arguments; rankItemClickPos then
 * starts at 0.
 */
@Parcelize
data class ResourceRankItemList(
    var rankListId: String? = null,
    var resType: Int? = null,
    var algoRecommend: Boolean = false,
    var rankListType: Int? = null,
    var deviceCategoryType: String? = null,
    var isRankItemClick: Boolean = false,
    var rankItemClickPos: Int = 0,
    var rankListResourceList: List<ItemInfo>? = null
) : Parcelable
