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
    /**
     * Keyed by menuId, not position, so a tab that keeps its menuId after updateData reuses its
     * fragment. Entries are only added, never removed.
     */
    private val fragmentMap: MutableMap<Int, Fragment> = hashMapOf()

    init {
        // Copied so that updateData changes only this list, never the caller's mData.
        this.mLocalDataL.addAll(this.mData)
    }

    override fun createFragment(position: Int): Fragment {
        return if (fragmentMap.containsKey(mLocalDataL[position].menuId)) {
            fragmentMap[mLocalDataL[position].menuId] ?: createNewFragment(position)
        } else {
            createNewFragment(position)
        }
    }

    private fun createNewFragment(position: Int): Fragment {
        val currFragment = NewRankTabFragment.createFragment(mLocalDataL[position].menuId)
        fragmentMap[mLocalDataL[position].menuId] = currFragment
        return currFragment
    }

    override fun getItemCount(): Int {
        return mLocalDataL.size
    }

    fun updateData(mNewData: MutableList<SecondTabBean>) {
        mLocalDataL.clear()
        mLocalDataL.addAll(mNewData)
        // Rebinds every tab, since the old and new lists are not diffed.
        notifyDataSetChanged()
    }
}
