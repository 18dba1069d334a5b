/*
 * Carries the parameters for a trial role switch.
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class TrialSwitchRoleReq(
    val curRoleId: Int,
    val localResRoleIds: List<Int>
) {
    fun toHashMap(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        // The role ID is sent as text but the ID list stays a list, which is why the map's values
        // are typed Any.
        map["curRoleId"] = curRoleId.toString()
        map["localResRoleIds"] = localResRoleIds
        return map
    }
}
