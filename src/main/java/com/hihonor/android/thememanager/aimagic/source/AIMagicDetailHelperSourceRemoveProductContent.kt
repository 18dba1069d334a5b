/*
 * Removes one generated image, identified by contentId, from a product. The cloud API is asked to
 * delete it first. The stored theme, if found, is then updated and saved. Finally the image is
 * dropped from templateInfo's in-memory name list and URL map, and its local preview file is
 * deleted. Only the cloud response decides the returned Boolean. Local cleanup still runs when the
 * cloud delete fails, and any exception is logged and swallowed.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicRemoveProductContentBody
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.GlideImageUtils
import unnamed.LogUtil2

/**
 * 删除云上的作品内容，并更新本地数据和图片
 */
internal suspend fun AIMagicDetailHelperSource.removeProductContent(
    templateInfo: TemplateInfo?,
    contentId: String?
): Boolean {
    var delCloudResult = false
    // With no templateInfo there is no product id, so nothing is attempted, not even the cloud
    // call.
    if (templateInfo == null) {
        return false
    }
    try {
        // 优先删除云上的资源，再进行一系列的删除。
        val param = AiMagicRemoveProductContentBody(
            sign = OnlineConfigData.sign(),
            productId = templateInfo.productId,
            contentId = contentId
        )
        val delCloudResp = aiMagicDetailApiSource.removeProductContent(param)
        LogUtil2.info("AIMagicDetailHelperSource_TAG", "removeProductContent response = $delCloudResp")
        // A null response counts as failure, the same as success being false.
        delCloudResult = delCloudResp?.success == true

        // 删除本地资源
        val theme = queryByProductId(templateInfo.productId, templateInfo.genResType)
        // Deleted names build up as a comma-terminated string, so "a," plus "b" gives "a,b,",
        // which selectAIWallpaper later splits on commas.
        if (theme != null) {
            // 更新已删除的图片名称
            theme.deleteAIWallpaperNameArray = theme.deleteAIWallpaperNameArray?.plus("$contentId,")
                ?: "$contentId,"
            LogUtil2.info(
                "AIMagicDetailHelperSource_TAG",
                "removeProductContent deleteAIWallpaperNameArray = ${theme.deleteAIWallpaperNameArray}"
            )

            // 更新默认桌面和锁屏壁纸名称
            var homeWallpaperName: String? = null
            var unlockWallpaperName: String? = null
            // The first entry flagged defaultHome and the first flagged defaultUnlock win; if none
            // is flagged, the theme keeps its current names.
            templateInfo.cloudTourWallpaperEntityList.forEach {
                if (it.defaultHome && homeWallpaperName == null) {
                    homeWallpaperName = it.imageName
                }

                if (it.defaultUnlock && unlockWallpaperName == null) {
                    unlockWallpaperName = it.imageName
                }
            }
            homeWallpaperName?.let { theme.homeWallpaperName = it }
            unlockWallpaperName?.let { theme.unlockWallpaperName = it }

            // 本地和线上数量都减1
            theme.productPicLocalCount = theme.productPicLocalCount - 1
            // Each call lowers both the local and the online picture count by one, then insert
            // writes the theme back.
            theme.productPicOnlineCount = theme.productPicOnlineCount - 1
            insert(theme)
        }

        // 删除aiWallpaperNameList中的数据
        if (templateInfo.aiWallpaperNameList.contains(contentId)) {
            templateInfo.aiWallpaperNameList.remove(contentId)
        }
        // 删除图片URL数据
        val onlineUrl = templateInfo.aiOnlineUrlList.run {
            // The URL is read before its entry is removed so the preview path below can use it; a
            // missing key gives null.
            if (containsKey(contentId)) {
                get(contentId).also { remove(contentId) }
            } else {
                null
            }
        }

        // 删除本地图片及其Glide缓存，genResType为2时按线上地址查找
        val localShowPath = TemplateConstants.getLocalTemplatePreview(
            fileName = contentId,
            productId = templateInfo.productId,
            fileUrl = if (templateInfo.genResType == 2) onlineUrl else null
        )
        // The Glide cache entry for the same path is cleared along with the file.
        if (FileUtil2.isFileExists(localShowPath)) {
            FileUtil2.deleteFile(localShowPath)
            GlideImageUtils.deleteGlideCacheByPath(ThemeManagerApp.getApp(), localShowPath)
        }
    } catch (throwable: Throwable) {
        ErrorLogger.logError(
            "removeProductContent causeException : ",
            LogUtil2.printException(throwable),
            "AIMagicDetailHelperSource_TAG"
        )
    }
    // Successful local cleanup still returns false when the cloud delete did not succeed.
    return delCloudResult
}
