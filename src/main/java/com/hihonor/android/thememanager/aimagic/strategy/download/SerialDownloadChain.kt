/*
 * Runs download steps strictly one after another. start begins at index 0, and each completed step
 * comes back through onStepComplete, which starts the next index or reports all-complete after the
 * last. currentIndex is the shared state, and pause, resume and cancel act only on the step it
 * points to. The activity and template from the latest startStep are stored so the next step can
 * be started from a completion callback that carries neither.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

import android.app.Activity
import com.hihonor.android.thememanager.common.TemplateInfo
import unnamed.LogUtil

/**
 * Serial download chain: execute steps one by one.
 */
class SerialDownloadChain(steps: List<DownloadStep>) : DownloadChain(steps) {

    /**
     * Index of the running or paused step. It returns to 0 on cancel or reset, so a later resume
     * acts on the first step.
     */
    private var currentIndex = 0
    private var lastActivity: Activity? = null
    private var lastTemplateInfo: TemplateInfo? = null

    override fun start(activity: Activity?, templateInfo: TemplateInfo) {
        // An empty list completes at once, without binding callbacks or starting any step.
        if (steps.isEmpty()) {
            chainCallback?.onAllComplete()
            return
        }
        bindStepCallbacks()
        currentIndex = 0
        startStep(activity, templateInfo, 0)
    }

    override fun pause() {
        steps.getOrNull(currentIndex)?.pause()
    }

    override fun resume(activity: Activity?, templateInfo: TemplateInfo) {
        bindStepCallbacks()
        val step = steps.getOrNull(currentIndex)
        if (step != null && step.isPaused) {
            step.resume(activity, templateInfo)
        } else if (step != null && !step.isCompleted && !step.isDownloading) {
            // Step may not have started yet, start it
            step.start(activity, templateInfo)
        }
    }

    override fun cancel() {
        steps.getOrNull(currentIndex)?.cancel()
        currentIndex = 0
    }

    override fun reset() {
        super.reset()
        currentIndex = 0
    }

    override fun onStepComplete(step: DownloadStep) {
        val nextIdx = currentIndex + 1
        // With 3 steps, completing index 2 gives nextIdx 3 >= 3, so the chain finishes; completing
        // index 0 starts index 1.
        if (nextIdx >= steps.size) {
            chainCallback?.onAllComplete()
        } else {
            // Fire current progress before starting next step
            if (step.callback != null) {
                chainCallback?.onProgress(getTotalProgress())
            }
            startNextStep(nextIdx)
        }
    }

    private fun startStep(activity: Activity?, templateInfo: TemplateInfo, index: Int) {
        lastActivity = activity
        lastTemplateInfo = templateInfo
        if (index >= steps.size) {
            chainCallback?.onAllComplete()
            return
        }
        currentIndex = index
        val step = steps[index]
        LogUtil.info(TAG, "start step: ${step.name} [$index/${steps.size}]")
        step.start(activity, templateInfo)
    }

    private fun startNextStep(nextIdx: Int) {
        // With no stored template, the next step is not started and nothing is reported.
        startStep(lastActivity, lastTemplateInfo ?: return, nextIdx)
    }

    companion object {
        private const val TAG = "SerialChain"
    }
}
