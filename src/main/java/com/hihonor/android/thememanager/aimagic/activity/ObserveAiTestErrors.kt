/*
 * Collects error values from a flow whenever the owner reaches the given lifecycle state, saving
 * the list cursor on the activity and logging each one.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import kotlinx.coroutines.flow.Flow
import unnamed.LogUtil2

/**
 * aitest flow 观察者
 */
suspend fun <T> LifecycleOwner.observeAiTestErrors(lifecycleState: Lifecycle.State, flow: Flow<T>,
                                                   activity:AITemplatePreviewActivity) {
    repeatOnLifecycle(lifecycleState) {
        flow.collect {
            val errorVo:ServerResponseError? = it as ServerResponseError?
            activity.lastCursor = activity.mTemplateListViewModel?.cursor ?: -1
            LogUtil2.error("AITemplatePreviewActivity_TAG", "aitest server response error: $errorVo")
        }
    }
}
