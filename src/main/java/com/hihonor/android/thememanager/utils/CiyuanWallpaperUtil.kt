/*
 * Installs, detects and removes a dynamic lock-screen style that ships as an app asset.
 * setDynamicUnlockCiyuanWP copies the zip asset into the files dir and unpacks it into the unlock
 * lockscreen directory, where it may overwrite the manifest. It then puts the skin's
 * unlock_wallpaper_0.jpg in place as bg.jpg, writes theme.xml, sets permissions and notifies
 * SystemUI. It returns false on an unzip failure, a theme.xml write failure or any exception.
 * isCiyuanWallpaper looks in the installed manifest for a CiyuanWallpaper tag, and
 * closeUnlockCiyuanWP edits the current unlock style XML and deletes the lockscreen directory.
 */
package com.hihonor.android.thememanager.utils

import android.content.Context
import android.util.Xml
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ZipUtils
import com.hihonor.android.thememanager.theme.apply.source.ThemeWallpaperApply
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import unnamed.ErrorLogger4
import unnamed.LiveLockMsgBuilder
import unnamed.LogUtil2
import unnamed.ThemeFileUtils
import unnamed.WallpaperUtils2
import unnamed.XmlParser

object CiyuanWallpaperUtil {
    private val TAG = "CiyuanWallpaperUtil"

    fun setDynamicUnlockCiyuanWP(context: Context): Boolean {
        // The asset stream is opened inside try and closed in finally, so it is released on every
        // return path, including the early false returns.
        var `is`: InputStream? = null
        LogUtil2.info(TAG, "setDynamicUnlockCiyuanWP begin")
        try {
            // Get Ciyuan lockScreen.
            `is` = context.resources.assets.open("ciyuan_lockscreen.zip")
            // Copy the zip of lockScreen to the files dir of the app.
            val szDestPath: String =
                FileUtil2.getFileCanonicalPath(context.filesDir) + File.separator + "ciyuan_lockscreen.zip"
            val szDestDirPath = ThemeConstants.PATH_DATA_SKIN_UNLOCK + "lockscreen"
            // copyOK only goes into the log; the method's result turns on the unzip step instead.
            val copyOK = FileUtil2.copyFile(`is`, szDestPath)

            // Make sure the lockscreen dir is empty and existing.
            FileUtil2.deleteDir(szDestDirPath)
            val destDir = File(szDestDirPath)
            if (!destDir.exists()) {
                destDir.mkdirs()
            }

            val unZipOK: Boolean = ZipUtils.unzipFile(szDestPath, szDestDirPath)
            LogUtil2.info(TAG, "setDynamicUnlockCiyuanWP : copy Result: $copyOK, unZipResult: $unZipOK")
            // Delete the file of zip.
            FileUtil2.deleteDir(szDestPath)
            // By this point the temporary zip is already gone, and returning leaves the lockscreen
            // directory empty or partly filled.
            if (!unZipOK) {
                LogUtil2.error(TAG, "setWallpaperToLockScreen : unZipResult false")
                return false
            }
            // The manifest.xml may be changed according to the current platform.
            val manifest: String = szDestDirPath + File.separator + "manifest.xml"
            val isSystemSupportShowSmellTools: Boolean = ThemeFileUtils.isSystemSupportShowSmellTools(context)
            // Only on systems that support it is the unpacked manifest.xml replaced by the
            // manifest_ciyuan.xml asset. The copy result is logged but never checked.
            if (isSystemSupportShowSmellTools) {
                val smellTools: InputStream = context.resources.assets.open("manifest_ciyuan.xml")
                var reWriteManifestRes = FileUtil2.copyFile(smellTools, manifest)
                LogUtil2.info(
                    TAG,
                    "setDynamicUnlockCiyuanWP :  reWriteManifestRes in ciyuan wp : $reWriteManifestRes"
                )
            }

            // Copy Default wallpaper to ThemeConstants.PATH_DATA_SKIN_UNLOCK + "lockscreen".
            // The background path of Ciyuan is "lockscreen/bg.jpg"
            val destWallpaperPath: String =
                ThemeConstants.PATH_DATA_SKIN_WALLPAPER + File.separator + "unlock_wallpaper_0.jpg"
            var srcWallPaperPath: String =
                ThemeConstants.PATH_DATA_SKIN_UNLOCK + "lockscreen" + File.separator + "bg.jpg"
            val srcWallPaper = File(srcWallPaperPath)
            val parentFile: File? = srcWallPaper.parentFile
            // parentFile is the lockscreen directory; creating it when missing lets the wallpaper
            // copy find its target folder.
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }
            // copyWPResult is only logged, so a missing or failed wallpaper copy doesn't make the
            // method return false.
            val copyWPResult = FileUtil2.copyFile(destWallpaperPath, srcWallPaperPath)

            LogUtil2.info(TAG, "setWallpaperToLockScreen :  copy bg result :$copyWPResult")
            var unlockInfoPath: String =
                ThemeConstants.PATH_DATA_SKIN_UNLOCK + File.separator + "theme.xml"
            // Write local wallpaper info in the xml of theme.
            val unlockInfo: String = LiveLockMsgBuilder.applyLiveLockMsg(false)
            val saveInfoResult = FileUtil2.saveIntoFile(unlockInfo, unlockInfoPath, false)
            LogUtil2.info(TAG, "setWallpaperToLockScreen :  saveInfo to theme.xml result : $saveInfoResult")
            // After unzip, a failed theme.xml write is the only step that returns false; the copy
            // failures before it are just logged.
            if (saveInfoResult == false) {
                LogUtil2.error(TAG, "setWallpaperToLockScreen : saveInfo to theme.xml fail")
                return false
            }
            // Set the permission of all files under the unlock dir.
            FileUtil2.setPermissionForAllFile(ThemeConstants.PATH_DATA_SKIN_UNLOCK)
            if (!XmlParser.isSupportDualWallpaperRecovery()) {
                FileUtil2.deleteFile(XmlParser.livepaperInTheme)
            }
            // The manifest check only picks the log message; the method still returns true either
            // way.
            if (isCiyuanWallpaper()) {
                LogUtil2.info(TAG, "setWallpaperToLockScreen  success")
            } else {
                LogUtil2.error(TAG, "setWallpaperToLockScreen  fail")
            }
            // SystemUI is notified even when the manifest check above failed.
            WallpaperUtils2.notifySystemUIAfterApplyUnlock()
            LogUtil2.debug(TAG, "setDynamicUnlockCiyuanWP end")
        } catch (e: Exception) {
            LogUtil2.error(TAG, "setWallpaperToLockScreen : Exception: ${e.message}")
            return false
        } finally {
            FileUtil2.close(`is`)
        }
        return true
    }

    /**
     * Streams manifest.xml with a pull parser and stops at the first start tag whose name matches
     * CiyuanWallpaper, ignoring case. A missing file, no such tag or any parse error all give
     * false.
     */
    fun isCiyuanWallpaper(): Boolean {
        LogUtil2.info(TAG, "isCiyuanWallpaper begin")
        var isCiyuanWallpaper = false
        val xmlPath = ThemeConstants.PATH_DATA_SKIN_UNLOCK + "lockscreen" + File.separator + "manifest.xml"
        LogUtil2.debug(TAG, "isCiyuanWallpaper resPath = $xmlPath")
        if (!File(xmlPath).exists()) {
            return false
        }
        var cis: FileInputStream? = null
        try {
            var parser: XmlPullParser = Xml.newPullParser()
            cis = FileInputStream(xmlPath)
            parser.setInput(cis, "utf-8")
            var eventType: Int = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName can be null for non-tag events; the START_TAG check comes first, and
                // Kotlin's equals accepts a null argument anyway.
                if (eventType == XmlPullParser.START_TAG && "CiyuanWallpaper".equals(parser.getName(), true)) {
                    LogUtil2.info(TAG, "isCiyuanWallpaper true")
                    isCiyuanWallpaper = true
                    break
                }
                eventType = parser.next()
            }
        } catch (e: Throwable) {
            LogUtil2.error(TAG, "isCiyuanWallpaper exception: " + LogUtil2.printException(e))
        } finally {
            FileUtil2.close(cis)
        }
        return isCiyuanWallpaper
    }

    /**
     * The style XML is updated before the lockscreen directory is deleted; an exception from
     * either step returns false, and the directory may then still exist.
     */
    fun closeUnlockCiyuanWP(): Boolean {
        try {
            LogUtil2.info(TAG, "closeUnlockCiyuanWP--")
            ThemeWallpaperApply.modifyXmlAttributesForAiCarousel(ThemeHelper.getCurrentUnlockStylePath())
            val currentCiyuanPath: String =
                ThemeConstants.PATH_DATA_SKIN_UNLOCK + File.separator + "lockscreen"
            FileUtil2.deleteDir(currentCiyuanPath)
            return true
        } catch (e: Exception) {
            ErrorLogger4.logPrefixed("closeUnlockCiyuanWP : Exception: ", e.message, TAG)
            return false
        }
    }

}
