/*
 * Wraps JsViewApi.setAlpha as a Double-to-Unit? function, returning the nullable Unit that call
 * yields.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SetAlphaRef(private val receiver: Any) : Function1<Double, Unit?> { override fun invoke(alpha: Double): Unit? = (receiver as JsViewApi).setAlpha(alpha) }
