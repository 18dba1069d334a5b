package com.misadex.ipspace.pd.jsapi.bridge

import kotlinx.coroutines.Job
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeExecuteClearUpActionRef(receiver: Any?) : FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "executeClearUpAction", "executeClearUpAction()Lkotlinx/coroutines/Job;", 0), Function0<Job> {

    override fun invoke(): Job {
        // The bound receiver must be a PdJsNative; any other receiver fails this cast at call
        // time.
        return (receiver as PdJsNative).executeClearUpAction()
    }
}
