/*
 * Response wrapper whose success() also requires a non-null data payload on top of the base check.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class GoldCoinInfo(var data:GoldCoinData?):BaseInfo() {

    override fun success(): Boolean {
      return  super.success() && data != null
    }
}
