/*
 * Adapts a receiver into a Boolean-to-Job function that forwards each call to
 * JsViewApi.closeAllBubbles.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

internal class CloseAllBubblesRef(private val receiver: Any) : Function1<Boolean, Job> { override fun invoke(value: Boolean): Job = (receiver as JsViewApi).closeAllBubbles(value) }
