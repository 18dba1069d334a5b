/*
 * Each collected value, whatever it holds, makes the activity show its account dialog fragment
 * under a fixed tag.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

internal class OnModelFlowEmitter3(
    private val activity: HwThemeManagerActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        AccountDialogFragment.showAccountDialogFragment(activity, "HwThemeManagerAC_TAG:accountSharedFlow")
    }
}
