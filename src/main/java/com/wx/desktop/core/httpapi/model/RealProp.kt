/*
 * Mutable JSON model that pairs a prop id with its count; either field stays null when its key is
 * absent.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep

@Keep
class RealProp {
    var propId: Int? = null
    var propCount: Int? = null
}
