/*
 * Converts plugin download callbacks into PreloadListener calls. A success reports the download
 * URL through onSuccess. An error is logged and reported through onFail as a
 * DOWNLOAD_H5_PLUGIN_ERROR H5Exception that carries the throwable's message. Start, stop and
 * progress events are ignored.
 */
package com.hihonor.hm.h5.container.preload

import com.hihonor.hm.h5.container.H5Exception
import com.hihonor.hm.h5.container.preload.PreloadManager.Companion.TAG
import com.hihonor.hm.plugin.service.download.DownloadPluginListener
import unnamed.DownloadInfo
import unnamed.H5LogFacade

internal class PreloadPluginListener(private val downLoadListener: PreloadListener?) :
    DownloadPluginListener {
    override fun onStart(downLoadInfo: DownloadInfo?) = Unit
    override fun onSuccess(downLoadInfo: DownloadInfo?) {
        downLoadListener?.onSuccess(downLoadInfo?.url)
    }

    override fun onStop(downLoadInfo: DownloadInfo?) = Unit
    /**
     * A null DownloadInfo gives a null URL, and a null throwable gives a null message.
     */
    override fun onError(downLoadInfo: DownloadInfo?, throwable: Throwable?) {
        H5LogFacade.error(TAG, "onError url: ${downLoadInfo?.url}")
        H5LogFacade.error(TAG, "onError message: ${throwable?.message}")
        downLoadListener?.onFail(
            downLoadInfo?.url,
            H5Exception(H5Exception.DOWNLOAD_H5_PLUGIN_ERROR, throwable?.message),
        )
    }

    override fun onProgress(downLoadInfo: DownloadInfo?) = Unit
}
