/*
 * Feeds a ViewPager2 with one RankControlFM per SecondTabBean, built from that tab's menuId.
 * setData replaces the whole tab list and refreshes the pager.
 */
package com.hihonor.android.thememanager.logic.rank.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.hihonor.android.thememanager.logic.rank.fm.RankControlFM
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean

class RankTabAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
    private val tabs: MutableList<SecondTabBean> = mutableListOf()

    /**
     * position must be below tabs.size; getItemCount keeps that true.
     */
    override fun createFragment(position: Int): RankControlFM {
        val menuId = tabs[position].menuId
        return RankControlFM(menuId)
    }

    /**
     * Only empties the list; the pager is not notified here.
     */
    fun clear() {
        tabs.clear()
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    fun setData(data: MutableList<SecondTabBean>?) {
        // A null list is ignored and the current tabs remain.
        data?.let {
            tabs.clear()
            tabs.addAll(it)
            notifyDataSetChanged()
        }

    }
}
