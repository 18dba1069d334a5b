/*
 * Refreshes the wallpaper preview thumbnails in ThemeConstants.PATH_DATA_SKIN_PREVIEW and stores
 * wallpapers the user picks. The two public generate methods pick one of two paths: a non-fold
 * path, or a fold-or-pad path. Each path then splits on IS_MAGIC_10_0. When that flag is set, the
 * sources are bitmaps read through SystemWallpaperManager for a screen id and the current
 * orientation; otherwise they are files in PATH_DATA_SKIN_WALLPAPER. In most branches a present
 * source regenerates its thumbnail and a missing source deletes the stale one through
 * ThumbnailGenerator.removeOldThumbnail. The three set methods write the sources the generators
 * read: either into SystemWallpaperManager, or by copying files and deleting live or depth files
 * that would otherwise be picked up.
 */
package com.hihonor.android.thememanager.wallpaper.thumb

import android.graphics.Bitmap
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import java.io.File
import unnamed.BitmapUtils3
import unnamed.LogUtil2
import unnamed.ScreenUtils2
import unnamed.WallpaperUtils2
import unnamed.XmlParser

/**
 * Holds no mutable state; every method reads version flags, device type and orientation again on
 * each call, so the result follows the configuration at call time.
 */
object WallpaperGeneratorHelper {
    const val TAG = "WallpaperGeneratorHelper"
    private const val JPEG = 1
    private const val PNG = 0

    /**
     * True only when IS_MAGIC_8_0 is set and DeviceBox.foldExceptVertical() holds. For example, a
     * fold device without IS_MAGIC_8_0 gives false and, unless it is a pad, takes the non-fold
     * thumbnail paths.
     */
    private fun generateExpandFold(): Boolean = ThemeConstants.IS_MAGIC_8_0 && DeviceBox.foldExceptVertical()

    /**
     * Writes four home thumbnails for fold or pad devices: exter_home, exter_home_dark, home and
     * home_dark. Under IS_MAGIC_10_0 it reads bitmaps for the current screen id, passing 1 as the
     * third argument. Otherwise it reads files and uses the live set whenever
     * unlock_live_wallpaper.jpg exists.
     */
    private fun generateFoldOrPadHomeThumbnail() {
        LogUtil2.info(TAG, "generateFoldOrPadHomeThumbnail")
        if (ThemeConstants.IS_MAGIC_10_0) {
            // The system-bitmap branch runs only when the theme declares a live component; with a
            // null component, no thumbnail is written or removed.
            val liveComponentName = XmlParser.getLiveComponentInTheme(XmlParser.livepaperInTheme)
            val orientation = ThemeManagerApp.getApp().resources.configuration.orientation
            if (liveComponentName != null) {
                // The exter home thumbnail is made only when an unlock bitmap is readable for this
                // screen, and nothing is removed when it is not. The home bitmap is read again
                // inside the call.
                if (SystemWallpaperManager.readBitmapFromSystem(ScreenUtils2.getScreenId(), orientation, 2, "unlock_wallpaper", null) != null) {
                    ThumbnailGenerator.generateHomeThumbnail(SystemWallpaperManager.readBitmapFromSystem(ScreenUtils2.getScreenId(), orientation, 1, "home_wallpaper", null), ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_home_wallpaper_0_thumbnail.jpg")
                }
                // Each remaining thumbnail follows one rule: generate it when its bitmap reads
                // non-null, otherwise delete the old file so that no stale preview remains.
                val exterHomeDarkBitmap = SystemWallpaperManager.readBitmapFromSystem(ScreenUtils2.getScreenId(), orientation, 1, "home_wallpaper_dark", null)
                if (exterHomeDarkBitmap != null) {
                    ThumbnailGenerator.generateHomeThumbnail(exterHomeDarkBitmap, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_home_dark_wallpaper_0_thumbnail.jpg")
                } else {
                    ThumbnailGenerator.removeOldThumbnail("exter_home_dark_wallpaper_0_thumbnail.jpg")
                }
                val homeBitmap = SystemWallpaperManager.readBitmapFromSystem(ScreenUtils2.getScreenId(), orientation, 1, "home_wallpaper", null)
                if (homeBitmap != null) {
                    ThumbnailGenerator.generateHomeThumbnail(homeBitmap, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "home_wallpaper_0_thumbnail.jpg")
                } else {
                    ThumbnailGenerator.removeOldThumbnail("home_wallpaper_0_thumbnail.jpg")
                }
                val homeDarkBitmap = SystemWallpaperManager.readBitmapFromSystem(ScreenUtils2.getScreenId(), orientation, 1, "home_wallpaper_dark", null)
                if (homeDarkBitmap != null) {
                    ThumbnailGenerator.generateHomeThumbnail(homeDarkBitmap, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "home_dark_wallpaper_0_thumbnail.jpg")
                } else {
                    ThumbnailGenerator.removeOldThumbnail("home_dark_wallpaper_0_thumbnail.jpg")
                }
            }
        } else {
            LogUtil2.info(TAG, "generateFoldOrPadHomeThumbnail")
            val homePathDir = ThemeConstants.PATH_DATA_SKIN_WALLPAPER
            // An existing live wallpaper file switches the source set. The exter home thumbnails
            // then come from the unlock_live files and the plain home thumbnails from the
            // unlock_fold_live files.
            val liveWallpaperFile = FileUtil2.getFullPath(homePathDir, "unlock_live_wallpaper.jpg")
            if (FileUtil2.isFileExists(liveWallpaperFile)) {
                LogUtil2.info(TAG, "generateFoldOrPadHomeThumbnail liveTheme")
                ThumbnailGenerator.generateHomeThumbnail(liveWallpaperFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_home_wallpaper_0_thumbnail.jpg")
                val darkLiveWallpaperFile = FileUtil2.getFullPath(homePathDir, "unlock_dark_live_wallpaper.jpg")
                if (FileUtil2.isFileExists(darkLiveWallpaperFile)) {
                    ThumbnailGenerator.generateHomeThumbnail(darkLiveWallpaperFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_home_dark_wallpaper_0_thumbnail.jpg")
                } else {
                    ThumbnailGenerator.removeOldThumbnail("exter_home_dark_wallpaper_0_thumbnail.jpg")
                }
                val foldLiveWallpaperFile = FileUtil2.getFullPath(homePathDir, "unlock_fold_live_wallpaper.jpg")
                if (FileUtil2.isFileExists(foldLiveWallpaperFile)) {
                    ThumbnailGenerator.generateHomeThumbnail(foldLiveWallpaperFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "home_wallpaper_0_thumbnail.jpg")
                } else {
                    ThumbnailGenerator.removeOldThumbnail("home_wallpaper_0_thumbnail.jpg")
                }
                val darkFoldLiveWallpaperFile = FileUtil2.getFullPath(homePathDir, "unlock_fold_dark_live_wallpaper.jpg")
                if (FileUtil2.isFileExists(darkFoldLiveWallpaperFile)) {
                    ThumbnailGenerator.generateHomeThumbnail(darkFoldLiveWallpaperFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "home_dark_wallpaper_0_thumbnail.jpg")
                } else {
                    ThumbnailGenerator.removeOldThumbnail("home_dark_wallpaper_0_thumbnail.jpg")
                }
            } else {
                // Static branch. home_wallpaper_0.jpg is passed without an existence check, while
                // the dark and exter sources below are checked first.
                val defaultFold = FileUtil2.getFullPath(homePathDir, "home_wallpaper_0.jpg")
                ThumbnailGenerator.generateHomeThumbnail(defaultFold, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "home_wallpaper_0_thumbnail.jpg")
                val defaultDarkFold = FileUtil2.getFullPath(homePathDir, "home_dark_wallpaper_0.jpg")
                if (FileUtil2.isFileExists(defaultDarkFold)) {
                    ThumbnailGenerator.generateHomeThumbnail(defaultDarkFold, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "home_dark_wallpaper_0_thumbnail.jpg")
                } else {
                    ThumbnailGenerator.removeOldThumbnail("home_dark_wallpaper_0_thumbnail.jpg")
                }
                val externHomeFile = FileUtil2.getFullPath(homePathDir, "exter_home_wallpaper_0.jpg")
                if (FileUtil2.isFileExists(externHomeFile)) {
                    ThumbnailGenerator.generateHomeThumbnail(externHomeFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_home_wallpaper_0_thumbnail.jpg")
                } else {
                    ThumbnailGenerator.removeOldThumbnail("exter_home_wallpaper_0_thumbnail.jpg")
                }
                // This branch has no dark source for the exter home, so its dark thumbnail is
                // always cleared.
                ThumbnailGenerator.removeOldThumbnail("exter_home_dark_wallpaper_0_thumbnail.jpg")
            }
        }
    }

    /**
     * Writes the unlock and depth-effect thumbnails for fold or pad devices, in plain and exter
     * variants, with light and dark unlock images. JPEG unlock thumbnails pass 1 as the fourth
     * argument and PNG depth thumbnails pass 0; the fifth argument is 1 for plain names and 2 for
     * exter names.
     */
    private fun generateFoldOrPadUnlockAndUnlockDpThumbnail() {
        if (ThemeConstants.IS_MAGIC_10_0) {
            LogUtil2.info(TAG, "generateFoldOfPadUnlockAndUnlockDpThumbnail")
            val screenId = ScreenUtils2.getScreenId()
            val orientation = ThemeManagerApp.getApp().resources.configuration.orientation
            // exterReaded uses screen id 2 on a pad and 1 otherwise, not the current screen id.
            // Whether it is null later decides whether any exter unlock thumbnail is written.
            val exterReaded = SystemWallpaperManager.readBitmapFromSystem(if (DeviceBox.isPad()) 2 else 1, orientation, 2, "unlock_wallpaper", null)
            val exterForegroundImageBmp = SystemWallpaperManager.readBitmapFromSystem(if (DeviceBox.isPad()) 2 else 1, orientation, 2, "foreground_image", null)
            if (exterForegroundImageBmp != null) {
                // The depth thumbnail is written under a _temp name and renamed to its final name
                // at the end. When the foreground is absent, the final file is removed directly.
                ThumbnailGenerator.generateUnlockThumbnail(exterForegroundImageBmp, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_depth_effect_wallpaper_0_thumbnail_temp.png", 0, 1)
            } else {
                ThumbnailGenerator.removeOldThumbnail("unlock_depth_effect_wallpaper_0_thumbnail.png")
            }
            // The exter foreground is always read with screen id 2 and is used only when
            // exterReaded is non-null. With exterReaded null, the old exter depth thumbnail is
            // neither regenerated nor removed here.
            val externForegroundImageBmp = SystemWallpaperManager.readBitmapFromSystem(2, orientation, 2, "foreground_image", null)
            if (exterReaded != null) {
                if (externForegroundImageBmp != null) {
                    ThumbnailGenerator.generateUnlockThumbnail(externForegroundImageBmp, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_unlock_depth_effect_wallpaper_0_thumbnail_temp.png", 0, 2)
                } else {
                    ThumbnailGenerator.removeOldThumbnail("exter_unlock_depth_effect_wallpaper_0_thumbnail.png")
                }
            }
            val screenReaded = SystemWallpaperManager.readBitmapFromSystem(screenId, orientation, 2, "unlock_wallpaper", null)
            // When both unlock bitmaps are present, the current screen's image feeds the exter
            // thumbnails and screen id 1 feeds the plain ones. Each dark variant is generated or
            // removed on its own.
            if (exterReaded != null && screenReaded != null) {
                ThumbnailGenerator.generateUnlockThumbnail(screenReaded, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_unlock_wallpaper_0_thumbnail.jpg", 1, 2)
                val screenDarkBmp = SystemWallpaperManager.readBitmapFromSystem(screenId, orientation, 2, "unlock_wallpaper_dark", null)
                if (screenDarkBmp != null) {
                    ThumbnailGenerator.generateUnlockThumbnail(screenDarkBmp, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_unlock_dark_wallpaper_0_thumbnail.jpg", 1, 2)
                } else {
                    ThumbnailGenerator.removeOldThumbnail("exter_unlock_dark_wallpaper_0_thumbnail.jpg")
                }
                val innerBmp = SystemWallpaperManager.readBitmapFromSystem(1, orientation, 2, "unlock_wallpaper", null)
                if (innerBmp != null) {
                    ThumbnailGenerator.generateUnlockThumbnail(innerBmp, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_wallpaper_0_thumbnail.jpg", 1, 1)
                } else {
                    ThumbnailGenerator.removeOldThumbnail("unlock_wallpaper_0_thumbnail.jpg")
                }
                val innerDarkBmp = SystemWallpaperManager.readBitmapFromSystem(1, orientation, 2, "unlock_wallpaper_dark", null)
                if (innerDarkBmp != null) {
                    ThumbnailGenerator.generateUnlockThumbnail(innerDarkBmp, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_dark_wallpaper_0_thumbnail.jpg", 1, 1)
                } else {
                    ThumbnailGenerator.removeOldThumbnail("unlock_dark_wallpaper_0_thumbnail.jpg")
                }
            } else {
                // Fallback. The current screen's unlock image becomes the exter thumbnail when
                // exterReaded exists; otherwise it becomes the plain thumbnail and the exter one
                // is cleared. Both dark thumbnails are always removed in this branch.
                val defaultExter = SystemWallpaperManager.readBitmapFromSystem(screenId, orientation, 2, "unlock_wallpaper", null)
                if (defaultExter != null) {
                    if (exterReaded != null) {
                        ThumbnailGenerator.generateUnlockThumbnail(defaultExter, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_unlock_wallpaper_0_thumbnail.jpg", 1, 2)
                        ThumbnailGenerator.generateUnlockThumbnail(exterReaded, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_wallpaper_0_thumbnail.jpg", 1, 1)
                    } else {
                        ThumbnailGenerator.generateUnlockThumbnail(defaultExter, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_wallpaper_0_thumbnail.jpg", 1, 1)
                        ThumbnailGenerator.removeOldThumbnail("exter_unlock_wallpaper_0_thumbnail.jpg")
                    }
                }
                ThumbnailGenerator.removeOldThumbnail("unlock_dark_wallpaper_0_thumbnail.jpg")
                ThumbnailGenerator.removeOldThumbnail("exter_unlock_dark_wallpaper_0_thumbnail.jpg")
            }
            // Move the temporary depth-effect thumbnails to their final names
            ThumbnailGenerator.sourceFileRenameToTargetFile("${ThemeConstants.PATH_DATA_SKIN_PREVIEW}${ThemeConstants.SLASH}unlock_depth_effect_wallpaper_0_thumbnail_temp.png", "${ThemeConstants.PATH_DATA_SKIN_PREVIEW}${ThemeConstants.SLASH}unlock_depth_effect_wallpaper_0_thumbnail.png")
            // Both renames run after every other thumbnail in this branch, whichever unlock path
            // was taken above.
            ThumbnailGenerator.sourceFileRenameToTargetFile("${ThemeConstants.PATH_DATA_SKIN_PREVIEW}${ThemeConstants.SLASH}exter_unlock_depth_effect_wallpaper_0_thumbnail_temp.png", "${ThemeConstants.PATH_DATA_SKIN_PREVIEW}${ThemeConstants.SLASH}exter_unlock_depth_effect_wallpaper_0_thumbnail.png")
        } else {
            val pathDir = ThemeConstants.PATH_DATA_SKIN_WALLPAPER
            // Pad and fold use different device-specific file names. Whether this unlock file
            // exists decides below whether exter thumbnails are written.
            val unlockWallpaperName = if (DeviceBox.isPad()) "unlock_pad_wallpaper_0.jpg" else "unlock_fold_wallpaper_0.jpg"
            val externUnlockFile = FileUtil2.getFullPath(pathDir, unlockWallpaperName)
            val unlockDpDefaultFile = FileUtil2.getFullPath(pathDir, if (DeviceBox.isPad()) "unlock_pad_depth_effect_wallpaper_0.png" else "unlock_fold_depth_effect_wallpaper_0.png")
            if (FileUtil2.isFileExists(unlockDpDefaultFile)) {
                ThumbnailGenerator.generateUnlockThumbnail(unlockDpDefaultFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_depth_effect_wallpaper_0_thumbnail.png", 0, 1)
            } else {
                ThumbnailGenerator.removeOldThumbnail("unlock_depth_effect_wallpaper_0_thumbnail.png")
            }
            // When the device-specific unlock file exists, the generic depth PNG feeds the exter
            // depth thumbnail. Otherwise it decides the final plain depth thumbnail, overwriting
            // or removing what was produced just above. For example, with only
            // unlock_fold_depth_effect_wallpaper_0.png present and no unlock_fold_wallpaper_0.jpg,
            // the thumbnail made above is deleted at this step.
            val homePathDefaultThumbnail = FileUtil2.getFullPath(pathDir, "unlock_depth_effect_wallpaper_0.png")
            if (FileUtil2.isFileExists(externUnlockFile)) {
                if (FileUtil2.isFileExists(homePathDefaultThumbnail)) {
                    ThumbnailGenerator.generateUnlockThumbnail(homePathDefaultThumbnail, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_unlock_depth_effect_wallpaper_0_thumbnail.png", 0, 2)
                } else {
                    ThumbnailGenerator.removeOldThumbnail("exter_unlock_depth_effect_wallpaper_0_thumbnail.png")
                }
            } else {
                if (FileUtil2.isFileExists(homePathDefaultThumbnail)) {
                    ThumbnailGenerator.generateUnlockThumbnail(homePathDefaultThumbnail, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_depth_effect_wallpaper_0_thumbnail.png", 0, 1)
                } else {
                    ThumbnailGenerator.removeOldThumbnail("unlock_depth_effect_wallpaper_0_thumbnail.png")
                }
            }
            val liveWallpaperFile = FileUtil2.getFullPath(pathDir, "unlock_live_wallpaper.jpg")
            // The static set is used when the device-specific unlock file exists or when no live
            // wallpaper exists. Only a live wallpaper without the device-specific file selects the
            // live set. For example, unlock_fold_wallpaper_0.jpg absent and
            // unlock_live_wallpaper.jpg present takes the else branch.
            if (FileUtil2.isFileExists(externUnlockFile) || !FileUtil2.isFileExists(liveWallpaperFile)) {
                val wallpaperFile = FileUtil2.getFullPath(pathDir, "unlock_wallpaper_0.jpg")
                // With the device-specific file present, the generic unlock image goes to the
                // exter thumbnail and the device-specific image to the plain one.
                if (FileUtil2.isFileExists(wallpaperFile)) {
                    if (FileUtil2.isFileExists(externUnlockFile)) {
                        ThumbnailGenerator.generateUnlockThumbnail(wallpaperFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_unlock_wallpaper_0_thumbnail.jpg", 1, 2)
                        ThumbnailGenerator.generateUnlockThumbnail(externUnlockFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_wallpaper_0_thumbnail.jpg", 1, 1)
                    } else {
                        ThumbnailGenerator.generateUnlockThumbnail(wallpaperFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_wallpaper_0_thumbnail.jpg", 1, 1)
                        ThumbnailGenerator.removeOldThumbnail("exter_unlock_wallpaper_0_thumbnail.jpg")
                    }
                } else {
                    // Without any static unlock image, the theme wallpaper thumbnail is copied as
                    // the plain unlock thumbnail; the exter one is left as it is.
                    val themeWallpaperThumbnailFile = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW, "theme_wallpaper_0_thumbnail.jpg")
                    if (FileUtil2.isFileExists(themeWallpaperThumbnailFile)) {
                        ThumbnailGenerator.copyWallpaper(themeWallpaperThumbnailFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_wallpaper_0_thumbnail.jpg")
                    }
                }
                // Static sources have no dark variants, so both dark unlock thumbnails are
                // cleared.
                ThumbnailGenerator.removeOldThumbnail("unlock_dark_wallpaper_0_thumbnail.jpg")
                ThumbnailGenerator.removeOldThumbnail("exter_unlock_dark_wallpaper_0_thumbnail.jpg")
            } else {
                // Live set: the unlock_live files feed the exter thumbnails and the
                // unlock_fold_live files feed the plain ones. Each is generated when its file is
                // present and removed otherwise.
                ThumbnailGenerator.generateUnlockThumbnail(liveWallpaperFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_unlock_wallpaper_0_thumbnail.jpg", 1, 2)
                val liveDarkWallpaperFile = FileUtil2.getFullPath(pathDir, "unlock_dark_live_wallpaper.jpg")
                if (FileUtil2.isFileExists(liveDarkWallpaperFile)) {
                    ThumbnailGenerator.generateUnlockThumbnail(liveDarkWallpaperFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "exter_unlock_dark_wallpaper_0_thumbnail.jpg", 1, 2)
                } else {
                    ThumbnailGenerator.removeOldThumbnail("exter_unlock_dark_wallpaper_0_thumbnail.jpg")
                }
                val foldLiveWallpaperFile = FileUtil2.getFullPath(pathDir, "unlock_fold_live_wallpaper.jpg")
                if (FileUtil2.isFileExists(foldLiveWallpaperFile)) {
                    ThumbnailGenerator.generateUnlockThumbnail(foldLiveWallpaperFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_wallpaper_0_thumbnail.jpg", 1, 1)
                } else {
                    ThumbnailGenerator.removeOldThumbnail("unlock_wallpaper_0_thumbnail.jpg")
                }
                val darkFoldLiveWallpaperFile = FileUtil2.getFullPath(pathDir, "unlock_fold_dark_live_wallpaper.jpg")
                if (FileUtil2.isFileExists(darkFoldLiveWallpaperFile)) {
                    ThumbnailGenerator.generateUnlockThumbnail(darkFoldLiveWallpaperFile, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_dark_wallpaper_0_thumbnail.jpg", 1, 1)
                } else {
                    ThumbnailGenerator.removeOldThumbnail("unlock_dark_wallpaper_0_thumbnail.jpg")
                }
            }
        }
    }

    /**
     * Writes the home and home-dark thumbnails for devices that are neither pads nor expand-fold.
     */
    private fun generateNonFoldHomeThumbnail() {
        LogUtil2.info(TAG, "generateNonFoldHomeThumbnail")
        val thumbnailPathDir = ThemeConstants.PATH_DATA_SKIN_PREVIEW
        val orientation = ThemeManagerApp.getApp().resources.configuration.orientation
        if (ThemeConstants.IS_MAGIC_10_0) {
            ThumbnailGenerator.generateHomeThumbnail(SystemWallpaperManager.readBitmapFromSystem(ScreenUtils2.getScreenId(), orientation, 1, "home_wallpaper", null), thumbnailPathDir, "home_wallpaper_0_thumbnail.jpg")
            // The dark home source is tested with hasWallpaperFile before it is read, rather than
            // by a null bitmap, and the dark thumbnail is removed when no such file exists.
            if (!SystemWallpaperManager.hasWallpaperFile(ScreenUtils2.getScreenId(), orientation, 1, "home_wallpaper_dark")) {
                ThumbnailGenerator.removeOldThumbnail("home_dark_wallpaper_0_thumbnail.jpg")
            } else {
                ThumbnailGenerator.generateHomeThumbnail(SystemWallpaperManager.readBitmapFromSystem(ScreenUtils2.getScreenId(), orientation, 1, "home_wallpaper_dark", null), thumbnailPathDir, "home_dark_wallpaper_0_thumbnail.jpg")
            }
        } else {
            // The light home thumbnail is generated without an existence check; only the dark one
            // is guarded.
            ThumbnailGenerator.generateHomeThumbnail(ThemeConstants.getHomeWallpaperPath(), thumbnailPathDir, "home_wallpaper_0_thumbnail.jpg")
            val darkfile = ThemeConstants.getHomeDarkWallpaperPath()
            if (!FileUtil2.isFileExists(darkfile)) {
                ThumbnailGenerator.removeOldThumbnail("home_dark_wallpaper_0_thumbnail.jpg")
            } else {
                ThumbnailGenerator.generateHomeThumbnail(darkfile, thumbnailPathDir, "home_dark_wallpaper_0_thumbnail.jpg")
            }
        }
    }

    /**
     * Non-fold counterpart of the unlock generator: one depth thumbnail and one unlock thumbnail,
     * each passing 0 as the last argument.
     */
    private fun generateNonFoldUnlockAndUnlockDpThumbnail() {
        if (ThemeConstants.IS_MAGIC_10_0) {
            val screenId = ScreenUtils2.getScreenId()
            val orientation = ThemeManagerApp.getApp().resources.configuration.orientation
            val systemWallpaperManager = SystemWallpaperManager
            val foregroundImageBmp = systemWallpaperManager.readBitmapFromSystem(screenId, orientation, 2, "foreground_image", null)
            if (foregroundImageBmp != null) {
                ThumbnailGenerator.generateUnlockThumbnail(foregroundImageBmp, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_depth_effect_wallpaper_0_thumbnail.png", 0, 0)
            } else {
                ThumbnailGenerator.removeOldThumbnail("unlock_depth_effect_wallpaper_0_thumbnail.png")
            }
            // A missing unlock bitmap leaves the previous unlock thumbnail in place; only the
            // depth thumbnail is removed when its source is absent.
            systemWallpaperManager.readBitmapFromSystem(screenId, orientation, 2, "unlock_wallpaper", null)?.let { defalutBmp ->
                ThumbnailGenerator.generateUnlockThumbnail(defalutBmp, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_wallpaper_0_thumbnail.jpg", 1, 0)
            }
        } else {
            val unlockThumbnailPath = ThemeConstants.PATH_DATA_SKIN_WALLPAPER
            // The depth PNG is optional, and its thumbnail follows whether the file is present:
            // generated when it exists, removed when it does not.
            val epWallpaperPath = FileUtil2.getFullPath(unlockThumbnailPath, "unlock_depth_effect_wallpaper_0.png")
            if (FileUtil2.isFileExists(epWallpaperPath)) {
                LogUtil2.info(TAG, "nonFoldUnlockAndUnlockDpThumbnail: unlock_depth_effect_wallpaper_0.png is exist.")
                ThumbnailGenerator.generateUnlockThumbnail(epWallpaperPath, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_depth_effect_wallpaper_0_thumbnail.png", 0, 0)
            } else {
                ThumbnailGenerator.removeOldThumbnail("unlock_depth_effect_wallpaper_0_thumbnail.png")
                LogUtil2.info(TAG, "nonFoldUnlockAndUnlockDpThumbnail: unlock_depth_effect_wallpaper_0.png is not exist.")
            }
            val wallpaperPath = FileUtil2.getFullPath(unlockThumbnailPath, "unlock_wallpaper_0.jpg")
            if (FileUtil2.isFileExists(wallpaperPath)) {
                LogUtil2.info(TAG, "nonFoldUnlockAndUnlockDpThumbnail: unlock_wallpaper_0.jpg is exist.")
                ThumbnailGenerator.generateUnlockThumbnail(wallpaperPath, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "unlock_wallpaper_0_thumbnail.jpg", 1, 0)
            } else {
                LogUtil2.info(TAG, "nonFoldUnlockAndUnlockDpThumbnail: unlock_wallpaper_0.jpg is not exist.")
                // Falls back to the theme wallpaper thumbnail. When that is missing too, the old
                // unlock thumbnail stays and only an error is logged.
                val extraThumbnailPath = ThemeConstants.PATH_DATA_SKIN_PREVIEW
                val themePathThumbnailFile = FileUtil2.getFullPath(extraThumbnailPath, "theme_wallpaper_0_thumbnail.jpg")
                if (FileUtil2.isFileExists(themePathThumbnailFile)) {
                    ThumbnailGenerator.copyWallpaper(themePathThumbnailFile, extraThumbnailPath, "unlock_wallpaper_0_thumbnail.jpg")
                } else {
                    LogUtil2.error(TAG, "nonFoldUnlockAndUnlockDpThumbnail: theme_wallpaper_0_thumbnail.jpg is not exist.")
                }
            }
        }
    }

    /**
     * Entry point for home thumbnails. It takes the non-fold path unless generateExpandFold() is
     * true or the device is a pad. For example, a pad with IS_MAGIC_8_0 unset still goes to the
     * fold-or-pad path, because isPad() alone is enough.
     */
    fun generateGalleryHomeThumbnail() {
        LogUtil2.info(TAG, "generateGalleryHomeThumbnail")
        if (!generateExpandFold() && !DeviceBox.isPad()) {
            generateNonFoldHomeThumbnail()
        } else {
            generateFoldOrPadHomeThumbnail()
        }
    }

    /**
     * Uses the same device dispatch as generateGalleryHomeThumbnail, applied to the unlock and
     * depth-effect thumbnails.
     */
    fun generateUnlockAndUnlockDepthEffectThumbnail() {
        LogUtil2.info(TAG, "generateUnlockAndUnlockDepthEffectThumbnail")
        if (!generateExpandFold() && !DeviceBox.isPad()) {
            generateNonFoldUnlockAndUnlockDpThumbnail()
        } else {
            generateFoldOrPadUnlockAndUnlockDpThumbnail()
        }
    }

    /**
     * Copies sourcePath to savePath and calls empowerToFile on the copy only after copyFile
     * returns true. A missing source or a failed copy does nothing further and reports nothing to
     * the caller.
     */
    private fun saveCoverFile(sourcePath: String, savePath: String) {
        if (FileUtil2.isFileExists(sourcePath)) {
            if (FileUtil2.copyFile(sourcePath, savePath)) {
                FileUtil2.empowerToFile(savePath)
            }
        }
    }

    /**
     * Stores a new home wallpaper; null, empty or invalid images are ignored without feedback. The
     * version gate here is IS_MAGIC_11_0, not the IS_MAGIC_10_0 used by the thumbnail generators.
     */
    fun homeWallpaperSet(srcWallpaperFile: String?, config: String? = null) {
        if (!srcWallpaperFile.isNullOrEmpty() && BitmapUtils3.isImageValid(srcWallpaperFile)) {
            if (ThemeConstants.IS_MAGIC_11_0) {
                val screenId = ScreenUtils2.getScreenId()
                val orientation = ThemeManagerApp.getApp().resources.configuration.orientation
                val file = FileUtil2.newFile(srcWallpaperFile)
                // Decodes the file with options from getBitmapOptionsByFileAndLimit and writes it
                // as JPEG under home_wallpaper, passing 1 as the third argument as the home
                // thumbnail reads do. config is passed through unchanged.
                val bitmapOptions = BitmapUtils3.getBitmapOptionsByFileAndLimit(null, file, null, 50)
                val decodedBitmap = BitmapUtils3.getBitmap(file, bitmapOptions)
                SystemWallpaperManager.writeBitmapToSystem(screenId, orientation, 1, "home_wallpaper", Bitmap.CompressFormat.JPEG, decodedBitmap, config)
            } else {
                val targetDir = ThemeConstants.PATH_DATA_SKIN_WALLPAPER
                val targetFileName = "home_wallpaper_0.jpg"
                val homePath = targetDir + File.separator + targetFileName
                saveCoverFile(srcWallpaperFile, homePath)
                // Deleting the old dark home file and both unlock live files affects the
                // file-based generators. Without unlock_live_wallpaper.jpg,
                // generateFoldOrPadHomeThumbnail takes its static branch and reads
                // home_wallpaper_0.jpg and the exter file.
                val oldDarkFile = FileUtil2.getFullPath(targetDir, ThemeConstants.getHomeDarkWallpaperName())
                val delResult = FileUtil2.deleteFile(oldDarkFile)
                LogUtil2.info(TAG, "oldDark delete result = $delResult")
                val oldUnlockLiveFile = FileUtil2.getFullPath(targetDir, "unlock_live_wallpaper.jpg")
                val delResult1 = FileUtil2.deleteFile(oldUnlockLiveFile)
                LogUtil2.info(TAG, "unlockLive delete result = $delResult1")
                val oldUnlockDarkLiveFile = FileUtil2.getFullPath(targetDir, "unlock_dark_live_wallpaper.jpg")
                val delResult2 = FileUtil2.deleteFile(oldUnlockDarkLiveFile)
                LogUtil2.info(TAG, "unlockDark delete result = $delResult2")
                // Uses WallpaperUtils2.generateExpandFold, not this object's private check. When
                // it or isPad() is true, the same image is also copied to
                // exter_home_wallpaper_0.jpg, which the static fold-or-pad branch reads for the
                // exter home thumbnail.
                val expandFold = WallpaperUtils2.generateExpandFold()
                if (expandFold || DeviceBox.isPad()) {
                    val externPath = targetDir + File.separator + "exter_home_wallpaper_0.jpg"
                    saveCoverFile(srcWallpaperFile, externPath)
                }
            }
        }
    }

    /**
     * Stores a new unlock wallpaper under the same guard and IS_MAGIC_11_0 gate as
     * homeWallpaperSet. On the system path it writes under unlock_wallpaper, passing 2 as the
     * third argument.
     */
    fun unlockWallpaperSet(srcWallpaperFile: String?, config: String? = null) {
        if (!srcWallpaperFile.isNullOrEmpty() && BitmapUtils3.isImageValid(srcWallpaperFile)) {
            if (ThemeConstants.IS_MAGIC_11_0) {
                val screenId = ScreenUtils2.getScreenId()
                val orientation = ThemeManagerApp.getApp().resources.configuration.orientation
                val file = FileUtil2.newFile(srcWallpaperFile)
                val bitmapOptions = BitmapUtils3.getBitmapOptionsByFileAndLimit(null, file, null, 50)
                val decodedBitmap = BitmapUtils3.getBitmap(file, bitmapOptions)
                SystemWallpaperManager.writeBitmapToSystem(screenId, orientation, 2, "unlock_wallpaper", Bitmap.CompressFormat.JPEG, decodedBitmap, config)
            } else {
                LogUtil2.error(TAG, "generateUnlockWallpaper")
                val wallpaperDir = ThemeConstants.PATH_DATA_SKIN_WALLPAPER
                val unlockPath = wallpaperDir + File.separator + "unlock_wallpaper_0.jpg"
                saveCoverFile(srcWallpaperFile, unlockPath)
                // After this delete, the non-fold file path removes the depth thumbnail instead of
                // regenerating it from the old PNG.
                val effectFile = FileUtil2.getFullPath(wallpaperDir, "unlock_depth_effect_wallpaper_0.png")
                val delResult = FileUtil2.deleteFile(effectFile)
                LogUtil2.info(TAG, "default effect delete result = $delResult")
                // The fold and pad copies are separate checks, so a device matching both gets both
                // device-specific files and both depth deletes.
                val expandFold = WallpaperUtils2.generateExpandFold()
                if (expandFold) {
                    val foldPath = wallpaperDir + File.separator + "unlock_fold_wallpaper_0.jpg"
                    saveCoverFile(srcWallpaperFile, foldPath)
                    val foldEffectFile = FileUtil2.getFullPath(wallpaperDir, "unlock_fold_depth_effect_wallpaper_0.png")
                    val foldDelResult = FileUtil2.deleteFile(foldEffectFile)
                    LogUtil2.info(TAG, "Fold delete effect result = $foldDelResult")
                }
                if (DeviceBox.isPad()) {
                    val padPath = wallpaperDir + File.separator + "unlock_pad_wallpaper_0.jpg"
                    saveCoverFile(srcWallpaperFile, padPath)
                    val padEffectFile = FileUtil2.getFullPath(wallpaperDir, "unlock_pad_depth_effect_wallpaper_0.png")
                    val padDelResult = FileUtil2.deleteFile(padEffectFile)
                    LogUtil2.info(TAG, "Pad delete effect result = $padDelResult")
                }
            }
        }
    }

    /**
     * Stores the depth-effect foreground image, under the same null, empty and validity guard.
     * Unlike the other set methods, it is gated on IS_MAGIC_10_0.
     */
    fun unlockDepthWallpaperSet(srcWallpaperFile: String?) {
        if (!srcWallpaperFile.isNullOrEmpty() && BitmapUtils3.isImageValid(srcWallpaperFile)) {
            if (ThemeConstants.IS_MAGIC_10_0) {
                val screenId = ScreenUtils2.getScreenId()
                val orientation = ThemeManagerApp.getApp().resources.configuration.orientation
                val file = FileUtil2.newFile(srcWallpaperFile)
                val bitmapOptions = BitmapUtils3.getBitmapOptionsByFileAndLimit(null, file, null, 50)
                val decodedBitmap = BitmapUtils3.getBitmap(file, bitmapOptions)
                // Writes PNG under foreground_image with a null config, which is the source the
                // depth thumbnail generators read. The return skips the file copy below.
                SystemWallpaperManager.writeBitmapToSystem(screenId, orientation, 2, "foreground_image", Bitmap.CompressFormat.PNG, decodedBitmap, null)
                return
            }
            val wallpaperDir = ThemeConstants.PATH_DATA_SKIN_WALLPAPER
            // Otherwise the image is copied into PATH_DATA_SKIN_WALLPAPER under
            // ThemeConstants.UNLOCK_WALLPAPER_DTAT_FILE; the fold and pad depth files are not
            // written here.
            val targetPath = wallpaperDir + File.separator + ThemeConstants.UNLOCK_WALLPAPER_DTAT_FILE
            saveCoverFile(srcWallpaperFile, targetPath)
        }
    }
}
