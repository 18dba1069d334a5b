package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods3(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    GdxJsNative::class.java,
    "getSystemInfo",
    "getSystemInfo()Ljava/lang/String;",
    0,
), Function0<String> {
    /**
     * Throws ClassCastException if the receiver passed in is not a GdxJsNative instance.
     */
    override fun invoke(): String = (receiver as GdxJsNative).getSystemInfo()
}
