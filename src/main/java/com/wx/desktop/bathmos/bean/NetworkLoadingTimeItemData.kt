package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @param keyID 主键
 * @param name 描述
 * @param value 值
 * */
@Keep
data class NetworkLoadingTimeItemData(
    @SerializedName("KeyID") var keyID: String?,
    @SerializedName("Name") var name: String?,
    @SerializedName("Value") var value: Float,
)
