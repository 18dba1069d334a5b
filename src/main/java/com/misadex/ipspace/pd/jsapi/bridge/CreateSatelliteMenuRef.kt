/*
 * Turns JsViewApi.createSatelliteMenu into a String-to-Int function, and the receiver is cast on
 * each call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CreateSatelliteMenuRef(private val receiver: Any) : Function1<String, Int> { override fun invoke(type: String): Int = (receiver as JsViewApi).createSatelliteMenu(type) }
