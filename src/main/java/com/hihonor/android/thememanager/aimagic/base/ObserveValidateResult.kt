/*
 * Works like the other observe functions, but routes validation pairs from the flow to the
 * activity through ValidateResultCollector.
 */
package com.hihonor.android.thememanager.aimagic.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/*
每当 owner 的生命周期至少达到 state 时收集 flow，并把校验结果交给 activity 更新界面。
*/
suspend fun observeValidateResult(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Pair<*, *>?>,
    activity: BaseCloudTourActivity
) {
    // repeatOnLifecycle suspends until owner is destroyed, so this only returns then, and each
    // restart builds a new collector.
    return owner.repeatOnLifecycle(state) {
        val collector = ValidateResultCollector(activity)
        flow.collect(collector)
    }
}
