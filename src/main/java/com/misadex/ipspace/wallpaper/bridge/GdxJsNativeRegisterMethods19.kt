package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 with a String result; binds getPackageName on the receiver given at construction.
 */
internal class GdxJsNativeRegisterMethods19(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    GdxJsNative::class.java,
    "getPackageName",
    "getPackageName()Ljava/lang/String;",
    0,
), Function0<String> {
    override fun invoke(): String = (receiver as GdxJsNative).getPackageName()
}
