/*
 * Reconciles a product's locally deleted AI wallpaper names with an online list. For each name
 * found in both, it asks the server to remove that content. When removal succeeds, it drops the
 * name from the stored theme's comma-separated record and returns that theme.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.arch.room.mate.TemplateTheme
import com.hihonor.android.thememanager.aimagic.entity.domain.AiMagicRemoveProductContentBody
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import unnamed.LogUtil2

internal suspend fun AIMagicDetailHelperSource.checkDeleteAIWallpaper(
    productId: String?,
    resType: Int,
    onlineList: List<String>?
): TemplateTheme? {
    val safeProductId = productId ?: return null
    val templateTheme = queryByProductId(safeProductId, resType) ?: return null
    // A null online list means there is nothing to reconcile, so the stored theme comes back
    // unchanged.
    if (onlineList == null) {
        return templateTheme
    }
    // Wallpapers marked as deleted locally that are still present online
    val exception =
        templateTheme.deleteAIWallpaperNameArray?.split(",")?.toSet() ?: setOf()
    val intersect = onlineList.intersect(exception.toSet())
    intersect.forEach {
        val body = AiMagicRemoveProductContentBody(
            OnlineConfigData.sign(),
            safeProductId,
            it
        )
        // Requests are sent one name at a time. A null result or an unsuccessful one leaves that
        // name in the stored record.
        val data = aiMagicDetailApiSource.removeProductContent(body)
        LogUtil2.info(
            "AIMagicDetailHelperSource_TAG",
            "checkDeleteAIWallpaper removeProductContent data : $data"
        )
        if (data != null && data.success) {
            // Cuts the text "name," out of the record. For example, "a,b,c" with b removed becomes
            // "a,c".
            templateTheme.deleteAIWallpaperNameArray =
                templateTheme.deleteAIWallpaperNameArray?.replace("$it,", "")
        }
    }
    return templateTheme
}
