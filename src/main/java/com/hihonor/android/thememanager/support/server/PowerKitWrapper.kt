/*
 * Requests a temporary Doze (device idle) whitelist for this app's package through
 * PowerKitManager, binding to the service lazily and holding back the request until the connection
 * is up. applyDoze is the entry point. It checks cached support, which needs the bind permission
 * and MAGIC_SDK_INT of at least 40, and creates the manager once. doApplyDoze then calls the
 * whitelist API, skips the call within 5 s of the last success, or stores one Pending request. The
 * connect callback publishes mConnectedPowerKit and replays that request if its 200 s window is
 * still open. Disconnect clears both handles so the next applyDoze binds again, and applyDoze and
 * both callbacks lock this object's monitor.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import com.hihonor.android.os.Build
import unnamed.PowerKitManager
import unnamed.ServiceConnectionListener2

object PowerKitWrapper {
    private const val TAG = "PowerKitTag"

    /**
     * 5s
     */
    private const val MIN_INTERVAL: Long = 5 * 1000L

    /**
     * 200s
     */
    private const val TIMEOUT: Long = 200 * 1000L

    /**
     * PowerKit 绑定权限
     */
    private const val POWERKIT_BIND_PERMISSION =
        "com.hihonor.android.powerkit.permission.BIND"

    private const val MIN_SUPPORT_MAGIC_VERSION: Int = 40
    private const val MIN_SUPPORT_POWERKIT_VERSION: String = "6.0.0.0"

    /**
     * Tri-state caches where null means not yet known, and mIsSupportDozeApi stays null until a
     * connected manager reports its version.
     */
    private var mIsSupportPowerKit: Boolean? = null
    private var mIsSupportDozeApi: Boolean? = null

    /**
     * 上次请求的时间
     */
    private var mRequestTime = -1L
    /**
     * Set as soon as the manager is created, even before it connects; a non-null value stops
     * doInitPowerKit from binding again.
     */
    internal var mPowerKit: PowerKitManager? = null
    /**
     * Set only in onServiceConnected, and doApplyDoze calls the API only through this handle.
     */
    internal var mConnectedPowerKit: PowerKitManager? = null
    /**
     * Holds at most one waiting request, so a newer request replaces an older one.
     */
    internal var mPending: Pending? = null

    /**
     * 申请临时 Doze 白名单
     */
    @Synchronized
    fun applyDoze(context: Context, reason: String) {
        printInfo(TAG, "applyDoze reason=$reason")
        // Unsupported devices return before any binding is attempted.
        if (checkSupportPowerKit(context).not()) {
            printWarn(TAG, "applyDoze failed not support powerKit")
            return
        }

        // The application context goes on because the connection listener keeps it to replay
        // pending requests.
        val applicationContext = context.applicationContext
        doInitPowerKit(applicationContext)
        doApplyDoze(applicationContext, reason)
    }

    /**
     * 初始化powerKit
     */
    private fun doInitPowerKit(context: Context) {
        if (mPowerKit != null) {
            return
        }
        printInfo(TAG, "doInitPowerKit")
        val startTime = SystemClock.uptimeMillis()
        try {
            mPowerKit = PowerKitManager.getInstance(
                context, object : ServiceConnectionListener2 {
                    override fun onServiceConnected() {
                        printInfo(
                            TAG, "onServiceConnected spendTime=" +
                                    (SystemClock.uptimeMillis() - startTime)
                        )
                        // The callback takes the same lock as applyDoze so the pending request and
                        // the handles change together.
                        synchronized(PowerKitWrapper) {
                            mConnectedPowerKit = mPowerKit
                            val pending = mPending
                            if (pending != null) {
                                printInfo(TAG, "onServiceConnected has pending")
                                // A request made at elapsed 1000 ms has endTime 201000 and is
                                // replayed only if the current time is still below that.
                                if (endTime(pending) > SystemClock.elapsedRealtime()) {
                                    printInfo(TAG, "onServiceConnected execute pending")
                                    doApplyDoze(context, pending.reason)
                                }
                                // Cleared whether it was replayed or had expired.
                                mPending = null
                            }
                        }
                    }

                    override fun onServiceDisconnected() {
                        printInfo(
                            TAG, "onServiceDisconnected spendTime=" +
                                    (SystemClock.uptimeMillis() - startTime)
                        )
                        synchronized(PowerKitWrapper) {
                            // Clearing mPowerKit lets the next doInitPowerKit create a new
                            // manager.
                            mPowerKit = null
                            mConnectedPowerKit = null
                        }
                    }
                })
        } catch (e: Exception) {
            printError(TAG, "initPowerKit", e)
        }
    }

    internal fun doApplyDoze(context: Context, reason: String) {
        // elapsedRealtime keeps counting in deep sleep, so the interval and timeout stay correct
        // across Doze.
        val requestTime = SystemClock.elapsedRealtime()
        val supportDoze = checkSupportDoze()
        if (supportDoze == false) {
            printInfo(TAG, "doApplyDoze not support")
            return
        }
        // A null result means no connection yet or a failed version query, so the request waits
        // for onServiceConnected.
        if (supportDoze == null) {
            mPending = Pending(requestTime, reason)
            printInfo(TAG, "doApplyDoze pending")
            return
        }
        val lastRequestTime = mRequestTime
        // The initial -1 never throttles; after a success at 10000 ms, a request at 13000 ms (3000
        // < 5000) is dropped.
        if (lastRequestTime > 0 && requestTime - lastRequestTime < MIN_INTERVAL) {
            printDebug(TAG, "doApplyDoze not need lastRequestTime=$lastRequestTime")
            return
        }
        val powerKit = mConnectedPowerKit
        if (powerKit != null) {
            try {
                val callStart = SystemClock.uptimeMillis()
                // Asks to whitelist this package for TIMEOUT (200 s).
                val result = powerKit.applyDeviceIdleWhitelistTemp(
                    context.getPackageName(),
                    TIMEOUT,
                    reason
                )
                printInfo(
                    TAG, "applyDeviceIdleWhitelistTemp api spendTime=" +
                            (SystemClock.uptimeMillis() - callStart)
                )
                printInfo(
                    TAG, "doApplyDoze result=$result, " +
                            "requestTime=" + requestTime
                )
                if (result) {
                    // Only a successful call starts the throttle window, so failures can be
                    // retried at once.
                    mRequestTime = SystemClock.elapsedRealtime()
                }
            } catch (e: Exception) {
                printError(TAG, "applyDeviceIdleWhitelistTemp", e)
            }

        } else {
            // Reached when support is already cached as true but the connection was lost.
            mPending = Pending(requestTime, reason)
            printInfo(TAG, "doApplyDoze pending")
        }
    }

    private fun checkSupportDoze(): Boolean? {
        val connectedPowerKit = mConnectedPowerKit
        // The version is queried once; if the query throws, the cache stays null and the next call
        // retries.
        if (mIsSupportDozeApi == null && connectedPowerKit != null) {
            try {
                val powerKitVersion = connectedPowerKit.getPowerKitVersion()

                printInfo(TAG, "powerKitVersion=$powerKitVersion")
                val result = isVersionAtLeast(powerKitVersion, MIN_SUPPORT_POWERKIT_VERSION)
                // An old PowerKit also marks PowerKit unsupported, so later applyDoze calls stop
                // at the first check.
                if (!result) {
                    mIsSupportPowerKit = false
                }
                mIsSupportDozeApi = result
            } catch (e: Exception) {
                printError(TAG, "isSupportDoze", e)
            }
        }
        return mIsSupportDozeApi
    }

    /**
     * 检测是否支持powerKit
     */
    private fun checkSupportPowerKit(context: Context): Boolean {
        // Computed once, with the permission checked before the Magic version.
        if (mIsSupportPowerKit == null) {
            if (context.checkSelfPermission(POWERKIT_BIND_PERMISSION)
                == PackageManager.PERMISSION_GRANTED
            ) {
                if (getMagicVersion() >= MIN_SUPPORT_MAGIC_VERSION) mIsSupportPowerKit = true
                else {
                    printError(TAG, "powerkit version no support")
                    mIsSupportPowerKit = false
                }
            } else {
                printError(TAG, "not powerkit bind permission")
                mIsSupportPowerKit = false
            }
        }
        // Every branch above assigns the value, so it is non-null here.
        return mIsSupportPowerKit!!
    }

    internal fun endTime(pending: Pending): Long = (pending.time + TIMEOUT)

    private fun isVersionAtLeast(version: String, min: String): Boolean {
        // Non-numeric parts count as 0.
        val a = version.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = min.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return true
    }

    // get magic os version
    private fun getMagicVersion(): Int {
        // A failure returns -1, which is below 40 and so reads as unsupported.
        return try {
            val magicVersion = Build.VERSION.MAGIC_SDK_INT
            printInfo(TAG, "getMagicVersion version=$magicVersion")
            magicVersion
        } catch (e: Exception) {
            printError(TAG, "getMagicVersion", e)
            -1
        }
    }

    /**
     * time is the elapsedRealtime of the request and feeds endTime.
     */
    internal data class Pending(val time: Long, val reason: String)
}
