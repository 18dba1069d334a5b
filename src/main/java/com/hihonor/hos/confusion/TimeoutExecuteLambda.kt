/*
 * Runs an InnerHosCall's execute under the call's timeoutMillis and maps timeouts and exceptions
 * to a HosResponse: 577 on timeout, 256 on other exceptions.
 */
package com.hihonor.hos.confusion

import com.hihonor.hos.api.common.model.HosResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import unnamed.HosLogger
import unnamed.InnerHosCall

internal class TimeoutExecuteLambda(private val call: InnerHosCall) {

    private inner class ExecuteBody {
        suspend fun invoke(): Any? = call.execute()
    }

    suspend fun execute(): HosResponse {
        val timeout = call.timeoutMillis
        return try {
            withTimeout(timeout) { ExecuteBody().invoke() } as HosResponse
        } catch (e: TimeoutCancellationException) {
            HosLogger.logWarning("InnerHosCall  execute timeOut")
            HosResponse(577, "Timed out waiting for $timeout ms")
        } catch (e: CancellationException) {
            // Rethrown so the caller's cancellation still propagates.
            throw e
        } catch (e: Exception) {
            AppLogger.error(e, "log_hos_sdk->InnerHosCall  sdk execute has Throwable")
            HosResponse(256, "sdk execute has Throwable")
        }
    }
}
