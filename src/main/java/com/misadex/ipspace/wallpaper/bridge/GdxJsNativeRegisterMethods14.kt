/*
 * Exposes getBatteryPercent as a Function0<Double>, returning the value unchanged after casting
 * the receiver to GdxJsNative.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods14(private val receiver: Any?) : Function0<Double> {
    override fun invoke(): Double = (receiver as GdxJsNative).getBatteryPercent()
}
