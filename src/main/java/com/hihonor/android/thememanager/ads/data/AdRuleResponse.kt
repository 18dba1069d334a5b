/*
 * Carries the Gson-mapped reply to an ad rule request: the shared result code and info from
 * BaseData, hit and OS-version flags, advertisement entries, and a map from string keys to integer
 * lists.
 */
package com.hihonor.android.thememanager.ads.data

import com.google.gson.annotations.SerializedName
import com.hihonor.android.thememanager.hitop.mate.BaseData
import java.io.Serializable

/**
 * The two Boolean flags have no defaults, so Kotlin callers must pass them; all six fields are
 * nullable, so a missing JSON key is left null rather than failing.
 */
data class AdRuleResponse(
    @SerializedName(value = "resultCode")
    override var resultCode: String? = null,
    @SerializedName(value = "resultInfo")
    override var resultInfo: String? = null,
    @SerializedName("hitAdvertisement")
    val hitAdvertisement: Boolean?,
    @SerializedName("osVersionSwitch")
    val osVersionSwitch: Boolean?,
    @SerializedName("advertisementEntityList")
    val advertisementEntityList: List<AdvertisementEntity>? = null,
    @SerializedName("resourceTypeMap")
    val resourceTypeMap: Map<String, List<Int>>? = null
) : BaseData, Serializable
