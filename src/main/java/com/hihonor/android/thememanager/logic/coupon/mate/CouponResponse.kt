/*
 * Holds one page of coupon results, with result code and info from BaseData, paging counters and
 * the coupon list.
 */
package com.hihonor.android.thememanager.logic.coupon.mate

import android.os.Parcelable
import com.hihonor.android.thememanager.hitop.mate.BaseData
import kotlinx.parcelize.Parcelize

@Parcelize
data class CouponResponse(override var resultCode: String? = null, override var resultInfo: String? = null,
        var pageNum: Int? = null, var pageSize: Int? = null, var total: Int? = null,
        var list: List<CouponData>? = null) :
    BaseData, Parcelable {
    fun getTotalPage(): Int {
        val pageSizeCopy = pageSize ?: 1
        val numCopy = total ?: 0
        // Rounds up: total 45 with pageSize 20 gives (45+19)/20 = 3; a null pageSize counts as 1
        // and a null total gives 0.
        return (numCopy + pageSizeCopy - 1) / pageSizeCopy
    }
}
