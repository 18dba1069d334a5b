/*
 * Returns the Boolean from isNetworkNotAvailable as is, without inverting it, after casting the
 * receiver to PdJsNative.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeIsNetworkNotAvailable(private val receiver: Any?) : () -> Boolean {
    override fun invoke(): Boolean = (receiver as PdJsNative).isNetworkNotAvailable()
}
