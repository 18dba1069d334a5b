package com.hihonor.membercard

import com.hihonor.membercard.okhttp.interceptor.McLogCallback

/**
 * The member-card SDK's log sink by level, as the host app hands it to McConfig.Builder
 * .setLogCallback; the SDK's own log lines (log) go out at info level.
 */
interface ILog : McLogCallback {
    fun d(tag: String?, msg: String?)

    fun e(tag: String?, msg: String?)

    fun i(tag: String?, msg: String?)

    fun w(tag: String?, msg: String?)

    override fun log(tag: String, message: String) = i(tag, message)
}
