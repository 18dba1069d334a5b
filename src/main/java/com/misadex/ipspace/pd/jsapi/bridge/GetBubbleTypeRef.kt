package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor returns java/lang/String; the Int index is forwarded unchanged.
 */
internal class GetBubbleTypeRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, JsViewApi::class.java, "getBubbleType", "getBubbleType(I)Ljava/lang/String;", 0),
    Function1<Int, String> { override fun invoke(index: Int): String = (receiver as JsViewApi).getBubbleType(index) }
