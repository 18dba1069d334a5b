package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetBatteryIsCharge(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getBatteryIsCharge", "getBatteryIsCharge()Z", 0), () -> Boolean {
    /**
     * The cast targets PdJsNative, so a different receiver type throws ClassCastException.
     */
    override fun invoke(): Boolean = (receiver as PdJsNative).getBatteryIsCharge()
}
