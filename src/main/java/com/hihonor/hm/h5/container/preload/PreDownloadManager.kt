/*
 * Downloads web resources ahead of time into an app-specific folder and serves them back as local
 * files until each one's expiry time. A process-wide singleton must be set up with init before
 * getInstance is used. preDownLoadUrl starts one coroutine per resource, skips any already cached
 * or not matched by ResourceInterceptHelper, and hands the rest to downloadRes. Each successful
 * download is stored as LocalResInfo JSON in a preferences file keyed by URL. getLocalResourceFile
 * and cleanExpiredResource read that store, and both drop expired entries through deleteResource.
 */
package com.hihonor.hm.h5.container.preload

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import com.google.gson.Gson
import com.hihonor.hm.h5.container.H5Exception
import com.hihonor.hm.h5.container.utils.formatTimestamp
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import unnamed.H5LogFacade
import unnamed.SharedPrefsHelper

/**
 * 预下载流程：
 *  1、超过过期时间的资源会被删除；
 *  2、下载前优先检查是否已存在；
 */
@NBSInstrumented
class PreDownloadManager private constructor(private val mContext: Context) {

    companion object {
        private const val TAG = "PreDownloadHelper"
        private const val PRE_DOWNLOAD_RESOURCE_DIR = "resource"
        private const val SP_PRE_DOWNLOAD_FILE = "PreDownLoadUrlFile"
        /**
         * Total number of download attempts per resource, counting the first one; it is not extra
         * retries.
         */
        private const val MAX_RETRY_TIME = 2
        private const val CONNECT_TIME_OUT = 15000
        private const val READ_TIME_OUT = 15000
        private const val REQUEST_METHOD = "GET"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: PreDownloadManager? = null

        /**
         * Uses double-checked locking so only one instance is ever built. It keeps the application
         * context, so the static field does not hold onto an Activity.
         */
        @JvmStatic
        fun init(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = PreDownloadManager(context.applicationContext)
                    }
                }
            }
        }

        /**
         * Throws if init has not been called yet, so every public entry point depends on init
         * running first.
         */
        @JvmStatic
        fun getInstance(): PreDownloadManager = instance
            ?: throw IllegalArgumentException("PreDownloadManager has not been initialized. Call init() first!")
    }

    private val preferences: SharedPrefsHelper by lazy {
        SharedPrefsHelper(mContext, SP_PRE_DOWNLOAD_FILE)
    }

    /**
     * The preferences entry is removed only after the file or folder is actually deleted, so a
     * failed delete leaves the record in place for a later cleanup to try again.
     */
    private fun deleteResource(localResInfo: LocalResInfo) {
        if (File(localResInfo.absolutePath).deleteRecursively()) {
            preferences.remove(localResInfo.url)
            H5LogFacade.d(TAG, "delete resource ${localResInfo.absolutePath} success")
        } else {
            H5LogFacade.e(TAG, "delete resource ${localResInfo.absolutePath} failed")
        }
    }

    /**
     * Runs at most MAX_RETRY_TIME attempts in sequence on the caller's thread. Only a failure on
     * the last attempt reaches listener.onFail, and success calls onSuccess once and returns.
     */
    internal fun downloadRes(resInfo: DownloadResInfo, listener: DownloadResListener) {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        for (retry in 0 until MAX_RETRY_TIME) {
            // Points at the file being written until the attempt succeeds, so the finally block
            // deletes any half-written file when an attempt fails.
            var partialFile: File? = null
            try {
                val connection: URLConnection =
                    NBSInstrumentation.openConnection(URL(resInfo.url).openConnection())
                val httpConnection = connection as HttpURLConnection
                httpConnection.requestMethod = REQUEST_METHOD
                httpConnection.connectTimeout = CONNECT_TIME_OUT
                httpConnection.readTimeout = READ_TIME_OUT
                httpConnection.connect()

                val responseCode = httpConnection.responseCode
                if (responseCode != 200) {
                    httpConnection.disconnect()
                    throw IOException("Unexpected code $responseCode")
                }

                inputStream = httpConnection.inputStream
                val fileSize = httpConnection.contentLengthLong

                val extensionUrl = getExtensionUrl(resInfo.url) ?: "unknown"
                // The name comes from a nanosecond timestamp plus the rule's suffix, or "unknown"
                // when no rule matches. Repeated downloads of one URL therefore never overwrite
                // each other's files.
                val fileName = "${System.nanoTime()}.${extensionUrl}"
                val outputFile = File(getResDirPath(), fileName)

                // 检查文件路径是否合法 路径遍历漏洞
                val canonicalPath = outputFile.canonicalPath
                // Both paths are resolved in canonical form before the prefix check, so segments
                // such as ".." in the built path cannot place the file outside the resource
                // folder.
                val allowedPath = File(getResDirPath()).canonicalPath
                if (!canonicalPath.startsWith(allowedPath)) {
                    throw SecurityException("非法的文件路径尝试：$canonicalPath")
                }
                outputStream = FileOutputStream(outputFile)
                partialFile = outputFile

                val buffer = ByteArray(8192)
                var totalBytesRead = 0L
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    totalBytesRead += bytesRead
                }
                outputStream.flush()

                // A content length of -1 means the server did not send one, so the check is
                // skipped. For example, expected 1000 but read 900 deletes the file and throws,
                // which triggers the next attempt if one is left.
                if (fileSize != -1L && totalBytesRead != fileSize) {
                    outputFile.delete()
                    throw IOException("File size mismatch: expected $fileSize but got $totalBytesRead")
                }

                H5LogFacade.d(TAG,"download success:${outputFile.absolutePath}" +
                            " will expire in at ${resInfo.getExpireTimeMillis().formatTimestamp()}\n" +
                            "${resInfo.url}\n" +
                            "File size expected $fileSize got $totalBytesRead"
                )

                val info = Gson().toJson(
                    LocalResInfo(
                        resInfo.url, outputFile.absolutePath, resInfo.getExpireTimeMillis()
                    )
                )
                // The record is written before partialFile is cleared. A failure while storing the
                // record therefore still deletes the downloaded file.
                preferences.putString(resInfo.url, info)
                partialFile = null
                resInfo.size = totalBytesRead
                listener.onSuccess(resInfo)
                return
            } catch (e: Exception) {
                e.printStackTrace()
                // With MAX_RETRY_TIME 2, retry 0 fails silently and loops again, while retry 1
                // reports the failure.
                if (retry >= MAX_RETRY_TIME - 1) {
                    H5LogFacade.d(TAG,"download error: $resInfo ${e.message}")
                    listener.onFail(
                        resInfo,
                        H5Exception(H5Exception.DOWNLOAD_RESOURCE_ERROR, e.toString())
                    )
                }
            } finally {
                // The streams are closed after every attempt, including the one that returns
                // successfully.
                inputStream?.close()
                outputStream?.close()
                partialFile?.delete()
            }
        }
    }

    private fun getExtensionUrl(url: String): String? {
        return ResourceInterceptHelper.interceptResource(url)?.suffix
    }

    /**
     * Returns a path ending in "/". When app-specific external storage is unavailable, it falls
     * back to a "resource" folder at the root of shared external storage.
     */
    private fun getResDirPath(): String {
        return (mContext.getExternalFilesDir(PRE_DOWNLOAD_RESOURCE_DIR)?.absolutePath?.plus("/")
            ?: "${Environment.getExternalStorageDirectory().absolutePath}/resource/")
    }

    /**
     * 清除过期的资源
     */
    fun cleanExpiredResource() {
        CoroutineScope(Dispatchers.IO).launch {
            // Every stored value is read back as LocalResInfo JSON. Entries that fail to parse are
            // skipped rather than stopping the scan.
            val allKeys = preferences.all
            allKeys.forEach {
                val info = try {
                    Gson().fromJson(it.value.toString(), LocalResInfo::class.java)
                } catch (_: Exception) {
                    null
                }
                if (info != null && info.isExpired()) {
                    H5LogFacade.d(TAG,"cleanExpiredResource: ${info.url} is expired")
                    deleteResource(info)
                }
            }
        }
    }

    /**
     * Deletes the whole resource folder and then clears all stored records, even when the folder
     * did not exist.
     */
    fun cleanResource() {
        CoroutineScope(Dispatchers.IO).launch {
            File(getResDirPath()).let {
                if (it.exists()) {
                    try {
                        it.deleteRecursively()
                        H5LogFacade.e(TAG, "clean resource success")
                    } catch (ex: IOException) {
                        H5LogFacade.e(TAG, "clean resource error", ex)
                    }
                }
            }
            preferences.clear()
        }
    }

    /**
     * Returns the cached file only if its record parses, the file exists and it has not expired.
     * Any exception while reading is logged and returns null.
     */
    fun getLocalResourceFile(url: String): File? {
        return try {
            val info: LocalResInfo? = Gson().fromJson(
                preferences.getString(url, ""),
                LocalResInfo::class.java
            )
            info?.let {
                val localFile = File(it.absolutePath)
                if (!localFile.exists()) {
                    H5LogFacade.d(TAG,"getLocalResourcePath: ${it.absolutePath} is not exist")
                    return null
                }
                var exception = false
                // An expired file is reported as missing right away, while the actual deletion
                // runs later on an IO coroutine.
                if (info.isExpired()) {
                    H5LogFacade.d(TAG,"getLocalResourcePath: $url is expired")
                    exception = true
                    CoroutineScope(Dispatchers.IO).launch {
                        deleteResource(info)
                    }
                } else {
                    H5LogFacade.d(TAG,"getLocalResourceFile: $url get success: $info")
                }
                if (!exception) localFile else null
            }
        } catch (ex: Exception) {
            H5LogFacade.e(TAG,"getLocalResourcePath: $url", ex)
            null
        }
    }

    /**
     * 异步预下载资源，全部任务结束后回调 onFinish
     */
    fun preDownLoadUrl(resInfos: List<DownloadResInfo>, listener: DownloadResListener) {
        // Each resource gets its own async task on the IO dispatcher, so downloads run
        // concurrently.
        CoroutineScope(Dispatchers.IO).launch {
            val downloadTasks = resInfos.map { resInfo ->
                async(Dispatchers.IO) {
                    val localResPath = getLocalResourceFile(resInfo.url)
                    // A cached, unexpired copy is reported through onFail with
                    // RESOURCE_EXIST_ERROR rather than downloaded again.
                    if (localResPath?.exists() == true) {
                        listener.onFail(
                            resInfo,
                            H5Exception(
                                H5Exception.RESOURCE_EXIST_ERROR,
                                "${resInfo.url} already exists"
                            )
                        )
                        return@async
                    }
                    // Only URLs matched by an intercept rule are downloaded. The same rule later
                    // supplies the file suffix in downloadRes.
                    val rule = ResourceInterceptHelper.interceptResource(resInfo.url)
                    if (rule == null) {
                        listener.onFail(
                            resInfo, H5Exception(
                                H5Exception.NOT_IN_RANGE_OF_TYPE_ERROR,
                                "not range of intercept resource"
                            )
                        )
                        return@async
                    }
                    downloadRes(resInfo, listener)
                }
            }

            // onFinish fires once, after every task has either skipped, succeeded or used up its
            // attempts.
            downloadTasks.awaitAll()
            listener.onFinish()
        }
    }
}
