package com.hihonor.android.thememanager.mvvm.bean

/**
 * @desc 下载详情
 */

data class MyDownloadInfo(
    var resType: Int,
    var title: String? = null,
    var isLiveWallpaper: Boolean = false,
    var preview: String? = null,
    var landPreview: String? = null,
    var isCurrent: Boolean = false,
    var isUpdateAble: Boolean = false,
    var version: String? = null,
    var isThemeFont: Boolean = false,
    var isNeedHideTitle: Boolean = false,
    var templateType: Int = 0,
    var aiGenStatusType: Int = 2,
    var createTime: Int = 0,
    var taskId: String? = null,
    var localExists: Boolean = false,
    var any: Any? = null,
    var hasNext: Boolean = false,
    var cursor: Int = -1,
    val isPreset: Boolean = false
)
