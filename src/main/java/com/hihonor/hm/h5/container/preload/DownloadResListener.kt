package com.hihonor.hm.h5.container.preload

import com.hihonor.hm.h5.container.H5Exception

/**
 * 下载网络资源的监听器
 */
interface DownloadResListener {
    /**
     * 下载资源成功
     * @param downloadResInfo DownloadResInfo
     */
    fun onSuccess(downloadResInfo: DownloadResInfo)

    /**
     * 下载资源全部完成
     */
    fun onFinish()

    /**
     * 下载资源失败
     * @param downloadResInfo DownloadResInfo
     * @param msg H5Exception
     */
    fun onFail(downloadResInfo: DownloadResInfo, msg: H5Exception)
}
