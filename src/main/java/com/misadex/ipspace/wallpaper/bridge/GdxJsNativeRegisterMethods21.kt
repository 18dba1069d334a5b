/*
 * Exposes setBaseSceneVideoPaths as a Function1 that accepts a nullable string and passes null
 * through as is, with no default put in its place.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods21(private val receiver: Any?) : Function1<String?, Unit> {
    override fun invoke(value: String?) {
        (receiver as GdxJsNative).setBaseSceneVideoPaths(value)
    }
}
