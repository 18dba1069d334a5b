package com.hihonor.hm.msgcenterview.utils

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.hihonor.framework.common.ContextCompat
import com.hihonor.hm.msgcenter.utils.MsgCenterLogPrinter

object MsgCenterNetworkUtils {
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    fun registerNetworkListener(activity: Activity?, networkCallback: ConnectivityManager.NetworkCallback) {
        connectivityManager =
            ContextCompat.getSystemService(activity, "connectivity") as ConnectivityManager?
        if (connectivityManager != null) {
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager!!.registerNetworkCallback(networkRequest, networkCallback)
            // remembered so that unregisterNetworkListener can release it
            this.networkCallback = networkCallback
            MsgCenterLogPrinter.d("register Network Listener success")
        }
    }

    fun unregisterNetworkListener(activity: Activity?) {
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager!!.unregisterNetworkCallback(networkCallback!!)
            networkCallback = null
        }
    }
}
