/*
 * Tab event pairing an Int target with a ClickType; equality compares both.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

data class RecommendTabEvent(
    val target: Int,
    val type: ClickType
)
