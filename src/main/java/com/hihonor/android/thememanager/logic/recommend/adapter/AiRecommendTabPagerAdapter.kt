/*
 * Feeds a ViewPager2 with one AiRecommendResListFragment per recommendation tab. Callers build tab
 * descriptors with AIRecommendTab.buildTabInfo, which maps a resource type code to a title string
 * resource and a page name. They then pass the whole list to setNewTabList, together with the
 * personal-recommendation switch and optional card ratios. setNewTabList replaces the list and
 * those shared settings at once and then refreshes the pager. createFragment reads both the list
 * and the settings, so it only sees real tabs after setNewTabList has run, and each page it builds
 * is also told the total tab count.
 */
package com.hihonor.android.thememanager.logic.recommend.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.hitop.mate.AiRecommendInfo
import com.hihonor.android.thememanager.logic.recommend.fm.AiRecommendResListFragment
import unnamed.ErrorLogger

class AiRecommendTabPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    companion object {
        private const val TAG = "AiRecommendTabPagerAdapter"
    }

    /**
     * Holds one tab: the resource type handed to its page, the string resource used as its title,
     * a page name string, and the recommendation info its page requests with.
     */
    data class AIRecommendTab(
        val resType: Int,
        val tabNameId: Int,
        val tabPageName: String,
        val aiRecommendInfo: AiRecommendInfo,
    ) {
        companion object {
            /**
             * The codes 1 to 5, 90 and 91 each get their own title and page name. Any other code
             * keeps its own resType but falls back to the entertainmentInstance title and the
             * "ai_recommend_page_tab_all" page name. For example, resType 7 yields
             * AIRecommendTab(7, R.string.entertainmentInstance, "ai_recommend_page_tab_all",
             * info).
             */
            fun buildTabInfo(resType: Int, aiRecommendInfo: AiRecommendInfo): AIRecommendTab {
                return when (resType) {
                    1 -> {
                        AIRecommendTab(
                            1,
                            R.string.tab_theme,
                            "ai_recommend_page_tab_theme",
                            aiRecommendInfo
                        )
                    }

                    2 -> {
                        AIRecommendTab(
                            2,
                            R.string.tab_wallpaper,
                            "ai_recommend_page_tab_wallpaper",
                            aiRecommendInfo
                        )
                    }

                    3 -> {
                        AIRecommendTab(
                            3,
                            R.string.aod,
                            "ai_recommend_page_tab_aod",
                            aiRecommendInfo
                        )
                    }

                    4 -> {
                        AIRecommendTab(
                            4,
                            R.string.tab_fonts,
                            "ai_recommend_page_tab_font",
                            aiRecommendInfo
                        )
                    }

                    5 -> {
                        AIRecommendTab(
                            5,
                            R.string.tab_live_wallpapers,
                            "ai_recommend_page_tab_live_wallpaper",
                            aiRecommendInfo
                        )
                    }

                    90 -> {
                        AIRecommendTab(
                            90,
                            R.string.tab_widget,
                            "ai_recommend_page_tab_widget",
                            aiRecommendInfo
                        )
                    }

                    91 -> {
                        AIRecommendTab(
                            91,
                            R.string.tab_icon,
                            "ai_recommend_page_tab_icon",
                            aiRecommendInfo
                        )
                    }

                    else -> {
                        AIRecommendTab(
                            resType,
                            R.string.entertainmentInstance,
                            "ai_recommend_page_tab_all",
                            aiRecommendInfo
                        )
                    }
                }
            }
        }
    }

    /**
     * Only setNewTabList changes this list, so getItemCount and createFragment always agree on the
     * number of pages.
     */
    private val aiRecommendTabList = mutableListOf<AIRecommendTab>()
    /**
     * These settings are shared by every page createFragment builds rather than stored per tab,
     * and they are overwritten together with the list.
     */
    private var mPersonalRecommendOpen = false

    private var mVerticalRatio: String? = null
    private var mHorizontalRatio: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setNewTabList(
        tabList: List<AIRecommendTab>,
        personalRecommendOpen: Boolean,
        verticalRatio: String? = null,
        horizontalRatio: String? = null
    ) {
        ErrorLogger.logWithIntAndFlag(
            "setNewTabList size: ",
            tabList.size,
            ", personalRecommendOpen: ",
            TAG,
            personalRecommendOpen
        )
        mPersonalRecommendOpen = personalRecommendOpen
        mVerticalRatio = verticalRatio
        mHorizontalRatio = horizontalRatio
        // Copies the elements instead of keeping the caller's list, so later edits to that list do
        // not reach the pager until the next call.
        aiRecommendTabList.clear()
        aiRecommendTabList.addAll(tabList)
        // Refreshes everything, because the list and the shared settings may both have changed.
        notifyDataSetChanged()
    }

    /**
     * Builds the page for a position from the tab at that index plus the current shared settings.
     * A position at or beyond getItemCount makes the list lookup throw.
     */
    override fun createFragment(position: Int): Fragment {
        val aiRecommendTab = aiRecommendTabList[position]
        return AiRecommendResListFragment.create(
            aiRecommendTab.resType,
            aiRecommendTab.aiRecommendInfo,
            mPersonalRecommendOpen,
            mVerticalRatio,
            mHorizontalRatio,
            tabSize = aiRecommendTabList.size
        )
    }

    override fun getItemCount(): Int {
        return aiRecommendTabList.size
    }
}
