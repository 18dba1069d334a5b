/*
 * Kept-from-shrinking record of a downloadable resource: URL, path, checksum, type, version, size.
 */
package com.wx.desktop.common.bean

import androidx.annotation.Keep

@Keep
data class ResData(
    var url: String,
    var savaPath: String,
    var md5: String?,
    var type: Int,
    var version : Int,
    var fileSize : Long,
)
