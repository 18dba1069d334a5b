/*
 * Turns a Uri into a File. File URIs use their path directly, while content URIs are resolved by
 * reading the MediaStore data column through the ContentResolver. Any other scheme, and any
 * content lookup that yields no path, gives null.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object Uri2FileUtil {
    const val TAG = "Uri2FileUtil_TAG"
    private fun contentUriToFile(context: Context, uri: Uri): File? {
        val filePath = getFilePathFromContentUri(context, uri)
        return if (filePath != null) File(filePath) else null
    }

    // 通过 ContentResolver 获取文件路径
    private fun getFilePathFromContentUri(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        return try {
            // The result is null when the query returns no cursor, the cursor has no rows, the
            // column is missing or the query throws. The use block closes the cursor whenever one
            // was returned.
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    try {
                        // 获取文件路径
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    } catch (e: IllegalArgumentException) {
                        // 如果列不存在，返回 null
                        MyLog.error(TAG, "Column not found", e)
                        null
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            MyLog.error(TAG, "Failed to get file path from content URI", e)
            null
        }
    }

    fun uriToFile(context: Context, uri: Uri): File? {
        // The scheme must match exactly, so a null scheme or any other value returns null.
        return when (uri.scheme) {
            "content" -> contentUriToFile(context, uri)
            "file" -> File(uri.path!!)
            else -> null
        }
    }
}
