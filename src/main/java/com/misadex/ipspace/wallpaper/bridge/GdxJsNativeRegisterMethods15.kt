package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 matches Function0; the stored receiver is cast again on every call.
 */
internal class GdxJsNativeRegisterMethods15(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    GdxJsNative::class.java,
    "getDeviceIsInteractive",
    "getDeviceIsInteractive()Z",
    0,
), Function0<Boolean> {
    override fun invoke(): Boolean = (receiver as GdxJsNative).getDeviceIsInteractive()
}
