/*
 * Gives the questionnaire lifecycle callback default handlers that only log each event, so
 * subclasses override just the events they need.
 */
package com.hihonor.android.thememanager.logic.recommend

import com.hihonor.hm.cem_sdk.callback.QuestionnaireLifecycleCallback

import unnamed.LogUtil

/**
 * 问卷生命周期回调， onFinish在问卷结束时被调用 onSubmit在问卷提交时被调用 onViewRefresh在视图尺寸变化布局刷新时被调用
 */
abstract class BaseQuestionnaireLifecycleCallback : QuestionnaireLifecycleCallback() {
    /**
     * Log tag shared by the three default handlers.
     */
    private val TAG = "BaseQuestionnaireLifecycleCallback"

    override fun onFinish(questionnaireId: Int, surveyId: Int, lastAnsweredQuestionNumber: Int) {
        LogUtil.info(TAG, "questionnaire onFinish")
    }

    override fun onSubmit(questionnaireId: Int, surveyId: Int, submitQuestionNumber: Int) {
        LogUtil.info(TAG, "questionnaire submit")
    }

    override fun onViewRefresh(width: Float, height: Float) {
        LogUtil.info(TAG, "questionnaire onViewRefresh")
    }
}
