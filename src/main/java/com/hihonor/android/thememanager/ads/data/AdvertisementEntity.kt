/*
 * Holds one advertisement configuration record that Gson fills from JSON by the SerializedName
 * keys; the fields cover counts, intervals, timeouts, hot-start and cold-start switches,
 * comparison tests and interstitial position data. The class is Serializable, so it can travel
 * through Java serialization. equals, hashCode and toString are written out by hand over all 24
 * properties in the same order. A new property must be added to all three, or two records that
 * differ only in it will compare equal and share a hash. hotSwitch and coldSwitch have no
 * defaults, so every constructor call must pass both.
 */
package com.hihonor.android.thememanager.ads.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 广告信息类
 *
 */
data class AdvertisementEntity(
        @SerializedName("adId")
        val adId: String? = null,

        @SerializedName("adType")
        val adType: Int? = 0,

        /**
         * 广告取到N条就停止了
         */
        @SerializedName("adCountLimit")
        val adCountLimit: Int? = 0,

        /**
         * 频率控制
         */
        @SerializedName("adInterval")
        val adInterval: Int? = 0,

        /**
         * 广告开始投放的起始位置，默认0
         */
        @SerializedName("adStartIndex")
        val adStartIndex: Int? = 0,

        /**
         * 广告展示方式
         */
        @SerializedName("adDisplayType")
        val adDisplayType: Int? = 0,

        /**
         * 广告失效的时间
         */
        @SerializedName("adTimeout")
        val adTimeout: Int? = 0,

        /**
         * 国家地区分组ID
         */
        @SerializedName("countryAreaGroupId")
        val countryAreaGroupId: String? = null,

        /**
         * 热启广告的失效时间
         */
        @SerializedName("hotAdTimeout")
        val hotAdTimeout: Int? = 0,

        /**
         * 热广露出频控值
         */
        @SerializedName("hotAdInterval")
        val hotAdInterval: Int? = 0,

        /**
         * 热广告存活时间
         */
        @SerializedName("hotSurvivalTime")
        val hotSurvivalTime: Int? = 0,

        /**
         * 热广的最大露出次数
         */
        @SerializedName("hotMaxExposureNum")
        val hotMaxExposureNum: Int? = 0,

        /**
         * 热启动广告开关,true为开启,false为关闭
         */
        @SerializedName("hotSwitch")
        val hotSwitch: Boolean?,

        /**
         * 对比测试广告ID
         */
        @SerializedName("compareTestAdId")
        val compareTestAdId: String? = null,

        /**
         * 对比测试广告类型
         */
        @SerializedName("testAdType")
        val testAdType: Int? = 0,

        /**
         * 原广告类型
         */
        @SerializedName("originalType")
        val originalType: Int? = 0,

        /**
         * 对比测试类型
         */
        @SerializedName("compareType")
        val compareType: Int? = 0,

        /**
         * 冷启广告开关,true为开启,false为关闭
         */
        @SerializedName("coldSwitch")
        val coldSwitch: Boolean?,

        /**
         * 冷启动广告样式
         */
        @SerializedName("coldAdStyle")
        val coldAdStyle: Int? = 0,

        /**
         * 广告位id来源
         */
        @SerializedName("adPositionIdSource")
        val adPositionIdSource: Int? = 0,

        /**
         * 插屏广告positionid
         */
        @SerializedName("interstitialPositionId")
        val interstitialPositionId: String? = null,

        /**
         * 插屏广告positionid来源
         */
        @SerializedName("interstitialPositionIdSource")
        val interstitialPositionIdSource: Int? = 0,

        /**
         * 热启插屏广告标志
         */
        @SerializedName("hotInterstitialFlag")
        val hotInterstitialFlag: Int? = 0,

        /**
         * 广告加载策略
         */
        @SerializedName("adLoadType")
        val adLoadType: Int? = 0
) : Serializable {
    // Compares the 24 properties one by one and stops at the first difference. Each != on a
    // nullable Int, String or Boolean matches null only with null, so adTimeout null and adTimeout
    // 0 make two records unequal.
    override fun equals(other: Any?): Boolean {
        // Same reference needs no field checks, which also covers comparing a record with itself.
        if (this === other) return true
        // A data class is final, so this is check accepts only another AdvertisementEntity.
        if (other is AdvertisementEntity) {
            if (this.adId != other.adId) return false
            if (this.adType != other.adType) return false
            if (this.adCountLimit != other.adCountLimit) return false
            if (this.adInterval != other.adInterval) return false
            if (this.adStartIndex != other.adStartIndex) return false
            if (this.adDisplayType != other.adDisplayType) return false
            if (this.adTimeout != other.adTimeout) return false
            if (this.countryAreaGroupId != other.countryAreaGroupId) return false
            if (this.hotAdTimeout != other.hotAdTimeout) return false
            if (this.hotAdInterval != other.hotAdInterval) return false
            if (this.hotSurvivalTime != other.hotSurvivalTime) return false
            if (this.hotMaxExposureNum != other.hotMaxExposureNum) return false
            // hotSwitch and coldSwitch are three-state, so null, true and false all differ from
            // each other here.
            if (this.hotSwitch != other.hotSwitch) return false
            if (this.compareTestAdId != other.compareTestAdId) return false
            if (this.testAdType != other.testAdType) return false
            if (this.originalType != other.originalType) return false
            if (this.compareType != other.compareType) return false
            if (this.coldSwitch != other.coldSwitch) return false
            if (this.coldAdStyle != other.coldAdStyle) return false
            if (this.adPositionIdSource != other.adPositionIdSource) return false
            if (this.interstitialPositionId != other.interstitialPositionId) return false
            if (this.interstitialPositionIdSource != other.interstitialPositionIdSource) return false
            if (this.hotInterstitialFlag != other.hotInterstitialFlag) return false
            if (this.adLoadType != other.adLoadType) return false
            // Reached only when all 24 properties matched.
            return true
        }
        // Null and objects of any other type are never equal to a record.
        return false
    }

    // Builds a polynomial hash with multiplier 31 over the same properties that equals checks, so
    // records that equal considers the same get the same hash. Field order changes the result, and
    // Int overflow wraps silently without failing.
    override fun hashCode(): Int {
        // A null adId seeds the hash with 0, and every later null field also adds 0.
        var result = this.adId?.hashCode() ?: 0
        // For example, with adId null and adType 1 this gives 31 * 0 + 1 = 1. Each following field
        // that is null then only multiplies the running value by 31.
        result = 31 * result + (this.adType?.hashCode() ?: 0)
        result = 31 * result + (this.adCountLimit?.hashCode() ?: 0)
        result = 31 * result + (this.adInterval?.hashCode() ?: 0)
        result = 31 * result + (this.adStartIndex?.hashCode() ?: 0)
        result = 31 * result + (this.adDisplayType?.hashCode() ?: 0)
        result = 31 * result + (this.adTimeout?.hashCode() ?: 0)
        result = 31 * result + (this.countryAreaGroupId?.hashCode() ?: 0)
        result = 31 * result + (this.hotAdTimeout?.hashCode() ?: 0)
        result = 31 * result + (this.hotAdInterval?.hashCode() ?: 0)
        result = 31 * result + (this.hotSurvivalTime?.hashCode() ?: 0)
        result = 31 * result + (this.hotMaxExposureNum?.hashCode() ?: 0)
        // A Boolean hash on the JVM is 1231 for true and 1237 for false, so a null switch, which
        // adds 0, still changes the result compared with either value.
        result = 31 * result + (this.hotSwitch?.hashCode() ?: 0)
        result = 31 * result + (this.compareTestAdId?.hashCode() ?: 0)
        result = 31 * result + (this.testAdType?.hashCode() ?: 0)
        result = 31 * result + (this.originalType?.hashCode() ?: 0)
        result = 31 * result + (this.compareType?.hashCode() ?: 0)
        // Same three-way contribution as hotSwitch, from coldSwitch.
        result = 31 * result + (this.coldSwitch?.hashCode() ?: 0)
        result = 31 * result + (this.coldAdStyle?.hashCode() ?: 0)
        result = 31 * result + (this.adPositionIdSource?.hashCode() ?: 0)
        result = 31 * result + (this.interstitialPositionId?.hashCode() ?: 0)
        result = 31 * result + (this.interstitialPositionIdSource?.hashCode() ?: 0)
        result = 31 * result + (this.hotInterstitialFlag?.hashCode() ?: 0)
        result = 31 * result + (this.adLoadType?.hashCode() ?: 0)
        return result
    }

    // Lists every property as name=value in declaration order, matching the order used by equals
    // and hashCode.
    override fun toString(): String {
        // String concatenation prints a null property as the text null, so a missing value stays
        // distinguishable from a 0 in logs.
        return "AdvertisementEntity(adId=" + adId +
                ", adType=" + adType +
                ", adCountLimit=" + adCountLimit +
                ", adInterval=" + adInterval +
                ", adStartIndex=" + adStartIndex +
                ", adDisplayType=" + adDisplayType +
                ", adTimeout=" + adTimeout +
                ", countryAreaGroupId=" + countryAreaGroupId +
                ", hotAdTimeout=" + hotAdTimeout +
                ", hotAdInterval=" + hotAdInterval +
                ", hotSurvivalTime=" + hotSurvivalTime +
                ", hotMaxExposureNum=" + hotMaxExposureNum +
                ", hotSwitch=" + hotSwitch +
                ", compareTestAdId=" + compareTestAdId +
                ", testAdType=" + testAdType +
                ", originalType=" + originalType +
                ", compareType=" + compareType +
                ", coldSwitch=" + coldSwitch +
                ", coldAdStyle=" + coldAdStyle +
                ", adPositionIdSource=" + adPositionIdSource +
                ", interstitialPositionId=" + interstitialPositionId +
                ", interstitialPositionIdSource=" + interstitialPositionIdSource +
                ", hotInterstitialFlag=" + hotInterstitialFlag +
                ", adLoadType=" + adLoadType +
                ")"
    }
}
