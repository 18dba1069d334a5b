/*
 * Receives a request's outcome: nullable data on success, or an ErrorResponse on failure.
 */
package com.hihonor.hm.plugin.service.async

interface PluginServiceReqCallback<T> {
    fun onSuccess(data: T?)

    fun onFailed(error: ErrorResponse)
}
