/*
 * Query for one page of purchase history: bizType defaults to 1, paging fields to zero, and sign
 * starts null.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipPurchaseHistoryReq  (
    override var sign: String? = null,
    var bizType: Int = 1,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
) : BaseDataReq, Parcelable
