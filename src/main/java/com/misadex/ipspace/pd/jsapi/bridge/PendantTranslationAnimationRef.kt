/*
 * Adapts JsViewApi.pendantTranslationAnimation into a four-argument function returning its Job.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

internal class PendantTranslationAnimationRef(private val receiver: Any) : Function4<Int, Int, Double, String, Job> {
    /**
     * The mixed types fix the order: two Ints, then a Double scale, then the easing String.
     */
    override fun invoke(
        offset: Int,
        duration: Int,
        scale: Double,
        easing: String,
    ): Job = (receiver as JsViewApi).pendantTranslationAnimation(offset, duration, scale, easing)
}
