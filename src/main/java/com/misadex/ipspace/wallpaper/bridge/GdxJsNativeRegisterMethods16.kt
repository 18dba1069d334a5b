package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor must name getDeviceIsKeyguardLocked exactly, with no parameters and a boolean
 * result.
 */
internal class GdxJsNativeRegisterMethods16(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    GdxJsNative::class.java,
    "getDeviceIsKeyguardLocked",
    "getDeviceIsKeyguardLocked()Z",
    0,
), Function0<Boolean> {
    override fun invoke(): Boolean = (receiver as GdxJsNative).getDeviceIsKeyguardLocked()
}
