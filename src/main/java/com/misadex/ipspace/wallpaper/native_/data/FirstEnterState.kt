/*
 * Holds the playing, triggered and completed flags for first enter, plus an error message;
 * hasError checks only whether that message is non-null.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class FirstEnterState(
    val isFirstEnterPlaying: Boolean = false,
    val isFirstEnterTriggered: Boolean = false,
    val isFirstEnterCompleted: Boolean = false,
    val firstEnterError: String? = null
) {
    fun hasError(): Boolean {
        return firstEnterError != null
    }
}
