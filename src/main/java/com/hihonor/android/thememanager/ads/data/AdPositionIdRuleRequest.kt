/*
 * Request body that pairs a sign with an optional ad position id, sent under the given JSON keys.
 */
package com.hihonor.android.thememanager.ads.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdPositionIdRuleRequest(
    @SerializedName("sign")
    val sign: String,
    /**
     * 广告位Id
     */
    @SerializedName("adPositionId")
    val adPositionId: String? = null
) : Serializable
