/*
 * Copies a chosen image into fixed file names under the skin wallpaper directory and deletes
 * companion files left by earlier wallpapers. generateHomeWallpaper writes the home image, removes
 * the dark and unlock live variants, and on expanded-fold or pad devices writes an extra home
 * copy. generateUnlockWallpaper writes the unlock image and removes its depth-effect file, then
 * repeats both steps under fold and pad names where those device checks pass. Both methods go
 * through saveCoverFile, which copies only an existing source and then calls empowerToFile on the
 * copy. Nothing is returned, and copy failures are only logged.
 */
package com.hihonor.android.thememanager.wallpaper

import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants

import java.io.File

import unnamed.LogUtil
import unnamed.WallpaperUtils2

object WallpaperGenerateHelper {
    private const val TAG = "WallpaperThumbHelper"

    @JvmStatic
    fun generateHomeWallpaper(wallpaperPath: String?) {
        val wallpaperSavePath = ThemeConstants.PATH_DATA_SKIN_WALLPAPER + File.separator + "home_wallpaper_0.jpg"
        saveCoverFile(wallpaperPath, wallpaperSavePath)
        // These deletions run whether or not the copy above succeeded, so even a missing source
        // still clears these files.
        val oldDarkPath = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER, ThemeConstants.getHomeDarkWallpaperName())
        val oldDeleteResult = FileUtil2.deleteFile(oldDarkPath)
        LogUtil.info(TAG, "oldDark delete result = $oldDeleteResult")
        val livePath = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER, "unlock_live_wallpaper.jpg")
        val liveDeleteResult = FileUtil2.deleteFile(livePath)
        LogUtil.info(TAG, "unlockLive delete result = $liveDeleteResult")
        val darkPath = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER, "unlock_dark_live_wallpaper.jpg")
        val darkDeleteResult = FileUtil2.deleteFile(darkPath)
        LogUtil.info(TAG, "unlockDark delete result = $darkDeleteResult")
        // The extra copy uses the same source, so on a pad, or when generateExpandFold is true,
        // both files hold the same image.
        if (WallpaperUtils2.generateExpandFold() || DeviceBox.isPad()) {
            val savePath = ThemeConstants.PATH_DATA_SKIN_WALLPAPER + File.separator + "exter_home_wallpaper_0.jpg"
            saveCoverFile(wallpaperPath, savePath)
        }
    }

    @JvmStatic
    fun generateUnlockWallpaper(unlockPath: String?) {
        LogUtil.error(TAG, "generateUnlockWallpaper")
        val path = ThemeConstants.PATH_DATA_SKIN_WALLPAPER + File.separator + "unlock_wallpaper_0.jpg"
        saveCoverFile(unlockPath, path)
        // The depth-effect PNG is removed after each new unlock image, whether or not the copy
        // succeeded.
        val effectPath = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER, "unlock_depth_effect_wallpaper_0.png")
        val deleteResult = FileUtil2.deleteFile(effectPath)
        LogUtil.info(TAG, "default effect delete result = $deleteResult")
        // The fold and pad branches are separate checks, so a device that passes both gets both
        // extra copies and both deletions.
        if (WallpaperUtils2.generateExpandFold()) {
            val fPath = ThemeConstants.PATH_DATA_SKIN_WALLPAPER + File.separator + "unlock_fold_wallpaper_0.jpg"
            saveCoverFile(unlockPath, fPath)
            val foldEffectPath = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER, "unlock_fold_depth_effect_wallpaper_0.png")
            val deleteResultFold = FileUtil2.deleteFile(foldEffectPath)
            LogUtil.info(TAG, "Fold delete effect result = $deleteResultFold")
        }
        if (DeviceBox.isPad()) {
            val pPath = ThemeConstants.PATH_DATA_SKIN_WALLPAPER + File.separator + "unlock_pad_wallpaper_0.jpg"
            saveCoverFile(unlockPath, pPath)
            val padEffectPath = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER, "unlock_pad_depth_effect_wallpaper_0.png")
            val deleteResultPad = FileUtil2.deleteFile(padEffectPath)
            LogUtil.info(TAG, "Pad delete effect result = $deleteResultPad")
        }
    }

    /**
     * When the existence check fails, the copy is skipped and only a log line is written;
     * empowerToFile runs only after copyFile reports success.
     */
    private fun saveCoverFile(wallpaperPath: String?, saveCoverPath: String) {
        if (FileUtil2.isFileExists(wallpaperPath)) {
            val success = FileUtil2.copyFile(wallpaperPath, saveCoverPath)
            if (success) {
                FileUtil2.empowerToFile(saveCoverPath)
            } else {
                LogUtil.info(TAG, "saveCoverFile failed for :file Copy Failed")
            }
        } else {
            LogUtil.info(TAG, "saveCoverFile failed for :srcFile is null")
        }
    }
}
