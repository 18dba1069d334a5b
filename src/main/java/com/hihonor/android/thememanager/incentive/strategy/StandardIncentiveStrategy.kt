/*
 * Shows the free-receive button and allows the gold-coin dialog, leaving all other behaviour to
 * the base strategy.
 */
package com.hihonor.android.thememanager.incentive.strategy

/**
 * 标准激励策略
 */
class StandardIncentiveStrategy : BaseIncentiveFreeReceiveStrategy() {

    override fun shouldShowFreeReceiveButton(): Boolean = true

    override fun supportsGoldCoinDialog(): Boolean = true
}
