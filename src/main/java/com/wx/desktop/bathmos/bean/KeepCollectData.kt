package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

/**
 *
 * 收集表
 *
 */
@Keep
data class KeepCollectData(
        override val tableName: String = "KeepCollect"
) : IniTable<KeepCollectItemData>()
