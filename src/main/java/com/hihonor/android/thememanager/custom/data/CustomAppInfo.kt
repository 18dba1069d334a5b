/*
 * Holds one app's package name, display name, custom icon path, selection flag and list and item
 * positions, passable as a Parcelable.
 */
package com.hihonor.android.thememanager.custom.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomAppInfo(
    var packageName: String? = null,
    var appName: CharSequence? = null,
    var customIconPath: String? = null,
    var isSelect: Boolean? = false,
    var listPosition: Int = 0,
    var itemPosition: Int = 0
) : Parcelable
