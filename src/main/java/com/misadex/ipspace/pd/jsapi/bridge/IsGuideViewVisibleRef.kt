package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver is typed Any, so a receiver that is not a JsViewApi fails only when invoke casts
 * it, not here.
 */
internal class IsGuideViewVisibleRef(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        JsViewApi::class.java,
        "isGuideViewVisible",
        "isGuideViewVisible()Z",
        0,
    ),
    Function0<Boolean> {
    override fun invoke(): Boolean = (receiver as JsViewApi).isGuideViewVisible()
}
