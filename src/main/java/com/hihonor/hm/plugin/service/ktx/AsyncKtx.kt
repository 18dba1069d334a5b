/*
 * Runs a suspend block on the Default dispatcher in a new coroutine scope and turns its exceptions
 * into an ErrorResponse for an optional callback. HTTP errors keep their status code, network
 * failures get a fixed message, and anything else uses its own message.
 */
package com.hihonor.hm.plugin.service.ktx

import com.hihonor.hm.plugin.service.async.ErrorResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Async call function
 */
fun Any.asyncCall(
    failedBlock: ((ErrorResponse) -> Unit)? = null,
    execute: suspend () -> Unit
) {
    // A fresh scope is made on every call, so the coroutine is not tied to any caller lifecycle,
    // and failedBlock runs on a background thread.
    CoroutineScope(Dispatchers.Default).launch {
        try {
            execute()
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is HttpException) {
                failedBlock?.invoke(ErrorResponse(e.code(), e.message()))
            } else if (e is UnknownHostException || e is ConnectException || e is SocketTimeoutException) {
                // An unknown host, a refused connection and a timeout are all reported as one
                // disconnection error.
                failedBlock?.invoke(ErrorResponse.buildUnknownError("Internet connection has been disconnected"))
            } else {
                failedBlock?.invoke(ErrorResponse.buildUnknownError(e.message ?: "Unknown error"))
            }
        }
    }
}
