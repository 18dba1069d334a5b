package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 with descriptor "(Ljava/lang/String;)Z": one String path in, one boolean out.
 */
internal class GdxJsNativeRegisterMethods23(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    GdxJsNative::class.java,
    "isDirectory",
    "isDirectory(Ljava/lang/String;)Z",
    0,
), Function1<String, Boolean> {
    override fun invoke(p1: String): Boolean = (receiver as GdxJsNative).isDirectory(p1)
}
