/*
 * Dialog entry pairing a shown name with an optional value.
 */
package com.hihonor.android.thememanager.wallpaper.bean

internal data class DialogListItem(var name: String, var value: String? = null) {

    /**
     * Only the name is returned, so adapters that use toString show just the name.
     */
    override fun toString(): String {
        return name
    }
}
