/*
 * Gson model of a web URL and deep link; webUrl also reads the key weburl, and both default to
 * empty.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientParams(
    @SerializedName(value = "webUrl", alternate = ["weburl"]) val webUrl: String = "",
    @SerializedName("deeplink") val deepLink: String = "",
)
