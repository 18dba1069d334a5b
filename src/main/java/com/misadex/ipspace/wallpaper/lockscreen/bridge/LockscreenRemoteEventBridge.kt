/*
 * Registers this bridge with the default EventBus between start() and stop(), and on the main
 * thread routes each EventActionBean by its eventFlag to one of the constructor callbacks. A
 * role-change event parses jsonData into a role id, stores it in the role resolver and then
 * requests a content refresh. Logout and settle events only request a refresh. Server
 * data-property and single-wallpaper-unlock events pass jsonData through unchanged. Other flags
 * are logged and dropped.
 */
package com.misadex.ipspace.wallpaper.lockscreen.bridge

import com.misadex.ipspace.wallpaper.lockscreen.support.LockscreenRoleResolver
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.bean.EventActionBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 在启动期间将远程锁屏相关的事件总线事件转发给对应回调。
 */
class LockscreenRemoteEventBridge(
    private val roleResolver: LockscreenRoleResolver,
    private val onRoleContentRefresh: (String) -> Unit,
    private val onPingDataUpdate: (String?) -> Unit,
    private val onSingleWallpaperUnlocked: (String?) -> Unit
) {
    companion object {
        private const val TAG = "LockscreenEventBridge"
    }

    /**
     * Makes repeated start() or stop() calls no-ops, so the bridge is registered at most once.
     */
    private var started = false

    fun start() {
        if (started) {
            return
        }
        started = true
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun stop() {
        if (!started) {
            return
        }
        started = false
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventActionBean) {
        // Drops any event that reaches this subscriber after stop() has run.
        if (!started) {
            return
        }

        when (event.eventFlag) {
            "wallpaperChangeRole" -> {
                // For example, "12" gives 12, while null or "abc" falls back to 0.
                val roleId = event.jsonData?.toIntOrNull() ?: 0
                roleResolver.updatePreviewRoleId(roleId, "独立锁屏收到WALLPAPER_CHANGE_ROLE")
                onRoleContentRefresh("收到事件:${event.eventFlag}")
            }

            "SINGLE_WALLPAPER_UNLOCKED" -> {
                onSingleWallpaperUnlocked(event.jsonData)
            }

            "account_logout",
            "SDK_SETTLE_SUCCESS" -> {
                onRoleContentRefresh("收到事件:${event.eventFlag}")
            }

            "set_data_properties_from_server" -> {
                onPingDataUpdate(event.jsonData)
            }

            else -> {
                ModuleSharedComponents.logger.d(
                    TAG,
                    "忽略远程锁屏未接入事件 eventFlag=${event.eventFlag}"
                )
            }
        }
    }
}
