package com.hihonor.hm.h5.container.preload

import com.hihonor.hm.h5.container.H5Exception

/**
 * 预下载监听
 */
interface PreloadListener {

    /**
     * 下载成功
     * @param url String  下载成功的链接
     */
    fun onSuccess(url: String?)

    /**
     * 下载失败
     * @param url String  下载失败的链接
     * @param error H5Exception 失败原因
     */
    fun onFail(url: String?, error: H5Exception)
}
