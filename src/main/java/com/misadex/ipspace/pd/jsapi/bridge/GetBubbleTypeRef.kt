/*
 * Wraps JsViewApi.getBubbleType as an Int-to-String function, passing the index straight through.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class GetBubbleTypeRef(private val receiver: Any) : Function1<Int, String> { override fun invoke(index: Int): String = (receiver as JsViewApi).getBubbleType(index) }
