/*
 * Loads JavaScript source text from an app-private file that must match a stored MD5, from a
 * bundled asset, or from a file under the app's external files directory. Each read runs on the IO
 * dispatcher, so callers suspend instead of blocking.
 */
package com.misadex.ipspace.wallpaper.jsapi

import android.content.Context
import android.text.TextUtils

import com.misadex.androidutils.md5

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.FileUtils6
import unnamed.PreferenceUtil

object ScriptsManager {
    suspend fun loadInternalScript(context: Context): String = withContext(Dispatchers.IO) {
        val script = internalScript(context)
        if (script.exists() && script.isFile) {
            // The script is only trusted while its MD5 matches the stored one
            val fileMd5 = script.md5()
            val md5 = PreferenceUtil.getString("LATEST_WP_FILE_MD5", null)
            if (TextUtils.equals(fileMd5, md5)) script.readText()
            else throw SecurityException("script modified!!! fileMd5=$fileMd5, md5=$md5")
        } else {
            throw IOException("script not found! FilePath=$script")
        }
    }

    suspend fun loadAssetsScriptFile(context: Context, name: String): String =
        withContext(Dispatchers.IO) {
            // The bytes are decoded with the platform default charset, and use closes the asset
            // stream even if reading throws.
            context.assets.open(name).use { String(it.readBytes()) }
        }

    suspend fun loadExternalScript(context: Context, relativePath: String): String =
        withContext(Dispatchers.IO) {
            if (!FileUtils6.externalStorageIsAvailable()) {
                throw IOException("external Storage Is NOT Available")
            }
            // Passing null selects the root external files directory, so relativePath resolves
            // below it.
            val file = File(context.getExternalFilesDir(null), relativePath)
            if (!file.exists() || !file.isFile) {
                throw IOException("script not found! FilePath=$file")
            }
            file.readText()
        }

    /**
     * loadInternalScript reads this path, so any write here also needs a matching
     * LATEST_WP_FILE_MD5 preference.
     */
    fun internalScript(context: Context) = File(context.filesDir, "wp.all.js")
}
