/*
 * Holds either a Success value or an Error message and code; onSuccess and onError run their
 * action only for the matching case and return the same instance, so calls can be chained.
 */
package com.wx.desktop.core.util

/**
 * 网络请求结果封装类
 */
sealed class NetworkResult<out T> {
    data class Success<T>(val data: T) : NetworkResult<T>()
    data class Error(val message: String, val code: Int = -1) : NetworkResult<Nothing>()

    val isSuccess: Boolean get() = this is Success
    val isError: Boolean get() = this is Error

    inline fun onSuccess(action: (T) -> Unit): NetworkResult<T> {
        if (this is Success) {
            action(data)
        }
        return this
    }

    inline fun onError(action: (String, Int) -> Unit): NetworkResult<T> {
        if (this is Error) {
            action(message, code)
        }
        return this
    }
}
