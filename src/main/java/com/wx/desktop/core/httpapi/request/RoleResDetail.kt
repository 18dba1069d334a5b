/*
 * Holds one role's resource versions for ResourceUpdateCheckReq, which collects these in its roles
 * list for Gson to serialise.
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
class RoleResDetail {
    @JvmField
    var roleID: Int = 0
    var version0: Int = 0
    @JvmField
    var version1: Int = 0
    @JvmField
    var version2: Int = 0
    /**
     * Starts at -1 until a caller sets a level.
     */
    @JvmField
    var localResourceLevel: Int = -1

    override fun toString(): String {
        return "RoleResDetail(roleID=$roleID, version0=$version0, version1=$version1, version2=$version2, localResourceLevel=$localResourceLevel)"
    }
}
