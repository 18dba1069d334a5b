/*
 * Bundles update-check fields and flattens them into a String map keyed by the property names.
 */
package com.wx.desktop.core.httpapi.request

data class AppUpdateRequest(
    val accountID: Long,
    val channelID: Int,
    val version: Int,
    val phoneType: String,
    val android: String,
) {
    /**
     * Numbers become decimal strings.
     */
    fun hashMap() = hashMapOf(
        "accountID" to accountID.toString(),
        "channelID" to channelID.toString(),
        "version" to version.toString(),
        "phoneType" to phoneType,
        "android" to android,
    )
}
