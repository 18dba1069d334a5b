/*
 * Turns a log upload into a string map, with numbers as decimal text and dataStr passed as given.
 */
package com.wx.desktop.core.httpapi.request

data class LogDataReq(
    val accountID: Long,
    val appVersion: Int,
    val dataType: Int,
    val dataStr: String
) {
    /**
     * Holds a role ID, starting at 0, and a list of video names that may be null.
     */
    class TransformVideoData {
        var roleID = 0
        var videoNameList: List<String>? = null
    }

    fun toHashMap(): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["accountID"] = "$accountID"
        hashMap["appVersion"] = "$appVersion"
        hashMap["dataType"] = "$dataType"
        hashMap["dataStr"] = dataStr
        return hashMap
    }

}
