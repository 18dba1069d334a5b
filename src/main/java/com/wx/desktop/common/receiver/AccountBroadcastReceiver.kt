/*
 * Listens for the account-removal broadcast and, once the account is no longer reported as logged
 * in, clears cached account values on a background coroutine and sends a logout event to other
 * processes. The companion object holds at most one registered instance and a flag. Both are
 * changed only inside the synchronized register and unregister calls, so a second register is
 * ignored until unregister succeeds. onReceive runs the process initializer before it touches the
 * logger or the app scope, and it returns without handling the broadcast if that step throws.
 */
package com.wx.desktop.common.receiver

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.misadex.modulecomponent.Logger
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.app.SubProcessInitializer
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.launch
import unnamed.SendEventHelper
import unnamed.SpUtils

/**
 * 账号广播接收器
 * 用于监听用户退出登录广播，清除相关缓存数据
 */
class AccountBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "AccountBroadcastReceiver"
        private const val MIN_INTERVAL_MS = 1000L
        const val ACTION_REMOVE_ACCOUNT = "com.hihonor.id.ACTION_REMOVE_ACCOUNT"
        
        /**
         * These two fields record the single live registration. They are read and written only
         * inside the synchronized companion methods, which share one lock, so concurrent register
         * and unregister calls cannot interleave.
         */
        private var isRegistered = false
        private var receiver: AccountBroadcastReceiver? = null
        
        private val logger: Logger = ModuleSharedComponents.logger
        /**
         * 注册账号广播接收器
         * @param context Context
         */
        @Synchronized
        fun register(context: Context) {
            // This guards against duplicate registration. Without it, a second instance would be
            // registered and the first could no longer be unregistered, because its reference
            // would be overwritten.
            if (isRegistered) {
                logger.w(TAG, "register: 账号广播接收器已注册，跳过重复注册")
                return
            }
            
            logger.i(TAG, "register: 注册账号广播接收器")
            try {
                receiver = AccountBroadcastReceiver()
                val filter = IntentFilter().apply {
                    addAction(ACTION_REMOVE_ACCOUNT)
                }
                
                // On API 33 and later, the three-argument overload with RECEIVER_EXPORTED is used
                // so the receiver can get broadcasts sent from outside this app. Older versions
                // only offer the two-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
                } else {
                    context.registerReceiver(receiver, filter)
                }
                isRegistered = true
                logger.i(TAG, "register: 账号广播接收器注册成功")
            } catch (e: Exception) {
                logger.e(TAG, "register: 账号广播接收器注册失败", e)
                // Both fields are reset after a failure so that the next register call tries again
                // instead of returning early.
                receiver = null
                isRegistered = false
            }
        }
        
        /**
         * 注销账号广播接收器
         * @param context Context
         */
        @Synchronized
        fun unregister(context: Context) {
            if (!isRegistered || receiver == null) {
                return
            }
            
            try {
                // If unregisterReceiver throws, the catch block leaves the receiver and the flag
                // unchanged, so the state still reads as registered.
                context.unregisterReceiver(receiver)
                receiver = null
                isRegistered = false
                logger.i(TAG, "unregister: 账号广播接收器注销成功")
            } catch (e: Exception) {
                logger.e(TAG, "unregister: 账号广播接收器注销失败", e)
            }
        }
    }
    
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }

        // 确保进程初始化完成
        try {
            // The cast throws if the application context is not an Application. Like any other
            // exception from initialization, this is caught below and the broadcast is dropped.
            SubProcessInitializer.initProcess(context.applicationContext as Application, "AccountBroadcastReceiver")
        } catch (e: Exception) {
            Log.e("Hd_AccountBroadcastReceiver", "onReceive: 初始化进程失败", e)
            return
        }

        val action = intent?.action ?: return

        logger.i(TAG, "onReceive: action=$action")

        when (action) {
            ACTION_REMOVE_ACCOUNT -> {
                logger.i(TAG, "onReceive: 账号退出广播")
                // The cleanup runs on the app's IO scope after onReceive has already returned, so
                // the broadcast is finished before the clearing completes.
                ContextUtil.app.ioScope.launch {
                    try {
                        // 清除缓存的账号相关数据
                        if (ThemeAbilityManager.isLoginStatus() == true) {
                            logger.i(TAG, "onReceive: 账号仍然处于登录状态，跳过清除缓存")
                            // Returning here skips the logout event below as well, not only the
                            // clearing.
                            return@launch
                        }
                        logger.i(TAG, "onReceive: 清除退出登录相关缓存数据")
                        SpUtils.setHonorLoginSuccessToken("", "AccountBroadcastReceiver ACTION_REMOVE_ACCOUNT")
                        SpUtils.clearHonorAccountSiteId("AccountBroadcastReceiver ACTION_REMOVE_ACCOUNT")
                        SpUtils.setUserAppInfo("", "AccountBroadcastReceiver ACTION_REMOVE_ACCOUNT")
                        SpUtils.setSDKUserId("")
                        SpUtils.setPendantEnabled(false)
                        ThemeAbilityManager.recodePendantOpenStatus(false)
                        SpUtils.setGuestRoleData("", "AccountBroadcastReceiver ACTION_REMOVE_ACCOUNT")
                        logger.i(TAG, "onReceive: 缓存数据清除完成")
                    } catch (e: Exception) {
                        logger.e(TAG, "onReceive: 清除缓存数据失败", e)
                    }

                    // The event is built outside the try block, so it is still sent when clearing
                    // threw partway through.
                    val eventData = EventActionBean().apply {
                        eventFlag = "account_logout"
                        jsonData = "{\"accountID\": 0}"
                    }
                    SendEventHelper.sendProcessEventData(context,eventData)
                }
            }
            else -> {
                // The filter holds only ACTION_REMOVE_ACCOUNT, so this branch is reached only if
                // the receiver is registered elsewhere with other actions.
                logger.w(TAG, "onReceive: unknown action=$action")
            }
        }
    }
}
