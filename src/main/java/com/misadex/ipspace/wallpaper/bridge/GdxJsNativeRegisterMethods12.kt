/*
 * Exposes getBatteryIsChargeOut as a Function0<Boolean>, casting the stored receiver to
 * GdxJsNative on each invoke.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods12(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean = (receiver as GdxJsNative).getBatteryIsChargeOut()
}
