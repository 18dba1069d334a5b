/*
 * Mutable response envelope; every field has a default, so it can be built with no arguments.
 */
package com.hihonor.android.thememanager.hitop.entity

import com.hihonor.android.thememanager.vip.data.RspErrorInfo

class VipBaseResponse(
    var code: String? = null,
    var errorInfo: RspErrorInfo? = null,
    var message: String? = null,
    var responseId: String? = null,
    var success: Boolean = true,
    var timeStamp: Long = 0
)
