package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

import kotlinx.coroutines.Job

internal class PdJsNativeTrack(receiver: Any?) :
    FunctionReferenceImpl(3, receiver, PdJsNative::class.java, "track", "track(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lkotlinx/coroutines/Job;", 0), (String, String, String) -> Job {
    /**
     * Returns the Job from track without waiting on it, so callers decide whether to join.
     */
    override fun invoke(p1: String, p2: String, p3: String): Job = (receiver as PdJsNative).track(p1, p2, p3)
}
