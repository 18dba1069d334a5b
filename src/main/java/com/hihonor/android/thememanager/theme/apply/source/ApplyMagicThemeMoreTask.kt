/*
 * Builds an AI theme package from the stored template record for a product id and returns its
 * path, or null when it cannot. The Room template DAO supplies the record. TemplateConstants lists
 * the product's wallpapers, and ApplySource reorders that list around the chosen home wallpaper.
 * ThemeFileUtils builds the pack only when at least two wallpapers remain and the package file
 * exists.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.ThemeFileUtils

internal class ApplyMagicThemeMoreTask(
    private val aiProductId: String?,
    private val aiPackagePath: String?,
    private val source: ApplySource
) {
    suspend fun run(): String? {
        var applyPath: String? = null
        LogUtil.debug("ApplySource", "applyMagicThemeMore")
        LogUtil.debug(
            "ApplySource",
            "applyCyberTheme aiProductId: = $aiProductId , aiPackagePath: = $aiPackagePath"
        )
        try {
            aiProductId?.let {
                val dbResult = ThemeManagerApp.getApp().room.onTemplateThemeDao()
                    .queryByProductId(
                        1,
                        it
                    )
                LogUtil.debug("ApplySource", "applyCyberTheme dbData = $dbResult")
                dbResult?.let { dbData ->
                    val wpList = TemplateConstants.listAllAIWallpaperByProductId(aiProductId)
                    // The record's home wallpaper wins, then the first listed wallpaper; if both
                    // are missing the name is null.
                    val homeWallpaperName = dbData.homeWallpaperName ?: wpList?.firstOrNull()
                    // An explicit package path given to the task overrides the one stored in the
                    // record.
                    val packagePath = aiPackagePath ?: dbData.packagePath
                    LogUtil.debug("ApplySource", "applyCyberTheme packagePath: = $packagePath")
                    val reorderList = source.reorderListByMatch(homeWallpaperName, wpList?.toMutableList())
                    // A null list counts as size 0, and a one-item list fails the check too, so
                    // either way no pack is built and null is returned.
                    if ((reorderList?.size ?: 0) >= 2 && FileUtil2.isFileExists(packagePath)) {
                        applyPath = ThemeFileUtils.createAiThemePack(
                            ThemeManagerApp.getApp(),
                            reorderList,
                            packagePath
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            // Throwable is caught, so any failure is only logged and the method still returns
            // applyPath, which is null because the pack call is the last step that sets it.
            ErrorLogger.log("applyCyberTheme CauseException : ", LogUtil.printException(t), "ApplySource")
        }
        LogUtil.debug("ApplySource", "applyCyberTheme applyPath = $applyPath")
        return applyPath
    }

}
