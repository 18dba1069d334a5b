package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Name and descriptor together identify deleteFolder when references are compared for equality.
 */
internal class PdJsNativeDeleteFolder(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PdJsNative::class.java, "deleteFolder", "deleteFolder(Ljava/lang/String;)Z", 0), (String) -> Boolean {
    override fun invoke(p1: String): Boolean = (receiver as PdJsNative).deleteFolder(p1)
}
