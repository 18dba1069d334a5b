/*
 * Holds one domain string; because every field has a default, a no-argument constructor exists.
 */
package com.wx.desktop.common.web

import androidx.annotation.Keep

@Keep
data class WebUrlEntity(
    val domain: String = "",
)
