/*
 * Carries a collection's id, type, recommendation flag, name and preview as one Parcelable value.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and reads only the primary constructor properties.
 */
@Parcelize
data class ResourceSpecialZone(
    var collectionId: String? = null,
    var resType: Int? = null,
    var algoRecommend: Boolean = false,
    var collectionName: String? = null,
    var preview: String? = null
) : Parcelable
