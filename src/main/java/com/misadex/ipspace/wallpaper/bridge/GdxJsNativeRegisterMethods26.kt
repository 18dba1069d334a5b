package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One String in, one String out; arity 1 must equal the descriptor's single parameter.
 */
internal class GdxJsNativeRegisterMethods26(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    GdxJsNative::class.java,
    "readFileContent",
    "readFileContent(Ljava/lang/String;)Ljava/lang/String;",
    0,
), Function1<String, String> {
    override fun invoke(p1: String): String = (receiver as GdxJsNative).readFileContent(p1)
}
