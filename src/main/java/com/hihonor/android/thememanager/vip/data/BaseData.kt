/*
 * Parcelable result fields shared by responses; isSuccess holds only for exactly "0", so null or
 * "00" fail.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable

interface BaseData : Parcelable {
    /**
     * 返回码（成功返回"0"）
     */
    var resultCode: String?

    /**
     * 请求状态信息
     */
    var resultInfo: String?

    val isSuccess: Boolean
        get() = "0" == resultCode
}
