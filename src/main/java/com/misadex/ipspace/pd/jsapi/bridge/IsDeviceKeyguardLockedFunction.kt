/*
 * Returns the Boolean from PdJsNative.isDeviceKeyguardLocked through a no-argument function,
 * casting the stored receiver on each call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class IsDeviceKeyguardLockedFunction(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as PdJsNative).isDeviceKeyguardLocked()
    }
}
