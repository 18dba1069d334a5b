/*
 * Two boolean flags, each paired with an optional list of scene strings.
 */
package com.hihonor.android.thememanager.themeWidget.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CardAddition(@JvmField var silentCardAddition: Boolean = false, @JvmField var tipsCardAddition: Boolean = false,
    @JvmField var silentCardScene: List<String>? = null, @JvmField var tipsCardScene: List<String>? = null) : Parcelable
