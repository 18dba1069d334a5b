/*
 * Holds one video's file path, key and iv, scene type and optional idle settings, which default to
 * null.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class VideoItem(
    val filePath: String,
    val key: String,
    val iv: String,
    val sceneType: SceneType,
    val idleVideoConfig: IdleVideoConfig? = null
)
