/*
 * Declares a file-private log tag for top-level code in this file.
 */
package com.wx.desktop.app

private const val TAG: String = "AppImp"
