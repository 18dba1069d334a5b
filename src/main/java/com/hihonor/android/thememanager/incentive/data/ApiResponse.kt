/*
 * A Parcelable generic wrapper for a server reply: status fields plus an optional payload of any
 * Parcelable type T.
 */
package com.hihonor.android.thememanager.incentive.data

import android.os.Parcelable

import com.hihonor.android.thememanager.vip.data.RspErrorInfo

import kotlinx.parcelize.Parcelize

@Parcelize
data class ApiResponse<T : Parcelable>(
    var code: String?,
    var errorInfo: RspErrorInfo?,
    var message: String?,
    var responseId: String?,
    var success: Boolean,
    var timeStamp: Long,
    val data: T?
) : Parcelable
