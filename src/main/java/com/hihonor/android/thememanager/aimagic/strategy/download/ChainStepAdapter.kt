/*
 * Wraps a DownloadChain so it can act as a single DownloadStep. State queries and lifecycle calls
 * pass straight to the chain. The init block installs the chain's chainCallback, overwriting any
 * earlier one, and re-emits its events through this step's callback with the adapter as source.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

import android.app.Activity
import com.hihonor.android.thememanager.common.TemplateInfo

/**
 * 链式步骤适配器 - 将 DownloadChain 适配为 DownloadStep
 */
internal class ChainStepAdapter(private val chain: DownloadChain, override val name: String = "ChainStep") :
    DownloadStep {
    /**
     * Fixed at 1.0 however many steps the chain holds.
     */
    override val weight: Float
        get() = 1.0f
    /**
     * Read when each event fires, so it can be set after construction; events arriving while it is
     * null are dropped.
     */
    override var callback: DownloadStep.StepCallback? = null

    init {
        // 将链的回调转发给步骤回调
        chain.chainCallback = object : DownloadChain.ChainCallback {
            override fun onProgress(progress: Int) {
                callback?.onProgress(this@ChainStepAdapter, progress)
            }

            override fun onAllComplete() {
                callback?.onComplete(this@ChainStepAdapter)
            }

            // The failing inner step is not passed on; listeners see only the adapter.
            override fun onFailed(step: DownloadStep) {
                callback?.onFailed(this@ChainStepAdapter)
            }

            override fun onCancel() {
                callback?.onCancel(this@ChainStepAdapter)
            }
        }
    }

    override val progress: Int
        get() = chain.getTotalProgress()

    override val isCompleted: Boolean
        get() = chain.isAllCompleted()

    override val isFailed: Boolean
        get() = chain.isAnyFailed()

    override val isPaused: Boolean
        get() = chain.isAllPaused()

    override val isDownloading: Boolean
        get() = chain.isAnyDownloading()

    override fun start(activity: Activity?, templateInfo: TemplateInfo) {
        chain.start(activity, templateInfo)
    }

    override fun pause() {
        chain.pause()
    }

    override fun resume(activity: Activity?, templateInfo: TemplateInfo) {
        chain.resume(activity, templateInfo)
    }

    override fun cancel() {
        chain.cancel()
    }

    override fun reset() {
        chain.reset()
    }
}
