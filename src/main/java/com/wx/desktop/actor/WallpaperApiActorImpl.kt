/*
 * Receives wallpaper lifecycle and visibility callbacks and IPC requests, and passes them on to
 * the wallpaper, pendant and role-change components. Synchronous requests arrive through
 * handleAction as an integer code with a string payload and return a string. Asynchronous requests
 * go through handleAsync and return an RxJava Single. Two pieces of state, the visible flag and
 * the last recorded keyguard lock state, decide whether setWallpaperVisible reports an exposure.
 * trackWallpaperExposure resolves a role ID, samples keyguard and wallpaper state, classifies the
 * exposure as desktop (1) or lock (2) and sends one tracking event.
 */
package com.wx.desktop.actor

import android.app.KeyguardManager
import android.app.WallpaperManager
import android.os.Build
import com.misadex.exception.CodedException
import com.misadex.ipspace.ipc.BaseActor
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.api.WallpaperApiActor
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.role.RoleTrialHandler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.SingleEmitter
import unnamed.SpUtils
import unnamed.WallpaperInfoHelper

/**
 * Log tag shared by every logger call in this file.
 */
private const val TAG = "WallpaperApiActor"

/**
 * The injected app is used only for roleChangeManager in updateWallpaperSwitchTs and for ioScope
 * in thumbnail generation; other app access goes through ContextUtil.getApp().
 */
class WallpaperApiActorImpl(private val app: IApp) : BaseActor(), WallpaperApiActor {
    /**
     * Last value passed to setWallpaperVisible; it starts false, so the first visible=true call
     * counts as a hidden-to-visible transition and is tracked.
     */
    private var visible = false
    
    /** 上一次记录的锁屏状态，用于判断是否从锁屏变为非锁屏 */
    private var lastKeyguardLocked: Boolean = false
    
    /**
     * Queries the wallpaper API on every read; nothing is cached here.
     */
    override val isWallpaperRunning: Boolean get() {
        return IWallpaperApi.get().isRunning()
    }

    /**
     * Returns the locally stored flag, not a live system query.
     */
    override val isWallpaperVisible: Boolean get() {
        return visible
    }
    
    override fun onWallpaperEngineInitialized() {
        RoleTrialHandler.onWallpaperEngineInitializedForRoleTrialSwitch()
    }
    
    /**
     * The pendant watcher and role change manager are notified synchronously, and the IPC check is
     * deferred to the main thread.
     */
    override fun onWallpaperLaunch() {
        val pendantWatcher = IPendantApi.get().pendantWatcher
        pendantWatcher.onEvent("onWallpaperLaunch")
        val roleChangeManager = ContextUtil.getApp().roleChangeManager
        roleChangeManager.onWallpaperOrPendantLaunch()
        // 3秒后在主线程检查 IPC 服务，未运行时启动
        AndroidSchedulers.mainThread().scheduleDirect({
            // getApp is checked again because the task runs 3 seconds later; the service is
            // started only if ipcService is still null at that moment.
            if (ContextUtil.getApp() != null && ContextUtil.getApp().ipcService == null) {
                logger.i(TAG, "startIpcServiceIfNotRunning: ")
                ContextUtil.getApp().startIpcService()
            }
        }, 3L, TimeUnit.SECONDS)
    }
    
    /**
     * wasVisible must be captured before this.visible is overwritten, since the tracking decision
     * compares the old and new values.
     */
    override fun setWallpaperVisible(visible: Boolean) {
        val wasVisible = this.visible
        this.visible = visible
        logger.i(TAG, "setWallpaperVisible: visible=$visible, wasVisible=$wasVisible")
        
        // 检查当前锁屏状态
        val context = ContextUtil.getContext()
        // If reading the keyguard fails, the screen is treated as unlocked (false).
        val currentKeyguardLocked = try {
            val keyguardManager = context.getSystemService(KeyguardManager::class.java)
            keyguardManager.isKeyguardLocked
        } catch (e: Exception) {
            logger.w(TAG, "setWallpaperVisible: 获取锁屏状态失败", e)
            false
        }
        
        if (visible) {
            IPendantApi.get().pendantWatcher.onEvent("onWallpaperVisible")
            ContextUtil.getApp().appApiActor.onWallpaperVisible()
            
            // 保存上一次的锁屏状态，判断是否需要触发埋点
            val lastLocked = lastKeyguardLocked
            // lastKeyguardLocked is rewritten on both the visible and hidden paths, so it holds
            // the state seen at the previous call; the old value is copied first because the
            // comparison below needs it.
            lastKeyguardLocked = currentKeyguardLocked
            
            // 触发条件：
            // 1. 壁纸从不可见变为可见（wasVisible=false）
            // 2. 或者锁屏状态从锁屏变为非锁屏（lastLocked=true && currentKeyguardLocked=false）
            val shouldTrack = if (!wasVisible) {
                // 壁纸从不可见变为可见，触发埋点
                logger.i(TAG, "setWallpaperVisible: 从不可见变为可见，触发埋点")
                true
            } else if (lastLocked && !currentKeyguardLocked) {
                // 锁屏状态从锁屏变为非锁屏，触发埋点
                logger.i(TAG, "setWallpaperVisible: 从锁屏状态变为非锁屏状态，触发桌面壁纸埋点")
                true
            } else {
                // 壁纸一直可见，且锁屏状态未变化，不触发埋点
                logger.d(TAG, "setWallpaperVisible: 壁纸一直可见，且锁屏状态未变化，不触发埋点")
                false
            }
            
            if (shouldTrack) {
                trackWallpaperExposure()
            }
        } else {
            // 检查脚本更新
            val wallpaperApi = IWallpaperApi.get()
            // On hide, the script update check runs before any lock-state handling.
            wallpaperApi.checkScriptUpdate()
            // 更新锁屏状态记录
            lastKeyguardLocked = currentKeyguardLocked
            
            // 锁屏/熄屏时：检查锁屏壁纸是否开启，只有开启时才触发埋点
            if (wasVisible && currentKeyguardLocked) {
                try {
                    val wallpaperApi = IWallpaperApi.get()
                    // Exceptions from this check are logged and swallowed, so the pendant watcher
                    // notification below still runs.
                    if (wallpaperApi.isLockWallpaperOpen(context!!)) {
                        logger.i(TAG, "setWallpaperVisible: 息屏时，锁屏壁纸已开启，触发锁屏壁纸埋点")
                        trackWallpaperExposure()
                    } else {
                        logger.d(TAG, "setWallpaperVisible: 息屏时，锁屏壁纸未开启，不触发埋点")
                    }
                } catch (e: Exception) {
                    logger.w(TAG, "setWallpaperVisible: 检查锁屏壁纸是否开启失败", e)
                }
            } else {
                logger.d(TAG, "setWallpaperVisible: 壁纸不可见")
            }
        }
        
        // 通知挂件监听器壁纸可见性变化
        IPendantApi.get().pendantWatcher.onWallpaperVisibleChanged(visible)
    }

    /**
     * Only -1 and -7 are handled; any other code throws synchronously from this call rather than
     * returning an error Single.
     */
    override fun handleAsync(
        requestId: String,
        action: Int,
        jsonData: String?,
    ): Single<ApiResult> {
        return when (action) {
            -1 -> {
                refreshVideoKeyInfo(requestId, jsonData)
            }
            -7 -> {
                generateWallpaperThumbnailAsync(requestId, jsonData)
            }
            else -> throw UnsupportedOperationException("unknown action name:$action")
        }
    }

    /**
     * Action 2 returns "true" or "false", action 1 returns an empty string, and the other handled
     * codes return {"code":0}. Actions 3 and 1 parse the payload with toBoolean, so anything other
     * than a case-insensitive "true" gives false. Unknown codes throw.
     */
    override fun handleAction(action: Int, jsonData: String): String {
        return when (action) {
            2 -> isWallpaperVisible.toString()
            3 -> {
                setWallpaperVisible(jsonData.toBoolean())
                "{\"code\":0}"
            }
            4 -> {
                onWallpaperLaunch()
                "{\"code\":0}"
            }
            5 -> {
                val wallpaperApi = IWallpaperApi.get()
                wallpaperApi.checkScriptUpdate()
                "{\"code\":0}"
            }
            6 -> {
                // toInt throws NumberFormatException on a non-numeric payload, and that exception
                // propagates to the caller.
                val roleId = jsonData.toInt()
                val wallpaperApi = IWallpaperApi.get()
                wallpaperApi.changeRoleIfRunning(roleId)
                "{\"code\":0}"
            }
            1 -> {
                updateWallpaperSwitchTs(jsonData.toBoolean())
            }
            9 -> {
                onWallpaperEngineInitialized()
                "{\"code\":0}"
            }
            8 -> {
                trackDesktopWallpaperExposure()
                "{\"code\":0}"
            }
            else -> throw UnsupportedOperationException("unknown action name:$action")
        }
    }
    
    /**
     * 更新壁纸切换时间戳
     *
     * @param isRunning 壁纸运行状态
     */
    private fun updateWallpaperSwitchTs(isRunning: Boolean): String {
        // Passes the running state through unchanged to the role change manager.
        val roleChangeManager = app.roleChangeManager
        roleChangeManager.updateWallpaperStateChangeTs(isRunning)
        return ""  // 返回空字符串，实际应该是 void，但 handleAction 需要返回 String
    }

    /**
     * 刷新视频密钥相关信息
     */
    private fun refreshVideoKeyInfo(requestId: String, jsonData: String?): Single<ApiResult> {
        // A null payload becomes an error Single with code 10004 rather than a thrown exception;
        // an empty string is still forwarded to refreshVideoInfo.
        if (jsonData == null) {
            return Single.error(CodedException(10004, "refreshVideoKeyInfo param json is null"))
        }
        val wallpaperApi = IWallpaperApi.get()
        wallpaperApi.refreshVideoInfo(jsonData)
        val result = "{\"code\":0}"
        // The result is fixed at {"code":0} once refreshVideoInfo returns.
        return Single.just(ApiResult(requestId, result))
    }

    /**
     * 仅生成壁纸缩略图（异步回调型）
     * 入参默认值：coverFilePath 空字符串，flag 默认 1（缺省或 JSON 中无该字段时使用 1）
     */
    private fun generateWallpaperThumbnailAsync(
        requestId: String,
        jsonData: String?,
    ): Single<ApiResult> {
        // Unlike refreshVideoKeyInfo, an empty string is rejected here as well as null.
        if (jsonData.isNullOrEmpty()) {
            return Single.error(
                CodedException(10004, "generateWallpaperThumbnailAsync param jsonData is null"),
            )
        }
        // Single.create defers the work until subscription, so each subscription launches its own
        // coroutine.
        return Single.create { emitter ->
            launchThumbnailGeneration(this, jsonData, requestId, emitter)
        }
    }

    /**
     * 启动壁纸缩略图生成协程（不阻塞调用方线程）
     */
    private fun launchThumbnailGeneration(
        impl: WallpaperApiActorImpl,
        jsonData: String,
        requestId: String,
        emitter: SingleEmitter<ApiResult>,
    ) {
        // Work runs on the app's ioScope, so the subscribing thread is not blocked; the emitter is
        // completed from inside that coroutine.
        val scope = impl.app.ioScope
        scope.launch {
            runCatching {
                val json = JSONObject(jsonData)
                // A missing coverFilePath yields "", which is rejected below with 10004; a missing
                // flag yields 1. Example: {"coverFilePath":"/a.png"} runs with flag=1.
                val coverFilePath = json.optString("coverFilePath", "")
                val flag = json.optInt("flag", 1)
                if (coverFilePath.isEmpty()) {
                    emitter.onError(
                        CodedException(
                            10004,
                            "generateWallpaperThumbnailAsync coverFilePath is empty",
                        ),
                    )
                    // return@runCatching leaves only the lambda, so onFailure is not reached and
                    // the emitter gets exactly one signal.
                    return@runCatching
                }
                logger.i(
                    TAG,
                    "generateWallpaperThumbnailAsync: start coverFilePath=$coverFilePath, flag=$flag",
                )
                // Any exception from here, or from JSONObject parsing malformed input above, lands
                // in onFailure and reaches the subscriber through onError.
                ThemeAbilityManager.generateWallpaperThumbnail(coverFilePath, flag)
                logger.i(
                    TAG,
                    "generateWallpaperThumbnailAsync: success coverFilePath=$coverFilePath, flag=$flag",
                )
                emitter.onSuccess(ApiResult(requestId, "{\"code\":0}"))
            }.onFailure { e ->
                logger.e(TAG, "generateWallpaperThumbnailAsync: failed", e)
                emitter.onError(e)
            }
        }
    }

    /**
     * 触发桌面壁纸曝光打点
     */
    private fun trackDesktopWallpaperExposure() {
        logger.i(TAG, "trackDesktopWallpaperExposure: 触发桌面壁纸曝光埋点")
        // 重置锁屏状态记录
        lastKeyguardLocked = false
        trackWallpaperExposure()
    }
    
    /**
     * 上报壁纸曝光打点
     */
    private fun trackWallpaperExposure() {
        // The whole body is wrapped in try, so a tracking failure never propagates into
        // setWallpaperVisible or handleAction.
        try {
            val context = ContextUtil.getContext()
            val wallpaperApi = IWallpaperApi.get()
            
            // 获取角色ID，优先从壁纸API获取，如果无效则从配置中获取
            val roleId = wallpaperApi.getWallpaperRoleId()
            // Fallback chain: the API role ID if it is greater than 0, then the preview role ID,
            // then the common role ID. If none is positive, the API value (null or ≤0) is kept and
            // rejected below. Example: API 0, preview 0, common 5 gives 5.
            val pendantRoleId = if (roleId != null && roleId > 0) {
                // 如果从API获取的角色ID有效（>0），直接使用
                roleId
            } else {
                // 先尝试获取预览角色ID，如果没有则获取普通角色ID
                val previewRoleId = SpUtils.getWallpaperPreviewRoleID()
                if (previewRoleId > 0) {
                    logger.d(TAG, "trackWallpaperExposure: 使用预览角色ID roleId=$previewRoleId")
                    previewRoleId
                } else {
                    val commonRoleId = SpUtils.getRoleID()
                    if (commonRoleId > 0) {
                        logger.d(TAG, "trackWallpaperExposure: 使用普通角色ID roleId=$commonRoleId")
                        commonRoleId
                    } else {
                        roleId
                    }
                }
            }
            
            // 验证角色ID是否有效
            if (pendantRoleId == null || pendantRoleId <= 0) {
                logger.w(TAG, "trackWallpaperExposure: roleId is invalid, roleId=$pendantRoleId")
                return
            }
            
            // 检查当前锁屏状态
            val isCurrentlyKeyguardLocked = try {
                val keyguardManager = context.getSystemService(KeyguardManager::class.java)
                keyguardManager.isKeyguardLocked.also {
                    logger.d(TAG, "trackWallpaperExposure: keyguardManager.isKeyguardLocked=$it")
                }
            } catch (e: Exception) {
                logger.w(TAG, "trackWallpaperExposure: 获取锁屏状态失败", e)
                false
            }
            
            // 检查锁屏壁纸是否开启
            val isLockWallpaperOpen = try {
                wallpaperApi.isLockWallpaperOpen(context!!)
            } catch (e: Exception) {
                logger.w(TAG, "trackWallpaperExposure: 检查锁屏壁纸是否开启失败", e)
                false
            }
            
            // 检查桌面壁纸是否运行
            val isDesktopWallpaperRunning = try {
                wallpaperApi.isRunning()
            } catch (e: Exception) {
                logger.w(TAG, "trackWallpaperExposure: 检查桌面壁纸是否运行失败", e)
                false
            }
            
            // 通过 WallpaperManager 检查锁屏壁纸是否为本应用的壁纸
            val isLockWallpaperRunning = try {
                val wallpaperManager = WallpaperManager.getInstance(context)
                val lockInfo = WallpaperInfoHelper.getSystemWallpaperInfo(wallpaperManager)
                // True only when the info from WallpaperInfoHelper names this app's package; null
                // info gives false.
                val running = lockInfo?.packageName == context.packageName
                logger.d(TAG, "trackWallpaperExposure: 锁屏壁纸信息 lockInfo=$lockInfo, running=$running")
                running
            } catch (e: Exception) {
                logger.w(TAG, "trackWallpaperExposure: 检查锁屏壁纸运行状态失败", e)
                false
            }
            
            logger.i(TAG, "trackWallpaperExposure: SDK_INT=${Build.VERSION.SDK_INT}, " +
                    "isKeyguardLocked=$isCurrentlyKeyguardLocked, " +
                    "isLockWallpaperOpen=$isLockWallpaperOpen, " +
                    "isDesktopWallpaperRunning=$isDesktopWallpaperRunning, " +
                    "isLockWallpaperRunning=$isLockWallpaperRunning")
            
            // 判断逻辑：
            // 1. 如果 isKeyguardLocked=true 且 isLockWallpaperOpen=true → 锁屏壁纸状态
            // 2. 如果桌面壁纸正在运行且不在锁屏状态 → 桌面壁纸状态
            // 3. 如果锁屏壁纸在运行但桌面壁纸未运行 → 锁屏壁纸状态
            // 4. 默认 → 桌面壁纸状态
            val isLockWallpaper = when {
                isCurrentlyKeyguardLocked && isLockWallpaperOpen -> {
                    // 锁屏状态且锁屏壁纸已开启 → 锁屏壁纸状态
                    logger.i(TAG, "trackWallpaperExposure: 判断为锁屏壁纸（isKeyguardLocked=true且isLockWallpaperOpen=true）")
                    true
                }
                isDesktopWallpaperRunning && !isCurrentlyKeyguardLocked -> {
                    // 桌面壁纸在运行且不在锁屏状态 → 桌面壁纸状态
                    logger.i(TAG, "trackWallpaperExposure: 判断为桌面壁纸（桌面壁纸在运行且不在锁屏状态）")
                    false
                }
                isLockWallpaperRunning && !isDesktopWallpaperRunning -> {
                    // 锁屏壁纸在运行但桌面壁纸未运行 → 锁屏壁纸状态
                    logger.i(TAG, "trackWallpaperExposure: 判断为锁屏壁纸（锁屏壁纸运行且桌面壁纸未运行）")
                    true
                }
                isDesktopWallpaperRunning -> {
                    // 桌面壁纸在运行 → 桌面壁纸状态
                    logger.i(TAG, "trackWallpaperExposure: 判断为桌面壁纸（桌面壁纸在运行）")
                    false
                }
                else -> {
                    // 默认 → 桌面壁纸状态
                    logger.i(TAG, "trackWallpaperExposure: 默认判断为桌面壁纸")
                    false
                }
            }
            
            // 组装参数：1=桌面壁纸，2=锁屏壁纸
            val wallpaperType = when {
                // Maps the boolean classification to the reported code: 2 for lock, 1 for desktop.
                isLockWallpaper -> {
                    // 锁屏壁纸状态 → 2
                    2
                }
                else -> {
                    // 桌面壁纸状态 → 1
                    1
                }
            }
            // The role ID is already known to be positive here, so the string is a positive
            // integer.
            val roleIdStr = pendantRoleId.toString()
            
            // 上报埋点
            val fields = mutableMapOf<String, String>().apply {
                // Both values are sent as strings in the field map.
                put("wallpaper_type", "$wallpaperType")
                put("sprite_res_id", roleIdStr)
            }
            val eventId = "THEME_PV_221"
            val honorTrackData = TrackData.HonorTrackData(
                eventId, fields,
                true, false
            )
            // Exactly one event is sent per call that gets past the role ID check.
            Tracker.track(honorTrackData)
            logger.i(TAG, "trackWallpaperExposure: 埋点已发送 wallpaper_type=$wallpaperType, sprite_res_id=$roleIdStr")
        } catch (e: Exception) {
            logger.e(TAG, "trackWallpaperExposure error", e)
        }
    }
}
