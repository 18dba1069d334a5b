/*
 * Sealed set of ad lifecycle states. Loaded holds whatever object the ad SDK provides, and Error
 * holds its throwable.
 */
package com.wx.desktop.api.videoad

sealed class AdStatus {
    object Loading : AdStatus()
    object Show : AdStatus()
    object Clicked : AdStatus()
    object Playing : AdStatus() //播放中
    object Finished : AdStatus()
    object Timeout : AdStatus() // timeout
    data class Error(val e: Throwable) : AdStatus()

    data class Loaded(val adObject: Any) : AdStatus() // Object 根据实际SDK的类型来，可以是实现的任意数据对象

    /**
     * Only Finished, Error and Timeout count as terminal; Loading, Show, Clicked, Playing and
     * Loaded do not.
     */
    fun isInFinishedState() =this is Finished|| this is Error || this is Timeout
}
