/*
 * For each template-info emission, logs a push event and calls the model's onResumeLessCount,
 * ignoring the emitted value.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

import unnamed.LogUtil

class TemplateInfoCollector(private val activity: HwThemeManagerActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        LogUtil.info("HwThemeManagerAC_TAG", "PushData")
        activity.model.onResumeLessCount()
    }
}
