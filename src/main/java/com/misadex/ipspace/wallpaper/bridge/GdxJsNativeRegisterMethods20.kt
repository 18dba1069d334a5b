package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Descriptor "(Ljava/lang/String;D)D": a String and a Double in, a Double width out, in that
 * order.
 */
internal class GdxJsNativeRegisterMethods20(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    GdxJsNative::class.java,
    "getTextWidth",
    "getTextWidth(Ljava/lang/String;D)D",
    0,
), Function2<String, Double, Double> {
    override fun invoke(
        p1: String,
        p2: Double,
    ): Double = (receiver as GdxJsNative).getTextWidth(p1, p2)
}
