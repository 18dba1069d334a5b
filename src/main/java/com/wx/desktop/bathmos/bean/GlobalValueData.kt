/*
 * Holds GlobalValue rows; TABLE_NAME gives Java callers the table name statically.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class GlobalValueData(
    var datalist: List<GlobalValueItemData>
) {
    companion object {
        @JvmStatic
        val TABLE_NAME: String = "GlobalValue"
    }
}
