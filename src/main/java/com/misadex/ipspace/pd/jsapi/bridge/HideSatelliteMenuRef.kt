/*
 * Forwards an index to JsViewApi.hideSatelliteMenu and returns its Job, and a receiver that is not
 * a JsViewApi fails with ClassCastException.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

internal class HideSatelliteMenuRef(private val receiver: Any) : Function1<Int, Job> {
    override fun invoke(index: Int): Job = (receiver as JsViewApi).hideSatelliteMenu(index)
}
