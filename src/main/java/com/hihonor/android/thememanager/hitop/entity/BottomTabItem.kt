/*
 * Describes one bottom tab by id, plus an optional link and red-dot settings.
 */
package com.hihonor.android.thememanager.hitop.entity

data class BottomTabItem(
    val bottomTabId: Int,
    val jumpUrl: String? = null,
    val redDotDisplayRecurrence: String? = null,
    val redDotDisplayDesktop: Int? = 0,
    val redDotMinApkVersion: String? = null,
    val redDotMaxApkVersion: String? = null
)
