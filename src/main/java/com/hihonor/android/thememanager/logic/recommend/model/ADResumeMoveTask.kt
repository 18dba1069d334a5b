package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.arch.box.delayOnce

/**
 * ADResumeMoveTask
 * @USED & WHERE onADResumeTask
 * @param isDialog Boolean
 * @param model RecommendModel
 * @param target Int
 */
internal class ADResumeMoveTask(
    private val isDialog: Boolean,
    private val model: RecommendModel,
    private val target: Int
) {
    suspend fun run() {
        // The dialog case does nothing here. Only the move flow is resumed, with 2 instead of 1.
        if (!isDialog) {
            model._move.delayOnce(arrayOf(target, 2))
        }
    }
}
