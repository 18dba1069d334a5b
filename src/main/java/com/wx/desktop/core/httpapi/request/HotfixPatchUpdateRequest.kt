/*
 * Packs a hotfix patch query into a string map, sending appVersionCode as appVersion and
 * scriptVersion as version, with numbers as decimal text.
 */
package com.wx.desktop.core.httpapi.request

data class HotfixPatchUpdateRequest(
    val accountID: String,
    val appVersionCode: Int,
    // 修复补丁版本号
    val scriptVersion: Long,
    val type: Int
) {
    fun hashmap(): HashMap<String, String> {
        val hashmap = HashMap<String, String>()
        hashmap["accountID"] = accountID
        hashmap["appVersion"] = "$appVersionCode"
        hashmap["version"] = "$scriptVersion"
        hashmap["type"] = "$type"
        return hashmap
    }
}
