/*
 * Presents PdJsNative.getTopActivityComponentName as a no-argument function and returns the
 * string-to-string map it yields, passing that same map through without copying or checking it.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** getTopActivityComponentName() -> Map<String,String> */
internal class GetTopActivityComponentNameFunction(private val receiver: Any?) : Function0<Map<String, String>> {
    override fun invoke(): Map<String, String> {
        return (receiver as PdJsNative).getTopActivityComponentName()
    }
}
