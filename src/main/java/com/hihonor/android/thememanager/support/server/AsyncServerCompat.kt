package com.hihonor.android.thememanager.support.server

/**
 * 异步跨进程调用实现接口.
 */
internal interface AsyncServerCompat<T> : ServerCompat {
    /**
     * 异步调用结果回调.
     * @param code 应答码.
     * @param msg 应答通知.
     * @param data 应答结果.
     * @param params 调用参数.
     */
    fun onResult(code: Int, msg: String?, data: String?, params: T)
}
