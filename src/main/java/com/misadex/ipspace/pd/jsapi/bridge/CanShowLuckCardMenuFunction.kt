package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Returns the Boolean from canShowLuckCardMenu unchanged and takes no arguments.
 */
internal class CanShowLuckCardMenuFunction(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "canShowLuckCardMenu", "canShowLuckCardMenu()Z", 0),
    Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as PdJsNative).canShowLuckCardMenu()
    }
}
