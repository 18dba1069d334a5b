/*
 * Wraps JsViewApi.getAlpha as a no-argument function returning the receiver's Float.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class GetAlphaRef(private val receiver: Any) : Function0<Float> { override fun invoke(): Float = (receiver as JsViewApi).getAlpha() }
