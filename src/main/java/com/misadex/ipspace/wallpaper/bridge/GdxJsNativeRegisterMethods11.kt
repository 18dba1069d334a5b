/*
 * Exposes getBatteryStatus as a Function0<Int>, casting the stored receiver to GdxJsNative on each
 * invoke.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods11(private val receiver: Any?) : Function0<Int> {
    override fun invoke(): Int = (receiver as GdxJsNative).getBatteryStatus()
}
