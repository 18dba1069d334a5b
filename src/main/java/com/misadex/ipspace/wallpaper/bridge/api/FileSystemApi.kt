/*
 * Top-level bridge functions that give a caller file and key-value storage through simple types.
 * Numbers cross as Double: longs and floats are widened on read, and a Double is truncated to Long
 * on write. Most failures become a logged default such as false, 0, 0.0 or an empty string rather
 * than an exception. There are two key-value families: the plain Sp functions use PreferenceUtil's
 * own getters and commit methods, while the ConfigSp functions use the object returned by
 * PreferenceUtil.getSharedPreferences(). File helpers take paths as given, except
 * afsCopyAssetsToSdCard, which resolves its destination under the app's external files directory.
 */
package com.misadex.ipspace.wallpaper.bridge.api

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import unnamed.PreferenceUtil
import unnamed.FileUtils6

/**
 * Copies one asset under the external files directory and returns whether it worked. The
 * destination is the sandbox root plus destFilePathAndName, checked after canonicalising. For
 * example, root /x/files with ../other resolves to /x/other, which lacks the /x/files/ prefix and
 * is rejected. Missing parent directories are created, and an existing file is overwritten.
 */
fun afsCopyAssetsToSdCard(assetsFileName: String, destFilePathAndName: String): Boolean {
    try {
        val sandboxRoot = ContextUtil.getContext().getExternalFilesDir("")
        if (sandboxRoot == null) {
            ModuleSharedComponents.logger.e(TAG, "copyAssetsToSdCard: sandboxRoot is null")
            return false
        }

        val path = sandboxRoot.absolutePath + File.separator + destFilePathAndName
        val destFile = File(path)
        val rootPath = sandboxRoot.canonicalPath
        // Adding the separator stops a sibling such as /x/files2 from passing the prefix test, and
        // it also rejects a path equal to the root itself.
        if (!destFile.canonicalPath.startsWith(rootPath + File.separator)) {
            ModuleSharedComponents.logger.e(TAG,
                "copyAssetsToSdCard: destination outside of sandboxRoot: $destFilePathAndName")
            return false
        }
        val parentDir = destFile.parentFile
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                ModuleSharedComponents.logger.e(TAG,
                    "copyAssetsToSdCard: failed to create parent directories for $path")
                return false
            }
        }

        // The outer use closes the file stream after the inner one has closed the asset stream,
        // even when copying throws.
        FileOutputStream(destFile).use { outStream ->
            ContextUtil.getContext().assets.open(assetsFileName).use { inStream ->
                inStream.copyTo(outStream)
            }
        }
        return true
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e(TAG, "copyAssetsToSdCard: failure $assetsFileName ", e)
        return false
    }
}

/**
 * Returns the same root that afsCopyAssetsToSdCard writes under, or null when it is unavailable or
 * the lookup throws.
 */
fun afsGetScopeDir(): String? {
    return try {
        ContextUtil.getContext().getExternalFilesDir("")?.absolutePath
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "storageApiGetScopeDir: ", t)
        null
    }
}

/**
 * The stored Long comes back as Double, so values beyond 2^53 lose precision; the default passed
 * for a missing key is 0L.
 */
fun afsGetSpLong(key: String): Double {
    try {
        return PreferenceUtil.getLong(key, 0L).toDouble()
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetSpLong: ", t)
        return 0.0
    }
}

fun afsGetSpBoolean(key: String): Boolean {
    try {
        // The !! turns a null result into an exception, which the catch maps to false.
        return PreferenceUtil.getBoolean(key, false)!!
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetSpBoolean: ", t)
        return false
    }
}

fun afsGetSpFloat(key: String): Double {
    try {
        // Widening a Float can show extra digits, e.g. 0.1f reads back as about 0.10000000149.
        return PreferenceUtil.getFloat(key, 0.0f).toDouble()
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetSpFloat: ", t)
        return 0.0
    }
}

fun afsGetSpInt(key: String): Int {
    try {
        return PreferenceUtil.getInt(key, 0)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetSpInt: ", t)
        return 0
    }
}

fun afsGetSpString(key: String): String {
    try {
        // A null result is turned into an exception by !! and then reported as an empty string.
        return PreferenceUtil.getString(key, "")!!
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetSpString: ", t)
        return ""
    }
}

/**
 * toLong truncates toward zero, so 3.9 is stored as 3 and -3.9 as -3; NaN stores 0, and
 * out-of-range values clamp to Long's limits.
 */
fun afsSetSpLong(key: String, value: Double) {
    ModuleSharedComponents.logger.i(TAG, "afsSetSpLong: key = $key, value = $value")
    try {
        PreferenceUtil.commitLong(key, value.toLong())
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsSetSpLong: ", t)
    }
}

fun afsSetSpBoolean(key: String, value: Boolean) {
    ModuleSharedComponents.logger.i(TAG, "afsSetSpBoolean: key = $key, value = $value")
    try {
        PreferenceUtil.commitBoolean(key, value)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsSetSpBoolean: ", t)
    }
}

fun afsSetSpFloat(key: String, value: Float) {
    ModuleSharedComponents.logger.i(TAG, "afsSetSpFloat: key = $key, value = $value")
    try {
        PreferenceUtil.commitFloat(key, value)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsSetSpFloat: ", t)
    }
}

fun afsSetSpInt(key: String, value: Int) {
    ModuleSharedComponents.logger.i(TAG, "afsSetSpInt: key = $key, value = $value")
    try {
        PreferenceUtil.commitInt(key, value)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsSetSpInt: ", t)
    }
}

fun afsSetSpString(key: String, value: String) {
    // Logs the key and the full value at info level before writing.
    ModuleSharedComponents.logger.i(TAG, "afsSetSpString: key = $key, value = $value")
    try {
        PreferenceUtil.commitString(key, value)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsSetSpString: ", t)
    }
}

/**
 * Checks only the store behind PreferenceUtil's own getters; afsConfigSpContainKey checks the
 * getSharedPreferences() object instead.
 */
fun afsSpContainKey(key: String): Boolean {
    try {
        return PreferenceUtil.containKey(key)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetSpContainKey: ", t)
        return false
    }
}

/**
 * Reads through the object from getSharedPreferences() rather than PreferenceUtil's getters, with
 * 0L as the default for a missing key.
 */
fun afsGetConfigSpLong(key: String): Double {
    try {
        return PreferenceUtil.getSharedPreferences().getLong(key, 0L).toDouble()
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpInt: ", t)
        return 0.0
    }
}

fun afsGetConfigSpBoolean(key: String): Boolean {
    try {
        return PreferenceUtil.getSharedPreferences().getBoolean(key, false)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpBoolean: ", t)
        return false
    }
}

fun afsGetConfigSpFloat(key: String): Double {
    try {
        return PreferenceUtil.getSharedPreferences().getFloat(key, 0.0f).toDouble()
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpFloat: ", t)
        return 0.0
    }
}

fun afsGetConfigSpInt(key: String): Int {
    try {
        return PreferenceUtil.getSharedPreferences().getInt(key, 0)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpInt: ", t)
        return 0
    }
}

fun afsGetConfigSpString(key: String): String {
    try {
        // As with afsGetSpString, !! makes a null value throw, and the catch returns an empty
        // string.
        return PreferenceUtil.getSharedPreferences().getString(key, "")!!
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpString: ", t)
        return ""
    }
}

fun afsConfigSpContainKey(key: String): Boolean {
    try {
        return PreferenceUtil.getSharedPreferences().contains(key)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsConfigSpContainKey: ", t)
        return false
    }
}

/**
 * Uses the same Double-to-Long truncation as afsSetSpLong, e.g. 7.8 is stored as 7.
 */
fun afsSetConfigSpLong(key: String, value: Double) {
    ModuleSharedComponents.logger.i(TAG, "afsSetConfigSpLong: key = $key, value = $value")
    try {
        PreferenceUtil.getSharedPreferences().putLong(key, value.toLong())
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsSetConfigSpLong: ", t)
    }
}

fun afsSetConfigSpBoolean(key: String, value: Boolean) {
    ModuleSharedComponents.logger.i(TAG, "afsSetConfigSpBoolean: key = $key, value = $value")
    try {
        PreferenceUtil.getSharedPreferences().putBoolean(key, value)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpInt: ", t)
    }
}

fun afsSetConfigSpFloat(key: String, value: Float) {
    ModuleSharedComponents.logger.i(TAG, "afsSetConfigSpFloat: key = $key, value = $value")
    try {
        PreferenceUtil.getSharedPreferences().putFloat(key, value)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpFloat: ", t)
    }
}

fun afsSetConfigSpInt(key: String, value: Int) {
    ModuleSharedComponents.logger.i(TAG, "afsSetConfigSpInt: key = $key, value = $value")
    try {
        PreferenceUtil.getSharedPreferences().putInt(key, value)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpInt: ", t)
    }
}

fun afsSetConfigSpString(key: String, value: String) {
    ModuleSharedComponents.logger.i(TAG, "afsSetConfigSpString: key = $key, value = $value")
    try {
        PreferenceUtil.getSharedPreferences().putString(key, value)
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "afsGetConfigSpString: ", t)
    }
}

/**
 * A null digest from FileUtils6.fileMd5 becomes an empty string; nothing here catches exceptions
 * thrown by it.
 */
fun afsGetFileMd5(filePath: String): String {
    return FileUtils6.fileMd5(File(filePath)) ?: ""
}

/**
 * Missing paths and directories both report 0.0, so they look the same as an empty file.
 */
fun afsGetFileSize(filePath: String): Double {
    val file = File(filePath)
    if (!file.exists() || !file.isFile) {
        return 0.0
    }
    return file.length().toDouble()
}

/**
 * Only an existing regular file is copied. copyTo overwrites any target and creates missing parent
 * directories. A failure, such as a non-empty directory at toPath, is logged at debug level and
 * returns false.
 */
fun afsCopyFile(fromPath: String, toPath: String): Boolean {
    val fromFile = File(fromPath)
    if (!fromFile.exists() || !fromFile.isFile) {
        ModuleSharedComponents.logger.w(TAG, "copyFile: fromPath is not exists or not file, exist: ${fromFile.exists()}")
        return false
    }
    return try {
        fromFile.copyTo(File(toPath), overwrite = true)
        true
    } catch (e: Throwable) {
        ModuleSharedComponents.logger.d(TAG, "copyFile: ", e)
        false
    }
}

fun afsIsDirectory(filePath: String): Boolean {
    return FileUtils6.isDirectory(filePath)
}

fun afsDeleteFile(filePath: String): Boolean {
    return FileUtils6.deleteFile(filePath)
}

fun afsDeleteFolder(filePath: String): Boolean {
    return FileUtils6.deleteFolder(filePath)
}

/**
 * Counts direct children only, not recursively. A null from listFiles() on an I/O error is counted
 * as 0.
 */
fun afsGetFoldersFileListSize(filePath: String): Int {
    val file = File(filePath)
    if (file.exists() && file.isDirectory) {
        return file.listFiles()?.size ?: 0
    }
    return 0
}

fun afsIsFileExist(filePath: String): Boolean {
    return FileUtils6.isFileExist(filePath)
}

fun afsWriteFileContent(filePath: String, content: String): Boolean {
    return try {
        // writeText replaces any existing content using UTF-8. It does not create missing parent
        // directories, so such a path returns false.
        File(filePath).writeText(content)
        true
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.w(TAG, "afsWriteFileContent: ", t)
        false
    }
}

/**
 * Reads the file as UTF-8. A missing file is logged as a warning without a stack trace, and other
 * failures are logged as errors. Both return an empty string, which looks the same as an empty
 * file.
 */
fun afsReadFileAsString(filePath: String): String {
    return try {
        File(filePath).readText()
    } catch (t: Throwable) {
        if (t is FileNotFoundException) {
            ModuleSharedComponents.logger.w(TAG, "afsReadFileAsString: not exist $filePath")
        } else {
            ModuleSharedComponents.logger.e(TAG, "afsReadFileAsString: $filePath", t)
        }
        ""
    }
}

/**
 * Private to this file, so it does not clash with the TAG declared in Battery.kt.
 */
private const val TAG = "FsApi"
