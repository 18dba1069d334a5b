/*
 * Logs each emission from the bottom-tab config flow, then tells the activity that its online
 * state changed.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

import unnamed.LogUtil

class BottomTabConfigCollector(private val activity: HwThemeManagerActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        LogUtil.debug(
            "HwThemeManagerAC_TAG",
            "onModel bottomTabConfig: $value"
        )
        // The value is only logged, so every emission triggers this callback, including null.
        activity.onOnlineStateChange()
    }
}
