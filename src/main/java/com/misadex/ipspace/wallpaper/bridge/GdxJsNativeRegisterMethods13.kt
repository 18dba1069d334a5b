/*
 * Exposes getBatteryChargeSpeed as a Function0<String>; the receiver is cast to GdxJsNative
 * whenever invoke runs.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods13(private val receiver: Any?) : Function0<String> {
    override fun invoke(): String = (receiver as GdxJsNative).getBatteryChargeSpeed()
}
