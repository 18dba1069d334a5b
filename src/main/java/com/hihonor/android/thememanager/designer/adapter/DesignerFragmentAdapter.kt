/*
 * Feeds a ViewPager2 from a fragment list that addFragments replaces wholesale; createFragment
 * returns the stored instance itself, and the item count is the list size.
 */
package com.hihonor.android.thememanager.designer.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class DesignerFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = mutableListOf<Fragment>()

    override fun getItemCount(): Int {
        return fragments.size
    }


    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Does not notify the adapter, so callers must notify or fill it before attaching.
     */
    fun addFragments(fragment: List<Fragment>) {
        fragments.clear()
        fragments.addAll(fragment)
    }

}
