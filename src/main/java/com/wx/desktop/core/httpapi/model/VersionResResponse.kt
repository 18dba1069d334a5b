/*
 * Gson response holding a resource version string, empty when absent.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VersionResResponse(
    @SerializedName("version")
    val version: String = ""
)
