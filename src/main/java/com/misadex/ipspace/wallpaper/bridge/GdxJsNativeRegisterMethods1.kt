/*
 * Exposes getAppVersionCode as a Function0<Int>; the receiver is cast to GdxJsNative on every
 * invoke, so a wrong receiver fails only then.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods1(private val receiver: Any?) : Function0<Int> {
    override fun invoke(): Int = (receiver as GdxJsNative).getAppVersionCode()
}
