/*
 * Supplies ViewPager2 with one AppListFragment per page. The pages are defined by a list of item
 * ids, which lets FragmentStateAdapter decide which existing fragments to keep or discard after
 * updateData or clearAllData.
 */
package com.hihonor.android.thememanager.custom.adapter

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.hihonor.android.thememanager.custom.ui.AppListFragment

class AppPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Each id must be unique and must stay tied to its page, since containsItem and getItemId use
     * it to match fragments to pages.
     */
    private val fragmentTagIds = mutableListOf<Long>()

    override fun containsItem(itemId: Long): Boolean {
        return fragmentTagIds.contains(itemId)
    }

    override fun getItemId(position: Int): Long {
        return fragmentTagIds[position]
    }

    override fun getItemCount(): Int {
        return fragmentTagIds.size
    }

    override fun createFragment(position: Int): Fragment {
        // The fragment receives only its position, not its item id.
        return AppListFragment.newInstance(position)
    }

    fun clearAllData() {
        // The notification comes before the clear so that itemCount still reports the old size.
        notifyItemRangeRemoved(0, itemCount)
        fragmentTagIds.clear()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newItemIds: List<Long>) {
        // Removing every page and then inserting the new list rebuilds all pages, even when some
        // ids are unchanged.
        notifyItemRangeRemoved(0, itemCount)
        fragmentTagIds.clear()
        fragmentTagIds.addAll(newItemIds)
        notifyItemRangeInserted(0, itemCount)
    }
}
