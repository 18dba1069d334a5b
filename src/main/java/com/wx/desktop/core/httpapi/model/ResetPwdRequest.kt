/*
 * Carries password-reset input and turns it into string request parameters.
 */
package com.wx.desktop.core.httpapi.model

import java.util.HashMap

data class ResetPwdRequest(val accountId: String, val authToken: String, val password: String) {

    /**
     * Each call builds a new mutable map with one entry per field.
     */
    fun hashMap(): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["resultCode"] = accountId
        hashMap["authToken"] = authToken
        hashMap["password"] = password
        return hashMap
    }
}
