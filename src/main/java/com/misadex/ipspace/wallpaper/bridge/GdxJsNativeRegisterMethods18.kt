package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The "()Ljava/lang/String;" descriptor must match getOverseaSupportLanguageCode's declared
 * signature.
 */
internal class GdxJsNativeRegisterMethods18(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    GdxJsNative::class.java,
    "getOverseaSupportLanguageCode",
    "getOverseaSupportLanguageCode()Ljava/lang/String;",
    0,
), Function0<String> {
    override fun invoke(): String = (receiver as GdxJsNative).getOverseaSupportLanguageCode()
}
