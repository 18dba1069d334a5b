/*
 * Result callback with no payload on success and only a message on failure.
 */
package com.wx.desktop.common.diff

interface IThemeResultCallback {
    fun success()
    fun fail(msg: String)
}
