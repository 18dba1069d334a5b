/*
 * Wraps JsViewApi.isGuideViewVisible as a no-argument Boolean function, and the receiver is cast
 * on each call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class IsGuideViewVisibleRef(private val receiver: Any) : Function0<Boolean> {
    override fun invoke(): Boolean = (receiver as JsViewApi).isGuideViewVisible()
}
