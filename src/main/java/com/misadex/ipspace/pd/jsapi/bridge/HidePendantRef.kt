package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Counterpart of ShowPendantRef: arity 0 with void descriptor ()V.
 */
internal class HidePendantRef(receiver: Any) :
    FunctionReferenceImpl(0, receiver, JsViewApi::class.java, "hidePendant", "hidePendant()V", 0),
    Function0<Unit> { override fun invoke() { (receiver as JsViewApi).hidePendant() } }
