/*
 * A collector tied to the theme manager activity whose emit ignores every value it receives.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

internal class OnModelFlowEmitter2(
    private val activity: HwThemeManagerActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
