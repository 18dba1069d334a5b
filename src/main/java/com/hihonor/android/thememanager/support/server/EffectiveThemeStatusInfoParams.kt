package com.hihonor.android.thememanager.support.server

/**
 * 当前生效的状态信息请求传参
 * */
data class EffectiveThemeStatusInfoParams(
    val resourceType: ResourceType, val productId: String
)
