/*
 * Passes the landing list's scroll events to the activity. Dragging or settling tells the bottom
 * button that scrolling is on. Idle tells it that scrolling stopped and records a scroll exposure
 * for the landing page. Each scrolled callback adds dy to the activity's mDy total and passes a
 * LandingPageSupplier to MainExposureUtil.executeOperation.
 */
package com.hihonor.android.thememanager

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil

import unnamed.LandingPageSupplier

class LandingPageScrollListener(private val activity: LandingPageActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Scroll state change callback
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                activity.onBottomButtonScroll(false)
                MainExposureUtil.scrollExposure("landing_page", "1004")
            }

            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING ->
                activity.onBottomButtonScroll(true)

            else ->
                return
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // dy is positive when scrolling down, so mDy holds the net vertical distance summed over
        // every callback.
        activity.mDy += dy
        // Scroll displacement callback
        MainExposureUtil.executeOperation { LandingPageSupplier(activity, 3).invoke() }
    }

    companion object {
        /**
         * Registers only the activity's recycler view with MainExposureUtil.gatherMain, with
         * screenAnalyzer turned on.
         */
        fun gatherMainExposure(activity: LandingPageActivity) {
            MainExposureUtil.gatherMain(arrayOf<RecyclerView>(activity.binding.recyclerView),
                screenAnalyzer = true)
        }
    }
}
