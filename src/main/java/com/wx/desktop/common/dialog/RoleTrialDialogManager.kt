package com.wx.desktop.common.dialog

/**
 * Private to this file, so it does not clash with the dialog file's own TAG.
 */
private const val TAG = "trial:DialogMgr"
