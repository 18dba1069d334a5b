/*
 * Holds stateless helpers for downloading a video ringtone. They check that the request has the
 * fields needed, split a download URL into host and path for the client, copy a stream to a file
 * and pick the file extension, with ".mp4" as the default.
 */
package com.hihonor.android.thememanager.logic.web.source

import android.net.Uri
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.http.api.DownloadApi
import com.hihonor.android.thememanager.http.retrofit.DownloadRetrofitClient
import com.hihonor.android.thememanager.logic.web.mate.WebRingParam
import java.io.File
import java.io.InputStream

/**
 * 作用：平台视频壁纸数据层
 */
class SetVideoSource {
    /**
     * 检测参数是否为空
     */
    @Suppress("ComplexCondition")
    fun checkParam(param: WebRingParam): Boolean {
        // Needs actionType, downloadUrl and id, and size must be above zero; no MD5 is required
        // here.
        return !Box.isNull(param.actionType) && !Box.isNull(param.downloadUrl) && !Box.isNull(
            param.id
        ) && param.size > 0L
    }

    /**
     * 获取baseUrl
     */
    fun countBaseUrl(url: String?): String? {
        return Uri.parse(Box.getSafeHostString(url)).host
    }

    /**
     * 获取纯链接
     */
    fun countUrl(param: String, base: String): String {
        val index = Box.getSafeHostString(param).indexOf(base)
        return if (index >= 0) {
            Box.getSafeHostString(param).substring(index + base.length)
        } else {
            Box.getSafeHostString(param)
        }
    }

    /**
     * 获取下载客户端
     */
    fun countClient(url: String): DownloadApi {
        return DownloadRetrofitClient.create(url, DownloadApi::class.java)
    }

    /**
     * 获取文件拷贝结果
     */
    fun countFileByCopy(file: File, stream: InputStream): Boolean {
        return FileUtil2.copyFile(stream, file.absolutePath)
    }

    /**
     * 获得下载链接中的类型，如没有则用mp4
     */
    @Suppress("MagicNumber", "KDocStyle", "ReturnCount")
    fun countTailFromUrl(url: String): String {
        /*
         * 1：先取.后面的文件
         * 2：取？前面的文件
         * 3：取=前面的文件
         * 4：取-前面的文件
         */
        var mp4End = ".mp4"
        val safeUrl = Box.getSafeHostString(url).substringBefore("?")
        if (safeUrl.contains(".")) {
            val beginPosition = safeUrl.lastIndexOf(".")
            if (beginPosition >= 0) {
                val via1 = safeUrl.substring(beginPosition)
                val via2 = checkSymbol(via1, "?")
                if (via2 != "") {
                    val via3 = checkSymbol(via2, "=")
                    if (via3 != "") {
                        val via4 = checkSymbol(via3, "-")
                        if (via4 != "") {
                            mp4End = via4
                        }
                    }
                }
            }
        }
        return mp4End
    }

    /**
     * An empty result tells countTailFromUrl to keep its default extension.
     */
    private fun checkSymbol(str: String, symbol: String): String {
        val index = str.indexOf(symbol)
        return when (index) {
            -1 -> str
            0 -> ""
            else -> str.substring(0, index)
        }
    }
}
