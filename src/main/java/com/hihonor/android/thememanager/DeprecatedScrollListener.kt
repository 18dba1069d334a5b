/*
 * Reports exposure analytics for the deprecated theme list. A main-page scroll exposure is sent
 * each time scrolling settles, and every scroll event schedules a gather of the activity's top
 * link view.
 */
package com.hihonor.android.thememanager

import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil

class DeprecatedScrollListener(private val activity: SystemSettingThemeActivity_Deprecated) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs once each time a scroll comes to rest.
        if (newState == 0) {
            MainExposureUtil.scrollExposure(ExposureReporter.buildMainPage(1010, 1))
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // onScrolled fires for every scroll delta, and each call hands the gather to
        // MainExposureUtil.executeOperation.
        MainExposureUtil.executeOperation {
            runOnScrolledLambda(activity)
        }
    }

    private companion object {
        private fun runOnScrolledLambda(activity: SystemSettingThemeActivity_Deprecated) {
            MainExposureUtil.gatherMain(arrayOf(activity.binding.recyclerLayout.mtLinkTop))
        }
    }
}
