/*
 * Immutable pair of a type string and a value string.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class DlcDetail(
    val type: String,
    val value: String
)
