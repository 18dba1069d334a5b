/*
 * Holds a coin total, an exchange rate, the coins due to expire with their expiry time, and a
 * nullable time zone.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class GoldCoinData(var totalCoins : Int,
                        var exchangeRate : Int,
                        var futureExpireTime :Long,
                        var futureExpireCoins : Int,
                        var timeZone : String?)
