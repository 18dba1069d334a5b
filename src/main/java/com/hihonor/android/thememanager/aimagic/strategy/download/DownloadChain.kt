/*
 * Coordinates a fixed list of download steps as one unit: it installs a callback on each step,
 * folds their per-step progress into one weighted percentage, and forwards completion, failure,
 * cancel and progress to a single ChainCallback. Subclasses decide how steps are started and what
 * happens after one completes. Callbacks must be bound through prepareObservers, resume or a
 * subclass start before steps report, or their events never reach the chain.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

import android.app.Activity
import com.hihonor.android.thememanager.common.TemplateInfo
import unnamed.LogUtil2

/**
 * 下载链选项
 */
abstract class DownloadChain(
    protected val steps: List<DownloadStep>
) {
    companion object {
        private const val TAG = "DownloadChain"
    }

    /** 链回调 */
    var chainCallback: ChainCallback? = null

    /**
     * Computed once on first use, so a weight that changes later is not reflected; an empty list
     * gives 0.
     */
    private val totalWeight: Float by lazy {
        steps.sumOf { it.weight.toDouble() }.toFloat()
    }

    private fun calculateProgress(): Int {
        // Avoids dividing by zero when the chain is empty or every weight is 0.
        if (totalWeight <= 0) return 0

        var sum = 0f
        for (step in steps) {
            // A completed step counts its full weight whatever its progress value. Example:
            // weights 1 and 3, first done, second at 50 gives 1 + 1.5 = 2.5 of 4, which is 62
            // after truncation.
            sum += if (step.isCompleted) {
                step.weight
            } else {
                ((step.progress / 100f) * step.weight)
            }
        }

        val percent = (sum / totalWeight * 100).toInt()
        return percent.coerceIn(0, 100)
    }

    /**
     * 为步骤绑定回调
     */
    protected fun bindStepCallbacks() {
        // Overwrites each step's existing callback, so the chain becomes its only listener;
        // repeated calls just reinstall it.
        steps.forEach { step ->
            step.callback = object : DownloadStep.StepCallback {
                override fun onComplete(step: DownloadStep) {
                    LogUtil2.info(TAG, "${step.name} complete")
                    this@DownloadChain.onStepComplete(step)
                }

                override fun onFailed(step: DownloadStep) {
                    LogUtil2.error(TAG, "${step.name} failed")
                    chainCallback?.onFailed(step)
                }

                override fun onCancel(step: DownloadStep) {
                    chainCallback?.onCancel()
                }

                override fun onProgress(step: DownloadStep, progress: Int) {
                    // Reports the weighted chain total, not the step's own progress value.
                    val total = getTotalProgress()
                    LogUtil2.debug(TAG, "${step.name} progress=$progress, total=$total")
                    chainCallback?.onProgress(total)
                }
            }
        }
    }

    /**
     * 取消
     */
    open fun cancel() {
        steps.forEach { it.cancel() }
    }

    /**
     * 获取总进度（所有步骤按权重计算）
     */
    fun getTotalProgress(): Int = calculateProgress()

    /**
     * 是否全部完成
     */
    fun isAllCompleted(): Boolean = steps.all { it.isCompleted }

    /**
     * Unlike isAllCompleted, which is true for an empty list, this needs at least one step;
     * completed steps count as paused.
     */
    fun isAllPaused(): Boolean = steps.isNotEmpty() &&
            steps.all { it.isPaused || it.isCompleted }

    fun isAnyDownloading(): Boolean = steps.any { it.isDownloading }

    fun isAnyFailed(): Boolean = steps.any { it.isFailed }

    /**
     * 步骤完成后处理
     */
    protected open fun onStepComplete(step: DownloadStep) {
        // The base version only reports when every step is done; subclasses override this to react
        // to each step.
        if (isAllCompleted()) {
            chainCallback?.onAllComplete()
        }
        // 子类可重写实现串行逻辑
    }

    /**
     * 暂停
     */
    open fun pause() {
        steps.forEach { it.pause() }
    }

    fun prepareObservers(templateInfo: TemplateInfo) {
        // Callbacks are bound before observers register, so any event the observers raise already
        // has a callback to reach.
        bindStepCallbacks()
        steps.forEach { it.registerObserver(templateInfo) }
    }

    fun releaseObservers() {
        steps.forEach { it.releaseObserver() }
    }

    /**
     * 重置
     */
    open fun reset() {
        steps.forEach { it.reset() }
    }

    /**
     * 恢复
     */
    open fun resume(activity: Activity?, templateInfo: TemplateInfo) {
        // Rebinds callbacks first, since a resumed chain may not have gone through
        // prepareObservers or start.
        bindStepCallbacks()
        steps.forEach { it.resume(activity, templateInfo) }
    }

    /**
     * 开始执行下载链
     */
    abstract fun start(activity: Activity?, templateInfo: TemplateInfo)

    /**
     * 链回调
     */
    interface ChainCallback {
        fun onAllComplete()
        fun onFailed(step: DownloadStep)
        fun onCancel()
        fun onProgress(progress: Int)
    }
}
