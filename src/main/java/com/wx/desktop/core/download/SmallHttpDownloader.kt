/*
 * Downloads a file over HTTP with OkHttp and writes it to a local path, letting callers that ask
 * for the same URL share one request. downloadFile records each listener in downloadMap under the
 * URL and enqueues an asynchronous call. OkHttp's callback then runs saveToFile, which streams the
 * body to a temporary file, checks its length and moves it over the target. The callback then
 * takes the URL's entry and notifies every listener once. writeingFileMap marks a save path from
 * the start of saveToFile until that response has been handled.
 */
package com.wx.desktop.core.download

import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.FileUtils6

@NBSInstrumented
object SmallHttpDownloader {

    /**
     * One client is shared by every download this object starts.
     */
    private val okHttpClient = NBSOkHttp3Instrumentation.builderInit(OkHttpClient.Builder())
    private const val TAG = "SmallHttpDownloader"

    private const val VERSION_RES_FILE_NAME = "versionRes.json"

    /**
     * Maps each in-flight URL to every listener waiting on that one request; an entry lives from
     * enqueue until the callback takes it to notify its listeners, whatever the outcome.
     */
    private val downloadMap = ConcurrentHashMap<String, CopyOnWriteArrayList<DownloadListener>>()

    /**
     * Holds true for a save path while its body is being written. saveToFile sets the entry, and
     * the response callback clears it. It is public, so any caller can read it.
     */
    val writeingFileMap = ConcurrentHashMap<String, Boolean>()

    /**
     * Each registered listener gets exactly one of these calls. It runs on the thread OkHttp uses
     * for the callback, not on the caller's thread.
     */
    interface DownloadListener {
        fun onSuccess()
        fun onFailure(errorMsg : String)
    }

    /**
     * Returns at once after enqueueing, and results arrive only through the listener. An empty
     * savePath is logged, and the listener is never called.
     */
    fun downloadFile(fileUrl: String, savePath: String, listener: DownloadListener) {
        if (TextUtils.isEmpty(savePath)) {
            ModuleSharedComponents.logger.e(TAG, "downloadFile savePath is null")
            return
        } else {
            // A repeated URL joins the running request instead of starting another; this caller's
            // savePath is ignored, and the file goes to the first caller's path.
            // The listener is added atomically, so it is never added to an entry already taken.
            if (downloadMap.computeIfPresent(fileUrl) { _, current -> current.apply { add(listener) } } != null) {
                ModuleSharedComponents.logger.w(TAG, "downloadFile isExist task $fileUrl")
                return
            }
            // Only one versionRes.json download may run at a time, whatever its URL
            if (fileUrl.contains(VERSION_RES_FILE_NAME)) {
                // Any in-flight key naming that file blocks a new one even when the URLs differ.
                // In that case the new listener is neither stored nor ever called.
                val firstKey = downloadMap.keys.firstOrNull { it.contains(VERSION_RES_FILE_NAME) }
                if (firstKey != null) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "发现${VERSION_RES_FILE_NAME}正在下载中" + ",无需重复下载" +
                                ",正在下载的地址为: $firstKey ," +
                                "新的下载任务地址为: $fileUrl"
                    )
                    return
                }
            }

            // A CopyOnWriteArrayList lets later callers append while the callback is iterating the
            // list.
            downloadMap[fileUrl] = CopyOnWriteArrayList<DownloadListener>().apply {
                add(listener)
            }

            ModuleSharedComponents.logger.i(TAG, "downloadFile url is $fileUrl")


            val request = Request.Builder()
                .url(fileUrl)
                .build()

            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // On a network failure each listener gets the exception's message, or the
                    // fallback text when the message is null.
                    downloadMap.remove(fileUrl)?.forEach {
                        it.onFailure(e.message ?: "download failed")
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        ModuleSharedComponents.logger.i(TAG, "downloadFile onResponse code is ${response.code}  $response")
                        if (response.isSuccessful) {
                            // saveToFile handles its own I/O errors and returns false. Exceptions
                            // raised elsewhere in this block go to the catch below.
                            if (saveToFile(response, savePath)) {
                            ModuleSharedComponents.logger.i(TAG, "写入文件完成，马上移除 $savePath")
                            // The path flag is cleared before onSuccess runs, so listeners see the
                            // file as finished.
                            writeingFileMap.remove(savePath)
                            } else {
                                downloadMap.remove(fileUrl)?.forEach {
                                    it.onFailure("save file failed:$fileUrl")
                                }
                                // The finally block still runs after this return.
                                return
                            }
                            downloadMap.remove(fileUrl)?.forEach {
                                it.onSuccess()
                            }
                        } else {
                            // A non-2xx reply builds the message from code, reason and URL, for
                            // example "404_Not Found，" followed by the URL.
                            downloadMap.remove(fileUrl)?.forEach {
                                it.onFailure("${response.code}_${response.message}，$fileUrl")
                            }
                        }
                    } catch (e: Exception) {
                        ModuleSharedComponents.logger.e(
                            TAG,
                            "写入文件完成失败：" + savePath + "，失败原因：",
                            e
                        )
                        // Deletes whatever is at the target path, so a failed attempt leaves no
                        // file there.
                        FileUtils6.deleteFile(savePath)
                        downloadMap.remove(fileUrl)?.forEach {
                            it.onFailure("${response.code}_异常信息：${e.message}，$fileUrl")
                        }

                    } finally {
                        // Runs after every outcome; each outcome above has already taken the URL's
                        // entry, so a later call for the same URL starts a new download.
                        writeingFileMap.remove(savePath)?.let {
                            ModuleSharedComponents.logger.i(TAG, "写入文件完成，从缓存中移除：" + savePath)
                        }

                    }
                }
            })

        }
    }

    /**
     * Gives true from enqueue until the callback takes the entry. A versionRes.json URL that was
     * turned away because another one was running gives false.
     */
    fun isTaskInFlight(fileUrl: String): Boolean {
        return downloadMap.containsKey(fileUrl)
    }

     /**
      * Returns true only when the whole body was read, its length matched any declared length, and
      * the file ended up at savePath. The caller clears the writeingFileMap flag set here.
      */
     fun saveToFile(response: Response, savePath: String): Boolean {
         ModuleSharedComponents.logger.i(TAG, "正在写入文件中，写入文件的路径为：$savePath")
         writeingFileMap[savePath] = true
        val body = response.body
        val target = File(savePath)
        target.parentFile?.let { parent ->
            if (!parent.isDirectory) {
                parent.mkdirs()
            }
        }

            // Write to a temporary file first, then move it over the target
            val tmpFile = File(target.parentFile, "${target.name}.${System.nanoTime()}.download")
            // The value is -1 when the server sent no length, and that skips the size check below.
            val expectedLength = body?.contentLength() ?: -1L

            val inputStream = response.body?.byteStream()
            if (inputStream == null) {
                ModuleSharedComponents.logger.e(TAG, "inputStream is null")
                tmpFile.delete()
                ModuleSharedComponents.logger.i(TAG, "saveToFile failed: $savePath")
                return false
            }

            try {
            inputStream.use { input ->
                var totalBytes = 0L
                tmpFile.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                        totalBytes += read
                    }

                    output.flush()
                }
                // For example, a Content-Length of 1000 with only 900 bytes read fails here.
                // Returning from inside use still closes both streams.
                if (expectedLength >= 0 && totalBytes != expectedLength) {
                    ModuleSharedComponents.logger.e(
                        TAG,
                        "saveToFile length mismatch. expected=$expectedLength, actual=$totalBytes, path=$savePath"
                    )
                    tmpFile.delete()
                    return false
                }

                if (target.exists()) {
                    // The old file is removed only after the new data is complete and its length
                    // has been checked.
                    FileUtils6.deleteFile(savePath)
                }

                // A rename can fail, for example across file systems, so copying and then deleting
                // the temporary file is the fallback.
                val moved = tmpFile.renameTo(target)
                if (!moved) {
                    tmpFile.copyTo(target, overwrite = true)
                    tmpFile.delete()
                }
                ModuleSharedComponents.logger.i(TAG, "saveToFile success: $savePath")
            }
            return true
        } catch (e: Exception) {
            tmpFile.delete()
            ModuleSharedComponents.logger.e(TAG, "saveToFile exception for $savePath", e)
            return false
        }
    }
}
