/*
 * execute runs the stored request through a fresh RequestExecutor on each call and returns
 * whatever it produces.
 */
package com.hihonor.hos.confusion

import unnamed.CpRequest
import unnamed.RequestExecutor

internal class RequestExecuteLambda(private val request: CpRequest) {

    private inner class ExecutorCall : Function0<Any?> {
        override fun invoke(): Any? = RequestExecutor(request).execute()
    }

    fun execute(): Any? = ExecutorCall().invoke()
}
