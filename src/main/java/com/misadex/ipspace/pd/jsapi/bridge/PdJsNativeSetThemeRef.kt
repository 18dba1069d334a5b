/*
 * Binds a receiver to PdJsNative.setTheme as a Function1 from an Int to the Job that setTheme
 * returns.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlinx.coroutines.Job
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeSetThemeRef(private val receiver: Any?) : Function1<Int, Job> {

    override fun invoke(p1: Int): Job {
        return (receiver as PdJsNative).setTheme(p1)
    }
}
