package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The reference holds the bound receiver, keeping that PdJsNative reachable while it lives.
 */
internal class PdJsNativeGetBatteryChargeInfo(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getBatteryChargeInfo", "getBatteryChargeInfo()Ljava/lang/String;", 0), () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getBatteryChargeInfo()
}
