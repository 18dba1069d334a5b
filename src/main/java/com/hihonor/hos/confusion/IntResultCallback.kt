/*
 * Completion callback that resumes a waiting coroutine with the result's code, or 259 when the
 * result is null.
 */
package com.hihonor.hos.confusion

import kotlinx.coroutines.CancellableContinuation
import unnamed.CallbackResult
import kotlin.coroutines.resume

internal class IntResultCallback(
    private val continuation: CancellableContinuation<Int>
) : (String?, CallbackResult?) -> Unit {
    override fun invoke(method: String?, result: CallbackResult?) {
        val code = result?.code ?: 259
        continuation.resume(code)
    }
}
