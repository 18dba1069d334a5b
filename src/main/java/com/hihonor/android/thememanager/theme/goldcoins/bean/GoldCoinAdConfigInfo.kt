/*
 * Adds a nullable GoldCoinAdConfigData field to the BaseInfo type.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class GoldCoinAdConfigInfo(var obtainAdConfigResult: GoldCoinAdConfigData?) : BaseInfo()
