/*
 * Holds user-config query fields and flattens them into a string map.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.app.data.model.GsonModel

data class GetUserConfigReq(
    val channelId: Int,
    val versionCode: Int,
    val lang: String,
) : GsonModel() {
    /**
     * Keys differ from property names: versionCode is sent as clientVersionID, and both Ints go
     * out as decimal text.
     */
    fun toHashMap(): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["channelID"] = "$channelId"
        hashMap["clientVersionID"] = "$versionCode"
        hashMap["lang"] = lang
        return hashMap
    }
}
