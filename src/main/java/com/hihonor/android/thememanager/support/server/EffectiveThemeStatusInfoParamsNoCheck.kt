package com.hihonor.android.thememanager.support.server

/**
 * 当前生效的状态信息请求传参
 * */
internal data class EffectiveThemeStatusInfoParamsNoCheck(
    val resourceType: Int, val productId: String?
)
