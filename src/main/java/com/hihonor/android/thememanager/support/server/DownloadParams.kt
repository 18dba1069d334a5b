/*
 * Carries one image download request: business picks by-URL or key lookup, while url, title,
 * downloadKeys and itemInfo supply the input.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.common.ItemInfo

data class DownloadParams(
    val business: String,
    val resourceType: ResourceType,
    val collectionId: String,
    val productId: String? = null,
    val serviceId: String,
    val pkgName: String,
    val tag: String?,
    val enableProgress: Boolean,
    val downloadKeys: List<String>,
    var itemInfo: ItemInfo? = null,
    val url: String?,
    val title: String?,
    val action: Int = 0,
)
