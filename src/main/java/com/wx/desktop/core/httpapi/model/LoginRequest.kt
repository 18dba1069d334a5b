/*
 * Carries login call fields; toHashMap flattens them into a map keyed by field name, except
 * authResultCode, which goes under resultCode.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep

@Keep
data class LoginRequest(
    val authResultCode: String,
    val isTest: Boolean,
    val loginType: Int = 1,
    val referer: String?,
    /**
     * 系统玩家uid
     */
    var thirdUserId: String = ""
) {
    fun toHashMap(): HashMap<String, Any> {
        val hashMap = hashMapOf<String, Any>()
        hashMap["resultCode"] = this.authResultCode
        hashMap["isTest"] = this.isTest
        hashMap["loginType"] = this.loginType
        // The map's values are non-null Any, so a null referer is sent as an empty string.
        hashMap["referer"] = this.referer ?: ""
        hashMap["thirdUserId"] = this.thirdUserId
        return hashMap
    }

    companion object {
        const val LOGIN_TYPE_DEFAULT = 0
        const val LOGIN_TYPE_GOOGLE = 2
        const val LOGIN_TYPE_FACEBOOK = 3
    }
}
