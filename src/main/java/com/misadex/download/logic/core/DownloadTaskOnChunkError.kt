/*
 * Sorts a chunk download exception into one of two error reports: socket, timeout, SSL and
 * unknown-host failures are reported with retry enabled, and anything else is reported as a plain
 * chunk error.
 */
package com.misadex.download.logic.core

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

internal suspend fun DownloadTask.onChunkErrorHandler(e: Exception) {
    // These types are listed one by one because SocketTimeoutException, SSLException and
    // UnknownHostException are not subclasses of SocketException.
    when (e) {
        is SocketException,
        is SocketTimeoutException,
        is SSLException,
        is UnknownHostException -> {
            // Only this branch passes isRetry = true, and both messages embed the task id and url.
            handleDownloadError("下载错误，原因：网络出错，错误信息: ${e.message}   data.id = ${data.id}  data.url = ${data.url}", isRetry = true)
        }

        else -> {
            handleDownloadError("下载错误，原因：分块下载错误，错误信息: ${e.message}   data.id = ${data.id}  data.url = ${data.url}")
        }
    }
}
