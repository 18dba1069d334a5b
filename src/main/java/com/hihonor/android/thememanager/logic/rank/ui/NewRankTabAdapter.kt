/*
 * Supplies the rank screen's ViewPager2 pages, one NewRankTabFragment per tab, built from that
 * tab's menuId. The adapter keeps its own mutable copy of the tab list so that updateData can
 * replace it. It reports menuId as the stable item id, which lets FragmentStateAdapter match
 * existing fragments to tabs after a change.
 */
package com.hihonor.android.thememanager.logic.rank.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hihonor.android.thememanager.logic.rank.fm.NewRankTabFragment
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean

class NewRankTabAdapter(
    private val mData: List<SecondTabBean>,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    private var mLocalDataL = mutableListOf<SecondTabBean>()

    init {
        this.mLocalDataL.addAll(this.mData)
    }

    override fun createFragment(position: Int): Fragment {
        return createNewFragment(position)
    }

    private fun createNewFragment(position: Int): Fragment {
        return NewRankTabFragment.createFragment(mLocalDataL[position].menuId)
    }

    override fun getItemCount(): Int {
        return mLocalDataL.size
    }

    /**
     * Ids must be unique per tab because the pager keys fragments by them; for example, menuId 7
     * becomes id 7L.
     */
    override fun getItemId(position: Int): Long {
        return mLocalDataL[position].menuId.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return mLocalDataL.any { it.menuId.toLong() == itemId }
    }

    /**
     * Replaces the whole list. After notifyDataSetChanged, the pager drops any fragment whose id
     * no longer passes containsItem.
     */
    fun updateData(mNewData: MutableList<SecondTabBean>) {
        mLocalDataL.clear()
        mLocalDataL.addAll(mNewData)
        notifyDataSetChanged()
    }
}
