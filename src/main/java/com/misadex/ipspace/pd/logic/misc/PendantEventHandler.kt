/*
 * Routes pendant events, identified by string ids with optional Bundle payloads, to handlers that
 * change StateManager states, move the spine view, show or hide views, and start animations and
 * bubbles. onEvent runs a few ids at once or on the IO scope, passes app-switch events through
 * acceptAppSwitchEventInOrder, and launches the rest on the view manager's main scope, returning
 * that Job. Drag, tap and interruption handlers share one activation step that persists the
 * activation flag and holds ACTIVATING until the activation animation calls back. Position helpers
 * clamp the view to the screen size and the top and bottom safe margins. checkEdgeAttach then
 * snaps it to an edge, saves the position and realigns the touch area.
 */
package com.misadex.ipspace.pd.logic.misc

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.animation.LinearInterpolator
import com.misadex.androidutils.GsonUtil
import com.misadex.ipspace.pd.data.PendantModel
import com.misadex.ipspace.pd.data.memory.StateManager
import com.misadex.ipspace.pd.logic.Pendant
import com.misadex.ipspace.pd.logic.manager.AnimManager
import com.misadex.ipspace.pd.logic.manager.BubbleManager
import com.misadex.ipspace.pd.logic.manager.SatelliteMenuManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.manager.PendantViewManager
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.request.ReportTaskEventReq
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.abs
import unnamed.DisplayUtil
import unnamed.FrameRateUtil
import unnamed.SpUtils
import unnamed.LogFormatter

/**
 * 挂件事件分发与处理。
 */
internal class PendantEventHandler(
    private val pendant: Pendant,
    private val pendantViewManager: PendantViewManager,
    private val pendantModel: PendantModel,
    internal val animManager: AnimManager,
    private val satelliteMenuController: SatelliteMenuManager,
    internal val bubbleManager: BubbleManager,
) {

    /**
     * Named states added and removed here are DRAGGING, ACTIVATING, CHARGING and LOWER_POWER. The
     * instance is taken from pendantModel rather than created, so the model and this handler work
     * on the same object.
     */
    internal val stateManager: StateManager = pendantModel.stateManager
    private val dataManager = pendantModel.thirdDataManager
    private val pendantPrefRepo = pendantModel.pendantPrefRepo
    private val appPrefRepo = pendantModel.appPrefRepo
    private val deviceInfoProvider = pendant.manager.deviceInfoProvider
    /**
     * Both margins are vals converted from dp once at construction. A later density change is not
     * reflected until a new handler is built; they bound y in dragActivePositionCorrection and
     * checkPendantReachTheTopOrBottomPositionCorrection.
     */
    private val topSafeMargin = DisplayUtil.dp2px(pendant.context, 46)
    private val bottomSafeMargin = DisplayUtil.dp2px(pendant.context, 42)

    /**
     * Last accepted app-switch session and sequence. onEvent reads and writes them on whatever
     * thread calls it, before any coroutine dispatch, so every access goes through
     * appSwitchEventOrderLock.
     */
    private var lastAppSwitchSessionId: String? = null
    private var lastAppSwitchSeq = 0L
    private val appSwitchEventOrderLock = Any()

    /**
     * App 切换类事件按 session/seq 去重和排序，丢弃过期事件。
     */
    private fun acceptAppSwitchEventInOrder(eventId: String, data: Bundle?): Boolean {
        // Only APP_ENTER, APP_EXIT and EXIT_BATHMOS are ordered; every other id is accepted
        // without touching the counters.
        if (eventId != "APP_ENTER" && eventId != "APP_EXIT" && eventId != "EXIT_BATHMOS") {
            return true
        }

        val eventData = data?.getBundle("event_data")
        val seq = eventData?.getLong("appSwitchSeq", 0L) ?: 0L
        val sessionId = eventData?.getString("appSwitchSessionId")
        // An event with no positive seq or no session id bypasses ordering completely. It is
        // accepted and leaves the stored session and sequence unchanged.
        if (seq <= 0L || sessionId.isNullOrEmpty()) {
            return true
        }

        synchronized(appSwitchEventOrderLock) {
            // A new session id resets the counter to 0, so the first event of any new session is
            // accepted whatever its seq. For example, stored (A, 5) and incoming (B, 2) becomes
            // (B, 2).
            if (sessionId != lastAppSwitchSessionId) {
                lastAppSwitchSessionId = sessionId
                lastAppSwitchSeq = 0L
                ModuleSharedComponents.logger.i("PendantEventHandler", "reset app switch event sequence for sessionId=$sessionId")
            }
            // Equal or lower seqs within a session are dropped as duplicates or late arrivals.
            // With lastSeq 5, seq 5 and seq 3 are rejected, while seq 7 is accepted and gaps are
            // allowed.
            if (seq <= lastAppSwitchSeq) {
                ModuleSharedComponents.logger.w(
                    "PendantEventHandler",
                    "ignore stale app switch event eventId=$eventId, seq=$seq, lastSeq=$lastAppSwitchSeq"
                )
                return false
            }
            lastAppSwitchSeq = seq
        }
        return true
    }

    internal suspend fun onDragStart() {
        // Everything runs on Main because it touches views. DRAGGING is added before the dragging
        // animation, which only plays once the pendant has been activated.
        withContext(Dispatchers.Main) {
            stateManager.addState("DRAGGING")
            pendantViewManager.guideView?.hide()
            val isActivate = pendantPrefRepo.getIsActivate()
            if (isActivate) {
                animManager.playDraggingAnimation()
            }
            // The menu and bubbles are closed so they are not left in place while the pendant
            // moves.
            satelliteMenuController.hideMenu()
            bubbleManager.closeAllBubble()
        }
    }

    /**
     * Runs in the caller's coroutine without switching dispatcher. Three outcomes are checked in
     * order: first-time activation, a run to the right from the bottom-left corner, or the normal
     * clamp and edge attach.
     */
    internal suspend fun onDragEnd() {
        stateManager.removeState("DRAGGING")
        // Returns true only when this call started activation, that is, the persisted flag was
        // false. A drag that activates skips the run-right and bubble branches.
        val activated = activatePendantIfNeeded()
        when {
            activated -> {
                ModuleSharedComponents.logger.i("PendantEventHandler", "onDragEnd: dragActivePositionCorrection")
                dragActivePositionCorrection()
                checkEdgeAttach()
            }
            checkPendantNeedRunningToRight() -> {
                ModuleSharedComponents.logger.i("PendantEventHandler", "onDragEnd: pendantRunningToRight ")
                pendantRunningToRight()
            }
            else -> {
                // The vertical clamp happens before checkCanAttachToEdge, so the edge status and
                // animation reflect the corrected position. checkEdgeAttach runs 80 ms after the
                // edge animation starts.
                checkPendantReachTheTopOrBottomPositionCorrection()
                val edgeStatus = pendantViewManager.pendantSpineView.checkCanAttachToEdge()
                animManager.playAnimationByStatus(edgeStatus)
                delay(80)
                checkEdgeAttach()
                bubbleManager.playBubbleByEvent(9)
            }
        }
    }
    /**
     * An interrupted drag is finished like a drag end for activation purposes. Without a drag in
     * progress, only the edge attach and status animation run.
     */
    internal suspend fun onGestureInterrupted() {
        ModuleSharedComponents.logger.i("PendantEventHandler", "onGestureInterrupted: states = ${stateManager.states}")
        if (stateManager.hasState("DRAGGING")) {
            stateManager.removeState("DRAGGING")
            val activated = activatePendantIfNeeded()
            if (activated) {
                ModuleSharedComponents.logger.i("PendantEventHandler", "onGestureInterrupted: dragActivePositionCorrection")
                dragActivePositionCorrection()
                checkEdgeAttach()
                return
            }
            // Reached only when activatePendantIfNeeded returned false. In that case any
            // ACTIVATING state left over is removed before the normal attach.
            clearActivatingState("gesture_interrupted")
        }
        // Shared by both paths: no drag in progress, or an interrupted drag that did not activate.
        checkEdgeAttach()
        animManager.playAnimationByStatus()
    }
    internal suspend fun onSingleTap() {
        // The first tap on an unactivated pendant only activates it; later taps toggle the
        // satellite menu and close bubbles. The click trace is recorded in both cases.
        val needActivate = activatePendantIfNeeded()
        ModuleSharedComponents.logger.i("PendantEventHandler", "onSingleTap needActivate=$needActivate")
        if (!needActivate) {
            satelliteMenuController.toggleMenu()
            bubbleManager.closeAllBubble()
        }
        pendantModel.traceRecord.onPendantClick() // 上报点击埋点
    }


    // 双击回调
    internal suspend fun onDoubleTap() {
        // A double tap also counts as the activating gesture, and then shows nothing else.
        val needActivate = activatePendantIfNeeded()
        ModuleSharedComponents.logger.i("PendantEventHandler", "onDoubleTap needActivate=$needActivate")
        if (needActivate) {
            return
        }
        // pendantSpineView is read only after spineViewInited, the same guard the other position
        // helpers use.
        if (!pendantViewManager.spineViewInited()) {
            return
        }
        // The bubble plays only for edge status 0, a value outside the 1 to 4 edge keys handled in
        // checkEdgeAttach.
        if (pendantViewManager.pendantSpineView.getEdgeStatus() == 0) {
            bubbleManager.closeAllBubble()
            bubbleManager.playBubbleByEvent(4)
        }
    }
    /**
     * Not suspend and does no state changes; only the menu is hidden.
     */
    internal fun onTouchOutside() {
        satelliteMenuController.hideMenu()
    }

    /**
     * send APP_ENTER
     */
    internal suspend fun onAppEnter() {
        // Views are hidden first, then the model is refreshed in this main-scope coroutine.
        pendantViewManager.hideAllViews(animated = true)
        pendantModel.refreshAll()
    }

    internal suspend fun onAppExit() {
        // Four gates apply in order: display allowed, show the views, spine initialised, and the
        // screen-off flag. Only when all pass are data and animation refreshed.
        if (!pendantModel.displayStateManager.appExitCheckCanShowPendant()) {
            return
        }
        pendantViewManager.showPendant()
        if (!pendantViewManager.isSpineInitFinished()) {
            return
        }
        // screenOffFlag is set by onScreenOff. When consumeScreenOffFlag returns true, this exit
        // only shows the pendant and skips the refresh and bubble.
        if (pendantModel.displayStateManager.consumeScreenOffFlag()) {
            return
        }
        refreshDataAndAnimation()
        bubbleManager.playBubbleByEvent(2)
    }

    internal suspend fun onExitBathmos() {
        // Display permission is checked twice, 500 ms apart. If the second check still fails, the
        // pendant stays hidden for this event.
        if (!pendantModel.displayStateManager.checkCanShowPendant()) {
            ModuleSharedComponents.logger.i("PendantEventHandler", "onExitBathmos  retry after delay")
            delay(500)
            if (!pendantModel.displayStateManager.checkCanShowPendant()) {
                ModuleSharedComponents.logger.i("PendantEventHandler", "onExitBathmos cannot show pendant,  after delay")
                return
            }
        }
        pendantViewManager.showPendant()
        // spineViewInited guards access to pendantSpineView before isSpineInitFinished is read on
        // it.
        if (!pendantViewManager.spineViewInited()) {
            ModuleSharedComponents.logger.e("PendantEventHandler", "onExitBathmos: spineViewInited false")
            return
        }
        if (!pendantViewManager.pendantSpineView.isSpineInitFinished()) {
            return
        }
        refreshDataAndAnimation()
        bubbleManager.playBubbleByEvent(3)
    }


    internal suspend fun onScreenOff() {
        // The flag is set even when the screen turns out to be on, so the next onAppExit can still
        // consume it.
        pendantModel.displayStateManager.screenOffFlag = true
        val isInteractive = deviceInfoProvider.isDeviceInteractive()
        val isKeyguardLocked = deviceInfoProvider.isDeviceKeyguardLocked()
        ModuleSharedComponents.logger.i("PendantEventHandler", "onScreenOff isInteractive=${isInteractive}, isKeyguardLocked=${isKeyguardLocked}")
        // Views are hidden only when the device is both non-interactive and keyguard-locked; any
        // other combination is logged and ignored.
        if (!isInteractive && isKeyguardLocked) {
            pendantViewManager.hideAllViews(animated = true)
        } else {
            ModuleSharedComponents.logger.i("PendantEventHandler", "SCREEN_OFF ignored, screen not actually off")
        }
    }

    internal suspend fun onScreenOn() {
        // Only data is refreshed here; showing the pendant is left to onUserPresent.
        pendantModel.refreshAll()
    }

    internal suspend fun onUserPresent() {
        // Same flow as onAppExit, but with no screen-off flag check.
        if (!pendantModel.displayStateManager.checkCanShowPendant()) {
            return
        }
        pendantViewManager.showPendant()
        if (!pendantViewManager.isSpineInitFinished()) {
            return
        }
        refreshDataAndAnimation()
        bubbleManager.playBubbleByEvent(1)
    }

    internal suspend fun onSpineInitFinish() {
        // Edge attach runs before gestures are enabled, so the first touch meets a snapped view
        // with its touch area aligned. Data is refreshed before the status animation picks a
        // state.
        FrameRateUtil.setFrameValue(true)
        checkEdgeAttach()
        pendantViewManager.enableGestureEventListening(true)
        pendantModel.refreshAll()
        animManager.playAnimationByStatus()
        if (appPrefRepo.isFirstLaunchPendant) {
            // The flag is cleared before the bubble plays, so the first-launch bubble is requested
            // at most once.
            appPrefRepo.isFirstLaunchPendant = false
            bubbleManager.playBubbleByEvent(19, true)
        }
        pendantModel.traceRecord.onPendantOpen()

        // 校验是否允许展示
        if (!pendantModel.displayStateManager.checkCanShowPendant()) {
            ModuleSharedComponents.logger.i("PendantEventHandler", "onSpineInitFinish: Spine 动画初始化完成，但当前不允许显示挂件，隐藏所有View")
            pendantViewManager.hideAllViews(animated = true)
        }
    }

    internal suspend fun onLauncherStateChanged(data: Bundle?) {
        ModuleSharedComponents.logger.i("PendantEventHandler", "onLauncherStateChanged params=$data")
        // A missing event_data bundle or a missing key both give -1, which stops processing.
        val launcherState = data?.getBundle("event_data")
            ?.getInt("launcherState", -1) ?: -1
        ModuleSharedComponents.logger.i("PendantEventHandler", "onLauncherStateChanged launcherState=$launcherState")
        if (launcherState == -1) {
            ModuleSharedComponents.logger.e("PendantEventHandler", "onLauncherStateChanged: 缺少launcherState参数")
            return
        }
        // The display state is updated before branching, so checkCanShowPendant in state 0 already
        // sees the new launcher state.
        pendantModel.displayStateManager.updateLauncherStatus(launcherState)
        when (launcherState) {
            0 -> {
                if (pendantModel.displayStateManager.checkCanShowPendant()) {
                    pendantViewManager.showPendant()
                } else {
                    ModuleSharedComponents.logger.i("PendantEventHandler", "STATE_NORMAL_MODE but can't show pendant")
                }
            }

            1 -> {
                // State 1 always hides, with animation, without consulting the display state.
                pendantViewManager.hideAllViews(true)
            }

            else -> {
                ModuleSharedComponents.logger.w("PendantEventHandler", "onLauncherStateChanged: Unknown launcher state: $launcherState")
            }
        }
    }

    internal suspend fun onPowerConnected() {
        // CHARGING is added before playAnimationByStatus so the replayed animation can take the
        // new state into account.
        stateManager.addState("CHARGING")
        animManager.playAnimationByStatus()
        bubbleManager.playBubbleByEvent(8)
    }

    internal suspend fun onPowerDisconnected() {
        stateManager.removeState("CHARGING")
        animManager.playAnimationByStatus()
    }

    internal suspend fun onBatteryLow() {
        // LOWER_POWER is added here, but none of this handler's methods remove it.
        stateManager.addState("LOWER_POWER")
        animManager.playAnimationByStatus()
    }

    private fun onScreenReaderModeChanged(params: Bundle?) {
        // Only enabling stops the pendant; a disabled or missing flag does nothing.
        val isScreenReaderModeOn = params?.getBoolean("enabled", false) ?: false
        ModuleSharedComponents.logger.i("PendantEventHandler", "onScreenReaderModeChanged isScreenReaderModeOn=$isScreenReaderModeOn")
        if (isScreenReaderModeOn) {
            pendant.manager.stopByUser("ScreenReaderModeEnable")
        }
    }

    /**
     * Started on the IO scope by onEvent. Any Throwable, including a JSON parse failure, is logged
     * and leaves the data, ping state and cooldown unchanged.
     */
    private suspend fun onPingResult() {
        try {
            val jsonStr: String = appPrefRepo.pingResponse
            ModuleSharedComponents.logger.i("PendantEventHandler", "onPingResult ${LogFormatter.forLog(jsonStr)}")
            val isEmpty = jsonStr.isEmpty()
            // An empty cached string yields null without parsing, and that null is passed to both
            // updates and the cooldown setter.
            val mPingResponse: PingResponse? = if (isEmpty) null else GsonUtil.gson.fromJson(jsonStr, PingResponse::class.java)
            // 更新ping数据
            dataManager.updatePingResponse(mPingResponse)
            // 更新ping状态
            stateManager.updatePingState(mPingResponse)
            // This is null when mPingResponse is null, so a missing ping response stores a null
            // cooldown.
            val bigShowCooldownTime = mPingResponse?.bigShowCooldownMillis
            appPrefRepo.setBigShowCooldownMillis(bigShowCooldownTime)
            animManager.playAnimationByStatus()
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e("PendantEventHandler", "onPingResult: ", e)
        }
    }

    internal suspend fun onPendantViewVisibleChange(params: Bundle?) {
        // A null Bundle is logged and ignored; a Bundle without isVisible counts as not visible.
        if (params == null) {
            ModuleSharedComponents.logger.w("PendantEventHandler", "onPendantViewVisibleChange: params is null")
            return
        }
        val isVisible = params.getBoolean("isVisible", false)
        ModuleSharedComponents.logger.i("PendantEventHandler", "onPendantViewVisibleChange isVisible=$isVisible")
        // 可见时上报曝光
        if (isVisible) {
            // Exposure is reported only on becoming visible; nothing is reported when the view is
            // hidden.
            pendantModel.traceRecord.onPendantExposure()
        }
    }

    internal suspend fun onPendantActionFeedback(feedbackType: Int) {
        ModuleSharedComponents.logger.i("PendantEventHandler", "onPendantActionFeedback feedbackType=$feedbackType")
        // Only types 2, 3 and 5 have handlers. The 0 default used by onEvent for a missing key
        // lands in the unknown branch.
        when (feedbackType) {
            2 -> {
                bubbleManager.playBubbleByEvent(13)
            }
            3 -> {
                bubbleManager.playBubbleByEvent(14)
            }
            5 -> {
                animManager.playClearAnimation()
            }
            else -> {
                ModuleSharedComponents.logger.w("PendantEventHandler", "onPendantActionFeedback: Unknown feedback type: $feedbackType")
            }
        }
    }

    private fun onUpdateResFinish(data: Bundle?) {
        ModuleSharedComponents.logger.i("PendantEventHandler", "onUpdateResFinish data=$data")
        // getString can return null, which skips the whole block. The return inside the let lambda
        // is a non-local return from onUpdateResFinish, because let is inline.
        data?.getString("event_json")?.let { jsonStr ->
            if (jsonStr.isEmpty()) {
                return
            }
            // 前两项为 roleId 和 resType
            val parts = jsonStr.split(",")
            // At least three comma-separated parts are required, although only the first two are
            // read. For example, "12,1,x" passes, while "12,1" is rejected.
            if (parts.size < 3) {
                ModuleSharedComponents.logger.w("PendantEventHandler", "onUpdateResFinish: invalid params: $jsonStr")
                return
            }
            // Non-numeric parts become -1. A restart happens only when the role matches this
            // pendant and resType is 1: "12,1,x" restarts a pendant with roleId 12, while "12,2,x"
            // is ignored.
            val roleId = parts[0].toIntOrNull() ?: -1
            val resType = parts[1].toIntOrNull() ?: -1
            ModuleSharedComponents.logger.i("PendantEventHandler", "onUpdateResFinish: roleId=$roleId resType=$resType")
            if (roleId == pendant.roleId && resType == 1) {
                ModuleSharedComponents.logger.i("PendantEventHandler", "onUpdateResFinish: roleId=$roleId resType=$resType, restart pendant")
                IPendantApi.get().restart("onUpdateResFinish")
            }
        }
    }

    internal suspend fun onBigShowResult(data: Bundle?) {
        // A missing bundle or key gives -999, which falls into the unknown branch and only logs.
        val result: Int = data?.getBundle("event_data")
            ?.getInt("result", -999) ?: -999
        ModuleSharedComponents.logger.i("PendantEventHandler", "onBigShowResult result=$result")
        when {
            result == 0 -> {
                // On success the bigShow cooldown starts before the task event is sent
                // asynchronously. The task id is 1 when the new task wall flag equals 1, and 21
                // otherwise.
                satelliteMenuController.startCooldown("bigShow")
                // 大播单任务上报
                val taskId = if (SpUtils.getUseNewTaskWall() == 1) 1 else 21
                ContextUtil.app.processCommunicator.requestAsync(
                    4, -15, GsonUtil.toJsonIgnoreException(
                        ReportTaskEventReq(taskId, "GUA"),
                    ),
                )
            }
            result == -1 -> {
                bubbleManager.playBubbleByEvent(15)
            }
            result == -2 -> {
                bubbleManager.playBubbleByEvent(17)
            }
            result == -3 -> {
                bubbleManager.playBubbleByEvent(18)
            }
            else -> {
                ModuleSharedComponents.logger.w("PendantEventHandler", "onBigShowResult: Unknown big show result: $result")
            }
        }
    }

    internal suspend fun onBigShowFinish() {
        // Only a bubble is played; no state or position changes.
        bubbleManager.playBubbleByEvent(7)
    }

    private fun onAccountLogout() {
        ModuleSharedComponents.logger.i("PendantEventHandler", "onAccountLogout")
        // Stopping goes through stopByUser, the same call used when the screen reader is enabled.
        pendant.manager.stopByUser("onAccountLogout")
    }

    private fun onPublicResUpdate(params: Bundle?) {
        ModuleSharedComponents.logger.i("PendantEventHandler", "onPublicResUpdate params=$params")
        // The result is null when event_data is absent, so a missing bundle and a non-zero type
        // both skip the reload.
        val resourceType = params?.getBundle("event_data")
            ?.getInt("resourceType", -1)
        ModuleSharedComponents.logger.i("PendantEventHandler", "onPublicResUpdate resourceType=$resourceType")
        if (resourceType != null) {
            if (resourceType == 0) {
                pendantModel.configManager.reloadPublicConfig()
            }
        }
    }

    internal suspend fun onConfigurationChanged(params: Bundle?) {
        // 处理configurationChanged(横竖屏切换、DPI变更)
        // param.orientation ->  1 表示竖屏, 2 表示横屏
        ModuleSharedComponents.logger.i("PendantEventHandler", "onConfigurationChanged params=$params, orientation=${params?.getInt("orientation")}")

        // The first log reads orientation with the Bundle's own default; the value used below
        // defaults to -1 instead.
        val orientation = params?.getInt("orientation", -1) ?: -1
        ModuleSharedComponents.logger.i("PendantEventHandler", "onConfigurationChanged params=$params, orientation=$orientation:")
        // The stored orientation is compared and updated before the landscape return, so it stays
        // current while the pendant is hidden.
        val orientationChanged = pendantModel.displayStateManager.isScreenOrientationChangedAndUpdate(orientation)
        ModuleSharedComponents.logger.i("PendantEventHandler", "onConfigurationChanged isScreenOrientationChanged=$orientationChanged")
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏则隐藏所有View
            pendantViewManager.hideAllViews(animated = false)
            return
        }

        // 屏幕尺寸变化时重启挂件
        val curSize = deviceInfoProvider.getRealScreenSize()
        ModuleSharedComponents.logger.i("PendantEventHandler", "onConfigurationChanged curScreenSize=$curSize")
        // A size change restarts the pendant and returns, so the re-show below is skipped for that
        // event.
        if (pendantModel.displayStateManager.isScreenSizeChangedAndUpdate(curSize)) {
            ModuleSharedComponents.logger.i("PendantEventHandler", "onConfigurationChanged screen size changed, restart pendant")
            IPendantApi.get().restart("onConfigurationChanged")
            return
        }

        // Views are shown again only on an actual orientation change, such as landscape to
        // portrait, with spine ready and display allowed. A repeated portrait event does nothing.
        if (orientationChanged && pendantViewManager.isSpineInitFinished() && pendantModel.displayStateManager.checkCanShowPendant()) {
            pendantViewManager.showPendant()
            animManager.playAnimationByStatus()
        }
    }

    // region 业务逻辑区
    /**
     * 挂件位于屏幕左下角时需要向右跑动
     */
    private fun checkPendantNeedRunningToRight() : Boolean {
        // Returns true only for a view at or past the left edge whose y is more than 20 px below
        // the lowest full-height position.
        if (!pendantViewManager.spineViewInited()) {
            ModuleSharedComponents.logger.e("PendantEventHandler", "checkPendantNeedRunningToRight: spineViewInited false")
            return false
        }
        val pos = pendantViewManager.pendantSpineView.viewPosition
        val spineSize = pendantViewManager.pendantSpineView.viewSize
        val size = deviceInfoProvider.getRealScreenSize()
        // With screen height 2400 and spine height 300, the threshold is 2080. Position (0, 2100)
        // returns true, while (0, 2080) and (10, 2100) return false.
        if (pos.x > 0 ||
            pos.y <= (size.height - spineSize.height - 20)) {
            return false
        }
        return true
    }

    private fun pendantRunningToRight() {
        if (!pendantViewManager.spineViewInited()) {
            ModuleSharedComponents.logger.e("PendantEventHandler", "pendantRunningToRight: spineViewInited false")
            return
        }
        val position = pendantViewManager.pendantSpineView.viewPosition
        // The run animation always plays; the slide only happens when the start position is not
        // exactly (0, 0).
        animManager.playRunAnimation()
        if (position.x != 0 || position.y != 0) {
            val viewSize = pendantViewManager.pendantSpineView.viewSize
            val screenSize = deviceInfoProvider.getRealScreenSize()
            // The slide covers 2 s linearly from the start x to the right edge, with y pinned to
            // the bottom. For screen width 1080, view width 200 and x = -20, the distance is 900,
            // so x is 430 at the midpoint and 880 at the end.
            val animDistance = screenSize.width - viewSize.width - position.x
            val targetY = screenSize.height - viewSize.height
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 2000
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener { curValue ->
                val targetX = (position.x + animDistance * curValue.animatedValue as Float).toInt()
                pendantViewManager.pendantSpineView.moveTo(targetX, targetY)
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The end listener is not a coroutine, so the follow-up clamp, attach and
                    // status animation are launched on mainScope.
                    pendantViewManager.mainScope.launch {
                        checkPendantReachTheTopOrBottomPositionCorrection()
                        checkEdgeAttach()
                        animManager.playAnimationByStatus()
                    }
                }
            })
            animator.start()
        }
    }

    /** 未激活时执行激活流程，返回本次是否进行了激活 */
    private suspend fun activatePendantIfNeeded() : Boolean {
        // A persisted flag that is already true clears any ACTIVATING left over and reports that
        // no activation happened.
        val isActivate = pendantPrefRepo.getIsActivate()
        if (isActivate) {
            clearActivatingState("already_activated")
            return false
        }
        stateManager.addState("ACTIVATING")
        // The flag is persisted before the animation, so any later call sees the pendant as
        // activated even while the animation is still running.
        pendantPrefRepo.setIsActivate(true)
        withContext(Dispatchers.Main) {
            pendantViewManager.guideView?.hide()
        }
        // ACTIVATING is removed and the status animation replayed only from the activation
        // animation's completion callback, launched on mainScope.
        animManager.playActivateAnimation {
            pendantViewManager.mainScope.launch {
                stateManager.removeState("ACTIVATING")
                animManager.playAnimationByStatus()
            }
        }
        return true
    }

    private fun clearActivatingState(reason: String) {
        // This is a no-op, and writes no log, when ACTIVATING is absent.
        if (!stateManager.hasState("ACTIVATING")) {
            return
        }
        ModuleSharedComponents.logger.w("PendantEventHandler", "clearActivatingState: remove ACTIVATING, reason=$reason")
        stateManager.removeState("ACTIVATING")
    }

    /** 拖到边缘或中间位置，结束时校准 spine 位置 */
    private fun dragActivePositionCorrection() {
        if (!pendantViewManager.spineViewInited()) {
            ModuleSharedComponents.logger.e("PendantEventHandler", "dragActivePositionCorrection: spineViewInited false")
            return
        }
        val viewSize = pendantViewManager.pendantSpineView.viewSize
        val pos = pendantViewManager.pendantSpineView.viewPosition
        val screenSize = deviceInfoProvider.getRealScreenSize()
        ModuleSharedComponents.logger.i("PendantEventHandler", "dragActivePositionCorrection before x=${pos.x}, y=${pos.y} viewSize=$viewSize, screenSize=$screenSize")
        // Each axis is clamped independently, and left wins over right. x at or past the left edge
        // becomes 1, and past the right edge becomes width - viewWidth - 1.
        val needLeftCorrect = (pos.x <= 0)
        val needRightCorrect = (pos.x + viewSize.width >= screenSize.width)
        val targetX = when {
            needLeftCorrect -> 1
            needRightCorrect -> screenSize.width - viewSize.width - 1
            else -> pos.x
        }
        val needTopCorrect = (pos.y < topSafeMargin)
        // For screen 1080x2400, view 200x300, bottomSafeMargin 120 and pos (-30, 2000): x becomes
        // 1, and since 2300 >= 2280, y becomes 2400 - 300 - 120 = 1980.
        val needBottomCorrect = (pos.y + viewSize.height >= screenSize.height - bottomSafeMargin)
        val targetY = when {
            needTopCorrect -> topSafeMargin
            needBottomCorrect -> screenSize.height - viewSize.height - bottomSafeMargin
            else -> pos.y
        }
        ModuleSharedComponents.logger.i("PendantEventHandler", "dragActivePositionCorrection after x=$targetX, y=$targetY")
        pendantViewManager.pendantSpineView.moveTo(x = targetX, y = targetY)
    }

    internal fun checkEdgeAttach() {
        if (!pendantViewManager.spineViewInited()) {
            ModuleSharedComponents.logger.e("PendantEventHandler", "checkEdgeAttach: spineViewInited false")
            return
        }
        // The edge status comes from the view itself. A status with no entry in the maps gives a
        // (0, 0) touch offset and no move.
        val edgeStatus = pendantViewManager.pendantSpineView.checkCanAttachToEdge()
        val spineSize = pendantViewManager.pendantSpineView.viewSize
        val spinePos = pendantViewManager.pendantSpineView.viewPosition
        val screenSize = deviceInfoProvider.getRealScreenSize()

        val needAdaptiveBottom = deviceInfoProvider.isNavigationBarVisible()
        val edgeHotArea = pendantModel.configManager.getEdgeHotAreaOffset()
        // A visible navigation bar switches both the horizontal and vertical bottom offsets to the
        // bottomWithNavBar values. The top edge always uses topBottom.
        val topBottomOffsetH = if (needAdaptiveBottom) {
            edgeHotArea.bottomWithNavBar.x
        } else {
            edgeHotArea.topBottom.x
        }
        val topBottomOffsetV = if (needAdaptiveBottom) {
            edgeHotArea.bottomWithNavBar.y
        } else {
            edgeHotArea.topBottom.y
        }
        val BOTTOM_OFFSET_Y_ABS = abs(topBottomOffsetV)
        // 键为贴边状态：1 左，2 上，3 右，4 下
        val edgeOffsetMap = mapOf(
            1 to Point(
                -abs(edgeHotArea.leftRight.x),
                edgeHotArea.leftRight.y
            ), 3 to Point(
                abs(edgeHotArea.leftRight.x),
                edgeHotArea.leftRight.y
            ), 2 to Point(
                edgeHotArea.topBottom.x,
                -abs(edgeHotArea.topBottom.y)
            ), 4 to Point(
                topBottomOffsetH,
                BOTTOM_OFFSET_Y_ABS
            ),
        )
        val offset = edgeOffsetMap[edgeStatus] ?: Point(0, 0)
        ModuleSharedComponents.logger.i("PendantEventHandler", "checkEdgeAttach edgeStatus=$edgeStatus, viewSize=$spineSize, screenSize=$screenSize, offset=$offset")
        // Both axes are first raised to at least 0, then capped so the view stays on screen. Only
        // the axis along the edge keeps this clamped value.
        val xDefaultValue = spinePos.x.coerceAtLeast(0)
        val yDefaultValue = spinePos.y.coerceAtLeast(0)
        val xLimitPostion = minOf(xDefaultValue, screenSize.width - spineSize.width)
        val yLimitPosition = minOf(yDefaultValue, screenSize.height - spineSize.height)

        // For screen 1080x2400 and view 200x300: pos (950, -40) with status 2 snaps to (880, 0),
        // and pos (900, 2200) with status 3 snaps to (880, 2100).
        val edgeTargetPositionMap = mapOf(
            2 to Point(xLimitPostion, 0),
            4 to Point(xLimitPostion, screenSize.height - spineSize.height),
            1 to Point(0, yLimitPosition),
            3 to Point(screenSize.width - spineSize.width, yLimitPosition)
        )
        val targetPosition = edgeTargetPositionMap[edgeStatus]
        // The position saved to appPrefRepo is the snapped target, or the unmodified current
        // position when the status has no target.
        if (targetPosition != null) {
            ModuleSharedComponents.logger.i("PendantEventHandler", "checkEdgeAttach moveTo targetPos=$targetPosition")
            pendantViewManager.pendantSpineView.moveTo(targetPosition.x, targetPosition.y)
            pendantModel.appPrefRepo.setPendantPosition(targetPosition)
        } else {
            ModuleSharedComponents.logger.i("PendantEventHandler", "checkEdgeAttach no need move, edgeStatus=$edgeStatus")
            pendantModel.appPrefRepo.setPendantPosition(spinePos)
        }
        ModuleSharedComponents.logger.i("PendantEventHandler", "checkEdgeAttach setTouchViewAlignment edgeStatus=$edgeStatus, offset=$offset")
        // The touch area is realigned on every call, including statuses with no move, using the
        // offset chosen above.
        pendantViewManager.pendantSpineView.setTouchViewAlignment(edgeStatus = edgeStatus, offsetX = offset.x, offsetY = offset.y) // 将触摸区域设置在边缘一圈
    }

    internal fun checkPendantReachTheTopOrBottomPositionCorrection() {
        // Only y is corrected; moveTo receives null for x. Unlike the other position helpers, this
        // method does not check spineViewInited before reading pendantSpineView.
        val position = pendantViewManager.pendantSpineView.viewPosition
        val size = pendantViewManager.pendantSpineView.viewSize
        val screenHeight = deviceInfoProvider.getRealScreenSize().height
        ModuleSharedComponents.logger.i("PendantEventHandler", "checkPendantReachTheTopOrBottomPositionCorrection viewPos=${position}, viewSize=${size}, screenHeight=${screenHeight}")
        val minY = topSafeMargin
        // The outer maxY bounds the view's bottom edge, while the inner maxY below is the top y
        // that puts the bottom on that bound. With screen height 2400, view 300 and margin 120, y
        // 2050 moves to 1980.
        val maxY = screenHeight - bottomSafeMargin
        val needTopCorrection = position.y < minY
        val needBottomCorrection = (position.y + size.height) >= maxY
        ModuleSharedComponents.logger.i("PendantEventHandler", "checkPendantReachTheTopOrBottomPositionCorrection viewPos=${position}, viewSize=${size}, needTopCorrection=$needTopCorrection, needBottomCorrection=$needBottomCorrection")
        when {
            needTopCorrection -> {
                ModuleSharedComponents.logger.i("PendantEventHandler", "checkPendantReachTheTopOrBottomPositionCorrection y move ${position.y} to $minY")
                pendantViewManager.pendantSpineView.moveTo(null, minY)
            }
            needBottomCorrection -> {
                val maxY = screenHeight - size.height - bottomSafeMargin
                ModuleSharedComponents.logger.i("PendantEventHandler", "checkPendantReachTheTopOrBottomPositionCorrection y move ${position.y} to $maxY")
                pendantViewManager.pendantSpineView.moveTo(null, maxY)
            }
        }
    }
    // endregion

    private suspend fun refreshDataAndAnimation() {
        // 在IO线程刷新数据，最多等待500ms
        val job = pendant.ioScope.launch {
            pendantModel.refreshAll()
        }
        // The wait is capped at 500 ms. The refresh job was launched on ioScope, not as a child,
        // so a timeout cancels only the join and the refresh keeps running.
        val completed = withTimeoutOrNull(500) {
            job.join()
            true
        }
        if (completed == null) {
            ModuleSharedComponents.logger.w("PendantEventHandler", "refreshAll timeout, continue in background")
        }
        // Attach and animation run with whatever data has loaded by the time the wait ends.
        checkEdgeAttach()
        animManager.playAnimationByStatus()
    }

    fun onEvent(eventId: String, data: Bundle?): Job? {
        // Five ids are handled before the ordering check. Ping runs on the IO scope and returns
        // its Job; the other four run synchronously on the caller's thread and return null.
        when (eventId) {
            "NOTIFY_PING_RESULT" -> {
                return pendant.ioScope.launch { onPingResult() }
            }

            "PUBLIC_RES_UPDATE" -> {
                onPublicResUpdate(data)
                return null
            }

            "account_logout" -> {
                onAccountLogout()
                return null
            }

            "updateresfinish" -> {
                onUpdateResFinish(data)
                return null
            }

            "SCREEN_READER_MODE_CHANGED" -> {
                onScreenReaderModeChanged(data)
                return null
            }
        }
        // Stale app-switch events return null, and no coroutine is launched for them.
        if (!acceptAppSwitchEventInOrder(eventId, data)) {
            return null
        }
        // The remaining ids run in a new mainScope coroutine. An id matching no branch still
        // launches a coroutine that does nothing.
        return pendantViewManager.mainScope.launch {
            when (eventId) {
                StateManager.DEVICE_INIT_EVENT -> onSpineInitFinish()
                StateManager.ATTACH_SCREEN_EVENT -> onBigShowFinish()
                StateManager.BATTERY_LOW_EVENT -> onBatteryLow()
                StateManager.CHARGING_CONNECTED_EVENT -> onPowerConnected()
                StateManager.CHARGING_DISCONNECTED_EVENT -> onPowerDisconnected()
                StateManager.BIG_SHOW_RESULT_EVENT -> onBigShowResult(data)
                "APP_EXIT" -> onAppExit()
                "APP_ENTER" -> onAppEnter()
                "EXIT_BATHMOS" -> onExitBathmos()
                StateManager.CONFIGURATION_CHANGED_EVENT -> onConfigurationChanged(data)
                StateManager.EVENT_SPINE_ACTION_FEEDBACK -> {
                    // A missing bundle or key gives feedback type 0.
                    val feedbackType = data?.getBundle("event_data")
                        ?.getInt(StateManager.FEEDBACK_TYPE_KEY, 0)
                    onPendantActionFeedback(feedbackType ?: 0)
                }
                StateManager.SCREEN_OFF_EVENT -> onScreenOff()
                StateManager.SCREEN_ON_EVENT -> onScreenOn()
                StateManager.USER_PRESENT_EVENT -> onUserPresent()
                StateManager.LAUNCHER_STATE_CHANGED_EVENT -> onLauncherStateChanged(data)
                StateManager.PAGE_VISIBLE_EVENT -> onPendantViewVisibleChange(data)
                StateManager.DRAG_START_EVENT -> onDragStart()
                StateManager.DRAG_END_EVENT -> onDragEnd()
                StateManager.SINGLE_TAP_EVENT -> onSingleTap()
                StateManager.DOUBLE_TAP_EVENT -> onDoubleTap()
                StateManager.GESTURE_INTERRUPTED_EVENT -> onGestureInterrupted()
                StateManager.TOUCH_OUTSIDE_EVENT -> onTouchOutside()
            }
        }
    }
}
