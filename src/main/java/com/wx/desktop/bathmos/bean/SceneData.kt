package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

/**
 * 场景数据表，表名默认为 Scene
 */
@Keep
data class SceneData(
    override val tableName: String = "Scene"
) : IniTable<SceneItemData>()
