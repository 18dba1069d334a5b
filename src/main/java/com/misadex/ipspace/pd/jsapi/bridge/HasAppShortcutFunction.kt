/*
 * Returns the Boolean from PdJsNative.hasAppShortcut through a no-argument function, casting the
 * receiver on every call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HasAppShortcutFunction(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return (this.receiver as PdJsNative).hasAppShortcut()
    }
}
