/*
 * Data holder for one download's size, target path, URL, mutable id and optional checksum.
 */
package com.wx.desktop.api.bathmos.model

import org.json.JSONObject

data class DownloadItem(
    @JvmField val fileSize: Long,
    @JvmField val savePath: String,
    @JvmField val downloadUrl: String,
    @JvmField var downloadId: String,
    @JvmField val md5: String = ""
) {
    /**
     * unzipPath and extraJsonObj sit outside the constructor, so the data-class equals, hashCode
     * and copy ignore them, while the custom toString still prints them.
     */
    @JvmField
    var unzipPath: String? = null
    @JvmField
    var extraJsonObj: JSONObject? = null

    override fun toString(): String {
        return "DownloadItem(fileSize=$fileSize, savePath='$savePath', downloadUrl='$downloadUrl', downloadId='$downloadId', md5='$md5', unzipPath=$unzipPath, extraJsonObj=$extraJsonObj)"
    }
}
