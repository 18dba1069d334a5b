package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods13(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    GdxJsNative::class.java,
    "getBatteryChargeSpeed",
    "getBatteryChargeSpeed()Ljava/lang/String;",
    0,
), Function0<String> {
    /**
     * Zero-argument wrapper; the String from getBatteryChargeSpeed is returned without conversion.
     */
    override fun invoke(): String = (receiver as GdxJsNative).getBatteryChargeSpeed()
}
