/*
 * Runs one request on behalf of its client, either asynchronously on the IO dispatcher with the
 * response passed to an optional callback, or by blocking the calling thread until the response
 * arrives; both paths share one lazily built inner call.
 */
package com.hihonor.hos.api.common

import com.hihonor.hos.api.common.model.HosResponse
import com.hihonor.hos.api.global.HosResponseCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import unnamed.InnerHosCall

/**
 * HosCall
 * <p></p>
 * @param client: HosCallClient
 * @param request: HosRequest
 */
class HosCall internal constructor(private val client: HosCallClient, private val request: HosRequest) {

    /**
     * Built on the first enqueue or execute, then reused by every later call on this instance.
     */
    private val mInnerHosCall by lazy {
        InnerHosCall(client, request)
    }

    /**
     * enqueue
     * <p></p>
     * @param callback: HosResponseCallback?
     */
    fun enqueue(callback: HosResponseCallback?) {
        // The launched coroutine is tied to no caller scope, and the callback runs on an IO
        // thread.
        GlobalScope.launch(Dispatchers.IO) {
            val response = mInnerHosCall.executeWithTimeout(0)
            // A null callback discards the response.
            callback?.onResponse(response)
        }
    }

    /**
     * execute
     * <p></p>
     */
    @Throws(InterruptedException::class)
    fun execute(): HosResponse {
        return runBlocking {
            mInnerHosCall.executeWithTimeout(0)
        }
    }
}
