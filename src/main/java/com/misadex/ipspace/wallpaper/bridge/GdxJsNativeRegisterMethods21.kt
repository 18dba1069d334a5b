package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Unlike the other one-String wrappers, this parameter is nullable, so null reaches
 * setBaseSceneVideoPaths.
 */
internal class GdxJsNativeRegisterMethods21(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    GdxJsNative::class.java,
    "setBaseSceneVideoPaths",
    "setBaseSceneVideoPaths(Ljava/lang/String;)V",
    0,
), Function1<String?, Unit> {
    override fun invoke(value: String?) {
        (receiver as GdxJsNative).setBaseSceneVideoPaths(value)
    }
}
