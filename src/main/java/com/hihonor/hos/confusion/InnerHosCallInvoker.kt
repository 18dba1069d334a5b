/*
 * Waits for an InnerHosCall to finish within its timeout and passes the outcome to an optional
 * HosResponseCallback on the main thread. The callback is held weakly, and its isCalled flag is
 * checked and then set before delivery. A callback that was collected or already answered is
 * skipped and the case is only logged.
 */
package com.hihonor.hos.confusion

import com.hihonor.hos.api.global.HosResponseCallback
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.HosLogger
import unnamed.InnerHosCall

/**
 * 处理内部 InnerHosCall 执行结果与 HosResponseCallback 回调分发的类
 */
class InnerHosCallInvoker(
    private val callback: HosResponseCallback?,
    private val innerCall: InnerHosCall
) {
    suspend fun execute() {
        // 使用弱引用包装 callback
        val weakCallback = callback?.let { WeakReference(it) }

        val result = innerCall.awaitResult(InnerHosCall.timeoutOf(innerCall))
        result.onFailure { error ->
            HosLogger.logWarning("InnerHosCall enqueue invoke Failure , method = ${innerCall.request.method} ," +
                "reason is ${error.message}")
            // isCalled is set before switching to Main, so the callback is already marked as
            // answered and any later delivery that checks the same flag is dropped.
            weakCallback?.get()?.takeIf { !it.isCalled.get() }?.let {
                it.isCalled.set(true)
                withContext(Dispatchers.Main) {
                    it.onFailure(Exception(error))
                }
            } ?: HosLogger.logInfo("InnerHosCall enqueue invoke Failure and callback is null or called, ${weakCallback?.get()?.isCalled}")
        }
        result.onSuccess { response ->
            HosLogger.logInfo("InnerHosCall enqueue invoke Success , method = ${innerCall.request.method}")
            weakCallback?.get()?.takeIf { !it.isCalled.get() }?.let {
                it.isCalled.set(true)
                withContext(Dispatchers.Main) {
                    it.onResponse(response)
                }
            } ?: HosLogger.logInfo("InnerHosCall enqueue invoke Success and callback is null or called, ${weakCallback?.get()?.isCalled}")
        }
    }
}
