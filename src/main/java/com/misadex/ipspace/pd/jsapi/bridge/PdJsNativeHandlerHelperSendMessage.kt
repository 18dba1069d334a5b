/*
 * Passes two Int arguments, in order, to handlerHelperSendMessage on the cast receiver; the
 * function returns Unit, so callers get no result.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeHandlerHelperSendMessage(private val receiver: Any?) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) = (receiver as PdJsNative).handlerHelperSendMessage(p1, p2)
}
