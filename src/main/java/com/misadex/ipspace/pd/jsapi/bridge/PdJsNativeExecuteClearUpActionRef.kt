/*
 * Binds a receiver to PdJsNative.executeClearUpAction as a Function0; invoke casts it, throwing
 * unless it is a PdJsNative.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlinx.coroutines.Job
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeExecuteClearUpActionRef(private val receiver: Any?) : Function0<Job> {

    override fun invoke(): Job {
        return (receiver as PdJsNative).executeClearUpAction()
    }
}
