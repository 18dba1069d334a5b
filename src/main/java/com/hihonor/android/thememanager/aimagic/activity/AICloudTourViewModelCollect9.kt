/*
 * Collects a nullable Boolean flow of push token check results and passes each value to
 * PushInfoCheckCollector with the view model.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.Flow

class AICloudTourViewModelCollect9(
    private val flow: Flow<Boolean?>,
    private val model: AICloudTourViewModel,
) {

    /**
     * 监听推送Token信息校验结果
     */
    suspend fun observe() {
        // Suspends until the flow completes or the caller is cancelled.
        flow.collect(PushInfoCheckCollector(model))
    }
}
