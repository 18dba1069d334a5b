package com.hihonor.android.thememanager.support.server

/**
 * 卡位数据请求参数
 */
data class SlotDataParams(
    val collectionId: String = "2500",
    val refresh: Boolean = false,
    val skipLoadsItem: Boolean = true,
    val slotId: String? = null
)
