/*
 * Generic callback that reports either a typed success result or a failure code with a message.
 */
package com.wx.desktop.common.diff

interface IResultWallpaper<T> {
    fun success(result: T)
    fun fail(resultCode: Int, msg: String)
}
