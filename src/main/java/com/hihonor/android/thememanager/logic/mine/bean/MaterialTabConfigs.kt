/*
 * Configuration for one bottom tab. @Keep stops code shrinkers from removing or renaming its
 * members.
 */
package com.hihonor.android.thememanager.logic.mine.bean

import androidx.annotation.Keep

@Keep
data class MaterialTabConfigs(
    val bottomTabId: Int,
    val activeImageUrl: String?,
    val inactiveImageUrl: String?,
    val isLargeIcon: Int?,
    val isShownWords: Int?
)
