/*
 * Describes one download: its URL, target path, optional MD5, and tuning options left null when
 * unset, plus a listener whose backing field is marked transient. The id is hashed from URL and
 * path, so two requests with the same pair share an id.
 */
package com.misadex.download.data

import androidx.annotation.Keep
import com.misadex.download.data.entity.ExtraBizInfo
import com.misadex.download.logic.core.listener.DownloadListener
import unnamed.Md5Utils
import kotlin.math.max
import kotlin.math.min

@Keep
class DownloadRequest(
    val url: String,
    val savePath: String,
    val md5: String = "",
    val chunkCount: Int? = null,
    val retryCount: Int? = null,
    val onlyWifi: Boolean? = null,
    var progressCallbackInterval: Double? = null,
    val speedCalculationInterval: Long? = null,
    @Transient
    var downloadListener: DownloadListener? = null,
    var extrasBizInfo: ExtraBizInfo? = null
) {
    // 任务id，必须唯一 id=String--->MD5(url_savePath)
    val id: String = Md5Utils.getMD5(url + "_" + savePath)

    /**
     * 改变进度回调时间间隔，仅在已设置时生效，取当前值与传入值中较大者
     */
    fun changeCallbackInterval(maxInterval: Double) {
        progressCallbackInterval?.let {
            progressCallbackInterval = max(it, maxInterval)
        }
    }

    companion object {
        /**
         * 获取进行文件分块的块数
         * 若文件大小超过30MB, 每30mb进行下载拆分为一个分块，最多只分5块
         */
        fun computeChunkCountForFile(fileSize: Long): Int {
            // Integer division floors: a 70 MB file gives 73400320 / 31457280 = 2, plus 1 = 3
            // chunks. Anything under 30 MB, including 0, gives 1 chunk, and 200 MB gives 6, capped
            // to 5 below.
            val count = (fileSize / (30 * 1024 * 1024)).toInt() + 1
            //只支持5个分块
            return min(count, 5)
        }
    }
}
