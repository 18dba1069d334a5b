package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetFoldersFileListSize(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PdJsNative::class.java, "getFoldersFileListSize", "getFoldersFileListSize(Ljava/lang/String;)I", 0), (String) -> Int {
    override fun invoke(p1: String): Int = (receiver as PdJsNative).getFoldersFileListSize(p1)
}
