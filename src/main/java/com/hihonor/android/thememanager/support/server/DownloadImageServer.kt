/*
 * Downloads one or more preview images for a theme, wallpaper or font item and reports one merged
 * result. executeDownload builds a map from download key to URL, either from a single explicit URL
 * or by matching keys against the item's cover and preview URLs in getImageDownloadUrl. It starts
 * one downloadImage call per entry and counts callbacks under mLock. The last callback merges all
 * successful file maps and passes them to onDownloadResult.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo

class DownloadImageServer(
    context: Context,
    callerInfo: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    listener: ServerLifecycleListener<in DownloadResponse>
) : AbsDownloadServer(context, callerInfo, params, coroutineProvider, listener) {

    /**
     * Guards mRemainingCallback and mCallResults, which download callbacks update.
     */
    private val mLock = Object()
    /**
     * Number of downloads still expected to call back.
     */
    private var mRemainingCallback = 0
    /**
     * Every callback's result in arrival order, read once the count reaches zero.
     */
    private var mCallResults = mutableListOf<CallResult<DownloadResponse>>()

    override val compat: DownloadServerCompat = object : DownloadServerCompat() {
        override val baseUri: String
            get() = "content://com.hihonor.android.thememanager.ThemeCallContentProvider/thumbnail"
    }

    override suspend fun executeDownload(
        context: Context,
        request: CallRequester<DownloadParams, DownloadResponse>
    ) {
        val downloadParams = request.params
        // The by-URL business downloads exactly one image keyed by its title; all others resolve
        // keys against itemInfo.
        val urlMap: Map<String, String> = if (downloadParams.business == "downloadImageByUrl") {
            mutableMapOf(downloadParams.title.toString() to downloadParams.url.toString())
        } else {
            getImageDownloadUrl(downloadParams, downloadParams.downloadKeys)
        }
        if (ServerManager.ENABLE_DEBUG) printDebug(" AbsDownloadServer executeDownload urlMap=$urlMap, params=$downloadParams")
        // No resolvable key means no download starts and error code 4 is reported at once.
        if (urlMap.isEmpty()) {
            onDownloadResult(
                request.create(CallResult<DownloadResponse>(errorCode(4, "not support downloadKeys")))
            )
            return
        }
        // The count is set before any download starts and equals the map size, so duplicate keys
        // count once: requesting cover, cover and cover_1 with both found gives 2.
        synchronized(mLock) { mRemainingCallback = urlMap.size }
        for ((downloadKey, url) in urlMap) {
            printDebug("download executeDownload key=$downloadKey, url=$url")
            ServerDownloadManager.downloadImage(
                context, downloadKey, url, request, costAllocationAnalyseHelper
            ) { request ->
                // 所有图片回调返回后，合并成功下载的文件并统一回传
                val response = request.response!!
                // With two URLs the first callback leaves 1 and only the second, reaching 0, does
                // the merge.
                val isAllCallback = synchronized(mLock) {
                    mRemainingCallback--
                    mCallResults.add(response)
                    val remaining = mRemainingCallback
                    val allCalledBack = remaining == 0
                    // A callback beyond the expected count is logged and returns without reporting
                    // again.
                    if (remaining < 0) {
                        printError("repeat callback")
                        return@downloadImage
                    }
                    printInfo("downloadImage callback remaining=$remaining")
                    allCalledBack
                }
                if (isAllCallback) {
                    val remainCallResult = mutableListOf<CallResult<DownloadResponse>>()
                    synchronized(mLock) {
                        remainCallResult.addAll(mCallResults)
                    }
                    var success = false
                    var finalPath: DownloadResponse? = null
                    val fileMap = linkedMapOf<String, String>()
                    // fileMap gathers every successful result's entries, later ones overwriting
                    // equal keys, and finalPath ends as the last successful response, whose other
                    // fields the reply keeps.
                    for (result in remainCallResult) {
                        if (result.callCode.isSuccess()) {
                            val path = result.data!!
                            finalPath = path
                            fileMap.putAll(path.fileMap)
                            success = true
                        }
                    }
                    if (success) {
                        printDebug("download success files=$fileMap")
                        onDownloadResult(
                            request.create(
                                CallResult<DownloadResponse>(
                                    successCode(),
                                    finalPath!!.copy(fileMap = fileMap)
                                )
                            )
                        )
                    } else {
                        printDebug("download failed")
                        // When every download failed, the reply carries the call code of the last
                        // callback.
                        onDownloadResult(request.create(CallResult<DownloadResponse>(response.callCode)))
                    }
                }
            }
        }
    }

    /**
     * 根据downloadKeys从itemInfo中获取要下载的图片资源key和对应的url
     * 优先精确匹配文件名，不存在则取第一个包含key的文件
     */
    private fun getImageDownloadUrl(
        launcherParams: DownloadParams,
        downloadKeys: List<String>
    ): Map<String, String> {
        // itemInfo must be set when keys are resolved; the !! throws otherwise, outside the try
        // below.
        val itemInfo = launcherParams.itemInfo!!
        val result = linkedMapOf<String, String>()
        keys@ for (queryKey in downloadKeys) {
            // cover comes only from coverUrl and is skipped when that is null or empty.
            if (queryKey == "cover") {
                if (!itemInfo.coverUrl.isNullOrEmpty()) {
                    result[queryKey] = itemInfo.coverUrl
                }
                continue
            }
            // Other item types get no preview list, so only cover can resolve for them.
            val previewFilesUrl: List<String>? = when (itemInfo) {
                is ThemeInfo -> itemInfo.onlinePreviewUrls
                is WallPaperInfo -> itemInfo.onlinePreviewUrlList
                is FontInfo -> itemInfo.previewFilesUrl
                else -> null
            }
            try {
                // 优先精确匹配文件名，其次匹配包含key的文件名
                if (previewFilesUrl != null) {
                    for (fileUrl: String in previewFilesUrl) {
                        val fileName = parseFileName(Uri.parse(fileUrl))
                        if (fileName != null && fileName == queryKey) {
                            result[queryKey] = fileUrl
                            // Skipping the contains pass makes an exact match win even if an
                            // earlier file only contains the key.
                            continue@keys
                        }
                    }
                }
                if (previewFilesUrl != null) {
                    for (fileUrl: String in previewFilesUrl) {
                        val fileName = parseFileName(Uri.parse(fileUrl))
                        if (fileName != null && fileName.contains(queryKey)) {
                            result[queryKey] = fileUrl
                            // The first containing file in list order is used; a key matching
                            // nothing is left out.
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure drops only the current key; keys already resolved stay.
                printError("getImageDownloadUrl", e)
            }
        }
        return result
    }

    override fun progressBaseUri(pkgName: String): String? {
        return null
    }

    override fun statusBaseUri(pkgName: String): String {
        // pkgName a.b gives .../a/b/image/download.
        val encodePkg = pkgName.replace(".", "/")
        return "content://com.hihonor.android.thememanager.ThemeCallContentProvider/$encodePkg/image/download"
    }

    override fun name(): String {
        return "DownloadImageServer"
    }

    override fun defaultTimeout(): Long {
        return 10000
    }

    /**
     * com.example.one gets the cover plus four preview keys; every other package gets only the
     * cover.
     */
    override fun defaultDownloadKey(pkgName: String): List<String> {
        if ("com.example.one" == pkgName) {
            return listOf("cover", "cover_1", "cover_2", "preview_unlock_0", "preview_widget_0")
        }
        return listOf("cover")
    }
}
