/*
 * Stores tryout state as JSON in tryoutData.json under the skin data directory, with a copy in the
 * app cache that reads fall back to. It also moves font files between the skin fonts directory and
 * a cacheBack backup directory. getData builds a TryoutParams from the JSON and saveData writes it
 * back, and the setters pair one call with the other. The public copy and delete methods act only
 * for type 2 and return false for any other type. The @Synchronized methods share the companion's
 * lock, so their copies, reads and writes don't interleave.
 */
package com.hihonor.android.thememanager.tryout

import android.content.Context
import android.os.Process
import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.hihonor.android.os.FileUtilsEx
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.theme.apply.FontResManager
import com.hihonor.android.thememanager.utils.GsonUtils
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import kotlin.jvm.JvmStatic
import okhttp3.internal.closeQuietly
import unnamed.CommonUtils2
import unnamed.ExceptionLogger2
import unnamed.FontHelper
import unnamed.LogUtil2
import unnamed.MathUtils3
import unnamed.ShellUtils

class TryOutResHelper {
    companion object {

        private const val TAG = "TryOutResHelper"

        /**
         * getData reads this file first, and it is the only path saveData creates.
         */
        private val themePathTryoutData = ThemeConstants.PATH_DATA_SKIN + "tryoutData.json"

        /**
         * copyFontDataToCache fills this backup directory and copyFontDataFromCache reads from it.
         */
        private val backUpCacheDir = ThemeManagerApp.app.cacheDir.toString() + File.separator + "cacheBack"

        private val themeFontDir = ThemeConstants.PATH_DATA_SKIN + "fonts"

        /**
         * getData falls back to this copy when the skin-data file can't be read, and saveData
         * writes here first when it exists.
         */
        private val backupPathCacheTryoutData = ThemeManagerApp.app.cacheDir.toString() + File.separator + "tryoutData.json"

        fun isTryOutFont(): Boolean {
            return getData().isFontTryout
        }

        /**
         * True only when the stored font service id equals id and the font tryout flag is set.
         */
        fun isTryOutFont(id: String): Boolean {
            val tryoutParams = getData()
            return id == tryoutParams.fontServiceId && tryoutParams.isFontTryout
        }

        /**
         * Returns false if the source is missing or the backup directory can't be created. Success
         * depends only on whether the destination exists after the shell copy.
         */
        private fun copy(backupDirPath: String, fromLocalPath: String, toLocalPath: String): Boolean {
            val isExist = CommonUtils2.fileExists(fromLocalPath)
            if (!isExist) {
                return false
            }
            val fileBackup = File(backupDirPath)
            if (!fileBackup.exists()) {
                val isCreate = fileBackup.mkdirs()
                ExceptionLogger2.logBoolean("backup mkDirs ", TAG, isCreate)
                if (!isCreate) {
                    return false
                }
            }
            ShellUtils.cp("root", fromLocalPath, toLocalPath)
            return FileUtil2.isFileExists(File(toLocalPath))
        }

        /**
         * Returns true whatever the copy and permission steps did.
         */
        private fun copyFontDataFromCache(isDeleteCache: Boolean): Boolean {
            FileUtil2.atomCopyDir(backUpCacheDir, themeFontDir, isDeleteCache)
            FileUtil2.empowerToFile(ThemeConstants.PATH_DATA_SKIN + "tryoutData.json")
            FileUtil2.empowerToFile(FontHelper.CURRENT_FONT_ICON_PATH)
            val fontDir = ThemeConstants.PATH_DATA_SKIN_FONT
            FileUtil2.empowerToFile("$fontDir/DroidSansChinese.ttf")
            FileUtilsEx.setPermissions(fontDir, ThemeConstants.FILE_RULE, Process.myUid(), 1023)
            // The backup is deleted only after the restore and permission steps have run.
            if (isDeleteCache) {
                FileUtil2.deleteDir(backUpCacheDir)
            }
            return true
        }

        /**
         * The JSON is copied before the fonts. The result reflects only the directory copy.
         */
        private fun copyFontDataToCache(isDelete: Boolean): Boolean {
            ShellUtils.cp("root", themePathTryoutData, backupPathCacheTryoutData)
            if (isDelete) {
                FileUtil2.deleteFile(themePathTryoutData)
            }
            return FileUtil2.atomCopyDir(themeFontDir, backUpCacheDir, isDelete)
        }

        @Synchronized
        private fun getData(): TryoutParams {
            // If the skin-data file is missing or unreadable, the cache copy is used. If neither
            // can be read, defaults are returned, with all flags false and time 0.
            var file = File(ThemeConstants.PATH_DATA_SKIN, "tryoutData.json")
            if (!file.exists() || !file.canRead()) {
                file = File(backupPathCacheTryoutData)
                if (!file.exists() || !file.canRead()) {
                    return TryoutParams()
                }
            }
            var reader: FileReader? = null
            try {
                reader = FileReader(file)
                val asStr = JsonParser.parseReader(reader).asJsonObject ?: return TryoutParams()
                return Gson().fromJson(asStr, TryoutParams::class.java)
            } catch (e: Exception) {
                // Deletes whichever file failed to parse, which may be the cache copy. Later reads
                // then get defaults instead of failing on it again.
                file.delete()
                LogUtil2.error(TAG, "packError Exception : ${LogUtil2.printException(e)}")
            } finally {
                reader?.closeQuietly()
            }
            return TryoutParams()
        }

        @JvmStatic
        @Synchronized
        fun copyDataResFromCache(type: Int): Boolean {
            // Type 2 restores the fonts and always removes the backup directory afterwards.
            return when (type) {
                2 -> copyFontDataFromCache(true)
                else -> false
            }
        }

        @JvmStatic
        @Synchronized
        fun copyDataToCache(type: Int, needDelete: Boolean): Boolean {
            // needDelete removes the live JSON and is also passed to the directory copy.
            return when (type) {
                2 -> copyFontDataToCache(needDelete)
                else -> false
            }
        }

        @JvmStatic
        @Synchronized
        fun copyTryoutDataFromCache(type: Int): Boolean {
            if (type != 2) {
                return false
            }
            // Removing the cache copy afterwards stops getData and saveData from using it instead
            // of the restored file.
            ShellUtils.cp("root", backupPathCacheTryoutData, themePathTryoutData)
            FileUtil2.empowerToFile(ThemeConstants.PATH_DATA_SKIN + "tryoutData.json")
            FileUtil2.deleteFile(backupPathCacheTryoutData)
            return true
        }

        @JvmStatic
        @Synchronized
        fun copyTryoutDataToCache(type: Int, needDelete: Boolean): Boolean {
            if (type != 2) {
                return false
            }
            ShellUtils.cp("root", themePathTryoutData, backupPathCacheTryoutData)
            if (needDelete) {
                FileUtil2.deleteFile(themePathTryoutData)
            }
            return true
        }

        @JvmStatic
        @Synchronized
        fun deleteTryoutCacheRes(type: Int): Boolean {
            if (type != 2) {
                return false
            }
            // Deletes only the font backup directory; the cached JSON is kept.
            FileUtil2.deleteDir(backUpCacheDir)
            return true
        }

        @JvmStatic
        @Synchronized
        fun deleteTryoutDataToCache(type: Int): Boolean {
            if (type != 2) {
                return false
            }
            // Deletes only the skin-data JSON, so getData then reads the cache copy if one exists.
            FileUtil2.deleteFile(themePathTryoutData)
            return true
        }

        fun getTryoutParams(): TryoutParams {
            return getData()
        }

        /**
         * When the theme provider is enabled and returns font info, that info decides. A non-trial
         * attribute is valid, a trial older than 480000 ms is invalid, and a newer trial is valid
         * only if auto_time is 1. If the provider gives no answer, the stored params decide in the
         * same way, using fontTryoutTime.
         */
        fun isCurrentFontValid(context: Context): Boolean {
            val currentTime = System.currentTimeMillis()
            var isOpenMonitorTime: Boolean
            // 优先使用字体服务状态进行判断
            if (FontResManager.isThemeProviderEnabled) {
              val queryResult = FontResManager.getFontInfo()
              if (queryResult != null) {
                  val timeUpdate = queryResult.updateTime
                  if (queryResult.attribute != "trial") {
                      isOpenMonitorTime = true
                  } else if (currentTime - timeUpdate > 480000L) {
                      // a trial expires after eight minutes
                      isOpenMonitorTime = false
                  } else {
                      // Only a parsed value of 1 counts as on; 0 is the fallback passed to
                      // parseInt.
                      isOpenMonitorTime = (MathUtils3.parseInt(Settings.System.getString(context.contentResolver, "auto_time"), 0)) == 1
                      if (!isOpenMonitorTime) {
                         LogUtil2.error(TAG, "not auto_time")
                      }
                  }
                  return isOpenMonitorTime
              }
            }
            // 不使用则走正常流程
            val params = getData()
            // Outside a font tryout there is no time limit.
            if (!params.isFontTryout) {
                isOpenMonitorTime = true
            } else {
                isOpenMonitorTime = (MathUtils3.parseInt(Settings.System.getString(context.contentResolver, "auto_time"), 0)) == 1
                if (!isOpenMonitorTime) {
                    LogUtil2.error(TAG, "not auto_time")
                } else {
                    LogUtil2.debug(TAG, "params.fontTryoutTime time ${currentTime - params.fontTryoutTime}")
                    // Example: a tryout started 300000 ms ago gives 300000 <= 480000, which is
                    // valid. One started 500000 ms ago is not.
                    isOpenMonitorTime = currentTime - params.fontTryoutTime <= 480000L
                }
            }
            return isOpenMonitorTime
        }

        fun isTryOutTheme(): Boolean {
            return getData().isThemeTryout
        }

        fun isTryoutFontContainsTheme(): Boolean {
            return getData().isFontTryout
        }

        /**
         * Only the three backup fields change; everything else is written back as read.
         */
        fun saveBackupFontInfo(title: String?, cnTitle: String?, iconPath: String?) {
            val params = getData()
            params.fontBackTitle = title
            params.fontBackIconPath = iconPath
            params.fontBackCnTitle = cnTitle
            saveData(params)
        }

        @Synchronized
        fun saveData(params: TryoutParams?) {
            val data = GsonUtils.toJson(params)
            // While the cache copy exists, updates go there and not to the skin-data file.
            var fileDes = File(backupPathCacheTryoutData)
            if (!fileDes.exists()) {
                fileDes = File(ThemeConstants.PATH_DATA_SKIN, "tryoutData.json")
            }
            // An unwritable file is deleted so it can be recreated below.
            if (fileDes.exists() && !fileDes.canWrite()) {
                LogUtil2.info(TAG, "!fileDes.canWrite()")
                fileDes.delete()
            }
            if (!fileDes.exists()) {
                FileUtil2.newFile(ThemeConstants.PATH_DATA_SKIN, "tryoutData.json")
            }
            FileUtil2.empowerToFile(ThemeConstants.PATH_DATA_SKIN + "tryoutData.json")
            // A new file is created only at the skin-data path. If fileDes still doesn't exist,
            // the data is dropped.
            if (!fileDes.exists()) {
                LogUtil2.info(TAG, "!fileDes.exists()")
                return
            }

            var writer: FileWriter? = null
            try {
                writer = FileWriter(fileDes)
                writer.write(data)
                writer.flush()
            } catch (e: IOException) {
                // A failed write deletes the partial file, so later reads fall back or get
                // defaults.
                fileDes.delete()
                LogUtil2.error(TAG, "IOException")
            } finally {
                writer?.closeQuietly()
            }
        }

        @JvmStatic
        fun setCurrentFontInfo(isFontUse: Boolean, serviceId: String?, title: String?, designer: String?) {
            val tryoutParams = getData()
            tryoutParams.isFontTryout = isFontUse
            tryoutParams.fontServiceId = serviceId
            tryoutParams.fontTitle = title
            tryoutParams.designer = designer
            // The time is stamped only when a tryout starts. Clearing the flag keeps the old time,
            // which isCurrentFontValid ignores while isFontTryout is false.
            if (isFontUse) {
                tryoutParams.fontTryoutTime = System.currentTimeMillis()
            }
            saveData(tryoutParams)
        }

        /**
         * Changes only the flag; fontTryoutTime and the other fields stay as stored.
         */
        fun setCurrentIsFont(flag: Boolean) {
            val params = getData()
            params.isFontTryout = flag
            saveData(params)
        }
    }
}
