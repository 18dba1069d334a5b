/*
 * Exposes setSceneInited as a Function1<Boolean, Unit>, casting the receiver to GdxJsNative on
 * each call and forwarding the flag.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods10(private val receiver: Any?) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        (receiver as GdxJsNative).setSceneInited(value)
    }
}
