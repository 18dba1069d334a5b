/*
 * Builds one MyDownloadInfo for a single task. It fetches the task with a signed request and looks
 * up the local template record by resType and taskId. From that record it derives a file path, a
 * preview image and a save-to-files flag, then passes them, with the current template id, to
 * myDownloadCyberTheme.
 */
package com.hihonor.android.thememanager.mvvm.download

import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicTaskInfoBody
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo

import unnamed.BitmapUtils3

internal suspend fun MyDownloadSource.loadSingleCyberDataBody(
    taskId: String?,
    resType: Int
): MyDownloadInfo? {
    // A null taskId, a missing task response or a response without data each end with null.
    taskId ?: return null
    val authInfoBody = AiMagicTaskInfoBody(OnlineConfigData.sign(), taskId)
    val getTaskInfo = getSingleTask(authInfoBody) ?: return null
    val singleTaskData = getTaskInfo.data ?: return null
    var filePath: String? = null
    var localPreview: String? = null
    var isShow = false
    val downloadItem = templateThemeDao.queryByTaskId(resType, taskId)
    if (downloadItem != null) {
        filePath = downloadItem.packagePath
        val tempPicPath = TemplateConstants.getLocalTemplatePreview(
            downloadItem.unlockWallpaperName,
            downloadItem.productId
        )
        // Prefers the local preview when BitmapUtils3 accepts it, then the first task image's
        // preFilePath, then its filePath; with no images this stays null.
        localPreview = if (BitmapUtils3.isImageValid(tempPicPath)) {
            tempPicPath
        } else {
            singleTaskData.imagePathList?.firstOrNull()?.preFilePath ?: singleTaskData.imagePathList?.firstOrNull()?.filePath
        }
        // True only when online pictures outnumber local ones, e.g. 5 online and 3 local. Without
        // a local record, all three values keep their null or false defaults.
        isShow = downloadItem.productPicOnlineCount > downloadItem.productPicLocalCount
    }
    val curTemplateId = TemplateInfo.currentTemplateId()
    // "我的下载"中，云主题特殊处理
    val myCyberInfo = myDownloadCyberTheme(
        singleTaskData = singleTaskData,
        downloadTemplateInfo = downloadItem,
        localPreviewPath = localPreview,
        isShowSaveToFiles = isShow,
        curTemplateId = curTemplateId,
        path = filePath,
        false,
        0
    )
    return myCyberInfo
}
