package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.arch.box.delayOnce

/**
 * ADResumeDialogTask
 * @USED &WHERE onADResumeTask
 * @param isDialog Boolean
 * @param model RecommendModel
 * @param target Int
 */
internal class ADResumeDialogTask(
    private val isDialog: Boolean,
    private val model: RecommendModel,
    private val target: Int
) {
    /**
     * Both branches pass 1 to delayOnce. ADResumeMoveTask passes 2 for the move flow.
     */
    suspend fun run() {
        if (isDialog) {
            model._dialog.delayOnce(arrayOf(target, 1))
        } else {
            model._move.delayOnce(arrayOf(target, 1))
        }
    }
}
