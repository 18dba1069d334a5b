/*
 * Holds a category's nullable id, name and picture URL, all defaulting to null; @Parcelize
 * generates the Parcelable implementation.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WallCategory(
    var categoryId: String? = null,
    var categoryName: String? = null,
    var picUrl: String? = null
) : Parcelable
