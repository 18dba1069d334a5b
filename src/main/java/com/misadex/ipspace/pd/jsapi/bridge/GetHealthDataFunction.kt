package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** getHealthData(String) */
internal class GetHealthDataFunction(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PdJsNative::class.java, "getHealthData", "getHealthData(Ljava/lang/String;)V", 0),
    Function1<String, Unit> {
    /**
     * Forwards p1 and returns Unit, matching the trailing V in the signature.
     */
    override fun invoke(p1: String) {
        return (receiver as PdJsNative).getHealthData(p1)
    }
}
