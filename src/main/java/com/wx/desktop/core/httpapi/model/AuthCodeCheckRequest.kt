/*
 * Holds the phone number, auth code and scene for an auth code check, and turns them into a string
 * parameter map.
 */
package com.wx.desktop.core.httpapi.model

import java.util.HashMap

data class AuthCodeCheckRequest(val phoneNumber: String, val authCode: String, val scene: String){
    fun hashMap(): HashMap<String, String> {
        var dataMap = hashMapOf<String, String>()
        dataMap["resultCode"]=phoneNumber
        dataMap["authCode"]=authCode
        dataMap["scene"]=scene
        return dataMap
    }
}
