/*
 * Parcelable wrapper for records data; unlike GoldCoinInfo, success() here does not check data for
 * null.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class GoldCoinRecordsInfo(var data: GoldCoinRecordsData?) :BaseInfo(),Parcelable {
}
