/*
 * Turns JsViewApi.createBubble into a String-to-Int function over a stored receiver.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CreateBubbleRef(private val receiver: Any) : Function1<String, Int> { override fun invoke(type: String): Int = (receiver as JsViewApi).createBubble(type) }
