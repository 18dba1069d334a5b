/*
 * Holds the account ID, token and client version for an account deletion request, and turns them
 * into a string map.
 */
package com.wx.desktop.core.httpapi.model

import java.util.HashMap

/**
 * 注销账号请求参数
 */
data class DeleteAccountRequest (
    val accountID:String,
    val token:String,
    val clientVersionID: Int?,
){
    fun hashmap():HashMap<String,String>{
        var dataMap = hashMapOf<String, String>()
        dataMap["accountID"] = accountID
        dataMap["token"] = token
        // A null client version is stored as the text "null".
        dataMap["clientVersionID"] = clientVersionID.toString()
        return dataMap
    }
}
