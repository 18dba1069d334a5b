/*
 * Holds one resource entry from a server response as a data class, mostly nullable strings.
 * Counts, prices, cursors and pageNum get defaults when built from Kotlin without them. Only
 * coverUnfold is a var, so it can change after construction; localResourceFlag is a non-null Int
 * defaulting to 0.
 */
package com.hihonor.android.thememanager.support.server

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.mate.WidgetResourceInfo

@Keep
data class ResourceDataResponse(
    val resourceType: String?,
    val productId: String?,
    val size: Int? = null,
    val collectionId: String?,
    val serviceId: String?,
    val downloadStatus: String?, // 资源下载状态
    val version: String?,
    val onlineUri: String?,
    val previewUri: String?,
    val title: String?,
    val cnTitle: String?,
    val price: Double? = 0.0,
    val actualPrice: Double? = 0.0,
    val symbol: String?,
    val briefInfo: String?,
    val designer: String?,
    val downloadCount: Int? = 0,
    val relationId: String?,
    val slotType: String?,
    val isPlaceholCard: String?, // 是否是占位卡片
    val slotId: String?,
    val resType: String?, // 资源类型
    val target: String?,
    val targetUrl: String?,
    val targetId: String?,
    val coverUrl: String?,
    val resRecommendType: String?,
    val rankCursor: Int? = 0,
    val cursor: Int? = 0,
    val pageNum: Int? = 1,
    val holderColor: String?,
    val errorColor: String?,
    val algo_id: String?,
    val localResourceFlag: Int = 0, // 此资源是否是本地资源
    val defaultTitle: String? = null,
    // 封面是否展开
    var coverUnfold: String? = null,
    val cardElementType: String? = null,
    val imageUrls: List<WidgetResourceInfo>? = null)
