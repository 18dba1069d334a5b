/*
 * Exposes getDeviceIsKeyguardLocked as a Function0<Boolean>; each call casts the stored receiver
 * to GdxJsNative before forwarding.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods16(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean = (receiver as GdxJsNative).getDeviceIsKeyguardLocked()
}
