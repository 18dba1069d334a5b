/*
 * Builds an expanded AI theme pack for one product and returns its path, or null. It reads the
 * stored template record and picks the home and unlock wallpapers, falling back to the product's
 * first wallpaper. It resolves their paths through ApplySource and bundles everything into an
 * AIMagicPackageResInfo for ThemeFileUtils. Unlike the multi-wallpaper task, it neither checks the
 * list size nor checks that the package file exists before building.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.view.AIMagicPackageResInfo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.ThemeFileUtils

internal class ApplyMagicThemeSingleTask(
    private val aiProductId: String?,
    private val aiPackagePath: String?,
    private val source: ApplySource
) {
    suspend fun run(): String? {
        var applyPath: String? = null
        LogUtil.info("ApplySource", "applyMagicThemeSingle")
        LogUtil.info(
            "ApplySource",
            "applyMagicThemeSingle aiProductId: = $aiProductId , aiPackagePath: = $aiPackagePath"
        )
        try {
            aiProductId?.let {
                // This stays null unless a record is found, and that null skips the pack step
                // below.
                var aiMagicPackageResInfo: AIMagicPackageResInfo? = null

                val dbData = ThemeManagerApp.getApp().room.onTemplateThemeDao()
                    .queryByProductId(
                        1,
                        it
                    )
                LogUtil.info("ApplySource", "applyMagicThemeSingle dbData = $dbData")

                dbData?.let { it ->
                    val wpList = TemplateConstants.listAllAIWallpaperByProductId(aiProductId)

                    // Home and unlock names fall back independently, so both may point at the same
                    // first wallpaper when the record names neither.
                    val homeWallpaperName = it.homeWallpaperName ?: wpList?.firstOrNull()
                    val unlockWallpaperName = it.unlockWallpaperName ?: wpList?.firstOrNull()
                    // The file types are copied unchanged from the record, and only the unlock
                    // type value 2 changes the picture list below.
                    val homeWallpaperFileType = it.homeWallpaperFileType
                    val unlockWallpaperFileType = it.unlockWallpaperFileType
                    // A non-null aiPackagePath passed to the task replaces the record's stored
                    // package path.
                    val packagePath = aiPackagePath ?: it.packagePath

                    // Each wallpaper name is resolved against the product's wallpaper list through
                    // ApplySource to get the path stored in the resource info.
                    val homeWallpaperPath = source.getListByFilePath(homeWallpaperName, wpList)
                    val unlockWallpaperPath = source.getListByFilePath(unlockWallpaperName, wpList)

                    val aiMagicPackageResInfo2 = AIMagicPackageResInfo(
                        packagePath,
                        wpList?.toMutableList(),
                        homeWallpaperPath,
                        unlockWallpaperPath,
                        homeWallpaperFileType,
                        unlockWallpaperFileType
                    )
                    // For unlock file type 2, the unlock wallpaper path is removed from picList in
                    // place.
                    if (unlockWallpaperFileType == 2) {
                        // The cast lets remove be called on picList. If the unlock path is null or
                        // not in the list, remove changes nothing and no error is raised.
                        aiMagicPackageResInfo2.picList?.let { picList ->
                            @Suppress("UNCHECKED_CAST")
                            (picList as MutableCollection<String>).remove(aiMagicPackageResInfo2.unlockWallpaperPath)
                        }
                    }
                    aiMagicPackageResInfo = aiMagicPackageResInfo2
                    LogUtil.info(
                        "ApplySource",
                        "applyMagicThemeSingle aiMagicPackageResInfo: = $aiMagicPackageResInfo"
                    )
                }

                // Only reached with a built resource info, so a missing product id or missing
                // record leaves applyPath null without calling ThemeFileUtils.
                aiMagicPackageResInfo?.let { info ->
                    applyPath = ThemeFileUtils.createExpandAiThemePack(
                        ThemeManagerApp.getApp(),
                        info
                    )
                }
            }
        } catch (t: Throwable) {
            // Throwable is caught, so any failure during lookup or pack creation is logged and
            // null is returned.
            ErrorLogger.log("applyMagicThemeSingle CauseException : ", LogUtil.printException(t), "ApplySource")
        }
        LogUtil.info("ApplySource", "applyMagicThemeSingle applyPath = $applyPath")
        return applyPath
    }
}
