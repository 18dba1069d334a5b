/*
 * Groups the resource versions of one role, keyed by roleID, with an empty list until a caller
 * assigns one.
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
class RoleResource {
    @JvmField
    var roleID: Int = 0
    @JvmField
    var roleResVersionList: List<RoleResVersion> = emptyList()

    override fun toString(): String {
        return "RoleResource(roleID=$roleID, roleResVersionList=$roleResVersionList)"
    }
}
