/*
 * Collects server error values while the owner is at least in the given lifecycle state, logs each
 * one and turns it into feedback on the activity: an error message, the network error view, or
 * both, depending on the error's own flags.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.Flow

/**
 * aimagic server error flow 观察者
 */
suspend fun <T> LifecycleOwner.observeServerErrors(lifecycleState: Lifecycle.State, flow: Flow<T>,
                                                   activity:AITemplatePreviewActivity) {
    repeatOnLifecycle(lifecycleState) {
        flow.collect {
            val errorVo:ServerResponseError? = it as ServerResponseError?
            MyLog.error("AITemplatePreviewActivity_TAG", "server response error: $errorVo")
            errorVo?.let { vo ->
                if (vo.toast) {
                    activity.showErrorMessage()
                }

                if (vo.showNetworkError) {
                    activity.showNetworkError(true, vo.errCode, vo.responseCode)
                }
            } ?: run {
                // A null emission still shows the network error view, with code "-1" and no
                // response code.
                activity.showNetworkError(true, "-1", null)
            }
        }
    }
}
