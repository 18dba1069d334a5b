/*
 * Defaults leave list null, state false and type -1 when no values are given.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class HotTextList(
    val list: List<String>? = null,
    val state: Boolean = false,
    val type: Int = -1
)
