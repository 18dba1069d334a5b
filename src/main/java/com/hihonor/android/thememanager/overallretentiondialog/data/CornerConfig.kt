/*
 * Parcelable setup for a dialog corner badge, a countdown or custom text per CornerType, whose
 * passedSeconds stays mutable and starts at 0 unless given.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CornerConfig(
    val type: CornerType,
    val text: String?,
    val data: Int?,
    var passedSeconds: Int? = 0,
    // Runtime callback only; not written to the parcel
    @IgnoredOnParcel
    var onTick: ((Int) -> Unit)? = null
) : Parcelable
