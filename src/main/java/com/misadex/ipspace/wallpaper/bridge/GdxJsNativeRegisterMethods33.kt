/*
 * Exposes initConfigSp as a no-argument Function0<Unit>, casting the receiver to GdxJsNative
 * whenever it is invoked.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods33(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() {
        (receiver as GdxJsNative).initConfigSp()
    }
}
