/*
 * Wraps JsViewApi.getEdgeStatus as a no-argument function returning its Int unchanged.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class GetEdgeStatusRef(private val receiver: Any) : Function0<Int> { override fun invoke(): Int = (receiver as JsViewApi).getEdgeStatus() }
