/*
 * Request body with three fixed strings; activityType and langCode are mutable and stay null until
 * assigned.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class GoldCoinAdRequest(val deviceTypeId : String,
                             val sign : String,
                             val personalRecommendFlag :String,
                             var activityType : Int ?= null,
                             var langCode :String ?= null)
