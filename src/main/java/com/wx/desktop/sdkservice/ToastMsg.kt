/*
 * An immutable value holding one toast text; equality compares that text.
 */
package com.wx.desktop.sdkservice

data class ToastMsg(val toast: String)
