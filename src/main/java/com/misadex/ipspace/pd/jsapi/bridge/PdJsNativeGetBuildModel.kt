package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetBuildModel(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getBuildModel", "getBuildModel()Ljava/lang/String;", 0), () -> String {
    /**
     * This returns whatever getBuildModel yields, and no formatting happens in this wrapper.
     */
    override fun invoke(): String = (receiver as PdJsNative).getBuildModel()
}
