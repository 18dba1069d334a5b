package com.hihonor.android.thememanager.common

/**
 * 网络变化监听器
 */
interface NetworkListener {
    /**
     * 网络断开或不可用的回调
     */
    fun onLost()

    /**
     * 网络连接上的回调
     */
    fun onAvailable()
}
