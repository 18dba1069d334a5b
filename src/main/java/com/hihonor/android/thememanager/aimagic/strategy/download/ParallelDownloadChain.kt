/*
 * Starts every step at once and reports progress after each completion, firing all-complete once
 * the last step is done.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

import android.app.Activity
import com.hihonor.android.thememanager.common.TemplateInfo

/**
 * 并行下载链
 */
class ParallelDownloadChain(
    steps: List<DownloadStep>,
) : DownloadChain(steps) {

    override fun onStepComplete(step: DownloadStep) {
        chainCallback?.onProgress(getTotalProgress())
        if (isAllCompleted()) {
            chainCallback?.onAllComplete()
        }
    }

    override fun start(activity: Activity?, templateInfo: TemplateInfo) {
        // An empty chain completes immediately, since there is nothing to wait for.
        if (steps.isEmpty()) {
            chainCallback?.onAllComplete()
            return
        }
        bindStepCallbacks()
        steps.forEach { it.start(activity, templateInfo) }
    }
}
