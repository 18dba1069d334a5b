/*
 * Removes an AI magic product by first asking the remote API to remove it. Only after the server
 * confirms does it delete the local wallpaper directory, cancel the product's download and drop
 * the local record. Any throwable is logged and swallowed, so callers only see the Boolean result.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicRemoveProductBody
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.hitop.OnlineConfigData

import unnamed.DownloadCommandManager
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

suspend fun AIMagicDetailHelperSource.deleteProduct(productId: String?, taskId: String?, resType: Int): Boolean {
    // Stays true once the server confirmed the removal, even if the local cleanup fails afterwards
    var removed = false
    try {
        val signType = OnlineConfigData.sign()
        // A null id is sent to the server as an empty string rather than aborting the request.
        val deleteParam: AiMagicRemoveProductBody = AiMagicRemoveProductBody(signType, productId ?: "", taskId ?: "")
        val deleteResponse = aiMagicDetailApiSource.removeProduct(deleteParam)
        if (deleteResponse != null && deleteResponse!!.success) {
            removed = true
            FileUtil2.deleteDir(TemplateConstants.cyberAIWallpaperDir + productId)
            if (productId != null) {
                DownloadCommandManager.getInstance().removeDownload(DownloadInfo.queryDownloadItemByResId(productId))
            }
            // The task-id lookup is the fallback, used when productId is null or deleteByProductId
            // returns null.
            if (productId == null || deleteByProductId(productId, resType) == null) {
                if (taskId != null) {
                    deleteByTaskId(taskId, resType)
                }
            }
        }
    } catch (throwable: Throwable) {
        ErrorLogger.logError("deleteProduct causeException : ", LogUtil2.printException(throwable), "AIMagicDetailHelperSource_TAG")
    }
    // False when the response is null, reports no success, or the request threw.
    return removed
}
