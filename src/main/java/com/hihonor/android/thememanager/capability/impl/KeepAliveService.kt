/*
 * Bound service that keeps a pendant service alive and forwards launcher status calls. On each
 * bind, onBind registers an unlock receiver if the user is still locked, then runs startPendant
 * and returns one shared binder. startPendant either kills this process, when parental control
 * forbids the pendant and the pendant looks alive, or asks PlatformApi to keep it alive. The
 * binder's "notify_launcher_status" call can rerun startPendant and then registers a launcher
 * foreground listener through SpriteAbilityServerManager. isPendantAlive is shared between
 * bind-time and binder-call runs of startPendant.
 */
package com.hihonor.android.thememanager.capability.impl

import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.IBinder
import android.os.UserManager
import android.provider.Settings

import com.misadex.ipspace.pd.PendantService
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.aidl.IThemeServerCall
import com.hihonor.android.thememanager.support.server.SpriteAbilityServerManager
import com.hihonor.android.thememanager.support.server.isSuccess
import com.hihonor.uikit.hnlogger.widget.HnLogger
import com.wx.desktop.support.actor.api.PlatformApi

import unnamed.LogUtil2
import unnamed.ParentControlUtil

class KeepAliveService : Service() {
    companion object {
        private const val TAG = "KeepAliveService"

        private const val PENDANT_SERVICE_NAME = "com.misadex.ipspace.pd.PendantService"

        /**
         * Event name passed to PlatformApi.tryKeepPendantAlive when a keep-alive is requested.
         */
        private const val EVENT_APP_KILL = "APP_KILL"
    }

    /**
     * Lets onDestroy unregister only a receiver that was registered, since unregisterReceiver
     * throws for an unregistered one.
     */
    private var isRegisterUnlockReceiver = false
    /**
     * Set after a keep-alive request, cleared on kill or error; combined with a live
     * running-services check in startPendant.
     */
    private var isPendantAlive = false

    // Kills the process once the user has unlocked the device
    private var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // A null context gives a null UserManager, so the comparison with true fails and nothing
        // happens.
        override fun onReceive(context: Context?, intent: Intent?) {
            val um = context?.getSystemService(Context.USER_SERVICE) as UserManager?
            LogUtil2.info(TAG, "UserUnlockReceiver, onReceive um?.isUserUnlocked ${um?.isUserUnlocked}")
            if (um?.isUserUnlocked == true) {
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        }
    }

    /**
     * Only "notify_launcher_status" is handled; any other or null method returns null. Missing
     * extras become an empty Bundle, in which the launcher status key reads false.
     */
    private val mBinder = object : IThemeServerCall.Stub() {
        override fun call(method: String?, arg: String?, extras: Bundle?): Bundle? {
            LogUtil2.info(TAG, "call")
            return when (method) {
                "notify_launcher_status" -> {
                    callNotifyLauncherStatusServer(application, extras ?: Bundle())
                }

                else -> {
                    null
                }
            }
        }
    }

    private fun isChildMode(context: Context): Boolean {
        val mode: Int = Settings.Secure.getInt(
            context.contentResolver, "childmode_status", -1
        )
        return mode == 1
    }

    /**
     * Lists running services, looks for an entry whose package and class match this app's pendant
     * service, and returns true only when that entry also has the given uid and is started. Any
     * exception, a null list or an empty package name gives false.
     */
    private fun isServiceRunningForUser(context: Context, serviceClass: Class<*>, uid: Int): Boolean {
        try {
            val manager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningServices: MutableList<ActivityManager.RunningServiceInfo>? =
                manager.getRunningServices(Int.MAX_VALUE)  // 代码中进行多用户过滤
            if (runningServices == null) {
                return false
            }

            val serviceName = serviceClass.getName()
            val packageName = context.packageName
            if (packageName == null || Box.isEmpty(packageName)) {
                LogUtil2.warn(TAG, "packageName is null or empty")
                return false
            }

            for (info in runningServices) {
                val componentName = info.service

                // 检查包名匹配
                val packageMatch = packageName == componentName.packageName
                // 检查类名匹配
                val classNameMatch = serviceName == componentName.className
                // 检查 UID 匹配
                val uidMatch = info.uid == uid

                // A matching component with a different uid or not started is logged and skipped,
                // and the scan continues, so a later entry for the same uid can still match.
                if (packageMatch && classNameMatch) {
                    // UID 匹配且 started = true 时返回 true（忽略 restarting 和 clientPackage）
                    if (uidMatch && info.started) {
                        LogUtil2.info(TAG, "isServiceRunningForUser: true")
                        return true
                    }
                    // 记录不匹配的情况（用于调试）
                    LogUtil2.info(TAG, "isServiceRunningForUser: false , uid: $uid, uidMatch: $uidMatch, started: ${info.started} ,restarting: ${info.restarting} ,clientPackage: ${info.clientPackage}")
                }
            }

            // 记录未找到服务
            LogUtil2.info(TAG, "isServiceRunningForUser: service $serviceName not running for uid $uid")
        } catch (e: Exception) {
            LogUtil2.error(TAG, "isServiceRunningForUser exception: ", e)
        }
        return false
    }

    private fun registerUnlockReceiver() {
        val intentFilter = IntentFilter(Intent.ACTION_USER_UNLOCKED)
        registerReceiver(receiver, intentFilter)
        isRegisterUnlockReceiver = true
    }

    private fun unRegisterUnlockReceiver() {
        if (isRegisterUnlockReceiver) {
            unregisterReceiver(receiver)
            isRegisterUnlockReceiver = false
        }
    }

    /**
     * Uses this process's uid, so only a pendant running under the same uid counts.
     */
    private fun isServiceRunningInCurrentUser(): Boolean {
        val uid = android.os.Process.myUid()
        return isServiceRunningForUser(applicationContext, PendantService::class.java, uid)
    }

    /**
     * When parental control forbids the pendant, the process is killed if the flag or the running
     * check says the pendant is alive. Otherwise a keep-alive is requested when either check says
     * it is not alive. Because of short-circuiting, a false flag skips the running-services query:
     * on the first bind the request is sent directly. An exception clears the flag, so the next
     * call tries again.
     */
    private fun startPendant() {
        try {
            if (ParentControlUtil.isForbidStartPendant(this)) {
                if (isPendantAlive || isServiceRunningInCurrentUser()) {
                    HnLogger.info(TAG, "Process.killProcess")
                    android.os.Process.killProcess(android.os.Process.myPid())
                    isPendantAlive = false
                }
            } else if (!isPendantAlive || !isServiceRunningInCurrentUser()) {
                HnLogger.info(TAG, "startPendant")
                PlatformApi.tryKeepPendantAlive(EVENT_APP_KILL)
                isPendantAlive = true
            }
        } catch (error: Exception) {
            HnLogger.info(TAG, "pendant error: ${error.message}")
            isPendantAlive = false
        }
    }

    /**
     * The pendant is started only when key_notify_launcher_status is true, but the listener is
     * registered on every call. The returned Bundle is empty unless callCode succeeds, in which
     * case "data" holds response.data as a string.
     */
    private fun callNotifyLauncherStatusServer(context: Context, extra: Bundle): Bundle {
        LogUtil2.info(TAG, "callNotifyLauncherStatusServer start")
        if (extra.getBoolean("key_notify_launcher_status", false)) {
            LogUtil2.info(TAG, "callNotifyLauncherStatusServer, startPendant")
            startPendant()
        }
        val result = Bundle()
        val response = SpriteAbilityServerManager.registerLauncherForegroundListener(
            context, extra
        )
        if (response.callCode.isSuccess()) {
            result.putString("data", response.data.toString())
        }
        return result
    }

    /**
     * A missing UserManager or a locked user registers the receiver, so the process is killed once
     * the user unlocks. startPendant runs on every bind either way, and the same binder is
     * returned each time.
     */
    override fun onBind(intent: Intent?): IBinder? {
        HnLogger.info(TAG, "onBind")
        val um = getSystemService(Context.USER_SERVICE) as UserManager?
        if (um == null || !um.isUserUnlocked) {
            HnLogger.info(TAG, "onBind, um?.isUserUnlocked == true")
            registerUnlockReceiver()
        }
        startPendant()
        return mBinder
    }

    /**
     * Unregisters the unlock receiver only if onBind registered it.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterUnlockReceiver()
    }
}
