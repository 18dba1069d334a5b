/*
 * Pairs a theme id with an incentive expiry time in milliseconds and classifies that time against
 * the current clock.
 */
package com.hihonor.android.thememanager.incentive.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 限时激励的info
 * @param resHitopId 主题id
 * @param incentiveExpireTime 激励截止时间戳 毫秒 > 0 代表处在激励中
 */
@Parcelize
data class TimeLimitIncentiveInfo(
    val resHitopId: String,
    var incentiveExpireTime: Long
) : Parcelable {
    /**
     * True only while the expiry is still ahead of now; zero or negative values always give false.
     */
    fun duringIncentive(): Boolean {
        return incentiveExpireTime > System.currentTimeMillis()
    }

    /**
     * Needs a positive expiry at or before now, so 0 counts as no incentive rather than expired.
     */
    fun isExpired(): Boolean {
        return incentiveExpireTime > 0 && incentiveExpireTime <= System.currentTimeMillis()
    }

    /**
     * Ignores the clock, so an expired positive time still counts here; notIncentive below is its
     * exact negation.
     */
    fun isIncentive(): Boolean {
        return incentiveExpireTime > 0
    }

    fun notIncentive(): Boolean {
        return incentiveExpireTime <= 0
    }

    /**
     * Builds a new instance with the same values, so setting the copy's expiry leaves this one
     * unchanged.
     */
    fun copy(): TimeLimitIncentiveInfo {
        return TimeLimitIncentiveInfo(resHitopId, incentiveExpireTime)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeLimitIncentiveInfo) return false

        if (resHitopId != other.resHitopId) return false
        if (incentiveExpireTime != other.incentiveExpireTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resHitopId.hashCode()
        result = 31 * result + incentiveExpireTime.hashCode()
        return result
    }
}
