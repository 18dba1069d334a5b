package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver comes from the constructor and is read back through the inherited field.
 */
internal class PdJsNativeCanDrawOverlays(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "canDrawOverlays", "canDrawOverlays()Z", 0), () -> Boolean {
    override fun invoke(): Boolean = (receiver as PdJsNative).canDrawOverlays()
}
