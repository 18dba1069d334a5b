package com.hihonor.android.thememanager.logic.coupon.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hihonor.android.thememanager.logic.coupon.fm.CouponFM
import com.hihonor.android.thememanager.logic.coupon.mate.CouponTab
import unnamed.LogUtil2

class CouponTabAdapter(fm: Fragment, var tabs: List<CouponTab>) : FragmentStateAdapter(fm) {
    /**
     * Fragments are appended in the order ViewPager2 creates them, so an index here follows
     * creation order.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun createFragment(position: Int): Fragment = CouponFM(tabs[position].index).apply { fragments.add(this) }
    /**
     * Returns null for an index outside the list or on any exception.
     */
    fun getItem(item: Int): Fragment? = try {
        val size = fragments.size
        if (item in 0..<size) {
            fragments[item]
        } else null
    } catch (e: Exception) {
        LogUtil2.error("HwLog", LogUtil2.printException(e))
        null
    }

    override fun getItemCount(): Int = tabs.size
    fun refreshTabs(newTabs: List<CouponTab>) {
        this.tabs = newTabs
        notifyDataSetChanged()
    }
}
