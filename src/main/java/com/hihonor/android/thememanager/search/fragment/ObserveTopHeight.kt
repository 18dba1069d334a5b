/*
 * Keeps the footer view and bottomTransLayout as tall as the topHeight of each BlurBean the flow
 * emits. Collection runs only while the owner is at least at the given state.
 */
package com.hihonor.android.thememanager.search.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.hihonor.android.thememanager.databinding.FragmentSearchProposalBinding
import com.hihonor.android.thememanager.search.entity.BlurBean

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ObserveTopHeight(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    fragment: SearchProposalFragment
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect(object : FlowCollector<Any?> {
            override suspend fun emit(it: Any?) {
                // Null emissions are skipped, leaving both heights as they are.
                val blurBean = it as BlurBean?
                if (blurBean != null) {
                    // Comparing first means requestLayout runs only when the height changes; for
                    // example, a topHeight of 120 arriving again after 120 triggers no layout
                    // pass. Each view is checked on its own.
                    if (fragment.proposalBinding.footerView.layoutParams.height !=
                        blurBean.topHeight
                    ) {
                        fragment.proposalBinding.footerView.layoutParams.height =
                            blurBean.topHeight
                        fragment.proposalBinding.footerView.requestLayout()
                    }
                    if (fragment.proposalBinding.bottomTransLayout.layoutParams.height !=
                        blurBean.topHeight
                    ) {
                        fragment.proposalBinding.bottomTransLayout.layoutParams.height =
                            blurBean.topHeight
                        fragment.proposalBinding.bottomTransLayout.requestLayout()
                    }
                }
            }
        })
    }
}
