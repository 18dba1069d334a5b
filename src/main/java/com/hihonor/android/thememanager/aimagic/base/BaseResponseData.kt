/*
 * Bundles an optional Parcelable payload with the status fields declared by BaseRspData, so a
 * whole response can be passed through a Parcel.
 */
package com.hihonor.android.thememanager.aimagic.base

import android.os.Parcelable

import com.hihonor.android.thememanager.vip.data.BaseRspData
import com.hihonor.android.thememanager.vip.data.RspErrorInfo

import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseResponseData<T : Parcelable>(
    var data: T?,
    override var code: String?,
    override var errorInfo: RspErrorInfo?,
    override var message: String?,
    override var responseId: String?,
    override var success: Boolean,
    override var timeStamp: Long
) : Parcelable, BaseRspData
