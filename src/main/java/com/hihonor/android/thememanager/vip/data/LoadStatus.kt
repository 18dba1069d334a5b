/*
 * Sealed load states. Because of out variance, Failure, Loading and End (typed Nothing) fit any
 * LoadStatus<T>, while Success carries the data and the last BillGroup.
 */
package com.hihonor.android.thememanager.vip.data

/**
 *  加载状态
 * @param T 类型
 */
sealed class LoadStatus<out T> {
    data class Success<T>(val lastObj :  BillGroup?, val data: List<T>, val isNoMoreData: Boolean = false) : LoadStatus<T>()
    data class Failure(val message: String, val exception: Throwable? = null) : LoadStatus<Nothing>()
    object Loading : LoadStatus<Nothing>()

    object End : LoadStatus<Nothing>()
}
