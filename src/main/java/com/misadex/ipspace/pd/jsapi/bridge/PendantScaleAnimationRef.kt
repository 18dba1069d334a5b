/*
 * Adapts JsViewApi.pendantScaleAnimation into a four-argument function returning Job.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

internal class PendantScaleAnimationRef(private val receiver: Any) : Function4<Double, Double, Double, String, Job> {
    /**
     * Arguments keep their order, from, to, duration, then easing, and all are passed unchanged.
     */
    override fun invoke(from: Double, to: Double, duration: Double, easing: String): Job =
        (receiver as JsViewApi).pendantScaleAnimation(from, to, duration, easing)
}
