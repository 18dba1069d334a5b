/*
 * Exposes generateUuid as a Function0<String>; nothing is cached, so each invoke calls through to
 * GdxJsNative again.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods2(private val receiver: Any?) : Function0<String> {
    override fun invoke(): String = (receiver as GdxJsNative).generateUuid()
}
