/*
 * Binds the IniTable base, typed to RoleBaseItemData, to table name role_base.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class RoleBaseData(
    override val tableName: String = "role_base"
) : IniTable<RoleBaseItemData>()
