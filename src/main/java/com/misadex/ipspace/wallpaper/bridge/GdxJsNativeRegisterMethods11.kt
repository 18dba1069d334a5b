package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods11(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    GdxJsNative::class.java,
    "getBatteryStatus",
    "getBatteryStatus()I",
    0,
), Function0<Int> {
    /**
     * Returns the Int from getBatteryStatus unchanged; no range check or mapping happens here.
     */
    override fun invoke(): Int = (receiver as GdxJsNative).getBatteryStatus()
}
