/*
 * Holds one ad slot's configuration as a Parcelable value, with equality limited to the slot,
 * region group, experiment ad and cold-start duration.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AdvertisementEntityList(
    // 广告位Id
    var adId: String? = null,
    // 广告类型
    var adType: Int? = null,
    var adTimeout: Int? = null,
    var countryAreaGroupId: String? = null,
    // 实验广告ID
    var compareTestAdId: String? = null,
    // 实验广告类型
    var testAdType: Int? = 0,
    // adType的原始类型
    var originalType: Int? = 0,
    // 比对广告的类型
    var compareType: Int? = 0,
    // 冷启动时长
    var coldStartDuration: Int? = 0
) : Parcelable {
    // 只比较广告位Id、国家区域组Id、实验广告ID和冷启动时长
    override fun equals(other: Any?): Boolean {
        // Two entries that differ only in adType, adTimeout or the test, original or compare types
        // count as equal.
        return other is AdvertisementEntityList &&
            adId == other.adId &&
            countryAreaGroupId == other.countryAreaGroupId &&
            compareTestAdId == other.compareTestAdId &&
            coldStartDuration == other.coldStartDuration
    }

    override fun hashCode(): Int {
        // Sums the same four fields' hashes, with null counting as 0, so equal objects hash alike.
        return (adId?.hashCode() ?: 0) + (
            countryAreaGroupId?.hashCode()
                ?: 0
            ) + (compareTestAdId?.hashCode() ?: 0) + (coldStartDuration?.hashCode() ?: 0)
    }
}
