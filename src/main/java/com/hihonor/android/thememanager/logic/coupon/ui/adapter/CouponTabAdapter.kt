package com.hihonor.android.thememanager.logic.coupon.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hihonor.android.thememanager.logic.coupon.fm.CouponFM
import com.hihonor.android.thememanager.logic.coupon.mate.CouponTab
import unnamed.LogUtil2

class CouponTabAdapter(fm: Fragment, var tabs: List<CouponTab>) : FragmentStateAdapter(fm) {
    /**
     * Fragments are kept by the item id of their tab, so an index here follows
     * tab order.
     */
    private val fragments = mutableMapOf<Long, Fragment>()

    override fun createFragment(position: Int): Fragment = CouponFM(tabs[position].index).apply { fragments[getItemId(position)] = this }

    // The tab object's identity, not its data hashCode: a tab's page, list and adapter change as
    // it loads, while a reload brings new tab objects.
    override fun getItemId(position: Int): Long = System.identityHashCode(tabs[position]).toLong()

    override fun containsItem(itemId: Long): Boolean = tabs.any { System.identityHashCode(it).toLong() == itemId }
    /**
     * Returns null for an index outside the list or on any exception.
     */
    fun getItem(item: Int): Fragment? = try {
        val size = tabs.size
        if (item in 0..<size) {
            fragments[getItemId(item)]
        } else null
    } catch (e: Exception) {
        LogUtil2.error("HwLog", LogUtil2.printException(e))
        null
    }

    override fun getItemCount(): Int = tabs.size
    fun refreshTabs(newTabs: List<CouponTab>) {
        this.tabs = newTabs
        fragments.keys.retainAll { containsItem(it) }
        notifyDataSetChanged()
    }
}
