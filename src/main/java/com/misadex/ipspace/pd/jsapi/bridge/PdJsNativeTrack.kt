/*
 * Passes three strings in order to track on the cast receiver and returns the coroutine Job it
 * produces, so callers can join or cancel it.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

import kotlinx.coroutines.Job

internal class PdJsNativeTrack(private val receiver: Any?) : (String, String, String) -> Job {
    override fun invoke(p1: String, p2: String, p3: String): Job = (receiver as PdJsNative).track(p1, p2, p3)
}
