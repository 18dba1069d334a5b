/*
 * Routes pendant events to handlers that coordinate the state manager, the animation, bubble and
 * satellite-menu managers, persisted preferences and the on-screen spine view. onEvent handles a
 * few event ids itself, synchronously or on the IO scope, and hands everything else to handleEvent
 * on the main scope. Many handlers follow the same path: add or remove a stateManager state, call
 * animManager.playAnimationByStatus so the animation matches the current state set, and sometimes
 * play a bubble by numeric event id. Position helpers compare the spine view's position and size
 * with the real screen size and move the view; checkEdgeAttach also persists the result. Most of
 * these helpers first check spineViewInited and log and return when it is false.
 */
package com.misadex.ipspace.pd.logic.misc

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.util.Size
import android.view.animation.LinearInterpolator

import com.misadex.androidutils.GsonUtil
import com.misadex.ipspace.pd.data.PendantModel
import com.misadex.ipspace.pd.data.filesystem.EdgeHotAreaOffset
import com.misadex.ipspace.pd.data.memory.StateManager
import com.misadex.ipspace.pd.data.repo.AppPrefRepo
import com.misadex.ipspace.pd.data.repo.PendantPrefRepo
import com.misadex.ipspace.pd.data.system.DeviceInfoProvider
import com.misadex.ipspace.pd.data.thirdpart.ThirdDataManager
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

import kotlin.math.abs

import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import unnamed.DisplayUtil
import unnamed.FrameUtil

/**
 * 事件处理器
 *
 * 统一处理所有Pendant相关的事件，整合各个模块的功能，提供事件的统一调度入口。
 *
 * 该类集中管理以下功能模块的事件处理：
 * - 动画管理：根据状态播放相应的Spine动画
 * - 菜单控制：处理卫星菜单的显示、隐藏、冷却等
 * - 气泡显示：根据触发事件播放气泡
 * - 边缘吸附：检测并处理挂件边缘吸附逻辑
 * - 状态管理：维护和更新挂件的各种状态（充电、拖拽、激活等）
 * - 数据管理：管理第三方数据和应用配置
 *
 * 使用方式：调用 onEvent() 方法分发事件到具体处理方法
 */
class EventHandler(
    private val pendant : Pendant,
    private val pendantViewManager: PendantViewManager,
    private val pendantModel: PendantModel,
    internal val animManager: AnimManager,
    private val satelliteMenuController: SatelliteMenuManager,
    // 气泡管理器
    internal val bubbleManager: BubbleManager,
) {
    /**
     * Log tag passed to every logger call in this class.
     */
    private val TAG = "EventHandler"

    // ==================== 依赖注入区 ====================
    // 从 pendantModel 中获取的核心管理器
    // stateManager: 管理挂件的各种状态（充电、拖拽、激活等）
    internal val stateManager: StateManager = pendantModel.stateManager

    // dataManager: 管理第三方数据
    private val dataManager: ThirdDataManager = pendantModel.thirdDataManager

    // pendantPrefRepo: 管理挂件相关的本地持久化数据，如用户激活状态
    private val pendantPrefRepo: PendantPrefRepo = pendantModel.pendantPrefRepo

    // appPrefRepo: 管理应用级偏好设置
    private val appPrefRepo: AppPrefRepo = pendantModel.appPrefRepo

    // 从挂件管理器中获取设备信息提供者
    private val deviceInfoProvider: DeviceInfoProvider = pendant.manager.deviceInfoProvider


    // ==================== 常量定义区 ====================
    /**
     * 上边缘安全边距（46dp 转换为 px）
     *
     * 挂件距离屏幕顶部的最小距离
     */
    private val topSafeMargin = DisplayUtil.dp2px(pendant.context, 46)

    /**
     * 下边缘安全边距（42dp 转换为 px）
     *
     * 挂件距离屏幕底部的最小距离
     */
    private val bottomSafeMargin = DisplayUtil.dp2px(pendant.context, 42)

    /**
     * 未激活时启动激活流程
     *
     * @param afterActivate 激活动画结束后在主线程执行的回调，可为null
     * @return true表示本次启动了激活流程，false表示已激活无需处理
     */
    private suspend fun activatePendantIfNeeded(afterActivate : (() -> Unit)? = null): Boolean {

        // The persisted flag decides the path: true means the pendant is already activated, so no
        // activation flow starts and the caller goes on with its normal handling.
        val isActivated = pendantPrefRepo.getIsActivate()
        if (isActivated) {
            // 已激活，检查并移除激活状态
            if (stateManager.hasState("ACTIVATING")) {
                // Clears an ACTIVATING state left from an earlier flow, so the first interaction
                // after activation drops it.
                stateManager.removeState("ACTIVATING")
            }
            // Returning false tells onSingleTap, onDoubleTap and onDragEnd to run their normal
            // behaviour.
            return false
        } else {
            // 未激活，启动激活流程
            stateManager.addState("ACTIVATING")
            // 持久化激活状态，防止重复激活
            pendantPrefRepo.setIsActivate(true)
            // Only hiding the guide view is switched to the main dispatcher; the preference write
            // and the state change before it run on the caller's context.
            withContext(Dispatchers.Main) {
                // 隐藏引导视图
                pendantViewManager.guideView?.hide()
            }
            // 播放 Spine 激活动画
            animManager.playActivateAnimation {
                // 激活动画结束后，在主线程执行回调
                pendantViewManager.mainScope.launch {
                    // The callback runs only once the activation animation reports completion, so
                    // onDragEnd's edge-attach action waits for the animation rather than running
                    // at drag end.
                    afterActivate?.invoke()
                }
            }
            // Returning true makes callers skip their usual tap or drag response for this event,
            // because the activation animation owns the pendant now.
            return true
        }
    }

    /**
     * 检查挂件边缘吸附状态
     *
     * 根据当前挂件位置和边缘状态，将挂件移动到对应边缘的吸附位置
     *
     * 处理流程：
     * 1. 检查spineView是否初始化完成
     * 2. 获取边缘吸附状态和相关参数
     * 3. 计算触摸视图的偏移量
     * 4. 根据吸附状态移动挂件并保存位置
     * 5. 设置触摸视图对齐方式
     */
    internal fun checkEdgeAttach() {
        // Returns before any spine view property is read, because pendantSpineView cannot be used
        // until spineViewInited reports true.
        if (!pendantViewManager.spineViewInited()) {
            ModuleSharedComponents.logger.e(TAG, "checkEdgeAttach: spineViewInited false")
            return
        }

        // 获取边缘吸附状态（1:左 2:上 3:右 4:下，其他为不吸附）
        val edgeStatus: Int = pendantViewManager.pendantSpineView.checkCanAttachToEdge()
        // 获取挂件视图大小和位置
        val viewSize: Size = pendantViewManager.pendantSpineView.viewSize
        // viewPosition is the pendant's top-left corner in screen pixels, the same space as
        // getRealScreenSize and the moveTo targets below.
        val viewPosition: Point = pendantViewManager.pendantSpineView.viewPosition
        // 获取屏幕实际尺寸
        val screenSize: Size = deviceInfoProvider.getRealScreenSize()

        // 获取边缘热区偏移配置
        val edgeHotAreaOffset: EdgeHotAreaOffset =
            pendantModel.configManager.getEdgeHotAreaOffset()

        // 检测当前是否有虚拟导航栏
        val hasNavigationBar = deviceInfoProvider.isNavigationBarVisible()

        // 根据导航栏可见性，使用不同的下边缘偏移值
        // 有导航栏时使用 bottomWithNavBar，无导航栏时使用 topBottom

        val bottomWithNavBarPoint =
            if (hasNavigationBar) edgeHotAreaOffset.bottomWithNavBar else edgeHotAreaOffset.topBottom
        // Both names refer to the same point, chosen by navigation-bar visibility; only the
        // bottom-edge case (4) uses it, while the top-edge case (2) always uses topBottom.
        val topBottomWithoutNavPoint = bottomWithNavBarPoint
        // 触摸视图的偏移，用于补偿拖拽热区
        val offset = when (edgeStatus) {
            // Left edge: the configured x offset is forced negative with -abs and the y offset
            // passes through unchanged, so a configured x of 12 or -12 both give -12.
            1 -> Point(-abs(edgeHotAreaOffset.leftRight.x), edgeHotAreaOffset.leftRight.y)
            // Bottom edge: the y offset is forced positive, so a configured y of -20 becomes 20; x
            // passes through.
            4 -> Point(topBottomWithoutNavPoint.x, abs(topBottomWithoutNavPoint.y))
            // Right edge mirrors the left case, with x forced positive.
            3 -> Point(abs(edgeHotAreaOffset.leftRight.x), edgeHotAreaOffset.leftRight.y)
            // Top edge forces y negative, the mirror of the bottom case, and always reads
            // topBottom whether or not a navigation bar is shown.
            2 -> Point(edgeHotAreaOffset.topBottom.x, -abs(edgeHotAreaOffset.topBottom.y))
            else -> Point(0, 0)
        }

        // 打印调试信息
        ModuleSharedComponents.logger.i(
            TAG, "checkEdgeAttach edgeStatus=$edgeStatus, viewSize=$viewSize, screenSize=$screenSize, offset=$offset"
        )

        // ==================== 调整位置坐标 ====================
        // 确保挂件位置在有效范围内
        var viewX = viewPosition.x.coerceAtLeast(0)  // X坐标最小为0
        // Example on a 1080x2400 screen with a 300x400 view at (900, -50): y becomes 0 here, and
        // the right-bound step below turns x into min(900, 780) = 780.
        var viewY = viewPosition.y.coerceAtLeast(0)  // Y坐标最小为0

        // 确保X坐标不超过屏幕右边界
        viewX = minOf(viewX, screenSize.width - viewSize.width)
        // 确保Y坐标不超过屏幕下边界
        viewY = minOf(viewY, screenSize.height - viewSize.height)

        // ==================== 根据边缘状态移动挂件 ====================
        // 根据不同的边缘吸附状态，移动挂件到标准吸附位置
        val targetPos = LinkedHashMap<Int, Point>()
        // Each target keeps the coordinate along the edge and snaps the other one. With the
        // numbers above, edge 2 gives (780, 0) and edge 3 gives (780, 0). If the view is larger
        // than the screen, width minus view width is negative, so a target can have a negative
        // coordinate.
        targetPos[2] = Point(viewX, 0)                                      // 吸附上边缘
        // Bottom target uses the full screen height, without the bottomSafeMargin used by
        // checkPendantReachTheTopOrBottomPositionCorrection.
        targetPos[4] = Point(viewX, screenSize.height - viewSize.height)   // 吸附下边缘
        targetPos[1] = Point(0, viewY)                                     // 吸附左边缘
        targetPos[3] = Point(screenSize.width - viewSize.width, viewY)   // 吸附右边缘

        // 获取对应边缘状态的目标位置
        val moveTargetPoint = targetPos[edgeStatus]

        // 如果找到对应的目标位置，执行移动操作
        if (moveTargetPoint != null) {
            // A status other than 1 to 4, including 0, finds no entry in the map and takes the
            // else branch.
            ModuleSharedComponents.logger.i(TAG, "checkEdgeAttach moveTo targetPos=$moveTargetPoint")
            // 移动挂件，并保存新位置到持久化存储
            pendantViewManager.pendantSpineView.moveTo(moveTargetPoint.x, moveTargetPoint.y)
            // The snapped target is saved, not the clamped viewX and viewY, so the stored position
            // matches where the view was moved.
            pendantModel.appPrefRepo.setPendantPosition(moveTargetPoint)
        } else {
            // Without a snap, the raw viewPosition is saved unclamped, even if it lay partly
            // off-screen.
            ModuleSharedComponents.logger.i(TAG, "checkEdgeAttach no need move, edgeStatus=$edgeStatus")
            // 不需要移动时，直接保存当前位置
            pendantModel.appPrefRepo.setPendantPosition(viewPosition)
        }

        // ==================== 设置触摸视图对齐 ====================
        ModuleSharedComponents.logger.i(
            TAG, "checkEdgeAttach setTouchViewAlignment edgeStatus=$edgeStatus, offset=$offset"
        )
        // Runs for every status, including no attachment, where the offset is (0, 0), so the touch
        // view's alignment always follows the latest edge check.
        pendantViewManager.pendantSpineView.setTouchViewAlignment(edgeStatus, offset.x, offset.y)
    }

    /**
     * 检查挂件是否需要向右跑
     *
     * 判断条件：
     * 1. 挂件的X坐标小于等于0（位于左边界）
     * 2. 挂件的Y坐标大于屏幕高度减去挂件高度再减20（位于底部）
     *
     * @return true表示需要向右跑，false表示不需要
     */
    private fun checkPendantNeedRunningToRight(): Boolean {
        // 检查挂件是否已初始化
        if (!pendantViewManager.spineViewInited()) {
            // False here means onDragEnd goes on to the top/bottom correction path instead of the
            // run animation.
            ModuleSharedComponents.logger.e(TAG, "checkPendantNeedRunningToRight: spineViewInited false")
            // An uninitialised view never triggers the run.
            return false
        }

        // 获取当前位置和尺寸
        val viewPosition: Point = pendantViewManager.pendantSpineView.viewPosition
        // Size and screen are read only after the init check above, like the position.
        val viewSize: Size = pendantViewManager.pendantSpineView.viewSize
        // Example with screen height 2400 and view height 400: running starts when x <= 0 and y >
        // 1980, that is, within 20 px of the bottom-most position at the left edge.
        val screenSize: Size = deviceInfoProvider.getRealScreenSize()

        // 判断是否需要向右跑
        return viewPosition.x <= 0 && viewPosition.y > screenSize.height - viewSize.height - 20
    }

    /**
     * 检查挂件是否到达上下边缘并进行位置修正
     *
     * 修正策略：
     * - 挂件顶部小于上安全边距时，移动到上安全边距处
     * - 挂件底部超过屏幕高度减下安全边距时，移动到下安全边距之上
     */
    internal fun checkPendantReachTheTopOrBottomPositionCorrection() {
        // 获取当前位置、尺寸和屏幕高度
        val viewPosition: Point = pendantViewManager.pendantSpineView.viewPosition
        // Unlike the other position helpers, this one does not check spineViewInited itself;
        // onDragEnd calls it only after checkPendantNeedRunningToRight has passed that check.
        val viewSize: Size = pendantViewManager.pendantSpineView.viewSize
        // Only the height matters here; horizontal position is left alone.
        val screenHeight: Int = deviceInfoProvider.getRealScreenSize().height

        // Logs the inputs before the corrections are decided.
        ModuleSharedComponents.logger.i(TAG,
            "checkPendantReachTheTopOrBottomPositionCorrection viewPos=$viewPosition, viewSize=$viewSize, screenHeight=$screenHeight"
        )

        // ==================== 判断上下边界是否需要修正 ====================
        // 上边界：当挂件顶部小于上安全边距时，需要修正
        var needTopCorrection = viewPosition.y < topSafeMargin
        // 下边界：当挂件底部大于等于屏幕高度减下安全边距时，需要修正
        val needBottomCorrection = viewPosition.y + viewSize.height >= screenHeight - bottomSafeMargin

        // 打印修正需求信息
        ModuleSharedComponents.logger.i(TAG,
            "checkPendantReachTheTopOrBottomPositionCorrection viewPos=$viewPosition, viewSize=$viewSize, " +
                    "needTopCorrection=$needTopCorrection, needBottomCorrection=$needBottomCorrection"
        )

        // The top correction wins when both apply, for example a view taller than the available
        // height, so only one move happens per call.
        if (needTopCorrection) {
            // 修正到顶部安全边距位置
            ModuleSharedComponents.logger.i(TAG,
                "checkPendantReachTheTopOrBottomPositionCorrection y move ${viewPosition.y} to $topSafeMargin"
            )
            // Passes null for x and supplies only a new y equal to topSafeMargin; at a density of
            // 3, 46 dp is 138 px.
            pendantViewManager.pendantSpineView.moveTo(null, topSafeMargin)
        } else if (needBottomCorrection) {
            // 修正到底部安全边距位置
            val correctedTop = screenHeight - viewSize.height - bottomSafeMargin
            // Example at density 3 with screen height 2400 and view height 400: bottomSafeMargin
            // is 126, so the correction triggers for y >= 1874 and moves the top to 2400 - 400 -
            // 126 = 1874.
            ModuleSharedComponents.logger.i(TAG,
                "checkPendantReachTheTopOrBottomPositionCorrection y move ${viewPosition.y} to $correctedTop"
            )
            // As in the top case, only the y coordinate is supplied.
            pendantViewManager.pendantSpineView.moveTo(null, correctedTop)
        }
        // 如果既不需要顶部修正，也不需要底部修正，则直接返回
    }

    /**
     * 激活流程中拖拽结束后的挂件位置修正
     *
     * 确保挂件不会超出屏幕可用区域：
     * 1. X坐标限制在屏幕宽度范围内
     * 2. Y坐标限制在屏幕高度范围内（底部预留20像素）
     */
    private fun dragActivePositionCorrection() {
        // 检查挂件是否已初始化
        if (!pendantViewManager.spineViewInited()) {
            // Called from onDragEnd while activation is starting; with no spine view there is
            // nothing to correct.
            ModuleSharedComponents.logger.e(TAG, "dragActivePositionCorrection: spineViewInited false")
            // Returns without moving anything.
            return
        }

        // 获取当前位置、尺寸和屏幕尺寸
        val viewSize: Size = pendantViewManager.pendantSpineView.viewSize
        // The values are read after the init check, as in the other helpers.
        val viewPosition: Point = pendantViewManager.pendantSpineView.viewPosition
        // The whole screen is the bound here, not the safe margins used by the top/bottom
        // correction.
        val screenSize: Size = deviceInfoProvider.getRealScreenSize()

        // 获取调整后的位置坐标（确保不为负数）
        var x = viewPosition.x.coerceAtLeast(0)
        // Negative coordinates become 0 first, so the x <= 0 and y <= 0 branches below catch both
        // off-screen and exactly-zero positions and move them to 1.
        var y = viewPosition.y.coerceAtLeast(0)

        // 打印修正前的位置信息
        ModuleSharedComponents.logger.i(TAG,
            "dragActivePositionCorrection before x=$x, y=$y viewSize=$viewSize, screenSize=$screenSize"
        )

        // ==================== 水平边界修正 ====================
        // 确保X坐标在有效范围内 [1, screenWidth - viewWidth - 1]
        if (x <= 0) {
            // 小于最小值，修正为1
            x = 1
        } else if(x + viewSize.width > screenSize.width){
            // 大于最大值，修正为最大有效位置
            x = screenSize.width - viewSize.width - 1
        }

        // ==================== 垂直边界修正 ====================
        // 确保Y坐标在有效范围内 [1, screenHeight - viewHeight - 21]
        if(y <= 0) {
            // 小于最小值，修正为1
            y = 1
        } else if(y + viewSize.height > screenSize.height - 20){
            // 大于最大值，修正为最大有效位置
            y = screenSize.height - viewSize.height - 21
        }

        // 打印修正后的位置信息
        ModuleSharedComponents.logger.i(TAG, "dragActivePositionCorrection after x=$x, y=$y")

        // 执行位置修正
        pendantViewManager.pendantSpineView.moveTo(x, y)
    }

    /**
     * 处理用户退出登录事件
     *
     * 记录日志并通过挂件管理器停止挂件
     */
    private fun onAccountLogout() {
        // The logout event is handled synchronously inside onEvent and never reaches handleEvent.
        ModuleSharedComponents.logger.i(TAG, "onAccountLogout")
        // Stops the pendant through the manager, with a reason string for the stop.
        pendant.manager.stopByUser("onAccountLogout")
    }

    /**
     * 进入应用事件处理
     *
     * 1. 隐藏所有视图
     * 2. 刷新所有数据
     */
    internal suspend fun onAppEnter() {
        // Views are hidden before the refresh, so the pendant disappears even if refreshAll
        // suspends for a while.
        pendantViewManager.hideAllViews(true)
        // 刷新所有数据
        pendantModel.refreshAll()
    }

    /**
     * 退出应用事件处理
     *
     * 1. 检查是否可以显示挂件
     * 2. 显示挂件
     * 3. Spine动画已初始化且未消费到屏幕关闭标志时，刷新数据和动画，并播放气泡
     */
    internal suspend fun onAppExit() {
        // 检查是否可以显示挂件
        val canShow = pendantModel.displayStateManager.appExitCheckCanShowPendant()
        // When the check fails, the pendant stays hidden and nothing below runs.
        if (!canShow) {
            // Leaves without showing the pendant.
            return
        }
        // 显示挂件UI
        pendantViewManager.showPendant()
        // 检查Spine动画是否已初始化完成
        val isInitFinish = pendantViewManager.isSpineInitFinished()
        // showPendant has already run, so the pendant becomes visible even when the spine has not
        // finished initialising; only the refresh and bubble are skipped.
        if (isInitFinish) {
            // 检查并消费屏幕关闭标志
            val isScreenOff = pendantModel.displayStateManager.consumeScreenOffFlag()
            // consumeScreenOffFlag reads the displayStateManager flag that onScreenOff sets to
            // true.
            if (isScreenOff) {
                // Returning here skips the refresh and the exit-app bubble.
                return
            }
            // 刷新数据和动画
            refreshDataAndAnimation()
            // 播放退出应用气泡事件
            bubbleManager.playBubbleByEvent(2)
        }
    }

    /**
     * 电池电量低事件处理
     *
     * 添加低电量状态并按状态播放动画
     */
    internal suspend fun onBatteryLow() {
        // The LOWER_POWER state is added and nothing in this class removes it.
        stateManager.addState("LOWER_POWER")
        // playAnimationByStatus chooses the animation from the updated state set.
        animManager.playAnimationByStatus()
    }

    /**
     * 大屏展示结束事件处理
     *
     * 播放对应的气泡事件
     */
    internal suspend fun onBigShowFinish() {
        // Plays bubble event 7 and touches no state.
        bubbleManager.playBubbleByEvent(7)
    }

    /**
     * 大屏展示结果事件处理
     *
     * @param data 包含结果码的Bundle
     *
     * 结果码：
     * - 0: 成功，启动冷却并上报任务事件
     * - -1 / -2 / -3: 播放对应的气泡
     */
    internal suspend fun onBigShowResult(data : Bundle) {
        // The result sits in a nested bundle under event_data, not directly in data.
        val resultBundle = data.getBundle("event_data")
        // result is nullable: a missing event_data bundle gives null and a missing key gives -999,
        // and both fall to the else branch.
        val result = resultBundle?.getInt("result", -999)
        // The raw result, null included, is logged before dispatch.
        ModuleSharedComponents.logger.i(TAG, "onBigShowResult result="+result)
        // Cases are tested in order, and only 0, -1, -2 and -3 have handlers.
        when {
            // Success starts the bigShow cooldown in the satellite menu manager and sends a
            // task-event report.
            result == 0 -> {
                // 成功，启动冷却计时并上报事件
                satelliteMenuController.startCooldown("bigShow")
                // The report goes out asynchronously through the app's process communicator; a
                // serialisation failure is handled by GsonUtil.toJsonIgnoreException rather than
                // thrown here.
                ContextUtil.getApp().processCommunicator.requestAsync(
                    4, -15, GsonUtil.toJsonIgnoreException(
                        ReportTaskEventReq(21, "GUA")
                    )
                )
            }
            // Each failure code maps to its own bubble event id.
            result == -1 -> {
                bubbleManager.playBubbleByEvent(15)
            }
            // Result -2 plays bubble event 17.
            result == -2 -> {
                bubbleManager.playBubbleByEvent(17)
            }
            // Result -3 plays bubble event 18.
            result == -3 -> {
                bubbleManager.playBubbleByEvent(18)
            }
            else -> {
                // Other values, including null and the -999 default, are only logged.
                ModuleSharedComponents.logger.w(TAG, "onBigShowResult: Unknown big show result: $result")
            }
        }
    }

    /**
     * 配置变化事件处理
     *
     * @param params 配置变化信息的Bundle（包含orientation等信息）
     *
     * 处理流程：
     * 1. 检查屏幕方向是否变化
     * 2. 如果是横屏，隐藏所有视图
     * 3. 检查屏幕尺寸是否变化，如变化则重启挂件
     * 4. 如果屏幕方向变化且允许显示，重新显示挂件
     */
    internal suspend fun onConfigurationChanged(params : Bundle) {
        // This value, which defaults to 0 when the key is missing, is used only in the log line
        // below.
        val orientation = params.getInt("orientation")
        // Logs the raw params with the first read of orientation.
        ModuleSharedComponents.logger.i(TAG, "onConfigurationChanged params=$params, orientation=$orientation")

        // ==================== 1. 检查屏幕方向变化 ====================
        val orientationChanged = params.getInt("orientation", -1)
        // The second read defaults to -1, which matches neither ORIENTATION_LANDSCAPE nor,
        // normally, a stored orientation.
        ModuleSharedComponents.logger.i(TAG,
            "onConfigurationChanged params=$params, orientation=$orientationChanged:"
        )
        // 更新屏幕方向信息并返回是否改变
        val isScreenOrientationChanged = pendantModel.displayStateManager.isScreenOrientationChangedAndUpdate(
            orientationChanged
        )
        // The stored orientation is updated by the call above even when the method returns early
        // below.
        ModuleSharedComponents.logger.i(TAG,
            "onConfigurationChanged isScreenOrientationChanged=$isScreenOrientationChanged"
        )

        // 检查是否为横屏模式
        val isLandscape = orientationChanged == Configuration.ORIENTATION_LANDSCAPE

        // 横屏时，隐藏所有视图
        if (isLandscape) {
            // Landscape hides every view and returns before the screen-size check, so a size
            // change seen in landscape is only detected on a later non-landscape event.
            pendantViewManager.hideAllViews(false)
            // Returns without any further checks.
            return
        }

        // ==================== 3. 检查屏幕尺寸变化 ====================
        val realScreenSize = deviceInfoProvider.getRealScreenSize()
        // Real screen size is read here.
        ModuleSharedComponents.logger.i(TAG,
            "onConfigurationChanged curScreenSize=$realScreenSize"
        )
        // The stored size is updated by this call, so the next call compares against the new
        // value.
        val isScreenSizeChanged =
            pendantModel.displayStateManager.isScreenSizeChangedAndUpdate(realScreenSize)
        // A changed size restarts the whole pendant instead of repositioning it.
        if (isScreenSizeChanged) {
            // Logs the restart reason.
            ModuleSharedComponents.logger.i(TAG, "onConfigurationChanged screen size changed, restart pendant")
            // 屏幕尺寸变化时，重启挂件
            IPendantApi.get().restart("onConfigurationChanged")
            // After a restart request, nothing else runs.
            return
        }
        // ==================== 4. 根据屏幕方向变化恢复显示 ====================
        // 如果屏幕方向变化、Spine已初始化、且允许显示，则恢复显示挂件
        if (
            isScreenOrientationChanged &&
            pendantViewManager.isSpineInitFinished() &&
            pendantModel.displayStateManager.checkCanShowPendant()
        ) {
            // Re-showing needs an orientation change, a finished spine and display permission; a
            // portrait event with an unchanged orientation leaves visibility as it is.
            pendantViewManager.showPendant()
            // 按当前状态播放动画
            animManager.playAnimationByStatus()
        }
    }

    /**
     * A double tap during the activation flow only starts activation; after activation it plays a
     * bubble only when the pendant is not attached to an edge.
     */
    internal suspend fun onDoubleTap() {
        // 检查是否需要激活
        val needActivate = activatePendantIfNeeded()
        // 本次启动了激活流程时，不响应双击
        if (needActivate) {
            // Returns when this tap started the activation flow.
            return
        }

        // getEdgeStatus below requires an initialised spine view.
        if(!pendantViewManager.spineViewInited()){
            // Returns without responding to the tap.
            return
        }

        // 仅在未吸附边缘时响应双击事件
        when (pendantViewManager.pendantSpineView.getEdgeStatus()) {
            // Only status 0 is handled; edge statuses 1 to 4 fall through and the double tap does
            // nothing.
            0 -> {
                // 关闭所有打开的气泡
                bubbleManager.closeAllBubble()
                // 播放双击气泡事件
                bubbleManager.playBubbleByEvent(4)
            }
        }
    }

    /**
     * 拖拽结束事件处理
     *
     * 1. 移除"拖拽中"状态
     * 2. 检查是否需要激活，正在激活时修正位置后返回
     * 3. 检查是否需要向右跑
     * 4. 检查是否到达上下边缘并修正位置
     * 5. 根据吸附状态播放动画，延迟后检查边缘吸附
     * 6. 播放"拖拽结束"气泡事件
     */
    internal suspend fun onDragEnd() {
        // 移除拖拽中状态
        stateManager.removeState("DRAGGING")
        // 检查是否需要激活
        val needWaiting = activatePendantIfNeeded(afterActivate = edgeAttachAction())
        // 本次启动了激活流程，仅修正位置后返回
        if (needWaiting) {
            // This branch runs only on the drag that starts activation.
            ModuleSharedComponents.logger.i(TAG, "onDragEnd: dragActivePositionCorrection")
            // Only clamps the view onto the screen; snapping is left to the edgeAttachAction
            // callback, which runs after the activation animation.
            dragActivePositionCorrection()
            // Returns before any snapping, animation or bubble.
            return
        }

        // 检查是否需要向右跑
        if (checkPendantNeedRunningToRight()) {
            // Logs that the run is starting.
            ModuleSharedComponents.logger.i(TAG, "onDragEnd: pendantRunningToRight ")
            // The run animation moves the view itself, so the top/bottom correction, edge check
            // and drag-end bubble below are all skipped.
            pendantRunningToRight()
            // Returns straight after starting the run.
            return
        } else {
            // 检查是否到达上下边缘，并进行修正
            checkPendantReachTheTopOrBottomPositionCorrection()
            // 根据吸附状态播放对应动画
            val edgeStatus = pendantViewManager.pendantSpineView.checkCanAttachToEdge()
            // The animation follows the edge status found after the vertical correction, not the
            // status where the drag ended.
            animManager.playAnimationByStatus(edgeStatus)
            // 延迟80ms后检查边缘吸附
            delay(80L)
            // delay suspends without blocking the main thread; checkEdgeAttach then re-reads the
            // position and edge status, so it works from the corrected y.
            checkEdgeAttach()
            // 播放拖拽结束气泡事件
            bubbleManager.playBubbleByEvent(9)
        }
    }

    /**
     * 拖拽开始事件处理
     *
     * 在主线程执行：
     * 1. 添加"拖拽中"状态
     * 2. 隐藏引导视图
     * 3. 已激活时播放拖拽动画
     * 4. 隐藏卫星菜单
     * 5. 关闭所有打开的气泡
     */
    internal suspend fun onDragStart() {
        // Everything below runs on the main dispatcher, so the state change and the UI calls
        // happen in the order shown.
        withContext(Dispatchers.Main) {
            // 添加拖拽中状态
            stateManager.addState("DRAGGING")
            // 隐藏引导视图
            pendantViewManager.guideView?.hide()
            // 只有在已激活状态下才播放拖拽动画
            if (pendantPrefRepo.getIsActivate()) {
                // Before activation, no dragging animation plays.
                animManager.playDraggingAnimation()
            }
            // 隐藏卫星菜单
            satelliteMenuController.hideMenu()
            // 关闭所有打开的气泡
            bubbleManager.closeAllBubble()
        }
    }

    /**
     * 退出 Bathmos 事件处理
     *
     * 1. 检查是否允许显示挂件，不允许则延迟100ms后重试一次
     * 2. 显示挂件
     * 3. Spine动画初始化完成时，刷新数据和动画并播放对应气泡
     */
    internal suspend fun onExitBathmos() {
        // 检查是否可以显示挂件
        var canShow = pendantModel.displayStateManager.checkCanShowPendant()
        // A single retry after 100 ms is the only other chance; if that check also fails, the
        // handler returns and the pendant stays hidden.
        if (!canShow) {
            // 第一次检查未通过，延迟100ms后重试
            ModuleSharedComponents.logger.i(TAG, "onExitBathmos  retry after delay")
            // Suspends for 100 ms without blocking.
            delay(100)
            // 第二次检查
            canShow = pendantModel.displayStateManager.checkCanShowPendant()
            // The second result is final.
            if (!canShow) {
                // Logs that the pendant stays hidden.
                ModuleSharedComponents.logger.i(TAG, "onExitBathmos cannot show pendant,  after delay")
                // Returns without showing the pendant.
                return
            }
        }

        // 显示挂件UI
        pendantViewManager.showPendant()

        // 检查挂件是否初始化
        if (!pendantViewManager.spineViewInited()) {
            // showPendant has already run at this point, so the pendant can be shown without the
            // refresh.
            ModuleSharedComponents.logger.e(TAG, "onExitBathmos: spineViewInited false")
            // Returns without refreshing.
            return
        }

        // 检查Spine动画是否初始化完成
        val isInitFinish = pendantViewManager.pendantSpineView.isSpineInitFinished()
        // This checks readiness on the spine view itself, while onAppExit and onUserPresent ask
        // pendantViewManager.
        if (!isInitFinish) {
            // An unfinished spine skips the refresh and bubble.
            return
        }

        // 刷新最新数据和动画
        refreshDataAndAnimation()
        // Bubble event 3 plays only after the refresh and edge snap.
        bubbleManager.playBubbleByEvent(3)
    }

    /**
     * 手势中断事件处理
     *
     * 1. 移除拖拽中状态
     * 2. 检查边缘吸附并修正挂件位置
     * 3. 按当前状态播放动画
     */
    internal suspend fun onGestureInterrupted() {
        // Clears the drag state in the same way onDragEnd does, but skips activation, the run and
        // vertical correction.
        stateManager.removeState("DRAGGING")
        // Snaps to an edge directly from the interrupted position.
        checkEdgeAttach()
        // Replays the animation for the state set without DRAGGING.
        animManager.playAnimationByStatus()
    }

    /**
     * Launcher状态变化事件处理
     *
     * @param params 包含launcherState信息的Bundle
     *
     * 状态类型：
     * - 0: 正常模式，允许时显示挂件
     * - 1: 隐藏所有视图
     */
    internal suspend fun onLauncherStateChanged(params: Bundle) {
        // Logs the raw params.
        ModuleSharedComponents.logger.i(TAG, "onLauncherStateChanged params=$params")

        // 从参数中提取launcherState值，默认为-1表示未找到
        val launcherState =
            params.getBundle("event_data")?.getInt("launcherState", -1) ?: -1
        // Logs the extracted state.
        ModuleSharedComponents.logger.i(TAG, "onLauncherStateChanged launcherState=$launcherState")

        // -1 covers both a missing event_data bundle and a missing key, thanks to the two
        // defaults.
        if (launcherState == -1) {
            // Missing state is logged as an error.
            ModuleSharedComponents.logger.e(TAG, "onLauncherStateChanged: 缺少launcherState参数")
            // Returns before the display state manager is updated.
            return
        }

        // 更新显示状态管理器
        pendantModel.displayStateManager.updateLauncherStatus(launcherState)

        // The display state manager is updated before the branch, so later checkCanShowPendant
        // calls see the new launcher state.
        when (launcherState) {
            // In normal mode the pendant is shown only when the display check allows it.
            0 -> {
                // Launcher处于正常模式
                // 检查当前是否允许显示挂件
                if (pendantModel.displayStateManager.checkCanShowPendant()) {
                    // Shows the pendant.
                    pendantViewManager.showPendant()
                } else {
                    // Logs that it stays hidden.
                    ModuleSharedComponents.logger.i(TAG, "STATE_NORMAL_MODE but can't show pendant")
                }
            }

            // State 1 hides every view.
            1 -> {
                // 隐藏所有挂件视图
                pendantViewManager.hideAllViews(true)
            }

            else -> {
                // Other states are logged but have already been stored above.
                ModuleSharedComponents.logger.e(TAG,
                    "onLauncherStateChanged: Unknown launcher state: $launcherState")
            }
        }
    }

    /**
     * 挂件操作反馈事件处理
     *
     * @param feedbackType 反馈类型
     *
     * 处理流程：类型2、3播放对应的气泡，类型5播放清理动画
     */
    internal suspend fun onPendantActionFeedback(feedbackType: Int) {
        // Logs the feedback type.
        ModuleSharedComponents.logger.i(TAG, "onPendantActionFeedback feedbackType=$feedbackType")
        // Only types 2, 3 and 5 are handled; anything else is logged as an error.
        when (feedbackType) {
            2 -> {
                // Type 2 plays bubble event 13.
                bubbleManager.playBubbleByEvent(13)
            }

            3 -> {
                // Type 3 plays bubble event 14.
                bubbleManager.playBubbleByEvent(14)
            }

            // Type 5 plays the clear animation.
            5 -> {
                // 播放清理动画
                animManager.playClearAnimation()
            }

            else -> {
                // Logs the unknown type.
                ModuleSharedComponents.logger.e(TAG, "onPendantActionFeedback: Unknown feedback type: $feedbackType")
            }
        }
    }

    /**
     * 挂件可见性变化事件处理
     *
     * @param params 包含isVisible信息的Bundle
     *
     * 当挂件可见时，记录挂件曝光
     */
    internal suspend fun onPendantViewVisibleChange(params: Bundle) {
        // A missing key counts as not visible, so no exposure is recorded.
        val isVisible = params.getBoolean("isVisible", false)
        // Logs the visibility flag.
        ModuleSharedComponents.logger.i(TAG, "onPendantViewVisibleChange isVisible=$isVisible")

        // Only the change to visible is traced; hiding records nothing.
        if (isVisible) {
            // 挂件可见时，记录曝光事件
            pendantModel.traceRecord.onPendantExposure()
        }
    }

    /**
     * Ping结果通知处理
     *
     * 处理流程：
     * 1. 从本地存储读取pingResponse
     * 2. 反序列化为PingResponse对象
     * 3. 更新ThirdDataManager中的数据
     * 4. 更新StateManager中的状态
     * 5. 保存大屏展示冷却时间设置
     * 6. 按当前状态播放动画
     */
    private suspend fun onPingResult() {
        // The try covers reading, parsing and every update below; any Throwable is logged and the
        // later steps are skipped.
        try {
            // 从本地存储读取最新的pingResponse
            val pingResponseStr : String = appPrefRepo.pingResponse
            // Logs the stored response string.
            ModuleSharedComponents.logger.i(TAG, "onPingResult $pingResponseStr")

            // 如果不为空，反序列化为PingResponse对象
            val pingResponse = if (pingResponseStr.isEmpty()) null else GsonUtil.gson.fromJson(pingResponseStr, PingResponse::class.java)

            // 更新第三方数据管理器
            dataManager.updatePingResponse(pingResponse)
            // 更新状态管理器中的Ping结果
            stateManager.updatePingState(pingResponse)

            // 保存大屏展示冷却时间设置
            appPrefRepo.setBigShowCooldownMillis(pingResponse?.bigShowCooldownMillis)

            // 播放挂件动画
            animManager.playAnimationByStatus()

        } catch (e: Throwable) {
            // A parse failure stops here before the animation update.
            ModuleSharedComponents.logger.e(TAG, "onPingResult: ", e)
        }
    }

    /**
     * Adds the CHARGING state, replays the animation for it, then plays the connected bubble.
     */
    internal suspend fun onPowerConnected() {
        // 添加充电状态
        stateManager.addState("CHARGING")

        // The animation reflects CHARGING.
        animManager.playAnimationByStatus()

        // Bubble event 8 follows the animation.
        bubbleManager.playBubbleByEvent(8)
    }

    /**
     * Removes CHARGING and replays the animation; no bubble plays on disconnect.
     */
    internal suspend fun onPowerDisconnected() {
        // Drops the charging state.
        stateManager.removeState("CHARGING")
        // The animation reflects the reduced state set.
        animManager.playAnimationByStatus()
    }

    /**
     * Runs synchronously inside onEvent; only resource type 0 reloads the public config.
     */
    private fun onPublicResUpdate(params: Bundle) {
        // Logs the raw params.
        ModuleSharedComponents.logger.i(TAG, "onPublicResUpdate params=$params")
        // resType is null when event_data is missing and -1 when the key is missing; neither
        // equals 0.
        val resType = params.getBundle("event_data")?.getInt("resourceType", -1)
        // Logs the resource type.
        ModuleSharedComponents.logger.i(TAG, "onPublicResUpdate resourceType=$resType")
        // Any other type is ignored.
        if (resType == 0) {
            pendantModel.configManager.reloadPublicConfig()
        }
    }

    /**
     * The flag is set before the interactivity check, so it is set even when the hide below is
     * skipped.
     */
    internal suspend fun onScreenOff() {
        // 设置屏幕熄灭标识
        pendantModel.displayStateManager.screenOffFlag = true

        // The device is queried directly rather than trusting the event alone.
        val isInteractive = deviceInfoProvider.isDeviceInteractive()
        // Both values are read before logging.
        val isKeyguardLocked = deviceInfoProvider.isDeviceKeyguardLocked()
        // Logs the device state.
        ModuleSharedComponents.logger.i(TAG,
            "onScreenOff isInteractive=$isInteractive, isKeyguardLocked=$isKeyguardLocked")

        // Views are hidden only when the device is non-interactive and the keyguard is locked; an
        // off event with either condition unmet only logs.
        if (!isInteractive && isKeyguardLocked) {
            // 隐藏所有挂件视图
            pendantViewManager.hideAllViews(true)
        } else {
            // Logs that the event was ignored.
            ModuleSharedComponents.logger.i(TAG, "SCREEN_OFF ignored, screen not actually off")
        }
    }

    /**
     * Only refreshes data; showing the pendant is left to other events such as onUserPresent.
     */
    internal suspend fun onScreenOn() {
        // Suspends until the refresh completes.
        pendantModel.refreshAll()
    }

    /**
     * Runs synchronously inside onEvent; the same event is then also passed to handleEvent.
     */
    private fun onScreenReaderModeChanged(params: Bundle) {
        // 获取屏幕阅读器状态
        val isScreenReaderModeOn = params.getBoolean("enabled", false)
        // Logs the reader mode.
        ModuleSharedComponents.logger.i(TAG,
            "onScreenReaderModeChanged isScreenReaderModeOn=$isScreenReaderModeOn")

        // 屏幕阅读器开启时，停止挂件
        if (isScreenReaderModeOn) {
            // Turning the reader off does nothing here.
            pendant.manager.stopByUser("ScreenReaderModeEnable")
        }
    }

    /**
     * The click is traced on every tap, including the one that starts activation.
     */
    internal suspend fun onSingleTap() {
        // 检查是否需要激活
        val needActivate = activatePendantIfNeeded()
        // Logs whether this tap started activation.
        ModuleSharedComponents.logger.i(TAG, "onSingleTap needActivate=$needActivate")
        // The menu toggles only when this tap did not start activation.
        if (!needActivate) {
            // 已激活，切换卫星菜单显示状态
            satelliteMenuController.toggleMenu()
            // 关闭所有打开的气泡
            bubbleManager.closeAllBubble()
        }

        // 记录点击数据
        pendantModel.traceRecord.onPendantClick()
    }

    /**
     * Runs once the spine finishes initialising: snaps the view, enables gestures, loads data and
     * sets the first animation.
     */
    internal suspend fun onSpineInitFinish() {
        // Sets the FrameUtil frame value to true.
        FrameUtil.setFrameValue(true)

        // 调整位置以符合边缘状态
        checkEdgeAttach()

        // 打开手势事件监听
        pendantViewManager.enableGestureEventListening(true)

        // 刷新数据
        pendantModel.refreshAll()

        // 播放初始动画
        animManager.playAnimationByStatus()

        // 检查是否首次启动挂件
        if (appPrefRepo.isFirstLaunchPendant) {
            // The flag is cleared before the bubble is requested, so the first-launch bubble is
            // requested on one launch only.
            appPrefRepo.isFirstLaunchPendant = false
            // 播放首次启动气泡
            bubbleManager.playBubbleByEvent(19, true)
        }

        // 挂件打开后，记录数据
        pendantModel.traceRecord.onPendantOpen()

        // 检查挂件是否允许显示，如果不允许则隐藏所有View
        if (!pendantModel.displayStateManager.checkCanShowPendant()) {
            // Logs why the views are being hidden.
            ModuleSharedComponents.logger.i(TAG,
                "onSpineInitFinish: Spine 动画初始化完成，但当前不允许显示挂件，隐藏所有View")
            // Hiding comes last, so data, animation and trace are still set up while hidden.
            pendantViewManager.hideAllViews(true)
        }
    }

    /**
     * Hides the satellite menu; bubbles are left as they are.
     */
    internal fun onTouchOutside() {
        // 点击挂件外区域，隐藏卫星菜单
        satelliteMenuController.hideMenu()
    }

    /**
     * Runs synchronously inside onEvent and may restart the pendant.
     */
    private fun onUpdateResFinish(data : Bundle) {
        // Logs the raw data.
        ModuleSharedComponents.logger.i(TAG, "onUpdateResFinish data=$data")

        // 逗号分隔的字符串，前两段为 roleId 和 resType，至少3段
        val jsonStr = data.getString("event_json")
        // A null or empty string is ignored.
        if (jsonStr.isNullOrEmpty()) {
            // Returns without restarting.
            return
        }

        // Example: "5,1,x" splits into three parts, giving roleId 5 and resType 1.
        val parts = jsonStr.split(",")
        // At least three parts are required even though only the first two are read.
        if (parts.size < 3) {
            // Logs the malformed input.
            ModuleSharedComponents.logger.w(TAG, "onUpdateResFinish: invalid params: $jsonStr")
            // Returns without restarting.
            return
        }

        // 提取角色ID和资源类型
        val roleId = parts[0].toIntOrNull() ?: -1
        // A non-numeric part becomes -1, which never triggers a restart.
        val resType = parts[1].toIntOrNull() ?: -1
        // Logs the parsed values.
        ModuleSharedComponents.logger.i(TAG, "onUpdateResFinish: roleId=$roleId resType=$resType")

        // 当前角色且 resType 为 1 时重启挂件
        if (roleId == pendant.roleId && resType == 1) {
            // Logs the restart reason.
            ModuleSharedComponents.logger.i(TAG, "onUpdateResFinish: roleId=$roleId resType=$resType, restart pendant")
            // With the example, a pendant whose roleId is 5 restarts.
            IPendantApi.get().restart("onUpdateResFinish")
        }
    }

    /**
     * Runs when the device is unlocked and follows the same show, refresh and bubble path as
     * onExitBathmos, without the retry.
     */
    internal suspend fun onUserPresent() {
        // 解锁后检查是否允许显示挂件
        if (!pendantModel.displayStateManager.checkCanShowPendant()) {
            // Returns without showing the pendant.
            return
        }
        // 显示挂件UI
        pendantViewManager.showPendant()
        // 检查Spine动画是否初始化完成
        if (!pendantViewManager.isSpineInitFinished()) {
            // The pendant stays shown without the refresh or bubble.
            return
        }
        // Refreshes data and snaps to an edge.
        refreshDataAndAnimation()
        // 播放"解锁完成"事件
        bubbleManager.playBubbleByEvent(1)
    }

    /**
     * Moves the pendant from the bottom-left corner to the bottom-right over 2 s while the run
     * animation plays.
     */
    private fun pendantRunningToRight() {
        // 检查挂件是否初始化
        if (!pendantViewManager.spineViewInited()) {
            // Logs the missing view.
            ModuleSharedComponents.logger.e(TAG, "pendantRunningToRight: spineViewInited false")
            // Returns without running.
            return
        }

        // 播放跑步动画
        val viewPos = pendantViewManager.pendantSpineView.viewPosition
        // The run animation starts before the (0, 0) check, so it plays even when no move follows.
        animManager.playRunAnimation()

        // 位于(0,0)位置时不移动
        if (viewPos.x == 0 && viewPos.y == 0) {
            // The top-left corner stays in place.
            return
        }

        // Size and screen are read only when a move will happen.
        val viewSize = pendantViewManager.pendantSpineView.viewSize
        // Example: a 1080x2400 screen and a 300x400 view at x = 0 give offsetX = 780 and y = 2000.
        val screenSize = deviceInfoProvider.getRealScreenSize()

        // 水平移动距离：从当前位置移动到屏幕右边缘；垂直位置固定在屏幕底部
        val offsetX = screenSize.width - viewSize.width - viewPos.x
        // offsetY is an absolute y, not a distance: every frame puts the view at the bottom-most
        // position.
        val offsetY = screenSize.height - viewSize.height

        // 创建平移动画，从当前位置沿底部移动到右侧
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // The move lasts 2000 ms.
        animator.setDuration(2000L)
        // Linear timing gives a constant speed.
        animator.setInterpolator(LinearInterpolator())

        // viewPos is captured once, so each frame computes from the start point; at fraction 0.5
        // in the example, x = 390.
        animator.addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            // 计算当前帧的位置
            val currentX = (viewPos.x + offsetX * fraction).toInt()
            // y stays at its absolute value on every frame.
            val currentY = offsetY
            // Moves the view to the frame position.
            pendantViewManager.pendantSpineView.moveTo(currentX, currentY)
        }

        // 动画结束后在主线程继续处理
        animator.addListener(object : AnimatorListenerAdapter() {
            // AnimatorListenerAdapter's onAnimationEnd is also called after a cancel, so
            // finishPendantRunningToRight runs in both cases.
            override fun onAnimationEnd(animation: Animator) {
                // Switches to the main scope.
                pendantViewManager.mainScope.launch {
                    // finishPendantRunningToRight is a suspending call.
                    finishPendantRunningToRight()
                }
            }
        })
        // Starts the animation.
        animator.start()
    }

    /**
     * 刷新数据和动画状态
     *
     * 策略（500ms超时限制）：
     * 1. 在IO作用域执行 pendantModel.refreshAll()
     * 2. 最多等待500ms，超时后刷新继续在后台进行
     * 3. 随后执行 checkEdgeAttach() 并播放动画
     *
     * 使用场景：
     * - onExitBathmos()
     * - onAppExit()
     * - onUserPresent()
     */
    private suspend fun refreshDataAndAnimation() {
        // 在后台执行数据刷新
        val refreshJob = pendant.ioScope.launch {
            // The job is launched in pendant.ioScope, not as a child of this coroutine, so the
            // timeout below cancels only the wait and the refresh keeps running.
            pendantModel.refreshAll()
        }
        // 等待数据刷新完成，最长等待500ms
        val result = withTimeoutOrNull(500) {
            // Waits for the refresh job.
            refreshJob.join()
            // The block's non-null value marks a completed refresh.
            true
        }
        // null means the 500 ms timeout expired.
        if (result == null) {
            // Logs that the refresh continues in the background.
            ModuleSharedComponents.logger.w(TAG, "refreshAll timeout, continue in background")
        }
        // 检查并调整位置
        checkEdgeAttach()
        // 播放动画
        animManager.playAnimationByStatus()
    }

    /**
     * Not a suspend function: it returns as soon as the synchronous handlers finish or the
     * coroutine is launched.
     */
    fun onEvent(eventId : String, data: Bundle) {
        // Only PUBLIC_RES_UPDATE, account_logout and updateresfinish are handled only here;
        // NOTIFY_PING_RESULT is launched on the IO scope, and SCREEN_READER_MODE_CHANGED is
        // handled here and then also dispatched.
        when(eventId) {
            "PUBLIC_RES_UPDATE" -> { onPublicResUpdate(data); return }
            "account_logout" -> { onAccountLogout(); return }
            "updateresfinish" -> { onUpdateResFinish(data); return }
            // 处理后仍继续分发到主线程
            "SCREEN_READER_MODE_CHANGED" -> { onScreenReaderModeChanged(data) }
            "NOTIFY_PING_RESULT" -> { pendant.ioScope.launch { onPingResult() } ; return }
        }
        // All other ids, and screen-reader changes, go to handleEvent on the main scope.
        pendantViewManager.mainScope.launch {
            // Each event gets its own coroutine.
            handleEvent(eventId, data)
        }
    }
}
