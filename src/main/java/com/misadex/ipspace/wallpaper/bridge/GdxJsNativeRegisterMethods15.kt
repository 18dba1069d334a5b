/*
 * Exposes getDeviceIsInteractive as a Function0<Boolean>; each call casts the receiver to
 * GdxJsNative first.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods15(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean = (receiver as GdxJsNative).getDeviceIsInteractive()
}
