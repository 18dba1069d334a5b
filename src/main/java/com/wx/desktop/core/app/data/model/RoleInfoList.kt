/*
 * Wraps a nullable mutable set of RoleInfo, deduplicated by roleId.
 */
package com.wx.desktop.core.app.data.model

data class RoleInfoList(
    var infos: MutableSet<RoleInfo>?
)
