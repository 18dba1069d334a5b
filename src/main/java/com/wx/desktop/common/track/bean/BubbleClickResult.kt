/*
 * Mutable click outcome; defaults are code 4 and an empty message.
 */
package com.wx.desktop.common.track.bean

data class BubbleClickResult(var code: Int = 4, var errorMsg: String = "")
