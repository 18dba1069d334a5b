package com.hihonor.android.thememanager.stats

/**
 * 页面跳转标识
 * @param bPage String?
 * @param sPage String?
 * @param tPage String
 * @param extra Map<String, String>?
 */
data class PageNav(
    val bPage: String?,
    val sPage: String?,
    val tPage: String,
    val extra: Map<String, String>? = null
)
