/*
 * Holds one local resource record: the seven nullable strings after resType are var and can change
 * later, the rest are fixed at construction, and every field has a default.
 */
package com.hihonor.android.thememanager.support.server

import androidx.annotation.Keep

/**
 * Keeps this class and its field names intact through code shrinking.
 */
@Keep
data class LocalResResponse(
    val resType: Int = 0,
    var resLockScreenImg: String? = null,
    var resWallpaperImg: String? = null,
    var resLandLockScreenImg: String? = null,
    var resLandWallpaperImg: String? = null,
    var resIconCamera: String? = null,
    var resIconGallery: String? = null,
    var resWallpaperCover: String? = null,
    val serviceId: String = "",
    val localPath: String? = null,
    val resTitle: String? = null,
    val resTitle_en: String? = null,
    val resDesigner: String? = null,
    val price: Double? = 0.00,
    val cursor: Int? = null
)
