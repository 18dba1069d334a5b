/*
 * Turns an image-upload result into the next step: a true value starts task generation on the
 * activity's mViewModel, and anything else shows the activity's error message.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.FlowCollector

class AICloudTourCreateActivityObserverOnCreated7Collector(
    private val activity: AICloudTourCreateActivity
) : FlowCollector<Boolean?> {

    /**
     * 发射数据流
     *
     * @param value 要发射的值
     */
    override suspend fun emit(value: Boolean?) {
        val isSuccess = value
        MyLog.debug("AICloudTourCreateActivity_TAG", "image upload result: $isSuccess")
        // Comparing with true sends null as well as false to the error branch.
        if (true == isSuccess) {
            MyLog.info("AICloudTourCreateActivity_TAG", "start task generate")
            activity.mViewModel.taskGenerate()
        } else {
            activity.showErrorMessage()
        }
    }

}
