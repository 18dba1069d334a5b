/*
 * Copies data between a content Uri and a local File through the ContentResolver, in either
 * direction.
 */
package com.misadex.androidutils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import okhttp3.internal.closeQuietly

@Throws(FileNotFoundException::class)
fun Uri.copyToFile(context: Context, destFile: File): Boolean {
    // A null input stream returns false before destFile is opened; otherwise use closes both
    // streams, even when the copy fails.
    context.contentResolver.openInputStream(this)?.use { inputStream ->
        FileOutputStream(destFile).use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    } ?: return false
    return true
}

/**
 * 将源文件[sourceFile]的内容写入到Uri表示的内容中
 * @param resolver 用于打开输出流的[ContentResolver]
 * @param sourceFile 源文件
 */
fun Uri.writeContentFromFile(resolver: ContentResolver, sourceFile: File) {
    // A null stream is reported as an IllegalAccessError rather than a return value.
    val outputStream = resolver.openOutputStream(this)
        ?: throw IllegalAccessError("can't open output stream from uri: $this")
    try {
        FileInputStream(sourceFile).use {
            // The buffer is 50 * 1024 = 51200 bytes.
            it.copyTo(outputStream, 50 * 1024)
        }
    } finally {
        // use closes only the input stream, so the output stream is closed here on both success
        // and failure.
        outputStream.close()
    }
}
