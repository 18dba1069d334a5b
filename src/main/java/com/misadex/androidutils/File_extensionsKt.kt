/*
 * File helpers that locate a file under the app's external files area, hash a file and unzip an
 * archive.
 */
@file:JvmName("File_extensionsKt")

package com.misadex.androidutils

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException
import unnamed.FileUtils6
import unnamed.ZipUtils

@Throws(IOException::class)
fun getCompatSandboxFilePath(context: Context, relativeFilePath: String): File {
    // 按优先级顺序查找文件
    val candidates = listOf(
        File(context.getExternalFilesDir(null), relativeFilePath),
        File("/sdcard/Android/data/" + context.packageName + "/files/" + relativeFilePath),
        File(Environment.getExternalStorageDirectory(), "Android/data/${context.packageName}/files/$relativeFilePath")
    )

    // Candidates are checked in order and the first existing regular file wins, so a directory at
    // a path is skipped. If none match, the IOException lists every path tried.
    val foundFile =
        candidates.firstOrNull { candidate -> candidate.exists() && candidate.isFile }
            ?: throw IOException(
                "script not found in any of these paths: ${candidates.joinToString(", ") { it.absolutePath }}"
            )

    return foundFile
}

fun File.md5(): String? = FileUtils6.fileMd5(this)

@Throws(IOException::class)
fun File.unzipTo(path: String) {
    ZipUtils.unzip(this, path)
}
