/*
 * Forwards a string, two Ints and a nullable string to PdJsNative.ipcRequest in their given order;
 * only the last argument accepts null, and nothing is returned.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

internal class IpcRequestFunction(private val receiver: Any?) : Function4<String, Int, Int, String?, Unit> {
    override fun invoke(p1: String, p2: Int, p3: Int, p4: String?) {
        (this.receiver as PdJsNative).ipcRequest(
            p1,
            p2,
            p3,
            p4
        )
    }
}
