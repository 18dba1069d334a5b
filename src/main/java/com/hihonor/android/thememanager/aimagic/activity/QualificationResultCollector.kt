/*
 * Logs each validation result with its paired string, then hands the pair to the activity's
 * checkQualification, so results reach the activity in flow order.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each qualification verify result to the activity.
 *
 */
internal class QualificationResultCollector(
    private val activity: AICloudTourCreateActivity
) : FlowCollector<Pair<ValidateResultVo, String>> {
    override suspend fun emit(value: Pair<ValidateResultVo, String>) {
        MyLog.info("AICloudTourCreateActivity_TAG", "qualificationVerifyResult: $value")
        activity.checkQualification(value)
    }
}
