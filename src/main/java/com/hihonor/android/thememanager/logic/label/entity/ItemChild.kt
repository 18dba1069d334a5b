package com.hihonor.android.thememanager.logic.label.entity

/**
 * 标签对话框Item传递的实体类
 *
 */
data class ItemChild(
    var position: Int,
    var viewId: Int,
)
