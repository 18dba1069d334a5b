/*
 * Holds settings for one menu item: its icon source, a size that defaults to 100 by 100, animation
 * and cooldown options, and a click callback that does nothing by default.
 */
package com.misadex.pendant.view.menu.base

data class MenuItemConfig(
    val iconPath: String,
    val iconResId: Int,
    val useClickAnimation: Boolean = false,
    val useBreathingAnimation: Boolean = false,
    val width: Int = 100,
    val height: Int = 100,
    val cooldownStartProgress: Int = 0,
    val cooldownDurationMs: Long = 0L,
    val useTransparentBackground: Boolean = false,
    val onItemClick: () -> Unit = {}
)
