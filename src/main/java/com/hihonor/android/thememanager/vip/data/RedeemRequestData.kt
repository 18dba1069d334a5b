/*
 * Redeem request parameters, parcelable, with the sign field required by BaseDataReq.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import unnamed.MobileInfo

/**
 * 兑换请求参数
 *
 */
@Parcelize
data class RedeemRequestData(
    var deviceInfo: String? = try {
        /**
         * If building the device info throws anything, the default falls back to an empty string.
         */
        DeviceInfo().toString()
    } catch (e: Throwable) {
        ""
    },
    var redeemCode: String? = "",
    var udId: String? = MobileInfo.getUdId(),
    override var sign: String? = null
) :
    Parcelable, BaseDataReq
