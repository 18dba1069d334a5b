/*
 * Response record for one resource, holding its collection, type, download status, version, URIs
 * and titles; every field is nullable, so consumers must handle any value being absent.
 */
package com.hihonor.android.thememanager.support.server

import androidx.annotation.Keep

@Keep
internal data class ResourceDataResponseCompat(
    /**
     * 合辑ID
     */
    val collectionId: String?,
    val hiTopId: String?,
    /**
     * 资源类型
     */
    val resourceType: String?,
    /**
     * 下载状态
     */
    val downloadStatus: String?,
    /**
     * 版本号
     */
    val version: String?,
    val onlineUri: String?,
    val previewUri: String?,
    /**
     * 资源名称
     */
    val title: String?,
    /**
     * 资源的中文名称
     */
    val cnTitle: String?,
    val relationId: String?,
)
