/*
 * Holds a resource pay-info reply read by Gson from the annotated JSON keys, adding to the fields
 * inherited from BaseInfo.
 */
package com.hihonor.android.thememanager.hitop.entity.pay

import com.google.gson.annotations.SerializedName
import com.hihonor.android.thememanager.theme.goldcoins.bean.BaseInfo

data class ResPayInfoResponse(
     @SerializedName("orderId") var orderId: String? = null,
     @SerializedName("hitopId") var hitopId: String? = null,
     @SerializedName("status") var status: Int? = null,
     @SerializedName("statusDescription") var statusDescription: Int? = null,
     @SerializedName("costCoins") var costCoins: Long? = null,
     @SerializedName("activeTimestamp") var activeTimestamp: Long = 0,
     @SerializedName("expireTimestamp") var expireTimestamp: Long = 0,
     @SerializedName("hasSignAgreement") var hasSignAgreement: Boolean = false
) : BaseInfo()
