package com.wx.desktop.common.bean

import androidx.annotation.Keep

/**
 * 下载任务相关数据
 */
@Keep
data class DownloadUpdateResData(
    /*角色id*/
    var roleID: Int = 0,
    /*下载进度回调*/
    var cbProgress: String = "",
    /*下载完成回调*/
    var cbFinish: String = "",
    /*下载链接1*/
    var url1: String = "",
    /*md51*/
    var md51: String = "",
    /*版本号1*/
    var version1: Int = 0,
    /*文件大小1*/
    var fileSize1: Long = 0,
    /*下载链接2*/
    var url2: String = "",
    /*md52*/
    var md52: String = "",
    /*版本号2*/
    var version2: Int = 0,
    /*文件大小2*/
    var fileSize2: Long = 0
)
