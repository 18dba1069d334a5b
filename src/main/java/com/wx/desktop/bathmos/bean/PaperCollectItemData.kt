/*
 * Holds one paper-collection entry for Gson to decode, where each SerializedName annotation binds
 * a Kotlin property to its capitalized JSON key instead of the property's own name.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class, so its fields stay available to
 * Gson's reflection.
 */
@Keep
data class PaperCollectItemData(
    @SerializedName("RoleID") val roleID: Int,
    @SerializedName("Order") val order: Int,
    @SerializedName("PaperType") val paperType: Int,
    @SerializedName("PaperName") val paperName: String,
    @SerializedName("Quality") val quality: Int,
    @SerializedName("Desc") val desc: String,
    @SerializedName("Pic") val pic: String,
    @SerializedName("PicHaiBao") val picHaiBao: String,
    @SerializedName("PicHaiBaoBig") val picHaiBaoBig: String,
    @SerializedName("Param1") val param1: Int,
    @SerializedName("Param2") val param2: Int,
    @SerializedName("ReceiveID") val receiveID: Int,
    @SerializedName("ReceiveCount") val receiveCount: Int,
)
