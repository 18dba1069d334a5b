/*
 * Feeds the label tabs to ViewPager2, building one LabelListFragment for each Tab from its kind,
 * label and sort type. Each item id is the Tab's hashCode. Tab is a data class, so its hash
 * includes the mutable sortType. When `onSortTypeChanged` changes every sortType and notifies,
 * every id changes, and FragmentStateAdapter then drops the old fragments and creates new ones
 * with the new sort.
 */
package com.hihonor.android.thememanager.logic.label

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hihonor.android.thememanager.ResourceKind
import com.hihonor.android.thememanager.logic.label.entity.Label
import unnamed.ComponentAdapter

public class LabelTabPageAdapter(
    private val mDataList: MutableList<Tab>,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    public override fun createFragment(position: Int): Fragment = mDataList[position].run {
        LabelListFragment.create(resourceKind, label, sortType)
    }

    /**
     * Uses the same hash ids as getItemId, so the ids from before a sort change count as gone.
     */
    public override fun containsItem(itemId: Long): Boolean {
        return itemId in mDataList.map { it.hashCode().toLong() }
    }

    public override fun getItemCount(): Int = mDataList.size

    public override fun getItemId(position: Int): Long {
        // Positions past the end get -1.
        if (position < mDataList.size) {
            return mDataList[position].hashCode().toLong()
        }
        return -1L
    }

    @SuppressLint("NotifyDataSetChanged")
    public fun onSortTypeChanged(sortType: Int) {
        ComponentAdapter.logDebugInt(sortType, "onSortTypeChanged rankType: ", TAG)
        mDataList.forEach {
            it.sortType = sortType
        }
        notifyDataSetChanged()
    }

    public data class Tab(
        val name: String,
        val resourceKind: ResourceKind,
        val label: Label,
        var sortType: Int,
    )

    public companion object {
        private const val TAG: String = "LabelTabPageAdapter"
    }
}
