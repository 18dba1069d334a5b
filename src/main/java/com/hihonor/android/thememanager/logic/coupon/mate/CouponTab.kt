/*
 * Paging state for one coupon tab, holding its position, name, page counters, adapter and loaded
 * coupons.
 */
package com.hihonor.android.thememanager.logic.coupon.mate

import com.hihonor.android.thememanager.logic.coupon.ui.adapter.CouponAdapter

data class CouponTab(var index: Int = -1, var name: String? = null, var page: Int = 1, var next: Int = 1,
        var adapter: CouponAdapter? = null, val list: MutableList<CouponData> = ArrayList()) {
    fun copyList(): List<CouponData> {
        // Each element is also copied, so reassigning properties on the returned items leaves this
        // tab's entries unchanged.
        val temp = ArrayList(list)
        for (index in temp.indices) {
            temp[index] = temp[index].copy()
        }
        return temp
    }
}
