package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** getPendantShowWhiteList(String) */
internal class GetPendantShowWhiteListFunction(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PdJsNative::class.java, "getPendantShowWhiteList", "getPendantShowWhiteList(Ljava/lang/String;)V", 0),
    Function1<String, Unit> {
    /**
     * Nothing is returned, and the single String argument is forwarded unchanged to
     * getPendantShowWhiteList.
     */
    override fun invoke(p1: String) {
        return (receiver as PdJsNative).getPendantShowWhiteList(p1)
    }
}
