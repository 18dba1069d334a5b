/*
 * Reacts to a nullable Boolean flow, where only true shows the activity's error message and false
 * or null do nothing.
 */
package com.hihonor.android.thememanager.aimagic.base

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorFlagCollector(private val activity: BaseCloudTourActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            activity.showErrorMessage()
        }
    }
}
