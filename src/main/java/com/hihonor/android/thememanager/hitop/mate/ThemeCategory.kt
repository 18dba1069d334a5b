package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * ThemeCategory
 */

@Parcelize
data class ThemeCategory(
    var categoryId: String? = null,
    var categoryName: String? = null,
    var picUrl: String? = null,
) : Parcelable {
}
