package com.hihonor.gamecenter.exdownload.utils

/**
 * type is a numeric string, "100" or "101", not an Int.
 */
enum class DownloadType(val type: String) {
    /**
     *点击下载
     */
    CLICK("100"),

    /**
     *静默下载
     */
    SILENT("101");
}
