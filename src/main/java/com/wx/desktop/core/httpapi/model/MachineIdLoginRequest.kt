/*
 * Holds the numbers for a machine-id login and turns each into a string map, sending appVersion as
 * clientVersionID and roleID as preRoleID.
 */
package com.wx.desktop.core.httpapi.model

import java.util.HashMap

data class MachineIdLoginRequest(
    val appVersion: Int,
    val roleID: Int,
    val channelID: Int,
) {
    fun hashMap(): HashMap<String, String> {
        val hashMap = hashMapOf<String, String>()
        hashMap["channelID"] = this.channelID.toString()
        hashMap["clientVersionID"] = this.appVersion.toString()
        hashMap["preRoleID"] = this.roleID.toString()
        return hashMap
    }
}
