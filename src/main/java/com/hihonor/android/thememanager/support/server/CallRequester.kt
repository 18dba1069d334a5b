/*
 * Holds call parameters with an optional response and progress; create builds a new requester that
 * keeps the same params.
 */
package com.hihonor.android.thememanager.support.server

class CallRequester<P, S> internal constructor(
    val params: P,
    val response: CallResult<out S>? = null,
    val progress: Int = 0,
)

fun <P, S> CallRequester<P, S>.create(
    response: CallResult<out S>,
    progress: Int = 0,
): CallRequester<P, S> = CallRequester(params, response, progress)
