/*
 * Receives Number values from a flow and calls toInt on each one as it arrives.
 */
package com.hihonor.android.thememanager.aimagic.base

import kotlinx.coroutines.flow.FlowCollector

class NumberCollector : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        value.toInt()
    }
}
