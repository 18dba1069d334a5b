/*
 * Tracks whether the device has a usable default network and fans out changes to registered
 * listeners. The first init registers one default-network callback with ConnectivityManager. Each
 * callback updates the volatile availability flag, marks init finished once by releasing a latch,
 * and notifies a snapshot of listeners. Query methods call init in waiting mode, blocking up to
 * 100 ms for that first callback and, on timeout, probing the active network directly. Listeners
 * are held weakly, so one no longer referenced elsewhere drops out without removeListener.
 */
package com.hihonor.android.thememanager.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.annotation.GuardedBy
import java.util.LinkedHashSet
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import unnamed.LogUtil

/**
 * 网络状态管理类
 */
object NetworkManager {
    private const val TAG = "NetworkManager"
    private val mLock = Any()

    // 标记是否初始化过
    @GuardedBy("mLock")
    private var mIsInitCalled = false
    // 标记是否真正初始化结束
    @GuardedBy("mLock")
    private var mIsInitFinished = false
    /**
     * Starts true, so queries before the first callback report connected; written by callbacks and
     * by the timeout probe.
     */
    @Volatile
    internal var mIsNetworkAvailable = true
    // weak map模拟weak set，多次添加同一个对象只会有1份内容，防止重复添加监听器
    @GuardedBy("mLock")
    private val mListeners = WeakHashMap<NetworkListener, Any?>()

    /**
     * Counted down only by the first callback; waiters are released then or time out.
     */
    private var mInitLatch = CountDownLatch(1)

    @JvmStatic
    fun init(context: Context) {
        init(context, false)
    }

    private fun init(context: Context, waitInit: Boolean) {
        var firstInit = false
        // Only one caller wins the first-init flag, so the callback is registered once even under
        // concurrent calls; registration itself runs outside the lock.
        synchronized(mLock) {
            if (!mIsInitCalled) {
                firstInit = true
                mIsInitCalled = true
            }
        }
        if (firstInit) {
            LogUtil.info(TAG, "init")
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    LogUtil.info(TAG, "onAvailable")
                    mIsNetworkAvailable = true
                    onNetworkCallback()
                }

                override fun onLost(network: Network) {
                    LogUtil.info(TAG, "onLost")
                    mIsNetworkAvailable = false
                    onNetworkCallback()
                }
            })
        }
        var needWaitInit = false
        // Read under the lock, but the wait happens outside it, since the callback needs the same
        // lock to mark init finished.
        synchronized(mLock) {
            needWaitInit = waitInit && !mIsInitFinished
        }
        if (needWaitInit) {
            LogUtil.info(TAG, "start wait init")
            val ret = mInitLatch.await(100, TimeUnit.MILLISECONDS)
            if (!ret) {
                LogUtil.info(TAG, "wait init timeout")
                // On timeout the flag comes from a direct INTERNET-capability check; no active
                // network, for example, gives false.
                mIsNetworkAvailable = checkNetwork(context)
            } else {
                LogUtil.info(TAG, "wait init finish")
            }
        }
    }

    @JvmStatic
    fun addListener(context: Context, listener: NetworkListener) {
        init(context)
        synchronized(mLock) {
            mListeners[listener] = null
        }
    }

    private fun checkNetwork(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val actNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
        return actNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Transports are tested in order WIFI, CELLULAR, ETHERNET, BLUETOOTH, so a network with both
     * Wi-Fi and cellular counts as WIFI; no active network or capabilities gives UNKNOWN.
     */
    private fun checkNetworkType(context: Context): NetworkType {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return NetworkType.UNKNOWN
        val networkCaps = connectivityManager.getNetworkCapabilities(network) ?: return NetworkType.UNKNOWN
        return when {
            networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkType.BLUETOOTH
            else -> NetworkType.UNKNOWN
        }
    }

    @JvmStatic
    fun getNetworkType(context: Context): NetworkType {
        // Waiting init only settles the availability flag; the type is read directly on each call.
        init(context, true)
        return checkNetworkType(context)
    }

    @JvmStatic
    fun isMobileNetwork(context: Context): Boolean {
        init(context, true)
        return checkNetworkType(context) == NetworkType.CELLULAR
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        init(context, true)
        return mIsNetworkAvailable
    }

    @JvmStatic
    fun isWifiNetwork(context: Context): Boolean {
        init(context, true)
        return checkNetworkType(context) == NetworkType.WIFI
    }

    private fun notifyListener(hasNet: Boolean) {
        // Copying keys under the lock lets listeners run without holding it, so a listener can
        // call addListener or removeListener from its callback.
        val listeners = LinkedHashSet<NetworkListener>()
        synchronized(mLock) {
            listeners.addAll(mListeners.keys)
        }
        LogUtil.debug(TAG, "notifyListener listener size=" + listeners.size)
        listeners.forEach { listener ->
            if (hasNet) {
                listener.onAvailable()
            } else {
                listener.onLost()
            }
        }
    }

    internal fun onNetworkCallback() {
        var needReportFinish = false
        synchronized(mLock) {
            if (!mIsInitFinished) {
                needReportFinish = true
                mIsInitFinished = true
            }
        }
        if (needReportFinish) {
            LogUtil.info(TAG, "init finish")
            mInitLatch.countDown()
        }
        // Every callback notifies all listeners, the first included, even when availability did
        // not change.
        notifyListener(mIsNetworkAvailable)
    }

    @JvmStatic
    fun removeListener(listener: NetworkListener) {
        synchronized(mLock) {
            mListeners.remove(listener)
        }
    }
}
