/*
 * Authentication request whose fields hashMap flattens into string pairs keyed by their property
 * names.
 */
package com.wx.desktop.core.httpapi.model

class UserAuthRequest (val machineID: String,
                       val clientVersionID: Int,
                       val authType: String,
                       val authToken: String = "AT",
                       val preRoleID: Int){
    /**
     * Integers become decimal strings; authToken falls back to "AT" when the caller passes none.
     */
    fun hashMap(): HashMap<String, String> {
        return hashMapOf(
            Pair("machineID", machineID),
            Pair("clientVersionID", clientVersionID.toString()),
            Pair("authType", authType),
            Pair("authToken", authToken),
            Pair("preRoleID", preRoleID.toString())
        )
    }
}
