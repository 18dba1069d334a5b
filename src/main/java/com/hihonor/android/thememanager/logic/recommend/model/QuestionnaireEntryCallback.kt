/*
 * Questionnaire lifecycle callback that removes the questionnaire at newPosition for target from
 * the recommend model when the questionnaire closes or fails to load a web resource. A null
 * newPosition only logs, and errors of any other type go only to the base class.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.logic.recommend.BaseQuestionnaireLifecycleCallback
import com.hihonor.hm.cem_sdk.jsapi.WebResourceException
import unnamed.LogUtil2

class QuestionnaireEntryCallback(
    private val newPosition: String?, private val recommendModel: RecommendModel,
    private val target: Int
) : BaseQuestionnaireLifecycleCallback() {
    override fun onClose(questionnaireId: Int, surveyId: Int, currentQuestionNumber: Int) {
        super.onClose(questionnaireId, surveyId, currentQuestionNumber)
        LogUtil2.info(
            "RecommendModel", "questionnaire onClose $newPosition"
        )
        newPosition?.let {
            recommendModel.removeQuestionnaire(it, target)
        } ?: LogUtil2.info(
            "RecommendModel", "questionnaire onClose newPosition is null"
        )
    }

    override fun onError(tr: Throwable) {
        super.onError(tr)
        // Only a WebResourceException triggers removal; any other throwable leaves the
        // questionnaire in place.
        if (tr is WebResourceException) {
            LogUtil2.info(
                "RecommendModel", "questionnaire onError ${tr.message}"
            )
            newPosition?.let {
                recommendModel.removeQuestionnaire(it, target)
            } ?: LogUtil2.info(
                "RecommendModel", "questionnaire onError newPosition is null"
            )
        }
    }
}
