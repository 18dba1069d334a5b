/*
 * Declares only a file-private log tag, with the same text as the monitor class's tag.
 */
package com.wx.desktop.common.util

private const val TAG = "Log:SysLogSwitch"
