/*
 * Receiver contract for download progress updates and per-package failure codes.
 */
package com.hihonor.gamecenter.exdownload.listener

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo

interface DownloadCallBack {
    fun onPublish(downloadInfoBean: SimpleDownloadInfo)
    fun onFail(pkgName: String?,errorCode: Int)
}
