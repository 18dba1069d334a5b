/*
 * Carries the push token report fields, each defaulting to null.
 */
package com.hihonor.android.thememanager.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation.
 */
@Parcelize
data class ReportPushTokenParamsReq constructor(
    var pushTkInfo: String? = null,
    var udid: String? = null,
    var sign: String? = null
) : Parcelable
