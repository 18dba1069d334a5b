/*
 * Wraps an openid, sent under resultCode in the map for a server-token request.
 */
package com.wx.desktop.core.httpapi.model

class ServerTokenRequest(val openid: String) {
    fun hashMap() = hashMapOf(
        "resultCode" to openid
    )
}
