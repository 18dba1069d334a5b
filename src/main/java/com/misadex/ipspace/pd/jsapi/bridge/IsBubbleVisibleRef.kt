package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 with descriptor (I)Z: Int index in, primitive boolean out.
 */
internal class IsBubbleVisibleRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, JsViewApi::class.java, "isBubbleVisible", "isBubbleVisible(I)Z", 0),
    Function1<Int, Boolean> { override fun invoke(index: Int): Boolean = (receiver as JsViewApi).isBubbleVisible(index) }
