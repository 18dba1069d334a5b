/*
 * Produces preview thumbnails for the unlock and home wallpapers and manages related files in the
 * skin directories. Each path overload decodes the source file and hands the bitmap to its bitmap
 * overload. That overload deletes the old target, builds a scaled bitmap, saves it, then runs
 * chmod 775 as root and checkSkinFiles on the target path. For the unlock image,
 * createUnlockThumbnailBitmap may first centre-crop the source to screen size when a depth-effect
 * layer file exists. cropAndZoomBitmap then does the final half-scale for both home and unlock
 * thumbnails.
 */
package com.hihonor.android.thememanager.wallpaper.thumb

import android.graphics.Bitmap
import android.graphics.Matrix
import android.provider.Settings
import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import java.io.File
import kotlin.math.max
import kotlin.math.min
import unnamed.BitmapUtils3
import unnamed.ShellUtils
import unnamed.WallpaperUtils2

internal object ThumbnailGenerator {

    /**
     * These are integer codes for the bitmapCompressFormat parameter. Any other value skips the
     * save, but the chmod and checkSkinFiles calls after the when block still run.
     */
    private const val bitmapCompressFormatPNG = 0
    private const val bitmapCompressFormatJPEG = 1

    fun generateUnlockThumbnail(
        targetBitmap: Bitmap?,
        targetDir: String?,
        targetFileName: String?,
        bitmapCompressFormat: Int,
        foldStatus: Int
    ) {
        // An invalid bitmap returns before anything is deleted, so the existing thumbnail stays in
        // place.
        if (!BitmapUtils3.isImageValid(targetBitmap)) {
            return
        }
        val oldBitmapWidth = targetBitmap?.width ?: 0
        val oldBitmapHeight = targetBitmap?.height ?: 0
        val oldBitmapPath = FileUtil2.getFullPath(targetDir, targetFileName)
        // saveBitmapToFile takes the directory and the file name separately, so the directory gets
        // a trailing separator here.
        val parent = targetDir + File.separator
        // The old file is deleted before the new bitmap is built. If createUnlockThumbnailBitmap
        // returns null, the method exits and the target is left with no file.
        FileUtil2.deleteFile(oldBitmapPath)
        val resultBitmap: Bitmap = createUnlockThumbnailBitmap(
            targetBitmap,
            oldBitmapWidth,
            oldBitmapHeight,
            foldStatus
        ) ?: return
        when (bitmapCompressFormat) {
            bitmapCompressFormatPNG -> BitmapUtils3.saveBitmapToFile(
                resultBitmap,
                Bitmap.CompressFormat.PNG,
                parent,
                targetFileName
            )
            bitmapCompressFormatJPEG -> BitmapUtils3.saveBitmapToFile(
                resultBitmap,
                Bitmap.CompressFormat.JPEG,
                parent,
                targetFileName
            )
            else -> {}
        }
        ShellUtils.chmod("root", "775", oldBitmapPath)
        ThemeHelper.checkSkinFiles(File(oldBitmapPath))
    }

    fun generateUnlockThumbnail(
        imagePath: String?,
        targetDir: String?,
        targetFileName: String?,
        bitmapCompressFormat: Int,
        foldStatus: Int
    ) {
        // The source must be a valid image, the target directory must exist and the file name must
        // be non-empty. Otherwise nothing is touched.
        if (!BitmapUtils3.isImageValid(imagePath) || !FileUtil2.isFileExists(targetDir) ||
            TextUtils.isEmpty(targetFileName)
        ) {
            return
        }
        val srcFile = FileUtil2.newFile(imagePath)
        // The bitmap is decoded with options computed by getBitmapOptionsByFileAndLimit for the
        // source file, and then goes through the same flow as a bitmap argument.
        generateUnlockThumbnail(
            BitmapUtils3.getBitmap(srcFile, BitmapUtils3.getBitmapOptionsByFileAndLimit(null, srcFile, null, 50)),
            targetDir,
            targetFileName,
            bitmapCompressFormat,
            foldStatus
        )
    }

    /**
     * Unlike the unlock variant, this overload does not check the file name and always saves as
     * JPEG. If the bitmap is invalid or the directory is missing, the old thumbnail is kept.
     */
    fun generateHomeThumbnail(srcBitmap: Bitmap?, targetDir: String?, targetFileName: String?) {
        if (BitmapUtils3.isImageValid(srcBitmap) && FileUtil2.isFileExists(targetDir)) {
            val oldBitmapPath = FileUtil2.getFullPath(targetDir, targetFileName)
            val parent = targetDir + File.separator
            FileUtil2.deleteFile(oldBitmapPath)
            BitmapUtils3.saveBitmapToFile(
                srcBitmap.cropAndZoomBitmap(),
                Bitmap.CompressFormat.JPEG,
                parent,
                targetFileName
            )
            ShellUtils.chmod("root", "775", oldBitmapPath)
            ThemeHelper.checkSkinFiles(File(oldBitmapPath))
        }
    }

    fun generateHomeThumbnail(imagePath: String?, targetDir: String?, targetFileName: String?) {
        // Only the source file's existence is checked here. The bitmap overload repeats the
        // validity and directory checks.
        if (!FileUtil2.isFileExists(imagePath)) {
            return
        }
        val srcFile = FileUtil2.newFile(imagePath)
        generateHomeThumbnail(
            BitmapUtils3.getBitmap(srcFile, BitmapUtils3.getBitmapOptionsByFileAndLimit(null, srcFile, null, 50)),
            targetDir,
            targetFileName
        )
    }

    /**
     * Returns the unlock thumbnail, or null when the input is invalid or cropping throws before
     * any result exists. minWH and maxWH are the short and long screen sides; for example, a
     * 2340x1080 screen gives minWH 1080 and maxWH 2340.
     */
    private fun createUnlockThumbnailBitmap(
        targetBitmap: Bitmap?,
        oldBitmapWidth: Int,
        oldBitmapHeight: Int,
        foldStatus: Int
    ): Bitmap? {
        if (!BitmapUtils3.isImageValid(targetBitmap)) {
            return null
        }
        val minWH: Int
        val maxWH: Int
        if (WallpaperUtils2.generateExpandFold()) {
            val foldScreenWH = ThemeHelper.getFoldScreenWH(foldStatus)
            minWH = min(foldScreenWH[0].toDouble(), foldScreenWH[1].toDouble()).toInt()
            maxWH = max(foldScreenWH[0].toDouble(), foldScreenWH[1].toDouble()).toInt()
        } else {
            val screenWH = ThemeHelper.getScreenWH()
            minWH = min(screenWH[0].toDouble(), screenWH[1].toDouble()).toInt()
            maxWH = max(screenWH[0].toDouble(), screenWH[1].toDouble()).toInt()
        }
        val wallpaperDir = ThemeConstants.PATH_DATA_SKIN_WALLPAPER
        // The default depth-effect file decides first. The fold and pad checks below can override
        // it in either direction, and because the pad check runs last, its answer wins when both
        // apply.
        var hasUnlockWallpaperDepthEffect: Boolean =
            FileUtil2.isFileExists(FileUtil2.getFullPath(wallpaperDir, "unlock_depth_effect_wallpaper_0.png"))
        // A folded screen or a pad uses its own depth effect layer when its own unlock wallpaper exists
        if (WallpaperUtils2.generateExpandFold() && foldStatus == 1 &&
            FileUtil2.isFileExists(FileUtil2.getFullPath(wallpaperDir, "unlock_fold_wallpaper_0.jpg"))
        ) {
            hasUnlockWallpaperDepthEffect = FileUtil2.isFileExists(
                FileUtil2.getFullPath(wallpaperDir, "unlock_fold_depth_effect_wallpaper_0.png")
            )
        }
        if (DeviceBox.isPad() && foldStatus == 1 &&
            FileUtil2.isFileExists(FileUtil2.getFullPath(wallpaperDir, "unlock_pad_wallpaper_0.jpg"))
        ) {
            hasUnlockWallpaperDepthEffect = FileUtil2.isFileExists(
                FileUtil2.getFullPath(wallpaperDir, "unlock_pad_depth_effect_wallpaper_0.png")
            )
        }
        var maxW = maxWH
        var minW = minWH
        var resultBitmap: Bitmap? = null
        try {
            // Cropping happens only when a depth layer exists and the source is taller than the
            // long screen side. For example, a 1440x3200 source on a 1080x2340 screen gives
            // offsets (1440-1080)/2=180 and (3200-2340)/2=430. That yields a 1080x2340 crop, which
            // cropAndZoomBitmap halves to 540x1170.
            if (hasUnlockWallpaperDepthEffect && oldBitmapHeight > maxW) {
                // A square source is cropped to a square whose side comes from the aps_init_height
                // global setting, falling back to 1920, and is at most the image side.
                if (oldBitmapWidth == oldBitmapHeight) {
                    maxW = Settings.Global.getInt(
                        ThemeManagerApp.getApp().contentResolver,
                        "aps_init_height",
                        1920
                    )
                    maxW = min(maxW, oldBitmapHeight)
                    minW = maxW
                }
                // If the source is narrower than minW, this offset is negative and createBitmap
                // throws. The catch then returns null, because resultBitmap was never assigned.
                val initWidth = (oldBitmapWidth - minW) / 2
                val initHeight = (oldBitmapHeight - maxW) / 2
                resultBitmap = Bitmap.createBitmap(targetBitmap!!, initWidth, initHeight, minW, maxW)
                resultBitmap = resultBitmap.cropAndZoomBitmap()
            } else {
                resultBitmap = targetBitmap.cropAndZoomBitmap()
            }
        } catch (throwable: Throwable) {
            // the bitmap produced so far, if any, is returned
        }
        return resultBitmap
    }

    /**
     * Every output is scaled by BITMAP_SCALE through the matrix. widthRatio stays 1 unless
     * IS_MAGIC_8_0 is set, in which case it becomes the short screen side divided by the long one.
     */
    private fun Bitmap?.cropAndZoomBitmap(): Bitmap? {
        if (this == null) {
            return null
        }
        val screenWH = ThemeHelper.getScreenWH()
        val minScreenWH = min(screenWH[0], screenWH[1])
        val maxScreenWH = max(screenWH[0], screenWH[1])
        val oldBitmapWidth = width
        val oldBitmapHeight = height
        val matrix: Matrix = Matrix().apply {
            postScale(ThumbnailGenerator.BITMAP_SCALE, ThumbnailGenerator.BITMAP_SCALE)
        }
        var widthRatio = 1.0f
        if (ThemeConstants.IS_MAGIC_8_0) {
            widthRatio = minScreenWH.toFloat() * widthRatio / maxScreenWH
        }
        // Foldable devices, pads and non-square sources are scaled whole. Only a square source on
        // other devices goes to the else branch and is cropped.
        return if (ThemeConstants.IS_FOLD_ABLE || ThemeHelper.isPad() || oldBitmapWidth != oldBitmapHeight) {
            Bitmap.createBitmap(this, 0, 0, oldBitmapWidth, oldBitmapHeight, matrix, true)
        } else {
            // square bitmap: keep a horizontally centred part
            var x: Int = oldBitmapWidth
            // For example, a 2000x2000 source on a 1080x2400 screen under IS_MAGIC_8_0 gives a
            // ratio of 0.45. That keeps a 900-pixel-wide strip starting at x=550, which the matrix
            // turns into a 450x1000 bitmap.
            var width = (oldBitmapWidth * widthRatio).toInt()
            var y: Int = 0
            var height: Int = oldBitmapHeight
            Bitmap.createBitmap(this, (x - width) / 2, y, width, height, matrix, true)
        }
    }

    private const val BITMAP_SCALE = 0.5f

    /**
     * Nothing happens if either name is null, and the Boolean result of renameTo is discarded.
     */
    fun sourceFileRenameToTargetFile(sourceFileName: String?, targetFileName: String?) {
        if (sourceFileName != null && targetFileName != null) {
            val sourceFile = FileUtil2.newFile(sourceFileName)
            val targetFile = FileUtil2.newFile(targetFileName)
            sourceFile.renameTo(targetFile)
        }
    }

    /**
     * The copy runs only when the target name is non-empty and both the target directory and the
     * source exist. The copied file then gets the same chmod and checkSkinFiles handling as a
     * generated thumbnail.
     */
    fun copyWallpaper(srcPath: String?, targetDir: String?, targetFileName: String?) {
        if (!TextUtils.isEmpty(targetFileName) && FileUtil2.isFileExists(targetDir) &&
            FileUtil2.isFileExists(srcPath)
        ) {
            val resultSourceFilePathName = FileUtil2.getFullPath(srcPath)
            val resultTargetFilePathName = FileUtil2.getFullPath(targetDir, targetFileName)
            FileUtil2.copyFile(resultSourceFilePathName, resultTargetFilePathName)
            ShellUtils.chmod("root", "775", resultTargetFilePathName)
            ThemeHelper.checkSkinFiles(File(resultTargetFilePathName))
        }
    }

    fun removeAllOldThumbnail() {
        // The exter_ thumbnails are removed only on expand-fold devices or pads. The two plain
        // home thumbnails are removed on every device.
        if (WallpaperUtils2.generateExpandFold() || DeviceBox.isPad()) {
            removeOldThumbnail("exter_home_wallpaper_0_thumbnail.jpg")
            removeOldThumbnail("exter_home_dark_wallpaper_0_thumbnail.jpg")
        }
        removeOldThumbnail("home_wallpaper_0_thumbnail.jpg")
        removeOldThumbnail("home_dark_wallpaper_0_thumbnail.jpg")
    }

    fun removeOldThumbnail(type: String) {
        val oldThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW, type)
        // The file is removed through a root shell rm, and only when it exists in the preview
        // directory.
        if (FileUtil2.isFileExists(oldThumbnail)) {
            ShellUtils.rm("root", oldThumbnail)
        }
    }
}
