package com.wx.desktop.bathmos.ui.model

/**
 * Private top-level, so this tag is only visible within this file.
 */
private const val TAG = "HomeBackgroundDataModel"
