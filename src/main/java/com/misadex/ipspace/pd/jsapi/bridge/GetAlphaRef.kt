package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Descriptor ()F: getAlpha returns a Float, while setAlpha takes a Double.
 */
internal class GetAlphaRef(receiver: Any) :
    FunctionReferenceImpl(0, receiver, JsViewApi::class.java, "getAlpha", "getAlpha()F", 0),
    Function0<Float> { override fun invoke(): Float = (receiver as JsViewApi).getAlpha() }
