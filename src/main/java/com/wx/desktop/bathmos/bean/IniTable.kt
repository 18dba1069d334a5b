/*
 * Subclasses name the table; datalist holds its rows and starts empty.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
abstract class IniTable<T> {
    var datalist: MutableList<T> = ArrayList<T>()
    abstract val tableName: String
}
