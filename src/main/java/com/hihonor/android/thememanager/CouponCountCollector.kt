package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state, so every collection can share this single instance.
 */
internal object CouponCountCollector : FlowCollector<Int> {
    // The collected values are not used further.
    override suspend fun emit(value: Int) {
    }
}
