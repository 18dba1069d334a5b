/*
 * Wraps a single message string, and its companion builds one from a server response.
 */
package com.wx.desktop.api.roleinfo

import androidx.annotation.Keep

import com.wx.desktop.core.httpapi.model.SettleRoleResponse

@Keep
data class RoleSettleRsp(val msg: String) {
    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun convertToSdkRsp(serverRsp: SettleRoleResponse? = null): RoleSettleRsp {
            // Ignores serverRsp, so every call, including with null, returns the same fixed
            // message.
            return RoleSettleRsp("入住成功")
        }
    }
}
