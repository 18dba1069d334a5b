/*
 * Parcelable response contract whose success is a stored flag, not derived from code.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable

interface BaseRspData : Parcelable {
    var responseId: String?
    var code: String?
    var message: String?
    var timeStamp: Long
    var errorInfo: RspErrorInfo?
    var success: Boolean
}
