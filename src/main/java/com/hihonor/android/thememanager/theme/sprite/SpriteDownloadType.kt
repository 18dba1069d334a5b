/*
 * Decides whether a sprite needs the same download checks as a theme, returning the code with a
 * file path only for code 2; ids of zero or below give code 0 at once.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2

/**
 * 是否需要和download主题一样检查下载
 * 0 没有下载
 * 2 下载完成且文件存在
 * 3 直接可以用
 */
suspend fun SpriteSource.spriteDownloadType(spriteId: Int): Pair<Int, String> {
    if (spriteId <= 0) {
        return 0 to ""
    }
    val downloadInfo = DownloadInfo.queryDownloadItem(spriteId)
    val filePath = downloadInfo?.filePath ?: ""
    val isExistPath = FileUtil2.isFileExists(filePath)
    val isResInfoExist = checkRoleFileExist(spriteId)
    // Existing role files take priority over any download record, even a successful one.
    return if (isResInfoExist) {
        3 to ""
    } else if (downloadInfo != null && downloadInfo.isSuccess() && isExistPath) {
        2 to filePath
    } else {
        0 to ""
    }
}
