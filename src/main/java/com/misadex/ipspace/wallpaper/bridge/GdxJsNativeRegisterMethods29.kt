package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods29(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    GdxJsNative::class.java,
    "deleteFolder",
    "deleteFolder(Ljava/lang/String;)Z",
    0,
), Function1<String, Boolean> {
    /**
     * The path is forwarded as is; deleteFolder's Boolean result is returned unchanged.
     */
    override fun invoke(p1: String): Boolean = (receiver as GdxJsNative).deleteFolder(p1)
}
