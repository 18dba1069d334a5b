/*
 * Supplies one MultiResListFragment per AIRecommendTab to a ViewPager2, built from the tab's
 * resource type, its recommend type and a shared personal-recommend flag. setNewTabList replaces
 * the whole list and raises a generation counter that is packed into every item ID. After a
 * replacement every old ID fails containsItem, so the pager drops all old pages and builds new
 * ones.
 */
package com.hihonor.android.thememanager.logic.recommend.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hihonor.android.thememanager.logic.recommend.fm.MultiResListFragment

@SuppressLint("NotifyDataSetChanged")
class MultiResTabPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    private var mPersonalRecommendOpen = false
    private var mGeneration = 0L
    private val aiRecommendTabList: MutableList<AIRecommendTab> = mutableListOf()

    override fun createFragment(position: Int): Fragment {
        val aiRecommendTab = aiRecommendTabList[position]
        return MultiResListFragment.Companion.create(
            aiRecommendTab.resType,
            aiRecommendTab.aiRecommendType,
            mPersonalRecommendOpen
        )
    }

    override fun getItemCount() = aiRecommendTabList.size

    /**
     * The generation fills the high 32 bits and the position fills the low ones: generation 2 and
     * position 3 give 2·2^32 + 3 = 8589934595.
     */
    override fun getItemId(position: Int): Long = (mGeneration shl 32) + position

    /**
     * That ID passes only while the generation is still 2 and 3 is below the current list size.
     */
    override fun containsItem(itemId: Long): Boolean =
        (itemId ushr 32) == mGeneration && (itemId and 0xFFFFFFFFL) < aiRecommendTabList.size

    fun setNewTabList(tabList: List<AIRecommendTab>, personalRecommendOpen: Boolean) {
        mPersonalRecommendOpen = personalRecommendOpen
        mGeneration++
        aiRecommendTabList.clear()
        aiRecommendTabList.addAll(tabList)
        notifyDataSetChanged()
    }

    data class AIRecommendTab(
        val resType: Int,
        val tabNameId: Int,
        val tabPageName: String,
        val aiRecommendType: String
    )
}
