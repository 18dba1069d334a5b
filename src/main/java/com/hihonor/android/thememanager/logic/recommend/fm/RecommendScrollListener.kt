/*
 * Feeds the recommend list's scrolling into RecommendFM's top bar effects and exposure reports.
 * Every scroll adds dy to fm.mDy and calls setTopBlur. Going idle reports the main-page scroll
 * exposure.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil

import kotlin.math.max

class RecommendScrollListener(private val fm: RecommendFM) : RecyclerView.OnScrollListener() {

    companion object {
        private fun gatherExposure(fm: RecommendFM) {
            MainExposureUtil.gatherMain(arrayOf(fm.binding.recyclerView))
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            MainExposureUtil.scrollExposure(ExposureReporter.buildMainPage(fm.target, 1))
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fm.mDy += dy
        // Passes the larger of the running dy sum and the last stored scrollY. For example, mDy
        // 150 with a stored 200 gives 200.
        fm.setTopBlur(Scroll(max(fm.mDy, fm.mScroll?.scrollY ?: 0), dy))
        MainExposureUtil.executeOperation { gatherExposure(fm) }
    }
}
