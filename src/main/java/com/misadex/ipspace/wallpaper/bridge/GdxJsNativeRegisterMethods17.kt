/*
 * Exposes getAppScopeStorageDir as a Function0<String>; a null result is returned as an empty
 * string, so callers never receive null.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods17(private val receiver: Any?) : Function0<String> {
    override fun invoke(): String = (receiver as GdxJsNative).getAppScopeStorageDir() ?: ""
}
