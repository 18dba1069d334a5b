/*
 * Data class for a request keyed by a required hitop id, with optional path, sct and version.
 */
package com.wx.desktop.api.roleinfo

import androidx.annotation.Keep

@Keep
data class RoleSettleReq(
    val spiritHitopId: String,
    val resAbsPath: String? = null,
    var sct: String? = null,
    var roleVersion: Int? = null
)
