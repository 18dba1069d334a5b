package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The returned map may hold null values, so callers must check each entry before use.
 */
internal class LaunchAppFromDpFunction(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PdJsNative::class.java, "launchAppFromDp",
        "launchAppFromDp(Ljava/lang/String;)Ljava/util/Map;", 0
    ),
    Function1<String, Map<String, Any?>> {
    override fun invoke(p1: String): Map<String, Any?> {
        return (this.receiver as PdJsNative).launchAppFromDp(p1)
    }
}
