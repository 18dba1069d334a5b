/*
 * Picks the free-receive strategy for a resource type from one of two lazily built maps, chosen by
 * GrsHelper.isChina(). Any type not in the chosen map falls back to one shared
 * SimpleGoldCoinStrategy.
 */
package com.hihonor.android.thememanager.incentive.strategy

import com.hihonor.android.thememanager.grs.GrsHelper
import unnamed.LogUtil2

object FreeReceiveStrategyFactory {
    private const val TAG = "FreeReceiveStrategyFactory"

    private val chinaStrategyMap: Map<Int, FreeReceiveStrategy> by lazy {
        mapOf(
            1 to StandardIncentiveStrategy(),
            4 to StandardIncentiveStrategy(),
            3 to StandardIncentiveStrategy(),
            91 to StandardIncentiveStrategy(),
            90 to StandardIncentiveStrategy(),
            94 to AdOnlyIncentiveStrategy()
        )
    }

    private val overseaStrategyMap: Map<Int, FreeReceiveStrategy> by lazy {
        mapOf(
            1 to StandardIncentiveStrategy()
        )
    }

    private val defaultStrategy: FreeReceiveStrategy by lazy {
        SimpleGoldCoinStrategy()
    }

    fun getStrategy(resourceType: Int): FreeReceiveStrategy {
        // The region is read on every call. For example, type 4 gets StandardIncentiveStrategy in
        // China but the default strategy elsewhere, since the oversea map holds only type 1.
        val strategyMap = if (GrsHelper.isChina()) chinaStrategyMap else overseaStrategyMap
        val strategy = strategyMap[resourceType] ?: defaultStrategy
        LogUtil2.info(TAG, "getStrategy: resourceType=$resourceType, isChina=${GrsHelper.isChina()}, strategy=${strategy::class.simpleName}")
        return strategy
    }
}
