/*
 * Holds a user's VIP membership state as a mutable value that Android components can pass to each
 * other as a Parcelable. The three Long timestamps and vipStatus have no defaults, so every
 * constructor call must supply them.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading from the constructor properties, so any
 * property added there is carried across automatically.
 */
@Parcelize
data class VipStateData(
    /** 是否是 vip */
    var isVipUser: Boolean = false,

    /** VIP 类型 */
    var vipType: Int? = null,

    /** 是否首次开通 */
    var isFirstOpen: String? = null,

    /** VIP的开始时间 */
    var startTime: String? = null,

    /** VIP的过期时间 */
    var expireTime: String? = null,

    /** VIP的展示时间 */
    var displayTime: String? = null,

    /** VIP的开始时间时间戳 */
    var startTimeTimestamp: Long,

    /** VIP的过期时间时间戳 */
    var expireTimeTimestamp: Long,

    /** VIP的展示时间时间戳 */
    var displayTimeTimestamp: Long,

    /** VIP状态 */
    var vipStatus: Int,

    /** 副标题 */
    var secondTitle: String? = null,

    /** 跳转的链接或者内部的ID */
    var linkUrl: String? = null,

    /** 链接类型 */
    var linkType: Int? = null,

    /** 节省的总金额 */
    var totalSavedAmount: String? = null,

    /** 币种 */
    var currency: String? = null,

    /** 币种符号 */
    var symbol: String? = null,

    /** 会员剩余时间 */
    var remainingTime: Long? = null
) : Parcelable
