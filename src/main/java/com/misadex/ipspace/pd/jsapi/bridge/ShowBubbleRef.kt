/*
 * Forwards an Int index to JsViewApi.showBubble and returns that call's Job.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

internal class ShowBubbleRef(private val receiver: Any) : Function1<Int, Job> { override fun invoke(index: Int): Job = (receiver as JsViewApi).showBubble(index) }
