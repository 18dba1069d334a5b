package com.hihonor.android.arch.drm.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 授权响应数据类
 */
@Parcelize
data class LicenseResp(
    var resultInfo: String?,
    var resultCode: String?,
    var serPubKey: String?,
    var encryptData: String?,
    var userId: String
) : Parcelable
