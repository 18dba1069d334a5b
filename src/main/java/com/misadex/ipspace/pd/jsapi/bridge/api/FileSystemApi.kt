/*
 * Gives callers plain synchronous calls for file and folder work, screen size, language code and
 * key-value settings. Most calls turn missing paths and exceptions into false, 0, an empty string
 * or null rather than throwing. The exceptions are afsGetExternalFilesDirPath and the two
 * display-size functions, which let failures reach the caller. Each call fetches the Android
 * context again through ContextUtil. The only state shared between calls sits in the two
 * preference paths used at the end.
 */
package com.misadex.ipspace.pd.jsapi.bridge.api

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.util.LanguageHelper
import java.io.File
import java.io.FileNotFoundException
import unnamed.PreferenceUtil
import unnamed.FileUtils6
import unnamed.LogUtils

/**
 * 桌宠模块中 FileSystemApi 相关能力的实现：
 * - 文件/目录基础操作（复制、删除、读写、md5、大小等）
 * - 本地配置存储
 * - 部分屏幕 / 语言信息
 */

private const val TAG = "FileSystemApi"

// --------- 文件 / 目录基础能力 ----------

fun afsCopyFile(fromPath: String, toPath: String): Boolean {
    val from = File(fromPath)
    // Directories are rejected here because File.copyTo on a directory only creates an empty
    // target directory and copies none of its contents.
    if (!from.exists() || !from.isFile) {
        ModuleSharedComponents.logger.w(
            TAG,
            "copyFile: fromPath is not exists or not file, exist: ${from.exists()}"
        )
        return false
    }
    return try {
        // copyTo creates missing parent directories of the target, and overwrite = true replaces
        // an existing file. Any I/O or permission error is logged and reported as false.
        from.copyTo(File(toPath), overwrite = true)
        true
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.d(TAG, "copyFile: ", t)
        false
    }
}

fun afsDeleteFile(filePath: String): Boolean {
    return FileUtils6.deleteFile(filePath)
}

fun afsDeleteFolder(filePath: String): Boolean {
    return FileUtils6.deleteFolder(filePath)
}

fun afsGetAppScopeDir(): String? {
    return try {
        val context = com.wx.desktop.core.util.ContextUtil.getContext()
        // This is the internal per-app files directory. Any failure to get the context is logged
        // and returns null.
        context.filesDir?.absolutePath
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "storageApiGetAppScopeDir: ", t)
        null
    }
}

fun afsGetFileMd5(filePath: String): String {
    // A null MD5 from FileUtils6 becomes an empty string, so callers should test for emptiness
    // rather than null.
    return FileUtils6.fileMd5(File(filePath)).orEmpty()
}

fun afsGetFileSize(filePath: String): Double {
    val file = File(filePath)
    return if (file.exists() && file.isFile) {
        // Size is in bytes. A missing path and a directory both give 0.0, so they cannot be told
        // apart from an empty file.
        file.length().toDouble()
    } else {
        0.0
    }
}

fun afsGetFoldersFileListSize(filePath: String): Int {
    val file = File(filePath)
    return if (!file.exists() || !file.isDirectory) {
        0
    } else {
        // Counts only direct children, files and subfolders alike, without recursing. listFiles
        // returns null on an I/O error, and that also gives 0.
        file.listFiles()?.size ?: 0
    }
}

fun afsIsDirectory(filePath: String): Boolean {
    return FileUtils6.isDirectory(filePath)
}

fun afsIsFileExist(filePath: String): Boolean {
    return FileUtils6.isFileExist(filePath)
}

fun afsReadFileAsString(filePath: String): String {
    return try {
        File(filePath).readText()
    } catch (e: Throwable) {
        // A missing file is routine and logged through logConcat, while other errors are logged at
        // error level. Both still return "".
        if (e is FileNotFoundException) {
            LogUtils.logConcat(
                "afsReadFileAsString: not exist ",
                filePath,
                ModuleSharedComponents.logger,
                TAG
            )
        } else {
            ModuleSharedComponents.logger.e(TAG, "afsReadFileAsString: $filePath", e)
        }
        ""
    }
}

fun afsReadText(filePath: String): String {
    return FileUtils6.readText(filePath)
}

fun afsWriteFileContent(filePath: String, content: String): Boolean {
    return try {
        // writeText replaces the whole file, but it does not create parent directories. A missing
        // parent therefore throws and gives false.
        File(filePath).writeText(content)
        true
    } catch (e: Throwable) {
        ModuleSharedComponents.logger.w(TAG, "afsWriteFileContent: ", e)
        false
    }
}

// --------- 屏幕 / 语言信息 ----------

fun afsGetDefaultDisplayHeight(): Int {
    val context = com.wx.desktop.core.util.ContextUtil.getContext()
    val wm = context.getSystemService(android.view.WindowManager::class.java)
    // Nothing here is caught, so a missing context or WindowManager throws to the caller. The
    // value is the default display's height in pixels.
    return wm.defaultDisplay.height
}

fun afsGetDefaultDisplayWidth(): Int {
    val context = com.wx.desktop.core.util.ContextUtil.getContext()
    val wm = context.getSystemService(android.view.WindowManager::class.java)
    return wm.defaultDisplay.width
}

fun afsGetOverseaSupportLanguageCode(): String {
    return LanguageHelper.getOverseaSupportLanguageCode()
}

fun afsGetExternalFilesDirPath(): String {
    val context = com.wx.desktop.core.util.ContextUtil.getContext()
    val cacheDir = context.getExternalFilesDir(null)
    // getExternalFilesDir returns null when shared storage is unavailable. Unlike the file calls
    // above, this one throws instead of returning an empty value.
    return cacheDir?.absolutePath
        ?: throw IllegalStateException("sd card not available.")
}

// --------- 配置存储 ----------

fun afsGetConfigSpString(key: String): String {
    return try {
        // Any exception is logged and turned into "", including a null value reaching the !!
        // check.
        PreferenceUtil.getSharedPreferences().getString(key, "")!!
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpString: ", t)
        ""
    }
}

fun afsSetConfigSpString(key: String, value: String) {
    ModuleSharedComponents.logger.i(
        TAG,
        "afsSetConfigSpString: key = $key, value = $value"
    )
    try {
        // The Config pair reads and writes through the object from getSharedPreferences(). The
        // pair below uses PreferenceUtil's static getString and commitString instead, so read a
        // key through the same pair that wrote it.
        PreferenceUtil.getSharedPreferences().putString(key, value)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpString: ", t)
    }
}

fun afsGetSpString(key: String): String {
    return try {
        PreferenceUtil.getString(key, "")!!
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetSpString: ", t)
        ""
    }
}

fun afsSetSpString(key: String, value: String) {
    ModuleSharedComponents.logger.i(
        TAG,
        "afsSetSpString: key = $key, value = $value"
    )
    try {
        PreferenceUtil.commitString(key, value)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsSetSpString: ", t)
    }
}
