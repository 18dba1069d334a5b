/*
 * Bundles platform, country, language, OS, app version and a plugin version list into one Gson
 * request body, with three fields nullable.
 */
package com.hihonor.hm.plugin.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentMap

@Keep
data class GetLatestPluginVersionReq(
    @SerializedName("platformName")
    val platformName: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("language")
    val language: String?,
    @SerializedName("osType")
    val osType: Int,
    @SerializedName("osVersion")
    val osVersion: String,
    @SerializedName("currentAppVersionCode")
    val currentAppVersionCode: Long,
    @SerializedName("rnNativeApiLevel")
    val rnNativeApiLevel: Long?,
    @SerializedName("pluginVersionInfoList")
    val pluginVersionInfoList: List<PluginVersionReqInfo>,
    @SerializedName("customerRuleMatchInfo")
    val customerRuleMatchInfo: ConcurrentMap<String, String>?
)
