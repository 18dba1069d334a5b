package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The owner class argument fixes this as PdJsNative's getPackageName, not any other.
 */
internal class PdJsNativeGetPackageName(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getPackageName", "getPackageName()Ljava/lang/String;", 0), () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getPackageName()
}
