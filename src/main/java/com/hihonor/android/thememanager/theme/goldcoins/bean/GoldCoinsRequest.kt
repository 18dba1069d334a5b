/*
 * Holds one device type id; @Keep preserves names under shrinking.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class GoldCoinsRequest(
    val deviceTypeId: String
)
