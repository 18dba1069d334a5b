/*
 * Wraps JsViewApi.isBubbleVisible as an Int-to-Boolean function over the stored receiver.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class IsBubbleVisibleRef(private val receiver: Any) : Function1<Int, Boolean> { override fun invoke(index: Int): Boolean = (receiver as JsViewApi).isBubbleVisible(index) }
