/*
 * Suspends on the wrapped call's executeWithTimeout, always passing 0, and returns its result.
 */
package com.hihonor.hos.confusion

import unnamed.InnerHosCall

internal class ContinuationWithTimeout(private val call: InnerHosCall) {

    suspend fun execute(): Any = call.executeWithTimeout(0)

}
