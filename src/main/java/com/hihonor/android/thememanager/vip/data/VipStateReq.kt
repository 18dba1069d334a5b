/*
 * Holds the fields of a request that implements BaseDataReq, and can be passed through a Parcel.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * bizType and isExtendInfo default to 1, and sign, country, language and deviceType default to
 * null.
 */
@Parcelize
data class VipStateReq(
    override var sign: String? = null,
    var bizType: Int = 1,
    var userId: String = "",
    var country: String? = null,
    var language: String? = null,
    var deviceType: String? = null,
    var isExtendInfo: Int = 1
) : BaseDataReq, Parcelable {
}
