/*
 * Lists animation frame images in a directory, keeping only names like f_<n>.<jpg|png|jpeg|webp>,
 * orders them by the number after the last underscore, and returns their canonical paths. A
 * missing directory, no matching files or an error gives an empty or partial list instead of
 * throwing.
 */
package com.hihonor.android.thememanager.wallpaperservice

import android.util.Log
import unnamed.CommonUtils2
import java.io.File
import java.util.regex.Pattern

object WallpaperUtil {
    private const val TAG = "WallpaperUtil"
    /**
     * 解析文件名后缀里的数字
     */
    private fun extractNumber(fileName: String): Int {
        try {
            // For f_12.png the text between the last underscore and the last dot is 12; a
            // non-numeric part throws, is logged, and yields Int.MAX_VALUE, so that file sorts
            // last.
            var numberStr = fileName.substring(fileName.lastIndexOf('_') + 1, fileName.lastIndexOf('.'))
            return Integer.parseInt(numberStr)
        } catch (e : Exception) {
            CommonUtils2.logErrorLine("extractNumber e :", e.message, TAG)
        }
        return Int.MAX_VALUE;
    }

    /**
     * 从指定壁纸路径中获取动画资源路径列表
     */
    fun getAnimResPath(resPath: String): List<String> {
        val fileNameList = ArrayList<String>()
        try {
            val wallpaperDir = File(resPath)
            if (!wallpaperDir.exists() || !wallpaperDir.isDirectory) {
                Log.e(TAG, "Wallpaper directory does not exist: ${wallpaperDir.absolutePath}")
                return fileNameList
            }

            val pattern = Pattern.compile("^f_.+\\.(jpg|png|jpeg|webp)$")
            val files = wallpaperDir.listFiles { file -> pattern.matcher(file.name).matches() }
            if (files.isNullOrEmpty()) {
                Log.e(TAG, "No files found in anim directory")
                return fileNameList
            }

            if (files.size > 1) {
                // sortBy is stable, so frames with equal numbers keep the order that listFiles
                // returned.
                files.sortBy { extractNumber(it.name) }
            }

            files.forEach { file ->
                fileNameList.add(file.canonicalPath)
            }
        } catch (e : Exception) {
            CommonUtils2.logErrorLine("getAnimResPath e = ", e.message, TAG)
        }
        return fileNameList
    }
}
