/*
 * Describes a hotfix script patch, with Gson mapping server JSON keys such as downUrl and
 * checkCode onto clearer Kotlin property names.
 */
package com.wx.desktop.core.httpapi.response

import com.google.gson.annotations.SerializedName

data class HotfixPatchInfo(
    /** 脚本下载地址 */
    @SerializedName("downUrl")
    val scriptUrl: String,
    @SerializedName("checkCode")
    val md5: String,
    /** 脚本版本 */
    @SerializedName("newVersion")
    val scriptVersion: Long,
    /** 是否强制更新 */
    @SerializedName("isForce")
    val forceUpdate: Boolean,
    val size: Int
)
