/*
 * Implements the Downloader contract over an OkHttpClient, which by default uses a 20 s connect
 * timeout, a 60 s read timeout and retry on connection failure. The total size comes from the
 * Content-Length header of a HEAD request. Byte ranges are fetched with a Range header, either by
 * a blocking call or by an enqueued call that passes its result to the caller's callback. Both
 * range methods check their bounds before sending any request. A returned stream stays tied to its
 * open response, so the caller must close it.
 */
package com.misadex.download.logic.api.impl

import com.misadex.download.logic.api.Downloader
import com.misadex.download.logic.exception.DownloadRequestException
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * basic downloader based on OkHttp3
 */
class OkhttpDownloader(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()
) : Downloader {

    @Throws(Exception::class)
    override fun obtainTotalSize(url: String): Long {
        // HEAD asks only for headers, so no body is transferred just to learn the size.
        val request = Request.Builder()
            .url(url)
            .head()
            .build()
        // use closes the response on every path, including the throws below.
        return client.newCall(request).execute().use {
            if (it.isSuccessful) {
                // A missing, non-numeric, zero or negative length all throw; for example,
                // Content-Length 0 fails instead of returning 0.
                it.header("Content-Length")?.toLongOrNull()?.takeIf { length -> length > 0 }
                    ?: throw DownloadRequestException("obtainTotalSize url = $url Content-Length is null")
            } else {
                throw DownloadRequestException("obtainTotalSize url = $url responseCode = ${it.code}")
            }
        }
    }

    @Throws(Exception::class)
    override fun obtainStreamByRange(url: String, start: Long, end: Long): InputStream {
        // The Range end is inclusive, so start 0 and end 99 ask for 100 bytes; end must exceed
        // start.
        if (start < 0 || end <= start) {
            throw DownloadRequestException("invalid range start = $start end = $end")
        }
        val request = Request.Builder()
            .url(url)
            .addHeader("Range", "bytes=$start-$end")
            .build()

        // execute blocks the calling thread until the headers arrive.
        val response = client.newCall(request).execute()
        // A partial content answer carries exactly the requested range; a full 200 answer does so
        // only when the range is the whole file from byte 0.
        val isWholeFile = response.code == 200 && start == 0L && response.body?.contentLength() == end + 1
        // Example: start 0, end 99 and a 200 answer of length 100 pass, but a 200 answer to start
        // 10 is refused.
        if (response.code != 206 && !isWholeFile) {
            // Nothing is handed out on this path, so the response is closed before throwing.
            response.close()
            throw DownloadRequestException("obtainStreamByRange url = $url responseCode = ${response.code}")
        }
        return response.body?.byteStream() ?: run {
            response.close()
            throw DownloadRequestException("obtainStreamByRange url = $url response body is null")
        }
    }

    override fun obtainStreamByRange(
        url: String,
        start: Long,
        end: Long,
        callback: (InputStream?, Throwable?) -> Unit
    ) {
        if (start < 0 || end <= start) {
            callback(null, DownloadRequestException("invalid range start = $start end = $end"))
            return
        }
        val request = Request.Builder()
            .url(url)
            .addHeader("Range", "bytes=$start-$end")
            .build()
        val call = client.newCall(request)
        // The callback runs on a thread of OkHttp's dispatcher, not on the caller's thread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(null, e)
            }

            override fun onResponse(call: Call, response: Response) {
                // Any 2xx code passes here, and on success the open stream goes to the callback.
                if (response.isSuccessful) {
                    val stream = response.body?.byteStream()
                    callback(stream, null)
                } else {
                    // The response is closed only on this error path; on success it stays open
                    // behind the stream.
                    response.close()
                    callback(
                        null,
                        DownloadRequestException("obtainStreamByRange url = $url responseCode = ${response.code}")
                    )
                }
            }
        })
    }

}
