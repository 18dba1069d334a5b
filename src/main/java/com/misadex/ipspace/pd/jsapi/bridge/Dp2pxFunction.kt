/*
 * Passes an Int to PdJsNative.dp2px and hands back the Int it returns, casting the receiver on
 * each call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class Dp2pxFunction(private val receiver: Any?) : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return (receiver as PdJsNative).dp2px(p1)
    }
}
