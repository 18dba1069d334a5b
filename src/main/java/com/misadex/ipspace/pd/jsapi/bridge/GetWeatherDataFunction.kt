/*
 * Forwards a request id string to PdJsNative.getWeatherData; invoke returns Unit, so no weather
 * data comes back through this call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** getWeatherData(String) */
internal class GetWeatherDataFunction(private val receiver: Any?) : Function1<String, Unit> {
    override fun invoke(requestId: String) {
        return (receiver as PdJsNative).getWeatherData(requestId)
    }
}
