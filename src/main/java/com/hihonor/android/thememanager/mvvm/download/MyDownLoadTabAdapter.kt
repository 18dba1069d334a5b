/*
 * Feeds a ViewPager2 with one MyDownloadFragment per tab. setData replaces the tab list, and each
 * tab's menuId serves as its stable item id. The deep-link flags and showInfo are copied into
 * every page's arguments.
 */
package com.hihonor.android.thememanager.mvvm.download

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean

class MyDownLoadTabAdapter(
    fm: Fragment,
    private val isFromDeepLink: Boolean,
    private val deeplinkFrom: String?,
    private val showInfo: Int
) : FragmentStateAdapter(fm) {

    private val tabs = mutableListOf<SecondTabBean>()

    /**
     * FragmentStateAdapter asks this after data changes; a false answer lets it discard that
     * page's saved fragment.
     */
    override fun containsItem(itemId: Long): Boolean {
        return tabs.any { it.menuId.toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        // The tab's menuId is passed twice, in the first and fourth argument positions.
        val args = MyDownloadFragment.buildDownloadArgument(
            tabs[position].menuId, isFromDeepLink, deeplinkFrom,
            tabs[position].menuId, showInfo
        )
        val pageFragment = MyDownloadFragment()
        pageFragment.arguments = args
        return pageFragment
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    /**
     * Positions past the current list fall back to the default id.
     */
    override fun getItemId(position: Int): Long {
        return if (position < tabs.size) tabs[position].menuId.toLong() else super.getItemId(
            position
        )
    }

    /**
     * A null list is ignored, so the previous tabs stay; otherwise the whole list is replaced and
     * every page rebinds.
     */
    fun setData(data: List<SecondTabBean>?) {
        if (data != null) {
            tabs.clear()
            tabs.addAll(data)
            notifyDataSetChanged()
        }
    }
}
