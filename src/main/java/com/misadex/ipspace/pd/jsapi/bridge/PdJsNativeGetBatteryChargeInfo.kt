/*
 * Forwards to getBatteryChargeInfo after casting the receiver, and returns the String it produces
 * unchanged.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetBatteryChargeInfo(private val receiver: Any?) : () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getBatteryChargeInfo()
}
