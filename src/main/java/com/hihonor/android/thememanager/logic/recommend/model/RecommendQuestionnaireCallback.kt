/*
 * Receives the result of a questionnaire fetch. When the response carries data and its
 * ExposureLimitManager reports no exposure time limit, it registers cemEntry with
 * RecommendQuestionManager on the main thread, using target and the parsed newPosition. Failures
 * and missing data are only logged.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.app.runOnMainThread
import com.hihonor.android.thememanager.logic.recommend.RecommendQuestionManager
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.hm.cem_sdk.QuestionnaireEntry
import com.hihonor.hm.cem_sdk.bean.QuestionnaireResponseInfo
import com.hihonor.hm.cem_sdk.callback.QuestionnaireFetchCallback
import com.hihonor.hm.cem_sdk.limit.ExposureLimitManager
import unnamed.LogUtil2

class RecommendQuestionnaireCallback(
    private val newPosition: String?,
    private val target: Int,
    private val cemEntry: QuestionnaireEntry
) : QuestionnaireFetchCallback() {

    companion object {
        /**
         * newPosition is parsed with toInt, so a non-numeric string throws NumberFormatException
         * here, on the main thread.
         */
        private fun addEntry(target: Int, cemEntry: QuestionnaireEntry, newPosition: String) {
            RecommendQuestionManager.addEntry(target, cemEntry, newPosition.toInt())
        }
    }

    override fun onFailure(exception: Exception?, responseInfo: QuestionnaireResponseInfo?) {
        super.onFailure(exception, responseInfo)
        LogUtil2.info(TAG, "queryQuestionnaire-------onFailure $exception $responseInfo")
    }

    override fun onSucceed(responseInfo: QuestionnaireResponseInfo) {
        super.onSucceed(responseInfo)
        if (responseInfo.data != null) {
            LogUtil2.info(TAG, "queryQuestionnaire succeed newPosition:$newPosition")
            responseInfo.data?.let {
                // The limit manager is built from the response data, and when inExposureTimeLimit
                // is true the entry is skipped and only logged.
                ExposureLimitManager.getInstance(sContext, it).takeIf { exposure ->
                    exposure.inExposureTimeLimit()
                }?.let {
                    LogUtil2.info(TAG, "queryQuestionnaire inExposureTimeLimit")
                } ?: run {
                    // A null newPosition also skips registration without logging.
                    newPosition?.let {
                        runOnMainThread { addEntry(target, cemEntry, newPosition) }
                    }
                }
            }
        } else {
            LogUtil2.info(TAG, "responseInfo err")
        }
    }
}
