package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

/**
 * All effect rows sit in one datalist, which can be reassigned because it is a var.
 */
@Keep
/**
 * 场景效果数据类，持有场景效果项列表
 *
 * @Keep 注解用于防止因代码混淆导致相关方法或类名被更改
 * @param datalist 场景效果项列表
 */
data class SceneEffectData(
    var datalist: List<SceneEffectItemData>
)
