/*
 * Defines a download client API whose command methods return IDownload, so calls can be chained,
 * alongside info lookup and callback registration. Callbacks come in two kinds: one for every
 * package and others keyed by package name, which can be removed per package or all at once.
 */
package com.hihonor.gamecenter.exdownload.listener

import com.hihonor.gamecenter.exdownload.utils.DownloadCommand
import com.hihonor.gamecenter.exdownload.utils.DownloadType
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo

interface IDownload {
    fun pullActive(isDownload: Boolean = false): IDownload

    fun stopAMSService(stopServiceType: Int): IDownload
    fun handDownload(
        pkgName: String,
        command: DownloadCommand = DownloadCommand.AUTO,
        trackingParameter: String = "",
        externalJson: String? = null,
        downloadType: DownloadType = DownloadType.CLICK,
        ): IDownload

    fun gameUsedTime(pkgName: String, startUseTime: Long, endUseTime: Long): IDownload

    fun findDownloadInfo(pkgName: String): SimpleDownloadInfo?

    fun setCallBack(callback: DownloadCallBack)

    fun addCallBack(pkgName: String, callback: DownloadCallBack)

    fun registerAllCallBack(callback: DownloadCallBack)

    fun removeCallBack(pkgName: String)

    fun unregisterAllCallback()

    fun unbindService()

}
