/*
 * Maps each ResourceKind to its numeric online type and back, and both when blocks must stay in
 * step so a kind survives a round trip.
 */
@file:JvmName("ResourceKt")

package com.hihonor.android.thememanager

/**
 * Exhaustive over the enum, so adding a kind fails compilation until it gets a code.
 */
fun getResourceOnlineType(resourceKind: ResourceKind) = when (resourceKind) {
    ResourceKind.THEME -> 1
    ResourceKind.WALLPAPER -> 2
    ResourceKind.LIVE_WALLPAPER -> 5
    ResourceKind.FONT -> 4
    ResourceKind.ICON -> 91
    ResourceKind.WIDGET -> 90
    ResourceKind.AOD -> 3
    ResourceKind.RINGTONE -> 9
    ResourceKind.MAGIC_BABY -> 94
}

/**
 * 根据在线类型映射成对应的资源类型，未知类型返回null
 */
fun getResourceKindByOnlineType(onlineType: Int) =
    when (onlineType) {
        1 -> ResourceKind.THEME
        2 -> ResourceKind.WALLPAPER
        5 -> ResourceKind.LIVE_WALLPAPER
        4 -> ResourceKind.FONT
        91 -> ResourceKind.ICON
        90 -> ResourceKind.WIDGET
        3 -> ResourceKind.AOD
        9 -> ResourceKind.RINGTONE
        94 -> ResourceKind.MAGIC_BABY
        else -> null
    }
