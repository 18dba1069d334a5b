/*
 * Exposes getOverseaSupportLanguageCode as a Function0<String>, casting the receiver to
 * GdxJsNative on each invoke.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods18(private val receiver: Any?) : Function0<String> {
    override fun invoke(): String = (receiver as GdxJsNative).getOverseaSupportLanguageCode()
}
