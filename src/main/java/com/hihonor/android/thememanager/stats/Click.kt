package com.hihonor.android.thememanager.stats

/**
 * 跳转埋点参数
 */
data class Click(
        val bPage: String? = null,
        val sPage: String?,
        val tPage: String,
        val extra: Map<String, String>? = null
)
