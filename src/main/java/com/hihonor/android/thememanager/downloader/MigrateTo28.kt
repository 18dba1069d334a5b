/*
 * Moves downloaded theme records and files from a ThirdThemes folder into a Themes folder during a
 * theme database upgrade. One migrate call first reads the matching file_path rows from themedb
 * into a map of old to new paths. It then rewrites the rows, moves or deletes the files, and
 * deletes rows whose new file is missing. Last, it removes the Honor/ThirdThemes directory under
 * the app's external downloads folder. All database work runs in one transaction, but the file
 * moves made inside it are not undone if it rolls back.
 */
package com.hihonor.android.thememanager.downloader

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import android.os.SystemClock
import java.io.File
import java.io.IOException
import kotlin.jvm.JvmStatic
import unnamed.DirUtils
import unnamed.LogUtil2
import unnamed.MiscHelper

object MigrateTo28 {
    private const val TAG = "MigrateTo28"
    private const val THEMES_NAME = "Themes"
    private const val THIRD_THEMES_NAME = "ThirdThemes"
    private const val HONOR = "Honor"

    @JvmStatic
    fun migrate(context: Context, db: SQLiteDatabase, from: Int, to: Int) {
        val start = SystemClock.uptimeMillis()
        MiscHelper.logInts("migrate start from=", from, ", to=", to, TAG)

        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val oldRoot = File(downloadDir, "${HONOR}/${THIRD_THEMES_NAME}")
        // Keyed by old path, so rows that share a path collapse into one entry; the later update
        // and delete calls still hit every row with that path.
        val oldAndNewFiles = mutableMapOf<String, String>()

        db.beginTransaction()
        var cursor: Cursor? = null
        try {
            val filter = arrayOf("2", "92")
            cursor = db.query(
                "themedb", arrayOf("file_path"),
                "type=? or type=?",
                filter, null, null, null
            )
            cursor?.let {
                while (it.moveToNext()) {
                    val index = it.getColumnIndex("file_path")
                    val filePath = it.getString(index)
                    LogUtil2.debug(TAG, "filePath: $filePath")
                    if (!filePath.isNullOrEmpty() && filePath.contains(THIRD_THEMES_NAME)) {
                        // replace changes every occurrence; for example, /x/Honor/ThirdThemes/a
                        // becomes /x/Honor/Themes/a.
                        val newFile = filePath.replace(THIRD_THEMES_NAME, THEMES_NAME)
                        oldAndNewFiles[filePath] = newFile
                    }
                }
            }

            // 1.更新数据库record里的路径字段
            LogUtil2.info(TAG, "found old file size=${oldAndNewFiles.size}")
            for ((old, new) in oldAndNewFiles) {
                val args = arrayOf(old)
                val selection = "file_path=?"
                val values = ContentValues()
                values.put("file_path", new)
                db.update("themedb", values, selection, args)
                LogUtil2.debug(TAG, "update filePath from $old to \n $new")
            }

            // 2.开始迁移三方主题文件，目标文件已存在时删除旧文件
            for ((old, new) in oldAndNewFiles) {
                val oldFile = File(old)
                val newFile = File(new)
                try {
                    // When the target already exists, the old copy is deleted instead of moved, so
                    // the existing target is kept.
                    if (newFile.exists()) {
                        val delResult = File(old).delete()
                        LogUtil2.debug(TAG, "delete file result=$delResult, filePath=$old")
                        continue
                    }
                    val parent = newFile.parentFile
                    if (null != parent && !parent.exists()) {
                        parent.mkdirs()
                    }
                    DirUtils.move(oldFile, newFile)
                    LogUtil2.debug(TAG, "move file from $old to \n$newFile")
                } catch (e: IOException) {
                    LogUtil2.error(TAG, "migrate", e)
                }
            }

            // 3.删除目标文件不存在的记录
            var invalidRecordCount = 0
            for (new in oldAndNewFiles.values) {
                val file = File(new)
                // Also removes rows whose new path names a directory rather than a file.
                if (!file.exists() || !file.isFile) {
                    val whereClause = "file_path=?"
                    db.delete("themedb", whereClause, arrayOf(new))
                    invalidRecordCount++
                    LogUtil2.debug(TAG, "delete download_info item filePath=$new")
                }
            }

            LogUtil2.info(TAG, "delete download_info item count=$invalidRecordCount")
            // Marked successful before the folder delete, so a failure while deleting still
            // commits the row changes.
            db.setTransactionSuccessful()

            // 4.删除old_root
            oldRoot.deleteRecursively()
        } catch (e: Exception) {
            LogUtil2.error(TAG, "updateThemeInfoTo28", e)
        } finally {
            cursor?.close()
            db.endTransaction()
        }
        val duration = SystemClock.uptimeMillis() - start
        MiscHelper.logLong(duration, "migrate finish duration=", TAG)
    }
}
