/*
 * Packs a card draw submission into a string map; only appVersion needs conversion, while the
 * string fields go in unchanged under their own names.
 */
package com.wx.desktop.core.httpapi.request

data class PostLuckCardReq(
    val drawCardID: String,
    val accountID: String,
    val appVersion: Int,
    val cardType: String
) {
    fun toHashMap(): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["drawCardID"] = drawCardID
        hashMap["accountID"] = accountID
        hashMap["appVersion"] = "$appVersion"
        hashMap["cardType"] = cardType
        return hashMap
    }
}
