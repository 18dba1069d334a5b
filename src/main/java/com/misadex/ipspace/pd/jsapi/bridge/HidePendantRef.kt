/*
 * Wraps JsViewApi.hidePendant as a no-argument, Unit-returning function over a stored receiver.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class HidePendantRef(private val receiver: Any) : Function0<Unit> { override fun invoke() { (receiver as JsViewApi).hidePendant() } }
