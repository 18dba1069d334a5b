package com.hihonor.membercard.okhttp.interceptor

/**
 * 日志打印接口
 */
fun interface McLogCallback {
    /**
     * Called to output a log line.
     * @param tag TAG
     * @param message MSG
     */
    fun log(tag: String, message: String)
}
