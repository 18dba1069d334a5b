/*
 * Binds IniTable to RoleBubbleItemData rows under the default table name role_bubble.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class RoleBubbleData(
    override val tableName: String = "role_bubble",
) : IniTable<RoleBubbleItemData>()
