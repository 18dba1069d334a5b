/*
 * Holds one user's membership state as a mutable, parcelable record: the member flag and type,
 * start, expiry and display timestamps, display text, link, savings and pricing fields, and the
 * account's nickname and avatar.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and CREATOR from the primary constructor, so every
 * property listed there travels through a Parcel.
 */
@Parcelize
data class VipState(
    var isVipUser: Boolean = false, // 是否是会员用户
    var vipType: Int? = VIP_TYPE_NONE, // 会员类型：1单次购买，2连续包月，3已过期，4非会员
    var displayTime: String? = null, // 显示时间
    var startTimeTimestamp: Long = 0, // 开始时间戳
    var expireTimeTimestamp: Long = 0, // 到期时间戳
    var displayTimeTimestamp: Long = 0, // 显示时间对应的时间戳
    var vipStatus: Int = 1, // 会员状态
    var secondTitle: String? = null,  // 文案标题：二级标题
    var linkUrl: String? = null, // 链接地址
    var linkType: Int? = null, // 链接类型
    var totalSavedAmount: String? = null, // 累计节省
    var currency: String? = null, // 货币币种
    var symbol: String? = null, // 符号
    var remainingTime: Long? = null, // 剩余时间
    var fromNetWork: Boolean = false,
    var nickName: String? = null, // 昵称
    var headPic: String? = null, // 头像
    var lowestPrice: String? = null, // 最低价格
    var mealId: String? = null, // 套餐id
    var mealType: Int? = null, // 套餐类型
) : Parcelable {

    /**
     * These are the vipType codes; a new state starts at VIP_TYPE_NONE (4), not null, though null
     * is still allowed.
     */
    companion object {
        const val VIP_TYPE_SINGLE = 1
        const val VIP_TYPE_CONTINUE = 2
        const val VIP_TYPE_EXPIRE = 3
        const val VIP_TYPE_NONE = 4
    }

    override fun describeContents(): Int = 0

    /**
     * Prints only six fields, leaving out nickname, avatar, links, prices and the start and expiry
     * timestamps.
     */
    override fun toString(): String {
        return "isVipUser = $isVipUser, vipType = $vipType, displayTime = $displayTime, " +
            "displayTimeTimestamp = $displayTimeTimestamp, totalSavedAmount=$totalSavedAmount, " +
            "vipStatus = $vipStatus"
    }

}
