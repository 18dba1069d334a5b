/*
 * Delegates to isWallpaperRunning on the receiver, cast on each call, and returns its Boolean
 * unchanged.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeIsWallpaperRunning(private val receiver: Any?) : () -> Boolean {
    override fun invoke(): Boolean = (receiver as PdJsNative).isWallpaperRunning()
}
