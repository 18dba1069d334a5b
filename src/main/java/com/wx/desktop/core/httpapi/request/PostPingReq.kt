/*
 * Holds the fields of a ping request and flattens them into a string parameter map through
 * toHashMap. Every value is turned into text, with booleans becoming "true" or "false". toString
 * builds a log line in which accountID, openID and machineID go through LogMaskUtil helpers, while
 * the other fields print as they are.
 */
package com.wx.desktop.core.httpapi.request

import java.util.HashMap

data class PostPingReq(
    val accountID: Long,
    val roleID: Long,
    val openID: String,
    val machineID: String,
    val versionCode: Int,
    val logType: Int,
    val guaNoDisturb: Int, // 勿扰状态
    val packageName: String,
    val pingType: String,
    // 是否重试上次接口
    var isRetry: Boolean,
    // 是否被限流了
    val isLimit: Boolean,
    // 是否真的下发指令
    val doAction: Boolean
) {
    fun toHashMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map["accountID"] = accountID.toString()
        map["openID"] = openID
        map["roleID"] = roleID.toString()
        map["machineID"] = machineID
        // The key is appVersion, not versionCode, so the sent name differs from the property name;
        // for example, 105 is sent as "105".
        map["appVersion"] = versionCode.toString()
        map["logType"] = logType.toString()
        map["guaNoDisturb"] = guaNoDisturb.toString()
        map["packageName"] = packageName
        map["pingType"] = pingType
        // isRetry is the only var, so this reads whatever value it holds when toHashMap is called.
        map["isRetry"] = isRetry.toString()
        map["isLimit"] = isLimit.toString()
        map["doAction"] = doAction.toString()
        return map
    }

    override fun toString(): String {
        return "PostPingReq(" +
                "accountID=${com.misadex.magic.LogMaskUtil.maskAccountIdForLog(accountID)}, " +
                "roleID=$roleID, " +
                "openID=${com.misadex.magic.LogMaskUtil.maskOpenIdForLog(openID)}, " +
                "machineID=${com.misadex.magic.LogMaskUtil.maskMachineIdForLog(machineID)}, " +
                "versionCode=$versionCode, logType=$logType, guaNoDisturb=$guaNoDisturb, " +
                "packageName='$packageName', pingType='$pingType', " +
                "isRetry=$isRetry, isLimit=$isLimit, doAction=$doAction)"
    }
}
