/*
 * While lifecycleOwner is at least in state, this collects load-more flags, logs each one and
 * passes it to dealLoadMoreFlag.
 */
package com.hihonor.android.thememanager.magazine.display.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import unnamed.LogHelper

internal suspend fun MagazineDetailActivity.observeLoadMoreFlow(lifecycleOwner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Any?>) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect {
            // Each emission must be a non-null Number, and toInt truncates fractions, so 2.7
            // becomes 2.
            val flag = (it as Number).toInt()
            LogHelper.logInt(flag, "flowDataLoadMoreFlag collect --- ", "MagazineDetailActivity_TAG")
            dealLoadMoreFlag(flag)
        }
    }
}
