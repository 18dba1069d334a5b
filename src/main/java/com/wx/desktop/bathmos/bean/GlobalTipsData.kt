/*
 * Names the GlobalTips table; its GlobalTipsItemData rows sit in the inherited datalist.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class GlobalTipsData(override val tableName: String = "GlobalTips") : IniTable<GlobalTipsItemData>()
