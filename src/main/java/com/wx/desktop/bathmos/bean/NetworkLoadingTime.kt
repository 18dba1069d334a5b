/*
 * Gson-mapped table holding NetworkLoadingTimeItemData rows, with TABLE_NAME naming the table.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

/**
 * @param datalist 数据列表
 * */
@Keep
data class NetworkLoadingTime(
    var datalist :MutableList<NetworkLoadingTimeItemData>
) {
    companion object {
        @JvmStatic
        val TABLE_NAME: String = "NetworkLoadingTime"
    }
}
