package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** getWeatherData(String) */
internal class GetWeatherDataFunction(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PdJsNative::class.java, "getWeatherData", "getWeatherData(Ljava/lang/String;)V", 0),
    Function1<String, Unit> {
    /**
     * The requestId is forwarded as is, and nothing comes back from this call.
     */
    override fun invoke(requestId: String) {
        return (receiver as PdJsNative).getWeatherData(requestId)
    }
}
