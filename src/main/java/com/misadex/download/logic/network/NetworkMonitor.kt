/*
 * Tracks whether the default network is usable by keeping a NetworkState that ConnectivityManager
 * callbacks update on the main thread. Construction registers the callback and starts a one-off
 * probe on a background coroutine. That probe's result is posted back to the main thread and fills
 * in the state only if no callback has set it first. isNetworkAvailable reads this cached state,
 * while checkNetworkIsAvailable and isWifiConnected query ConnectivityManager directly on each
 * call. destroy unregisters the callback; until it is called, callbacks keep arriving.
 */
package com.misadex.download.logic.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.annotation.RequiresApi

import com.misadex.modulecomponent.ModuleSharedComponents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Milliseconds the initial probe may take; past this the probe yields null and the state stays
 * NOT_SET until a callback arrives.
 */
private const val MAX_CHECK_NETWORK_TIME_COST = 200L
private const val TAG = "NetworkMonitor"

/**
 * 网络状态监测器
 */
class NetworkMonitor(context: Context) : ConnectivityManager.NetworkCallback() {
    private val  connectivityManager: ConnectivityManager =
        context.getSystemService(ConnectivityManager::class.java)

    /**
     * Volatile so that callers on other threads see the latest value written on the main thread.
     */
    @Volatile
    private var state: NetworkState = NetworkState.NOT_SET

    private var listener: NetworkAvailableListener? = null

    enum class NetworkState {
        NOT_SET,
        AVAILABLE,
        LOSING,
        UNAVAILABLE
    }

    init {
        connectivityManager.registerDefaultNetworkCallback(this, Handler(Looper.getMainLooper()))
        initNetworkState()
    }

    /**
     * 检测当前的网络状态，缺点是时间不确定
     */
    private fun initNetworkState() {
        CoroutineScope(Dispatchers.Default).launch {
            // Yields true or false from the probe, or null when it does not finish within
            // MAX_CHECK_NETWORK_TIME_COST.
            val available = withTimeoutOrNull(MAX_CHECK_NETWORK_TIME_COST) {
                checkNetworkIsAvailable()
            }
            Handler(Looper.getMainLooper()).post {
                // A state already set by a callback is newer than the probe result and is kept.
                if (state == NetworkState.NOT_SET) {
                    state = when (available) {
                        true -> NetworkState.AVAILABLE
                        false -> NetworkState.UNAVAILABLE
                        null -> {
                            state
                        }
                    }
                }
                ModuleSharedComponents.logger.i(TAG, "Initial network state: $state")
            }
        }

    }
    fun checkNetworkIsAvailable(): Boolean {
        val currentNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(currentNetwork)

        return (networkCapabilities != null) && networkCapabilities
            .hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    fun destroy() {
        connectivityManager.unregisterNetworkCallback(this)
    }

    /**
     * Only AVAILABLE counts; NOT_SET, LOSING and UNAVAILABLE all give false, so this returns false
     * until the probe or the first callback lands.
     */
    fun isNetworkAvailable(): Boolean = state == NetworkState.AVAILABLE
    fun isNetworkNotAvailable(): Boolean = !isNetworkAvailable()

    fun isWifiConnected(): Boolean {
        val defaultNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(defaultNetwork)
        return (capabilities != null) && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * The listener is notified only on this transition, never on loss.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        ModuleSharedComponents.logger.i(TAG, "onAvailable() called with: network = [$network]")
        state = NetworkState.AVAILABLE
        listener?.onNetworkAvailable(network)
    }

    /**
     * LOSING already makes isNetworkAvailable return false, even though the network may still
     * carry traffic for maxMsToLive milliseconds.
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        ModuleSharedComponents.logger.i(TAG, "onLosing() called with: network = [$network], maxMsToLive = [$maxMsToLive]")
        state = NetworkState.LOSING
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        ModuleSharedComponents.logger.d(TAG, "onLost() called with: network = [$network]")
        state = NetworkState.UNAVAILABLE
    }

    override fun onUnavailable() {
        super.onUnavailable()
        ModuleSharedComponents.logger.i(TAG, "onUnavailable() called")
        state = NetworkState.UNAVAILABLE
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun setOnNetworkAvailableListener(listener: NetworkAvailableListener) {
        this.listener = listener
    }

    fun interface NetworkAvailableListener {
        fun onNetworkAvailable(network: Network)
    }
}
