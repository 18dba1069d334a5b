/*
 * Downloads a URL with a plain GET into the given file and returns that file on HTTP 200. Any
 * other status, or any exception, returns null after logging. Connect and read timeouts are both
 * 30 seconds.
 */
package com.hihonor.android.thememanager.aimagic.utils

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import unnamed.ComponentAdapter
import unnamed.LogUtil2

/**
 * 下载视频到缓存
 */
internal suspend fun downloadVideoToCache(videoUrl: String, file: File): File? {
    return try {
        val url = URL(videoUrl)
        // A URL that does not open an HTTP connection fails this cast, and the catch below returns
        // null.
        val connection = NBSInstrumentation.openConnection(url.openConnection()) as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = 30000
        connection.requestMethod = "GET"
        connection.connect()

        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            // Copies the whole body; use closes both streams even if the copy throws.
            connection.inputStream.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
            // FileOutputStream without append truncates, so any earlier contents of the file are
            // replaced.
            file
        } else {
            LogUtil2.error("AICloudShareUtils", "downloadVideo failed with code: ${connection.responseCode}")
            connection.disconnect()
            null
        }
    } catch (e: Exception) {
        // Covers malformed URLs, timeouts and I/O errors alike.
        ComponentAdapter.logErrorConcat("downloadVideo failed: ", e.message, "AICloudShareUtils", e)
        null
    }
}
