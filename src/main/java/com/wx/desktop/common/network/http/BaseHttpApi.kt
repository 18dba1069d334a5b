/*
 * Base for IPC actors that answer only asynchronously: handleAsync runs the subclass's suspending
 * handleIpcApiRequest in a new IO coroutine and turns its result or exception into a Single, while
 * the synchronous handle always throws. parseRequest is the shared step subclasses use to turn a
 * request payload into a typed object.
 */
package com.wx.desktop.common.network.http

import com.misadex.exception.IpcApiException
import com.google.gson.Gson
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.ipc.IpcApiActor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import io.reactivex.Single
import java.security.InvalidParameterException

abstract class BaseHttpApi : IpcApiActor {

    @Throws(IpcApiException::class)
    override fun handle(action: Int, jsonData: String?): String {
        throw UnsupportedOperationException("BaseHttpApi：如果有ipc同步调用方法的话，子类需重载此方法 no sync api call supported.")
    }

    // 子类实现具体的调用逻辑
    @Throws(JSONException::class)
    protected abstract suspend fun handleIpcApiRequest(requestId: String, action: Int, jsonData: String?): ApiResult


    override fun handleAsync(requestId: String, action: Int, jsonData: String?): Single<ApiResult> {
        return Single.create {
            // A fresh IO scope per call; the job is cancelled when the Single is disposed.
            val job = CoroutineScope(Dispatchers.IO).launch {
                try {
                    val result : ApiResult = handleIpcApiRequest(requestId, action, jsonData)
                    it.onSuccess(result)
                } catch (e: Throwable) {
                    // Every Throwable ends up here, including the CancellationException raised
                    // when disposal cancels the job; tryOnError drops it once disposed instead of
                    // passing it to RxJava's global error handler.
                    it.tryOnError(e)
                }
            }
            it.setCancellable { job.cancel() }
        }
    }

    // 解析请求
    protected fun <T> parseRequest(jsonData: String?, javaClass: Class<T>): T {
        if (jsonData == null) {
            throw InvalidParameterException("jsonData is null")
        }
        // Gson returns null for empty input, so an empty payload is rejected here as invalid,
        // while malformed JSON throws from Gson itself.
        return Gson().fromJson(jsonData, javaClass) ?: throw InvalidParameterException("invalid jsonData $jsonData")
    }

}
