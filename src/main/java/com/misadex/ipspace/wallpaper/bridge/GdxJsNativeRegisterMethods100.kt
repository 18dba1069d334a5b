/*
 * Exposes playSpecificVideo as a Function4, passing the four strings p1 to p4 in the same order; a
 * receiver that is not a GdxJsNative fails only when invoked.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods100(private val receiver: Any?) : Function4<String, String, String, String, Unit> {
    override fun invoke(
        p1: String,
        p2: String,
        p3: String,
        p4: String,
    ) {
        (receiver as GdxJsNative).playSpecificVideo(p1, p2, p3, p4)
    }
}
