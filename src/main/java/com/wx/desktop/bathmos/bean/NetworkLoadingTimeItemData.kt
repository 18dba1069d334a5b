package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

/**
 * @param KeyID 主键
 * @param Name 描述
 * @param Value 值
 * */
@Keep
data class NetworkLoadingTimeItemData(
    var KeyID: String?,
    var Name: String?,
    var Value: Float,
)
