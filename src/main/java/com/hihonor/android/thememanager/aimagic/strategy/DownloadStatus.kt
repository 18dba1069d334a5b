package com.hihonor.android.thememanager.aimagic.strategy

/**
 * HAS_UPDATE comes only from ThemeDetailStrategy, never from the base status check.
 */
enum class DownloadStatus {
    NOT_EXIST_FILE,    // 不存在文件 - 未下载
    DOWNLOADING_RESUME, // 正在下载或待恢复 - 下载中
    DOWNLOAD_PAUSE,    // 下载暂停 - 可继续下载
    DOWNLOAD_SUCCESS,  // 下载成功
    DOWNLOAD_FAIL,     // 下载失败
    HAS_UPDATE         // 有更新
}
