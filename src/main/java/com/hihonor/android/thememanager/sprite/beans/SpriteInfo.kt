/*
 * Sprite data where every field is nullable and only settledState has a default.
 */
package com.hihonor.android.thememanager.sprite.beans

data class SpriteInfo(
    val settledState: Int? = 0, val previewUrlPreFix: String?, val previewFiles: List<String>?,
    val resFileUrl: String?
)
