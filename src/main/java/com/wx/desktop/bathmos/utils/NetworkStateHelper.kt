/*
 * Tracks the default network and reports it to one listener as a BannerType: NORMAL, or
 * NO_NETWORK. startListen stores the listener and registers the callback. Status changes run on
 * the main looper through notifyStatus, which drops repeats of the current status. A loss waits
 * 500 ms before it is reported, and any capability update within that window cancels it. release
 * cancels the pending loss, unregisters and drops the listener.
 */
package com.wx.desktop.bathmos.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import com.misadex.modulecomponent.ModuleSharedComponents

class NetworkStateHelper(private val context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val TAG: String = "NetworkStateHelper"

    /**
     * Starts as NONE, so the first capability report always reaches the listener.
     */
    var currentStatus: BannerType = BannerType.NONE
        private set

    private var onStatusChangedListener: ((BannerType) -> Unit)? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Both callers run it on the main handler, so currentStatus is read and written on the main
     * thread, and the listener fires only on a real change.
     */
    private fun notifyStatus(status: BannerType) {
        ModuleSharedComponents.logger.i(TAG, "notifyStatus currentStatus=$currentStatus status=$status")
        if (currentStatus != status) {
            ModuleSharedComponents.logger.i(TAG, "状态变更: $status")
            currentStatus = status
            onStatusChangedListener?.invoke(status)
        }
    }

    /**
     * Kept as one instance so removeCallbacks can find and cancel the pending loss report.
     */
    private val notifyNoNetworkRunnable = Runnable { notifyStatus(BannerType.NO_NETWORK) }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            ModuleSharedComponents.logger.i(TAG, "网络已连接: $network 等待能力验证")
        }

        override fun onLost(network: Network) {
            ModuleSharedComponents.logger.i(TAG, "网络已断开: $network")
            // 延迟500ms通知断网，期间网络能力变化会取消该通知
            mainHandler.removeCallbacks(notifyNoNetworkRunnable)
            // Removing the old post first means repeated losses restart the 500 ms timer rather
            // than queue extra reports.
            mainHandler.postDelayed(notifyNoNetworkRunnable, 500)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            caps: NetworkCapabilities
        ) {
            val hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val isValidated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // Both capabilities are required; a network that is connected but not validated, such
            // as one behind a captive portal, is reported as NO_NETWORK.
            val isConnected = hasInternet && isValidated
            ModuleSharedComponents.logger.i(TAG, "网络能力变化: $network, isConnected=$isConnected")
            // 网络恢复及时取消断网逻辑
            mainHandler.removeCallbacks(notifyNoNetworkRunnable)
            mainHandler.post {
                notifyStatus(if (isConnected) BannerType.NORMAL else BannerType.NO_NETWORK)
            }
        }

    }

    fun startListen(onStatusChanged: (BannerType) -> Unit) {
        onStatusChangedListener = onStatusChanged
        // The listener is replaced on each call; after registration the system reports the current
        // default network, which sets the first status.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    /**
     * Clearing the listener also silences any status post already queued on the main handler.
     */
    fun release() {
        ModuleSharedComponents.logger.i(TAG, "release")
        try {
            mainHandler.removeCallbacks(notifyNoNetworkRunnable)
            connectivityManager.unregisterNetworkCallback(networkCallback)
            onStatusChangedListener = null
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "release error: ${e.message}")
        }
    }
}
