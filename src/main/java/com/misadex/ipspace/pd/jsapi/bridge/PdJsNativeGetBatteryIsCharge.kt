/*
 * Wraps getBatteryIsCharge as a no-argument Boolean function over a receiver that is cast to
 * PdJsNative on each call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetBatteryIsCharge(private val receiver: Any?) : () -> Boolean {
    override fun invoke(): Boolean = (receiver as PdJsNative).getBatteryIsCharge()
}
