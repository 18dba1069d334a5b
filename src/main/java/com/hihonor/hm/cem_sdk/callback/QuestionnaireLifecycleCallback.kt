package com.hihonor.hm.cem_sdk.callback

import com.hihonor.hm.cem_sdk.util.CemLog

/**
 * 问卷触发到回答问题的生命周期回调
 *
 */
abstract class QuestionnaireLifecycleCallback {

    private val TAG = "QuestionnaireLifecycle"


    /**
     * 曝光回调
     *
     * 问卷触发曝光
     * @param questionnaireId 问卷id
     * @param surveyId 问卷版本id
     * @param currentQuestionNumber 当前题号
     */
    open fun onExposure(questionnaireId: Int, surveyId: Int, currentQuestionNumber: Int) {
        // Every default body only logs. Subclasses override just the events they need, and
        // EmptyQuestionnaireLifecycleCallback overrides none.
        CemLog.i(TAG, "onExposure")
    }

    /**
     * 回答提交回调
     *
     * 受访者回答问题提交问卷
     * @param questionnaireId 问卷id
     * @param surveyId 问卷版本id
     * @param submitQuestionNumber 提交题号
     */
    open fun onSubmit(questionnaireId: Int, surveyId: Int, submitQuestionNumber: Int) {
        CemLog.i(TAG, "onSubmit")
    }

    /**
     * 完成全部问题反馈回调
     *
     * 受访者已回答全部题目
     * @param questionnaireId 问卷id
     * @param surveyId 问卷版本id
     * @param lastAnsweredQuestionNumber 最后作答题目号
     */
    open fun onFinish(questionnaireId: Int, surveyId: Int, lastAnsweredQuestionNumber: Int) {
        CemLog.i(TAG, "onFinish")
    }

    /**
     * 关闭回调
     *
     * 问卷浮层关闭
     * @param questionnaireId 问卷id
     * @param surveyId 问卷版本id
     * @param currentQuestionNumber 当前题号
     */
    open fun onClose(questionnaireId: Int, surveyId: Int, currentQuestionNumber: Int) {
        CemLog.i(TAG, "onClose")
    }

    /**
     * 异常回调
     *
     * @param tr 异常
     */
    open fun onError(tr: Throwable) {
        // This is the only event logged at warn level. Overrides should not rethrow.
        CemLog.w(TAG, "onError:${tr.message}")
    }

    /**
     * 屏幕旋转,View刷新
     */
    open fun onViewRefresh(width: Float, height: Float) {
        // The new width and height are passed through and are not logged here.
        CemLog.i(TAG, "onViewRefresh")
    }
}
