/*
 * Wraps a role ID and puts it, as decimal text, under the roleID key.
 */
package com.wx.desktop.core.httpapi.request

data class GetWallpaperSecKeReq(
    val roleId: Int
) {
    fun toHashMap(): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["roleID"] = "$roleId"
        return hashMap
    }
}
