/*
 * Parcelable, mutable item; viewType defaults to VIEW_TYPE_FULL, and items start checked and
 * enabled.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

const val VIEW_TYPE_FULL = 1
const val VIEW_TYPE_SIMPLE = 2
@Parcelize
data class MashupBean(
    var title: String? = null,
    var desc: String? = null,
    var type: Int = 0,
    var isChecked: Boolean = true,
    var drawable: Int? = null,
    var viewType: Int? = VIEW_TYPE_FULL,
    var isEnabled: Boolean = true
): Parcelable
