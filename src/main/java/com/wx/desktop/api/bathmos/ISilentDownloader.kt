/*
 * Contract for downloading resources in the background, obtained from
 * IBathmosApi.silentDownloader(). Downloads start from ResUpdateDetail lists, and finished
 * DownloadItem lists are passed back for unzipping.
 */
package com.wx.desktop.api.bathmos

import androidx.annotation.WorkerThread
import com.wx.desktop.api.bathmos.model.DownloadItem
import com.wx.desktop.api.bathmos.model.ResUpdateDetail

interface ISilentDownloader {

    /**
     * Description: 清理最后一次检查的时间
     *
     */
    fun clearLastCheckTime()

    /**
     * params[updateList]: 需要更新的资源
     * Description: 启动静默下载
     */
    fun startByCheckUpdate(updateList: List<ResUpdateDetail>)

    fun startDownloaderService()

    fun stopDownloaderService(reason: String)

    fun pauseAllDownload()

    fun continueDownload()

    @WorkerThread
    fun checkSilentDownloadConditions(isScreenOff: Boolean): Boolean

    fun isBathMosNeedSilentDownload(isSwitchOpen: Boolean): Boolean

    fun handleScreenOff()

    /**
     * The callback is optional and receives a Boolean result.
     */
    fun unzipFilesForDownloadItems(downloadItems: List<DownloadItem>, callback: ((Boolean) -> Unit)? = null)
}
