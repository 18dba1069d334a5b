/*
 * One whitelist entry: a dp prefix and the package that links matching it may open.
 */
package com.wx.desktop.common.web

import androidx.annotation.Keep

@Keep
data class DeepLinkEntity(
    val dp: String = "",
    val packageName: String = "",
)
