/*
 * Supplies one ViewPager2 page per SecondTabBean: NewSortTabFragment pages when newType is true
 * and SortTabFragment pages otherwise, each keyed by the tab's menuId. The tabs are copied into a
 * private list at construction, and updateData replaces that list's contents and notifies the
 * pager.
 */
package com.hihonor.android.thememanager.logic.category.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hihonor.android.thememanager.logic.category.fm.NewSortTabFragment
import com.hihonor.android.thememanager.logic.category.fm.SortTabFragment
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean

class SortRootAdapter(
    private val mData: List<SecondTabBean>,
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val newType: Boolean = false
) : FragmentStateAdapter(fm, lifecycle) {
    private var mLocalDataL: MutableList<SecondTabBean> = mutableListOf()

    init {
        mLocalDataL.addAll(mData)
    }

    private fun createNewFragment(position: Int): Fragment {
        val loadSirFragment: LoadSirFragment<*, *> =
            if (newType) NewSortTabFragment.createFragment(mLocalDataL[position].menuId)
            else SortTabFragment.createFragment(mLocalDataL[position].menuId)
        return loadSirFragment
    }

    override fun createFragment(position: Int): Fragment {
        return createNewFragment(position)
    }

    override fun getItemCount(): Int = mLocalDataL.size

    /**
     * Ids come from menuId, and containsItem checks the same list, so the pager can keep or drop
     * fragments by id after updateData. Two tabs with the same menuId would share one id.
     */
    override fun getItemId(position: Int): Long = mLocalDataL[position].menuId.toLong()

    override fun containsItem(itemId: Long): Boolean = mLocalDataL.any { it.menuId.toLong() == itemId }

    /**
     * 刷新数据
     */
    fun updateData(mNewData: List<SecondTabBean>) {
        // Empties the list in place.
        val iterator = mLocalDataL.iterator()
        // Only mLocalDataL changes; the mData list passed to the constructor is left as it was.
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }

        mLocalDataL.addAll(mNewData)
        notifyDataSetChanged()
    }
}
