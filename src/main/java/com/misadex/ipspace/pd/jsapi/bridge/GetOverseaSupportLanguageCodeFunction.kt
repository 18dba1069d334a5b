/*
 * Presents PdJsNative.getOverseaSupportLanguageCode as a no-argument String function; because the
 * receiver is typed Any?, a wrong receiver fails only when invoked.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * getOverseaSupportLanguageCode() -> String
 */
internal class GetOverseaSupportLanguageCodeFunction(private val receiver: Any?) : Function0<String> {
    override fun invoke(): String = (receiver as PdJsNative).getOverseaSupportLanguageCode()
}
