package com.hihonor.android.arch.drm.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 授权信息
 */
@Parcelize
data class LicenseContent(
    var encryptCEK: String?,
    var signature: String?,
    var userPrivateKey: String?
) : Parcelable
