package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Equality with other references depends on this owner, name and descriptor together.
 */
internal class PdJsNativeIsNetworkNotAvailable(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "isNetworkNotAvailable", "isNetworkNotAvailable()Z", 0), () -> Boolean {
    override fun invoke(): Boolean = (receiver as PdJsNative).isNetworkNotAvailable()
}
