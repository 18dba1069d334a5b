/*
 * Pairs a resource version number with its resource type; RoleResource holds a list of these per
 * role.
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
class RoleResVersion {
    @JvmField
    var version: Int = 0
    @JvmField
    var resType: Int = 0

    override fun toString(): String {
        return "RoleResVersion(version=$version, resType=$resType)"
    }
}
