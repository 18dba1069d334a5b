/*
 * Keep-annotated account record whose toString masks the account ID via LogMaskUtil and puts a
 * placeholder in place of the token, so logging prints neither raw.
 */
package com.wx.desktop.common.bean

import androidx.annotation.Keep
import com.misadex.magic.LogMaskUtil

@Keep
data class UserAppInfo(
    val code: Int,
    val accountID: Long,
    val roleID: Int,
    val token: String,
    val isFirst: Boolean,
) {
    override fun toString(): String{
        val maskedAccountId = LogMaskUtil.maskAccountIdForLog(accountID)
        return buildString {
            append("UserAppInfo(code=")
            append(code)
            append(", accountID=")
            append(maskedAccountId)
            append(", roleID=")
            append(roleID)
            // Only this fixed text stands for the token; toString never reads its value.
            append(", token=***, isFirst=")
            append(isFirst)
            append(")")
        }
    }
}
