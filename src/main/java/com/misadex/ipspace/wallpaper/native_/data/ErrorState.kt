/*
 * Records whether an error occurred and an optional message; there is no error by default.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class ErrorState(
    val hasError: Boolean = false,
    val error: String? = null
)
