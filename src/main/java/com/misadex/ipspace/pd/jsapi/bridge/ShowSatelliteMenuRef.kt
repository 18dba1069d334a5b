/*
 * Forwards an index to JsViewApi.showSatelliteMenu and returns its Job, and the receiver is cast
 * on every call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

internal class ShowSatelliteMenuRef(private val receiver: Any) : Function1<Int, Job> {
    override fun invoke(index: Int): Job = (receiver as JsViewApi).showSatelliteMenu(index)
}
