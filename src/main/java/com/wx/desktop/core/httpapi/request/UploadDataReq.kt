/*
 * Flattens an upload-data request into string parameters for an HTTP call.
 */
package com.wx.desktop.core.httpapi.request

import java.util.HashMap

data class UploadDataReq(
    val accountID : Long,
    val roleID: Int,
    val dataType: Int,
    val param: String
) {
    fun toHashMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        // The account ID goes under the key userID, not accountID.
        map["userID"] = accountID.toString()
        map["roleID"] = roleID.toString()
        map["dataType"] = dataType.toString()
        map["param"] = param
        return map
    }
}
