/*
 * Collects the flow with a PayedListCollector while the owner is at least in state.
 * repeatOnLifecycle cancels collection below that state, restarts it on return, and suspends until
 * the owner is destroyed.
 */
package com.hihonor.android.thememanager.font

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 在指定生命周期状态下收集已购列表
 *
 */
internal suspend fun OnlineFontPreviewActivity.updateOnlineFontInfo(owner: LifecycleOwner, state: Lifecycle.State, mPayedListFlow: Flow<Any>) {
    owner.repeatOnLifecycle(state) {
        mPayedListFlow.collect(PayedListCollector(this@updateOnlineFontInfo))
    }
}
