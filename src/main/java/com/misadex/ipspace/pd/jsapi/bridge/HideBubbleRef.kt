/*
 * Forwards an Int index to JsViewApi.hideBubble and hands back the Job that call returns.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

internal class HideBubbleRef(private val receiver: Any) : Function1<Int, Job> { override fun invoke(index: Int): Job = (receiver as JsViewApi).hideBubble(index) }
