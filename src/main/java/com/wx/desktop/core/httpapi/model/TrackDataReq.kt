/*
 * Account tracking report flattened into string-only form fields, with the data map nested as
 * JSON.
 */
package com.wx.desktop.core.httpapi.model

import com.google.gson.Gson
import com.wx.desktop.core.app.data.model.GsonModel

data class TrackDataReq(
    val accountID: Long,
    val phoneNumber: String,
    val logType: String,
    val data: MutableMap<String, Any?>,
    ) : GsonModel(){
    /**
     * A new default Gson encodes data on every call.
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
            Pair("accountID", accountID.toString()),
            Pair("phoneNumber", phoneNumber),
            Pair("logType", logType),
            Pair("data", Gson().toJson(data))
        )
    }
}
