/*
 * Flattens a month card info request into string parameters and masks the account ID when the
 * object is printed.
 */
package com.wx.desktop.core.httpapi.request

import com.misadex.magic.LogMaskUtil
import com.wx.desktop.core.constant.Constant
import java.util.HashMap

data class UserMonthCardInfoReq(
    val accountID: Long,
    val roleID: Int
) {
    fun toHashMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map["accountID"] = accountID.toString()
        // appVersion comes from Constant, not from the constructor, so every request carries the
        // build's own code.
        map["appVersion"] = Constant.APP_VERSION_CODE.toString()
        map["roleID"] = roleID.toString()
        return map
    }

    override fun toString(): String {
        return "UserMonthCardInfoReq(accountID=${LogMaskUtil.maskAccountIdForLog(accountID)}, roleID=$roleID)"
    }
}
