/*
 * Scroll listener for the search result list that feeds exposure reporting. Each scroll step
 * passes a gather over the recycler view to executeOperation, and each stop reports a scroll
 * exposure under the fragment's current tab name.
 */
package com.hihonor.android.thememanager.search.fragment

import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper
import com.hihonor.android.thememanager.databinding.ResListFragmentBinding
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils

class SearchResultScrollListener(private val searchResultFragment: SearchResultFragment) :
    RecyclerView.OnScrollListener() {
    /**
     * Read once when the listener is built, so later changes to the show setting are not picked
     * up.
     */
    val showNameOrPrice = ThemeShowInfoUtils.getShowInfo("1")

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        SearchPageReportHelper.executeOperation {
            SearchPageReportHelper.gatherMain(arrayOf(recyclerView))
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            SearchPageReportHelper.scrollExposure(
                searchResultFragment.getCurrentTabPageName(),
                showNameOrPrice
            )
        }
    }
}
