/*
 * Collects a flow of FoldableBean lists into a FragmentCollector built around the fragment, only
 * while the view lifecycle is at least minActiveState.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun observeFlow(
    viewLifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<List<FoldableBean>>,
    fragment: LocalMineFragment,
) {
    // Each return to minActiveState starts a fresh collection with a new collector.
    viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect(
            collector = FragmentCollector(
                fragment = fragment
            )
        )
    }
}
