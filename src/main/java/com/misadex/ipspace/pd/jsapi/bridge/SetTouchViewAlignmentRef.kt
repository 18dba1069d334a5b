/*
 * Adapts JsViewApi.setTouchViewAlignment into a function of three Ints.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SetTouchViewAlignmentRef(private val receiver: Any) : Function3<Int, Int, Int, Unit> {
    /**
     * Alignment, anchor and offset are passed in that order, and the result is discarded as Unit.
     */
    override fun invoke(alignment: Int, anchor: Int, offset: Int) {
        (receiver as JsViewApi).setTouchViewAlignment(alignment, anchor, offset)
    }
}
