package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the "(Z)V" descriptor describe one boolean parameter and no return value.
 */
internal class GdxJsNativeRegisterMethods10(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    GdxJsNative::class.java,
    "setSceneInited",
    "setSceneInited(Z)V",
    0,
), Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        (receiver as GdxJsNative).setSceneInited(value)
    }
}
