/*
 * Returns the String from PdJsNative.getSystemInfo through a no-argument function, casting the
 * receiver, typed Any?, on every call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GetSystemInfoFunction(private val receiver: Any?) : Function0<String> {
    override fun invoke(): String {
        return (this.receiver as PdJsNative).getSystemInfo()
    }
}
