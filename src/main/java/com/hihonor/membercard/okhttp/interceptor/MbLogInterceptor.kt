/*
 * Relays messages to an optional McLogCallback and does nothing without one; a null message
 * becomes "null".
 */
package com.hihonor.membercard.okhttp.interceptor

/**
 * 日志拦截器
 */
class MbLogInterceptor(private val logger: McLogCallback?) {

    fun log(message: String?) {
        if (logger != null) logger.log("", message ?: "null")
    }

    fun log(tag: String, message: String?) {
        if (logger != null) logger.log(tag, message ?: "null")
    }
}
