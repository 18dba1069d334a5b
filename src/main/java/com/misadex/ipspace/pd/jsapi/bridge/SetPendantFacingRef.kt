/*
 * Forwards an Int facing value to JsViewApi.setPendantFacing and returns that call's Job.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

internal class SetPendantFacingRef(private val receiver: Any) : Function1<Int, Job> { override fun invoke(facing: Int): Job = (receiver as JsViewApi).setPendantFacing(facing) }
