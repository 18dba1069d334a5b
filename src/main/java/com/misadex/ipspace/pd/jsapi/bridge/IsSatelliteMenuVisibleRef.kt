/*
 * Wraps JsViewApi.isSatelliteMenuVisible as an Int-to-Boolean function, passing the index through
 * unchanged.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class IsSatelliteMenuVisibleRef(private val receiver: Any) : Function1<Int, Boolean> { override fun invoke(index: Int): Boolean = (receiver as JsViewApi).isSatelliteMenuVisible(index) }
