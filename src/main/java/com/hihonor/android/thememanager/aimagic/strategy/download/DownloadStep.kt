/*
 * Contract each download step fulfils so a chain can drive it: state flags and a 0–100 progress
 * that the chain reads for weighted totals, control methods it calls, and a callback it installs
 * to hear about progress, completion, failure and cancel.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

import android.app.Activity
import com.hihonor.android.thememanager.common.TemplateInfo

/**
 * 下载策略接口
 */
interface DownloadStep {
    /** 步骤回调 */
    var callback: StepCallback?

    /** 步骤名称 */
    val name: String

    /** 步骤进度（0-100） */
    val progress: Int

    /** 步骤权重（用于计算总进度） */
    val weight: Float get() = 1f

    /** 是否已完成 */
    val isCompleted: Boolean

    /** 是否正在下载 */
    val isDownloading: Boolean

    /** 是否失败 */
    val isFailed: Boolean

    /** 是否暂停 */
    val isPaused: Boolean

    /** 开始下载 */
    fun start(activity : Activity?, templateInfo: TemplateInfo)

    /** 暂停 */
    fun pause()

    /** 恢复 */
    fun resume(activity : Activity?, templateInfo: TemplateInfo)

    /** 取消 */
    fun cancel()

    /** 重置状态 */
    fun reset()

    /**
     * Optional hooks, empty by default; the chain calls registerObserver right after binding
     * callbacks, and releaseObserver from its releaseObservers.
     */
    fun registerObserver(templateInfo: TemplateInfo) {}

    fun releaseObserver() {}

    /**
     * 进度和完成回调
     */
    interface StepCallback {
        /**
         * 完成回调
         */
        fun onComplete(step: DownloadStep)

        /**
         * 取消回调
         */
        fun onCancel(step: DownloadStep)

        /**
         * 进度回调
         */
        fun onProgress(step: DownloadStep, progress: Int)

        /**
         * 失败回调
         */
        fun onFailed(step: DownloadStep)
    }
}
