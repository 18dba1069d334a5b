/*
 * Bundles roleId, resK, resV and penetrateData; comResK and comResV default to empty strings when
 * omitted.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class VideoConfigData(
    val roleId: Int,
    val resK: String,
    val resV: String,
    val penetrateData: PenetrateData,

    val comResK: String = "",
    val comResV: String = ""
)
