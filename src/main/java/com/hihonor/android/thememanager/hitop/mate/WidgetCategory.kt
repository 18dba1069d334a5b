/*
 * Holds a category's nullable id, picture URL and name; positional arguments take the URL before
 * the name, and @Parcelize supplies Parcelable.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WidgetCategory(
    var categoryId: String? = null,
    var picUrl: String? = null,
    var categoryName: String? = null
) : Parcelable
