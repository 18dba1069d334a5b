/*
 * Builds a zipped theme package from a per-user cached copy of an arrived theme and returns the
 * archive's path. zipArrivedBackTheme picks the VIP or limit cache root from the push type,
 * removes trial elements, makes sure the wallpaper folder has home_wallpaper_0.jpg, and writes
 * ignore markers for live wallpapers. It then compresses the root's contents into one .hnt file
 * under the app cache, using the exclusion predicates during the recursive walk. The archive path
 * is fixed and shared, so each call deletes the previous archive before writing the new one.
 */
package com.hihonor.android.thememanager.overallretentiondialog.util

import android.text.TextUtils
import com.hihonor.android.content.ContextEx
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager
import com.hihonor.android.thememanager.tryout.TryOutHelper
import java.io.File
import java.util.function.Predicate
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import unnamed.LogHelper2
import unnamed.LogUtil2
import unnamed.WallpaperUtils2
import unnamed.XmlParser
import net.lingala.zip4j.ZipFile

object ArrivedThemeFileUtils {
    private const val TAG = "ArrivedThemeFileUtils_TAG"
    /**
     * Canonical app cache directory plus arrivedBack/, ending in a separator so the paths below
     * can be appended to it directly.
     */
    private val arrivedRoot: String = ThemeManagerApp.app.cacheDir.run {
        "${FileUtil2.getFileCanonicalPath(this)}${File.separator}arrivedBack${File.separator}"
    }

    /**
     * Per-user roots keyed by the current user id, e.g. .../arrivedBack/vipArrivedCache/0/ for
     * user 0; they end in a separator because later code appends names such as wallpaper and
     * livepaper.xml by plain string concatenation.
     */
    private val vipCopyDestRoot: String =
        arrivedRoot + "vipArrivedCache${File.separator}${ContextEx.getUserId(ThemeManagerApp.app)}${File.separator}"
    private val limitCopyDestRoot: String =
        arrivedRoot + "limitArrivedCache${File.separator}${ContextEx.getUserId(ThemeManagerApp.app)}${File.separator}"
    /**
     * One fixed archive location that every zipArrivedBackTheme call overwrites, so the returned
     * path is only valid until the next call.
     */
    private val arrivedBackTheme: String = arrivedRoot + "arrivedBackTheme.hnt"

    const val OLD_ARRIVED_BACK_THEME_NAME = "arrivedBackTheme.hnt"

    /**
     * Both predicates return true for entries to leave out, which is why addFileOrFolderRecursive
     * negates them.
     */
    private val myFileExclusionFilter = Predicate<File> { f ->
        isExcludedFile(f)
    }

    private val myDirExclusionFilter = Predicate<File> { d ->
        isExcludedDirectory(d)
    }

    /**
     * The suffix checks match any name ending in icons_backup or theme-widget, e.g.
     * launcher_icons_backup; the other four names must match exactly.
     */
    private fun isExcludedFile(file: File): Boolean {
        if (file.name.endsWith("icons_backup") ||
            file.name.endsWith("theme-widget") ||
            file.name == "video_have_voice" ||
            file.name == "isVideo"||
            file.name == "tryoutData.json"||
            file.name == "tried"
        ) {
            return true
        }
        return false
    }

    /**
     * Accepts fallbacks such as home_wallpaper_3.jpg; home_wallpaper_0.jpg itself is rejected
     * because it is the rename target.
     */
    private fun isHomeWallpaperCandidate(f: File, n: String): Boolean {
        return n.startsWith("home_wallpaper_") && n.endsWith(".jpg") && n != "home_wallpaper_0.jpg"
    }

    /**
     * A rejected theme-widget directory drops its whole subtree, since its contents are never
     * walked.
     */
    private fun isExcludedDirectory(file: File): Boolean {
        if (file.name == "theme-widget") {
            return true
        }
        return false
    }

    /**
     * Adds the direct children of sourceDirPath to arrivedBackTheme, so entry names are relative
     * to the root and do not include it. A null or non-directory path writes nothing, and any
     * exception is logged and swallowed, keeping whatever was already written.
     */
    private fun compressDirectoryContentsWithFileFilter(sourceDirPath: String?) {
        if (sourceDirPath == null) return
        if (!FileUtil2.isDirectory(sourceDirPath)) return
        val sourceDir = File(sourceDirPath)
        val zipFile = File(arrivedBackTheme)
        try {
            // use closes the ZipFile both on normal exit and on the early return below.
            ZipFile(zipFile).use { zipFile ->
                val zipParameters = ZipParameters().apply {
                    compressionMethod = CompressionMethod.DEFLATE
                    compressionLevel = CompressionLevel.NORMAL
                }
                // An unlistable directory returns from the whole function without adding entries.
                val filesAndFolders = sourceDir.listFiles() ?: return
                filesAndFolders.forEach {
                    addFileOrFolderRecursive(
                        zipParameters,
                        zipFile,
                        it,
                        it.name
                    )
                }
            }
        } catch (e: Exception) {
            LogHelper2.logError("compressDirectoryContentsWithFileFilter causeException : ", LogUtil2.printException(e), TAG)
        }
    }

    /**
     * Depth-first walk that adds each file under nameInZip, joining levels with '/', e.g.
     * wallpaper/home_wallpaper_0.jpg. The shared ZipParameters has its entry name overwritten
     * before each addFile, so the calls must stay sequential. Entries that are neither files nor
     * directories are skipped.
     */
    @Throws(ZipException::class)
    private fun addFileOrFolderRecursive(
        zipParameters: ZipParameters, zipFile: ZipFile, fileOrFolder: File, nameInZip: String
    ) {
        if (fileOrFolder.isFile && !myFileExclusionFilter.test(fileOrFolder)) {
            zipParameters.setFileNameInZip(nameInZip)
            zipFile.addFile(fileOrFolder, zipParameters)
        } else if (fileOrFolder.isDirectory && !myDirExclusionFilter.test(fileOrFolder)) {
            fileOrFolder.listFiles()?.forEach {
                val newNameInZip =
                    if (nameInZip.isEmpty()) it.name else "$nameInZip/${it.name}"
                addFileOrFolderRecursive(zipParameters, zipFile, it, newNameInZip)
            }
        }
    }

    /**
     * Returns whether home_wallpaper_0.jpg exists afterwards. The lookup order is the canonical
     * file, then gallery_home_wallpaper_0.jpg, then the first other matching home_wallpaper_*.jpg.
     * The chosen file is renamed, not copied, so its old name is gone.
     */
    private fun ensureHomeWallpaperExists(dir: File): Boolean {
        if (!dir.isDirectory) return false
        val canonical = File(dir, "home_wallpaper_0.jpg")
        val livewallpaperFile = File(dir, "livewallpaper.mp4")
        val videoLiveWallpaperFile = File(dir, "video_live_wallpaper.mp4")
        // If livewallpaper.mp4 exists, video_live_wallpaper.mp4 is deleted. This runs before the
        // early return, so it happens even when the canonical image already exists.
        if (FileUtil2.isFileExists(livewallpaperFile)) {
            FileUtil2.deleteFile(videoLiveWallpaperFile)
        }
        if (canonical.exists()) return true
        // step1: 查找 gallery_home_wallpaper_0.jpg
        val gallery = File(dir, "gallery_home_wallpaper_0.jpg")
        if (gallery.exists()) {
            return gallery.renameTo(canonical)
        }
        // step2: 查找其他 home_wallpaper_*.jpg
        val tmp = dir.listFiles { f, n -> isHomeWallpaperCandidate(f, n) }?.firstOrNull()
        if (tmp != null) {
            return tmp.renameTo(canonical)
        }
        return false
    }

    /**
     * Writes an ignoreHomeLive marker into dir + "wallpaper" only when IS_MAGIC_9_0 is set,
     * zkEngineLiveHome is false and that folder holds an mp4. The unlock check below always runs.
     */
    private fun liveHomeUnlockIgnore(dir: String?) {
        if (dir == null) return
        if (ThemeConstants.IS_MAGIC_9_0 && !XmlParser.zkEngineLiveHome() && TryOutHelper.containsMp4(dir.plus("wallpaper"))) {
            LogUtil2.info(TAG, "when reApplyTheme,ignoreApply liveHomeWallpaper")
            FileUtil2.newFile(dir.plus("wallpaper"), "ignoreHomeLive")
        }
        newIgnoreLiveUnlockFile(dir)
    }

    /**
     * Writes an ignoreUnlockLive marker only when staticUnlockWallpaper is true and livepaper.xml
     * names both a package and a class. Anything thrown is logged and dropped, so zipping
     * continues.
     */
    private fun newIgnoreLiveUnlockFile(dir: String?) {
        if (dir == null) return
        val livePaperPath = dir.plus("livepaper.xml")
        try {
            if (WallpaperUtils2.staticUnlockWallpaper() && FileUtil2.isFileExists(livePaperPath)) {
                val livewallpaper = XmlParser.getLivewallpaperFromFile(livePaperPath)
                if (livewallpaper != null && !TextUtils.isEmpty(livewallpaper.getmPackageName()) && !TextUtils.isEmpty(
                        livewallpaper.getmClassName()
                    )
                ) {
                    LogUtil2.info(TAG, "newIgnoreLiveUnlockFile")
                    FileUtil2.newFile(
                        dir.plus("wallpaper"),
                        "ignoreUnlockLive"
                    )
                }
            }
        } catch (e: Throwable) {
            LogHelper2.logError("newIgnoreLiveUnlockFile CauseException: ", LogUtil2.printException(e), TAG)
        }
    }

    /**
     * These getters return the same per-user roots that zipArrivedBackTheme reads from.
     */
    fun getLimitCopyDestRoot(): String {
        return limitCopyDestRoot
    }

    fun getVipCopyDestRoot(): String {
        return vipCopyDestRoot
    }

    /**
     * Returns the fixed archive path whether or not compression wrote anything, so the caller must
     * check that the file exists.
     */
    fun zipArrivedBackTheme(pushType: ArrivedPushManager.PushType): String {
        var copyDestRoot = ""
        // Deleting first stops ZipFile from adding entries to an archive left over from an earlier
        // call.
        FileUtil2.deleteFile(arrivedBackTheme)
        // VIP pushes use the VIP root; limit and sprite pushes share the limit root.
        when (pushType) {
            ArrivedPushManager.PushType.VIP_ARRIVED -> {
                copyDestRoot = vipCopyDestRoot
            }
            ArrivedPushManager.PushType.LIMIT_ARRIVED, ArrivedPushManager.PushType.SPRITE_ARRIVED -> {
                copyDestRoot = limitCopyDestRoot
            }
            else -> {

            }
        }
        // Trial cleanup, wallpaper renaming and marker files must all finish before compression,
        // because the archive captures the root as it is at that moment.
        TryOutHelper.deleteTrialElement(copyDestRoot)
        // A null result skips only the wallpaper renaming; the marker and compression steps still
        // run.
        val dir =
            FileUtil2.newFile(copyDestRoot, "wallpaper")
        if (dir != null) {
            ensureHomeWallpaperExists(dir)
        }
        liveHomeUnlockIgnore(copyDestRoot)
        compressDirectoryContentsWithFileFilter(copyDestRoot)
        return arrivedBackTheme
    }

}
