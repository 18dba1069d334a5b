package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

/**
 * Same shape as ShowBubbleRef; the Job is returned here, not joined.
 */
internal class HideBubbleRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, JsViewApi::class.java, "hideBubble", "hideBubble(I)Lkotlinx/coroutines/Job;", 0),
    Function1<Int, Job> { override fun invoke(index: Int): Job = (receiver as JsViewApi).hideBubble(index) }
