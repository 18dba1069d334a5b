/*
 * Describes a role change for an account and turns it into a String map for a request.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.app.data.model.GsonModel
import com.wx.desktop.core.constant.Constant

data class ChangeRoleReq(
    val accountID: Long,
    val roleID: Int,
    val changeType: Int = 1
) : GsonModel() {
    /**
     * Adds appVersion from Constant.APP_VERSION_CODE, which is not a constructor field.
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
            "appVersion" to Constant.APP_VERSION_CODE.toString(),
            "accountID" to accountID.toString(),
            "roleID" to roleID.toString(),
            "changeType" to changeType.toString()
        )
    }
}
