package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
/**
 * 场景映射数据类，用于存储场景映射信息。
 * @param datalist 场景映射列表
 */
data class SceneMapperData(
    var datalist: List<SceneMapperItemData>
)
