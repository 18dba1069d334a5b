/*
 * Wraps an account ID and exposes it as a one-entry String map.
 */
package com.wx.desktop.core.httpapi.request

data class GetAccountInfoReq(
    val accountID: String
) {
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
            "accountID" to accountID
        )
    }
}
