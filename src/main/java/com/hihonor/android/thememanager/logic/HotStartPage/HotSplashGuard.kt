/*
 * Holds two volatile flags that gate the hot-start ad. HotStartCoordinator sets the fetching flag
 * before starting a rule fetch and clears it in a finally block, and it skips a new start while
 * the flag is set. isBlocked exposes the showing flag, which the coordinator checks after the
 * fetch.
 */
package com.hihonor.android.thememanager.logic.HotStartPage

import unnamed.LogUtil

/**
 * 热启广告防抖门卫
 *
 * <p>核心思路：
 * - 同一时刻只允许一次广告拉取
 * - 广告展示中 / 展示完成前，拒绝后续触发
 */
object HotSplashGuard {

    private const val TAG = "HotSplashGuard"

    /** 是否正在拉取热启动配置 */
    @Volatile
    private var isFetching = false

    /** 是否已经弹过热启广告（用于防抖） */
    @Volatile
    private var isHotAdShowing = false

    /**
     * 标记：开始拉取热启动配置
     */
    fun markFetching() {
        LogUtil.info(TAG, "markFetching")
        // Set before the coroutine launches, so a second hot start arriving during the fetch
        // returns early.
        isFetching = true
    }

    /**
     * 标记：拉取结束（成功 / 失败 / 超时）
     */
    fun clearFetching() {
        LogUtil.info(TAG, "clearFetching")
        // Called from a finally block, so the flag is cleared on success, early return, timeout
        // and error.
        isFetching = false
    }

    /**
     * 是否正在拉取配置
     */
    fun isFetching(): Boolean = isFetching

    /**
     * 标记：开始弹热启广告
     * 一旦标记，在清除前不再允许再次弹
     */
    fun markHotAdShowing() {
        LogUtil.info(TAG, "markHotAdShowing")
        // Stays true until clearHotAdShowing runs; until then, isBlocked makes the coordinator
        // drop every new hot start.
        isHotAdShowing = true
    }

    /**
     * 清除热启广告展示标记
     */
    fun clearHotAdShowing() {
        LogUtil.info(TAG, "clearHotAdShowing")
        isHotAdShowing = false
    }

    /**
     * 当前是否已经弹过广告
     */
    fun isBlocked(): Boolean = isHotAdShowing
}
