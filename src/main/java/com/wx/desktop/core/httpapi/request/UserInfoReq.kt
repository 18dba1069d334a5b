/*
 * Turns login parameters into a string map.
 */
package com.wx.desktop.core.httpapi.request

import java.util.HashMap

/**
 * @ describe   用户登录请求
 */
class UserInfoReq(val accountID: String, val channelId: Int, val loginParam: String, val isTest: Boolean) {
    fun toHashMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map["accountID"] = accountID
        // channelId goes under the key channelID, and isTest becomes the text true or false.
        map["channelID"] = channelId.toString()
        map["loginParam"] = loginParam
        map["isTest"] = isTest.toString()
        return map
    }
}
