/*
 * Keep-annotated data holder with one mutable string result.
 */
package com.wx.desktop.core.web.response

import androidx.annotation.Keep

@Keep
data class ResultData(
    var result: String
)
