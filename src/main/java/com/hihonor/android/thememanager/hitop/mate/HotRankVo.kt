/*
 * Carries one hot-rank entry as nullable fields that all default to null, so an instance can be
 * built without arguments.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from these constructor properties.
 */
@Parcelize
data class HotRankVo(
    var rankId: String? = null,
    var rankType: Int? = null,
    var ranking: String? = null,
    var rankName: String? = null,
    var rankNum: String? = null,
    var rankView: String? = null,
) : Parcelable
