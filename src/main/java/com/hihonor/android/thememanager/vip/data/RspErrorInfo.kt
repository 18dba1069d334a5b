package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 错误响应实体
 *
 */
@Parcelize
data class RspErrorInfo(
    /**错误码**/
    var errCode: String?,
    /**错误码信息**/
    var errMsg: String?
) : Parcelable
