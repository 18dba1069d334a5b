/*
 * Flattens a phone-data upload into string parameters; datas passes through unchanged.
 */
package com.wx.desktop.core.httpapi.request

import java.util.HashMap

data class UploadPhoneDataReq(
    val accountID: String,
    val version_Key: Int,
    val datas: String
) {
    fun toHashMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map["accountID"] = accountID
        // version_Key is sent under the key appVersion.
        map["appVersion"] = version_Key.toString()
        map["datas"] = datas
        return map
    }
}
