/*
 * Holds the fields of a redeem response, and Parcelize generates the Parcelable code so it can be
 * passed between components.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedeemResponseData(
    var code: String?,
    var data: Boolean?,
    var errorInfo: RspErrorInfo?,
    var responseId: String?,
    var message: String?,
    var success: Boolean,
    var timeStamp: Long
) : Parcelable
