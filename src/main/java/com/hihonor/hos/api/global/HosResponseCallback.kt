package com.hihonor.hos.api.global

import com.hihonor.hos.api.common.model.HosResponse
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Result of an enqueued hos call. isCalled is set before the first delivery, so a callback gets
 * one of onResponse and onFailure at most once.
 */
abstract class HosResponseCallback {
    val isCalled: AtomicBoolean = AtomicBoolean(false)

    abstract fun onResponse(response: HosResponse)

    abstract fun onFailure(e: Exception)
}
