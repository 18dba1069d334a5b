/*
 * Preloads web pages in one shared off-screen WebView, downloads allowed static resources to
 * app-specific external storage, and cleans those downloads up again. Page preloading is a chain:
 * preLoadUrl removes duplicate URLs, and each finished page's callback loads the next index, so
 * only one page loads at a time. Resource downloads run on their own IO coroutines; each success
 * writes a JSON record keyed by the URL into the SP_PRE_DOWNLOAD_FILE store. The two cleanup
 * methods delete files using those records or the whole resource folder. Plugin preloading hands
 * the work to the plugin service and forwards its results to the caller's listener.
 */
package com.hihonor.hm.h5.container.preload

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.annotation.RequiresApi

import com.google.gson.Gson
import com.hihonor.hm.h5.container.H5ConfigManager
import com.hihonor.hm.h5.container.H5Exception
import com.hihonor.hm.h5.container.utils.formatTimestamp
import com.hihonor.hm.plugin.service.PluginService
import com.hihonor.hm.plugin.service.download.DownloadPluginListener
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AnalyticsReporter
import unnamed.DownloadInfo
import unnamed.FileUtils6
import unnamed.LogUtil
import unnamed.PreferenceStore
import unnamed.UrlThemeUtils

@NBSInstrumented
@SuppressLint("StaticFieldLeak")
object PreloadHelper {
    private const val TAG = "PreloadHelper"

    private const val PRELOAD_USER_AGENT = "H5ContainerPreload"
    /**
     * Both timeouts are in milliseconds, so connecting and reading may each take up to 15 seconds
     * before the download fails.
     */
    private const val CONNECT_TIME_OUT = 15000
    private const val READ_TIME_OUT = 15000
    private const val REQUEST_METHOD = "GET"

    /**
     * Created on the first load and reused by every later preload, so each loadUrl call replaces
     * the previous client on this same view.
     */
    private var webView: WebView? = null
    /**
     * Holds the URLs whose onPageFinished has already been handled in the current preload run; a
     * repeated finish callback for the same URL is ignored, so it neither reports twice nor
     * advances the chain twice.
     */
    private val tempList = mutableListOf<String>()

    const val SP_PRELOAD_FILE = "PreLoadUrlFile"
    const val SP_PRE_DOWNLOAD_FILE = "PreDownLoadUrlFile"

    const val DEFAULT_EXPIRE_TIME_DAY = 30

    private const val DOWNLOAD_RESOURCE_DIR = "resource"

    @JvmStatic
    fun cleanExpiredResource(context: Context) {
        // Walks every stored record. An entry that Gson cannot parse becomes null and is skipped,
        // so it stays in the store untouched.
        CoroutineScope(Dispatchers.IO).launch {
            val preferences = PreferenceStore(context, SP_PRE_DOWNLOAD_FILE)
            val all = preferences.all
            all.forEach {
                val json = it.value.toString()
                val localResInfo = try {
                    Gson().fromJson(json, LocalResInfo::class.java)
                } catch (e: Exception) {
                    null
                }

                if (localResInfo != null && isExpired(localResInfo)) {
                    // The record is removed only after its files are deleted, so a failed delete
                    // keeps the record and a later call tries again.
                    if (FileUtils6.deleteRecursively(File(localResInfo.absolutePath))) {
                        preferences.remove(localResInfo.url)
                        LogUtil.d(TAG, "cleanExpiredResource: delete ${localResInfo.absolutePath} success")
                    } else {
                        LogUtil.e(TAG, "cleanExpiredResource: delete ${localResInfo.absolutePath} failed")
                    }
                }
            }
        }
    }

    @JvmStatic
    fun cleanResource(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            // The whole download folder goes first and then every record is cleared, so no record
            // is left pointing at a file that was already deleted.
            val getExternalFilesDir = context.getExternalFilesDir(DOWNLOAD_RESOURCE_DIR)
            getExternalFilesDir?.let {
                if (it.exists()) {
                    try {
                        FileUtils6.deleteRecursively(it)
                    } catch (e: IOException) {
                        LogUtil.e(TAG, "deleteRecursively error", e)
                    }
                }
            }
            val preferences = PreferenceStore(context, SP_PRE_DOWNLOAD_FILE)
            preferences.clear()
        }
    }

    /**
     * Downloads one resource synchronously on the calling thread and reports through the listener.
     * A URL the intercept helper does not match fails at once, a status other than 200 fails, and
     * any thrown exception is reported as DOWNLOAD_RESOURCE_ERROR.
     */
    private fun downLoadUrl(
        context: Context,
        preferences: PreferenceStore,
        downloadResInfo: DownloadResInfo,
        downLoadListener: DownloadResListener
    ) {
        //拦截资源白名单校验
        val resourceByType = ResourceInterceptHelper.interceptResource(downloadResInfo.url)
        if (resourceByType == null) {
            downLoadListener.onFail(
                downloadResInfo,
                H5Exception(H5Exception.NOT_IN_RANGE_OF_TYPE_ERROR, "not range of intercept resource")
            )
            return
        }
        var fileOutputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        var connection: HttpURLConnection? = null
        // Points at the destination file from the moment it is opened until its record is saved,
        // so the finally block deletes a half-written file when reading or writing fails.
        var partialFile: File? = null
        try {
            val urlObj = URL(downloadResInfo.url)
            val openConnection = urlObj.openConnection()
            connection = NBSInstrumentation.openConnection(openConnection) as HttpURLConnection
            connection.requestMethod = REQUEST_METHOD
            connection.connectTimeout = CONNECT_TIME_OUT
            connection.readTimeout = READ_TIME_OUT
            connection.connect()
            // The early return still passes through the finally block, which closes the
            // connection.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                downLoadListener.onFail(
                    downloadResInfo,
                    H5Exception(H5Exception.DOWNLOAD_RESOURCE_ERROR, "responseCode = ${connection.responseCode}")
                )
                return
            }
            inputStream = connection.inputStream
            // The suffix comes from the URL's matched type first and from sniffing the response
            // stream only when the URL gives none.
            val extension = getExtension(downloadResInfo.url, inputStream)
            // The file name is the current epoch millis and a random UUID plus an optional suffix,
            // e.g. "<millis>-<uuid>.js". It has no suffix when no extension was found.
            val realFileName = "${System.currentTimeMillis()}-${UUID.randomUUID()}${extension?.run { ".$this" } ?: ""}"
            // App-specific external folder, the same one that cleanResource deletes.
            val downloadDir = context.getExternalFilesDir(DOWNLOAD_RESOURCE_DIR)
            val destFile = File(downloadDir, realFileName)
            fileOutputStream = FileOutputStream(destFile)
            partialFile = destFile
            inputStream.let { inputStream ->
                var length: Int
                val buff = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while (inputStream.read(buff).also { result -> length = result } != -1) {
                    fileOutputStream.write(buff, 0, length)
                }
                fileOutputStream.flush()
                LogUtil.d(
                    TAG,
                    "download success:${destFile.absolutePath}" +
                        " will expire in at ${getExpireTimeMillis(downloadResInfo).formatTimestamp()}"
                )
                // The record stores the URL, the absolute path and the expiry time in millis,
                // which is the shape cleanExpiredResource parses back into LocalResInfo.
                preferences.putString(
                    downloadResInfo.url,
                    Gson().toJson(
                        LocalResInfo(
                            downloadResInfo.url,
                            destFile.absolutePath,
                            getExpireTimeMillis(downloadResInfo)
                        )
                    )
                )
                // Cleared only once the record is written, so the finally block keeps the
                // completed file.
                partialFile = null
                downloadResInfo.size = FileUtils6.getFileSize(destFile.absolutePath)

                downLoadListener.onSuccess(downloadResInfo)
                return
            }
        } catch (e: Exception) {
            downLoadListener.onFail(
                downloadResInfo, H5Exception(H5Exception.DOWNLOAD_RESOURCE_ERROR, e.toString())
            )
        } finally {
            fileOutputStream?.run {
                try {
                    close()
                } catch (e: IOException) {
                    LogUtil.e(TAG, "fileOutputStream close error", e)
                }
            }
            inputStream?.run {
                try {
                    close()
                } catch (e: IOException) {
                    LogUtil.e(TAG, "inputStream close error", e)
                }
            }
            connection?.disconnect()
            // Deletes the destination only when the download did not reach the point of saving its
            // record.
            partialFile?.delete()
        }
    }

    private fun getExtension(downUrl: String, inputStream: InputStream): String? {
        return getExtensionUrl(downUrl) ?: getExtensionFromContentType(inputStream)
    }

    /**
     * guessContentTypeFromStream needs a stream that supports mark and reset, hence the
     * BufferedInputStream wrapper. A null guess cannot be assigned to the non-null contentType, so
     * it lands in the catch and the result is null, as it is when no ResourceType mime type
     * appears in the guess.
     */
    private fun getExtensionFromContentType(inputStream: InputStream): String? {
        return try {
            val contentType: String = URLConnection.guessContentTypeFromStream(BufferedInputStream(inputStream))
            // The first ResourceType, in declaration order, whose mime type is contained in the
            // guessed type supplies the suffix.
            ResourceType.values().find {
                contentType.contains(it.mimeType)
            }?.suffix
        } catch (e: Exception) {
            LogUtil.e(TAG, "guessContentTypeFromStream error", e)
            null
        }
    }

    private fun getExtensionUrl(downUrl: String): String? {
        return ResourceInterceptHelper.interceptResource(downUrl)?.suffix
    }

    @JvmStatic
    private fun loadUrl(context: Context?, urls: List<String>, index: Int, listener: PreloadListener?) {
        if (index >= urls.size) {
            LogUtil.d(TAG, "loadUrl: index>=urls.size")
            return
        }
        var targetUrl = urls[index]
        if (TextUtils.isEmpty(targetUrl)) return
        val appendThemeForUrl = H5ConfigManager.getInstance().appendThemeForUrl
        if (appendThemeForUrl) {
            // Theme appending changes targetUrl itself, so the request filter below compares
            // against the themed URL.
            targetUrl = UrlThemeUtils.urlAppendTheme(context, targetUrl)
        }
        LogUtil.d(TAG, "preLoadUrl: $targetUrl")

        if (null == webView) {
            // The context must be non-null the first time, because the shared view is built from
            // it.
            webView = WebView(context!!)
        }
        // Settings are applied again on every call, so each preload runs with file access and
        // geolocation turned off, JavaScript on and a fixed user agent string.
        webView?.settings?.allowFileAccess = false
        webView?.settings?.setGeolocationEnabled(false)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.userAgentString = PRELOAD_USER_AGENT
        val newIndex = index + 1
        webView?.let {
            NBSWebLoadInstrument.setWebViewClient(it, object : NBSWebViewClient() {
                // These fields belong to this one client, so a new client is made for each URL and
                // error state never carries over from the previous page.
                var isError = false
                var errMsg: String? = null
                var startTime: Long = 0L

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)
                    startTime = System.currentTimeMillis()
                    LogUtil.d(TAG, "onPageStarted: $url")
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    LogUtil.d(TAG, "onReceivedHttpError: ${request?.url} ${errorResponse?.statusCode} ${errorResponse?.reasonPhrase}")
                    super.onReceivedHttpError(view, request, errorResponse)
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    LogUtil.e(TAG, "onReceivedSslError: ${error?.url} ${error?.primaryError}")
                    super.onReceivedSslError(view, handler, error)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    LogUtil.d(TAG, "onPageFinished: $url")
                    super.onPageFinished(view, url)
                    // Makes onPageFinished act once per reported URL within a run, even if the
                    // WebView reports the same page finished more than once.
                    if (url != null && tempList.contains(url)) return
                    if (url != null) {
                        tempList.add(url)
                    }
                    // isError is set only by the onReceivedError overrides, so a page that
                    // received an HTTP error status without either of those calls still counts as
                    // a success.
                    if (!isError) {
                        val preferences =
                            PreferenceStore(context, SP_PRELOAD_FILE)
                        // A successful preload is recorded as a true flag keyed by the finished
                        // URL in the SP_PRELOAD_FILE store.
                        preferences.putBoolean(url, true)
                        listener?.onSuccess(url)
                    } else {
                        listener?.onFail(
                            url,
                            H5Exception(H5Exception.PRELOAD_URL_ERROR, errMsg)
                        )
                        val reportUrlParam = hashMapOf<String, Any?>()
                        reportUrlParam["url"] = url
                        reportUrlParam["exception_msg"] = errMsg
                        AnalyticsReporter.onEvent("885601011014", "PRELOAD_FAIL", reportUrlParam)
                    }
                    // Moves on to the next index whether this page succeeded or failed.
                    loadUrl(context, urls, newIndex, listener)
                }

                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    val url = request?.url?.toString()
                    // Only the page being preloaded and URLs the intercept helper accepts go
                    // through normal loading; any other request gets an empty text/html response,
                    // so the page cannot fetch it.
                    return if (url.equals(targetUrl) ||
                        url?.let { ResourceInterceptHelper.shouldInterceptUrl(it) } == true
                    ) {
                        return super.shouldInterceptRequest(view, request)
                    } else {
                        WebResourceResponse(
                            "text/html",
                            "utf-8",
                            ByteArrayInputStream(ByteArray(0))
                        )
                    }
                }

                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    LogUtil.e(
                        TAG,
                        "onReceivedError: failingUrl: ${request?.url}, errorCode: ${error?.errorCode} description: ${error?.description}"
                    )
                    super.onReceivedError(view, request, error)
                    // Only a failure of the main document marks the preload as failed; failed
                    // subresources are logged and ignored.
                    if (request?.isForMainFrame == true) {
                        isError = true
                        errMsg = error?.description?.toString()
                    }
                }

                @Deprecated("Deprecated in Java")
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    LogUtil.e(
                        TAG,
                        "onReceivedError: failingUrl:${failingUrl}errorCode:${errorCode}description:$description"
                    )
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    // This older callback has no request to check, so every error it reports marks
                    // the page as failed.
                    isError = true
                    errMsg = description
                }
            })
        }
        webView?.loadUrl(targetUrl)
    }

    @JvmStatic
    fun preDownLoadUrl(context: Context, downloadResInfoList: List<DownloadResInfo>, downLoadListener: DownloadResListener) {
        val preferences = PreferenceStore(context, SP_PRE_DOWNLOAD_FILE)

        downloadResInfoList.forEach {
            val localResourceFile = ResourceInterceptHelper.getLocalResourceFile(it.url)
            if (localResourceFile?.exists() == true) {
                downLoadListener.onFail(
                    it,
                    H5Exception(H5Exception.RESOURCE_EXIST_ERROR, "${it.url} already exists")
                )
                return@forEach
            }
            CoroutineScope(Dispatchers.IO).launch {
                downLoadUrl(context, preferences, it, downLoadListener)
            }
        }
    }

    @JvmStatic
    fun preLoadH5Plugin(pluginIds: List<String>, downLoadListener: PreloadListener?) {
        PluginService.downloadPluginByIdList(
            pluginIds,
            object : DownloadPluginListener {
                override fun onStart(downLoadInfo: DownloadInfo?) {
                }

                override fun onProgress(downLoadInfo: DownloadInfo?) {
                }

                override fun onSuccess(downLoadInfo: DownloadInfo?) {
                    downLoadListener?.onSuccess(downLoadInfo?.url)
                }

                override fun onError(downLoadInfo: DownloadInfo?, throwable: Throwable?) {
                    downLoadListener?.onFail(
                        downLoadInfo?.url,
                        H5Exception(H5Exception.DOWNLOAD_H5_PLUGIN_ERROR, throwable?.message)
                    )
                }

                override fun onStop(downLoadInfo: DownloadInfo?) {
                }
            }
        )
    }

    @JvmStatic
    fun preLoadUrl(context: Context?, urls: List<String>, listener: PreloadListener?) {
        // Clearing the handled set lets pages from an earlier run be preloaded and reported again.
        tempList.clear()
        // Kotlin's toSet keeps first-seen order, so [a, b, a] becomes [a, b] and a is loaded
        // first.
        val distinct = urls.toSet()
        val urlList = distinct.toList()
        if (urlList.isEmpty()) {
            LogUtil.d(TAG, "preLoadUrl: urls is empty")
            return
        }
        loadUrl(context, urlList, 0, listener)
    }
}
