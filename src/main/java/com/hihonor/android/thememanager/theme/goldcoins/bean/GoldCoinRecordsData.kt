/*
 * Same balance fields as GoldCoinData plus a nullable list of earn records whose entries may also
 * be null; @Parcelize generates the Parcelable code so it can travel in a Bundle or Intent.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class GoldCoinRecordsData(var coinsEarnRecords :List<UserCoinsRecord?> ?,
                               var totalCoins : Int,
                               var exchangeRate : Int,
                               var futureExpireTime :Long,
                               var futureExpireCoins : Int,
                               var timeZone : String?):Parcelable {


}
