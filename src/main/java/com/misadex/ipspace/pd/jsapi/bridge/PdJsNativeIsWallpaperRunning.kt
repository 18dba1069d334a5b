package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeIsWallpaperRunning(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "isWallpaperRunning", "isWallpaperRunning()Z", 0), () -> Boolean {
    /**
     * Nothing is cached, so every call queries isWallpaperRunning on the receiver again.
     */
    override fun invoke(): Boolean = (receiver as PdJsNative).isWallpaperRunning()
}
