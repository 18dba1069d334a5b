/*
 * Gson-mapped reply to settling a role: role id and type, both 0 when absent.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettleRoleResponse(
    @SerializedName("roleId") val roleId: Int = 0,
    @SerializedName("type") val type: Int = 0
)
