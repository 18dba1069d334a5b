/*
 * Page id with a nullable name; getPageInfoCompat leaves the name null for unmapped ids.
 */
package com.hihonor.android.thememanager.stats

data class PageInfo(
    val id: String,
    val name: String?
)
