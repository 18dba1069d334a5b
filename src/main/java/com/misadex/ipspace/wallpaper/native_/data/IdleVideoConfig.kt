/*
 * Holds playNum, weight and checkId for an idle video, plus a contentID that defaults to 0.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class IdleVideoConfig(
    val playNum: Int,
    val weight: Int,
    val checkId: Int,
    val contentID: Int = 0
)
