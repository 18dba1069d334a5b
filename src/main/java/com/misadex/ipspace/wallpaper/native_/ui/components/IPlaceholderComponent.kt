/*
 * Declares suspending calls to show a placeholder image for a role and to hide it, plus onDestroy.
 */
package com.misadex.ipspace.wallpaper.native_.ui.components

internal interface IPlaceholderComponent {
    suspend fun showPlaceholderImage(from: String, roleId: Int)

    suspend fun hidePlaceholderImage()

    fun onDestroy()
}
