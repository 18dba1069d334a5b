/*
 * Holds an incentive configuration of gold-coin area and incentive data, and decides whether a
 * detail page must reload its resources when a new configuration replaces an old one.
 */
package com.hihonor.android.thememanager.incentive.entity

import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.IncentiveData

data class IncentiveConfigInfo(
    var goldCoinArea: Int,
    var incentiveData: IncentiveData
) {
    /**
     * Equality and hashCode below both use only the area and the incentive data, so equal
     * configurations hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncentiveConfigInfo) return false

        if (goldCoinArea != other.goldCoinArea) return false
        if (incentiveData != other.incentiveData) return false
        return true
    }

    override fun hashCode(): Int {
        var result = goldCoinArea
        result = 31 * result + incentiveData.hashCode()
        return result
    }
    companion object {
        /**
         * 判断是否需要在新的激励配置下刷新详情页资源
         */
        fun needsRefreshPageRes(
            oldConfigInfo: IncentiveConfigInfo?,
            newConfig: IncentiveConfigInfo?
        ): Boolean {
            // Branches are tried in order: no old configuration, or the China region, never
            // reloads, and a missing new configuration always does.
            return when {
                oldConfigInfo == null -> false
                GrsHelper.isChina() -> false
                newConfig == null -> true
                // A changed area reloads; otherwise only a switch across -1 does, e.g. button type
                // -1 to 2 gives true, while 1 to 2 gives false.
                oldConfigInfo.goldCoinArea != newConfig.goldCoinArea -> true
                else -> {
                    //如果按钮激励态由无激励到有激励/由有激励到无激励需要重新加载
                    (oldConfigInfo.incentiveData.themeDetailButtonType == -1 &&
                            newConfig.incentiveData.themeDetailButtonType != -1) ||
                            (oldConfigInfo.incentiveData.themeDetailButtonType != -1 &&
                                    newConfig.incentiveData.themeDetailButtonType == -1)
                }
            }
        }
    }
}
