/*
 * Loads JavaScript source text from three places: the app's assets, a path under external storage,
 * and a fixed file in internal storage. Each loader reads on the IO dispatcher, so callers can
 * suspend from the main thread. The internal loader returns the file only when its MD5 matches the
 * value saved under a preference key, and throws otherwise.
 */
package com.misadex.ipspace.pd.jsapi

import android.content.Context
import android.text.TextUtils
import com.misadex.androidutils.getCompatSandboxFilePath
import com.misadex.androidutils.md5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import unnamed.FileUtils6
import unnamed.PreferenceUtil

object ScriptsManager {

    /**
     * 获取应用内部存储的脚本文件
     */
    fun internalScript(context: Context): File {
        return File(context.filesDir, "pd.all.js")
    }

    /**
     * 从 assets 目录加载脚本文件
     *
     * @param context 上下文
     * @param name 脚本文件名
     * @return 脚本内容
     */
    suspend fun loadAssetsScriptFile(context: Context, name: String): String {
        return withContext(Dispatchers.IO) {
            context.assets.open(name).use {
                // Bytes are decoded as UTF-8 whatever the platform default is, and use closes the
                // asset stream even if reading fails.
                it.readBytes().toString(Charsets.UTF_8)
            }
        }
    }

    /**
     * 从外部存储加载脚本文件
     *
     * @param context 上下文
     * @param relativePath 相对路径名
     * @return 脚本内容
     */
    suspend fun loadExternalScript(context: Context, relativePath: String): String {
        return withContext(Dispatchers.IO) {
            // The check happens before the path is resolved, and the IOException reaches the
            // caller through withContext.
            if (!FileUtils6.externalStorageIsAvailable()) {
                throw IOException("external Storage Is NOT Available")
            }
            getCompatSandboxFilePath(context, relativePath).readText()
        }
    }

    /**
     * 从内部存储加载脚本文件
     *
     * @param context 上下文
     * @return 脚本内容
     */
    suspend fun loadInternalScript(context: Context): String {
        return withContext(Dispatchers.IO) {
            val filePath = internalScript(context)
            // A directory at that path is rejected as well as a missing file.
            if (!filePath.exists() || !filePath.isFile) {
                throw IOException("script not found! FilePath=$filePath")
            }

            val newMd5OfFile = filePath.md5()
            val originMd5 = PreferenceUtil.getString("LATEST_PD_FILE_MD5", null)
            // TextUtils.equals counts two nulls as equal. If no hash was saved, the preference
            // gives null, which fails unless md5() also gives null.
            if (!TextUtils.equals(newMd5OfFile, originMd5)) {
                throw SecurityException("script modified!!! fileMd5=$newMd5OfFile, originMd5=$originMd5")
            }

            filePath.readText()
        }
    }
}
