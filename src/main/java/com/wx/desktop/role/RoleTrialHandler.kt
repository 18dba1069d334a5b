// RoleTrialHandlerKt is the facade of RoleTrialHandlerConstants.kt; this file's top level (its log tag) gets its own.
@file:JvmName("RoleTrialHandlerFileKt")

package com.wx.desktop.role

import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.bean.RoleType
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.common.util.ThemeApplyHelper
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.httpapi.model.GrantTrialRoleResponse
import com.wx.desktop.core.httpapi.model.TrialSwitchRoleResponse
import com.wx.desktop.core.httpapi.request.GrantTrialRoleReq
import com.wx.desktop.core.httpapi.request.TrialSwitchRoleReq
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.GsonUtil2
import unnamed.SendEventHelper
import unnamed.SpUtils
import java.util.concurrent.CancellationException

/**
 * Ends a role trial and moves the user to a server-chosen role. roleTrialEnd checks whether the
 * stored pendant or wallpaper/theme role expired, collects local resource role ids, asks the
 * server for a target role, and passes it to executeSwitch. executeSwitch writes the new role id,
 * sends an event, switches the pendant, then applies a theme, sets a wallpaper or recycles the
 * current scene. During that scene switch a sprite "expired loading" is shown and closed in the
 * finally block. The close is deferred when a theme is replaced by a wallpaper: the shared flag
 * and timeout job then let either onWallpaperEngineInitializedForRoleTrialSwitch or a 15 s timeout
 * close it, whichever comes first.
 */
private const val TAG = "RoleTrialHandler"

/**
 * object for role status handling
 */
object RoleTrialHandler {

    /**
     * closeTheme passes this to executeApply in place of a real hitop id.
     */
    private const val CLOSE_THEME_THEMEHITOP_ID = -1
    /**
     * 15,000 ms: how long a deferred close waits for the wallpaper engine before closing the
     * loading anyway.
     */
    private const val WALLPAPER_SWITCH_TIMEOUT = 15 * 1000L // 15s

    /**
     * Guards every read and write of the defer flag, so consumeDeferFlag's check-and-reset is one
     * step against markWaitWallpaperReady and clearWaitWallpaperReady.
     */
    private val closeSpriteExpiredLoadingLock = Any()

    /**
     * The pending timeout close; deferCloseSpriteExpiredLoading replaces it and
     * onWallpaperEngineInitializedForRoleTrialSwitch cancels it.
     */
    @Volatile
    private var closeLoadingTimeoutJob: Job? = null

    /**
     * Set only by markWaitWallpaperReady on a theme-to-wallpaper switch; while true,
     * executeSwitch's finally block defers the close instead of closing at once.
     */
    @Volatile
    private var deferCloseExpiredLoadingUntilWallpaperReady = false

    /**
     * Scene found from the stored wallpaper/theme role before switching; NONE makes executeSwitch
     * skip the theme/wallpaper part and never show the loading.
     */
    private enum class CurrentApplyScene {
        NONE,
        THEME,
        WALLPAPER,
    }

    /**
     * 应用主题
     */
    private suspend fun applyTheme(roleId: Int, themeHitopId: Int): Int {
        // Declared outside the try so the catch log can include it; it stays empty if failure
        // comes before the path is built.
        var absPath = ""
        try {
            ModuleSharedComponents.logger.i(
                TAG,
                "applyTheme called. roleId: $roleId, themeHitopId: $themeHitopId"
            )
            val themeStatus = ThemeApplyHelper.queryThemeStatus(roleId)

            // A theme already in one of these states is re-applied rather than applied from the
            // files path, and its result code is returned directly.
            if (themeStatus == ThemeStatus.APPLYING || themeStatus == ThemeStatus.APPLYING_UPDATE ||
                themeStatus == ThemeStatus.UPDATE || themeStatus == ThemeStatus.DOWNLOAD_COMPLETE
            ) {
                val (resultCode, message) = ThemeApplyHelper.reApply(
                    roleId = roleId,
                    themeHitopId = themeHitopId,
                    from = "RoleTrialHandler applyTheme",
                    false
                )
                ModuleSharedComponents.logger.i(
                    TAG,
                    "applyTheme 主题已经 APPLYING|APPLYING_UPDATE|DOWNLOAD_COMPLETE|UPDATE中, 重新应用 reApply theme resultCode:$resultCode ,message:$message"
                )
                return resultCode
            }

            val context = ContextUtil.getContext() ?: run {
                ModuleSharedComponents.logger.e(TAG, "applyTheme error. context is null.")
                // 0 is also what the catch returns; executeSwitch counts any code other than 1 or
                // 2 as a failed apply.
                return 0
            }

            val externalFilesDir = context.getExternalFilesDir(null)?.absolutePath ?: run {
                ModuleSharedComponents.logger.e(TAG, "applyTheme error. external files dir is null.")
                return 0
            }
            // For roleId 60005 and themeHitopId 123 this gives
            // "<externalFilesDir>/60005/theme/123".
            absPath = "$externalFilesDir/$roleId/theme/$themeHitopId"
            val (resultCode, message) = ThemeApplyHelper.executeApply(
                roleId = roleId,
                themeHitopId = themeHitopId,
                absPath = absPath,
                from = "RoleTrialHandler applyTheme",
                useToast = false
            )
            ModuleSharedComponents.logger.i(
                TAG,
                "applyTheme resultCode:$resultCode, message:$message"
            )
            return resultCode
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "applyTheme error. roleId: $roleId, themeHitopId: $themeHitopId, absPath: $absPath, msg: ${e.message}"
            )
            return 0
        }
    }

    private fun clearWaitWallpaperReady() {
        synchronized(closeSpriteExpiredLoadingLock) {
            deferCloseExpiredLoadingUntilWallpaperReady = false
        }
    }

    /**
     * Errors are logged and swallowed, so neither executeSwitch's finally block nor the timeout
     * job throws from here.
     */
    internal suspend fun closeSpriteExpiredLoading(reason: String) {
        try {
            ThemeAbilityManager.doSpriteExpiredLoading(false)
            ModuleSharedComponents.logger.i(TAG, "close sprite expired loading. reason: $reason")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "close sprite expired loading error. reason: $reason",
                e
            )
        }
    }

    private suspend fun closeTheme(roleId: Int) {
        val (resultCode, message) = ThemeApplyHelper.executeApply(
            roleId = roleId,
            themeHitopId = CLOSE_THEME_THEMEHITOP_ID,
            from = "RoleTrialHandler closeTheme",
            useToast = false,
        )
        // The result is only logged; a failed close does not stop the wallpaper switch that
        // follows.
        ModuleSharedComponents.logger.i(TAG, "closeTheme resultCode:$resultCode, message:$message")
    }

    private suspend fun collectLocalResourceRoleIds(): List<Int> = withContext(Dispatchers.IO) {
        // Fully qualified so it calls the package-level function rather than this member, which
        // would recurse; runs on the IO dispatcher with this scope.
        com.wx.desktop.role.collectLocalResourceRoleIds(this)
    }

    /**
     * Returns true at most once per mark: a second caller sees false, so the loading is not closed
     * twice through this path.
     */
    internal fun consumeDeferFlag(): Boolean = synchronized(closeSpriteExpiredLoadingLock) {
        val shouldDefer = deferCloseExpiredLoadingUntilWallpaperReady
        if (shouldDefer) {
            deferCloseExpiredLoadingUntilWallpaperReady = false
        }
        shouldDefer
    }

    private fun deferCloseSpriteExpiredLoading(accountRoleId: Int, targetRoleId: Int) {
        // Only the most recent switch keeps a pending timeout.
        closeLoadingTimeoutJob?.cancel()
        closeLoadingTimeoutJob = ContextUtil.getApp().ioScope.launch {
            delay(WALLPAPER_SWITCH_TIMEOUT)
            // Clears the flag before closing, so a later engine-initialized callback finds nothing
            // to consume and does not close again.
            clearWaitWallpaperReady()
            closeSpriteExpiredLoading(
                "$TAG deferred. accountRoleId: $accountRoleId, targetRoleId: $targetRoleId"
            )
        }
    }

    private suspend fun executeSwitch(
        accountRoleId: Int,
        pendantRoleId: Int,
        wallpaperOrThemeRoleId: Int,
        targetRoleId: Int,
    ) {
        // Stays false on every return before the loading is shown, so finally never closes a
        // loading this call did not open.
        var shouldCloseLoading = false
        try {
            ModuleSharedComponents.logger.i(
                TAG,
                "executeSwitch called. accountRoleId: $accountRoleId, pendantRoleId: $pendantRoleId, wallpaperOrThemeRoleId: $wallpaperOrThemeRoleId, targetRoleId: $targetRoleId"
            )
            // Nothing to do only when all three stored ids already equal a positive target; a
            // target of 0 never takes this exit.
            if (targetRoleId > 0 && accountRoleId == targetRoleId && pendantRoleId == targetRoleId && wallpaperOrThemeRoleId == targetRoleId) {
                ModuleSharedComponents.logger.i(TAG, "executeSwitch no need to switch.")
                return
            }

            // The stored role id is updated before any switching, even when the target is 0.
            SpUtils.setRoleID(targetRoleId, "RoleTrialHandler executeSwitch")
            notifyBathmosRoleTrialEnd(oldRoleID = accountRoleId, newRoleId = targetRoleId)

            // The pendant is switched whatever the theme/wallpaper scene is, including when it is
            // NONE.
            handlePendantSwitch(targetRoleId)
            val currentApplyScene = getCurrentApplyScene(wallpaperOrThemeRoleId)
            ModuleSharedComponents.logger.i(
                TAG,
                "executeSwitch currentApplyScene: $currentApplyScene"
            )
            if (currentApplyScene == CurrentApplyScene.NONE) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "executeSwitch no theme/wallpaper running, skip theme/wallpaper switch"
                )
                return
            }

            // only allow theme/wallpaper show expired loading
            shouldCloseLoading = true
            // Shown only once a THEME or WALLPAPER scene is known.
            ThemeAbilityManager.doSpriteExpiredLoading(true)

            if (targetRoleId != 0) {
                val targetRoleType = getRoleType(targetRoleId)
                // Theme-range roles need theme resources; other roles need level1 resources.
                val hasTargetResource = when (targetRoleType) {
                    RoleType.THEME -> RoleResManager.hasThemeRes(targetRoleId)
                    RoleType.ORIGINAL -> RoleResManager.hasRoleLevel1Res(targetRoleId)
                }
                ModuleSharedComponents.logger.i(
                    TAG,
                    "executeSwitch hasTargetResource: $hasTargetResource"
                )
                if (hasTargetResource) {
                    when (targetRoleType) {
                        RoleType.THEME -> {
                            // handleThemeSwitch returns 0 on any exception, so that path also
                            // counts as failure below.
                            val applyResult = handleThemeSwitch(targetRoleId)
                            // theme apply failed while a wallpaper is running: stop the wallpaper
                            if (applyResult != 1 && applyResult != 2 && currentApplyScene == CurrentApplyScene.WALLPAPER) {
                                IWallpaperApi.get().stop("executeSwitch theme switch failed, fallback current scene")
                            }
                        }
                        // An original-role target is set as wallpaper even when the current scene
                        // is THEME; that path may set the defer flag.
                        RoleType.ORIGINAL -> handleWallpaperSwitch(currentApplyScene, targetRoleId)
                    }
                    // The video ring is switched only when the target's resources exist.
                    handleVideoRingSwitch(targetRoleId)
                } else {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "executeSwitch target resource unavailable, fallback current scene"
                    )
                    // With no usable target resources the current scene is recycled rather than
                    // left on the expired role.
                    handleSceneFallback(currentApplyScene)
                }
            } else {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "executeSwitch targetRoleId is 0, fallback current scene"
                )
                handleSceneFallback(currentApplyScene)
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "executeSwitch error. accountRoleId: $accountRoleId, targetRoleId: $targetRoleId",
                e
            )
            // Rethrown so roleTrialEnd logs it and returns false; the finally block still handles
            // the loading first.
            throw e
        } finally {
            if (shouldCloseLoading) {
                // Read only, not reset; the reset happens in consumeDeferFlag or in the timeout
                // job's clearWaitWallpaperReady.
                val shouldDeferClose = synchronized(closeSpriteExpiredLoadingLock) {
                    deferCloseExpiredLoadingUntilWallpaperReady
                }
                // True only if handleWallpaperSwitch marked it coming from a THEME scene and did
                // not fail afterwards.
                if (shouldDeferClose) {
                    deferCloseSpriteExpiredLoading(
                        accountRoleId = accountRoleId,
                        targetRoleId = targetRoleId
                    )
                } else {
                    closeSpriteExpiredLoading(
                        "executeSwitch finally. accountRoleId: $accountRoleId, targetRoleId: $targetRoleId"
                    )
                }
            }
        }
    }

    private suspend fun getCurrentApplyScene(
        wallpaperOrThemeRoleId: Int,
    ): CurrentApplyScene {
        val expiredRoleType = getRoleType(wallpaperOrThemeRoleId)
        ModuleSharedComponents.logger.i(
            TAG,
            "getCurrentApplyScene wallpaperOrThemeRoleId: $wallpaperOrThemeRoleId, expiredRoleType: $expiredRoleType"
        )
        // Example: role 60010 whose theme status is not APPLYING or APPLYING_UPDATE falls through,
        // and since its type is THEME the wallpaper check below also fails, giving NONE.
        if (expiredRoleType == RoleType.THEME) {
            val themeStatus = ThemeApplyHelper.queryThemeStatus(wallpaperOrThemeRoleId)
            ModuleSharedComponents.logger.i(
                TAG,
                "getCurrentApplyScene themeStatus: $themeStatus"
            )
            if (themeStatus == ThemeStatus.APPLYING || themeStatus == ThemeStatus.APPLYING_UPDATE) {
                return CurrentApplyScene.THEME
            }
        }

        val isWallpaperRunning = IWallpaperApi.get().isRunning()
        ModuleSharedComponents.logger.i(TAG, "getCurrentApplyScene isWallpaperRunning: $isWallpaperRunning")
        // A running wallpaper counts only for an original-role id; a theme-range id with a running
        // wallpaper gives NONE.
        if (expiredRoleType == RoleType.ORIGINAL && isWallpaperRunning) {
            return CurrentApplyScene.WALLPAPER
        }
        return CurrentApplyScene.NONE
    }

    // theme roles use ids in [60001, 61000)
    private fun getRoleType(roleId: Int): RoleType =
        if (roleId in 60001 until 61000) RoleType.THEME else RoleType.ORIGINAL

    /**
     * 调用接口，发放试用角色
     *
     * @param taskId 任务ID
     * @param extParam 扩展参数 可携带端侧场景信息
     *
     * @return [GrantTrialRoleResponse?] 返回grant结果，如果grant失败，返回null
     */
    suspend fun grantTrialRole(
        taskId: String,
        extParam: Map<String, Any?>? = null
    ): GrantTrialRoleResponse? {
        // Any failure other than coroutine cancellation comes back as null rather than an
        // exception.
        val request = GrantTrialRoleReq(taskId, extParam)
        ModuleSharedComponents.logger.i(TAG, "grantTrialRole req: $request")
        return try {
            val response = ContextUtil.getApp().httpApi.grantTrialRole(request)
            ModuleSharedComponents.logger.i(TAG, "grantTrialRole response: $response")
            response
        } catch (e: Throwable) {
            // java.util.concurrent.CancellationException is what kotlinx coroutine cancellation
            // uses on the JVM, so rethrowing keeps cancellation propagating.
            if (e is CancellationException) {
                throw e
            }

            ModuleSharedComponents.logger.w(TAG, "grantTrialRole error. req: $request", e)
            null
        }
    }

    private fun handlePendantSwitch(targetRoleId: Int) {
        try {
            val isPendantRunning = IPendantApi.get().isRunning
            ModuleSharedComponents.logger.i(
                TAG,
                "handlePendantSwitch targetRoleId: $targetRoleId, isRunning: $isPendantRunning"
            )
            // A running pendant is stopped for target 0 or moved to the target role; a stopped
            // pendant only gets the target id stored, 0 included.
            if (isPendantRunning) {
                if (targetRoleId == 0) {
                    IPendantApi.get().stop(from = "$TAG executeSwitch 无效roleId", isByUser = true)
                } else {
                    //切换挂件角色
                    IPendantApi.get().changRole(targetRoleId, from = "$TAG executeSwitch")
                }
            } else {
                SpUtils.setPendantRoleId(targetRoleId)
            }
        } catch (e: Exception) {
            // Swallowed so a pendant failure does not stop the theme/wallpaper switch.
            ModuleSharedComponents.logger.e(
                TAG,
                "handlePendantSwitch error. targetRoleId: $targetRoleId, msg: ${e.message}"
            )
        }
    }

    private suspend fun handleSceneFallback(currentApplyScene: CurrentApplyScene) {
        ModuleSharedComponents.logger.i(
            TAG,
            "handleSceneFallback currentApplyScene: $currentApplyScene"
        )
        // THEME and WALLPAPER both recycle the sprite theme; NONE does nothing, though
        // executeSwitch returns before reaching here in that case.
        when (currentApplyScene) {
            CurrentApplyScene.THEME, CurrentApplyScene.WALLPAPER -> ThemeAbilityManager.doSpriteThemeRecycle()
            CurrentApplyScene.NONE -> {}
        }
    }

    // 处理主题
    private suspend fun handleThemeSwitch(targetRoleId: Int): Int {
        // An exception from either the hitop id query or applyTheme yields 0.
        return try {
            // query the hitopId that matches due with target roleId
            val themeHitopId = RoleResManager.queryThemeHitopId(targetRoleId)
            ModuleSharedComponents.logger.i(
                TAG,
                "handleThemeSwitch targetRoleId: $targetRoleId, themeHitopId: $themeHitopId"
            )
            applyTheme(targetRoleId, themeHitopId)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "handleThemeSwitch error. targetRoleId: $targetRoleId, msg: ${e.message}"
            )
            0
        }
    }

    private suspend fun handleVideoRingSwitch(targetRoleId: Int) {
        withContext(Dispatchers.IO) {
            // Fully qualified to reach the package-level function rather than this member, which
            // would recurse.
            com.wx.desktop.role.handleVideoRingSwitch(targetRoleId)
        }
    }

    private suspend fun handleWallpaperSwitch(currentApplyScene: CurrentApplyScene, targetRoleId: Int) {
        try {
            val context = ContextUtil.getContext() ?: run {
                ModuleSharedComponents.logger.e(TAG, "handleWallpaperSwitch error. context is null.")
                return
            }
            ModuleSharedComponents.logger.i(
                TAG,
                "handleWallpaperSwitch targetRoleId: $targetRoleId, currentApplyScene: $currentApplyScene"
            )

            // Coming from a theme the wallpaper is always set with the lock-screen flag on;
            // otherwise the current lock-wallpaper state is kept.
            val isLockScreen = if (currentApplyScene == CurrentApplyScene.THEME) {
                true
            } else {
                IWallpaperApi.get().isLockWallpaperOpen(context)
            }
            if (currentApplyScene == CurrentApplyScene.THEME) {
                closeTheme(targetRoleId)
                // Set before setWallpaper, so an engine-initialized callback arriving after that
                // call finds the flag already set.
                markWaitWallpaperReady()
                ModuleSharedComponents.logger.i(TAG, "推迟关闭结束试用弹窗，Wallpaper引擎初始化再进行关闭. targetRoleId: $targetRoleId")
            }
            IWallpaperApi.get().setWallpaper(
                context,
                targetRoleId,
                isLockScreen,
                11
            )
        } catch (e: Exception) {
            // Clears a flag this call may already have set, so executeSwitch's finally closes the
            // loading at once instead of waiting for an engine that may not start.
            clearWaitWallpaperReady()
            ModuleSharedComponents.logger.e(
                TAG,
                "handleWallpaperSwitch error. targetRoleId: $targetRoleId, msg: ${e.message}"
            )
        }
    }

    /**
     * 判断指定 roleId 对应的角色资源是否已完整下载。
     *
     * level0 与 level1 资源均不存在时返回 false；否则主题角色检查主题资源，原创角色检查 level1 资源。
     *
     * @param roleId 角色 ID
     */
    suspend fun hasCompleteRoleRes(roleId: Int): Boolean {
        // Example: theme role 60002 with level0 resources but no theme resources passes this check
        // yet returns false below.
        if (!RoleResManager.hasRoleLevel0Res(roleId) && !RoleResManager.hasRoleLevel1Res(roleId)) {
            return false
        }

        return when (getRoleType(roleId)) {
            RoleType.THEME -> RoleResManager.hasThemeRes(roleId)
            RoleType.ORIGINAL -> RoleResManager.hasRoleLevel1Res(roleId)
        }
    }

    private fun markWaitWallpaperReady() {
        synchronized(closeSpriteExpiredLoadingLock) {
            deferCloseExpiredLoadingUntilWallpaperReady = true
        }
    }

    private fun notifyBathmosRoleTrialEnd(oldRoleID: Int, newRoleId: Int) {
        try {
            ModuleSharedComponents.logger.i(
                TAG,
                "notifyBathmosRoleTrialEnd oldRoleID: $oldRoleID, newRoleId: $newRoleId"
            )
            // The event carries the flag plus JSON with "oldRoleID" and "newRoleID"; errors are
            // logged and swallowed so the switch goes on.
            val eventActionBean = EventActionBean().apply {
                eventFlag = "ROLE_TRIAL_END_CHANGE"
            }
            val jsonObject = JSONObject()
            jsonObject.put("oldRoleID", oldRoleID)
            jsonObject.put("newRoleID", newRoleId)
            val jsonString = jsonObject.toString()
            eventActionBean.jsonData = jsonString
            SendEventHelper.sendEventToBathmos(eventActionBean)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "notifyBathmosRoleTrialEnd error. oldRoleID: $oldRoleID, newRoleId: $newRoleId, msg: ${e.message}"
            )
        }
    }

    private suspend fun requestRoleTrialSwitch(
        localResourceRoleIds: List<Int>,
        expiredRoleId: Int
    ): TrialSwitchRoleResponse {
        val trialSwitchRequest = TrialSwitchRoleReq(
            curRoleId = expiredRoleId,
            localResRoleIds = localResourceRoleIds
        )
        val httpApi = ContextUtil.getApp().httpApi
        // A null response becomes an exception, which roleTrialEnd turns into false.
        return httpApi.trialSwitchRole(trialSwitchRequest)
            ?: throw IllegalStateException("trialSwitchRole response is null")
    }

    fun onWallpaperEngineInitializedForRoleTrialSwitch() {
        // Returns at once unless a theme-to-wallpaper switch is still waiting; consuming the flag
        // here keeps the timeout job from closing a second time.
        if (!consumeDeferFlag()) {
            return
        }
        closeLoadingTimeoutJob?.cancel()
        closeLoadingTimeoutJob = null

        // The close runs on the Main dispatcher inside the app's IO scope.
        ContextUtil.getApp().ioScope.launch(Dispatchers.Main) {
            closeSpriteExpiredLoading(reason = "wallpaper engine initialized")
        }
    }

    /**
     * 将 JSON 字符串解析为 [T]。
     *
     * @return 解析后的对象；字符串为空或解析失败时返回 `null`。
     */
    inline fun <reified T> String?.parseJsonOrNull(): T? {
        // Null or empty input gives null without calling Gson; parse errors and a result that is
        // not T also give null.
        if (isNullOrEmpty()) {
            return null
        }
        return runCatching { GsonUtil2.StringToObject(this, T::class.java) as? T }.getOrNull()
    }

    /**
     * 处理过期角色集合
     */
    suspend fun roleTrialEnd(expiredRoleIds: List<Int>): Boolean {
        return try {
            // Ids of 0 or below are dropped before matching.
            val expiredRoleIdSet = expiredRoleIds.filter { it > 0 }
            val accountRoleId = SpUtils.getRoleID()
            val pendantRoleId = SpUtils.getPendantRoleId()
            val wallpaperOrThemeRoleId = SpUtils.getWallpaperOrThemeRoleId()
            ModuleSharedComponents.logger.i(
                TAG,
                "roleTrialEnd called. expiredRoleIds: $expiredRoleIds, accountRoleId: $accountRoleId, pendantRoleId: $pendantRoleId, wallpaperOrThemeRoleId: $wallpaperOrThemeRoleId"
            )
            val pendantRoleExpired = pendantRoleId > 0 && expiredRoleIdSet.contains(pendantRoleId)
            val wallpaperRoleExpired =
                wallpaperOrThemeRoleId > 0 && expiredRoleIdSet.contains(wallpaperOrThemeRoleId)
            // Skips only when some valid id expired and neither the pendant nor the
            // wallpaper/theme role is among them; for example, expired [5] with pendant 7 and
            // wallpaper 9 returns true. An empty list after filtering, such as [0, -1], goes on to
            // a switch.
            if (expiredRoleIdSet.isNotEmpty() && !pendantRoleExpired && !wallpaperRoleExpired) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "roleTrialEnd called but currentUseRoleId is not in expiredRoleIds, skip"
                )
                return true
            }

            val localResourceRoleIds = collectLocalResourceRoleIds()
            ModuleSharedComponents.logger.i(
                TAG,
                "roleTrialEnd called. expiredRoleIds: $expiredRoleIds, localResourceRoleIds: $localResourceRoleIds"
            )

            // The account role id, not an expired id, is sent as the current role.
            val trialSwitchRes = requestRoleTrialSwitch(
                    localResourceRoleIds = localResourceRoleIds,
                    expiredRoleId = accountRoleId
                )
            ModuleSharedComponents.logger.i(
                TAG,
                "roleTrialEnd requestRoleTrialSwitch response: $trialSwitchRes"
            )
            val targetRoleId = trialSwitchRes.targetRoleId
            // Any exception from here is rethrown by executeSwitch and ends up as false below.
            executeSwitch(accountRoleId, pendantRoleId, wallpaperOrThemeRoleId, targetRoleId)
            true
        } catch (e: Throwable) {
            // Cancellation is rethrown instead of being reported as false.
            if (e is CancellationException) {
                throw e
            }
            ModuleSharedComponents.logger.w(
                TAG,
                "roleTrialEnd error. expiredRoleIds: $expiredRoleIds",
                e
            )
            false
        }
    }
}
