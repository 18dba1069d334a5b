/*
 * Carries one content section's data as a mutable Parcelable value.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * targetUrl has no default, so every constructor call must pass it, even as null.
 */
@Parcelize
data class ResourceColumn(
    var contentSectionId: String? = null,
    var resType: Int? = null,
    var algoRecommend: Boolean = false,
    var contentSectionName: String? = null,
    var preview: String? = null,
    var targetUrl: String?
) : Parcelable
