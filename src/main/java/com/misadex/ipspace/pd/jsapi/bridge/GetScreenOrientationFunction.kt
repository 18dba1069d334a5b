/*
 * Returns the Int from PdJsNative.getScreenOrientation through a no-argument function, casting the
 * stored receiver on every call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GetScreenOrientationFunction(private val receiver: Any?) : Function0<Int> {
    override fun invoke(): Int {
        return (receiver as PdJsNative).getScreenOrientation()
    }
}
