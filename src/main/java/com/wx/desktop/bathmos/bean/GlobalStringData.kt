/*
 * Names the GlobalString table; its rows go into the inherited datalist.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class GlobalStringData(override val tableName: String = "GlobalString") : IniTable<GlobalStringItemData>()
