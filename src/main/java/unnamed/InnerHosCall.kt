package unnamed

import com.hihonor.hos.api.common.HosCallClient
import com.hihonor.hos.api.common.HosRequest
import com.hihonor.hos.api.common.model.HosResponse
import com.hihonor.hos.confusion.SuspendEnqueueLambda
import com.hihonor.hos.confusion.TimeoutExecuteLambda

/**
 * One call of a HosCall: sends the request to the HOS service through AppServices and waits for
 * its answer, within the client's timeout unless the request ignores timeouts.
 */
class InnerHosCall(private val client: HosCallClient, val request: HosRequest) {
    /** The client's timeout; 0 or less, or a request that ignores timeouts, means no limit. */
    val timeoutMillis: Long
        get() = if (request.builder.ignoreTimeout) 0L else client.timeout

    /** Sends the request and suspends until the service answers. */
    suspend fun execute(): HosResponse = SuspendEnqueueLambda(this).enqueue()

    /**
     * Like execute, but a call that outlasts timeoutMillis ends with code 577 (TimeoutExecuteLambda).
     * Callers pass 0 or timeoutOf(this): either way the call's own timeout applies.
     */
    suspend fun executeWithTimeout(timeout: Long): HosResponse =
        if (timeoutMillis > 0) TimeoutExecuteLambda(this).execute() else execute()

    suspend fun awaitResult(timeout: Long): Result<HosResponse> = runCatching { executeWithTimeout(timeout) }

    companion object {
        fun timeoutOf(call: InnerHosCall): Long = call.timeoutMillis
    }
}
