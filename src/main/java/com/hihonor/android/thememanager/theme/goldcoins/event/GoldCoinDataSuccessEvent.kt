/*
 * Event payload carrying only a total gold-coin count.
 */
package com.hihonor.android.thememanager.theme.goldcoins.event

class GoldCoinDataSuccessEvent(
    val totalCoins: Int
)
