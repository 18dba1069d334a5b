/*
 * Gson-mapped body describing a role: its name and id, resource file URL with MD5, preview images,
 * sale details and extra key-value info.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.wx.desktop.api.roleinfo.RoleInfoRsp

@Keep
data class RoleInfoResponse(@SerializedName("roleName") val roleName: String = "",
                            @SerializedName("roleId") val roleId: Int = 0,
                            @SerializedName("spiritHitopId") val spiritHitopId: String = "",
                            @SerializedName("resFileMd5") val resFileMd5: String = "",
                            @SerializedName("settledState") val settledState: Int = 0,
                            @SerializedName("previewUrlPrefix") val previewUrlPrefix: String = "",
                            @SerializedName("previewFiles") val previewFiles: List<String> = listOf(),
                            @SerializedName("resFileUrl") val resFileUrl: String = "",
                            @SerializedName("sct") val sct: String? = null,
                            @SerializedName("roleVersion") val roleVersion: Int = 0,
                            @SerializedName("ownType") val ownType: Int = 0,
                            @SerializedName("roleSaleInfo") val roleSaleInfo: RoleInfoRsp.RoleSaleInfo = RoleInfoRsp.RoleSaleInfo(),
                            @SerializedName("extInfo") val extInfo: Map<String, String> = mapOf())
