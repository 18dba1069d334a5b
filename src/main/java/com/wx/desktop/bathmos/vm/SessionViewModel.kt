package com.wx.desktop.bathmos.vm

/**
 * File-private, so the extension files in this package repeat the literal tag string.
 */
private const val TAG = "SessionViewModel"
