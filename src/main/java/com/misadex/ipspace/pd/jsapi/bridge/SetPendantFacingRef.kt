package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

/**
 * Facing is an Int, forwarded unchanged; the returned Job comes from setPendantFacing.
 */
internal class SetPendantFacingRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, JsViewApi::class.java, "setPendantFacing", "setPendantFacing(I)Lkotlinx/coroutines/Job;", 0),
    Function1<Int, Job> { override fun invoke(facing: Int): Job = (receiver as JsViewApi).setPendantFacing(facing) }
