/*
 * Builds an AI theme pack for a template. It loads the stored theme for the product id and result
 * type, gathers the product's AI wallpaper file names, and hands the reordered names with a
 * package path to ThemeFileUtils. Any missing input or thrown error yields null.
 */
package com.hihonor.android.thememanager.aimagic.source

import android.text.TextUtils
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.TemplateInfo
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.ThemeFileUtils

internal suspend fun AIMagicDetailHelperSource.applyCyberTheme(templateInfo: TemplateInfo?): String? {
    try {
        val safeTemplateInfo = templateInfo ?: return null
        val productId = safeTemplateInfo.productId ?: return null
        val genResType = safeTemplateInfo.genResType
        val templateTheme = queryByProductId(productId, genResType) ?: return null
        val allCyberFileNameList =
            TemplateConstants.listAllAIWallpaperByProductId(productId)
        val cyberScreenWallpaper: String? =
            templateTheme.homeWallpaperName ?: allCyberFileNameList?.firstOrNull()
        // An empty or null stored package path means the path carried by the template info is used
        // instead.
        val packagePath = if (TextUtils.isEmpty(templateTheme.packagePath)) {
            safeTemplateInfo.packagePath
        } else {
            templateTheme.packagePath
        }
        val newCyberFileNameList =
            reorderListByMatch(cyberScreenWallpaper, allCyberFileNameList?.toMutableList())
        // Fewer than two names, or a package path that does not exist, skips pack creation and the
        // function returns null.
        if (newCyberFileNameList != null && newCyberFileNameList.size >= 2 && FileUtil2.isFileExists(
                packagePath
            )
        ) {
            return ThemeFileUtils.createAiThemePack(
                ThemeManagerApp.app,
                newCyberFileNameList,
                packagePath
            )
        }
    } catch (t: Throwable) {
        // Every Throwable is caught here, so a failure reaches the caller as a null result.
        ErrorLogger.logError(
            "applyCyberTheme CauseException : ",
            LogUtil2.printException(t),
            "AIMagicDetailHelperSource_TAG"
        )
    }
    return null
}
