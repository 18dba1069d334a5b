/*
 * Describes one server call made for a caller, giving its context, request bundle, coroutine
 * context source, lifecycle state, cancellation and a synchronous call() that yields a CallResult.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.os.Bundle

interface CallServer<out T> {
    val context: Context
    val caller: CallerInfo
    val bundle: Bundle
    val coroutineProvider: CoroutineProvider
    fun name(): String
    fun isStart(): Boolean
    fun isFinish(): Boolean
    fun cancel()
    fun clientTimeout(): Long //0 indicates not set
    fun defaultTimeout(): Long
    /**
     * A positive client timeout wins; otherwise the default applies. For example, clientTimeout 0
     * with a default of 5000 gives 5000.
     */
    fun timeout(): Long = clientTimeout().let { if (it > 0) it else defaultTimeout() }
    fun call(): CallResult<T>
}
