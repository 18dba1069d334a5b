/*
 * Turns the callback-based enqueue of an InnerHosCall into a suspending call. enqueue suspends and
 * submits an EnqueueRequest built from the call's method and params, with an EnqueueCallback
 * wrapped in ActionRemoteResult. It resumes with a HosResponse once that callback fires.
 */
package com.hihonor.hos.confusion

import com.hihonor.hos.api.common.model.HosResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.CallbackResult
import unnamed.EnqueueRequest
import unnamed.HosLogger
import unnamed.InnerHosCall
import kotlin.coroutines.resume

internal class SuspendEnqueueLambda(private val call: InnerHosCall) {
    private class EnqueueCallback(
        private val continuation: CancellableContinuation<HosResponse>
    ) : (String?, CallbackResult?) -> Unit {
        override fun invoke(method: String?, result: CallbackResult?) {
            // A null result yields code -1 with null message and data.
            val response = HosResponse(
                result?.code ?: -1,
                result?.message,
                result?.data
            )
            HosLogger.logInfo("InnerHosCall realEnqueue,originalResponse = ${result},suspendCancellableCoroutine " +
                "isActive = ${continuation.isActive}")
            // Resumes only while active, so a callback arriving after cancellation, or a repeated
            // callback, does not resume the continuation.
            if (continuation.isActive) {
                continuation.resume(response)
            }
        }
    }
    suspend fun enqueue() : HosResponse = suspendCancellableCoroutine { continuation ->
        AppServices.get().enqueue(
            EnqueueRequest(
                call.request.method,
                call.request.params,
                ActionRemoteResult(EnqueueCallback(continuation)),
                false
            ),
            true
        )
    }
}
