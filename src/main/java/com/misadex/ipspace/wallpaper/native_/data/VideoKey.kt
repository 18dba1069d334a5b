/*
 * Pairs a key string with an iv string, compared by value.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class VideoKey(
    val key: String,
    val iv: String
)
