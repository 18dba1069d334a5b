package com.hihonor.android.thememanager.support

/**
 * 线上资源实体
 */
data class OnlineResource(
    val collectionId: String?,
    val hiTopId: String?,
    val resourceType: String?,
    val downloadStatus: String?,
    val version: String?,
    val onlineUri: String?,
    val previewUri: String?,
    val title: String?,
    val cnTitle: String?
)
