/*
 * Consumes a flow of numbers by truncating each value to an Int and passing it to an overload with
 * an empty body.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

internal object OnModel27Collector : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        emit(value.toInt())
    }

    // Emitted values are ignored.
    @Suppress("UNUSED_PARAMETER")
    suspend fun emit(value: Int) {
    }

}
