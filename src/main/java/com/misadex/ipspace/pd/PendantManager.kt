/*
 * Runs the lifecycle of one floating pendant inside a service, driven by the service's create,
 * start-command and destroy calls. A start request passes a series of checks and then builds a
 * Pendant that becomes currentPendant. Events are routed to the debug bridge, a role change, a
 * restart or the current pendant. An atomic isStarting flag admits one start at a time, and
 * pendingStartRoleId keeps the latest request that arrived meanwhile. Any start failure disables
 * the pendant, reports it and hands off to stopPendantAction; onServiceCreate must run before
 * onServiceDestroy, since both lateinit managers are set there.
 */
package com.misadex.ipspace.pd

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import androidx.core.os.bundleOf
import com.misadex.download.IDownloadApi
import com.misadex.ipspace.pd.data.system.DeviceInfoProvider
import com.misadex.ipspace.pd.data.thirdpart.PendantThirdSdkApi
import com.misadex.ipspace.pd.debug.PendantDebugBridge
import com.misadex.ipspace.pd.logic.Pendant
import com.misadex.ipspace.pd.logic.manager.BroadcastManager
import com.misadex.ipspace.pd.logic.manager.PendantIpcManager
import com.misadex.ipspace.pd.third.HonorPendantSdkApi
import com.misadex.ipspace.pd.utils.PendantUtil
import com.misadex.issue_tracker.TrackIssueReporter
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.exception.PendantStartException
import com.tencent.mmkv.MMKV
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.FileUtils6
import unnamed.SpUtils

/**
 * stopPendantAction receives a reason and an optional throwable; stopByUser passes null and
 * onStartPendantError passes the start exception.
 */
class PendantManager(
    private val mContext: Context,
    private val serviceScope: CoroutineScope,
    private val stopPendantAction: (reasonInfo: String?, Throwable?) -> Unit,
) {

    companion object {
        private const val TAG = "PendantManager"
        const val CHANGE_PENDANT_ROLE = "CHANGE_PENDANT_ROLE"
        const val RESTART_PENDANT = "RESTART_PENDANT"
    }

    /**
     * Assigned only in onServiceCreate, so onServiceDestroy throws
     * UninitializedPropertyAccessException if create never ran.
     */
    lateinit var broadcastManager: BroadcastManager
    /**
     * Replaced by each successful start and cleared on destroy; its roleId drives the same-role
     * check in start and the role reused by restart.
     */
    private var currentPendant: Pendant? = null

    /**
     * Is told true when the user opens the pendant and false on user stop or failed start.
     */
    val thirdSdk: PendantThirdSdkApi = HonorPendantSdkApi(serviceScope)

    /**
     * 在屏幕配置发生变化时被回调。
     *
     * @param newConfig 包含新屏幕属性的 Configuration 对象。
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        ModuleSharedComponents.logger.i(TAG, "onConfigurationChanged: $newConfig")
        // Cancelling the earlier job debounces bursts: only a configuration that stays unchanged
        // for 200 ms reaches onEvent, and the event carries the latest values only.
        configChangeJob?.cancel()
        configChangeJob = serviceScope.launch {
            delay(200L)
            onEvent(
                "CONFIGURATION_CHANGED", bundleOf(
                    "orientation" to newConfig.orientation,
                    "screenWidthDp" to newConfig.screenWidthDp,
                    "screenHeightDp" to newConfig.screenHeightDp,
                    "smallestScreenWidthDp" to newConfig.smallestScreenWidthDp,
                    "uiMode" to newConfig.uiMode,
                )
            )
        }
    }

    /**
     * Holds the pending debounced configuration event so the next change can cancel it.
     */
    private var configChangeJob: Job? = null

    /** Events whose data comes as a map (IPC and system broadcasts): carried on as a Bundle. */
    fun onEvent(eventId: String, params: Map<String, Any?>) {
        // Spreads the map entries into pairs for bundleOf, which throws IllegalArgumentException
        // for a value type a Bundle cannot hold.
        onEvent(eventId, androidx.core.os.bundleOf(*params.toList().toTypedArray()))
    }

    fun onEvent(eventId: String, params: Bundle? = null) {
        // These three ids are handled here and return early; every other id goes to the current
        // pendant.
        when (eventId) {
            "PENDANT_DEBUG_CMD" -> {
                PendantDebugBridge.onCommand(
                    params?.getBundle("event_data"),
                    this.currentPendant,
                )
                return
            }
            CHANGE_PENDANT_ROLE -> {
                changePendantRole(params)
                return
            }
            RESTART_PENDANT -> {
                restart()
                return
            }
        }
        val pendant = currentPendant
        if (pendant != null) {
            pendant.onEvent(eventId, params)
        } else {
            // With no pendant running, the event is dropped after this warning.
            ModuleSharedComponents.logger.w(
                TAG, "onEvent: pendantScriptEngine is null for eventId: $eventId"
            )
        }
    }

    fun onServiceCreate() {
        // The broadcast manager gets the application context and this manager as its event target.
        broadcastManager = BroadcastManager(mContext.applicationContext, this).apply { onCreate() }

        ipcManager = PendantIpcManager(this, serviceScope).apply { onCreate() }

        // Installs a process-wide issue reporter in the shared components.
        ModuleSharedComponents.issueReporter = TrackIssueReporter()

    }

    /**
     * Stops receivers, downloads and the debug bridge first, then the pendant, then IPC, and
     * closes MMKV and flushes the logger last.
     */
    fun onServiceDestroy(from: String) {
        ModuleSharedComponents.logger.i(TAG, "onDestroy from: $from")

        broadcastManager.onDestroy()
        IDownloadApi.get().onDestroy()
        PendantDebugBridge.clear()
        currentPendant?.stop()
        currentPendant = null
        ipcManager.onDestroy()
        MMKV.onExit()
        ModuleSharedComponents.logger.flush()
    }


    val deviceInfoProvider = DeviceInfoProvider(mContext)


    /**
     * 是否正在启动
     */
    private var isStarting = AtomicBoolean(false)
    /**
     * pendingStartRoleId holds only the most recent start request received while isStarting is
     * true; -1 or any value <= 0 means none.
     */
    private var pendingStartRoleId: Int = -1


    fun onServiceStartCommand(intent: Intent) {
        // A missing roleId becomes 0, which start rejects with code -1 once it reaches the role
        // check, disabling the pendant through onStartPendantError.
        val roleId = intent.getIntExtra("roleId", 0)
        val from = intent.getStringExtra("from") ?: ""
        val isByUser = intent.getBooleanExtra("is_by_user", false)
        ModuleSharedComponents.logger.i(
            TAG, "onServiceStartCommand roleId=$roleId, from=$from, isByUser=$isByUser"
        )
        if (from.startsWith("theme_")) {
            SpUtils.setPendantApplyType(2)
        }
        // A user-initiated start marks the pendant enabled before starting; if the start then
        // fails, onStartPendantError sets it back to disabled.
        if (isByUser) {
            SpUtils.setPendantEnabled(true)
            thirdSdk.updatePendantOpenStatus(true)
        }
        // 启动悬浮窗
        start(roleId, from = from)
    }


    /**
     * Reads roleId from the nested event_data bundle; a missing bundle or roleId -1 is only
     * logged, and a valid id starts without forcing, so the current role is ignored.
     */
    private fun changePendantRole(params: Bundle?) {
        val eventData = params?.getBundle("event_data")
        ModuleSharedComponents.logger.i(TAG, "changePendantRole: params=$params, eventData=$eventData")
        if (eventData == null) {
            ModuleSharedComponents.logger.w(TAG, "changePendantRole: eventData is null")
            return
        }
        try {
            val roleId = eventData.getInt("roleId", -1)
            if (roleId == -1) {
                ModuleSharedComponents.logger.e(TAG, "changePendantRole: invalid role id $roleId")
                return
            }
            start(roleId, false, "changePendantRole")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "changePendantRole: parse jsonData error: ${e.message}")
        }
    }

    /**
     * Saves the disabled state, informs the third-party SDK, then hands reasonInfo to
     * stopPendantAction with no throwable.
     */
    fun stopByUser(reasonInfo: String) {
        ModuleSharedComponents.logger.e(TAG, "stopByUser: ")
        SpUtils.removePendantPosition(reasonInfo)
        SpUtils.setPendantEnabled(false)

        thirdSdk.updatePendantOpenStatus(false)

        stopPendantAction(reasonInfo, null)
    }


    /**
     * Checks run in order: same role, storage, start lock, roleId, overlay permission, screen
     * reader. Each failing check throws a PendantStartException with its own code, and all
     * failures converge on onStartPendantError.
     */
    fun start(roleId: Int, forceRestartIfSameRoleId: Boolean = false, from: String = "") {
        val pendantNow = currentPendant

        // 1. 基础插播逻辑：如果不重启且 ID 相同，直接忽略
        if (pendantNow != null && roleId == pendantNow.roleId && !forceRestartIfSameRoleId) {
            ModuleSharedComponents.logger.w(TAG, "start: same roleId, ignore")
            return
        }

        var lockAcquired = false
        try {
            // 2. 外置存储可用：数据存取依赖
            if (!FileUtils6.externalStorageIsAvailable()) {
                ModuleSharedComponents.logger.w(TAG, "start: external storage is not available, ignore")
                // This failure happens before the lock is taken, so lockAcquired stays false and
                // the catch leaves isStarting untouched.
                throw PendantStartException("external storage is not available", -8)
            }

            // 3. 处理挂件启动锁：防止在初始化过程中重复调用
            if (!isStarting.compareAndSet(false, true)) {
                // 如果正在启动，则记录最新的 roleId 等待结束后消费
                pendingStartRoleId = roleId
                // Overwrites any earlier pending id, so of requests for 5 then 7 during one start
                // only 7 is kept; the call returns without reporting an error.
                ModuleSharedComponents.logger.i(TAG, "start: already starting saving awaitStartRoleId: $roleId")
                return
            }
            lockAcquired = true

            ModuleSharedComponents.logger.i(TAG, "start: roleId: $roleId, isForce: $forceRestartIfSameRoleId")

            // 4. 逻辑校验：ID 无效拦截
            if (roleId <= 0) {
                ModuleSharedComponents.logger.w(TAG, "start: invalid roleId: $roleId")
                isStarting.set(false)
                throw PendantStartException("role id <= 0", -1)
            }

            // 5. 权限校验：检查悬浮窗权限
            if (!Settings.canDrawOverlays(mContext)) {
                ModuleSharedComponents.logger.w(TAG, "start: no overlay permission, cannot start pendant")
                isStarting.set(false)
                throw PendantStartException("no overlay permission", -6)
            }

            // 6. 无障碍校验：屏幕阅读器开启时不启动挂件
            if (deviceInfoProvider.isScreenReaderEnabled()) {
                ModuleSharedComponents.logger.w(TAG, "start: 屏幕阅读器开启不能开启挂件 screen reader is enabled, cannot start pendant")
                isStarting.set(false)
                throw PendantStartException("Screen reader is enabled", -7)
            }

            // 7. 资源清理：停止旧的挂件实例
            ModuleSharedComponents.logger.i(TAG, "start: stop current if exists")
            currentPendant?.stop()

            // 8. 正式启动新实例
            val pendant = Pendant(this, roleId, mContext, serviceScope)


            // 启动完成后释放启动锁并处理等待中的启动请求
            pendant.start(from) {
                // The lock is released when the pendant signals completion, not when pendant.start
                // returns, so requests arriving in between are queued.
                isStarting.set(false)
                processPendingStartRequest()
            }
            currentPendant = pendant

        } catch (e: Throwable) {
            // A failure after this call took the start flag clears it so later starts are not
            // blocked. Errors other than PendantStartException are wrapped with code -999.
            if (lockAcquired) isStarting.set(false)
            val exception = e as? PendantStartException
                ?: PendantStartException("挂件启动异常: ${e.message}", -999)
            onStartPendantError(exception, roleId, from)
        }
    }

    /**
     * Example: a missing overlay permission is tracked with result "1" and errorCode "-6", and its
     * message is passed with the exception to stopPendantAction.
     */
    fun onStartPendantError(e: PendantStartException, roleId: Int, from: String = "") {

        SpUtils.setPendantEnabled(false)
        thirdSdk.updatePendantOpenStatus(false)
        notifyCloseEventIfNeeded()

        Tracker.track(
            TrackData.buildOpReport(
                "elf_pendant_start_result",
                mapOf(
                    "roleId" to roleId.toString(),
                    "result" to "1",
                    "errorCode" to e.code.toString(),
                    "errorMsg" to "msg: ${e.message}, from: $from, extras: ${e.extras}"
                )
            )
        )
        stopPendantAction(e.message, e)
    }

    /**
     * While role 3 starts and 7 is pending, 7 differs from 3, so the slot is reset to -1 before
     * start(7) runs. A pending id equal to the current role is just cleared.
     */
    private fun processPendingStartRequest() {
        val targetRoleId = pendingStartRoleId
        if (targetRoleId > 0 && targetRoleId != currentPendant?.roleId) {
            pendingStartRoleId = -1
            ModuleSharedComponents.logger.i(TAG, "start: processing awaitStartRoleId: $targetRoleId")
            start(targetRoleId, false, "processPendingStartRequest")
        } else pendingStartRoleId = -1
    }

    internal lateinit var ipcManager: PendantIpcManager

    /**
     * Uses PendantUtil directly when a start fails before onServiceCreate has created the IPC
     * manager.
     */
    fun notifyCloseEventIfNeeded() {
        if (::ipcManager.isInitialized) {
            ipcManager.notifyPendantClosed()
        } else {
            ModuleSharedComponents.logger.w(TAG, "notifyCloseEventIfNeeded: ipcManager not initialized")
            PendantUtil.sendPendantCloseEvent()
        }
    }

    /**
     * Forces a start with the current role, skipping the same-role check; with no pendant it only
     * logs.
     */
    fun restart() {
        ModuleSharedComponents.logger.i(TAG, "restart")
        val currentRoleId = currentPendant?.roleId
        if (currentRoleId != null) {
            ModuleSharedComponents.logger.i(TAG, "restart: roleId=$currentRoleId")
            start(currentRoleId, true, "restart")
        } else {
            ModuleSharedComponents.logger.e(TAG, "restart but current pendant is null")
        }
    }
}
