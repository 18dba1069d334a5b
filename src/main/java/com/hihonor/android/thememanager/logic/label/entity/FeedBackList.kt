package com.hihonor.android.thememanager.logic.label.entity

/**
 * 适配层列表选项
 *
 */
data class FeedBackList(
    var isSelected: Boolean = false,
    val id: String,
    val name: String,
)
