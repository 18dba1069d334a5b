/*
 * Immutable plain class, unlike the data classes here: no generated equals, copy or toString.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
class TaskNotifyRequest(
        val rewardAction: Int, val oaid: String, val requestId: String, val adunitId: String, val packageName: String, val applicationName: String, val rewardCoins: String)
