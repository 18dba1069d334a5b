/*
 * Holds the mutable flags that scene switching relies on: the transition lock, the first-enter
 * flags, the screen and charge hints, and the current role. Most fields are plain getters and
 * setters with no locking. The exception is the transition trace counter, which is atomic. A
 * transition is meant to run startTransitionTrace first and then setIsTransitioning(true), so that
 * both the lock change and its later release are logged with the same trace ID.
 * setIsTransitioning(false) clears the ID again.
 */
package com.misadex.ipspace.wallpaper.native_.data.manager

import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.concurrent.atomic.AtomicLong

/** 场景状态管理：转场锁、首次进入及其他状态标志 */
class SceneStateManager {
    companion object {
        private const val TAG = "wp_SceneStateManager"
    }
    /**
     * The counter belongs to this instance and starts at 0, so its first trace is numbered 1.
     */
    private val transitionTraceSeq = AtomicLong(0L)
    // ==================== 核心状态管理 ====================

    /** 当前加载的场景类型 */
    var currentLoadedSceneType: SceneType? = null

    /** 当前转场跟踪ID（用于日志关联同一次切换） */
    var currentTransitionTraceId: String? = null
        private set

    /**
     * 核心转场锁：是否正在进行场景转换
     */
    var isTransitioning: Boolean = false
        /**
         * The private setter forces every change through setIsTransitioning, which logs it.
         */
        private set
    /** 首次进入标志：是否已经触发过首次进入 */
    var isFirstEnterTriggered: Boolean = false
    /** 首次进入标志：是否需要触发首次进入 */
    private var needTriggerFirstEnter: Boolean = false

    // ==================== 其他状态标志 ====================

    /** 当前角色 ID */
    var currentRoleId: Int = -1
        /**
         * Holds -1 until updateRoleId is called.
         */
        private set
    /** 是否为息屏恢复触发 */
    private var wasScreenOffRecovered: Boolean = false
    /** 是否需要跳过充电开始视频播放 */
    private var shouldSkipChargeStartVideo: Boolean = false
    /** 是否待处理快速充电状态 */
    private var pendingQuickCharge: Boolean = false
    /** 首次进入动画是否已完成 */
    var isFirstEnterCompleted: Boolean = false

    /** 是否息屏 */
    var isScreenOff: Boolean = false

    /** 是否亮屏 */
    var isOpenScreen: Boolean = false

    /**
     * 查找调用栈中第一个不属于本类的调用者
     * @return 格式为 类名.方法名:行号，找不到时返回 "unknown"
     */
    private fun buildTransitionCaller(): String {
        // The stack is captured here. drop(1) skips this method's own frame, and the class-name
        // filter skips setIsTransitioning, so the result names the outside caller, such as
        // "com.app.Foo.bar:42".
        return Throwable().stackTrace
            .drop(1)
            .firstOrNull { it.className != SceneStateManager::class.java.name }
            ?.let { "${it.className}.${it.methodName}:${it.lineNumber}" }
            ?: "unknown"
    }

    fun hasPendingQuickCharge() = pendingQuickCharge

    fun setPendingQuickCharge(pending: Boolean) {
        pendingQuickCharge = pending
    }

    fun needTriggerFirstEnter() = needTriggerFirstEnter

    fun setNeedTriggerFirstEnter(need: Boolean) {
        needTriggerFirstEnter = need
    }

    fun wasScreenOffRecovered() = wasScreenOffRecovered

    fun setWasScreenOffRecovered(recovered: Boolean) {
        wasScreenOffRecovered = recovered
    }

    fun shouldSkipChargeStartVideo() = shouldSkipChargeStartVideo

    fun setShouldSkipChargeStartVideo(skip: Boolean) {
        shouldSkipChargeStartVideo = skip
    }

    /** 设置是否正在转场，并记录调用来源。 */
    fun setIsTransitioning(transitioning: Boolean) {
        val caller = buildTransitionCaller()
        // Prints "none" when no trace has been started.
        val traceId = currentTransitionTraceId ?: "none"
        val oldValue = isTransitioning
        if (oldValue != transitioning) {
            ModuleSharedComponents.logger.i(
                TAG,
                "setIsTransitioning: ${oldValue} -> $transitioning, traceId=$traceId, caller=$caller"
            )
        } else {
            // Setting the same value again is only a warning. The assignment below still runs.
            ModuleSharedComponents.logger.w(
                TAG,
                "setIsTransitioning: duplicate value=$transitioning, traceId=$traceId, caller=$caller"
            )
        }
        isTransitioning = transitioning
        // Only releasing the lock clears the trace ID. Setting true keeps whatever ID
        // startTransitionTrace stored.
        if (!transitioning && currentTransitionTraceId != null) {
            ModuleSharedComponents.logger.i(
                TAG,
                "setIsTransitioning: clear traceId=${currentTransitionTraceId} after caller=$caller"
            )
            currentTransitionTraceId = null
        }
    }

    /** 开始一次场景转场跟踪。 */
    fun startTransitionTrace(currentScene: SceneType?, nextScene: SceneType?): String {
        val seq = transitionTraceSeq.incrementAndGet()
        // Uses each SceneType's string form. For example, sequence 3 moving from a scene printed
        // as A to no scene gives "tr-3_A_null".
        val traceId = "tr-${seq}_${currentScene ?: "null"}_${nextScene ?: "null"}"
        // This replaces any trace ID still active without logging the old one.
        currentTransitionTraceId = traceId
        ModuleSharedComponents.logger.i(
            TAG,
            "startTransitionTrace: traceId=$traceId, currentScene=$currentScene, nextScene=$nextScene"
        )
        return traceId
    }

    /** 更新当前角色 ID。 */
    fun updateRoleId(roleId: Int) {
        // The role ID is stored as given, with no check against -1 or any other value.
        currentRoleId = roleId
    }

}
