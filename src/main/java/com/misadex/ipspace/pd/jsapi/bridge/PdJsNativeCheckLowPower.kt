package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Descriptor ()Z means no arguments and a boolean result, matching () -> Boolean.
 */
internal class PdJsNativeCheckLowPower(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "checkLowPower", "checkLowPower()Z", 0), () -> Boolean {
    override fun invoke(): Boolean = (receiver as PdJsNative).checkLowPower()
}
