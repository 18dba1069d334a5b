/*
 * Holds a widget resource's id, type, title, target and preview, all optional, as a Parcelable
 * value.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WidgetResourceInfo(
    val resId: String? = null,
    val resType: String? = null,
    val title: String? = null,
    val targetId: String? = null,
    val preview: String? = null
) : Parcelable
