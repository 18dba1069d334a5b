/*
 * Stores optional day and night color strings for one role id.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class RoleBackgroundCache(
    val roleId: Int,
    val dayColor: String? = null,
    val nightColor: String? = null
)
