/*
 * Downloads a lucky-card image to a local file and works out where that file lives.
 * getLuckyCardFileAbs builds a path in cache/luckycard under the app's external files dir and
 * names the file with generateFileNameBy, so the same URL maps to the same path every time.
 * download takes its target path as given and hands the request to the shared download API on the
 * app's IO scope.
 */
package com.wx.desktop.common.util

import android.content.Context
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadRequest
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.launch
import java.io.File
import java.net.URL
import java.security.MessageDigest

object LuckyCardImgUtil {
    private const val TAG = "LuckCard:ImgUtil"

    /**
     * download lucky card img
     */
    fun download(luckImgUrl: String, luckFileAbsName: String) {
        // Returns at once, because the request is built and enqueued on a background coroutine;
        // the caller gets no result or error back.
        ContextUtil.getApp().ioScope.launch {
            try {
                val r = DownloadRequest(luckImgUrl, luckFileAbsName)
                // The listener only logs: progress is ignored, and a failed download is not
                // retried here.
                r.downloadListener = object : DownloadListener {
                    override fun onProgress(key: String?, progress: Double, downloadSizeBytes: Long) {
                    }

                    override fun onSuccess(downloadId: String) {
                        ModuleSharedComponents.logger
                            .i(TAG, "onSuccess() #LuckCard downloadId = $downloadId, url=$luckImgUrl")
                    }

                    override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
                        ModuleSharedComponents.logger
                            .e(
                                TAG,
                                "onFailure() #LuckCard downloadId = $downloadId,  errorCode = " + errorCode + ", url=" + luckImgUrl + ", errorMessage = " + errorMessage
                            )
                    }

                    override fun onUnregistered(key: String?) {
                        super.onUnregistered(key)
                    }
                }
                ModuleSharedComponents.logger.i(TAG, "#LuckCard download() url=$luckImgUrl")
                // The catch below covers only building and enqueuing the request; failures of the
                // transfer itself arrive through onFailure.
                IDownloadApi.get().enqueue(r)
            } catch (t: Throwable) {
                ModuleSharedComponents.logger
                    .e(TAG, "download() err. url=$luckImgUrl. luckFileAbsName:$luckFileAbsName", t)
            }
        }
    }

    /**
     * 获取幸运卡图片绝对路径
     */
    fun getLuckyCardFileAbs(context: Context, luckyImgUrl: String): String {
        // When external storage is unavailable this dir is null, and the method returns an empty
        // path.
        val filePath = context.getExternalFilesDir("") ?: return ""
        val cacheDir =
            File(filePath.absolutePath, "cache/luckycard")
        // mkdirs creates the whole missing cache/luckycard chain; its result is not checked.
        if (!cacheDir.exists()) cacheDir.mkdirs()
        // The arguments are positional, so the prefix is "luckycard_" and the query is ignored.
        val fileName = generateFileNameBy(luckyImgUrl,"luckycard_", true)
        return cacheDir.absolutePath + "/" + fileName
    }

    /**
     * 生成基于 URL 的 MD5 值作为文件名，相同 URL 的不同参数也可以命中一个文件
     *
     * @param url 原始 URL
     * @param ignoreQueryParam 是否忽略 query 参数，默认为 true
     * @param prefix generate fileName, prefix = luckycard_
     * @return 基于 MD5 的文件名
     */
    fun generateFileNameBy(url: String, prefix:String="luckycard_", ignoreQueryParam: Boolean = true): String {
        val fileName: String
        var luckyImgUrl = url
        try {
            val urlObj = URL(url)
            if (ignoreQueryParam) {
                val baseUrl = "${urlObj.protocol}://${urlObj.host}${urlObj.path}"
                luckyImgUrl = baseUrl
            }

            val md = MessageDigest.getInstance("MD5")
            val hashBytes = md.digest(luckyImgUrl.toByteArray())
            // The 16 MD5 bytes become 32 lowercase hex characters.
            val hash = hashBytes.joinToString("") { "%02x".format(it) }

            // The extension is the text after the last dot of the path's last segment, e.g. "/img/a.webp"
            // gives "webp"; a last segment with no dot falls back to "png".
            val fileSuffix = urlObj.path.substringAfterLast('/').substringAfterLast(".", "png")
            fileName = "${prefix}${hash}.${fileSuffix}"
            ModuleSharedComponents.logger.d(TAG, "fileName: $fileName, luckyImgUrl: $url")
        } catch (e: Throwable) {
            ModuleSharedComponents.logger
                .e(TAG, "获取文件名异常返回 fileName: 为空,luckyImgUrl为:$url", e)
            // A malformed URL, which makes the URL constructor throw, ends here, and
            // getLuckyCardFileAbs then returns a path ending in "/".
            return ""
        }

        return fileName
    }
}
