package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetAppVersionCode(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getAppVersionCode", "getAppVersionCode()I", 0), () -> Int {
    override fun invoke(): Int = (receiver as PdJsNative).getAppVersionCode()
}
