package com.hihonor.android.thememanager.aimagic.entity.view

/**
 * 预览数据
 *
 */
data class PreviewInfoEntity(
    val imageUrl: String,
    val shouldCover: Boolean = false
)
