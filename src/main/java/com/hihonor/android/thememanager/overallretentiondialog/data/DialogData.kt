/*
 * Parcelable holder for a dialog's user, popup type, resource list and push time; every field is
 * nullable and mutable and defaults to null.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DialogData(
    var userId: String? = null,
    var popupType: Int? = null,
    var resources: MutableList<Resource>? = null,
    var pushTime: Long? = null
) : Parcelable
