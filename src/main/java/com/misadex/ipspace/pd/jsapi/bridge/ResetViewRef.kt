/*
 * Wraps JsViewApi.resetView as a no-argument function on a stored receiver.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ResetViewRef(private val receiver: Any) : Function0<Unit> { override fun invoke() { (receiver as JsViewApi).resetView() } }
