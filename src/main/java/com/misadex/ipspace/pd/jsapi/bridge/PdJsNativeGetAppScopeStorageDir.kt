package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument bound reference, so the path comes entirely from the receiver's
 * getAppScopeStorageDir.
 */
internal class PdJsNativeGetAppScopeStorageDir(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getAppScopeStorageDir", "getAppScopeStorageDir()Ljava/lang/String;", 0), () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getAppScopeStorageDir()
}
