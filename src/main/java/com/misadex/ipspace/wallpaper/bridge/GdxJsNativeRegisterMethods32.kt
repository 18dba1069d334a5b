package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor ends in I, so the size comes back as Int, matching Function1<String, Int>.
 */
internal class GdxJsNativeRegisterMethods32(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    GdxJsNative::class.java,
    "getFoldersFileListSize",
    "getFoldersFileListSize(Ljava/lang/String;)I",
    0,
), Function1<String, Int> {
    override fun invoke(p1: String): Int = (receiver as GdxJsNative).getFoldersFileListSize(p1)
}
