package com.hihonor.android.arch.drm.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 授权请求数据类
 */
@Parcelize
data class LicenseReq(
    var sign: String?,
    var userId: String?,
    var resType: Int?,
    var hitopId: String?,
    var resId: String?,
    var trialFlag: Int = 0,
    var ecdhPubKey: String?,
    var certificateChainStr: String?,
    var ecdhPubKeySignStr: String?
) : Parcelable
