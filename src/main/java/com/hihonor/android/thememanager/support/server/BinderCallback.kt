package com.hihonor.android.thememanager.support.server

/**
 * Binder跨进程回调接口.
 */
interface BinderCallback {
    /**
     * 异步跨进程调用回调.
     * @param tag 请求的标记.
     * @param code 应答码.
     * @param msg 应答通知.
     * @param data 应答结果.
     */
    fun onResult(
        tag: String?,
        code: Int,
        msg: String?,
        data: String?,
    )

    /**
     * 支持进度回调.
     * @param tag 请求的标记.
     * @param progress 回调进度.
     */
    fun onProgress(
        tag: String?,
        progress: Int,
    ) {}
}
