/*
 * Collects the flow into an AppendResourceCollector, which calls the fragment's onAppendResource,
 * only while the view lifecycle is at least minActiveState.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.logic.mine.bean.SingleRecommendResourceBean
import kotlinx.coroutines.flow.Flow

suspend fun observeAppendResource(
    viewLifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<SingleRecommendResourceBean>,
    fragment: LocalMineFragment,
) {
    // Collection is cancelled below that state and restarted with a new collector on return, and
    // this call suspends until the lifecycle is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect(
            collector = AppendResourceCollector(
                fragment = fragment
            )
        )
    }
}
