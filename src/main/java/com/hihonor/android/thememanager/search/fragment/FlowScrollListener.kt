/*
 * Reports exposure of the proposal list while it scrolls. Each onScrolled callback hands
 * reportFlowExposure to SearchPageReportHelper.executeOperation, which gathers
 * proposalRecyclerView from the fragment's binding with the module string "300.0.05".
 */
package com.hihonor.android.thememanager.search.fragment

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper
import com.hihonor.android.thememanager.databinding.FragmentSearchProposalBinding

class FlowScrollListener(private val fragment: SearchProposalFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        SearchPageReportHelper.executeOperation { reportFlowExposure(fragment) }
    }

    companion object {
        /**
         * Kept in the companion so exposure can be reported without a listener instance.
         */
        fun reportFlowExposure(fragment: SearchProposalFragment) {
            SearchPageReportHelper.gatherMain(
                arrayOf<RecyclerView>(
                    fragment.proposalBinding.proposalRecyclerView
                ), true, true, "300.0.05"
            )
        }
    }
}
